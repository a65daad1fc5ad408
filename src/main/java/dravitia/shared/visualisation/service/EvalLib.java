package dravitia.shared.visualisation.service;

import dravitia.exception.DBAccessLayerException;
import dravitia.shared.communication.content.AidInstView;
import dravitia.shared.communication.content.QueryData;
import dravitia.shared.communication.content.RuleData;

import debugmanager.DebugManager;

import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;
import java.util.Vector;

/**
 * Evaluates rule comparisons on values read from the database; the only state kept is aiddid_,
 * which appears only in the performance log lines.
 */
public class EvalLib {
private int aiddid_= -1;
    public EvalLib() {
    }

    public void setAiddid(int aiddid){
      aiddid_=aiddid;
    }

    public int getAiddid(){
      return aiddid_;
    }

	/**
	 * Dispatches on which of the rule's ZorT and basic operator are set. Both set compares now;
	 * only the operator set stores the values for the next call; neither set compares against what
	 * a previous call stored. ZorT set without an operator leaves res null.
	 */
	public EvalResult analyseResult(RuleData rule, QueryData query,
			                        AidInstView aidInst, Vector values, EvalResult prev) throws Exception {

    EvalResult res = null;
	String zort=rule.getZorT();
	String op=rule.getBasic_operator();

	// Empty input short-circuits before any dispatch: the result is an empty vector, the
	// assessment keeps its default, and prev is not touched.
	if(values.size()<=0){
          EvalResult nix = new EvalResult();
          nix.setResult(new Vector<Object>());
          return nix;
	}

	//Zu behandelnde Faelle:
	if(zort!=null && op!=null){     //es gibt eine aktuelle Regel, die geprueft werden muss!

		res = case_zort_and_op(rule, query, aidInst, values, prev);

	}else if(zort==null && op!=null){     //keine Regel aber mit Operator

		res = case_no_zort(rule, query, aidInst, values, prev);

	}else if(zort==null && op==null){     //keine Regel und kein Operator

		res = case_no_zort_and_no_op(rule, query, aidInst, values, prev);

	}//fi

  return res;

	}

/**
 * Wertet die erste Zeile des ResultSets aus; der Zugriff erfolgt ueber den Spaltennamen.
 */
public Vector analyseQuery (ResultSet resultSet, String stmt) throws DBQueryException{

		//notwendige lokale Variablendeklaration:
		String stmt_neu = stmt;
		String select = "";
		String sub = "";
		String aggregation="";

		Vector result = new Vector();
		// The document marker is tested first, so a statement that also mentions s_relation.gid is
		// still read from the value column.
		int e = stmt.indexOf("zarmstype.eorr = \"E\"");
		int r = stmt.indexOf("s_relation.gid");

		if (e > -1) {
			//evaluate_document
			select = "value";
		}

		else if(r > -1) {
			// evaluate_reference

			/*
			 * Aggregationsfunktionen? und zwar min oder max oder count
			 */
			//Parsen des statements: Attribut zwischen select und from bestimmen


			if (stmt_neu.indexOf("command") == -1){			
    		select = "Beschaeftigt";
			}
			
			else {			
    		select = "Eingestellt";
			}
        
			// The statement must contain lowercase "select" before "from". Otherwise substring
			// throws here, outside the try below. The +7 skips "select" and the following space.
			int teilstring = stmt_neu.indexOf("select");
			int teilstring2 = stmt_neu.indexOf("from");
			sub = stmt_neu.substring(teilstring+7, teilstring2);

			// The first attribute name found wins, so the order of these tests matters when
			// several names occur in the select list.
			if(sub.indexOf("document") > -1 ){
					select = "document";
			}else if(sub.indexOf("person") > -1 ){
					select = "person";
			}else if(sub.indexOf("customer") > -1 ){
					select = "customer";
			}else if(sub.indexOf("reference_doc") > -1 ){
					select = "reference_doc";
			}else if(sub.indexOf("completion_date") > -1 ){
					select = "completion_date";
			}else if(sub.indexOf("starting_date") > -1 ){
					select = "starting_date";
			}else if(sub.indexOf("value") > -1 ){
					select = "value";
      }
			else{
					//sollte eigentlich nie erreicht werden
					DebugManager.err("dravitia.db.DBAccessLayer:hmk", "Problem mit Parsen von select");
					// Every path through this chain either sets select or throws, so the defaults
					// chosen above never reach getString.
					throw new DBQueryException("Fehler in "+"evaluate_specAid" + ": "+
								"Ein Attribut im SELECT-Teil der Abfrage kann nicht behandelt werden!");
			}

				/*Aggregationsfunktionen beachten*/

        DebugManager.out("dravitia.db.DBAccessLayer:hmk", "sub: " + sub);
        if((sub.indexOf("count") > 0) || (sub.indexOf("Count") > 0) || (sub.indexOf("COUNT") > 0) ){
            aggregation = "count";
        }else if((sub.indexOf("min") > 0) || (sub.indexOf("Min") > 0) || (sub.indexOf("MIN") > 0) ){
            aggregation = "min";
      } else if((sub.indexOf("max") > 0) || (sub.indexOf("Max") > 0) || (sub.indexOf("MAX") > 0) ){
            aggregation = "max";
      }

		}

		else {
			// evaluate_completion
			//ersetze das select mit start_date oder value

			int teilstring = stmt_neu.indexOf("select");
			int teilstring2 = stmt_neu.indexOf("from");
			sub = stmt_neu.substring(teilstring+7, teilstring2);
			// When both names occur, value wins because it is tested second. When neither occurs,
			// select stays empty, getString fails, and the catch returns an empty vector.
			if(sub.indexOf("start_date") > -1 ){
					select = "start_date";
			}
			if(sub.indexOf("value") > -1 ){
					select = "value";
			}

		}//else


		/*
			Meist wird nur das erste Feld gebraucht: es wird schnell zugegriffen
			und das ResultSet gleich geschlossen.
		*/



		try {

			// Only the first row is read, so for multi-row results the remaining rows are ignored.
			boolean moreRecords = resultSet.next();

			if(!moreRecords){
				resultSet.close();
				return new Vector();
			}//if

			String str="";

			if(aggregation!=""){
					DebugManager.out("dravitia.db.DBAccessLayer:hmk", "Aggregation: BEHANDLUNG FEHLT NOCH");
			}else{
				str = resultSet.getString(select);

				if(str!=null){
					int pos = str.indexOf(".");
					//at most two digits behind the decimal
					if(pos!=-1 && pos+3<str.length()){
						// Truncates to two decimals without rounding: "12.3456" becomes "12.34",
						// while "12.3" and "12.34" are kept as they are.
						str = str.substring(0,pos+3);
					}//fi
				}//fi

				result.add(str);
				//Man arbeitet hier jeweils nur mit der ersten Zeile -
				//falls aggregation oder anders und Zeilenanzahl >1 gibt es hier falsche result-Zeile
			}//else

		} catch (Exception e1) {
		  //wenn select nicht erfuellt werden kann (wegen bedingungen bei where)
			//auf keinem fall hart abbrechen!!!
			//aber Fehler in der Eingabe sind unbeding zu beachten
		  e1.printStackTrace();
		  DebugManager.out("dravitia.db.DBAccessLayer:hmk", "HMK keine Daten vorhanden");
		  return new Vector();
		}

		return result;

	}//analyseQuery



