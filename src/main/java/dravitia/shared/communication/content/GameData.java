/*
 * Serializable bean for a game that holds its own id, the ids of its round and its person, a
 * progress code and a date kept as text. It is filled through setters.
 */
package dravitia.shared.communication.content;

import java.io.Serializable;

/**
 * A game: one player's run in a round. Progress is "I" (running), "P" (rolled back) or "F" (finished).
 */
public class GameData implements Serializable {

	private int gameId;
	private int roundId;
	private int personId;
	/**
	 * Stored exactly as given, with no check against the three codes; it is null until set.
	 */
	private String progress;
	/**
	 * The date stays a string here and is null until setAct_date is called.
	 */
	private String act_date;

	public GameData() {
	}

	public int getGameId() {
		return this.gameId;
	}

	public void setGameId(int gameId) {
		this.gameId = gameId;
	}

	public int getRoundId() {
		return this.roundId;
	}

	public void setRoundId(int roundId) {
		this.roundId = roundId;
	}

	public int getPersonId() {
		return this.personId;
	}

	public void setPersonId(int personId) {
		this.personId = personId;
	}

	public String getProgress() {
		return this.progress;
	}

	public void setProgress(String progress) {
		this.progress = progress;
	}

	public String getAct_date() {
		return this.act_date;
	}

	public void setAct_date(String act_date) {
		this.act_date = act_date;
	}
}
