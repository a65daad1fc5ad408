package dravitia.shared.communication;

import java.io.Serializable;

/**
 * Tells the client how many milliseconds the server expects to work on a request.
 */
public class TimeObject implements Serializable {

	private int time;

	public TimeObject(int time) {
		this.time = time;
	}

	public int getTime() {
		return this.time;
	}

	public String toString() {
		return "TimeObject: " + this.time + " ms";
	}
}
