package dravitia.shared.diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Insets;
import java.awt.Rectangle;
import java.util.Collections;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.border.LineBorder;

/**
 * Draws one legend, or two when addBalken2 has been called. Entries are grouped by enode name, so
 * each name gets one line with its colour boxes.
 */
public class MyLegendeUeberlap extends JPanel {

	private Vector enode = new Vector();
	private Vector label = new Vector();
	private Vector enode2 = new Vector();
	private Vector label2 = new Vector();

	private int hoehe1;
	private int hoehe_Vector2;
	private int hoeheV1;
	private int hoeheV2;

	private boolean setVisibleV2 = false;	//gibt an ob eine 2. Legende gezeichnet werden soll
	private int anz_eintr_leg1;				
	private int anz_eintr_leg2;

	private float MAX_H_L1 = 160;			//maximale Hoehe fuer Legende 1
	private float MAX_H_L2 = 40;			//maximale Hoehe fuer Legende 2
	private float MAX_B = 9;				//maximale Anzahl an Eintraegen
	private float SCAL_FACT;				//Vergroeserungsfaktor
	private int ende_label;					//Endspunkt fuer das Zeichen der Balken

	private final int ABSTAND1 = 40;		//Abstand auf der y-Achse zwischen den Legendenelementen
	private final int ABSTAND2 = 20;

	private int abstand;					//konkrte Verwendung von ABSTAND

	private int ABSTAND_L;					//Versatz des Kastens auf der y-Achse
	private int HOEHE_L;					//Höhe von Kasten auf der y-Achse
	private int BREITE_L;					//Breite von Kasten auf der x-Achse

	private int abstand_label;				//Versatz des Kastens auf der y-Achse
	private int hoehe_label;				//Höhe von Kasten auf der y-Achse
	private int breite_label;				//Breite von Kasten auf der x-Achse

	private boolean flag_headline=false;

	private boolean snd_call = false;



	/**
	 * Die Label werden als Einzelfeld dargestellt und zusätzlich noch in einem Vector
	 * gespeichert.  
	 * @param enode_t Den Namen des Eventys
	 * @param text Eingestellt oder Beschaeftigt
	 */
	public void addBalken(String enode_t, String text){
		enode.add(enode_t);
		label.add(text);
	}

	/**
	 * @param enode_t2 Den Namen des Eventys
	 * @param text2 Eingestellt oder Beschaeftigt
	 * Die Label2 werden als Einzelfeld dargestellt und zusätzlich noch in einem Vector
	 * gespeichert und die 2. Legende aktiviert.  
	 */
	public void addBalken2(String enode_t2, String text2){
		enode2.add(enode_t2);
		label2.add(text2);
		// Any call switches to the two-legend layout, which stays until resetMyPaint.
		this.setVisibleV2=true;
	}


	/**
	 * Die Methode löscht alle vorherige Anordnungen des JPanels.
	 */
	public void resetMyPaint(){
		this.enode.removeAllElements();
		this.label.removeAllElements();
		this.enode2.removeAllElements();
		this.label2.removeAllElements();
		this.setVisibleV2=false;
	}

