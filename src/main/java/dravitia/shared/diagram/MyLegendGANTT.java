/*
 * Draws the legend for the Gantt chart from main bars (root and label vectors) and the sub-bar
 * rows stored per root name. paint lays the entries out top to bottom with a coloured swatch per
 * main bar and per sub bar, then adds a marker for unsuccessful activities. Sizes are set in
 * scaleLegend and adjusted in scaleBroad before each paint, and the block is placed around y 300
 * according to how many entries there are. The final height is kept for getHeightLegend and only
 * holds a value after a paint. Additions pile up until resetMyPaint is called.
 */
package dravitia.shared.diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

public class MyLegendGANTT extends JPanel {

	/**
	 * One vector of root names per main bar, in the order added; its first element names the bar.
	 */
	private Vector enode;
	/**
	 * Label vectors parallel to enode; the first element of each is the text shown for that bar.
	 */
	private Vector label;
	private Vector enode2;
	private Vector label2;
	/**
	 * Maps a main bar's root name to its sub-bar rows; a later addSubBars with the same root
	 * replaces the earlier rows.
	 */
	private Hashtable subBars;
	private int hoehe1;
	private int hoeheV1;
	private int anz_eintr_leg1;
	private float MAX_H_L2 = 40;
	private float MAX_B = 9;
	private float SCAL_FACT;
	/**
	 * Running y position while painting: set to the top of the block, then advanced past each
	 * entry.
	 */
	private int ende_label;
	private int ABSTAND_L;
	private int HOEHE_L;
	private int BREITE_L;
	private int abstand_label;//absatnd for the height of the balk
	private int hoehe_label;//height of the balk
	private int breite_label;
	private int heightL_;

	public MyLegendGANTT() {

		this.enode = new Vector();
		this.label = new Vector();
		this.enode2 = new Vector();
		this.label2 = new Vector();
		this.subBars = new Hashtable();
	}

	public void addMainBars(Vector enode_t, Vector text) {
		this.enode.add(enode_t);
		this.label.add(text);
	}

	public void addSubBars(String mainBar, Vector rows) {
		this.subBars.put(mainBar, rows);
	}

	/**
	 * method reset (value)
	 */
	public void resetMyPaint() {
		enode.removeAllElements();
		label.removeAllElements();
		enode2.removeAllElements();
		label2.removeAllElements();
		subBars.clear();
	}

	/**
	 * scale the Breite
	 * 
	 */
	private void scaleBroad() {
		// hoehe is ende_label, which paint sets to 500 just before this call, so it is not below
		// MAX_H_L2 (40) and the sizes keep their base value of 10.
		int hoehe = ende_label;
		
		// scales the Anstand of the Labels
		abstand_label = ABSTAND_L;
		hoehe_label = HOEHE_L;
		breite_label = BREITE_L;
		if (hoehe < MAX_H_L2) {
			SCAL_FACT = (ende_label - MAX_H_L2) / (ende_label - hoehe);
			abstand_label = Math.round(ABSTAND_L * SCAL_FACT);
			hoehe_label = Math.round(HOEHE_L * SCAL_FACT);
			breite_label = Math.round(BREITE_L * SCAL_FACT);
		}
	}

	/**
	 * set the all Laengen and Breiten of the big and small Labels in the Legend
	 * 
	 */
	private void scaleLegend() {

		// Hohe, Breite, Abstand der Labels der Legende
		HOEHE_L = 10;
		ABSTAND_L = 10;
		BREITE_L = 10;
	}

	public void paint(Graphics g) {
		super.paint(g);
		// Reset before each paint because paintOneLegend moves ende_label down while walking the
		// entries.
		ende_label = 500;
		hoehe1 = label.size();

		// scales the paint of the Legende height and broad
		scaleLegend();
		scaleBroad();

		// Paint Legende field 1
		paintOneLegend(g, label, enode, hoehe1);

	}
	
	/**
	 * Total number of sub-bar rows across all main bars; it reserves vertical space and numbers
	 * the sub-bar colours.
	 */
	private int countAllLevels(){
		int count = 0;
		Enumeration e = subBars.elements();

		while(e.hasMoreElements()){
			Vector bars = (Vector) e.nextElement();
			count += bars.size();
		}
		return count;
	}
	
	public int getHeightLegend(){
		return heightL_;
	}

