/*
 * Serializable bean for a candidate of the explanation tree with its id, description and level,
 * filled through setters after the no-argument constructor.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * An analysable candidate of the explanation tree.
 */
public class ExplView implements Serializable {

	private int analCandId;
	private String description;
	/**
	 * A plain int that reads 0 until setLevel is called.
	 */
	private int level;

	public ExplView() {
	}

	public int getAnalCandId() {
		return this.analCandId;
	}

	public void setAnalCandId(int analCandId) {
		this.analCandId = analCandId;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public int getLevel() {
		return this.level;
	}

	public void setLevel(int level) {
		this.level = level;
	}
}
