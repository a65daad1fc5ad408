/*
 * Builds explanation data for an analysis view of a simulated game. One method finds which
 * analysis descriptions can currently be evaluated, walking their sub-candidates depth-first. The
 * other collects the effects that have occurred for one description, lowers each effect's priority
 * by the reduction causes that also occurred, and returns the highest-priority entries. Every
 * check is done the same way: a vector of AidInstView, QueryData and RuleData triples plus a
 * SpecAidView goes to LBMGrabber.retrieveSpecAidEvalution, and a non-empty result counts as
 * "occurred". The two public methods share the fields mid and simdate, so the candidate search is
 * expected to run before an explanation is requested.
 */
package dravitia.client.components.focus;

import dravitia.client.components.Explanation;
import dravitia.shared.communication.content.AidInstView;
import dravitia.shared.communication.content.Effect;
import dravitia.shared.communication.content.ExplView;
import dravitia.shared.communication.content.QueryData;
import dravitia.shared.communication.content.RedCause;
import dravitia.shared.communication.content.RuleData;
import dravitia.shared.communication.content.SortElement;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.database.SerializedResultSet;
import dravitia.stack.Stack;

import debugmanager.DebugManager;

import java.util.Vector;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.JOptionPane;

/**
 * Besides the two query methods of Focus_I, holds a received flag and a result vector that are set
 * through setReceived and setResult and read back through the getters.
 */
public class Focus implements Focus_I {

    Vector relRules;
    /**
     * Explanation component passed to the constructor; in the shown code it is only handed to the
     * LBMGrabber created there.
     */
    Explanation explanation = null;
    
    /**
     * Evaluation date. It starts at the constructor's default, is overwritten by
     * retrieveExplanation from the game's simdat row, and is read by
     * retrieveExplanationcandidates, so candidates are checked against the date of the latest
     * explanation run.
     */
    private String simdate; 
    /**
     * Model id found by retrieveExplanationcandidates. retrieveExplanation and getReductionCause
     * pass it to every evaluation and to retrieveSpecAidText, so it stays 0 until a candidate
     * search has found a row.
     */
    private int mid;

    /**
     * Plain flag written by setReceived and read by getReceived; nothing in this class reads it
     * otherwise.
     */
    boolean received = false;
    /**
     * Vector stored by setResult and returned unchanged by getResult.
     */
    Vector receivedResult;

    /**
     * Stores the explanation component, sets the default simulation date and creates an LBMGrabber
     * with the component and this Focus; that instance is not kept in a field, and the rest of the
     * class calls LBMGrabber through static methods.
     */
    public  Focus(Explanation expl) {
        explanation = expl;
        simdate = "0001-01-01";
        new LBMGrabber(explanation, this);
    }

    /**
     * Only called from retrieveExplanationcandidates once a model id row is found.
     */
    private void setMid(int mid) {
    	this.mid = mid;
    }
    /* Hole die Analyseerklaerung zu einer Artefakteanalyse:
     * (a) Suche alle Effekte (die fuer diese allgemeine AID relevant sind), die eingetreten sind (unterabgraph der dieser speziellen AID)
     * (b) fuer jeden eingetretenen Effekt, suche alle Reduktionsgruende, die eingetreten sind (unterabgraph dieser speziellen AID)
     * (c) ordne die Effekte nach Priorität
     */

