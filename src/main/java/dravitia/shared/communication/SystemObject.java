package dravitia.shared.communication;

import java.io.Serializable;

/**
 * A system request between the server's parts; request 2 asks a wrapper for its model instances.
 */
public class SystemObject implements Serializable {

	private int requestId;

	public SystemObject(int requestId) {
		this.requestId = requestId;
	}

	public int getRequestId() {
		return this.requestId;
	}
}
