/*
 * Serializable pair of two strings, a milestone type and a command; equality and hash code both
 * rest on exactly these two fields.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;
import java.util.Objects;

/**
 * A milestone: its name and the internal command that reaches it.
 */
public class MilestoneData implements Serializable {

	private String type_of_ms;
	private String command;

	public MilestoneData() {
	}

	public boolean equals(Object o) {
		// Only another MilestoneData can be equal, and Objects.equals lets either field be null,
		// so two fresh instances compare equal.
		if (!(o instanceof MilestoneData)) {
			return false;
		}
		MilestoneData md = (MilestoneData) o;
		return Objects.equals(this.type_of_ms, md.type_of_ms) && Objects.equals(this.command, md.command);
	}

	public int hashCode() {
		return Objects.hash(this.type_of_ms, this.command);
	}

	public String getType_of_ms() {
		return this.type_of_ms;
	}

	public void setType_of_ms(String type_of_ms) {
		this.type_of_ms = type_of_ms;
	}

	public String getCommand() {
		return this.command;
	}

	public void setCommand(String command) {
		this.command = command;
	}
}