    @Override
    public Vector retrieveExplanation(int game, String lang, String text, int number, String path) {
    	// Returns up to number SortElements for the analysis description whose text is given,
    	// ordered from highest to lowest reduced priority. If simdate or the description is
    	// missing, it returns a single message entry instead. If no effect occurred, it returns
    	// the description's language text. On any exception it returns null.
    	SerializedResultSet rs = null, rs2 = null, rs3 = null, rs4 = null;
    	// effVector receives each occurred Effect, but only the SortElements in sort feed the
    	// returned result.
    	Vector effVector = new Vector();
        Vector result = new Vector();
        // Filled by getReductionCause with one SortElement per occurred effect, each holding the
        // effect, its matching reduction causes and the reduced priority.
        Vector sort = new Vector();
        Vector ret = new Vector();
        Vector back = new Vector();
        // Employee name of the current rule-effect check; passed to getReductionCause so reduction
        // causes are evaluated for the same employee.
        String mitarb = "";
        String effText = null, name =null;
        int aiddid = 0;
        try { 
        	// ermittle das aktuelle Simulationsdatum
        	rs = LBMGrabber.retrieveSimdat(game);

			// The first simdat row becomes the evaluation date for artefact effects and the
			// fallback date for rule effects. Without a row, a single message entry with eid 0 and
			// priority 0.0 is returned at once, before any effect is looked up.
			if (rs.next()) {
				simdate = rs.getString("simdat");
			}
			else {
                    //Effect als Platzhalter, damit der richtige String ausgegeben wird.
                    Effect e = new Effect();
                    e.setEid(0);
                    e.setPriority(0.0);
                    e.setText("Simulationsdatum nicht gesetzt, bitte zuerst ein Proceed ausfuehren!");
                    SortElement s = new SortElement();
                    s.setEffekt(e);
                    back.addElement(s);
                    return back;
			}


			// Maps the element text to its aid_description id. An unknown text ends the call with
			// a single message entry that includes the text.
			rs = LBMGrabber.retrieveAidId(text);
                if(rs.next()) {
                    aiddid = rs.getInt("aid_description.aiddid");
                    DebugManager.out("dravitia.client.components.Auswertung", "verarbeite aiddid: " + aiddid);
                    
                } else {
                	// es konnte keine Auswertung ermittelt werden
                    Effect e = new Effect();
                    e.setEid(0);
                    e.setPriority(0.0);
                    e.setText("Zu diesem Element ist keine Auswertung möglich! " + text);
                    SortElement s = new SortElement();
                    s.setEffekt(e);
                    back.addElement(s);
                    return back;
                }


                //AEffekt (Artefaktbezogen)
                rs = LBMGrabber.retrieveAEffects(aiddid, lang);

                // Artefact effects: each row carries the effect id, text and priority together
                // with the query and rule to evaluate, so one row yields one evaluation against
                // simdate with no employee.
                while(rs.next()){
                    int eid = rs.getInt("effects.eid");	// id des auszuwertenden AEffektes
                    name = rs.getString("effects.name");	// Name des auszuwertenden AEffektes
                    effText	= rs.getString("effects_lang.text");		// Effekttext
                    int effPrio = rs.getInt("value");	// Prioritaet des Effektes
                    /* Jeder Effekt wird als Spezialfall einer allgemeinen Auswertung gesehen:
                     * Es wird ein Vektor aus AidInst, Query und Rule gebildet und mit
                     * retrieveSpecAidEvalution ausgewertet. Die dafuer noetigen Parameter
                     * werden hier zusammengestellt.
                     */
                    DebugManager.out("dravitia.client.components.Auswertung", "verarbeite AEffekt: " + eid + effText);

                    /* 0. fuelle die Parameter, so weit moeglich: */
                    SpecAidView specAidView = new SpecAidView();

                    // Placeholder values (-1 ids, empty strings, diagram 0); the evaluation is
                    // driven by the triple in spezHmk, not by a stored specific AID.
                    specAidView.setSpecificAidId(-1);
                    specAidView.setDescription("");
                    specAidView.setTitle("");
                    specAidView.setDiagram(0);
                    specAidView.setLayout(null);
                    specAidView.setXaxis("");
                    specAidView.setYaxis("");
                    specAidView.setEKText("");
                    specAidView.setAidDescriptionId(-1);

                    /* 1. Massnahme: Erzeuge den Argumentvektor fuer retriveSpecAidEvaluation */

                    Vector spezHmk = new Vector();

                    /* 1.a) erzeuge ein kuenstliches Aidinstanz-Element */
                    int instid = -1;
                    int predec = 0;
                    // The query and rule ids are taken from the same joined row, so the artificial
                    // instance, the QueryData and the RuleData all refer to the same pair.
                    int qid = rs.getInt("query.qid");
                    int rlid = rs.getInt("rule.rlid");

                    AidInstView aidInstView = new AidInstView();
                    // Instance id -1 with predecessor 0 makes this a single root element, so the
                    // vector holds exactly one AidInstView, QueryData and RuleData triple.
                    aidInstView.setAidInstanceId(instid);			// "kuenstliches Element"
                    aidInstView.setDescription("");
                    aidInstView.setAbbreviation("");
                    aidInstView.setPredecessor(predec);
                    aidInstView.setSpecificAidId(-1);
                    aidInstView.setQueryId(qid);
                    aidInstView.setRuleId(rlid);


                    /* 1.b): fuelle Query-Objekt */

                    // geliefert wird nur query.attribute, query.statement

                    String attr = rs.getString("query.attribute");
                    String stmt  = rs.getString("query.statement");

                    QueryData queryData = new QueryData();
                    queryData.setQueryId(qid);
                    queryData.setAttribute(attr);
                    queryData.setStatement(stmt);


                    /* 1.c): Regel: Kann gleich geliefert werden */
                    String zort 	= rs.getString("zort");
                    String op 	= rs.getString("basic_op");
                    double value 	= rs.getDouble("value_ref_point");
                    String textRef	= rs.getString("text_ref_point");
                    String expression = rs.getString("expression");
                    RuleData ruleData = new RuleData();
                    ruleData.setRuleId(rlid);
                    ruleData.setZorT(zort);
                    ruleData.setBasic_operator(op);
                    ruleData.setValue_ref_point(value);
                    ruleData.setText_ref_point(textRef);
                    ruleData.setExpression(expression);

                    /* 1.d) fuelle Vector */

                    spezHmk.addElement(aidInstView);
                    spezHmk.addElement(queryData);
                    spezHmk.addElement(ruleData);


                    /* Jetzt: Rufe retrieveSpecAidEvalution */

                    Vector specAid = LBMGrabber.retrieveSpecAidEvalution(spezHmk, "", 0, mid, game, path, "", "", simdate, specAidView);

                    // A non-empty evaluation result means the effect occurred. Its text is used
                    // unchanged because no rule name or employee applies, which is also why
                    // getReductionCause receives empty strings for both.
                    if(specAid.size() > 0) {
                        DebugManager.out("dravitia.client.components.Auswertung", " *** AEffekt eingetreten " + eid);
                        Effect effe = new Effect();
                        effe.setEid(eid);
                        effe.setPriority(effPrio);
                        effe.setText(effText);
                        effVector.addElement(effe);

                        // 2. Jetzt ist der Effekt eingetreten
                        //jetzt muessen RedCauses bearbeitet werden!
                        //Regelname leer, da bei AEffekten keine Phase vorhanden
                        getReductionCause(sort, mitarb, "", effe, lang, game, path, simdate);

                    } // if(specAid.size() > 0)
                }



                //3. Fuer jede Regel ueberpruefe, ob gefeurt hat
                DebugManager.out("dravitia.client.components.Auswertung", " gefeurte Regeln");
                // Rule effects: for each evaluation rule of this description, look for firings of
                // that rule in the game up to simdate.
                rs = LBMGrabber.retrieveEvalRules(aiddid);

                while(rs.next()) {
                    int evalid = rs.getInt("evalid");
                    name = rs.getString("name");
                    DebugManager.out("dravitia.client.components.Auswertung", " Regel " + name);

                    // aktuelles Datum zuruecksetzen auf simdat
                    String aktdat = simdate;
                    // aktdat falls back to simdate and is replaced by the simdat of each firing
                    // row, so rule effects and their reduction causes are evaluated at the date
                    // the rule fired rather than at the current date.
                    rs3 = LBMGrabber.retrieveFiredRule(evalid, name, game, simdate);
                    /* vor Abfeuern muss das Datum der gefeuerten Regel gesetzt werden. */
                    while(rs3.next()) {
                        DebugManager.out("dravitia.client.components.Auswertung", " Regel gefeurert" + name);
                        aktdat = rs3.getString("simdat");
                        // Parameter placeholders of the evaluation rule (from rs, not rs3). Any
                        // position holding "%mitarbeiter" tells which parameter of the firing row
                        // names the employee.
                        String [] employeeAsParam = new String[4];
                        employeeAsParam[0] = rs.getString("param1");	// enthaelt z.B. "%mitarbeiter"
                        employeeAsParam[1] = rs.getString("param2");
                        employeeAsParam[2] = rs.getString("param3");
                        employeeAsParam[3] = rs.getString("param4");

                        //4. Regel ist gefeuert, jetzt pruefe alle REffekte nach relevantem Effekt

                        rs2 = LBMGrabber.retrieveREffects(aiddid, evalid, lang);

                        // Each rule effect row gives the effect id, name and priority. Its query
                        // and rule come from a separate lookup by effect id.
                        while(rs2.next()) {
                        	int eid		= rs2.getInt("eid");


                            String effect	= rs2.getString("effects.name");
                            int prio    	= rs2.getInt("value");
                            DebugManager.out("dravitia.client.components.Auswertung", " effect " + effect);

                            // Only the first row of rs4 is used. When there is none, an error is
                            // logged and the column reads below are still attempted.
                            rs4 = LBMGrabber.retrieveRules(eid);
                            if(!rs4.next()) {
                                DebugManager.err("dravitia.client.components.Auswertung", "Fehler in REffekt" + eid + effect +" Kein query- oder rule-Statment gefunden!");
                            }
                            /* fuelle Aidview, Anfrage und Regel */

                            SpecAidView specAidView = new SpecAidView();

                            specAidView.setSpecificAidId(-1);
                            specAidView.setDescription("");
                            specAidView.setTitle("");
                            specAidView.setDiagram(0);
                            specAidView.setLayout(null);
                            specAidView.setXaxis("");
                            specAidView.setYaxis("");
                            specAidView.setEKText("");
                            specAidView.setAidDescriptionId(-1);

                            /* 1. Massnahme: Erzeuge den Argumentvektor fuer retriveSpecAidEvaluation */

                            Vector spezHmk = new Vector();

                            /* 1.a) erzeuge ein kuenstliches Aidinstanz-Element */
                            int instid = -1;
                            int predec = 0;
                            int qid = rs4.getInt("query.qid");
                            int rlid = rs4.getInt("rule.rlid");

                            AidInstView aidInstView = new AidInstView();
                            aidInstView.setAidInstanceId(instid);			// "kuenstliches Element"
                            aidInstView.setDescription("");
                            aidInstView.setAbbreviation("");
                            aidInstView.setPredecessor(predec);
                            aidInstView.setSpecificAidId(-1);
                            aidInstView.setQueryId(qid);
                            aidInstView.setRuleId(rlid);


                            /* 1.b): fuelle Query-Objekt */

                            // geliefert wird nur query.attribute, query.statement
                            String attr = rs4.getString("query.attribute");
                            String stmt  = rs4.getString("query.statement");

                            QueryData queryData = new QueryData();
                            queryData.setQueryId(qid);
                            queryData.setAttribute(attr);
                            queryData.setStatement(stmt);


                            /* 1.c): Regel: Kann gleich geliefert werden */
                            String zort 	= rs4.getString("zort");
                            String op 	= rs4.getString("basic_op");
                            double value 	= rs4.getDouble("value_ref_point");
                            String textRef	= rs4.getString("text_ref_point");
                            String expression = rs4.getString("expression");

                            RuleData ruleData = new RuleData();
                            ruleData.setRuleId(rlid);
                            ruleData.setZorT(zort);
                            ruleData.setBasic_operator(op);
                            ruleData.setValue_ref_point(value);
                            ruleData.setText_ref_point(textRef);
                            ruleData.setExpression(expression);

                            /* 1.d) fuelle Vector */

                            spezHmk.addElement(aidInstView);
                            spezHmk.addElement(queryData);
                            spezHmk.addElement(ruleData);

                            /* Jetzt: Rufe retrieveSpecAidEvalution, bei Mitarbeiterauftraegen
                             * fuer jeden Parameter, der "%mitarbeiter" enthaelt.
                             */
                            if(rs2.getString("type").equals("m")) { // Mitarbeiterauftraege

                                // hole Mitarbeiter aus gefeuerter Regel
                                String [] mitarbeiter = new String[4];
                                // Actual parameter values of this firing, read at the same
                                // positions as the placeholders in employeeAsParam.
                                mitarbeiter[0]	= rs3.getString("param1");
                                mitarbeiter[1] 	= rs3.getString("param2");
                                mitarbeiter[2]  = rs3.getString("param3");
                                mitarbeiter[3]	= rs3.getString("param4");

                                // Cleared for each rule effect so a name from a previous effect is
                                // not reused.
                                mitarb = "";

                                // versuche  die Parameter-Nr. des Mitarbeiters herauszufinden
                                for(int i = 0; i < 4; i++){
                                    // Null placeholders are skipped. For example, placeholders
                                    // [null, "%mitarbeiter", null, null] with firing values ["x",
                                    // "emp7", "y", null] give mitarb "emp7", and the effect is
                                    // evaluated once for that employee. Two "%mitarbeiter"
                                    // positions produce two separate evaluations.
                                    if(employeeAsParam[i] != null) {	// es koennen in der Regel nun mal nicht alle Parameter gefuellt sein
                                        if(employeeAsParam[i].equals("%mitarbeiter")) {
                                            mitarb = mitarbeiter[i];
                                            DebugManager.out("dravitia.client.components.Auswertung", " mitarbeiter " + mitarb + " datum " + aktdat);
                                            /* Pruefe: Eintreten mit Auswertung gegen gefeurte Regel */
                                            effText	 	= rs2.getString("effects_lang.text");
                                            // Evaluated with the employee name and the firing
                                            // date, so the same effect can occur for one employee
                                            // and not for another.
                                            Vector specAid = LBMGrabber.retrieveSpecAidEvalution(spezHmk, "", 0, mid,  game, path, "", mitarb, aktdat, specAidView);
                                            if(specAid.size() > 0) {
                                                DebugManager.out("dravitia.client.components.Auswertung", " +++ Effekt eingetreten für" + name + mitarb);

                                                /* Wenn 'ja', dann ueberpruefe die Reduktionen */

                                                Effect effe = new Effect();
                                                effe.setEid(eid);
                                                effe.setPriority(prio);

                                            	/*
                                                effText aus retrieveREffects liefert Zeichenkette, in der  noch
                                                	Mitarbeiter-name ersetzt werden muss.
                                            	*/

                                                Pattern patternM = Pattern.compile("%mitarbeiter");
                                                Matcher matcherM = patternM.matcher(effText);

                                                // The effect text is a template. "%mitarbeiter"
                                                // becomes the employee, "%taet" the activity and
                                                // "%phase" the phase, the last two derived from the
                                                // rule name below.
                                                effText = matcherM.replaceAll(mitarb);
                                                /*
                                                	effText nun ohne %mitarbeiter.
                                                	im folgenden werden noch die Variablen
                                                	%taet und %phase ersetzt
                                                */

                                                // parse Regelnamen: taetigkeit
                                                String taet = "";
                                                // Activity from substrings of the rule name, tested
                                                // in this order: KORR gives Korrektur, REVIEW gives
                                                // Review, anything else gives Erstellung.
                                                if(name.indexOf("KORR") != -1) {
                                                	taet = "Korrektur";
                                                } else if(name.indexOf("REVIEW") != -1) {
                                                	taet = "Review";
                                                } else {
                                                	taet = "Erstellung";
                                                }
                                                patternM = Pattern.compile("%taet");
                                                matcherM = patternM.matcher(effText);
                                                effText = matcherM.replaceAll(taet);

                                                // parse Regelnamen: Phase
                                                String phase = "";
                                                // Phase from the rule name, first match wins: SPEZI,
                                                // then ENTWURF or ENTWERFEN, MODUL or MODSPEZ, CODE
                                                // or CODIEREN, HANDBUCH. No match leaves an empty
                                                // phase. For example, "MODULENTWURF" yields Entwurf
                                                // because that test comes before MODUL.
                                                if(name.indexOf("SPEZI") != -1) {
                                                	phase = "Spezifikation";
                                                } else if((name.indexOf("ENTWURF") > -1) ||
                                                		(name.indexOf("ENTWERFEN") > -1)) {
                                                	phase = "Entwurf";
                                                } else if((name.indexOf("MODUL") > -1) ||
                                                		(name.indexOf("MODSPEZ") > -1)) {
                                                	phase = "Modulentwurf";

                                                } else if((name.indexOf("CODE") > -1) ||
                                                		(name.indexOf("CODIEREN") > -1)) {
                                                	phase = "Code";
                                                } else if(name.indexOf("HANDBUCH") > -1) {
                                                	phase = "Handbuch";
                                                }
                                                patternM = Pattern.compile("%phase");
                                                matcherM = patternM.matcher(effText);
                                                effText = matcherM.replaceAll(phase);

                                            	effe.setText(effText);

                                                effVector.addElement(effe);

                                                // Reduction causes get the same employee, rule name
                                                // and firing date, so their texts are filled in the
                                                // same way as the effect text.
                                                getReductionCause(sort, mitarb, name, effe, lang, game, path, aktdat);

                                            } // if specAid.size() > 0

                                        } //if %mitarb.
                                    } //if data != null
                                } // for(employees

                            } // if type == M

                            else {	// sonstige REffekte
                                // Rule effects of any other type are evaluated once per firing,
                                // without an employee, and their text is used without
                                // substitution.
                                effText	= rs2.getString("effects_lang.text");
                                Vector specAid = LBMGrabber.retrieveSpecAidEvalution(spezHmk, "", 0, mid, game, path, "", "", aktdat, specAidView);
                                if(specAid.size() > 0) {
                                    Effect effe = new Effect();
                                    effe.setEid(eid);
                                    effe.setPriority(prio);
                                    effe.setText(effText);

                                    effVector.addElement(effe);

                                    getReductionCause(sort, "", name, effe, lang, game, path, aktdat);
                                } // if specAid.size() > 0

                            } // a usual REvent - rs2
                        } // while(rs2.next()) (REffects)
                    } // while(rs3.next()) (gefeuerte Regel)
                } // while(rs.next()) (Regeln)
            // Checks that each entry in every SortElement's list is an Effect or a RedCause,
            // printing the stack trace for any other type. Nothing is added to the output here.
            for(int i = 0; i < sort.size(); i++) {
                SortElement sor = (SortElement) sort.elementAt(i);
                Vector out = sor.getSortElement();
                for(int j = 0; j < out.size(); j++) {
                    try {
                        Effect effect = (Effect) out.elementAt(j);
                    } catch(java.lang.ClassCastException c) {

                        try {
                            RedCause cause = (RedCause) out.elementAt(j);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }
                // No effect occurred: the result is a single entry carrying the description's text
                // for this model and language. If that text is missing, a dialog is shown and an
                // empty vector is returned.
                if(sort == null || sort.size() == 0) { // AID ohne Effekte -> spezAID-Text
                    rs = LBMGrabber.retrieveSpecAidText(aiddid, this.mid,  lang);
                    if(rs.next()) {
                        String specAidText = rs.getString("text");
                        Effect e = new Effect();
                        e.setEid(0);
                        e.setPriority(0.0);
                        e.setText(specAidText);
                        SortElement sortelem = new SortElement();
                        sortelem.setEffekt(e);
                        sortelem.setPriority(0.0);
                        result.add(sortelem);
                    } else {
                        JOptionPane.showMessageDialog(null, "Language not available" + " for aid_description " + aiddid);
                    }
                    return result;
                } else {
                    // Ascending sort by reduced priority, then removal of entries with equal
                    // priority, eid and text.
                    Vector sortWithduplictes = sort(sort);


                    ret = eleminateDuplicate(sortWithduplictes);
                    // Reads from the end so the highest priorities come first, stopping once
                    // number entries have been added. With priorities [10, 20, 30, 40, 50] and
                    // number 3, the result is [50, 40, 30]. A number of 0 or less still returns
                    // one entry, because the test follows the first add.
                    int counter = 1;
                    /* hoechstens 'number' Elemente, beginnend mit der hoechsten Prioritaet */
                    for (int j = ret.size() - 1; j >= 0; j--) {
                        result.add(ret.elementAt(j));
                        if(++counter > number)	{
                            break;
                        }
                    }
                    return result;
                }
        } catch (Exception e) {


                // Any failure from a result set or an evaluation ends up here; the caller then
                // gets null.
                e.printStackTrace();
                JOptionPane.showMessageDialog(null, "Exception in focus ");

            }


        return null;
    }	// retrieveExplanation


    /*  Erzeuge ein Element, welches im Falle des Eintretens eines Effektes diesem Effekt die korrespondierenden
     * Reduktionsgruende zuordnet.
     * Im Anschluss wird das Element in den Vektor eingetragen.
     */

    private void getReductionCause(Vector sort, String mitarb, String name, Effect effe, String lang, int game, String path, String aktdat) {
        // Builds one SortElement for an occurred effect. It evaluates every reduction cause of
        // that effect with the same employee and date, attaches the causes that occurred, and
        // stores the reduced priority before appending the element to sort.
        SerializedResultSet rs5 = null;

        // Created before the loop, so an effect with no reduction causes, or none that occurred,
        // is still added with its original priority.
        SortElement sortelem = new SortElement();
        sortelem.setEffekt(effe);
        // Running priority. Each occurred cause lowers the already-reduced value, so the
        // reductions compound rather than add up.
        double prioRed        = effe.getPriority();

        /* wir haben nun einen "eingetretenen" Effekt, hole alle Reduktionsgruende (falls sie vorhanden sind) zu diesem Effekt.
        */

        rs5 = LBMGrabber.retrieveRedCause(effe.getEid(), lang);

        try {
            // Each row supplies the cause's percentage and template text, together with the query
            // and rule that decide whether it occurred.
            while(rs5.next()) {
                int percent = rs5.getInt("redPercent");	//percent value of red_cause
                String redText	= rs5.getString("red_lang.text");
                DebugManager.out("dravitia.client.components.Auswertung", "Reduktionsgrund: " + redText);
                /* 0. fuelle die Parameter, so weit moeglich: */
                SpecAidView specAidView = new SpecAidView();

                specAidView.setSpecificAidId(-1);
                specAidView.setDescription("");
                specAidView.setTitle("");
                specAidView.setDiagram(0);
                specAidView.setLayout(null);
                specAidView.setXaxis("");
                specAidView.setYaxis("");
                specAidView.setEKText("");
                specAidView.setAidDescriptionId(-1);

                /* 1. Massnahme: Erzeuge den Argumentvektor fuer retriveSpecAidEvaluation */

                Vector redCause = new Vector();
                /* 1.a) erzeuge ein kuenstliches Aidinstanz-Element */
                int qid = rs5.getInt("query.qid");
                int rlid = rs5.getInt("rule.rlid");

                AidInstView aidInstView = new AidInstView();
                aidInstView.setAidInstanceId(-1);			// "kuenstliches Element"
                aidInstView.setDescription("");
                aidInstView.setAbbreviation("");
                aidInstView.setPredecessor(0);
                aidInstView.setSpecificAidId(-1);
                aidInstView.setQueryId(qid);
                aidInstView.setRuleId(rlid);


                /* 1.b): fuelle Query-Objekt */

                // geliefert wird nur query.attribute, query.statement
                String attr = rs5.getString("query.attribute");
                String stmt  = rs5.getString("query.statement");

                QueryData queryData = new QueryData();
                queryData.setQueryId(qid);
                queryData.setAttribute(attr);
                queryData.setStatement(stmt);

                /* 1.c): Regel: Kann gleich geliefert werden */
                String zort 	= rs5.getString("zort");
                String op 	= rs5.getString("basic_op");
                double value 	= rs5.getDouble("value_ref_point");
                String textRef	= rs5.getString("text_ref_point");
                String expression = rs5.getString("expression");

                RuleData ruleData = new RuleData();
                ruleData.setRuleId(rlid);
                ruleData.setZorT(zort);
                ruleData.setBasic_operator(op);
                ruleData.setValue_ref_point(value);
                ruleData.setText_ref_point(textRef);
                ruleData.setExpression(expression);

                /* 1.d) fuelle Vector */

                redCause.addElement(aidInstView);
                redCause.addElement(queryData);
                redCause.addElement(ruleData);

                // mitarb and aktdat come from the effect's check. For artefact effects they are
                // empty and simdate.
                Vector specAid = LBMGrabber.retrieveSpecAidEvalution(redCause, "", 0, mid, game, path, "", mitarb, aktdat, specAidView);

                if(specAid.size() > 0) {				// Auswertung liefert einen Eintritt
                    DebugManager.out("dravitia.client.components.Auswertung", "*** Reduktionsgrund eingetreten " + redText);
                    // Example: priority 80 with causes of 25 and 50 percent gives 80 - 20 = 60,
                    // then 60 - 30 = 30, not 80 - 60 = 20.
                    prioRed     = prioRed - (prioRed * percent / 100.0);	// subtract percent of the actual value

                    /*
                     * redText muss noch geparst werden.
                    */

                    Pattern patternM = Pattern.compile("%mitarbeiter");
                    Matcher matcherM = patternM.matcher(redText);

                    // Same template substitution as for rule effects. With an empty rule name the
                    // activity is Erstellung and the phase is empty.
                    redText = matcherM.replaceAll(mitarb);

                    // parse Regelnamen: taetigkeit
                    String taet = "";
                    if(name.indexOf("KORR") != -1) {
                    	taet = "Korrektur";
                    } else if(name.indexOf("REVIEW") != -1) {
                    	taet = "Review";
                    } else {
                    	taet = "Erstellung";
                    }
                    patternM = Pattern.compile("%taet");
                    matcherM = patternM.matcher(redText);
                    redText = matcherM.replaceAll(taet);

                    // parse Regelnamen: Phase
                    String phase = "";
                    if(name.indexOf("SPEZI") != -1) {
                    	phase = "Spezifikation";
                    } else if((name.indexOf("ENTWURF") > -1) ||
                    		(name.indexOf("ENTWERFEN") > -1)) {
                    	phase = "Entwurf";
                    } else if((name.indexOf("MODUL") > -1) ||
                    		(name.indexOf("MODSPEZ") > -1)) {
                    	phase = "Modulentwurf";

                    } else if((name.indexOf("CODE") > -1) ||
                    		(name.indexOf("CODIEREN") > -1)) {
                    	phase = "Code";
                    } else if(name.indexOf("HANDBUCH") > -1) {
                    	phase = "Handbuch";
                    }
                    patternM = Pattern.compile("%phase");
                    matcherM = patternM.matcher(redText);
                    redText = matcherM.replaceAll(phase);

                    // Only causes that occurred are attached, each with its percentage and its
                    // filled-in text.
                    RedCause r = new RedCause();
                    r.setRedPercent(percent);
                    r.setRedText(redText);
                    sortelem.addRedCause(r);
                } // if specAid.size() > 0
            } // while(rs5.next)

               // Set after all causes are processed, so the priority used for sorting reflects
               // every reduction.
               sortelem.setPriority(prioRed);

            sort.addElement(sortelem);
        } catch (Exception e) {
            // An exception while reading causes skips the append above, so that effect does not
            // appear in sort.
            JOptionPane.showMessageDialog(null, "Fehler in getReductionCauses ");
            e.printStackTrace();
        }

    } // getReductionCause

    /* retrieveExplanationcandidates: get all not-yet executed, but
     * executeable artifact class structure elements
     * parameter:
     * TournamentData inputTournamentData : TournamentID und ModelInstanceID
     * gameid : ProzessID
     * lang: Language
     * returns the ExplView objects of all analyseable candidates
     *
     */
    @Override
    public Vector retrieveExplanationcandidates(TournamentData 	inputTournamentData, int gameid, String lang, String path) {
        // Returns ExplView entries for every analysis candidate of the model that currently
        // evaluates non-empty, each tagged with its nesting depth. A passing candidate is followed
        // immediately by its own passing sub-candidates, giving a depth-first list. It also stores
        // the model id in mid for later explanation calls.
        Vector specAid = new Vector();
        Vector result = new Vector();
        Stack mystack = new Stack();
        boolean finished = true;
        int game = gameid, level = 0;
        SerializedResultSet rs = new SerializedResultSet(), rs2 = null, rs3 = null;

        String specAidDescr = "";

        // Ueberpruefe, dass die Daten vollstaendig sind
        if(inputTournamentData.getTournamentId() == 0)
            JOptionPane.showMessageDialog(null, "Fehlender Parameter in 'Explanation: Hole alle Analysekandidaten': TournamentId ");

        // Like the tournament check before it, each of these checks only shows a dialog; execution
        // continues regardless.
        if(inputTournamentData.getModelInstanceId() == 0)
            JOptionPane.showMessageDialog(null, "Fehlender Parameter in 'Explanation: Hole alle Analysekandidaten': ModelInstanceId ");

        if(lang == null || lang.isEmpty())
            JOptionPane.showMessageDialog(null, "Fehlender Parameter in 'Explanation: Hole alle Analysekandidaten': game ");

        if(gameid == -1)
            JOptionPane.showMessageDialog(null, "Fehlender Parameter in 'Explanation: Hole alle Analysekandidaten': game ");

        try {

            // Retrieve Mid from tournament and model instance (inputTournamentData)
            rs = LBMGrabber.retrieveMid(inputTournamentData);

            // Without a mid row nothing is searched and an empty vector is returned after the
            // dialog.
            if(rs.next()) {	 // if a mid was found
                    int mid = rs.getInt("mid");
                    this.setMid(mid);

                    //Search all candidates to explanations
                    rs = LBMGrabber.retrieveAnalyseCandidates(lang,  mid);

                    // Depth-first walk over result sets, using mystack instead of recursion. When
                    // a candidate passes, the current result set is pushed and its sub-candidates
                    // are read next. When a result set runs out, the parent is popped and reading
                    // resumes after the candidate that passed. The loop ends after an iteration
                    // that began with an empty stack and pushed nothing.
                    do {
                        if(mystack.isEmpty()) {
                            finished = true;
                        }
                         // rs may be replaced inside this loop, so the next row read can come from
                         // the sub-candidate set just fetched.
                         while(rs.next()) {

                             String analCand = rs.getString("description");
                             int analCandId = rs.getInt("aiddid");


                            // Get the specific AID id (spaidid) of an artefact analysis candidate
                            rs2 = LBMGrabber.retrieveSpecAid(analCandId);
                            // Only the first specific AID row of the candidate is used.
                            rs2.next();
                            int spaidid = rs2.getInt("specific_aid.spaidid");
                            specAidDescr = "analyseable";

                            /* 1. Erzeuge einen Specificaidview fuer den Kandidaten */
                            SpecAidView specAidView = new SpecAidView();
                            specAidView.setSpecificAidId(spaidid);
                            specAidView.setDescription(specAidDescr);
                            specAidView.setTitle("");
                            specAidView.setDiagram(0);
                            specAidView.setLayout(null);
                            specAidView.setXaxis("");
                            specAidView.setYaxis("");
                            specAidView.setEKText("");
                            specAidView.setAidDescriptionId(analCandId);



                            /* 2. Fuelle Objekte, um zu pruefen, ob der Kandidat auswertbar ist.
                             *    a) Aidinst-Vektor
                            */

                            rs3 = LBMGrabber.retrieveAidInst(spaidid);
                            Vector spezHmk = new Vector();

                            // Collects one AidInstView, QueryData and RuleData triple per instance
                            // of the specific AID, keeping predecessor links, so the whole
                            // structure is evaluated in a single call.
                            while(rs3.next()) { // fuer alle Elemente dieses Artifikatsklassensubgraphen
                                    int instid = rs3.getInt("instid");
                                    int predec = rs3.getInt("predecessor");
                                    int qid = rs3.getInt("qid");
                                    int rlid = rs3.getInt("rlid");

                                    /* a) Erzeuge das aktuelle Aidinstanz-Element */
                                    AidInstView aidInstView = new AidInstView();
                                    aidInstView.setAidInstanceId(instid);
                                    aidInstView.setDescription("");
                                    aidInstView.setAbbreviation("");
                                    aidInstView.setPredecessor(predec);
                                    aidInstView.setSpecificAidId(spaidid);
                                    aidInstView.setQueryId(qid);
                                    aidInstView.setRuleId(rlid);
                                    /* b) Erzeuge Query */

                                    // geliefert wird nur query.attribute, query.statement
                                    String attr = rs3.getString("attribute");
                                    String stmt  = rs3.getString("statement");

                                    QueryData queryData = new QueryData();
                                    queryData.setQueryId(qid);
                                    queryData.setAttribute(attr);
                                    queryData.setStatement(stmt);



                                    /* c) Erzeuge rule */

                                    String zort 	= rs3.getString("zort");
                                    String op 	= rs3.getString("basic_op");
                                    double value 	= rs3.getDouble("value_ref_point");
                                    String text 	= rs3.getString("text_ref_point");
                                    String expression = rs3.getString("expression");

                                    RuleData ruleData = new RuleData();
                                    ruleData.setRuleId(rlid);
                                    ruleData.setZorT(zort);
                                    ruleData.setBasic_operator(op);
                                    ruleData.setValue_ref_point(value);
                                    ruleData.setText_ref_point(text);
                                    ruleData.setExpression(expression);

                                    spezHmk.addElement(aidInstView);
                                    spezHmk.addElement(queryData);
                                    spezHmk.addElement(ruleData);

                            }//while

                            /*
                             * Aufruf retrieveSpecAidEvalution mit dem Vektor spezHmk fuer alle Elemente
                             * der Artefaktklasse und dem specAidView.
                             * Datum ist das aktuelle Simdat, Mitarbeiter ist leer.
                            */
                            specAid = LBMGrabber.retrieveSpecAidEvalution(spezHmk, "", 0, mid,  game, path, "", "", simdate, specAidView);

                            // A non-empty result marks the candidate as analysable at the current
                            // depth.
                            if(specAid.size() > 0) {
                                /* 4. Analyseerhebung ist moeglich. Erzeuge ExplView-objekt auf freies Element. */
                                ExplView explView = new ExplView();
                                explView.setAnalCandId(analCandId);
                                explView.setDescription(analCand);
                                explView.setLevel(level);

                                result.addElement(explView);

                                /* 5. suche im Anschluss nach spezialisierenden views des aktuellen Kandidaten */

                                mystack.push(rs);
                                level++;
                                finished = false;
                                rs = LBMGrabber.retrieveSubAnalyseCandidates(analCandId, lang, mid);


                            }	// if(specAid.size() > 0)
                        }	// while analysekandidaten

                    // Runs when the current result set is exhausted. It goes back one depth and
                    // restores the parent set.
                    level--;
                    rs = (SerializedResultSet) mystack.pop();
                    } while(!finished);

            }	// if

            else
                JOptionPane.showMessageDialog(null, "Interner Fehler, bitte neu anmelden! ");
        }   // try
        catch(Exception ex) {
            JOptionPane.showMessageDialog(null, "Fehler in retireveEvalCandidates ");
            ex.printStackTrace();
        }

        return result;
    } // retrieveExplanationcandidates

    /* Eliminiere gleiche Effekte
     */
    private Vector eleminateDuplicate(Vector sortfield) {
        // Keeps, from a list sorted by priority, only the last of any entries that share priority,
        // effect id and effect text, so the ascending order is preserved. It is called only with a
        // non-empty list.
        Vector result = new Vector();
        SortElement verglFeld = new SortElement();
        SortElement aktFeld = new SortElement();

        boolean duplicate = false;

        // Stops before the last index because the last element has nothing after it to compare
        // with; it is added unconditionally below.
        for(int i = 0; i < sortfield.size()-1; i++) {
            duplicate = false;
            aktFeld = (SortElement) sortfield.elementAt(i);
            for(int j = i+1; j < sortfield.size(); j++) {
                verglFeld = (SortElement) sortfield.elementAt(j);
                // Both the priority after reduction and the text after substitution must match, so
                // the same effect for two employees, or with different reductions, is kept twice.
                if(        (aktFeld.getPriority() == verglFeld.getPriority())
                        &&(aktFeld.getEffect().getEid() == verglFeld.getEffect().getEid())
                        &&(aktFeld.getEffect().getText().equals(verglFeld.getEffect().getText() ))) {
                    duplicate = true;
                    break;
                }
            }
            if(duplicate == false) {
                result.add(sortfield.elementAt(i));
            }
        }
        // For a single-element list the loop above does nothing, and this line returns that one
        // element.
        result.add(sortfield.elementAt(sortfield.size()-1));
        return result;
    }



    /*************************************************************************
    ***********************   S o r t i e r u n g ***************************
    *************************************************************************/
    /** sortiert einen Vektor mit SortElementen aufsteigend nach ihrem Prioritaetswert */
    private Vector sort(Vector sortfield) {
        // Returns the given vector itself when it is null or has fewer than two elements;
        // otherwise it returns a new vector in ascending priority order.
        Vector result = new Vector();
        if(sortfield == null || sortfield.size() < 2)	{
            return sortfield;
        }
        SortElement eArray[] = new SortElement[sortfield.size()];
        for(int i = 0; i < sortfield.size();  i++)	{
            eArray[i] = (SortElement) sortfield.elementAt(i);
        }
        // Sorts the array in place; the returned reference is the same array.
        SortElement eSort[] = sort(eArray,0,eArray.length-1);

        for(int i = 0; i < eSort.length;  i++)	{
            result.addElement(eSort[i]);
        }
        return result;
    }

    /* Quicksort-Algorithmus */
    private SortElement[] sort(SortElement[] eArray, int lo, int hi)
    {
        // Quicksort on eArray[lo..hi] by getPriority, ascending. lo and hi move inward while lo0
        // and hi0 keep the original bounds for the recursive calls.
        int hi0 = hi;
        int lo0 = lo;
        if (hi0 > lo0)
        {
            // Middle element as pivot. Its priority is copied to a local variable because the
            // element itself may be swapped during partitioning.
            SortElement e = eArray[(lo0 + hi0)/2];
            double mid = e.getPriority();
            // Hoare-style partition: advance lo past smaller priorities, retreat hi past larger
            // ones, and swap when they have not crossed, so equal priorities can end up on either
            // side.
            while (lo <= hi)
            {
                    while( (lo < hi0) && (eArray[lo].getPriority() < mid )  )
                    {
                        ++lo;
                   }

                    while( (hi > lo0) && (eArray[hi].getPriority()> mid) )
                   {
                        --hi;
                   }

                    // Stepping both indices after the swap guarantees progress even when both
                    // elements equal the pivot.
                    if (lo <= hi)
                    {
                        swap(eArray, lo, hi);
                        ++lo;
                        --hi;
                   }
            }
            // After partitioning, lo0..hi holds values no larger than the pivot and lo..hi0 values
            // no smaller; each side with more than one element is sorted recursively.
            if (lo0 < hi)
                sort(eArray, lo0, hi);

            if (lo < hi0)
                sort(eArray, lo, hi0);
        }
        else{return eArray;}
        return eArray;
    }

    /* Hilfemethode fuer Quicksort fnct. */
    private void swap(SortElement[] eArray, int i, int j)
    {
        SortElement t;
        t = eArray[i];
        eArray[i] = eArray[j];
        eArray[j] = t;
    }


    @Override
    public void setReceived(boolean value) {

		// Stores the flag only; no other logic in this class depends on it.
		received = value;

	}

    @Override
    public void setResult(Vector result) {
    	// Stored by reference; getResult hands the same vector back.
    	receivedResult = result;
    }

    public Vector getResult() {
    	return receivedResult;
    }

    public boolean getReceived() {
    	return received;
    }


}	//class Focus
