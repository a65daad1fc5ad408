package dravitia.client.components.focus;

import dravitia.client.components.Explanation;
import dravitia.shared.communication.content.AidDescView;
import dravitia.shared.communication.content.Effect;
import dravitia.shared.communication.content.Evaluation;
import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.ModelData;
import dravitia.shared.communication.content.RelRules;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.database.SerializedResultSet;

import java.sql.SQLException;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This class collects and manages all document objects for SESAM.
 */
public class LBMGrabber {

	/** Reference to explain client class */
	static Explanation explanation = null;
	/** Reference to class focus */
	static Focus focus;
	/** Polling interval in milliseconds while waiting for a result */
	static long intervall = 10;

	/**
	 * Constructor of LBMGrabberClass
	 * 
	 * @param expl
	 *            explain_client_communication object
	 * @param f
	 *            focus object
	 */
	LBMGrabber(Explanation expl, Focus f) {
		// These fields are static, so each new instance replaces the references that every static
		// method uses. Calling any of them before an instance exists throws a
		// NullPointerException.
		explanation = expl;
		focus = f;
	}

	/**
	 * ask SESAM for all rules that specifiy the evaluation
	 * 
	 * @param content
	 *            lbm objects that determines the conten
	 * @param key
	 *            specific aid descriptor
	 * @param diagram
	 *            diagram (identifies end end-game)
	 * @param mid
	 *            model identification
	 * @param gameIdInfo
	 *            game identification
	 * @param pathInfo
	 *            path information
	 * @param dateInfo
	 *            date information
	 * @param employee
	 *            employee
	 * @param aktdat
	 *            actual date of the model in the diagram view
	 * @param sAD
	 *            uniquespecific aid description (only for analyse)
	 */
	public static Vector retrieveSpecAidEvalution(Vector content, String key, int diagram, int mid, int gameIdInfo,
			String pathInfo, String dateInfo, String employee, String aktdat, SpecAidView sAD) {
		// Unlike the other retrieve methods, this returns the whole reply Vector, not its first
		// element.
		Evaluation e = new Evaluation(content, key, diagram, mid, gameIdInfo, pathInfo, dateInfo, employee, aktdat, sAD);
		Vector param = new Vector();
		param.add(e);
		explSend(40, param);
		return focus.getResult();
	}

	/**
	 * ask sesam for the effects of an aid description
	 */
	public static SerializedResultSet retrieveAEffects(int id, String lang) {
		Vector param = new Vector();
		AidDescView a = new AidDescView();
		a.setAidDescriptionId(id);
		param.add(a);
		param.add(lang);
		explSend(37, param);
		// The reply's first element is cast directly. A null reply throws NullPointerException, an
		// empty one ArrayIndexOutOfBoundsException, and any other element type ClassCastException.
		// The other single-set retrievals behave the same.
		SerializedResultSet rs = (SerializedResultSet) focus.getResult().elementAt(0);
		return rs;
	}

	/**
	 * ask sesam for all rules that have direct or indirect caused the eval-Value
	 */
	public static SerializedResultSet retrieveRedCause(int eid, String lang) {
		Vector param = new Vector();
		Effect e = new Effect();
		e.setEid(eid);
		param.add(e);
		param.add(lang);
		explSend(39, param);
		SerializedResultSet rs = (SerializedResultSet) focus.getResult().elementAt(0);
		return rs;
	}

	/**
	 * inserts fired rules into the database
	 * 
	 * @param rules
	 *            RelRules object
	 * @param gameid
	 *            game identificaton
	 */
	public static void insertRule(RelRules rules, int gameid) {
		Vector param = new Vector();
		param.add(rules);
		GameData gdat = new GameData();
		gdat.setGameId(gameid);
		param.add(gdat);
		// No result is read, but the call still blocks until the reply flag is set.
		explSend(41, param);

	}

	/**
	 * gets all rules of the game
	 */
	public static SerializedResultSet retrieveRelRules(int gameid) {
		Vector param = new Vector();
		GameData g = new GameData();
		g.setGameId(gameid);
		param.add(g);
		explSend(42, param);
		SerializedResultSet rs = (SerializedResultSet) focus.getResult().elementAt(0);
		return rs;
	}

