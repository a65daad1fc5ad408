/*
 * Turns a database answer into a Gantt chart and a readable summary. processAnswerObject unpacks
 * the DBResultObject and extractValueVector1 flattens the SpecAidView header and the data rows
 * into one vector. Each row's main bar and sub bars are then fed to both MyPaintGANTT and
 * MyLegendGANTT, while text is built up in assessmentDescription. The painter and legend are reset
 * at the start of each type 1 answer, but assessmentDescription is only ever added to, so earlier
 * text stays in it. The GUI is created last in the constructor with this object and the bundle,
 * and later receives the flattened vector through setGraphic.
 */
package dravitia.shared.diagram;

import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.SpecAidView;

import debugmanager.DebugManager;

import java.text.SimpleDateFormat;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JOptionPane;

/**
 * This class is responsible for the features for the Metric 'G'.
 * 
 * The Metric 'G' displays the Gantt-Chart of the described process.
 */
public class GANTTDiagram {
	/** This component contains the layout of the output window */
	public GANTTDiagramGUI gui = null;
	/**
	 * Last vector built by extractValueVector1: five header entries followed by one entry per bar
	 * row.
	 */
	public Vector Vector_player1;
	private String title;
	private String description;
	private String type;
	/**
	 * Starts at -1 and changes only through setSpaidid.
	 */
	private int spaidid;
	public MyPaintGANTT myPaintGANTT;
	public MyLegendGANTT myLegendGANTT;
	/**
	 * Labels handed to the painter; replaced only when an answer carries a third vector, otherwise
	 * the previous value (initially empty) is reused.
	 */
	private Vector legendLines;
	/**
	 * Summary text; the bar text of each answer is put in front of whatever is already here.
	 */
	private String assessmentDescription;
	private String XMLDescription;

	public GANTTDiagram(ResourceBundle rb) {
		this.Vector_player1 = new Vector();
		this.title = "";		//Initialisierung
		this.description = "";		//Initialisierung
		this.type = "";		//Initialisierung
		this.spaidid = -1;	//Initialisierung
		this.myPaintGANTT = new MyPaintGANTT();
		this.myLegendGANTT = new MyLegendGANTT();
		this.legendLines = new Vector();
		this.assessmentDescription = "";
		this.XMLDescription = "";
		gui = new GANTTDiagramGUI(this, rb);
	}

	public String getTitle() {
		return this.title;
	}

	public String getType() {
		return this.type;
	}

	public String getDescription() {
		return this.description;
	}

	public int getSpaidid() {
		return this.spaidid;
	}

	public void setSpaidid(int spaidid) {
		this.spaidid = spaidid;
	}

	public void addAssessmentDesc(String assDesc) {
		// A blank line goes only between entries, never before the first one.
		if (!assessmentDescription.equals(""))
			assessmentDescription += "\n\n";
		assessmentDescription += assDesc;
	}

	/**
	 * Add a description with the format of the XML to the description.
	 */
	public void addXMLDesc(String assDesc) {
		// Same separation rule as addAssessmentDesc: a blank line only between entries.
		if (!XMLDescription.equals(""))
			XMLDescription += "\n\n";
		XMLDescription += assDesc;
	}

	/** Returns the description with the XML structure */
	public String getXMLDesc() {
		return XMLDescription;
	}

