/*
 * Turns a database query's rows into a Vector of strings and dispatches the evaluation of a rule
 * according to which of its two rule fields are set. analyseQuery picks the column to read by
 * scanning the SQL text. It then reads that column from every row and cuts decimal strings to two
 * places after the point. analyseResult takes such values and hands them to one of three inherited
 * case methods. It returns an empty result when there are no values, and throws when the returned
 * assessment is false.
 */
package dravitia.shared.visualisation.service;

import dravitia.shared.communication.content.AidInstView;
import dravitia.shared.communication.content.QueryData;
import dravitia.shared.communication.content.RuleData;

import debugmanager.DebugManager;

import java.sql.ResultSet;
import java.util.Vector;

/**
 * 
 * Bibliothek für FPeer-Evaluation
 * 
 */
public class EvalLibFPeer extends EvalLib {


	/**
	 * 
	 * Auswertung eines DBA-Ergebnisses
	 * 
	 */
	public EvalResult analyseResult(RuleData rule, QueryData query,
	  AidInstView aidInst, Vector values, EvalResult prev)
	  throws Exception {
		String zort = rule.getZorT();
		String op = rule.getBasic_operator();
		EvalResult result = null;
		// An empty value list returns before any case method runs, so the caller gets an
		// EvalResult holding an empty Vector whose assessment is not checked here.
		if (values.size() <= 0) {
			EvalResult nix = new EvalResult(); // Nullresult
			nix.setResult(new Vector()); // Dummy-Werte
			return nix;
		}
		// Dispatch depends on which of ZorT and basic operator are null: both set, only the
		// operator set, or neither set.
		if ((zort != null) && (op != null)) {
			result = case_zort_and_op(rule, query, aidInst, values, prev);
		} else if ((zort == null) && (op != null)) {
			result = case_no_zort(rule, query, aidInst, values, prev);
		} else if ((zort == null) && (op == null)) {
			result = case_no_zort_and_no_op(rule, query, aidInst, values, prev);
		} else {
			// This branch is reached only when ZorT is set but the operator is null.
			DebugManager.out("Performance.FPEEREval","- HMK " + super.getAiddid()
				+ " EVALOK exception " + "Falsche Regelart");
		}
		// A false assessment becomes an AnalyseResultException, so the caller stops processing
		// instead of using the result.
		if (!result.getAssessment()) {
			throw new AnalyseResultException("Assessment false - break process");
		}
		return result;
	}



	/**
	 * 
	 * Auswertung einer DBA-Abfrage
	 * 
	 */
	public Vector analyseQuery(ResultSet resultSet, String stmt)
	  throws DBQueryException {
		String stmt_neu = stmt;
		String select = "";
		String sub = "";
		String aggregation = "";
		Vector result = new Vector(); // result ist Vector mit String-Elementen
		// Entscheidung, welches select
		int e = stmt.indexOf("zarmstype.eorr = \"E\"");
		int r = stmt.indexOf("s_relation.gid");
		if (e > -1) {
			select = "value";
		} else if (r > -1) {
			if (stmt_neu.indexOf("command") == -1) {
				select = "Beschaeftigt";
			} else {
				select = "Eingestellt";
			}
			// Finde select - Kommando
			int teilstring = stmt_neu.toLowerCase().indexOf("select");
			int teilstring2 = stmt_neu.toLowerCase().indexOf("from");
			// The attribute list is the text between "select " and "from", found
			// case-insensitively. For example, "SELECT person FROM t" gives sub "person ", so the
			// column becomes person.
			sub = stmt_neu.substring(teilstring + 7, teilstring2);
			// die 7 weil "select " 7 Zeichen lang ist
			if (sub.indexOf("document") > -1) {
				select = "document";
			} else if (sub.indexOf("person") > -1) {
				select = "person";
			} else if (sub.indexOf("customer") > -1) {
				select = "customer";
			} else if (sub.indexOf("reference_doc") > -1) {
				select = "reference_doc";
			} else if (sub.indexOf("completion_date") > -1) {
				select = "completion_date";
			} else if (sub.indexOf("starting_date") > -1) {
				select = "starting_date";
			} else if (sub.indexOf("value") > -1) {
				select = "value";
			} else {
				DebugManager.out("Performance.FPEEREval","- HMK " + super.getAiddid()
					+ " EVALOK exception "
					+ "Problem mit Parsen von select");
				DebugManager.err("dravitia.db.DBAccessLayer:hmk","Problem mit Parsen von select");
				// Any other attribute aborts with DBQueryException rather than reading an unknown
				// column.
				throw new DBQueryException(
					"Fehler in evaluate_specAid: Ein Attribut im SELECT-Teil der Abfrage kann nicht behandelt werden!");
			}
			DebugManager.out("dravitia.db.DBAccessLayer:hmk","sub: " + sub);
		} else {
			// Unlike the branch above, this search is case-sensitive. If both start_date and value
			// appear, value wins because it is checked last.
			int teilstring = stmt_neu.indexOf("select");
			int teilstring2 = stmt_neu.indexOf("from");
			sub = stmt_neu.substring(teilstring + 7, teilstring2);
			if (sub.indexOf("start_date") > -1) {
				select = "start_date";
			}
			if (sub.indexOf("value") > -1) {
				select = "value";
			}
		}
		try {
			// An empty result set is closed and an empty Vector is returned. Otherwise do-while
			// reads from the first row, because next() has already moved onto it.
			if (resultSet.next() != false) {
				if (aggregation != "") {
					DebugManager.out("dravitia.db.DBAccessLayer:hmk","Aggregation: BEHANDLUNG FEHLT NOCH");
				} else {
					do {
						String resultStr = resultSet.getString(select);
						if (resultStr != null) {
							// auf zwei Nachkommastellen kuerzen
							int pos = resultStr.indexOf(".");
							if (pos != -1) {
								if (pos + 3 < resultStr.length()) {
									resultStr = resultStr.substring(0, pos + 3);
								}
							}
						}
						// Null column values are added as null entries, so the Vector has one
						// entry per row.
						result.add(resultStr);
					} while (resultSet.next() != false);
				}
			} else {
				//resultSet leer
				resultSet.close();
				return new Vector();
			}
		} catch (Exception ex) {
			// Any failure while reading, such as an SQLException for an unknown column, is logged
			// and yields an empty Vector instead of propagating.
			ex.printStackTrace();
			DebugManager.out("Performance.FPEEREval","- HMK " + super.getAiddid()
				+ " EVALOK null " + "Keine Daten");
			DebugManager.out("dravitia.db.DBAccessLayer:hmk","HMK " + super.getAiddid() + " keine Daten vorhanden (fpeer)");
			return new Vector();
		}
		return result;
	}

}
