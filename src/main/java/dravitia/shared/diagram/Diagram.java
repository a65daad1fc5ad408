/*
 * Turns database result messages for an assessment criterion into bar-chart data, text for the
 * description and a rebuilt sentence. processAnswerObject unpacks the message, and
 * extractValueVector1 and extractValueVector2 flatten each series into five header entries
 * followed by records of five strings. The flattened records feed the vertical or horizontal
 * painter and the legend, and they also fill assessmentDescription, title, description and type,
 * which the getters expose afterwards. The painters are fields reused across calls, and the ones
 * used are reset before each new result.
 */
package dravitia.shared.diagram;

import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.SpecAidView;

import debugmanager.DebugManager;

import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

public class Diagram {

	public DiagramGUI gui = null;
	/**
	 * Hold the flattened vectors last built by extractValueVector1 and extractValueVector2; each
	 * call replaces the reference rather than adding to it.
	 */
	public Vector Vector_player1 = new Vector();
	public Vector Vector_player2 = new Vector();
	
	private String title = "";
	private String description = "";
	private String type = "";
	
	/**
	 * These painters live as long as the Diagram; processAnswerObject resets the vertical,
	 * horizontal and legend painters before refilling them for a new result.
	 */
	public MyPaint myPaint = new MyPaint();
	public MyPaintHorizontal myPaintHorizontal = new MyPaintHorizontal();
	public MyPaintUeberlappend myPaintUeberlappend = new MyPaintUeberlappend();
	public MyLegendeUeberlap myLegendeUeberlap = new MyLegendeUeberlap();
	public MyLegende myLegende = new MyLegende();
	
	/**
	 * Stays -1 until setSpaidId is called.
	 */
	public int spaidid = -1;
	
	// productivity of the assessed enterprise
	private double productivityRate = -1;
	
	// Textual representation of the assessment diagram
	private String assessmentDescription = "";
	
	// Textual representation of the XML diagram
	private String XMLDescription = "";

	/**
	 * Konstruktor
	 */
	public Diagram( ResourceBundle rb ) {
		gui = new DiagramGUI( this, rb );
	}

	/**
	 * Rounds half up to two decimals by scaling by 100, rounding to a long and dividing back, e.g.
	 * 0.87654 gives 88 and then 0.88; the unset default -1 comes back as -1.0.
	 */
	public double getProductivityRate() {
		// round productivity result to two digits
		return Math.round(productivityRate * 100) / (double)100;
    }

	public void setProductivityRate(double rate) {
		this.productivityRate = rate;
	}
	
	/**
	 * Puts a blank line between blocks but none before the first one, so the text never starts
	 * with newlines.
	 */
	public void addAssessmentDesc( String assDesc ) {
		if( !assessmentDescription.equals( "" )) {
			assessmentDescription += "\n\n";
		}
		assessmentDescription += assDesc;
	}	
	
	public String getTitle(){
		return title;
	}

	public String getType(){
		return type;
	}
	
	public String getDescription() {
		return description;
	}
	
	public int getSpaidId(){
		return spaidid;
	}
	
	public void setSpaidId(int spaidid){
		this.spaidid = spaidid;
	}

	/**
	 * Same joining rule as addAssessmentDesc, kept in a separate text.
	 */
	public void addXMLDesc( String assDesc ) {
		if( !XMLDescription.equals( "" )) {
			XMLDescription += "\n\n";
		}
		XMLDescription += assDesc;
	}

	public String getXMLDesc() {
		return XMLDescription;
	}
	
