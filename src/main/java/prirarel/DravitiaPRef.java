package prirarel;

import java.util.Vector;

/**
 * Verweis eines PARAMETER-Teils auf die Parameterdefinition seines Kommandos (dasselbe
 * PriraRel-Objekt, das in DravitiaCom.params steht).
 */
public class DravitiaPRef {

	public PriraRel par = null;

	public DravitiaPRef(PriraRel reference)
	{
		par = reference;
	}

	public Vector isPrefixFor(String s, Vector maps)
	{
		return par.isPrefixFor(s, maps);
	}

	public String getString()
	{
		return par.getString();
	}

	public void showString()
	{
		par.showString();
	}
}
