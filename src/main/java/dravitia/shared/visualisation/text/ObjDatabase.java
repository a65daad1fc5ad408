/*
 * Gathers the display data for the specific aids of one aid description and evaluates them until
 * one yields output. A first pass over the joined info rows builds one SpecAidView per row and
 * appends a triple of AidInstView, QueryData and RuleData to hmks, taking the language texts from
 * two further lookups. A second pass takes each SpecAidView in order, collects the triples whose
 * specific-aid id matches, and hands them to Computation.evaluate_specAid with an EvalLibObj. The
 * first non-empty evaluation ends the search. The result is empty, the single marker string
 * AnalyseErrorMessage, or one SpecAidView followed by its evaluation Vector.
 */
package dravitia.shared.visualisation.text;

import dravitia.shared.communication.content.AidInstView;
import dravitia.shared.communication.content.QueryData;
import dravitia.shared.communication.content.RuleData;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.database.Aid_inst_lang;
import dravitia.shared.database.SpecAid;
import dravitia.shared.database.Spec_aid_lang;
import dravitia.shared.visualisation.service.Computation;
import dravitia.shared.visualisation.service.EvalLibObj;

import debugmanager.DebugManager;

import java.sql.ResultSet;
import java.util.Date;
import java.util.Vector;

/**
 * Holds only a static helper and no instance state.
 */
public class ObjDatabase {

