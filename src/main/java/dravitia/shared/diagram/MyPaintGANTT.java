package dravitia.shared.diagram;

import java.awt.Color;
import java.awt.Font;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Hashtable;
import java.util.Vector;

/**
 * Die Klasse zeichnet das GANTT-Diagramm (Layout "G") ueber einer Zeitachse: je Hauptbalken eine
 * Zeile in seiner Alternativfarbe, darunter seine Unterbalken in den Grundfarben, wie in
 * MyLegendGANTT. Nicht erfolgreiche Zeitspannen tragen den Pfeil aus der Legende.
 */
public class MyPaintGANTT extends MyPaint {

	/** Je Hauptbalken {eroot, label, start, end, shortName}. */
	private Vector hauptBalken = new Vector();
	/** Die Zeilen der Unterbalken je Wurzelname. */
	private Hashtable unterBalken = new Hashtable();
	private Vector datumLinien = new Vector();

	public void resetMyPaint() {
		hauptBalken.removeAllElements();
		unterBalken.clear();
		datumLinien.removeAllElements();
		super.resetMyPaint();
	}

	/**
	 * Eine Hilfslinie bei diesem Datum; was kein Datum ist, wird nicht gezeichnet.
	 */
	public void addLabel(String datum) {
		datumLinien.add(datum);
	}

	/**
	 * Eine Zeile: die Vektoren enthalten je Zeitspanne die Wurzel, den Status, Beginn, Ende und
	 * die Taetigkeit.
	 */
	public void addMainBars(Vector eroot, Vector label, Vector start, Vector end, Vector shortName) {
		hauptBalken.add(new Vector[] {eroot, label, start, end, shortName});
	}

	/**
	 * Die Unterzeilen des Hauptbalkens mit dieser Wurzel. Jede Zeile ist eine flache Liste von
	 * Fuenfergruppen: Name, Status, Beginn, Ende, Taetigkeit.
	 */
	public void addSubBars(String root, Vector rows) {
		unterBalken.put(root, rows);
	}

	protected int anzahl() {
		return hauptBalken.size();
	}

	private static Date datum(Object o) {
		try {
			return o == null ? null : new SimpleDateFormat("yyyy-MM-dd").parse(o.toString().replace('/', '-'));
		}
		catch (ParseException e) {
			return null;
		}
	}

