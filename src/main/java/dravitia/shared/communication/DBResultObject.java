package dravitia.shared.communication;

import java.io.Serializable;
import java.util.Vector;

/**
 * The answer to a DBObject. The flag is true when the request succeeded; otherwise the content
 * holds the error texts.
 */
public class DBResultObject implements Serializable {

	private int methodID;
	private boolean errorFlag;
	private Vector contentVector;

	public DBResultObject(int methodID, boolean errorFlag, Vector contentVector) {
		this.methodID = methodID;
		this.errorFlag = errorFlag;
		this.contentVector = contentVector;
	}

	public int getMethodID() {
		return this.methodID;
	}

	public boolean getErrorFlag() {
		return this.errorFlag;
	}

	public Vector getContentVector() {
		return this.contentVector;
	}
}
