/*
 * Serializable bean for a game effect with its id, a priority and its text, created empty and
 * filled through setters.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * An effect that occurred in the game.
 */
public class Effect implements Serializable {

	private int eid;
	/**
	 * A double that reads 0.0 until it is set.
	 */
	private double priority;
	private String text;

	public Effect() {
	}

	public int getEid() {
		return this.eid;
	}

	public void setEid(int eid) {
		this.eid = eid;
	}

	public double getPriority() {
		return this.priority;
	}

	public void setPriority(double priority) {
		this.priority = priority;
	}

	public String getText() {
		return this.text;
	}

	public void setText(String text) {
		this.text = text;
	}
}
