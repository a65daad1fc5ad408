package cybetra.wall;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.FontMetrics;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.RenderingHints;
import java.awt.event.MouseEvent;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;

import javax.swing.JPanel;
import javax.swing.JToolTip;
import javax.swing.ToolTipManager;

/**
 * The Wall: one row per category of the model, the objects at their times on a horizontal
 * time axis covering the visualized interval of the model, and a line at the current time.
 */
public class JCybeTra extends JPanel {

	private static final int LABEL_WIDTH = 110;
	private static final int AXIS_HEIGHT = 24;
	private static final int RIGHT_MARGIN = 30;
	private static final int MAX_ROW_HEIGHT = 70;
	private static final long DAY = 86400000L;

	private CybeTraAnimator animator;
	private CybeTraModel model;
	private ArrayList filters = new ArrayList();

	private long axisStep = 30 * DAY;
	private long axisOrigin;
	private DateFormat dateFormatter = new SimpleDateFormat("dd.MM.yyyy");

	// The objects painted last with their bounds, in painting order
	private ArrayList paintedObjects = new ArrayList();
	private ArrayList paintedBounds = new ArrayList();

	public JCybeTra(CybeTraAnimator animator) {
		this.animator = animator;
		animator.attach(this);
		setBackground(Color.white);
		setPreferredSize(new Dimension(600, 400));
		ToolTipManager.sharedInstance().registerComponent(this);
	}

	public void setAxisStep(long millis) {
		this.axisStep = millis;
	}

	public void setDateFormatter(DateFormat dateFormatter) {
		this.dateFormatter = dateFormatter;
	}

	public void start() {
		animator.start();
	}

	public void registerFilter(CybeTraFilter filter) {
		filters.add(filter);
	}

	public void setModel(CybeTraModel model) {
		this.model = model;
		// Axis ticks keep their dates while the window scrolls.
		if (model.getStartPoint() != null) {
			axisOrigin = model.getStartPoint().getTime();
		}
		model.setWall(this);
	}

	public CybeTraModel getModel() {
		return model;
	}

	/**
	 * Called by the model, also from other threads than the event dispatch thread.
	 */
	public void modelChanged() {
		repaint();
	}

	/**
	 * Scrolls the window so that the given time is in its middle. Nothing happens while the time
	 * is not set (0).
	 */
	public void goToPosition(long millis) {
		if (hasInterval() && millis > 0) {
			animator.animateTo(millis - model.getVisualizationInterval() / 2);
		}
	}

	public void moveByPosition(long millis) {
		if (hasInterval()) {
			animator.animateBy(millis);
		}
	}

	private boolean hasInterval() {
		return model != null && model.getStartPoint() != null && model.getEndPoint() != null;
	}

	private int xOf(long time, long start, long interval) {
		int width = getWidth() - LABEL_WIDTH - RIGHT_MARGIN;
		return LABEL_WIDTH + (int)((time - start) * (double)width / interval);
	}

