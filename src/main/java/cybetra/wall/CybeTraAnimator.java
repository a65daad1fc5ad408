package cybetra.wall;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

/**
 * Moves the visualized interval of the Wall smoothly to a new position and repaints the Wall
 * when the current time of its model changes.
 */
public class CybeTraAnimator implements ActionListener {

	// Below one hour of remaining distance the window jumps to its target.
	private static final long SNAP = 3600000L;

	private Timer timer = new Timer(40, this);
	private JCybeTra wall;

	// Start point the window moves to; null while it rests.
	private Long target;
	private long paintedNow = -1;

	void attach(JCybeTra wall) {
		this.wall = wall;
	}

	public void start() {
		timer.start();
	}

	public void stop() {
		timer.stop();
	}

	void animateTo(long startPoint) {
		target = Long.valueOf(startPoint);
	}

	void animateBy(long delta) {
		long from = target != null ? target.longValue() : wall.getModel().getStartPoint().getTime();
		animateTo(from + delta);
	}

	public void actionPerformed(ActionEvent e) {
		CybeTraModel model = wall == null ? null : wall.getModel();
		if (model == null || model.getStartPoint() == null || model.getEndPoint() == null) {
			return;
		}
		if (target != null) {
			long start = model.getStartPoint().getTime();
			long interval = model.getVisualizationInterval();
			long rest = target.longValue() - start;
			if (Math.abs(rest) < SNAP) {
				start = target.longValue();
				target = null;
			} else {
				start += rest / 3;
			}
			model.setStartPoint(new TimePoint(start));
			model.setEndPoint(new TimePoint(start + interval));
		} else if (model.getNow() != paintedNow) {
			// The model does not tell the wall when its current time moves on, so the fading
			// is brought up to date here.
			paintedNow = model.getNow();
			wall.repaint();
		}
	}
}
