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
	 * @param eid
	 *            the effect id that is marked
	 * @param simdat
	 *            simulation date
	 * @param dat
	 *            actual date of the model in the diagram view
	 * @param gameid
	 *            game identification
	 * @param lang
	 *            language
	 */
	public Vector retrieveExplanation(int eid, String simdat, String dat, int gameid, String lang);

	/**
	 * Show predefined explain candidates
	 * 
	 * @param tDat
	 *            TournamentData with filter information
	 * @param debug
	 *            debug level
	 * @param lang
	 *            language
	 * @param employee
	 *            if model is a foreman model
	 */
	public Vector retrieveExplanationcandidates(TournamentData tDat, int debug, String lang, String employee);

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
