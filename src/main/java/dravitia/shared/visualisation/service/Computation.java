/*
 * Evaluates a specific aid description by following a chain through a flat vector of (AidInstView,
 * QueryData, RuleData) triples. The chain starts at the entry whose predecessor is 0, and each
 * next entry is the one whose predecessor is the instance id just handled. For each link with a
 * query, the method fills in the query's parameters through DBQueryInterface, runs the query, and
 * lets EvalLib turn the rows and the rule into an EvalResult. It pushes that result's boolean
 * assessment onto a stack and gathers its values. A link whose expression is NOT, OR or AND then
 * combines stack values in postfix order. When diagram is 0, the last stack value decides whether
 * the gathered values or an empty vector is returned.
 */
package dravitia.shared.visualisation.service;

import dravitia.exception.DBAccessLayerException;
import dravitia.shared.communication.content.AidInstView;
import dravitia.shared.communication.content.QueryData;
import dravitia.shared.communication.content.RuleData;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.database.Connect;
import dravitia.stack.StackBoolean;

import debugmanager.DebugManager;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;

/** Data computation for a supplied {@link dravitia.shared.communication.content.SpecAidView}
 */
public class Computation {

	/**
	 * Debug channel name used for every log line here except the performance messages.
	 */
	private static final String DESC = "dravitia.db.DBAccessLayer:hmk";

	/**
	 * Expression tokens are compared case-sensitively with equals; any other non-null expression
	 * leaves the stack unchanged.
	 */
	private static final String NOT = "NOT";
	private static final String OR = "OR";
	private static final String AND = "AND";

