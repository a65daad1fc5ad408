/*
 * Lets a parent configuration object receive a child through a setter found by reflection. The
 * setter name is "set" plus the tag with its first letter capitalized, and its single parameter
 * type must equal the child's runtime class. setModel finds that method and invokes it, and
 * reports whether the call happened.
 */
package configurator;

import java.lang.reflect.Method;

public abstract class AbstractConfigClass {

	protected static boolean setModel(
		    AbstractConfigClass container,
			String tagName,
			AbstractConfigClass model)
		{

			Method settingMethod = getSettingMethod (container, tagName, model);
			if (settingMethod != null)
			{
		        return callSettingMethod(container, settingMethod, model);
			}
			else
			{
				return false;
			}
		}

		private static boolean callSettingMethod(
				Object callingModel,
				Method settingMethod,
				Object model)
		{
			Object[] o = new Object[1];
			o[0] = model;
			try
			{
				settingMethod.invoke (callingModel, o);
				return true;
			}
			catch ( Exception exp)
			{
				System.err.println("Exception: " + exp.getLocalizedMessage());
				return false;
			}

		}

		private static Method getSettingMethod(
				Object container,
				String tag,
				AbstractConfigClass model)
		{
			Method foundMethod = null;
			Class  [] c = new Class [1];
			c[0] =  model.getClass();
			StringBuilder capitalizedTag =  new StringBuilder(tag) ;
			capitalizedTag.setCharAt(0, Character.toUpperCase (tag.charAt (0)));

			try {
				// Only methods declared on the container's own class match, not inherited ones;
				// tag "engine" with an Engine child needs exactly setEngine(Engine).
				foundMethod = container.getClass().getDeclaredMethod ("set" + capitalizedTag.toString(),c);
				return foundMethod;
			}
			catch (NoSuchMethodException exp)
			{
				return null;
			}

		}

}