	public void processAnswerObject(MessageObject mo) {
		SpecAidView sAid = new SpecAidView();
		Vector vec1 = new Vector();// saves the specaid (display options, legend,
								// dimensions...) and all data for diagram
		Vector value_vector_1 = new Vector();
		String new_german_text = "";
		String description = "";
		String layout = "";
		int diagram = -1;
		String be_x_achse = "";
		String be_y_achse = "";
		// Main-bar dates are parsed and re-printed with this pattern, so every span comes out in
		// one format.
		SimpleDateFormat formatter = new SimpleDateFormat(
				"yyyy-MM-dd");

		if (mo.getContent() instanceof DBResultObject) {
			DBResultObject dbro = (DBResultObject) mo.getContent();

			// Method ID 15 is the only answer this diagram handles; any other ID is only logged.
			if (15 == dbro.getMethodID()) {
				GANTTDiagramGUI ag = this.getGui();
				Vector content = dbro.getContentVector();
				sAid = new SpecAidView();
				DebugManager.out(getClass(),
						"Die Auswertung ist fertig - starte die Anzeige!");

				// An empty answer means nothing can be evaluated yet, so the user is told and
				// nothing is drawn.
				if (content.isEmpty()) {
					JOptionPane
							.showMessageDialog(
									null,
									"Dieses Bewertungskriterium kann zum aktuellen Zeitpunkt nicht ausgewertet werden! MOEglicherweise liegen derzeit noch keine Daten vor.",
									"Achtung!", JOptionPane.INFORMATION_MESSAGE);
				} else {
					// setzt die einzelnen Vektoren wieder zusammen

					int s = content.size();
					DebugManager.out(getClass(), "teile Vectoren auf ");
					// Element 0 is the SpecAidView and element 1 holds the data rows; a third
					// element carries the legend labels. With any other count value_vector_1 stays
					// empty.
					if (s == 2) {
						value_vector_1.add(content.elementAt(0));
						value_vector_1.add(content.elementAt(1));
					} else if (s == 3) {
						value_vector_1.add(content.elementAt(0));
						value_vector_1.add(content.elementAt(1));
						this.legendLines = (Vector) (content.elementAt(2));
					} else {
						DebugManager.err(getClass(),
								"Too many vectors for gantt diagram");
					}

					// vec1 holds the five header entries taken from the SpecAidView followed by
					// the data rows, so the rows start at index 5.
					vec1 = extractValueVector1(value_vector_1);
					sAid = (SpecAidView) content.firstElement();

					// Attributes used for ALL diagrams
					description = sAid.getDescription();
					diagram = sAid.getDiagram();
					layout = sAid.getLayout();

					// Only diagram type 1 is handled; for other types nothing is reset or drawn.
					if (diagram == 1) {
						if (sAid.getXaxis() != null) {
							be_x_achse = sAid.getXaxis();
						}
						if (sAid.getYaxis() != null) {
							be_y_achse = sAid.getYaxis();
						}
						Vector eroot_i = null;// saves every root of every process
						Vector label_i = null;// this is the label in this legend
						Vector hoehe_i = null;
						Vector hoehe2_i = null;
						Vector short_i = null;
						// Both painter and legend are cleared before bars are added, so a repeated
						// answer does not stack onto the bars of the last one.
						myPaintGANTT.resetMyPaint();
						myPaintGANTT.headline(description);
						myPaintGANTT.x_achse(be_x_achse);
						myPaintGANTT.y_achse(be_y_achse);
						myLegendGANTT.resetMyPaint();
						this.type = "G";
						myPaintGANTT.setOutputForNoPossiblePaint(gui.rb
								.getString("OUTPUT_TO_SMALL"));
						for (int i = 0; i < legendLines.size(); i++) {

							myPaintGANTT.addLabel(legendLines.elementAt(i)
									.toString());
						}
						try {
							// Einlesen der Daten in den Vektor
							this.title = sAid.getDescription();
							// nummer der start zeile in Vektor1 an dem die
							// zeichendaten stehen,
							// jeder Vektor enthaelt 5 Eintraege(5 Spalten)
							int j = 5;
							// Each row's element 0 is the main-bar list, in groups of five (root,
							// label, short name, start, end); each later element is one sub-bar
							// list, also in groups of five.
							for (; j < vec1.size(); j++) {
								Vector barInfo = (Vector) vec1.elementAt(j);
								eroot_i = new Vector();
								label_i = new Vector();
								short_i = new Vector();
								hoehe_i = new Vector();
								hoehe2_i = new Vector();
								Vector mainBarInfo = (Vector) barInfo.elementAt(0);

								// Main Bar ---------------------------------

								String barText = "";
								

								if (mainBarInfo.size() > 0) {
									// For any row but the last, a leading line break is added when
									// the row has sub bars, or when the next row has sub bars and
									// is not the final row; the last row never gets one.
									if ((j != vec1.size() - 1) && barInfo.size() > 1 
											|| (j < vec1.size() - 2) && ((Vector)vec1.elementAt(j+1)).size() > 1)
										barText += "\n";
									barText += mainBarInfo.elementAt(0) + " (";
								}
								// Only the first group supplies a visible label; later groups get
								// empty strings, so the label is printed once per main bar.
								for (int i = 0; i < mainBarInfo.size(); i += 5) {

									// decoded Root-Node for Process
									eroot_i.add(mainBarInfo.elementAt(i));

									// Label
									if (i == 0)
										label_i.add(mainBarInfo.elementAt(i + 1));
									else
										label_i.add("");

									// View-Short for Root-Node
									short_i.add(mainBarInfo.elementAt(i + 2));

									// Delta
									hoehe_i.add(mainBarInfo.elementAt(i + 3));
									hoehe2_i.add(mainBarInfo.elementAt(i + 4));

									// Equal start and end are printed once. Otherwise both are
									// parsed after turning '/' into '-', then re-printed. A
									// ParseException here ends the whole row loop through the
									// outer catch.
									if (mainBarInfo.elementAt(i + 3).toString()
											.equals(mainBarInfo.elementAt(i + 4).toString()))
										barText += mainBarInfo.elementAt(i + 3) + "; ";
									else {
										String from = formatter
												.format(formatter.parse(mainBarInfo.elementAt(i + 3).toString().replace('/', '-')));
										String to = formatter
												.format(formatter.parse(mainBarInfo.elementAt(i + 4).toString().replace('/', '-')));
										barText += from + " - " + to + "; ";
									}
								}
								if(mainBarInfo.size() > 0){
									// Drops the trailing "; " of the last span before closing the
									// parenthesis, e.g. "A (x; y; " becomes "A (x; y)".
									barText = barText.substring(0, barText.length() - 2);
									barText += ")";
								}
								
								// The same root and label vectors go to the painter and the
								// legend, so both hold the main bars in the same order.
								myPaintGANTT.addMainBars(eroot_i, label_i,
										hoehe_i, hoehe2_i, short_i);
								myLegendGANTT.addMainBars(eroot_i, label_i);

								// Sub Bars ---------------------------------

								String root = eroot_i.elementAt(0).toString();

								Vector paintRows = new Vector();
								Vector legendRows = new Vector();

								if (barInfo.size() > 1)
									barText += ":\n";
								else
									barText += "\n";

								// Each element after the first is one sub-bar line; its rows feed
								// the painter and legend, and its spans are summarised per
								// activity.
								for (int i = 1; i < barInfo.size(); i++) {
									Vector subBarsInfo = (Vector) barInfo.elementAt(i);
									Vector paintRow = new Vector();
									Vector legendRow = new Vector();

									// Lines whose first value is "Busy" get no name header; their
									// activity entries are indented instead.
									if (subBarsInfo.size() > 0
											&& !subBarsInfo.elementAt(0).toString().equals("Busy"))
										barText += "   " + subBarsInfo.elementAt(0)
												+ ": ";

									// collect the time spans per activity
									Hashtable activities = new Hashtable();
									
									for (int k = 0; k < subBarsInfo.size(); k += 5) {

										paintRow.add((String) subBarsInfo.elementAt(k));
										paintRow.add((String) subBarsInfo.elementAt(k + 1));
										paintRow.add((String) subBarsInfo.elementAt(k + 3));
										paintRow.add((String) subBarsInfo.elementAt(k + 4));
										// The painter gets start and end before the activity name,
										// a different order from the input; the legend keeps only
										// the first two values.
										paintRow.add((String) subBarsInfo.elementAt(k + 2));
										legendRow.add((String) subBarsInfo.elementAt(k));
										legendRow.add((String) subBarsInfo.elementAt(k + 1));

										// A label containing "not successful", in any case, marks
										// the span, and the same words are appended to it in the
										// summary. Spans of one activity are joined with "; ",
										// e.g. "s1 - e1; s2 - e2 not successful".
										if(!subBarsInfo.elementAt(k+1).toString().matches("(?i).*not successful.*")){
											if (activities.containsKey(subBarsInfo.elementAt(k+2))){
												// if activity occurs several times, list all time spans
												String act = activities.get(subBarsInfo.elementAt(k+2)).toString();
												act += "; "
													+ subBarsInfo.elementAt(k + 3)
													+ " - "
													+ subBarsInfo.elementAt(k + 4);
												activities.put(subBarsInfo.elementAt(k+2), act);
											} else {
												activities.put(subBarsInfo.elementAt(k+2), subBarsInfo.elementAt(k + 3) + " - " + subBarsInfo.elementAt(k + 4));
											}
										} else {
											if (activities.containsKey(subBarsInfo.elementAt(k+2))){
												// if activity occurs several times, list all time spans
												String act = activities.get(subBarsInfo.elementAt(k+2)).toString();
												act += "; "
													+ subBarsInfo.elementAt(k + 3)
													+ " - "
													+ subBarsInfo.elementAt(k + 4)
													+ " not successful";
												activities.put(subBarsInfo.elementAt(k+2), act);
											} else {
												activities.put(subBarsInfo.elementAt(k+2), subBarsInfo.elementAt(k + 3) + " - " + subBarsInfo.elementAt(k + 4) + " not successful");
											}
										}
									}
									// add activities from hashtable to output
									Enumeration e = activities.keys(); 
									// Hashtable key order is not insertion order, so activities
									// may be listed in a different order than they arrived.
									while(e.hasMoreElements()){
										String k = (String) e.nextElement();
										
										if (subBarsInfo.size() > 0 && !subBarsInfo.elementAt(0).toString().equals("Busy"))
											barText += k + " ("
													+ activities.get(k).toString() + ")\n";
										else
											barText += "   " + k + " ("
											+ activities.get(k).toString() + ")\n";
									}
									// remove last "\n"
									barText = barText.substring(0, barText.length() - 1);
									// Puts back the removed final character so the sub-bar block
									// ends with a line break.
									barText += "\n";

									paintRows.add(paintRow);
									legendRows.add(legendRow);
								}

								// Each row's text goes in front, so the summary lists rows in
								// reverse order of vec1, ahead of any earlier description.
								assessmentDescription = barText + assessmentDescription;

								myPaintGANTT.addSubBars(root, paintRows);
								myLegendGANTT.addSubBars(root, legendRows);
							}
						} catch (Exception e) {
							// Any failure (bad cast, index or date) stops the row loop; bars added
							// so far remain, and drawing still goes ahead below.
							System.err.println("Error occurred in Gannt Diagram: " + e.getMessage());
						}

						DebugManager.out(getClass(), "Zeichne!!");
						// new_german_text is still empty here; the GUI gets the full vector,
						// header entries included, and the layout string.
						ag.setGraphic(new_german_text, vec1, layout);
						this.description = sAid.getGerman();
						// Removes the last character, which is the closing line break of the bar
						// text when the description came only from this answer.
						if (assessmentDescription.length() > 0)
							assessmentDescription = assessmentDescription
									.substring(0, assessmentDescription.length() - 1);
					}
				}
			} else {
				// Reached for any method ID other than 15.
				DebugManager.err(getClass(), "kein DBResultObject");
			}

		}

	}