	/**
	 * process a new Answer-object from the GC.
	 * result of a calculation of an assessment-criterion
	 */
	public void processAnswerObject( MessageObject mo ) {

		// Only method ID 15 changes any state; ID 14 just reads the content size.
		Vector vec1 = new Vector();
		Vector vec2 = new Vector();
		SpecAidView sAid = new SpecAidView();
	
		String act_value = "";
		String act_value2 = "";
		String act_descr = "";
		String act_short = "";
		String act_enode = "";
	
		Vector value_vector_1 = new Vector();
		Vector value_vector_2 = new Vector();
		Vector legend_1 = new Vector();
		Vector legend_2 = new Vector();
	
		int size = 0;
	
		int size2 = 0;
	
		String new_german_text = "";
		String description = "";
		String layout = "";
	
		int diagram = -1;
		
		String str_ende = "";
		String str_beginn = "";
		String german_text = "";
		
		String be_x_achse = "";
		String be_y_achse = "";
	
		boolean setVisibleV2 = false;
	
		if ((mo.getContent()) instanceof DBResultObject) {
	
			DBResultObject dbro;
			dbro = (DBResultObject) mo.getContent();
	
			if (14 == dbro.getMethodID()) {
				Vector content = dbro.getContentVector();
				size = content.size();
				int j = 0;
				DiagramGUI ag = this.getGui();
			}
	
			else if (15 == dbro.getMethodID()) {
				
				DiagramGUI ag = this.getGui();
				
				Vector content = dbro.getContentVector();
				sAid = new SpecAidView();
				
				DebugManager.out( this.getClass(), "Die Auswertung ist fertig - starte die Anzeige!" );
	
				// An empty result only shows a modal dialog, so the painters and texts keep their
				// previous contents.
				if (content.isEmpty()) {
					JOptionPane
							.showMessageDialog(
									null,
									"Dieses Bewertungskriterium kann zum aktuellen Zeitpunkt nicht ausgewertet werden! Moeglicherweise liegen derzeit noch keine Daten vor.",
									"Achtung!", JOptionPane.INFORMATION_MESSAGE);
				} else {
	
					DebugManager.out( this.getClass(), "teile Vectoren auf " );
	
					// A size of 2 or 3 means one series, [SpecAidView, values], plus an optional
					// third element of label values; a size of 4 means two such pairs and turns on
					// the second series.
					int s = content.size();
	
					// der 0te Vektor ist das speaid Objekt und der 1te ist der Wertevektor.
					if (s == 2 || s == 3) {
						value_vector_1.add(content.elementAt(0));
						value_vector_1.add(content.elementAt(1));
						if (s == 3) {
							legend_1 = (Vector) content.elementAt(2);
						}
					}
	
					else if (s == 4) {
						setVisibleV2 = true;
						value_vector_1.add(content.elementAt(0));
						value_vector_1.add(content.elementAt(1));
						value_vector_2.add(content.elementAt(2));
						value_vector_2.add(content.elementAt(3));
					}
	
					else {
						DebugManager.err( this.getClass(), "----FEHLER---- es gibt mehr als 2 Ergebnisvektoren!!");
						DebugManager.err( this.getClass(), "es koennen aber nur 2 verglichen werden!");
					}
	
					// Both extract calls also store their result in Vector_player1 or
					// Vector_player2.
					vec1 = extractValueVector1( value_vector_1 );
					if (setVisibleV2 == true){
						DebugManager.out( this.getClass(), "Zweiter Vektor gefuellt!" );
						vec2 = extractValueVector2( value_vector_2 );
					}
	
					// Beschreibungstext erzeugen
					sAid = (SpecAidView) content.firstElement();
					description = sAid.getDescription();
					diagram = sAid.getDiagram();
					layout = sAid.getLayout();
					
	//				German text
					if (diagram == 1) {
	
						// The leading newline means a '*' can never sit at index 0, so the index >
						// 0 check below holds whenever a '*' is present.
						german_text = "\n" + sAid.getGerman() + "\n";
	
						// Wo steht der * im german_text
						int index = german_text.indexOf('*');
	
						size = vec1.size();
						
						// Records start at index 5 and step by five: node, label, short text,
						// value, second value. With size 15 the loop visits 5 and 10 and then
						// stops.
						for (int x = 5; x < size; x = x + 5) {
							act_descr = (String) vec1.elementAt(x + 1);
							act_value = (String) vec1.elementAt(x + 3);
	
							// For example "3.14159" becomes 314.159, then 314, then 3.14; a value
							// that won't parse is kept unchanged because the exception is ignored.
							try {
								double roundedValue = Math.round(Double.valueOf(act_value).doubleValue() * 100) / (double)100;
								act_value = String.valueOf(roundedValue);
							}
							catch(Exception e) {
								
							}
	
							// An das Ende nicht jedes mal einen Zeilenumbruch anhaengen.
							// Dadurch verschwindet die letzte Zeile in der Darstellung
							if (x + 5 >= size) {
								// Lines go straight onto the field, without the blank-line
								// separator addAssessmentDesc uses; only the last record gets no
								// newline.
								assessmentDescription += act_descr + "\t"+ act_value
								+ "";
							} 
	
							else {
								assessmentDescription += act_descr + "\t" + act_value + "\n";
							}
						}
						
						// Replaces the first '*' with a comma-separated list of "label value"
						// pairs, using the unrounded values: "Share: * total" with (A, "1.5") and
						// (B, "2") becomes "\nShare: A 1.5, B 2 total\n".
						if( index > 0 ) {
							str_beginn = german_text.substring( 0, index );
							str_ende = german_text.substring( index + 1 );
							
							new_german_text = str_beginn;
							
							size = vec1.size();
							size2 = vec2.size();
							
							be_x_achse = sAid.getXaxis();
							be_y_achse = sAid.getYaxis();
							
							// An das Ende nicht jedes mal einen Zeilenumbruch anhaengen.
							// Dadurch verschwindet die letzte Zeile in der Darstellung
							for( int x = 5; x < size; x = x + 5 ){
								act_enode = (String) vec1.elementAt(x);
								act_descr = (String) vec1.elementAt(x + 1);
								act_short = (String) vec1.elementAt(x + 2);
								act_value = (String) vec1.elementAt(x + 3);
								act_value2 = (String) vec1.elementAt(x +4);
								
								if( (x + 5) >= size ) {
									new_german_text = new_german_text + act_descr + " " + act_value;
								} 
								else {
									new_german_text = new_german_text + act_descr + " " + act_value + ", ";
								}
							}
							new_german_text = new_german_text + str_ende;
						}
						else {
							new_german_text = german_text;
							be_x_achse = sAid.getXaxis();
							be_y_achse = sAid.getYaxis();
						}
						
						// This sets the field; the headline below takes the local description from
						// the SpecAidView, which shadows the field.
						this.description = new_german_text + "\n";
	
						String eroot_i = "";
						String eroot_i2 = "";
						String label_i = "";
						String label_i2 = "";
						String hoehe_i = "";
						String hoehe_i2 = "";
						String hoehe2_i = "";
						String hoehe2_i2 = "";
						String short_i = "";
						String short_i2 = "";
	
	//					Diagramm uebernimmt das Layout der DB ( H oder V )
						if (layout.equalsIgnoreCase( "V" )) {
							// For a layout other than V or H no painter is reset and type keeps
							// its previous value.
							myPaint.resetMyPaint();
	
							// Ueberschrift und X- und Y-Achsenbeschriftungen
							// definieren
							myPaint.headline( description );
							myPaint.x_achse( be_x_achse );
							myPaint.y_achse( be_y_achse );
	
							// gui.rb is the bundle given to the constructor; if the key is absent,
							// getString throws MissingResourceException.
							myPaint.setOutputForNoPossiblePaint( gui.rb.getString( "OUTPUT_TO_SMALL" ) );
							this.type = "V";
						}
						
						  else if (layout.equalsIgnoreCase( "H" )){ 
						  myPaintHorizontal.resetMyPaint();
						  
						  myPaintHorizontal.headline( description );
						  myPaintHorizontal.x_achse( be_x_achse ); 
						  myPaintHorizontal.y_achse( be_y_achse );
						  
						  myPaintHorizontal.setOutputForNoPossiblePaint(
						  gui.rb.getString( "OUTPUT_TO_SMALL" ) );
						  this.type="H";
						  } 
						
						  else { 
						  	DebugManager.out( this.getClass(), "Diese Layoutvariante wurde noch nicht implementiert! layout: " + layout);
						  }
	
						// The title comes from the SpecAidView description, not from the
						// substituted German text.
						title = sAid.getDescription();
	
//						 vec1 enthaelt alle Botschaften
						myLegende.resetMyPaint();
						for (int i = 5; i < vec1.size(); i = i + 5) {
							eroot_i = (String) vec1.elementAt(i);
							label_i = (String) vec1.elementAt(i + 1);
							short_i = (String) vec1.elementAt(i + 2);
							hoehe_i = (String) vec1.elementAt(i + 3);
							hoehe2_i = (String) vec1.elementAt(i + 4);
	
							if (layout.equalsIgnoreCase( "H" )) {
	
								DebugManager.out( this.getClass(), "Horizontales Diagramm");
								Double value = Double.valueOf(hoehe_i);
								myPaintHorizontal.addBalken( label_i, short_i, value);
	
								// The whole legend_1 list is passed to addLabel once for each bar.
								for (int j = 0; j < legend_1.size(); j++) {
									Double label = Double.valueOf( legend_1.elementAt(j).toString());
									myPaintHorizontal.addLabel(label);
								}
	
								
								
								// With two series, the legend lists the longer series: vec1 when
								// it is at least as long as vec2, otherwise vec2 in the loop
								// below, so equal sizes pick vec1.
								if(setVisibleV2 == true){
									DebugManager.out( this.getClass(), "setvisible" );
									if(vec1.size() >= vec2.size()){
										myLegende.addBalken( label_i, short_i );
									}
								}
								else {
									myLegende.addBalken( label_i, short_i );
								}
							} 
							
							else if (layout.equalsIgnoreCase( "V" )) {
	
								DebugManager.out( this.getClass(), "Vertikales Diagramm");
								Double value = Double.valueOf(hoehe_i);
								myPaint.addBalken( label_i, short_i, value );
	
								for (int j = 0; j < legend_1.size(); j++) {
									Double label = Double.valueOf( legend_1.elementAt( j ).toString() );
										myPaint.addLabel(label);
								}
	
								if(setVisibleV2 == true){
									DebugManager.out( this.getClass(), "setvisible" );
									if(vec1.size() >= vec2.size()){
										myLegende.addBalken( label_i, short_i );
									}
								}
								else {
									myLegende.addBalken( label_i, short_i );
								}
								
							} 
						}
	
						// vec2 fuellen fuer 2. Grafik
						if(setVisibleV2 == true){
							// The second series goes through addBalken2 on the same painter as the
							// first.
							DebugManager.out( this.getClass(), "setVisibleV2 = true" );
							
							
							
	//						 vec2 enthaelt alle Botschaften
							for (int i = 5; i < vec2.size(); i = i + 5) {
								eroot_i2 = (String) vec2.elementAt(i);
								label_i2 = (String) vec2.elementAt(i + 1);
								short_i2 = (String) vec2.elementAt(i + 2);
								hoehe_i2 = (String) vec2.elementAt(i + 3);
								hoehe2_i2 = (String) vec2.elementAt(i + 4);
								
								// The second value of each record in this series is only logged;
								// the bar height comes from the fourth field.
								DebugManager.out( this.getClass(), "in hoehe2_i2 steht: " + hoehe2_i2);
	
								if (layout.equalsIgnoreCase( "H" )) {
	
									DebugManager.out( this.getClass(), "Horizontales Diagramm");
									
									Double value_V2 = Double.valueOf(hoehe_i2);
									myPaintHorizontal.addBalken2( label_i2, short_i2, value_V2 );
	
									
									if(setVisibleV2 == true){
										DebugManager.out( this.getClass(), "setvisible" );
										if(vec1.size() < vec2.size()){
											myLegende.addBalken( label_i2, short_i2 );
										}
									}
									else {
										myLegende.addBalken( label_i2, short_i2 );
									}
								} 
								
								else if (layout.equalsIgnoreCase( "V" )) {
									DebugManager.out( this.getClass(), "Vertikales Diagramm");
	
									Double value_V2 = Double.valueOf(hoehe_i2);
									
									myPaint.addBalken2( label_i2, short_i2, value_V2 );
									
									
	
									if(setVisibleV2 == true){
										DebugManager.out( this.getClass(), "setvisible" );
										if(vec1.size() < vec2.size()){
											myLegende.addBalken( label_i2, short_i2 );
										}
									}
									else {
										myLegende.addBalken( label_i2, short_i2 );
									}
								} 
								
								else {
									DebugManager.out( this.getClass(), "Dieses Layout kann noch nicht angezeigt werden!");
								}
							}
						}
	
						// end vec2
						DebugManager.out( this.getClass(), "Zeichne!!");
						// setGraphic receives the substituted text and only the first flattened
						// vector; the second series reaches only the painters.
						ag.setGraphic( new_german_text, vec1, layout );
					}
	
	//				einzigartigen zu interpretierenden EK-Text
					else {
						// Index 8 is the value of the first record (5 + 3), so at least one record
						// is needed or elementAt throws ArrayIndexOutOfBoundsException; the
						// rebuilt text here is only logged.
						DebugManager.out( this.getClass(), "Es handelt sich um einen EK-Text! " + vec1);
	
						act_value = (String) vec1.elementAt( 8 );
	
						german_text = sAid.getGerman();
	
						// Wo steht der * im german_text
						int index = german_text.indexOf( '*' );
	
						if( index > 0 ) {
							str_beginn = german_text.substring( 0, index );
							str_ende = german_text.substring( index + 1 );
							new_german_text = str_beginn + act_value + str_ende;
						} else {
							new_german_text = german_text;
						}
						
						DebugManager.out( this.getClass(), new_german_text );
					}
				}
			}
			
			else {
				// Reached for any method ID other than 14 or 15; content that isn't a
				// DBResultObject is skipped without a log entry.
				DebugManager.err( this.getClass(), "kein DBResultObject" );
			}
		}
	}