	/**
	 * get all predate data for actual simulation
	 */
	public static SerializedResultSet retrieveSimdat(int gameid) {
		Vector param = new Vector();
		GameData g = new GameData();
		g.setGameId(gameid);
		param.add(g);
		explSend(35, param);
		SerializedResultSet rs = (SerializedResultSet) focus.getResult().elementAt(0);
		return rs;
	}

	/**
	 * get the aids installed by the player
	 */
	public static SerializedResultSet retrieveAidInst(int saidd) {
		Vector param = new Vector();
		SpecAidView sa = new SpecAidView();
		sa.setSpecificAidId(saidd);
		param.add(sa);
		explSend(33, param);
		SerializedResultSet rs = (SerializedResultSet) focus.getResult().elementAt(0);
		return rs;
	}

	/**
	 * get the mid for each mt-name. Used only in select-dialog
	 */
	public static SerializedResultSet retrieveMid(TournamentData inputTournamentData) {
		Vector param = new Vector();
		param.add(inputTournamentData);
		explSend(28, param);

		// Only this method accepts a null reply; it returns an empty result set instead of
		// throwing.
		if (focus.getResult() == null) {
			return new SerializedResultSet();
		} else {
			return (SerializedResultSet) focus.getResult().elementAt(0);
		}
	}

	/**
	 * get the sub-analyse-candidates for the given actanalyseid
	 */
	public static SerializedResultSet retrieveSubAnalyseCandidates(int actAnalCandId, String lang, int mid) {
		Vector param = new Vector();
		AidDescView adv = new AidDescView();
		adv.setAidDescriptionId(actAnalCandId);
		adv.setModelId(mid);
		param.add(adv);
		param.add(lang);
		explSend(32, param);
		SerializedResultSet rs = (SerializedResultSet) focus.getResult().elementAt(0);
		return rs;
	}

	/**
	 * get the specific aid description
	 * 
	 * @param aiddid
	 *            Specific aid description primary key
	 * @param mid
	 *            model identification
	 * @param lang
	 *            Language
	 */
	public static SerializedResultSet retrieveSpecAidText(int aiddid, int mid, String lang) {
		Vector param = new Vector();
		AidDescView aview = new AidDescView();
		aview.setAidDescriptionId(aiddid);
		aview.setModelId(mid);
		param.add(aview);
		param.add(lang);
		explSend(46, param);
		SerializedResultSet rs = (SerializedResultSet) focus.getResult().elementAt(0);
		return rs;
	}

	/**
	 * get the analyseCandidates for the object int PO parameter(Vector)
	 * 
	 * @param lang
	 *            Language
	 * @param mid
	 *            model identification
	 */
	public static SerializedResultSet retrieveAnalyseCandidates(String lang, int mid) throws SQLException, Exception {
		// Parameters travel as an ordered Vector, so the order here, with language first, is part
		// of the request.
		Vector param = new Vector();
		param.add(lang);
		ModelData mdat = new ModelData();
		mdat.setModelId(mid);
		param.add(mdat);
		explSend(31, param);
		SerializedResultSet rs = (SerializedResultSet) focus.getResult().elementAt(0);
		return rs;
	}

	/**
	 * retrieves all evaluation rules that influence the analysed evalution from the database for analyse view
	 * 
	 * @param aiddid
	 *            Specific aid description primary key
	 */
	public static SerializedResultSet retrieveEvalRules(int aiddid) {
		Vector param = new Vector();
		AidDescView aview = new AidDescView();
		aview.setAidDescriptionId(aiddid);
		param.add(aview);
		explSend(38, param);
		SerializedResultSet rs = (SerializedResultSet) focus.getResult().elementAt(0);
		return rs;
	}

