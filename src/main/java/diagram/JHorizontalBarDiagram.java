package diagram;

import diagram.model.Bar;
import diagram.model.BarDiagramModel;
import diagram.model.ComposedBar;
import diagram.model.Section;
import diagram.model.Stamp;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Vector;

/**
 * Horizontal bar diagram: one row per section, the bars running to the right over an x axis from
 * 0 to the largest end value of a bar or stamp. In a row each composed bar that has bars there
 * gets a lane of its own, so paths that redo a phase do not overlap. With overlapping set all bars
 * of a row share one lane; with composedPathInLine set every composed bar is a row.
 * The bars and stamps are child views (BarView, StampView); this panel draws the rows, their
 * labels and the axis.
 */
public class JHorizontalBarDiagram extends JBarDiagram {

	private static final int LANE_GAP = 4;
	private static final int ROW_PAD = 5;
	private static final int RIGHT_MARGIN = 40;

	private boolean built_ = false;
	private BarDiagramModel builtModel_;
	private boolean builtStamps_;
	private DiagramLegend builtLegend_;

	// Geometry of the last calcGeometry()
	private Vector rowLabels_ = new Vector();
	private Vector rowBounds_ = new Vector();
	private Hashtable barRects_ = new Hashtable();
	private Hashtable stampRects_ = new Hashtable();
	private int x0_;
	private int plotWidth_;
	private int axisY_;
	private Dimension prefSize_;

	public JHorizontalBarDiagram(BarDiagramModel m) {
		super(m);
	}

	public JHorizontalBarDiagram(BarDiagramModel m, String xAxisMin, String xAxisMax) {
		super(m, xAxisMin, xAxisMax);
	}

	/**
	 * The rows to draw, each {String label, Vector lanes}; a lane is a Vector of bars.
	 */
	private Vector rows() {
		Vector rows = new Vector();
		if (model_ == null)
			return rows;
		Vector cbs = model_.getComposedBars();
		if (composedPathInLine_) {
			for (Iterator it = cbs.iterator(); it.hasNext();) {
				ComposedBar cb = (ComposedBar) it.next();
				Vector lanes = new Vector();
				lanes.add(cb.getBars());
				rows.add(new Object[] {cb.getName(), lanes});
			}
			return rows;
		}
		for (Iterator it = model_.getSections().iterator(); it.hasNext();) {
			Section s = (Section) it.next();
			Vector lanes = new Vector();
			if (overlapping_) {
				lanes.add(s.getBars());
			}
			else {
				Vector rest = new Vector(s.getBars());
				for (Iterator ci = cbs.iterator(); ci.hasNext();) {
					Vector lane = new Vector();
					for (Iterator bi = ((ComposedBar) ci.next()).getBars().iterator(); bi.hasNext();) {
						Bar b = (Bar) bi.next();
						if (rest.remove(b))
							lane.add(b);
					}
					if (!lane.isEmpty())
						lanes.add(lane);
				}
				// bars of no composed bar
				for (Iterator bi = rest.iterator(); bi.hasNext();) {
					Vector lane = new Vector();
					lane.add(bi.next());
					lanes.add(lane);
				}
			}
			rows.add(new Object[] {s.getName(), lanes});
		}
		return rows;
	}

	/**
	 * Computes maxValueOfDiagram, the rows and the rectangles of all bars and stamps for the
	 * current width, and the preferred size.
	 */
	private void calcGeometry() {
		FontMetrics fm = getFontMetrics(getFont());
		fontHeight_ = Math.max(minFontHeight_, Math.min(maxFontHeight_, fm.getHeight()));
		barHeight_ = Math.max(minBarHeight_, Math.min(maxBarHeight_, fontHeight_ + 4));

		Vector rows = rows();
		maxValueOfDiagram = 1;
		int labelWidth = 0;
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			if (row[0] != null)
				labelWidth = Math.max(labelWidth, fm.stringWidth((String) row[0]));
			for (Iterator li = ((Vector) row[1]).iterator(); li.hasNext();)
				for (Iterator bi = ((Vector) li.next()).iterator(); bi.hasNext();) {
					Bar b = (Bar) bi.next();
					maxValueOfDiagram = Math.max(maxValueOfDiagram, b.getStartvalue() + b.getValue());
				}
		}
		Vector cbs = model_ != null ? model_.getComposedBars() : new Vector();
		for (Iterator it = cbs.iterator(); it.hasNext();)
			for (Iterator si = ((ComposedBar) it.next()).getStamps().iterator(); si.hasNext();)
				maxValueOfDiagram = Math.max(maxValueOfDiagram, ((Stamp) si.next()).getValue());