	/**
	 * Precondition: when an AidInstView sits at index i, elements i+1 and i+2 must be its
	 * QueryData and RuleData, or the casts fail. specAidDescr only appears in a log message,
	 * date_info is set on every rule, and the remaining context values feed the query parameter
	 * substitution.
	 */
	public static Vector evaluate_specAid (Vector content, String specAidDescr, int diagram, 
			 int mid, int gameid_info, String path_info, 
			 String date_info, String mitarb, String aktdat, SpecAidView sAidView, EvalLib eval)
		throws SQLException, DBAccessLayerException, Exception {

			// Daten zur Auswertungsbewilligung und auf Stack
			AidInstView aidInst = new AidInstView();

			// Daten zur Abfrage
			QueryData query = new QueryData();
    
			// Daten zur Regel
			RuleData rule = new RuleData();

			Vector v1 = new Vector();

			// Holds one boolean per evaluated query, and the NOT, OR and AND expressions consume
			// them in postfix order.
			StackBoolean mystack = new StackBoolean();
			boolean cand = false;
			boolean assessment = false;
			boolean assessment2 = false;
			String zort = "";    // T(ext) oder Z(ahl)
			int i = 0;
			int len = 0;
			boolean go_on = true;
			boolean predec_found = false;
			// Instance id of the last handled link; the start value 0 selects the chain head,
			// meaning the entry whose predecessor is 0.
			int predecessor = 0;      
			int qid= -1;
			int rlid = -1;
    
			// Werte, die durch die Auswertung gewonnen werden sollen
			double value_ref_point= -1;
			String text_ref_point = "";
			Vector value_vector = new Vector();
   
			ResultSet rs = null;            

			String stmt = "";       // die Query selber
			String stmt_neu = "";       // die Query selber nach Parameterersetzung

			int instid = -1;        // Key
			String in_descr = "";
			String in_abbr = "";
			int predec = -1;
			int in_spaidid = -1;
			int in_qid = -1;
			int in_rlid = -1;

			String attr ="";    // Attributname
			String expression = ""; // AND, OR oder NOT

			// Handed to analyseResult so a link can refer to the previous query's result; links
			// without a query keep the earlier value.
			EvalResult prev = null; // entsteht eine Variable, muss diese auf vorigen Evaluation referenzieren

			Connection con = null;

			// This connection is not used for the queries and is closed before each return.
			con = Connect.BuildConnection();
    
			// Anzahl der zur Evaluation uebergebenen Elemente
			len = content.size();
    
			String basicoperator = "";

			int hmk = 0;

			int aiddid = sAidView.getAidDescriptionId();
    
			// Speichern der ID der Aiddescription, die gerade evaluiert wird
			eval.setAiddid(aiddid);

			hmk = aiddid;
			DebugManager.out(DESC, "HMK = " + hmk);

			// Each pass runs one link. Example: instances 5 (predecessor 0), 7 (predecessor 5) and
			// 9 (predecessor 7) run as 5, 7, 9, and a fourth pass finds nothing and stops. If two
			// entries share a predecessor, only the first in the vector is taken.
			while (go_on) {
				// Eintraege liegen als Tripel (AidInstView, QueryData, RuleData) vor
				while (i < len) {
					aidInst = (AidInstView)content.elementAt(i);
					predec = aidInst.getPredecessor();
					if (predec == predecessor) {
						query = (QueryData) content.elementAt(i+1);
						rule = (RuleData) content.elementAt(i+2);
						predec_found = true;
						// Setting i to len and then adding 3 ends the scan at the first match.
						i = len;
					}
					i= i+3;
				}
	
				if (!predec_found) {
					i = len;
					go_on = false;
					DebugManager.out(DESC, "Es wurde kein neuer Kandidat gefunden!!");
				} else {
					instid = aidInst.getAidInstanceId();
					in_descr = aidInst.getDescription();
					in_abbr = aidInst.getAbbreviation();
					predec = aidInst.getPredecessor();
					in_spaidid = aidInst.getSpecificAidId();
					in_qid = aidInst.getQueryId();
					in_rlid = aidInst.getRuleId();
		
					qid = query.getQueryId();
					attr = query.getAttribute();
	
					stmt = query.getStatement();
	
					rlid = rule.getRuleId();
					zort = rule.getZorT();
					basicoperator = rule.getBasic_operator();
	
					value_ref_point = rule.getValue_ref_point();
					text_ref_point = rule.getText_ref_point();
					// The relevant date must be on the rule before analyseResult reads it.
					rule.setDateInfo(date_info); // Relevantes Datum
					expression = rule.getExpression();
	    
					//Muss abgefragt werden?
					if (qid != 0) {
						stmt_neu = DBQueryInterface.adaptQuery1(query.getStatement(), gameid_info, mid,path_info, 
									mitarb, aktdat, -1 /* zunaechst nicht genutzt */);
	
						//Anwenden des SQL-Befehl
	
						try {
							rs = DBQueryInterface.executeAdaptedStatement(stmt_neu);
							DebugManager.out(DESC, "Abfrage " +qid + stmt_neu);
							// Positions the cursor before the first row so analyseQuery reads
							// every row. If executeAdaptedStatement returned null, this call
							// throws and the catch below returns an empty vector.
							rs.beforeFirst();
						} catch (Exception ex) {
							DebugManager.out("Performance.FPEEREval", "- HMK "+ hmk + " EVALOK exception " 
									+ "Leerer Vector");
							DebugManager.err(DESC, "SQL Query  " + qid + 
							"konnte nicht ausgefuehrt werden", ex, null);
	      
							if (rs != null) {
								rs.close();
							}
	      
							Connect.CloseConnection(con);
							return new Vector();
						}
	
						// Analyse df Abfrageergebnisses
						Vector values = eval.analyseQuery(rs, query.getStatement());
	       	
						// Analysierund der Rule
     
						EvalResult res = new EvalResult();
      
						try {
							// An AnalyseResultException or any other failure ends the whole
							// evaluation with an empty vector rather than a false assessment.
							res = eval.analyseResult(rule, query, aidInst, values, prev);
						}
						catch (AnalyseResultException e) {
							DebugManager.out("Performance.FPEEREval", "- HMK "+ hmk + " EVALOK exception " 
									+ "Regelangabe falsch");
          					Connect.CloseConnection(con);
          					DebugManager.out(DESC, "HMK " + hmk + " FALSE");
          					return new Vector();
						}
						catch (Exception e) {
     			 			DebugManager.err("Performance.FPEEREval", "- HMK "+ hmk + " EVALOK Fehler in Auswertung " + e.getMessage());
							DebugManager.out(DESC, "HMK " + hmk + " Fehler in Auswertung " + e.getMessage());
          					Connect.CloseConnection(con);
          					return new Vector();
						}
	    
						DebugManager.out(DESC, "+++++++++++++++++");
						DebugManager.out(DESC, "lege assessment auf Stack!  instid:" + instid);
						DebugManager.out(DESC, "+++++++++++++++++");
	   
						// The assessment is pushed before this link's expression runs, so an
						// operator on the same link already sees it.
						mystack.push(res.getAssessment());
						Vector res_vector = res.getResult();
						// Values are kept only when the result holds more than two elements; a
						// 3-element result is appended in full, while a 2-element result adds
						// nothing.
						if ((res!= null) && (res_vector != null) && (res_vector.size() > 2 )) {
							for (int j = 0; j< res_vector.size(); j++) {
								value_vector.add(res_vector.get(j));
							}
						}
						// Objekt für evtl. Referenzen sichern
						prev = res;
					}          

					// falls Operator in expression vorkommt, Operation durchführen
					if (expression == null) {
						DebugManager.out(DESC, "+++++++++++++++++");
						DebugManager.out(DESC, "kein Operator in expression --> weiter ! ");
						DebugManager.out(DESC, "+++++++++++++++++");
					} else { // enthält expression einen Operator?
						DebugManager.out(DESC, "+++++++++++++++++");
						DebugManager.out(DESC, 	"ein Operator in expression --> auswerten! "
								+ expression);
						DebugManager.out(DESC, "+++++++++++++++++");
	
						// NOT replaces the top value with its negation and needs at least one
						// value on the stack.
						if (expression.equals(NOT)) {
							if (mystack.isEmpty()) {
								DebugManager.out(DESC, "+++++++++++++++++");
								DebugManager.out(DESC, "kein Wert am Stack fuer NOT!! instid:" + instid);
								DebugManager.out(DESC, "+++++++++++++++++");
								throw new DBAccessLayerException("Stack empty bei Auswertung!! instid:" + instid);
							}
							assessment = mystack.pop();
							assessment = !assessment;
							mystack.push(assessment);
						} else if (expression.equals(OR)) {
							if (mystack.isEmpty()) {
								DebugManager.out(DESC, "+++++++++++++++++");
								DebugManager.out(DESC, "kein Wert am Stack fuer OR!! instid:" + instid);
								DebugManager.out(DESC, "+++++++++++++++++");
								throw new DBAccessLayerException("Stack empty bei Auswertung OR!! instid:" + instid);
							}
							assessment = mystack.pop();
							if (mystack.isEmpty()) {
 								DebugManager.out(DESC, "+++++++++++++++++");
 		 						DebugManager.out(DESC, "kein zweiter Wert am Stack fuer OR!! instid:" + instid);
 								DebugManager.out(DESC, "+++++++++++++++++");
								throw new DBAccessLayerException("Stack empty bei Auswertung pop!! instid:" + instid);
							}
      	              
							assessment2 = mystack.pop();
	      	              	mystack.push(assessment || assessment2);
						} else if (expression.equals(AND)) {
							if (mystack.isEmpty()) {
								DebugManager.out(DESC, "+++++++++++++++++");
								DebugManager.out(DESC, "kein Wert am Stack fuer AND!! instid:" + instid);
								DebugManager.out(DESC, "+++++++++++++++++");
								throw new DBAccessLayerException("Stack empty bei Auswertung AND!! instid:" + instid);
							}
	      	              		
							assessment = mystack.pop();
							if (mystack.isEmpty()) {
								DebugManager.out(DESC, "+++++++++++++++++");
								DebugManager.out(DESC, "kein zweiter Wert am Stack fuer AND!! instid:" + instid);
                                DebugManager.out(DESC, "+++++++++++++++++");
								throw new DBAccessLayerException("Stack empty bei Auswertung AND pop!! instid:" + instid);
							}
      	              		
							assessment2 = mystack.pop();
							mystack.push(assessment && assessment2);
						}
					}

					DebugManager.out(DESC, "++++++++++++++++");
					DebugManager.out(DESC, "Assessment auf Stack!  -> weiter");
					DebugManager.out(DESC, "++++++++++++++++");
					// The scan restarts at index 0 because the vector order need not follow the
					// chain order.
					predecessor = instid;
					predec_found = false;
					i = 0; // Beginn der Durchsuchung von vorne
				}
			}

          	// Only the last result set opened is closed here.
          	if (rs != null) {
               rs.close();
          	}

			// With diagram 0 the chain must leave exactly one value on the stack, which decides
			// success.
			if (diagram == 0) {
				
				if (mystack.isEmpty()) {
					DebugManager.out(DESC, "++++++++++++++++");
					DebugManager.out(DESC, "Kein Wert zum Bewerten da" + specAidDescr);
					DebugManager.out(DESC, "++++++++++++++++");
					throw new DBAccessLayerException("Stack empty bei Endauswertung Anfang!! instid:" + instid);
				} else { 
					cand = mystack.pop();
    	
					if (cand == true) {
						DebugManager.out(DESC, "++++++++++++++++");
						DebugManager.out(DESC, "Assessment true! ");
						DebugManager.out(DESC, "++++++++++++++++");
						DebugManager.out(DESC, "Value_vector vor der Rueckgabe: " + value_vector);
					} else {
						DebugManager.out(DESC, "++++++++++++++++");
						DebugManager.out(DESC, "Assessment false!  -> Auswertung nicht erfolgreich fuer diese HMK");
						DebugManager.out(DESC, "++++++++++++++++");
						// A false verdict discards every collected value, so callers get an empty
						// vector, as in the error paths.
						value_vector = new Vector();
					}
				} 
    
				// Leftover values mean the operators did not consume all assessments, which is
				// treated as an error.
				if (!mystack.isEmpty()) {
					DebugManager.out(DESC, "++++++++++++++++");
					DebugManager.out(DESC, "Zu viele Werte auf Stack Anzahl: " + mystack.size() + " instid:" + instid);
					DebugManager.out(DESC, "++++++++++++++++");
					throw new DBAccessLayerException("Stack nicht empty nach Endauswertung!! Anzahl auf Stack "
						+ mystack.size() + " instid:" + instid);
				}

			}
			else {

				// For any other diagram value the assessments are ignored and all collected values
				// are returned.
				mystack.makeEmpty();

			}	

    		DebugManager.out("Performance.FPEEREval", "- HMK "+ hmk + " EVALOK true ");	
			
          	Connect.CloseConnection(con);
			DebugManager.out(DESC, "Value_vector vor der Rueckgabe: " + value_vector);
			return value_vector;
  		}

}
