/*
 * Serializable pair of a rule name and its simulation date, both kept as plain strings with no
 * parsing or format check.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * A rule that fired, with its simulation date.
 */
public class RelRules implements Serializable {

	private String name;
	private String simdate;

	public RelRules() {
	}

	public String getName() {
		return this.name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getSimdate() {
		return this.simdate;
	}

	public void setSimdate(String simdate) {
		this.simdate = simdate;
	}
}
