package diagram;

import diagram.model.Bar;
import diagram.model.ComposedBar;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.GradientPaint;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JComponent;
import javax.swing.JPopupMenu;
import javax.swing.SwingUtilities;

/**
 * Draws one bar of a JBarDiagram. A left click selects it; the popup button shows the popup added
 * for its id, with this view as invoker.
 */
public class BarView extends JComponent {

	private JBarDiagram owner_;
	private Bar bar_;

	public BarView(JBarDiagram owner, Bar bar) {
		owner_ = owner;
		bar_ = bar;
		setToolTipText(bar.getTooltipText());
		addMouseListener(new DiagramMouseListener(c -> (JPopupMenu) owner_.hBarPopups.get(Integer.valueOf(bar_.getId()))));
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent e) {
				if (SwingUtilities.isLeftMouseButton(e))
					owner_.getSelectionModel().addSelectedBar(bar_.getId());
			}
		});
	}

	public int getBarId() {
		return bar_.getId();
	}

	/**
	 * Selected bars are drawn in the selected colour with the strong border, bars of the active
	 * path in the active colour, the others in the default colour. An incomplete bar fades into
	 * the gradient colour.
	 */
	protected void paintComponent(Graphics g) {
		Graphics2D g2 = (Graphics2D) g;
		boolean selected = owner_.selectionModel_.isBarSelected(bar_.getId());
		ComposedBar cb = owner_.model_.getComposedBar(bar_.getId());
		Color c = owner_.defaultColor_;
		if (selected)
			c = owner_.selectedColor_;
		else if (cb != null && cb.isActive())
			c = owner_.activeColor_;
		int w = getWidth();
		int h = getHeight();
		if (bar_.isComplete())
			g2.setPaint(c);
		else
			g2.setPaint(new GradientPaint(0, 0, c, w, 0, owner_.gradientColor_));
		g2.fillRect(0, 0, w, h);
		g2.setPaint(selected ? owner_.selectedBorderColor_ : owner_.standardBorderColor_);
		int stroke = selected ? 2 : 1;
		g2.setStroke(new BasicStroke(stroke));
		g2.drawRect(stroke / 2, stroke / 2, w - stroke, h - stroke);
	}
}
