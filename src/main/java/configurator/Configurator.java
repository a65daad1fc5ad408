/*
 * Builds a tree of configuration objects from a parsed XML document by acting as the parser's
 * event handler. Each element names a field of the current object. startElement saves the current
 * object on a stack, moves into that field's object, copies the element's attributes into its
 * String fields, and hands the child to the parent's setter. endElement pops the stack to return
 * to the parent, so the stack depth follows the element nesting.
 */
package configurator;

import configurator.qdxml.DocHandler;
import configurator.qdxml.QDParser;

import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.InputStreamReader;
import java.io.StringReader;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Stack;

public class Configurator implements DocHandler
{
	/**
	 * Holds the objects to return to on each endElement; startDocument creates it, so it must run
	 * before any startElement.
	 */
	Stack stack = null;
	AbstractConfigClass model = null;
    /**
     * Placeholder that stands in for a missing child, so the child's nested elements and
     * attributes find no fields and are only logged.
     */
    static class MissingSystem extends AbstractConfigClass {};

    public Configurator(AbstractConfigClass startModel)
	 {
	 model = startModel;
	 }

	// Descends into the field named after the tag and copies the attributes into its fields.
	public void startElement(String tag, Hashtable h) {
		String key, val;
		Field f;
		 AbstractConfigClass current = model;
		// The root element does not move into a field: its attributes go into the start model
		// itself.
		if (stack.empty()) {
			stack.push(model);
		}
		else {
			// The parent is pushed before the lookup so the matching endElement pops back to it
			// even when the field is missing.
			stack.push(model);
			 try {
				tag = jname(tag);
				f= model.getClass().getDeclaredField(tag);
				model = (AbstractConfigClass)f.get(model);
			 }
			 catch(Exception ex) {
 	 	 	System.err.println("Error:  missing field on "+model.getClass().getName()+": "+tag);
				model = new MissingSystem();
				return;
			 }
		}
			 Enumeration e = h.keys();
			 while (e.hasMoreElements()) {
				key = null; val=null;
				 try {
					key = (String)e.nextElement();
					val = (String)h.get(key);
					key = jname(key);
					f= model.getClass().getDeclaredField(key);
					// Values are stored as String, so a field of another type ends in the catch
					// and is logged like an unknown name.
					f.set(model, val.toString());

				 }
				 catch(Exception ex) {
 	 	 	 	 System.err.println("Error:  missing field on "+model.getClass().getName()+": "+key);
				 }
			 }
		AbstractConfigClass.setModel(current, tag, model);
	}

	public void callSettingMethod(
				Object callingModel,
				Method settingMethod,
				Object model)
		{
			Object[] o = new Object[1];
			o[0] = model;
			try
			{
				settingMethod.invoke (callingModel, o);
			}
			catch ( Exception exp)
			{
				exp.printStackTrace();
				System.err.println("Exception: " + exp.getLocalizedMessage());
			}
		}

	public void endElement(String tag) throws Exception {
		model = (AbstractConfigClass)stack.pop();
	}

	public void startDocument()
		throws Exception
		{
		stack = new Stack();
		}

	public void endDocument()
		throws Exception
		{
		stack = null;
		}

	public void text(String str) {}


	// Turns a hyphenated name into camel case, e.g. "max-size" into "maxSize".
	public String jname(String s)
		{
	        boolean ucase = false;
	        StringBuffer sb = new StringBuffer();
	        for(int i = 0; i < s.length(); ++i)
	        {
	             char c = s.charAt(i);
	             if(c == '-')
	             {
	                ucase = true;
	             }
	             else if (ucase)
	             {
	                sb.append(Character.toUpperCase(c));
	                ucase = false;
	             }
	             else
	             {
	                sb.append(Character.toLowerCase(c));
	             }
	        }
	        return sb.toString();
		}


	public static boolean initialize(
			AbstractConfigClass configHead,
			String filename)
		{
	 	Configurator c = new Configurator(configHead);
		try {
			QDParser.parse(c,new FileReader(filename));
		}
		catch(FileNotFoundException e) {
			System.err.println("Configuration file "+filename+" not found!");
			System.err.println("try: "+ClassLoader.getSystemResource(filename));
			try {
			QDParser.parse(c,new InputStreamReader( ClassLoader.getSystemResourceAsStream(filename)));
			}
			catch (Exception e2) {
				System.err.println("Configuration file "+ClassLoader.getSystemResource(filename)+" also not found!");
				e2.printStackTrace();
				// If neither the file nor a classpath resource of that name can be read, the whole
				// process exits with status 1.
				System.exit(1);
				}
		}
		catch(Exception e) {e.printStackTrace();}

		return true;
		}

	public static boolean initializeString(
			AbstractConfigClass configHead,
			String string){
			Configurator c = new Configurator(configHead);
			try {
				QDParser.parse(c, new StringReader(string));
			}
			catch(Exception e) {
				e.printStackTrace();
			}
			
	return true;
	}
	
	    
			
}
