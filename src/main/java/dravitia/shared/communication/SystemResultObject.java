/*
 * Serializable answer that carries the id of its request and an untyped content, which callers
 * cast to the type they expect.
 */
package dravitia.shared.communication;

import java.io.Serializable;

/**
 * The answer to a SystemObject.
 */
public class SystemResultObject implements Serializable {

	private int requestId;
	private Object content;

	public SystemResultObject(int requestId, Object content) {
		this.requestId = requestId;
		this.content = content;
	}

	public Object getContent() {
		return this.content;
	}
}
