package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * A reduction cause, which lowers an effect's priority by a percentage.
 */
public class RedCause implements Serializable {

	private int redPercent;
	private String redText;

	public RedCause() {
	}

	public int getRedPercent() {
		return this.redPercent;
	}

	public void setRedPercent(int redPercent) {
		this.redPercent = redPercent;
	}

	public String getRedText() {
		return this.redText;
	}

	public void setRedText(String redText) {
		this.redText = redText;
	}
}
