/*
 * Draws a horizontal bar chart with names on the left, a value axis at the bottom with six
 * labelled ticks, one bar per entry, an optional lighter second bar per row, and dashed vertical
 * guide lines labelled at the top. paintComponent measures the widest short name and passes a left
 * margin to vorbereiten. Only if that returns true does it draw with the inherited fields links,
 * rechts, oben, unten, min and max. xWert turns each value into an x pixel, and balken draws one
 * bar from zero to its value.
 */
package dravitia.shared.diagram;

import java.awt.Color;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Stroke;

/**
 * Die Klasse zeichnet das waagerechte Balkendiagramm (Layout "H"): dasselbe wie MyPaint, gekippt.
 * Links stehen die Kurznamen, unten die Wertachse, die Hilfslinien stehen senkrecht.
 */
public class MyPaintHorizontal extends MyPaint {

	/**
	 * Maps min to links and max to rechts linearly. For example, with min 0, max 100, links 40 and
	 * rechts 440, the value 25 gives 40 + round(25 * 400 / 100) = 140.
	 */
	protected int xWert(double v) {
		return links + (int) Math.round((v - min) * (rechts - links) / (max - min));
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		FontMetrics fm = g.getFontMetrics();
		// Ends as the pixel width of the widest non-null short name, so the margin handed on is
		// that width plus 15, but never under 40.
		int namen = 0;
		for (int j = 0; j < shorty.size(); j++)
			if (shorty.get(j) != null)
				namen = Math.max(namen, fm.stringWidth((String) shorty.get(j)));
		g2.setColor(getBackground());
		g2.fillRect(0, 0, getWidth(), getHeight());
		// On false only the background fill has been drawn.
		if (!vorbereiten(g2, Math.max(40, namen + 15), true))
			return;
		int n = anzahl();
		// Rows share the plot height evenly. Integer division leaves any remainder unused: 300
		// pixels over 4 rows gives 75 each.
		int platz = (unten - oben) / n;

		// Achsen mit fuenf Teilstrichen
		g2.setColor(Color.black);
		g2.drawLine(links, unten, rechts, unten);
		// k runs 0..5, so six ticks split the range into fifths; min 0 and max 50 gives 0, 10, 20,
		// 30, 40, 50.
		for (int k = 0; k <= 5; k++) {
			double v = min + k * (max - min) / 5;
			int x = xWert(v);
			g2.drawLine(x, unten, x, unten + 4);
			g2.drawString(zahl(v), x - fm.stringWidth(zahl(v)) / 2, unten + 4 + fm.getAscent());
		}
		if (yText != null)
			g2.drawString(yText, 5, oben - fm.getHeight());
		if (xText != null)
			g2.drawString(xText, (links + rechts - fm.stringWidth(xText)) / 2, getHeight() - 8);

		// mit einer zweiten Reihe (Vergleich) teilen sich zwei Balken die Zeile, der zweite heller
		boolean zwei = !werte2.isEmpty();
		// With platz 75, one series gets bars 45 high and two series get 30 each; never less than
		// 1 pixel.
		int hoehe = Math.max(1, zwei ? platz * 2 / 5 : platz * 3 / 5);
		for (int j = 0; j < n; j++) {
			// With one series and platz 75 the bar starts 15 into the row, centring 45 pixels.
			// With two, the first starts at 7 and the second at platz / 2 = 37.
			int y = oben + j * platz + (zwei ? platz / 10 : platz / 5);
			if (j < werte.size())
				balken(g2, y, hoehe, ((Number) werte.get(j)).doubleValue(), farbe(j));
			if (zwei && j < werte2.size())
				balken(g2, oben + j * platz + platz / 2, hoehe, ((Number) werte2.get(j)).doubleValue(),
						FarbCoder.heller(farbe(j)));
			// Rows beyond the end of shorty take their name from shorty2.
			String kurz = (String) (j < shorty.size() ? shorty.get(j) : shorty2.get(j));
			if (kurz != null)
				g2.drawString(kurz, links - 8 - fm.stringWidth(kurz), oben + j * platz + (platz + fm.getAscent()) / 2 - 1);
		}
		// The zero line is drawn after the bars so it stays visible on top of them.
		g2.drawLine(xWert(0), oben, xWert(0), unten);

		// The previous stroke is restored afterwards so the dashed stroke does not carry into
		// later painting.
		Stroke s = g2.getStroke();
		g2.setStroke(gestrichelt());
		for (int i = 0; i < linien.size(); i++) {
			double v = ((Number) linien.get(i)).doubleValue();
			g2.drawLine(xWert(v), oben, xWert(v), unten);
			g2.drawString(zahl(v), xWert(v) - fm.stringWidth(zahl(v)) / 2, oben - 3);
		}
		g2.setStroke(s);
	}

	private void balken(Graphics2D g2, int y, int hoehe, double v, Color c) {
		FontMetrics fm = g2.getFontMetrics();
		// The bar always spans between zero and v. For a negative v, x1 is xWert(v) and x2 is the
		// zero line, so the label lands right of the zero line. Width is at least 1, so a zero
		// value still shows.
		int x1 = xWert(Math.min(v, 0));
		int x2 = xWert(Math.max(v, 0));
		g2.setColor(c);
		g2.fillRect(x1, y, Math.max(1, x2 - x1), hoehe);
		g2.setColor(Color.darkGray);
		g2.drawRect(x1, y, Math.max(1, x2 - x1), hoehe);
		g2.setColor(Color.black);
		g2.drawString(zahl(v), x2 + 3, y + (hoehe + fm.getAscent()) / 2 - 1);
	}
}