	// paints the legend entries of the main bars and their sub bars
	private void paintOneLegend(Graphics g, Vector label, Vector enode,
			int hoehe_V) {

		hoeheV1 = hoehe_V;

		// Farbe des Textes
		g.setColor(Color.black);
		// Erzeugung eines Graphic2D Objektes
		Graphics2D g2 = (Graphics2D) g;
		Vector namen = new Vector();
		
		String actual_name = "";
		int namecount = 0;
		
		int level_num= countAllLevels()-1;
		
		// The block is placed around y 300 at 20 px per entry. With 2 main bars and 3 sub rows
		// (level_num 2) it starts at 300 - (2+2+1)*20/2 = 250. With at most one sub row only main
		// bars plus one are counted, so one bar starts at 280.
		int middle = 300; // 300pt for 'normal' size tree
		int start_label = 15; // 15pt for 'normal' size tree
		
		// half plus the height of the stone, times the number of layers
		if (level_num > 0)
			ende_label = middle - (((hoeheV1 + level_num + 1) * 20) / 2);
		else
			ende_label = middle - (((hoeheV1 + 1) * 20) / 2);
		
		Font font = g2.getFont();
		
		// Paint Legends
		g2.setFont(new Font("Serif", Font.BOLD, 15));
		// The heading sits 18 px above the first entry.
		g2.drawString("Legend:", start_label, ende_label-18);

		// adapt output if there are no sub bars
		boolean onlyMain = true;
		
		// If any main bar has sub rows, every main bar is drawn in the two-line form; otherwise
		// each takes one compact line.
		for (int j = hoeheV1 - 1; j >= 0; j--) {
			actual_name = (String)((Vector)enode.get(j)).firstElement();
			Vector bars = (Vector) subBars.get(actual_name);
			
			if (bars != null && bars.size() > 0){
				onlyMain = false;
				break;
			}
		}
		
		// Main bars are walked from last to first; j also picks the swatch colour.
		for (int j = hoeheV1 - 1; j >= 0; j--) {
			
			actual_name = (String)((Vector)enode.get(j)).firstElement();
			
			// namen is sorted before every search so binarySearch works; a root name already drawn
			// is skipped, so duplicates appear once.
			Collections.sort(namen);

			// true if not exist
			if (Collections.binarySearch(namen, actual_name) < 0) {
				
				// namecount equals the size of namen here, so this appends.
				namen.add(namecount, actual_name);

				// Paint Main-Bars' Legends
				
				g2.setFont(new Font("Serif", Font.BOLD, 13));
				
				String legendText = (String) ((Vector) enode.elementAt(j)).firstElement();
				
					Vector bars = (Vector) subBars.get(actual_name);
					
					if (!onlyMain){
						g2.drawString(legendText + ':', start_label, ende_label);
						
						g2.setFont(font);
						Rectangle b = new Rectangle(start_label, ende_label + abstand_label , breite_label, hoehe_label);
						// The main-bar colour is chosen by its index j through FarbCoder.
						g2.setColor(FarbCoder.GetAlternativeColor(j));
						g2.draw(b);
						g2.fillRect(start_label, ende_label + abstand_label, breite_label, hoehe_label);
						
						Rectangle r = b.getBounds();
						// breite_label / 50 is integer division, so with a size of 10 the border
						// is 0 wide, which BasicStroke draws as the thinnest possible line.
						LineBorder lb = new LineBorder(Color.darkGray, breite_label / 50);
						g2.setColor(Color.darkGray);
						float lineWeight = lb.getThickness();
						g2.setStroke(new BasicStroke(lineWeight));
								
						g2.drawLine(r.x, r.y, r.x + r.width, r.y);
						g2.drawLine(r.x, r.y, r.x, r.y + r.height);
						g2.drawLine(r.x + r.width, r.y, r.x + r.width, r.y + r.height);
						g2.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);
						
						g2.setColor(Color.black);
						String word = ((Vector) label.elementAt(j)).firstElement().toString();
						// The baseline lines up with the swatch bottom because width and height
						// are both 10.
						g2.drawString(word, start_label + 20, ende_label + abstand_label + breite_label);
						
					} else {
						g2.setFont(font);
						
						Rectangle b = new Rectangle(start_label, ende_label, breite_label, hoehe_label);
						g2.setColor(FarbCoder.GetAlternativeColor(j));
						g2.draw(b);
						g2.fillRect(start_label, ende_label, breite_label, hoehe_label);
						
						Rectangle r = b.getBounds();
						LineBorder lb = new LineBorder(Color.darkGray, breite_label / 50);
						g2.setColor(Color.darkGray);
						float lineWeight = lb.getThickness();
						g2.setStroke(new BasicStroke(lineWeight));
								
						g2.drawLine(r.x, r.y, r.x + r.width, r.y);
						g2.drawLine(r.x, r.y, r.x, r.y + r.height);
						g2.drawLine(r.x + r.width, r.y, r.x + r.width, r.y + r.height);
						g2.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);
						
						g2.setColor(Color.black);
						String word = ((Vector) label.elementAt(j)).firstElement().toString();
						// In the compact form label and root share one line, e.g. "L...R".
						g2.drawString(word+"..."+legendText, start_label + 20, ende_label + breite_label);
					}
					
					// Paint Sub-Bars

					if (bars != null && bars.size() > 0){
						ende_label+=abstand_label;
						for (int y = 0; y < bars.size(); y++) {
	
							Vector subbar = (Vector) bars.elementAt(y);
							Rectangle a = new Rectangle(start_label + 100, ende_label, breite_label, hoehe_label);
							
							// Indices follow forward main-bar order. With 3 rows in total
							// (level_num 2), the last bar's 2 rows get 1 and 2. level_num then
							// drops to 0, and an earlier bar's single row gets 0.
							g2.setColor(FarbCoder.GetColor(level_num-bars.size()+1+y));
						
							g2.draw(a);
							g2.fillRect(start_label + 100, ende_label, breite_label, hoehe_label);
						
							Rectangle r = a.getBounds();
							LineBorder lb = new LineBorder(Color.darkGray, breite_label / 50);
							g2.setColor(Color.darkGray);
							float lineWeight = lb.getThickness();
							g2.setStroke(new BasicStroke(lineWeight));
									
							g2.drawLine(r.x, r.y, r.x + r.width, r.y);
							g2.drawLine(r.x, r.y, r.x, r.y + r.height);
							g2.drawLine(r.x + r.width, r.y, r.x + r.width, r.y + r.height);
							g2.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);
									
							g2.setColor(Color.black);
							
							// set the first letter to capital letter
							String desc = "";
							// At most two words are kept, the first capitalised and the rest
							// lower-cased, e.g. "TASK DONE late" becomes "Task done".
							String[] descs = subbar.elementAt(0).toString().split(" ");
							desc = "";
							if (descs.length >= 2) {
								desc = descs[0].substring(0, 1).toUpperCase()
										+ descs[0].substring(1).toLowerCase() + " "
										+ descs[1].toLowerCase();
							} else {
								desc = descs[0].substring(0, 1).toUpperCase()
										+ descs[0].substring(1).toLowerCase();
							}
							g2.drawString(desc, start_label + 120, ende_label + breite_label);
							// Each sub row takes 20 px: the spacing plus the swatch size.
							ende_label+=abstand_label+breite_label;
						}
						level_num-=bars.size();
					} else if (!onlyMain){
						// A two-line entry without sub rows takes 25 px, a compact entry 5 px, and
						// every entry then gets 15 px more.
						ende_label+=abstand_label+breite_label+5;	
					} else {
						ende_label+=5;
					}
					ende_label+=15;
			namecount++;
			}
		}

		g2.setFont(font);
		Color prev = g2.getColor();
		g2.setColor(Color.BLACK);
		// The marker for unsuccessful activities goes below the last entry, with a stem as long as
		// a swatch.
		pfeil(g2, start_label, ende_label, breite_label);
				 
		g2.setColor(prev);
		g2.drawString("activity not successful", start_label + 20, ende_label + breite_label);
		
		g2.setColor(Color.BLACK);
		// Leaves 30 px below the marker text; the result is readable through getHeightLegend.
		heightL_ = ende_label+breite_label+30;
	}

	/**
	 * A downward arrowhead with its tip at x, y, followed by a stem of the given length. It is the
	 * marker for the "activity not successful" entry.
	 */
	static void pfeil(Graphics2D g2, int x, int y, int stiel) {
		Polygon p = new Polygon();
		p.addPoint(x, y);
		// The base lies 8 px above the tip and is 10 px wide; the stem runs downward from the tip.
		p.addPoint(x - 5, y - 8);
		p.addPoint(x + 5, y - 8);
		g2.fillPolygon(p);
		g2.drawLine(x, y, x, y + stiel);
	}
}
