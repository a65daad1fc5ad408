package dravitia.shared.diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/** 
 * Die Klasse zeichnet eine Legende mit farbigen Kaesten
 * und den Bezeichnungen der Kriterien.
 */
public class MyLegende extends JPanel {
	
	private Vector label = new Vector();
	private Vector shorty = new Vector();
	private int hoehe1;
	private int ABSTAND = 20;
	private int height_;
	
	/**
	 * @param text die Bezeichnung des Kriterium, das hier angezeigt wird
	 * @param str die Bezeichnung für legend
	 * Die Methode sorgt dafür, dass die Bezeichnungen und Kurzname jedem Kriterium zugeordnet wird
	 * und in den Vektor gespeichert wird.
	 */
	public void addBalken(String text, String str){
		// Both vectors are appended together so that index j in label and shorty always names the
		// same entry, which paint relies on.
		label.add(text);
		shorty.add(str);
	}
	
	/**
	 * Die Methode löscht alle vorherige Anordnungen des JPanels.
	 */
	public void resetMyPaint(){
		// Both vectors are cleared together so that they keep the same length.
		label.removeAllElements();
		shorty.removeAllElements();
	}
	
	/**
	 * @return die Höhe von diese JPanel
	 */
	public int getHeightLegend(){
		// The value is set only by paint, so it stays 0 until the panel has been painted once.
		return height_;
	}
	
	public void paint (Graphics g) {
		super.paint(g);
		g.setColor(Color.black);
		Graphics2D g2 = (Graphics2D) g;
		int middle = 250;
		int start_label = 15;
		int ende_label = 40;
		int abstand_label = 10;
		int breite_label = 10;
		int hoehe_label = 10;
		
		// Each entry takes ABSTAND (20) px, and the block is centred on middle. With 4 entries the
		// first text line is at 250-40=210 and the others at 230, 250 and 270.
		hoehe1 = label.size();
		
		Color farbe;
		
		//Setzen des Start und Ende Punkt je nach dem wie viele Kriterien man in 
		//der Lengende anzeigen möchte
		ende_label = (middle-(ABSTAND*hoehe1)/2);
		
		//alle auszulesenden Parameter werden durchlaufen 
		for(int j=0; j<hoehe1; j++){
			//beim Schreiben in der Legende anwenden,
			//wenn sehr viele Parameter in der Lengende dargestellt werden
			if(hoehe1 >10){
				// More than 10 entries switch to the graded palette; otherwise colour j comes from
				// the basic palette.
				farbe = FarbCoder.GetgradeColor(j);
			}else{
				farbe = FarbCoder.GetColor(j);
			}
			
			Rectangle b = new Rectangle(start_label, ende_label-abstand_label, breite_label, hoehe_label);
			g2.setColor(farbe);
			g2.draw(b);
			g2.fillRect(start_label, ende_label-abstand_label, breite_label, hoehe_label);
			
			Rectangle r = b.getBounds();
			// Integer division: 10/50 is 0, so the border is drawn with the thinnest possible
			// stroke.
			LineBorder lb = new LineBorder(Color.darkGray, breite_label/50);
			
			Color c=lb.getLineColor();
			g2.setColor(Color.darkGray);
			g2.setStroke( new BasicStroke( lb.getThickness() ) );
			g2.drawLine(r.x,       r.y,        r.x+r.width, r.y);
			g2.drawLine(r.x,       r.y,        r.x,         r.y+r.height);
			g2.drawLine(r.x+r.width, r.y,        r.x+r.width, r.y+r.height);
			g2.drawLine(r.x,       r.y+r.height, r.x+r.width, r.y+r.height);
			g2.setColor(Color.black);
			g2.drawString(((String)shorty.elementAt(j))+"..." +((String)label.elementAt(j)), start_label+20, ende_label);
			
			ende_label=ende_label+ABSTAND;		//Ende_label verschieben 
			
		}
		
		//der jeweilige Wert wird für eventualle Ausgabe im Bild zurück gegeben
		height_ = ende_label+20;
		
		g2.setFont(new Font("Serif", Font.BOLD , 15));
		// The heading sits 28 px above the first entry, e.g. at 182 for 4 entries.
		g2.drawString("Legend:", 15, middle-28-(ABSTAND*hoehe1)/2);
	}
	
}
