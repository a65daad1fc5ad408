package dravitia.shared.diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.RenderingHints;
import java.awt.Stroke;
import java.text.DecimalFormat;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * Die Klasse zeichnet das senkrechte Balkendiagramm (Layout "V"): ein Balken je Kriterium, dessen
 * Hoehe der Wert ist, in den Farben von MyLegende, die Werte der zweiten Reihe daneben, und
 * gestrichelte Hilfslinien. Ist die Flaeche zu klein, steht dort nur ein Hinweis.
 */
public class MyPaint extends JPanel {

	protected Vector shorty = new Vector();
	protected Vector werte = new Vector();
	protected Vector shorty2 = new Vector();
	protected Vector werte2 = new Vector();
	protected Vector linien = new Vector();
	protected String ueberschrift = null;
	protected String xText = null;
	protected String yText = null;
	protected String hinweis = "";

	// Zeichenflaeche und Wertebereich des letzten paint
	protected int links, rechts, oben, unten;
	protected double min, max;

	public MyPaint() {
		setBackground(Color.white);
		setPreferredSize(new Dimension(500, 400));
	}

	/**
	 * Die Methode loescht alle Balken, Hilfslinien und Beschriftungen.
	 */
	public void resetMyPaint() {
		shorty.removeAllElements();
		werte.removeAllElements();
		shorty2.removeAllElements();
		werte2.removeAllElements();
		linien.removeAllElements();
		ueberschrift = null;
		xText = null;
		yText = null;
		repaint();
	}

	public void headline(String text) {
		ueberschrift = text;
	}

	public void x_achse(String text) {
		xText = text;
	}

	public void y_achse(String text) {
		yText = text;
	}

	/**
	 * Der Text, der statt des Diagramms erscheint, wenn die Flaeche zu klein ist.
	 */
	public void setOutputForNoPossiblePaint(String text) {
		hinweis = text;
	}

	public void addBalken(String text, String str, Double wert) {
		shorty.add(str);
		werte.add(wert);
	}

	/**
	 * Ein Balken der zweiten Reihe (zweiter Spieler); er steht neben dem Balken gleicher Nummer.
	 */
	public void addBalken2(String text, String str, Double wert) {
		shorty2.add(str);
		werte2.add(wert);
	}

	/**
	 * Eine Hilfslinie bei diesem Wert; jeder Wert wird nur einmal gezeichnet.
	 */
	public void addLabel(Double wert) {
		if (!linien.contains(wert))
			linien.add(wert);
	}

	/**
	 * So viele Balkenplaetze wie die laengere Reihe hat, wie in MyLegende.
	 */
	protected int anzahl() {
		return Math.max(werte.size(), werte2.size());
	}

	/**
	 * Die Farbe von Balken j, nach derselben Regel wie in MyLegende.
	 */
	protected Color farbe(int j) {
		return anzahl() > 10 ? FarbCoder.GetgradeColor(j) : FarbCoder.GetColor(j);
	}

	/**
	 * Setzt min und max auf den Bereich aus 0, allen Werten und Hilfslinien.
	 */
	protected void bereich() {
		min = 0;
		max = 0;
		Vector alle = new Vector(werte);
		alle.addAll(werte2);
		alle.addAll(linien);
		for (int i = 0; i < alle.size(); i++) {
			double v = ((Number) alle.get(i)).doubleValue();
			min = Math.min(min, v);
			max = Math.max(max, v);
		}
		if (max == min)
			max = min + 1;
	}

	protected static String zahl(double v) {
		return new DecimalFormat("0.00").format(v);
	}

	protected static Stroke gestrichelt() {
		return new BasicStroke(1, BasicStroke.CAP_BUTT, BasicStroke.JOIN_MITER, 10, new float[] {5, 4}, 0);
	}

