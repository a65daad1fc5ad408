package dravitia.client.components;

import java.util.Hashtable;
import java.util.Vector;

/**
 * Schnittstelle fuer Komponenten, die ueber Zustandsaenderungen benachrichtigt werden.
 */
public interface StateNotification {

	// fields
	public static final Vector<String>COMPONENT_DB_NAMES = new Vector<String>();

	/**
	 * Benachrichtigt die Komponente, stoesst Updateprozess an.
	 *
	 */
	public void notifyComponent(Hashtable stateDetails);
}