	/**
	 * ask sesam for all rules related with issued effect and parameters
	 * 
	 * @param aiddid
	 *            Specific aid description primary key
	 * @param evalid
	 *            evaluation identification
	 * @param lang
	 *            Language
	 */
	public static SerializedResultSet retrieveREffects(int aiddid, int evalid, String lang) {
		Vector param = new Vector();
		Effect e = new Effect();
		// The Effect carries evalid and the AidDescView carries aiddid. They are sent in the order
		// effect, language, aid description.
		e.setEid(evalid);
		param.add(e);
		param.add(lang);
		AidDescView a = new AidDescView();
		a.setAidDescriptionId(aiddid);
		param.add(a);
		explSend(45, param);
		SerializedResultSet rs = (SerializedResultSet) focus.getResult().elementAt(0);
		return rs;
	}

	/**
	 * reads all rule for given evalId with the status fired=1. Used only for diagram
	 * 
	 * @param eid
	 *            intValues of effect
	 */
	public static SerializedResultSet retrieveRules(int eid) {
		Vector param = new Vector();
		Effect e = new Effect();
		e.setEid(eid);
		param.add(e);
		explSend(47, param);
		SerializedResultSet rs = (SerializedResultSet) focus.getResult().elementAt(0);
		return rs;
	}

	/**
	 * get the fired rules
	 */
	public static SerializedResultSet retrieveFiredRule(int eid, String name, int gameid, String aktdat) {
		Vector param = new Vector();
		Effect e = new Effect();
		e.setEid(eid);
		param.add(e);
		// The rule name and the simulation date travel together in one RelRules, placed between
		// the effect and the game data.
		RelRules rel = new RelRules();
		rel.setName(name);
		rel.setSimdate(aktdat);
		param.add(rel);
		GameData g = new GameData();
		g.setGameId(gameid);
		param.add(g);
		explSend(43, param);
		SerializedResultSet rs = (SerializedResultSet) focus.getResult().elementAt(0);
		return rs;
	}

	/**
	 * get the aid description id for a given name
	 * 
	 * @param name
	 *            aid description
	 */
	public static SerializedResultSet retrieveAidId(String name) {
		Vector param = new Vector();
		AidDescView a = new AidDescView();
		a.setDescription(name);
		param.add(a);
		explSend(36, param);
		SerializedResultSet rs = (SerializedResultSet) focus.getResult().elementAt(0);
		return rs;
	}

	/**
	 * get the parameter for eval id
	 * 
	 * @param evalid
	 *            Evaluation identification
	 */
	public static SerializedResultSet retrieveParameter(int evalid) throws SQLException, Exception {
		Vector param = new Vector();
		Effect e = new Effect();
		e.setEid(evalid);
		param.add(e);
		explSend(44, param);
		SerializedResultSet rs = (SerializedResultSet) focus.getResult().elementAt(0);
		return rs;
	}

	/**
	 * get the description for an aid name
	 * 
	 * @param aidid
	 *            Aid identification
	 */
	public static SerializedResultSet retrieveSpecAid(int aidid) {
		Vector param = new Vector();
		AidDescView sa = new AidDescView();
		sa.setAidDescriptionId(aidid);
		param.add(sa);
		explSend(34, param);
		SerializedResultSet rs = (SerializedResultSet) focus.getResult().elementAt(0);
		return rs;
	}

	/**
	 * build PO and send it to explain
	 * 
	 * @param methodId
	 *            database method id of the request
	 * @param param
	 *            parameter for the sql-statement
	 */
	public static void explSend(int methodId, Vector param) {

		// Clear the flag before sending. A flag still true from an earlier reply would end the
		// wait at once and return that older result.
		focus.setReceived(false);
		explanation.makeObject(methodId, param);
		// send the message
		explanation.stateCommand();

		// wait until an object is received
		while (!focus.getReceived()) {
			try {
				// With intervall at 10 ms, a reply is noticed up to about 10 ms after it arrives.
				Thread.sleep(intervall);
			} catch (Exception ex) {
				// A failed sleep shows a modal dialog and ends the wait with no result, as a reset
				// of the component does.
				JOptionPane.showMessageDialog(null, "Fehler bei Sleep" + ex);
				explanation.resetComponent();
			}
		}
	}

}