	protected void paintComponent(Graphics graphics) {
		super.paintComponent(graphics);
		paintedObjects.clear();
		paintedBounds.clear();
		if (!hasInterval() || model.getVisualizationInterval() <= 0) {
			return;
		}
		Graphics2D g = (Graphics2D)graphics.create();
		g.setRenderingHint(RenderingHints.KEY_TEXT_ANTIALIASING, RenderingHints.VALUE_TEXT_ANTIALIAS_ON);
		FontMetrics fm = g.getFontMetrics();
		long start = model.getStartPoint().getTime();
		long interval = model.getVisualizationInterval();
		// The model may rebuild its categories on another thread while this paints.
		ArrayList rows = new ArrayList(model.getCategories());
		int rowHeight = Math.min(MAX_ROW_HEIGHT, (getHeight() - AXIS_HEIGHT) / Math.max(1, rows.size()));

		for (int i = 0; i < rows.size(); i++) {
			int y = AXIS_HEIGHT + i * rowHeight;
			if (i % 2 == 0) {
				g.setColor(new Color(238, 238, 244));
				g.fillRect(0, y, getWidth(), rowHeight);
			}
			g.setColor(Color.darkGray);
			Object label = rows.get(i);
			g.drawString(label == null ? "?" : label.toString(), 6, y + (rowHeight + fm.getAscent()) / 2 - 2);
		}

		// Time axis, one tick per step counted from the first start point
		g.setColor(Color.black);
		g.drawLine(LABEL_WIDTH, AXIS_HEIGHT - 1, getWidth() - RIGHT_MARGIN, AXIS_HEIGHT - 1);
		int lastLabelEnd = Integer.MIN_VALUE;
		for (long t = axisOrigin + (long)Math.ceil((start - axisOrigin) / (double)axisStep) * axisStep;
				axisStep > 0 && t <= start + interval; t += axisStep) {
			int x = xOf(t, start, interval);
			g.setColor(Color.lightGray);
			g.drawLine(x, AXIS_HEIGHT, x, getHeight());
			g.setColor(Color.black);
			g.drawLine(x, AXIS_HEIGHT - 5, x, AXIS_HEIGHT - 1);
			String text = dateFormatter.format(new Date(t));
			int textX = Math.min(x - fm.stringWidth(text) / 2, getWidth() - fm.stringWidth(text) - 2);
			if (textX > lastLabelEnd + 6) {
				g.drawString(text, textX, AXIS_HEIGHT - 8);
				lastLabelEnd = textX + fm.stringWidth(text);
			}
		}

		Graphics2D objects = (Graphics2D)g.create();
		Rectangle area = new Rectangle(LABEL_WIDTH, AXIS_HEIGHT, getWidth() - LABEL_WIDTH, getHeight() - AXIS_HEIGHT);
		objects.clip(area);
		// Objects of one row and day are cascaded by 8 pixels, so that each stays in sight.
		HashMap perDay = new HashMap();
		int n = model.getNumberOfElements();
		for (int i = 0; i < n; i++) {
			TObject object = model.getElement(i);
			for (int f = 0; f < filters.size(); f++) {
				object = ((CybeTraFilter)filters.get(f)).applyFilter(object, model);
			}
			int row = rows.indexOf(object.getProp(object.getCategory()));
			if (row < 0) {
				continue;
			}
			long time = object.getCompletionTime().getTime();
			String day = row + "/" + Math.floorDiv(time, DAY);
			int before = perDay.containsKey(day) ? ((Integer)perDay.get(day)).intValue() : 0;
			perDay.put(day, Integer.valueOf(before + 1));

			double scale = Math.min(1.0, (rowHeight - 6) / (double)Math.max(1, object.getHeight()));
			int w = (int)(object.getWidth() * scale);
			int h = (int)(object.getHeight() * scale);
			int x = xOf(time, start, interval) - w / 2 + 8 * before;
			int y = AXIS_HEIGHT + row * rowHeight + (rowHeight - h) / 2;
			Graphics2D og = (Graphics2D)objects.create();
			og.translate(x, y);
			og.scale(scale, scale);
			object.paint(og, 0, 0, this);
			og.dispose();
			paintedObjects.add(object);
			paintedBounds.add(new Rectangle(x, y, w, h).intersection(area));
		}
		objects.dispose();

		long now = model.getNow();
		if (now >= start && now <= start + interval) {
			int x = xOf(now, start, interval);
			g.setColor(Color.red);
			g.drawLine(x, AXIS_HEIGHT, x, getHeight());
		}
		g.dispose();
	}

	/**
	 * @return Tooltip text of the top-most object under the mouse, or null.
	 */
	public String getToolTipText(MouseEvent event) {
		for (int i = paintedBounds.size() - 1; i >= 0; i--) {
			if (((Rectangle)paintedBounds.get(i)).contains(event.getPoint())) {
				JToolTip toolTip = ((TObject)paintedObjects.get(i)).getToolTip();
				return toolTip == null ? null : toolTip.getTipText();
			}
		}
		return null;
	}
}