	/**
	 * Alle Zeilen in Zeichenfolge, je {Beschriftung, Farbe, Hauptzeile?, Zeitspannen}; eine
	 * Zeitspanne ist {Status, Beginn, Ende, Taetigkeit}, Beginn und Ende als Date (null, wenn
	 * nicht lesbar).
	 */
	private Vector zeilen() {
		Vector zeilen = new Vector();
		int offset = 0;
		for (int j = 0; j < hauptBalken.size(); j++) {
			Vector[] m = (Vector[]) hauptBalken.get(j);
			Vector spannen = new Vector();
			for (int i = 0; i < m[0].size(); i++)
				spannen.add(new Object[] {m[1].get(i), datum(m[2].get(i)), datum(m[3].get(i)), m[4].get(i)});
			Object wurzel = m[0].isEmpty() ? null : m[0].get(0);
			zeilen.add(new Object[] {wurzel, FarbCoder.GetAlternativeColor(j), Boolean.TRUE, spannen});
			Vector unter = wurzel == null ? null : (Vector) unterBalken.get(wurzel.toString());
			for (int y = 0; unter != null && y < unter.size(); y++) {
				Vector reihe = (Vector) unter.get(y);
				spannen = new Vector();
				for (int k = 0; k + 4 < reihe.size(); k += 5)
					spannen.add(new Object[] {reihe.get(k + 1), datum(reihe.get(k + 2)), datum(reihe.get(k + 3)), reihe.get(k + 4)});
				zeilen.add(new Object[] {reihe.isEmpty() ? null : reihe.get(0), FarbCoder.GetColor(offset + y), Boolean.FALSE, spannen});
			}
			if (unter != null)
				offset += unter.size();
		}
		return zeilen;
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		FontMetrics fm = g.getFontMetrics();
		Vector zeilen = zeilen();
		long tMin = Long.MAX_VALUE;
		long tMax = Long.MIN_VALUE;
		int namen = 0;
		for (int z = 0; z < zeilen.size(); z++) {
			Object[] zeile = (Object[]) zeilen.get(z);
			if (zeile[0] != null)
				namen = Math.max(namen, fm.stringWidth(zeile[0].toString()) + (zeile[2] == Boolean.TRUE ? 0 : 10));
			Vector spannen = (Vector) zeile[3];
			for (int i = 0; i < spannen.size(); i++)
				for (int k = 1; k <= 2; k++) {
					Date d = (Date) ((Object[]) spannen.get(i))[k];
					if (d != null) {
						tMin = Math.min(tMin, d.getTime());
						tMax = Math.max(tMax, d.getTime());
					}
				}
		}
		g2.setColor(getBackground());
		g2.fillRect(0, 0, getWidth(), getHeight());
		if (!vorbereiten(g2, Math.min(namen + 20, getWidth() / 3), true) || tMin > tMax)
			return;
		if (tMax == tMin)
			tMax = tMin + 24L * 3600 * 1000;
		int hoehe = Math.min(24, (unten - oben) / zeilen.size());
		if (hoehe < 4) {
			g2.drawString(hinweis, Math.max(5, (getWidth() - fm.stringWidth(hinweis)) / 2), getHeight() / 2);
			return;
		}
		Font font = g2.getFont();
		for (int z = 0; z < zeilen.size(); z++) {
			Object[] zeile = (Object[]) zeilen.get(z);
			boolean haupt = zeile[2] == Boolean.TRUE;
			int y = oben + z * hoehe;
			int balkenH = haupt ? hoehe * 4 / 5 : hoehe / 2;
			int yBalken = y + (hoehe - balkenH) / 2;
			g2.setColor(Color.black);
			if (zeile[0] != null) {
				g2.setFont(haupt ? font.deriveFont(Font.BOLD) : font);
				g2.drawString(zeile[0].toString(), haupt ? 5 : 15, y + (hoehe + fm.getAscent()) / 2 - 1);
				g2.setFont(font);
			}
			if (haupt && z > 0) {
				g2.setColor(Color.lightGray);
				g2.drawLine(5, y, rechts, y);
			}
			Vector spannen = (Vector) zeile[3];
			for (int i = 0; i < spannen.size(); i++) {
				Object[] sp = (Object[]) spannen.get(i);
				Date von = (Date) sp[1];
				Date bis = (Date) sp[2];
				if (von == null || bis == null)
					continue;
				int x1 = xZeit(von.getTime(), tMin, tMax);
				int x2 = Math.max(x1 + 2, xZeit(bis.getTime(), tMin, tMax));
				g2.setColor((Color) zeile[1]);
				g2.fillRect(x1, yBalken, x2 - x1, balkenH);
				g2.setColor(Color.darkGray);
				g2.drawRect(x1, yBalken, x2 - x1, balkenH);
				if (sp[3] != null && fm.stringWidth(sp[3].toString()) < x2 - x1 - 4 && balkenH >= fm.getAscent()) {
					g2.setColor(Color.black);
					g2.drawString(sp[3].toString(), x1 + 3, yBalken + (balkenH + fm.getAscent()) / 2 - 1);
				}
				if (sp[0] != null && sp[0].toString().matches("(?i).*not successful.*")) {
					// der Pfeil aus MyLegendGANTT, mit der Spitze auf dem Ende der Zeitspanne
					g2.setColor(Color.black);
					MyLegendGANTT.pfeil(g2, x2, yBalken, balkenH);
				}
			}
		}

		// Zeitachse mit fuenf Daten
		int achse = oben + zeilen.size() * hoehe + 2;
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
		g2.setColor(Color.black);
		g2.drawLine(links, achse, rechts, achse);
		for (int k = 0; k <= 4; k++) {
			long t = tMin + k * (tMax - tMin) / 4;
			int x = xZeit(t, tMin, tMax);
			String text = format.format(new Date(t));
			g2.drawLine(x, achse, x, achse + 4);
			g2.drawString(text, Math.min(getWidth() - fm.stringWidth(text) - 2, x - fm.stringWidth(text) / 2), achse + 4 + fm.getAscent());
		}
		if (xText != null)
			g2.drawString(xText, (links + rechts - fm.stringWidth(xText)) / 2, achse + 8 + 2 * fm.getHeight());
		if (yText != null)
			g2.drawString(yText, 5, oben - fm.getHeight());

		Stroke s = g2.getStroke();
		g2.setStroke(gestrichelt());
		for (int i = 0; i < datumLinien.size(); i++) {
			Date d = datum(datumLinien.get(i));
			if (d != null && d.getTime() >= tMin && d.getTime() <= tMax)
				g2.drawLine(xZeit(d.getTime(), tMin, tMax), oben, xZeit(d.getTime(), tMin, tMax), achse);
		}
		g2.setStroke(s);
	}

	private int xZeit(long t, long tMin, long tMax) {
		return links + (int) ((t - tMin) * (rechts - links) / (tMax - tMin));
	}
}