	/**
	 * Groups the five-field records by their first field, the name, and keeps one line list per
	 * name in the Hashtable; names appear in the Hashtable's key order, which is unspecified.
	 */
	private String buildDescriptionForX(Vector v) {
		
		String result = new String("\n");
		Hashtable temp = new Hashtable();
		Vector work_vector = null;
		int i;
		for(i = 5;i < v.size();i = i + 5) {
		
			String name = (String) v.elementAt(i);
			String workOrHire = (String) v.elementAt(i + 1);
			String what = (String) v.elementAt(i + 2);
			String begin = (String) v.elementAt(i + 3);
			String end = (String) v.elementAt(i + 4);
			
			// check if we already processed this user
			Object work = temp.get(name);
			// A repeated name reuses its list, so all of that name's records end up in one block.
			if(work == null) {
				work_vector = new Vector();
			}
			else {
				work_vector = (Vector)work;
			}
			// A record whose type starts with "Beschaeftigt" is added at the end as "\twhat (begin
			// - end)"; any other record is put first as "\tEingestellt (begin - end)", so the most
			// recent non-employment record comes first.
			if(workOrHire.startsWith("Beschaeftigt")) {
				work_vector.add("\t" + what + " (" + begin + " - " + end + ")");
			}
			else {
				work_vector.add(0,"\tEingestellt (" + begin + " - " + end + ")");
			}

			// put back
			temp.put(name,work_vector);
		}
		Enumeration e = temp.keys();
		while(e.hasMoreElements()) {
			String name = (String)e.nextElement();
			Vector descs = (Vector)temp.get(name);
			// Output starts with a newline, then each name and a colon, its indented lines, and a
			// blank line after each block.
			result = result + name + ":\n";
			for(i = 0;i < descs.size();i++) {
				result = result + descs.get(i) + "\n";
			}
			result = result + "\n";
		}
		
		return result;
		
	}