		x0_ = frameWidthSide_ + labelWidth + 10;
		int prefPlot = Math.max(400, maxValueOfDiagram * 2);
		plotWidth_ = Math.max(prefPlot, getWidth() - x0_ - RIGHT_MARGIN - frameWidthSide_);
		float scale = scaleFactBarWidth_ * plotWidth_ / maxValueOfDiagram;

		rowLabels_ = new Vector();
		rowBounds_ = new Vector();
		barRects_ = new Hashtable();
		int y = frameWidthUpDown_;
		for (Iterator it = rows.iterator(); it.hasNext();) {
			Object[] row = (Object[]) it.next();
			Vector lanes = (Vector) row[1];
			int top = y;
			y += ROW_PAD;
			if (lanes.isEmpty())
				y += barHeight_ + LANE_GAP;
			for (Iterator li = lanes.iterator(); li.hasNext();) {
				for (Iterator bi = ((Vector) li.next()).iterator(); bi.hasNext();) {
					Bar b = (Bar) bi.next();
					barRects_.put(Integer.valueOf(b.getId()), new Rectangle(x0_ + Math.round(b.getStartvalue() * scale), y,
							Math.max(1, Math.round(b.getValue() * scale)), barHeight_));
				}
				y += barHeight_ + LANE_GAP;
			}
			y += ROW_PAD - LANE_GAP;
			rowLabels_.add(row[0]);
			rowBounds_.add(new Rectangle(frameWidthSide_, top, x0_ - frameWidthSide_ + plotWidth_, y - top));
		}
		axisY_ = y + ROW_PAD;

		// A stamp sits on the lane of its composed bar's bar that covers its position, or else the
		// nearest one.
		stampRects_ = new Hashtable();
		int d = Math.max(8, barHeight_ * 2 / 3);
		for (Iterator it = cbs.iterator(); showStamps_ && it.hasNext();) {
			ComposedBar cb = (ComposedBar) it.next();
			for (Iterator si = cb.getStamps().iterator(); si.hasNext();) {
				Stamp s = (Stamp) si.next();
				Rectangle lane = null;
				int best = Integer.MAX_VALUE;
				for (Iterator bi = cb.getBars().iterator(); bi.hasNext();) {
					Bar b = (Bar) bi.next();
					Rectangle r = (Rectangle) barRects_.get(Integer.valueOf(b.getId()));
					int dist = Math.max(0, Math.max(b.getStartvalue() - s.getValue(), s.getValue() - b.getStartvalue() - b.getValue()));
					if (r != null && dist < best) {
						best = dist;
						lane = r;
					}
				}
				if (lane != null)
					stampRects_.put(Integer.valueOf(s.getId()),
							new Rectangle(x0_ + Math.round(s.getValue() * scale) - d / 2, lane.y + (lane.height - d) / 2, d + 1, d + 1));
			}
		}

