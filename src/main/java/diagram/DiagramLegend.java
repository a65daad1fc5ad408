package diagram;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.util.Vector;

import javax.swing.JPanel;

/**
 * A legend with one coloured box and its text per entry, in the order the entries were added.
 */
public class DiagramLegend extends JPanel {

	private static final int GAP = 4;

	/** Each entry is {Color, String, Boolean highlighted, Color gradientTo or null}. */
	private Vector entries_ = new Vector();
	private int minRecHeight_ = 10;
	private int minRecWidth_ = 10;

	public DiagramLegend() {
		setBackground(Color.white);
	}

	public void setMinRecHeight(int h) {
		minRecHeight_ = h;
	}

	public void setMinRecWidth(int w) {
		minRecWidth_ = w;
	}

	public void addEntry(Color c, String text) {
		addEntry(c, text, false);
	}

	/**
	 * A highlighted entry gets the strong border of a selected bar.
	 */
	public void addEntry(Color c, String text, boolean highlighted) {
		addEntryGardiant(c, text, highlighted, null, false);
	}

	/**
	 * With gradient set, the box runs from c to gradientTo, as an incomplete bar does.
	 */
	public void addEntryGardiant(Color c, String text, boolean highlighted, Color gradientTo, boolean gradient) {
		entries_.add(new Object[] {c, text, Boolean.valueOf(highlighted), gradient ? gradientTo : null});
	}

	private int boxHeight() {
		return Math.max(minRecHeight_, getFontMetrics(getFont()).getHeight());
	}

	private int boxWidth() {
		return Math.max(minRecWidth_, boxHeight());
	}

	/**
	 * Sets the size from the entries, the box size and the widest text.
	 */
	public void calcBounds() {
		FontMetrics fm = getFontMetrics(getFont());
		int textWidth = 0;
		for (int i = 0; i < entries_.size(); i++)
			textWidth = Math.max(textWidth, fm.stringWidth((String) ((Object[]) entries_.get(i))[1]));
		Dimension d = new Dimension(3 * GAP + boxWidth() + textWidth + GAP, GAP + entries_.size() * (boxHeight() + GAP));
		setPreferredSize(d);
		setSize(d);
	}

	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		Graphics2D g2 = (Graphics2D) g;
		FontMetrics fm = g2.getFontMetrics();
		int h = boxHeight();
		int w = boxWidth();
		for (int i = 0; i < entries_.size(); i++) {
			Object[] e = (Object[]) entries_.get(i);
			int y = GAP + i * (h + GAP);
			Color c = (Color) e[0];
			if (e[3] != null)
				g2.setPaint(new GradientPaint(GAP, 0, c, GAP + w, 0, (Color) e[3]));
			else
				g2.setPaint(c);
			g2.fillRect(GAP, y, w, h);
			boolean highlighted = ((Boolean) e[2]).booleanValue();
			g2.setPaint(highlighted ? Color.black : Color.darkGray);
			g2.setStroke(new BasicStroke(highlighted ? 2 : 1));
			g2.drawRect(GAP, y, w - 1, h - 1);
			g2.setPaint(Color.black);
			g2.drawString((String) e[1], 3 * GAP + w, y + (h + fm.getAscent() - fm.getDescent()) / 2);
		}
	}
}