	/**
	 * 
	 * Daten für Objektie sammeln
	 * 
	 */
	public static Vector computeObjecties(int daid_id, String path_info,
	  String lang_info, String date_info, int tid_info, int mid, int gameid_info)
	  throws Exception {
		Vector result = new Vector();
		Vector hmks = new Vector();
		Vector aids = new Vector();
		Vector spezHmk = new Vector();
		ResultSet rs = null, rs2 = null;
		String what = "*";
		String where1 = "";
		String where2 = "";
		String where3 = "";
		int i = 0;
		int lenAids = 0, lenHmks = 0, j;
		
		SpecAidView sAidView = new SpecAidView();
		AidInstView aInstView = new AidInstView();

		// Schleifen und Daten:
		Vector b_vector = new Vector();
		int diagram = -1;
		String layout = "";

		// Each where fragment compares a column with a double-quoted literal, and the three
		// fragments are passed separately to the SpecAid lookup.
		where1 = "aiddid = \"" + daid_id + "\"";
		where2 = "language = \"" + lang_info + "\"";
		where3 = "tid= \"" + tid_info + "\"";
		rs = SpecAid.select_info_for_assessment_criterion1(what, where1,
		  where2, where3);
		while (rs.next()) {
			int spaidid = rs.getInt("Spaidid");
			diagram = rs.getInt("Diagram");
			layout = rs.getString("Layout");
			int aiddid = rs.getInt("Aiddid");
			// what is reused: from here on it names the language-table columns instead of the
			// initial "*".
			what = "description,xaxis,yaxis,text,title";
			where1 = "spaidid= \"" + spaidid + "\"";
			where2 = "language= \"" + lang_info + "\"";
			rs2 = Spec_aid_lang.select_what_by_where2(what, where1, where2);
			String sp_descr = "";
			String xaxis = "";
			String yaxis = "";
			String ektext = "";
			String title = "";
			// If several language rows match, the last one read wins. If none match, the fields
			// stay empty strings.
			while (rs2.next()) {
				sp_descr = rs2.getString("Description");
				xaxis = rs2.getString("Xaxis");
				yaxis = rs2.getString("Yaxis");
				ektext = rs2.getString("Text");
				title = rs2.getString("Title");
			}
			SpecAidView specAidView = new SpecAidView();
			specAidView.setSpecificAidId(spaidid);
			specAidView.setDescription(sp_descr);
			specAidView.setTitle(title);
			specAidView.setDiagram(diagram);
			specAidView.setLayout(layout);
			specAidView.setXaxis(xaxis);
			specAidView.setYaxis(yaxis);
			specAidView.setEKText(ektext);
			specAidView.setAidDescriptionId(aiddid);

			/**
			 * 
			 * Objekt mit den Daten fuer den Assessmentcriterion fuellen; Nur, wenn es in
			 * der Sprache keine Beschreibung gibt, entsteht eine Fehlermeldung
			 */
			if (sp_descr == null || sp_descr.equals("")) {
				result.add(new String("AnalyseErrorMessage"));
				return result;
			}
			aids.addElement(specAidView);

			/**
			 * 
			 * Die HMKen, die zu der spezifischenHilfestellung gehören, in einen Vector füllen
			 * 
			 */

			int instid = rs.getInt("Instid");
			int predec = rs.getInt("Predecessor");
			int in_spaidid = rs.getInt("Spaidid");
			int in_qid = rs.getInt("Qid");
			int in_rlid = rs.getInt("Rlid");
			where1 = "instid= \"" + instid + "\"";
			where2 = "language= \"" + lang_info + "\"";
			rs2 = Aid_inst_lang.select_what_by_where2(where1, where2);
			String in_descr = "";
			String in_abbr = "";
			while (rs2.next()) {
				in_descr = rs2.getString("Description");
				in_abbr = rs2.getString("Abbreviation");
			}
			AidInstView aidInstView = new AidInstView();
			aidInstView.setAidInstanceId(instid);
			aidInstView.setDescription(in_descr);
			aidInstView.setAbbreviation(in_abbr);
			aidInstView.setPredecessor(predec);
			aidInstView.setSpecificAidId(in_spaidid);
			aidInstView.setQueryId(in_qid);
			aidInstView.setRuleId(in_rlid);

			//Element der HMKentabelle in den ersten Vector
			int qid = rs.getInt("Qid");
			String attr = rs.getString("Attribute");
			String stmt = rs.getString("Statement");
			QueryData queryData = new QueryData();
			queryData.setQueryId(qid);
			queryData.setAttribute(attr);
			queryData.setStatement(stmt);
			// hmks keeps a fixed stride of three (AidInstView, QueryData, RuleData), which the
			// second pass relies on when it steps by 3 and casts.
			hmks.addElement(aidInstView);
			hmks.addElement(queryData);
			//------------------------------------- Unterschiedliche Behandlung:
			RuleData ruleData;
			// Only diagram 0 reads the rule columns. Other diagrams get an empty RuleData to keep
			// the stride, except layout X, which throws.
			if (diagram == 0) { //norm-graph
				// Daten-Struktur initialisieren
				int rlid = rs.getInt("Rlid");
				String zort = rs.getString("Zort");
				String op = rs.getString("Basic_op");
				double value = rs.getDouble("Value_ref_point");
				String text = rs.getString("Text_ref_point");
				String expression = rs.getString("expression");
				ruleData = new RuleData();
				ruleData.setRuleId(rlid);
				ruleData.setZorT(zort);
				ruleData.setBasic_operator(op);
				ruleData.setValue_ref_point(value);
				ruleData.setText_ref_point(text);
				ruleData.setExpression(expression);
				hmks.addElement(ruleData);
			} else if (layout.equalsIgnoreCase("X")) {
				throw new Exception("X-Diagramme werden nicht mehr unterstuetzt !!!");
			} else {
				ruleData = new RuleData();
				hmks.addElement(ruleData);
			}
			//-------------------------------------------
		} //ende while
		rs.close();
		if (rs2 != null) {
			rs2.close();
		}
		DebugManager.out("dravitia.db.DBAccessLayer","Alle Variablen gesetzt! ");
		lenAids = aids.size();
		lenHmks = hmks.size();
		// i is set to lenAids after the first success, so at most one aid's evaluation is
		// returned.
		while (i < lenAids) {
			sAidView = (SpecAidView) aids.elementAt(i);
			int spaidid = sAidView.getSpecificAidId();
			String sp_descr = sAidView.getDescription();
			// A triple is picked when its AidInstView's specific-aid id equals the current aid's.
			// For example, if hmks holds triples for aids 5, 7 and 5, aid 5 gets the first and
			// third triples in that order.
			for (j = 0; j < lenHmks; j += 3) {
				aInstView = (AidInstView) hmks.elementAt(j);
				int in_spaidid = aInstView.getSpecificAidId();
				if (spaidid == in_spaidid) {
					spezHmk.addElement((AidInstView) hmks.elementAt(j));
					spezHmk.addElement((QueryData) hmks.elementAt(j + 1));
					spezHmk.addElement((RuleData) hmks.elementAt(j + 2));
				}
			}
			b_vector = new Vector();
			// The wall-clock time around evaluate_specAid is logged for performance tracing.
			long start = (new Date()).getTime();
			b_vector = Computation.evaluate_specAid(spezHmk, sp_descr, sAidView.getDiagram(),
			  mid, gameid_info, path_info, date_info, "", "", sAidView,
			  new EvalLibObj());
			long end = (new Date()).getTime();
			DebugManager.out("Performance.DBA",(end-start)+" milliseconds from"+end+"-"+start+"  consumed to evaluate_specAid");
			if (!b_vector.isEmpty()) {
				result.addElement(sAidView);
				result.addElement(b_vector);
				i = lenAids;
			} else {
				i++;
				// spezHmk is reset only after an empty evaluation, so the next aid starts without
				// the previous aid's triples.
				spezHmk = new Vector();
			}
		}
		return result;
	}

}
