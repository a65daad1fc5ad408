package dravitia.client.components.focus;

import dravitia.shared.communication.content.TournamentData;

import java.util.Vector;

/**
 * Whoever delivers a reply should call setResult before setReceived(true). A caller polling on the
 * flag reads the result as soon as the flag turns true.
 */
public interface Focus_I {

	/**
	 * Start SESAM-Explain dialog
	 * 
	 * @param game
	 *            game identification
	 * @param lang
	 *            language
	 * @param text
	 *            description of the chosen candidate
	 * @param number
	 *            most effects to return
	 * @param path
	 *            path of the current turn
	 */
	public Vector retrieveExplanation(int game, String lang, String text, int number, String path);

	/**
	 * Show predefined explain candidates
	 * 
	 * @param tDat
	 *            TournamentData with filter information
	 * @param gameid
	 *            game identification
	 * @param lang
	 *            language
	 * @param path
	 *            path of the current turn
	 */
	public Vector retrieveExplanationcandidates(TournamentData tDat, int gameid, String lang, String path);

	/**
	 * Sets the result vector for SESAM
	 * 
	 * @param res
	 *            result vector for the dialog model
	 */
	public void setResult(Vector res);

	/**
	 * Sets the switch for receiving an object, that was sent
	 * 
	 * @param rec
	 *            true, if object is received / false, if object is not received yet
	 */
	public void setReceived(boolean rec);

}
