/*
 * Serializable bean of a tournament's three int ids and its description. toString returns the
 * description, so the object can be shown directly as text.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * A tournament.
 */
public class TournamentData implements Serializable {

	private int tournamentId;
	private int modelInstanceId;
	private int courseId;
	private String description;

	public TournamentData() {
	}

	/**
	 * Returns null until setDescription is called, since the field has no default value.
	 */
	public String toString() {
		return this.description;
	}

	public int getTournamentId() {
		return this.tournamentId;
	}

	public void setTournamentId(int tournamentId) {
		this.tournamentId = tournamentId;
	}

	public int getModelInstanceId() {
		return this.modelInstanceId;
	}

	public void setModelInstanceId(int modelInstanceId) {
		this.modelInstanceId = modelInstanceId;
	}

	public int getCourseId() {
		return this.courseId;
	}

	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}

	public String getDescription() {
		return this.description;
	}

	public void setDescription(String description) {
		this.description = description;
	}
}
