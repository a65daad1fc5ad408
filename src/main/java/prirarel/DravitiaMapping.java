package prirarel;

import java.util.Vector;

/**
 * Die Schreibweisen (Strings) eines Wertes einer DravitiaMap; Element 0 ist die Standardschreibweise.
 */
public class DravitiaMapping {

	public Vector maps = new Vector();
}