	/**
	 * Expects a SpecAidView at index 0 and a Vector at index 1, or the casts fail; the result puts
	 * layout, description, German text, x axis and y axis at indices 0 to 4, so records start at
	 * index 5.
	 */
	public Vector extractValueVector1(Vector value_vector_1) {
		
		Vector player1 = new Vector();
		Vector value_vector = new Vector();
		SpecAidView spaid = new SpecAidView();
		
		spaid = (SpecAidView) value_vector_1.elementAt( 0 );
		player1.add( spaid.getLayout() );
		player1.add( spaid.getDescription() );
		player1.add( spaid.getGerman() );
		player1.add( spaid.getXaxis() );
		player1.add( spaid.getYaxis() );
		value_vector = (Vector) value_vector_1.elementAt( 1 );
		int size = value_vector.size();
		for( int i= 0; i < size; i++ ) {
			player1.add( value_vector.elementAt( i ) );
		}
		setVector1( player1 );
		return player1;
	}

	public Vector extractValueVector2(Vector value_vector_2) {
		
		Vector player2 = new Vector();
		Vector value_vector = new Vector();
		SpecAidView spaid = new SpecAidView();
		
		// An empty input gives an empty vector, which still replaces Vector_player2.
		if (value_vector_2.size() > 0){
			spaid = (SpecAidView) value_vector_2.elementAt(0);
			player2.add(spaid.getLayout());
			player2.add(spaid.getDescription());
			player2.add(spaid.getGerman());
			player2.add(spaid.getXaxis());
			player2.add(spaid.getYaxis());
			value_vector = (Vector) value_vector_2.elementAt(1);
			int size = value_vector.size();
	
			for(int i=0;i<size;i++){
				player2.add(value_vector.elementAt(i));
			}
		}
	
		setVector2(player2);
		return player2;
	}

	public void setVector1( Vector values ) {
		Vector_player1 = values;
	}

	public void setVector2( Vector values ) {
		Vector_player2 = values;
	}

	public DiagramGUI getGui() {
		return gui;
	}

	public String getAssessmentDescription() {
		return assessmentDescription;
	}
}