	/**
	 * extract the values into a Vector for view
	 * 
	 * @param value_vector_1
	 *            Vector of values
	 * @return Vector final player 1 for view
	 */
	public Vector extractValueVector1(Vector value_vector_1) {
		// The header order is fixed (layout, description, German text, x axis, y axis), and
		// processAnswerObject relies on the rows starting at index 5. Element 0 must be a
		// SpecAidView and element 1 a Vector.
		Vector player1 = new Vector();
		Vector value_vector = new Vector();
		SpecAidView spaid = new SpecAidView();

		spaid = (SpecAidView) value_vector_1.elementAt(0);
		player1.add(spaid.getLayout());
		player1.add(spaid.getDescription());
		player1.add(spaid.getGerman());
		player1.add(spaid.getXaxis());
		player1.add(spaid.getYaxis());

		value_vector = (Vector) value_vector_1.elementAt(1);

		int size = value_vector.size();
		for (int i = 0; i < size; i++)
			player1.add(value_vector.elementAt(i));
		// Also stores the result in Vector_player1, besides returning it.
		setVector1(player1);
		return player1;
	}

	// legt Vector vec1 mit den uebertragenen Daten fest
	public void setVector1(Vector values) {
		Vector_player1 = values;
	}

	public GANTTDiagramGUI getGui() {
		return gui;
	}

	public String getAssessmentDescription() {
		return assessmentDescription;
	}
}
