package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * An entry of the milestone archive. Type 'f' with equal start and end date marks a rollback.
 */
public class MilestoneArchivObject implements Serializable {

	private char type;
	private String anfangsdatum;
	private String endedatum;

	public MilestoneArchivObject() {
	}

	public char getType() {
		return this.type;
	}

	public void setType(char type) {
		this.type = type;
	}

	public String getAnfangsdatum() {
		return this.anfangsdatum;
	}

	public void setAnfangsdatum(String anfangsdatum) {
		this.anfangsdatum = anfangsdatum;
	}

	public String getEndedatum() {
		return this.endedatum;
	}

	public void setEndedatum(String endedatum) {
		this.endedatum = endedatum;
	}
}