		int height = axisY_ + 2 * fontHeight_ + 10;
		if (builtLegend_ != null)
			height += builtLegend_.getPreferredSize().height + 10;
		prefSize_ = new Dimension(x0_ + prefPlot + RIGHT_MARGIN + frameWidthSide_, height + frameWidthUpDown_);
	}

	/**
	 * Makes one BarView per bar and one StampView per stamp (only when stamps are shown) the
	 * children of this diagram, and the legend when it is shown inside.
	 */
	private void ensureViews() {
		DiagramLegend legend = legendVisible_ && !legendExtern_ ? legend_ : null;
		if (built_ && builtModel_ == model_ && builtStamps_ == showStamps_ && builtLegend_ == legend)
			return;
		removeAll();
		vBarViews.clear();
		vStampViews.clear();
		if (model_ != null) {
			Vector bars = new Vector();
			for (Iterator it = model_.getSections().iterator(); it.hasNext();)
				bars.addAll(((Section) it.next()).getBars());
			for (Iterator it = model_.getComposedBars().iterator(); it.hasNext();)
				bars.addAll(((ComposedBar) it.next()).getBars());
			for (Iterator it = bars.iterator(); it.hasNext();) {
				Bar b = (Bar) it.next();
				if (!vBarViews.containsKey(Integer.valueOf(b.getId()))) {
					BarView bv = new BarView(this, b);
					vBarViews.put(Integer.valueOf(b.getId()), bv);
					add(bv);
				}
			}
			for (Iterator it = model_.getComposedBars().iterator(); showStamps_ && it.hasNext();)
				for (Iterator si = ((ComposedBar) it.next()).getStamps().iterator(); si.hasNext();) {
					Stamp s = (Stamp) si.next();
					StampView sv = new StampView(this, s);
					vStampViews.put(Integer.valueOf(s.getId()), sv);
					add(sv, 0);
				}
		}
		if (legend != null)
			add(legend);
		built_ = true;
		builtModel_ = model_;
		builtStamps_ = showStamps_;
		builtLegend_ = legend;
	}

	public void doLayout() {
		ensureViews();
		calcGeometry();
		for (Enumeration e = vBarViews.keys(); e.hasMoreElements();) {
			Object id = e.nextElement();
			Rectangle r = (Rectangle) barRects_.get(id);
			((BarView) vBarViews.get(id)).setBounds(r != null ? r : new Rectangle());
		}
		for (Enumeration e = vStampViews.keys(); e.hasMoreElements();) {
			Object id = e.nextElement();
			Rectangle r = (Rectangle) stampRects_.get(id);
			((StampView) vStampViews.get(id)).setBounds(r != null ? r : new Rectangle());
		}
		if (builtLegend_ != null) {
			builtLegend_.calcBounds();
			builtLegend_.setLocation(x0_, axisY_ + 2 * fontHeight_ + 10);
		}
	}

	public Dimension getPreferredSize() {
		if (isPreferredSizeSet())
			return super.getPreferredSize();
		ensureViews();
		calcGeometry();
		return prefSize_;
	}

	/**
	 * Draws the rows with their labels and the x axis in days, labelled with xAxisMin_ at 0 and
	 * xAxisMax_ at the end. The bars and stamps paint themselves.
	 */
	protected void paintComponent(Graphics g) {
		super.paintComponent(g);
		calcGeometry();
		FontMetrics fm = g.getFontMetrics();
		for (int i = 0; i < rowBounds_.size(); i++) {
			Rectangle r = (Rectangle) rowBounds_.get(i);
			if (i % 2 == 0) {
				g.setColor(new Color(242, 242, 242));
				g.fillRect(r.x, r.y, r.width, r.height);
			}
			g.setColor(Color.lightGray);
			g.drawLine(r.x, r.y + r.height, r.x + r.width, r.y + r.height);
			g.setColor(Color.black);
			if (rowLabels_.get(i) != null)
				g.drawString((String) rowLabels_.get(i), r.x + 2, r.y + (r.height + fm.getAscent() - fm.getDescent()) / 2);
		}
		g.setColor(Color.black);
		g.drawLine(x0_, frameWidthUpDown_, x0_, axisY_);
		g.drawLine(x0_, axisY_, x0_ + plotWidth_, axisY_);
		int step = tickStep(maxValueOfDiagram * 80 / plotWidth_ + 1);
		for (int v = 0; v <= maxValueOfDiagram; v += step) {
			int x = x0_ + Math.round(scaleFactBarWidth_ * plotWidth_ * v / maxValueOfDiagram);
			g.drawLine(x, axisY_, x, axisY_ + 4);
			String t = String.valueOf(v);
			g.drawString(t, x - fm.stringWidth(t) / 2, axisY_ + 4 + fm.getAscent());
		}
		int yDate = axisY_ + 6 + fm.getAscent() + fm.getHeight();
		if (xAxisMin_ != null)
			g.drawString(xAxisMin_, x0_, yDate);
		if (xAxisMax_ != null)
			g.drawString(xAxisMax_, x0_ + Math.round(scaleFactBarWidth_ * plotWidth_) - fm.stringWidth(xAxisMax_), yDate);
	}

	/**
	 * The first of 1, 2, 5, 7, 10, 14, 30, 60, 90, 180 and 365 days that is at least min, or else a
	 * multiple of 365.
	 */
	private static int tickStep(int min) {
		int[] steps = {1, 2, 5, 7, 10, 14, 30, 60, 90, 180, 365};
		for (int i = 0; i < steps.length; i++)
			if (steps[i] >= min)
				return steps[i];
		return (min + 364) / 365 * 365;
	}
}