	public EvalResult case_zort_and_op(RuleData rule, QueryData query,
				AidInstView aidInst, Vector values, EvalResult prev) throws Exception {

		boolean assessment=false;
		String stmt_value = "";
		EvalResult res = null;;
		String zort=rule.getZorT();
		String op=rule.getBasic_operator();
		Vector value_vector = new Vector();

		if(zort!=null && op!=null){     //es gibt eine aktuelle Regel, die geprueft werden muss!

				String attr=query.getAttribute();
				String in_abbr=aidInst.getAbbreviation();

				// Only the first value goes into the result vector and into the numeric or date
				// comparison.
				stmt_value=(String)values.get(0);

				Vector stmt_value_vector = new Vector();
				double value_ref_point=rule.getValue_ref_point();
				String text_ref_point=rule.getText_ref_point();

				DebugManager.out("dravitia.db.DBAccessLayer:hmk", "******");
				DebugManager.out("dravitia.db.DBAccessLayer:hmk", "Fall 1");
				DebugManager.out("dravitia.db.DBAccessLayer:hmk", "******");

				DebugManager.out("dravitia.db.DBAccessLayer:hmk", "stmt_value kommt in den Vector: "+stmt_value);
				// Fixed five-entry layout: placeholder, attribute, abbreviation, first value,
				// placeholder. The placeholders are the strings "null" and "0.0".
				value_vector.add("null"); //nicht aidiid - es geht erst weiter nach zoret
				value_vector.add(attr);
				value_vector.add(in_abbr);
				value_vector.add(stmt_value);
				value_vector.add("0.0"); //nicht ableiddiid - es geht erst weiter nach zeret

				stmt_value_vector.addElement(stmt_value);

				// Z and T are matched case-insensitively; any other ZorT throws instead of
				// yielding a result.
				if (zort.equalsIgnoreCase("Z")){

						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "evalInstanceValue: ");
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "stmt_value: "+stmt_value);
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "operator: "+op);
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "value_ref_point: "+value_ref_point);
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

						//prüfen, ob aktueller Eintrag ein Datum ist:

						if (checkIfValidDate(stmt_value)) {
							  String date_info = rule.getDateInfo();
								assessment=evalInstanceDate(stmt_value, op, value_ref_point, date_info);
						} else {
								assessment=evalInstanceValue(stmt_value,op, value_ref_point);
						}

				}else if (zort.equalsIgnoreCase("T")){

						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "evalInstanceText: ");
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "stmt_value_vector: "+stmt_value_vector.firstElement());
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "operator: "+op);
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "text_ref_point: "+text_ref_point);
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");

						//prüfen, ob aktueller Eintrag ein Datum ist:
						if (checkIfValidDate(stmt_value)) {
								assessment=evalInstanceText(stmt_value_vector, op, text_ref_point);
						} else {
								assessment=evalInstanceText(values, op, text_ref_point);
						}

				} else {


		DebugManager.out("Performance.FPEEREval","- HMK "+aiddid_+" EVALOK exception "+
			               "Nicht erlaubten Eintrag");
		DebugManager.err("dravitia.db.DBAccessLayer:hmk", "zort enthaelt einen nicht erlaubten Eintrag!");
		throw new DBAccessLayerException("FEHLER in "+"evaluate_specAid"+": " +
                                     "zort enthaelt einen nicht erlaubten Eintrag: "+zort);
				}//else

				res = new EvalResult();
				res.setAssessment(assessment);
				res.setResult(value_vector);

		}

		return res;

	}

	/**
	 * Eine Methode die ueberprueft ob ein String ein gueltiges sql Datum enthaelt
	 *
	 * !!! Achtung Vorsicht mit Uebergabe von TextInhalten - wird hier als Datum interpretiert.
	 * !!! Sinnvollerweise ist vorher zu pruefen ob String ein Text ist und nicht erst hier...
	 *
	 * @param s Der zu ueberpruefende String
	 * @return  true wenn der String ein Datum enthaelt
	 *          false wenn der String kein Datum enthaelt
	 */
	boolean checkIfValidDate(String s) {
			boolean isValid = true;
			DateFormat df = null;
			// The separator decides the pattern. Parsing is non-lenient, so "2023-02-30" is
			// rejected instead of rolling over into March.
			if (s.indexOf("-") >=0 ) {
					df = new SimpleDateFormat("yyyy-MM-dd");
			} else {
					df = new SimpleDateFormat("yyyy/MM/dd");
			}
			df.setLenient(false);
			try {
				df.parse(s);
			} catch (ParseException pe) {
				isValid = false;
				Date myDate = null;
			}
			return isValid;
	}


	public EvalResult case_no_zort(RuleData rule, QueryData query, AidInstView aidInst,
				Vector values, EvalResult prev) throws Exception {

		String zort=rule.getZorT();
		String op=rule.getBasic_operator();
		Vector saved_values=new Vector();
		EvalResult res=null;

		if(zort==null && op!=null){     //keine Regel, aber Operator vorhanden

				DebugManager.out("dravitia.db.DBAccessLayer:hmk", "*****");
				DebugManager.out("dravitia.db.DBAccessLayer:hmk", "Fall2");
				DebugManager.out("dravitia.db.DBAccessLayer:hmk", "*****");
				DebugManager.out("dravitia.db.DBAccessLayer:hmk", "****************************");
				DebugManager.out("dravitia.db.DBAccessLayer:hmk", "**FUeGE WERT/OPERATOR HINZU**");
				DebugManager.out("dravitia.db.DBAccessLayer:hmk", "****************************");

				// The order here is a contract with case_no_zort_and_no_op: it reads the element
				// at size-2 as this values Vector and the element at size-1 as the operator
				// String.
				saved_values.add(values);
				saved_values.add(op);

				res = new EvalResult();
				// prev must be non-null here; its assessment is carried through unchanged.
				res.setAssessment(prev.getAssessment());
				res.setResult(saved_values);

		} //if

		return res;

	}


	public EvalResult case_no_zort_and_no_op(RuleData rule, QueryData query, AidInstView aidInst,
				Vector values, EvalResult prev) throws Exception {
		String zort=rule.getZorT();
		String op=rule.getBasic_operator();
		boolean assessment=false;
		EvalResult res=null;

		if(zort==null && op==null){             //keine Regel und kein Operator

				int size = -1;
				Vector saved_values=prev.getResult();
				String stmt_value="";

				//mehrere Attributwerte zu einer Kommaliste zusammenfassen

				for(int i = 0; i < values.size(); i++){
						if(i==values.size()-1){
								stmt_value = stmt_value + values.get(i);
						}else{
								stmt_value = stmt_value + values.get(i) + ",";
						}//else
				}//for

				DebugManager.out("dravitia.db.DBAccessLayer:hmk", "*****");
				DebugManager.out("dravitia.db.DBAccessLayer:hmk", "Fall3");
				DebugManager.out("dravitia.db.DBAccessLayer:hmk", "*****");

				//Anzahl der gespeicherten Eintraege
				size = saved_values.size();
	 			// At least one stored values/operator pair from an earlier call is required;
	 			// otherwise this throws.
	 			if(size>=2){
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "evalInstance: ");
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "gesp.WERT: "+(Vector)saved_values.elementAt(size-2));
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "gesp.OP: "+(String)saved_values.elementAt(size-1));
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "stmt_value: "+stmt_value);
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
						assessment=evalInstance((Vector)saved_values.elementAt(size-2),
													(String)saved_values.elementAt(size-1),stmt_value);
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "Eintraege wieder geloescht! ");
						DebugManager.out("dravitia.db.DBAccessLayer:hmk", "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!");
				}else{

						                DebugManager.out("Performance.FPEEREval","- HMK "+aiddid_+" EVALOK exception "+
			                                          "Fehlen benoetigte Elemente");
                    DebugManager.err("dravitia.db.DBAccessLayer:hmk", "Im value_vector fehlen benoetigte Elemente!");
                    throw new DBAccessLayerException("FEHLER in "+"evaluate_specAid_without_rule"+": " +
                                               "Im Vektor fehlen die Elemente der vorherigen Instanz!");
				}//else

				//loescht letzte beiden Daten...weil jeweils entnommen
				saved_values.remove(size-1);
				saved_values.remove(size-2);


				res = new EvalResult();
				res.setAssessment(assessment);
				// The stored pair has been used up, so no result is passed on.
				res.setResult(null);

		}//if

		return res;

	}

    /**
    *  Methode wird aufgerufen wenn die aktuelle bearbeitete Regel einen Vergleichsoperator hat
    *
    *  @param Vector stmt_value	Besteht aus dem Datenbankabfragewert oder aus dem "Zwischenergebnis"
    *  bei Abfragen<br> mit mehrereren operatoren.
    *  @param String op        Besteht aus dem entsprechendem Vergleichsoperator.
    *  @param String text      Besteht aus einem "Vergleichsstring" den man mit operator und stmt_value vergleicht
    */
    public static boolean evalInstance(Vector stmt_value, String op, String text) throws Exception{

    		boolean bool = false;
        String str_stmt_value = "";

        //Unterscheidung zu evalInstanceValue/Text
        if(op.equalsIgnoreCase("IN") || op.equalsIgnoreCase("ALL IN") ||
                   op.equalsIgnoreCase("NOT IN") ||  op.equalsIgnoreCase("==") ||
                        op.equalsIgnoreCase("!=") ||
                              op.equalsIgnoreCase("SET") ||  op.equalsIgnoreCase("NOT SET") ){

            // Set and equality operators compare as text; only the remaining operators read just
            // the first value.
            bool = evalInstanceText(stmt_value, op, text);

        }else{

            // Annahme: es wird nur ein Vector uebergeben,
            // von dem nur der erste abgefragte Wert verwendet wird
           	if(stmt_value.size()>0)
                    str_stmt_value=(String)stmt_value.firstElement();

            // BEFORE and AFTER compare the first value with the date in text, shifted by 0 days.
            if(op.equalsIgnoreCase("BEFORE") || op.equalsIgnoreCase("AFTER")){
            		bool = evalInstanceDate(str_stmt_value, op, 0.0, text);
            }
            else {
            		// text must parse as a double, otherwise a NumberFormatException propagates.
            		double wert = Double.parseDouble(text);
            		bool = evalInstanceValue(str_stmt_value, op, wert);
            }

        }//else

		return bool;

	}

    /**
    *  Methode wird aufgerufen wenn die aktuell bearbeitete Regel einen Vergleichsoperator hat
	*  und die abgefragte Attributsinstanz den Typ Datum hat.(dazu muss man aus dem operator schliessen koennen <BR>
	*  was man fuer eine Vergleichsinformation benutzen moechte.
    *  @param String stmt_value Besteht aus dem Datenbankabfragewert oder dem "Zwischenergebnis" bei Abfragen<BR>
    *                           mit mehrereren operatoren
    *  @param String op operator Besteht aus dem Vergleichsoperator der die Vergleichsart angibt
    *  @param double value Anzahl Tage, um die das Datum aus stmt_value verschoben wird
	*  @param String date_info Besteht aus dem Wert der den eigentlichen Vergleichswert enthaelt
    *  @return boolean bestimmt ob operator und der gemachte Vergleich stimmen
    */
    public static boolean evalInstanceDate(String stmt_value, String op, double value, String date_info) throws Exception{

        		boolean bool = false;
            	Calendar projektdatum = null;

                if ("".equals(date_info))
                		throw new DBAccessLayerException("Vergleichsdatum ist leer!!!");

        			projektdatum = Calendar.getInstance();
        			// stmt_value must be in yyyy-[m]m-[d]d or yyyy/[m]m/[d]d form, or valueOf throws
        			// IllegalArgumentException.
        			java.sql.Date beginn_datum = java.sql.Date.valueOf(stmt_value.replace('/', '-'));
        			projektdatum.setTime(beginn_datum);
        			// The shift is truncated to whole days: 2.9 moves by 2. For example,
        			// 2020-01-30 plus 3 days is 2020-02-02.
        			projektdatum.add(Calendar.DATE, (int)value);

            	//yyyy/MM/dd in yyyy-MM-dd umwandeln
            		if (date_info.indexOf("/")>=0) {
            			// Expects exactly year/month/day; "2021/5/7" becomes "2021-5-7", which
            			// valueOf accepts.
            			StringTokenizer akt_datum = new StringTokenizer(date_info, "/");
            			String jahr = akt_datum.nextToken();
            			String monat = akt_datum.nextToken();
            			String tag = akt_datum.nextToken();
            			date_info = jahr+"-"+monat+"-"+tag;
            		}
            		java.sql.Date aktuell = java.sql.Date.valueOf(date_info);

                /*soll alle instanzen finden, die vor dem aktuellen Datum liegen*/
                if (op.equalsIgnoreCase("BEFORE")) {

                        if (projektdatum.getTime().before(aktuell)) bool = true;
                        else bool = false;

                /*soll alle instanzen finden, die nach oder gleich dem aktuellen Datum liegen*/
                } else {

                        if (projektdatum.getTime().after(aktuell) ||
                                projektdatum.getTime().equals(aktuell))
                            bool = true;
                        else bool = false;

                }

          return bool;


    }


    /**
    *  Methode wird aufgerufen wenn die aktuelle bearbeitete Regel einen Vergleichsoperator hat
	*  und die abgefragte Attributsinstanz einen Zahlenwert hat.
    *  @param stmt_value Besteht aus dem Datenbankabfragewert oder dem "Zwischenergebnis" bei Abfragen<BR>
    *                    mit mehrereren operatoren
    *  @param op   Besteht aus dem Vergleichsoperator der die Vergleichsart angibt
    *  @param value Vergleichswert, mit dem stmt_value verglichen wird
    *  @return boolean bestimmt ob operator und der gemachte Vergleich stimmen
    */
    public static boolean evalInstanceValue(String stmt_value, String op, double value) throws Exception{

        boolean bool = false;
        double new_value = -1;

		// A non-numeric stmt_value throws a NumberFormatException.
		new_value = Double.parseDouble(stmt_value);

        /*stimmt die Bedingung gehoert die Instanz zum richtigen prop*/
		if (op.equals("<")) { if (new_value < value) bool = true;}
			else if (op.equals("<=") || op.equals("=<")) { if (new_value <= value) bool = true;}
				else if (op.equals(">")) { if (new_value > value) bool = true;}
					else if (op.equals(">=") || op.equals("=>")) { if (new_value >= value) bool = true;}
						else if (op.equals("==") || op.equals("=")) { if (new_value == value) bool = true;}
							else if (op.equals("!=")) { if (new_value != value) bool = true;}

	return bool;

     }


    /**
    *  Methode wird aufgerufen wenn die aktuell bearbeitete Regel einen
	*  der folgenden Vergleichsoperatoren hat: IN, ALL IN, NOT IN, ==, !=, NOT SET, SET
    *  @param stmt_value Besteht beim erstmaligen Start aus einem Wert oder Wertelisteelement<BR>
    *                    -> keine "Zwischenergebnisse" hier!!
    *  @param op operator  Besteht aus einem der oben benannten Operatoren
    *  @param text  Vergleichsstring, meist Kommaliste, eventuell auch einfacher String
    *  @return boolean bestimmt ob operator und der gemachte Vergleich stimmen
    */
    public static boolean evalInstanceText(Vector stmt_value, String op, String text) throws Exception{

        /*bool ist das Wahrheitsflag*/
        /*elem1 ist das aktuelle Element aus stmt_value,
	      elem2 das aktuelle Element der Kommaliste aus text*/
        boolean bool = false;
        String elem1 = "";
        String elem2 = "";
        String str = "";
        String elem = "";

		if (stmt_value != null) {
            DebugManager.out("dravitia.db.DBAccessLayer", " Vector  - op: "+stmt_value+", "+ op);
            DebugManager.out("dravitia.db.DBAccessLayer", " Vectorlaenge "+stmt_value.size());
        } else {
            DebugManager.out("dravitia.db.DBAccessLayer", "Vector - op ist null!");
        }

        // IN is true if any value matches any comma token, ignoring case. Tokens are not trimmed,
        // so in "a, b" the second token is " b".
        if (op.equals("IN")) {
			/*ist der element einer der Werteliste??*/

            for (int i=0; i<stmt_value.size(); i++) {
                   elem1 = ((String) stmt_value.elementAt(i));
				   StringTokenizer liste1 = new StringTokenizer(text, ",");
				   while (liste1.hasMoreElements()) {
						elem2 = liste1.nextToken();
						if (elem1.equalsIgnoreCase(elem2)) bool = true;
				   }
            }

        } else if (op.equals("ALL IN")) {
			/*ist jeder Element der Attributinstanzenwerteliste Element der Werteliste?*/
			int i = 0;
			while ((i<stmt_value.size())) {
                  	   elem1 = (String) stmt_value.elementAt(i);
					   bool = false;
					   StringTokenizer liste1 = new StringTokenizer(text, ",");
					   while (liste1.hasMoreElements()) {
							   elem2 = liste1.nextToken();
			   			       if (elem1.equalsIgnoreCase(elem2))
											bool = true;
					   }
					   if (!bool)
                       		i=stmt_value.size();
				   	   else
					   		i++;
			}

        } else if (op.equals("NOT IN")) {

			/*ist kein Element der attributinstanzenwerteliste Element der Werteliste?*/
			bool = true;
            int i=0;
			while (i<stmt_value.size()) {
                   elem1 = (String) stmt_value.elementAt(i);
				   StringTokenizer liste1 = new StringTokenizer(text, ",");
				   while (liste1.hasMoreElements()) {
							elem2 = liste1.nextToken();
			   			    if (elem1.equalsIgnoreCase(elem2))
										bool = false;
				   }
         		   if (!bool)
                          i=stmt_value.size();
                   else
				   		 i++;
			}

        }


        else if(op.equalsIgnoreCase("==")) {
          str = text;
					// Only the last value is compared, and an empty vector throws
					// NoSuchElementException.
					elem = (String) stmt_value.lastElement();
          if(elem.equalsIgnoreCase(str)){
              DebugManager.out("dravitia.db.DBAccessLayer", "== : true");
              bool=true;
          }else{
              DebugManager.out("dravitia.db.DBAccessLayer", "== : false");
              bool=false;
          }//else
        }//else if
        else if(op.equalsIgnoreCase("!=")) {
					str = text;
					elem = (String) stmt_value.lastElement();
					if(!elem.equalsIgnoreCase(str)){
							DebugManager.out("dravitia.db.DBAccessLayer", "!= : true");
							bool=true;
					}else{
							DebugManager.out("dravitia.db.DBAccessLayer", "!= : false");
							bool=false;
					}//else

        }//else if
        else if(op.equalsIgnoreCase("NOT SET")){
			// NOT SET and SET test only the first value with a case-sensitive prefix match against
			// text, and they give opposite results.
			elem = (String) stmt_value.elementAt(0);
			if(elem.startsWith(text)){
          		bool = true;
			} else {
         			bool = false;
			}

        } else if(op.equalsIgnoreCase("SET")){
			elem = (String) stmt_value.elementAt(0);
			if(elem.startsWith(text)){
			 			DebugManager.out("dravitia.db.DBAccessLayer", "SET true");
				  		bool = false;
			} else {
				  		DebugManager.out("dravitia.db.DBAccessLayer", "SET false");
				  		bool = true;
			 }
		 }

  return bool;

}

}
