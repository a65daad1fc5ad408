package diagram;

import diagram.model.Stamp;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Polygon;
import java.awt.RenderingHints;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;

/**
 * Draws one stamp of a JBarDiagram as a diamond in the stamp colour, black when it has none. The
 * popup button shows the popup added for its id, with this view as invoker.
 */
public class StampView extends JComponent {

	private JBarDiagram owner_;
	private Stamp stamp_;

	public StampView(JBarDiagram owner, Stamp stamp) {
		owner_ = owner;
		stamp_ = stamp;
		setToolTipText(stamp.getName());
		addMouseListener(new DiagramMouseListener(c -> (JPopupMenu) owner_.hStampPopups.get(Integer.valueOf(stamp_.getId()))));
	}

	public int getId() {
		return stamp_.getId();
	}

	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		g2.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		int w = getWidth() - 1;
		int h = getHeight() - 1;
		Polygon p = new Polygon(new int[] {w / 2, w, w / 2, 0}, new int[] {0, h / 2, h, h / 2}, 4);
		g2.setColor(stamp_.getColor() != null ? stamp_.getColor() : Color.black);
		g2.fillPolygon(p);
		g2.setColor(Color.black);
		g2.drawPolygon(p);
	}
}