	/**
	 * @param anz_balken ist die Anzahl an verschiedenen Eventys
	 * Je nachdem welche Legende, sowie wieviele Legendenelemente werden die Abstaende, 
	 * der Startpunkt, die Endpunkte, die Breite und Hoehe fuer die Legendenelemente skaliert
	 */
	private void scal_brigth(int anz_balken){

		int hoehe;

		// HOEHE_L, ABSTAND_L and BREITE_L must already be set by scal_leg, which paint always
		// calls first.
		if (this.setVisibleV2){
			//Endspunkt wird fuer 2 Legenden gelegt
			hoehe=this.ende_label-(anz_balken*(this.ABSTAND_L+this.HOEHE_L));

			//Werte in die Funktion uebernehmen
			this.abstand_label=this.ABSTAND_L;
			this.hoehe_label=this.HOEHE_L;
			this.breite_label=this.BREITE_L;

			this.abstand=ABSTAND2;

			if (snd_call==false) 
			{
				//abs max Wert fuer die Hoehe der 1. Lgende
				//bei handl ober- und unterhalb von Anfangspunkt der Legende 1
				if(hoehe<this.MAX_H_L1)
				{
					// Example: first legend with 9 entries, hoehe=335-180=155. Factor is
					// (335-160)/(335-155)=0.97, so the spacing becomes round(20*0.97)=19.
					this.SCAL_FACT=(ende_label-MAX_H_L1)/(ende_label-hoehe);

					this.abstand_label=Math.round(ABSTAND_L*SCAL_FACT);
					this.hoehe_label=Math.round(HOEHE_L*SCAL_FACT);
					this.breite_label=Math.round(BREITE_L*SCAL_FACT);

					this.abstand=Math.round(ABSTAND2*SCAL_FACT);
				}
			}else if(snd_call == true){
				//abs max Wert fuer die Hoehe der 2. Lgende
				if(hoehe <this.MAX_H_L2)
				{
					// Example: second legend from 170 with 7 entries, hoehe=30. Factor is
					// (160-40)/140=0.86, so the spacing becomes 17.
					this.SCAL_FACT=(MAX_H_L1-MAX_H_L2)/(ende_label-hoehe);

					this.abstand_label=Math.round(ABSTAND_L*SCAL_FACT);
					this.hoehe_label=Math.round(HOEHE_L*SCAL_FACT);
					this.breite_label=Math.round(BREITE_L*SCAL_FACT);

					this.abstand=Math.round(ABSTAND2*SCAL_FACT);
				}
			}
		}else if(this.setVisibleV2 == false){

			this.abstand=ABSTAND1;

			//Endspunkt wird fuer 1 Legende gelegt
			hoehe=this.ende_label-(anz_balken*((this.ABSTAND_L+this.HOEHE_L)*2));

			//Werte in die Funktion uebernehmen
			this.abstand_label=this.ABSTAND_L;
			this.hoehe_label=this.HOEHE_L;
			this.breite_label=this.BREITE_L;

			//Groesse 1 fuer handl ober- und unterhalb von Anfangspunkt der Legende wiederherstellen
			if(hoehe <this.MAX_H_L2)
			{
				// Example: 8 entries give hoehe=335-320=15. Factor is 295/320=0.92, so the spacing
				// becomes round(40*0.92)=37. Below the limit the unscaled sizes stay.
				this.SCAL_FACT=(ende_label-MAX_H_L2)/(ende_label-hoehe);

				this.abstand_label=Math.round(ABSTAND_L*SCAL_FACT);
				this.hoehe_label=Math.round(HOEHE_L*SCAL_FACT);
				this.breite_label=Math.round(BREITE_L*SCAL_FACT);

				this.abstand=Math.round(ABSTAND1*SCAL_FACT);
			}
		}		
	}


	/**
	 * @param label die jeweilige Zuordnungen von Eingestellt und Beschaeftigt zum Event
	 * @param enode Bezeichnungen der Eventys
	 * @param hoeheV1 Die Groesse des Vektors
	 * @return die Anzahl der Eventys, die auf verschiedenen Gegebenheiten auftreten 
	 */
	private int count_eintr(Vector label, Vector enode, int hoeheV1){

		boolean doub1 = false;
		int anz_balken = 0;

		for(int y =0; y<hoeheV1 ;y++){
			// Only entries labelled Eingestellt are counted. An entry is skipped if a later entry
			// has the same enode and is also Eingestellt, so each enode counts once.
			if ("Eingestellt".equals(label.elementAt(y))) 
			{
				//Eventy jedes Eventes wird einmalig pro Gegebenheit gezählt
				for (int l = y; l < hoeheV1; l++) {
					if (enode.elementAt(y).equals(enode.elementAt(l)) & l != y)
					{
						if ("Eingestellt".equals(label.elementAt(l)))
						{
							//Eintraege sind derselben Gegebenheit zugeordnet
							doub1=true;
						}
					}
				}
				if(doub1==false)
				{
					anz_balken++;
				}
				// Reset for the next outer entry.
				doub1=false;

			}
		}
		return anz_balken;
	}


