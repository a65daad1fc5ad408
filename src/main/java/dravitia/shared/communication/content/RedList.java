package dravitia.shared.communication.content;

import java.io.Serializable;
import java.util.Vector;

/**
 * The reduction causes of an effect, in the order they were added.
 */
public class RedList implements Serializable {

	private Vector list = new Vector();

	public void newElem(RedCause redCause) {
		this.list.addElement(redCause);
	}

	public Vector getList() {
		return this.list;
	}
}