	/**
	 * Zeichnet Hintergrund und Ueberschrift und legt die Zeichenflaeche fest. Gibt false zurueck,
	 * wenn es keine Balken gibt oder die Flaeche zu klein ist; dann steht dort der Hinweis.
	 */
	protected boolean vorbereiten(Graphics2D g2, int linksMin, boolean waagerecht) {
		g2.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		FontMetrics fm = g2.getFontMetrics();
		Font font = g2.getFont();
		if (ueberschrift != null) {
			g2.setFont(font.deriveFont(Font.BOLD, font.getSize2D() + 2));
			g2.setColor(Color.black);
			g2.drawString(ueberschrift, (getWidth() - g2.getFontMetrics().stringWidth(ueberschrift)) / 2, 5 + g2.getFontMetrics().getAscent());
			g2.setFont(font);
		}
		links = linksMin;
		rechts = getWidth() - 40;
		oben = 30 + 2 * fm.getHeight();
		unten = getHeight() - 2 * fm.getHeight() - 15;
		if (anzahl() == 0)
			return false;
		bereich();
		if ((waagerecht ? unten - oben : rechts - links) / anzahl() < 5 || unten - oben < 50 || rechts - links < 50) {
			g2.setColor(Color.black);
			g2.drawString(hinweis, Math.max(5, (getWidth() - fm.stringWidth(hinweis)) / 2), getHeight() / 2);
			return false;
		}
		return true;
	}

	protected int yWert(double v) {
		return unten - (int) Math.round((v - min) * (unten - oben) / (max - min));
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		if (!vorbereiten(g2, 70, false))
			return;
		FontMetrics fm = g2.getFontMetrics();
		int n = anzahl();
		int platz = (rechts - links) / n;

		// Achsen mit fuenf Teilstrichen
		g2.setColor(Color.black);
		g2.drawLine(links, oben, links, unten);
		for (int k = 0; k <= 5; k++) {
			double v = min + k * (max - min) / 5;
			int y = yWert(v);
			g2.drawLine(links - 4, y, links, y);
			g2.drawString(zahl(v), links - 6 - fm.stringWidth(zahl(v)), y + fm.getAscent() / 2);
		}
		if (yText != null)
			g2.drawString(yText, 5, oben - fm.getHeight());
		if (xText != null)
			g2.drawString(xText, (links + rechts - fm.stringWidth(xText)) / 2, getHeight() - 8);

		boolean zwei = !werte2.isEmpty();
		int breite = Math.max(1, zwei ? platz * 2 / 5 : platz * 3 / 5);
		for (int j = 0; j < n; j++) {
			int x = links + j * platz;
			if (j < werte.size())
				balken(g2, x + (zwei ? platz / 10 : platz / 5), breite, ((Number) werte.get(j)).doubleValue(), farbe(j));
			if (zwei && j < werte2.size())
				balken(g2, x + platz / 2, breite, ((Number) werte2.get(j)).doubleValue(), FarbCoder.heller(farbe(j)));
			String kurz = (String) (j < shorty.size() ? shorty.get(j) : shorty2.get(j));
			if (kurz != null)
				g2.drawString(kurz, x + (platz - fm.stringWidth(kurz)) / 2, unten + fm.getAscent() + 3);
		}
		g2.drawLine(links, yWert(0), rechts, yWert(0));

		Stroke s = g2.getStroke();
		g2.setStroke(gestrichelt());
		for (int i = 0; i < linien.size(); i++) {
			double v = ((Number) linien.get(i)).doubleValue();
			g2.drawLine(links, yWert(v), rechts, yWert(v));
			g2.drawString(zahl(v), rechts + 2, yWert(v) + fm.getAscent() / 2);
		}
		g2.setStroke(s);
	}

	private void balken(Graphics2D g2, int x, int breite, double v, Color c) {
		FontMetrics fm = g2.getFontMetrics();
		int y1 = yWert(Math.max(v, 0));
		int y2 = yWert(Math.min(v, 0));
		g2.setColor(c);
		g2.fillRect(x, y1, breite, Math.max(1, y2 - y1));
		g2.setColor(Color.darkGray);
		g2.drawRect(x, y1, breite, Math.max(1, y2 - y1));
		g2.setColor(Color.black);
		// ueber dem Balken, bei negativen Werten ueber der Nulllinie
		g2.drawString(zahl(v), x + (breite - fm.stringWidth(zahl(v))) / 2, y1 - 3);
	}
}