	/**
	 * setzt die Dicke der Kaesten und den Abstand zu den benachbarten Kaesten;
	 * bei vielen Eintraegen verringert scal_brigth sie
	 */
	private void scal_leg(int length)
	{
		if (length>this.MAX_B)
		{
			// The same sizes: scal_brigth shrinks them to fit the entries.
			this.HOEHE_L=10;
			this.ABSTAND_L=10;
			this.BREITE_L=10;

		}else if (length<=this.MAX_B)
		{
			this.HOEHE_L=10;
			this.ABSTAND_L=10;
			this.BREITE_L=10;

		}
	}


	public void paint(Graphics g)
	{
		super.paint(g);
		if (this.setVisibleV2 == false) 			//Legende fuer nur Eingestellt Beschaeftigt
		{
			// paintOneLegende moves ende_label upwards, so it must be reset to the bottom start on
			// every paint.
			this.ende_label = 335;

			this.hoehe1 = label.size();				//Länge des Vector ermitteln
			this.anz_eintr_leg1=count_eintr(this.label, this.enode, this.hoehe1);

			scal_leg(this.anz_eintr_leg1);
			scal_brigth(this.anz_eintr_leg1);

			paintOneLegende(g, this.label, this.enode, this.hoehe1);

		}else if(this.setVisibleV2 == true)			//Bei einer zusaetzlichen Legende
		{		
			this.ende_label = 335;					//Endpunkt fuer die 1. Legende

			this.hoehe1 = label.size();
			this.hoehe_Vector2 = label2.size();		//Länge des jeweiligen Vector ermitteln

			this.anz_eintr_leg1 = count_eintr(this.label, this.enode, this.hoehe1);
			scal_leg(this.anz_eintr_leg1);
			scal_brigth(this.anz_eintr_leg1);		//Groesse der 1. Legende skalieren

			// paintOneLegende reads snd_call; false marks the first, lower legend.
			this.snd_call=false;
			paintOneLegende(g, this.label, this.enode, this.hoehe1);    //Legende1

			//Bereiten zum Zeichnen der 2. Legende vor
			this.ende_label = 170;
			flag_headline=true;						//Überschrift nochmals darstellen
			this.snd_call=true;

			// The second legend is counted and scaled on its own, so both legends can have
			// different sizes.
			this.anz_eintr_leg2 = count_eintr(this.label2, this.enode2, this.hoehe_Vector2);
			scal_leg(this.anz_eintr_leg2);
			scal_brigth(this.anz_eintr_leg2); 	//Groesse der 2. Legende skalieren

			paintOneLegende(g,this.label2, this.enode2, this.hoehe_Vector2);

		}	
	}

