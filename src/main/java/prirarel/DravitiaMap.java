package prirarel;

import java.util.Vector;

/**
 * Eine benannte Wertemenge (Parametertyp) des Dictionary; maps enthaelt DravitiaMapping-Objekte.
 */
public class DravitiaMap {

	public String name = null;
	public Vector maps = new Vector();

	public DravitiaMap(String n)
	{
		name = n;
	}
}
