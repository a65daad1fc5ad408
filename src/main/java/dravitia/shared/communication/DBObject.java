package dravitia.shared.communication;

import java.io.Serializable;
import java.util.Vector;

/**
 * A database request of the client: the method id says what is asked, the content holds its
 * parameters.
 */
public class DBObject implements Serializable {

	private int methodID;
	private Vector contentVector;

	public DBObject() {
	}

	public DBObject(int methodID, Vector contentVector) {
		this.methodID = methodID;
		this.contentVector = contentVector;
	}

	public int getMethodID() {
		return this.methodID;
	}

	public void setMethodID(int methodID) {
		this.methodID = methodID;
	}

	public Vector getContentVector() {
		return this.contentVector;
	}

	public void setContentVector(Vector contentVector) {
		this.contentVector = contentVector;
	}
}