	private void paintOneLegende(Graphics g, Vector label, Vector enode, int hoehe_V)
	{	

        Insets insts = this.getInsets(); 
    	int iOriginX = insts.left;
        // The separator lines span the panel width inside its insets.
        int iSizeX = this.getSize().width - insts.left - insts.right;


		if (setVisibleV2) 
		{
			//Trennlinie auf dem Panel zeichnen
			g.setColor(Color.white);
			g.drawLine(iOriginX, this.ende_label+3, iSizeX - 1, this.ende_label+3); 
			g.setColor(Color.BLACK);

			if (snd_call == false) 
			{
				//je nachdem welche Legende
				this.hoeheV1 = hoehe_V;
				this.hoeheV2 = this.hoehe_Vector2;
			}else if (snd_call == true) 
			{
				this.hoeheV1 = hoehe_V;
				this.hoeheV2 = this.hoehe1;

			}
		}else if (setVisibleV2 == false) 
		{
			this.hoeheV1 = hoehe_V;
		}

		g.setColor(Color.black);
		Graphics2D g2 = (Graphics2D) g;
		int start_label = 15;
		Vector namen = new Vector();		//alle bisher aufgetretenen Namen
		String actual_name ="";
		String tmp_name ="";
		int namecount = 0;					//zaehlt den Groesse von namen

		boolean doub1 = false;

		if(setVisibleV2 == false)
		{

			for (int j=0; j<this.hoeheV1; j++)
			{
				//loest es aus wenn der Namen nicht gefunden wurde 
				//-> 1. Auftreten des Namen
				actual_name = (String)enode.get(j);

				// binarySearch needs a sorted list. The add below appends at namecount, so the
				// list is sorted again before every search.
				Collections.sort(namen);
				if(Collections.binarySearch(namen, actual_name) <0)
				{
					//Namen vermerken
					namen.add(namecount, actual_name); 

					//kennzeichnen des Startpunktes fuer eine Gegebenheit
					g2.setFont(new Font("Serif", Font.BOLD, 13));
					g2.drawString((String)enode.elementAt(j)+':', start_label, this.ende_label-20);	


					//Legenden Farben mit zuzugeordnetem Label darstellen
					//Eingestellt
					g2.setFont(new Font("Serif", Font.PLAIN, 13));
					Rectangle b = new Rectangle(start_label, this.ende_label-this.abstand_label, this.breite_label, this.hoehe_label);
					// namecount is the index of the distinct name. Eingestellt uses the
					// alternative palette and Beschaeftigt the basic one with the same index, so
					// both boxes of one name belong together.
					g2.setColor(FarbCoder.GetAlternativeColor(namecount));
					g2.draw(b);
					g2.fillRect(start_label, this.ende_label-this.abstand_label, this.breite_label, this.hoehe_label);

					Rectangle r = b.getBounds();
					LineBorder lb = new LineBorder(Color.darkGray, this.breite_label/50);

					Color c=lb.getLineColor();
					g2.setColor(Color.darkGray);
					g2.setStroke( new BasicStroke( lb.getThickness() ) );
					g2.drawLine(r.x,       r.y,        r.x+r.width, r.y);
					g2.drawLine(r.x,       r.y,        r.x,         r.y+r.height);
					g2.drawLine(r.x+r.width, r.y,        r.x+r.width, r.y+r.height);
					g2.drawLine(r.x,       r.y+r.height, r.x+r.width, r.y+r.height);

					g2.setColor(Color.black);
					//aktuellen Wert in grafischer Form darstellen
					g2.drawString("Eingestellt", start_label+20, this.ende_label);

					//Beschaeftigt
					Rectangle a = new Rectangle(start_label+100, this.ende_label-this.abstand_label, this.breite_label, this.hoehe_label);
					g2.setColor(FarbCoder.GetColor(namecount));
					g2.draw(a);
					g2.fillRect(start_label+100, this.ende_label-this.abstand_label, this.breite_label, this.hoehe_label);

					r = a.getBounds();
					lb = new LineBorder(Color.darkGray, this.breite_label/50);

					c=lb.getLineColor();
					g2.setColor(Color.darkGray);
					g2.setStroke( new BasicStroke( lb.getThickness() ) );
					g2.drawLine(r.x,       r.y,        r.x+r.width, r.y);
					g2.drawLine(r.x,       r.y,        r.x,         r.y+r.height);
					g2.drawLine(r.x+r.width, r.y,        r.x+r.width, r.y+r.height);
					g2.drawLine(r.x,       r.y+r.height, r.x+r.width, r.y+r.height);

					g2.setColor(Color.black);
					//aktuellen Wert in grafischer Form darstellen
					g2.drawString("Beschaeftigt", start_label+120, this.ende_label);

					// Legends grow upwards: with 3 names the rows are at 335, 295 and 255, and the
					// heading follows at 215.
					this.ende_label = this.ende_label - this.abstand;
					namecount++;
				}
			}

			g2.setFont(new Font("Serif", Font.BOLD , 15));
			g2.drawString("Legende:", start_label, this.ende_label);

			//Trennlinie auf dem Panel zeichnen
			g2.setColor(Color.white);
			g2.drawLine(iOriginX, this.ende_label+3, iSizeX - 1, this.ende_label+3); 
			g2.setColor(Color.BLACK);

		}else if(this.setVisibleV2 == true){

			for (int j=0; j<this.hoeheV1; j++)
			{
				//loest es aus wenn der Namen nicht gefunden wurde 
				//-> 1. Auftreten des Namen
				actual_name = (String)enode.get(j);

				Collections.sort(namen);
				if(Collections.binarySearch(namen, actual_name) <0)
				{
					//Namen vermerken
					namen.add(namecount, actual_name); 

					//kennzeichnen des Startpunktes fuer eine Gegebenheit
					g2.setFont(new Font("Serif", Font.BOLD, 12));
					g2.drawString((String)enode.elementAt(j)+':', start_label, this.ende_label-10);	

					g2.setFont(new Font("Serif", Font.PLAIN, 12));

					//Legenden Farben mit zuzugeordnetem Label darstellen
					//hier nur Intervalle

					Rectangle b = new Rectangle(start_label+50, this.ende_label-10-this.hoehe_label, this.breite_label, this.hoehe_label);
					g2.setColor(FarbCoder.GetAlternativeColor(namecount));
					g2.draw(b);
					g2.fillRect(start_label+50, this.ende_label-10-this.hoehe_label, this.breite_label, this.hoehe_label);

					g2.setColor(Color.black);
					//aktuellen Wert in grafischer Form darstellen
					g2.drawString(((String)label.elementAt(j)).substring(0,5) +'.' , start_label+70, this.ende_label-10);

					// The second box is drawn only when the next entry has the same enode, so both
					// labels of a name must be stored next to each other.
					if (label.size() > j+1)
					{
						//wenn der folgende label den selben Namen hat
						if (enode.elementAt(j).equals(enode.elementAt(j+1)))
						{
							//Beschaeftigt
							Rectangle a = new Rectangle(start_label+100, this.ende_label-10-this.hoehe_label, this.breite_label, this.hoehe_label);
							g2.setColor(FarbCoder.GetColor(namecount));
							g2.draw(a);
							g2.fillRect(start_label+100, this.ende_label-10-this.hoehe_label, this.breite_label, this.hoehe_label);

							//aktuellen Wert in grafischer Form darstellen
							g2.setColor(Color.black);
							g2.drawString(((String)label.elementAt(j+1)).substring(0,5) +'.' , start_label+115, this.ende_label-10);

						}
					}

					this.ende_label = this.ende_label - this.abstand;
					namecount++;

				}
			}

			// Leaves 20 px between the last row and the separator or heading.
			this.ende_label = this.ende_label - 20;

			//Trennlinie auf dem Panel zeichnen
			g2.setColor(Color.white);
			g2.drawLine(iOriginX, this.ende_label+3, iSizeX - 1, this.ende_label+3); 
			g2.setColor(Color.BLACK);

			// flag_headline is set only before the second legend, so one heading is drawn above
			// the upper legend.
			if (flag_headline == true) 
			{
				g2.setFont(new Font("Serif", Font.BOLD , 15));
				g2.drawString("Legende:", start_label, this.ende_label);

				//Trennlinie auf dem Panel zeichnen
				g2.setColor(Color.white);
				g2.drawLine(iOriginX, this.ende_label+3, iSizeX - 1, this.ende_label+3); 
				g2.setColor(Color.BLACK);

			}

			// Cleared so that a later call does not draw the heading again.
			flag_headline=false;
		}
	}   //paintOneLegende
}
