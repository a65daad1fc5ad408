package diagram;

import static org.junit.jupiter.api.Assertions.*;

import diagram.model.Bar;
import diagram.model.BarDiagramModel;
import diagram.model.ComposedBar;
import diagram.model.Section;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Rectangle;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.jupiter.api.Test;

class JHorizontalBarDiagramTest {

	private static void bar(ComposedBar cb, Section s, int id, int len, int start, int pre) {
		Bar b = new Bar(id, len, start, pre, true);
		cb.addBar(b);
		s.addBar(b);
	}

	private static Color colourOf(JHorizontalBarDiagram d, int barId) {
		BufferedImage img = new BufferedImage(d.getWidth(), d.getHeight(), BufferedImage.TYPE_INT_RGB);
		Graphics2D g = img.createGraphics();
		d.paint(g);
		g.dispose();
		Rectangle r = ((BarView) d.vBarViews.get(barId)).getBounds();
		return new Color(img.getRGB(r.x + r.width / 2, r.y + r.height / 2));
	}

	/**
	 * Two paths redo phase B after a shared phase A: each gets its own lane in row B. Bars are as
	 * long as their values; the active path is drawn in the active colour. A click selects the
	 * clicked path and the predecessors of the bar, as the selection model says.
	 */
	@Test
	void drawsPathsInLanesAndSelectsAlongPredecessors() {
		BarDiagramModel m = new BarDiagramModel();
		ComposedBar p1 = new ComposedBar("P1", false);
		ComposedBar p2 = new ComposedBar("P2", false);
		p2.setActive(true);
		Section a = new Section("A");
		Section b = new Section("B");
		m.addComposedBar(p1);
		m.addComposedBar(p2);
		m.addSection(a);
		m.addSection(b);
		bar(p1, a, 0, 10, 0, -1);
		bar(p1, b, 1, 10, 10, 0);
		bar(p2, b, 2, 15, 10, 0);
		JHorizontalBarDiagram d = new JHorizontalBarDiagram(m, "2005-01-01", "2005-01-26");
		d.setSize(d.getPreferredSize());
		d.doLayout();

		Rectangle r0 = ((BarView) d.vBarViews.get(0)).getBounds();
		Rectangle r1 = ((BarView) d.vBarViews.get(1)).getBounds();
		Rectangle r2 = ((BarView) d.vBarViews.get(2)).getBounds();
		assertTrue(r0.y < r1.y && r1.y < r2.y);
		assertEquals(r0.x + r0.width, r1.x, 1);
		assertEquals(r1.x, r2.x);
		assertEquals(1.5, r2.width / (double) r1.width, 0.02);
		assertEquals(d.getDefaultColr(), colourOf(d, 1));
		assertEquals(d.getActiveColor(), colourOf(d, 2));

		BarView v2 = (BarView) d.vBarViews.get(2);
		v2.dispatchEvent(new MouseEvent(v2, MouseEvent.MOUSE_CLICKED, 0, MouseEvent.BUTTON1_DOWN_MASK, 3, 3, 1, false, MouseEvent.BUTTON1));
		assertEquals(Color.orange, colourOf(d, 2));
		assertEquals(Color.orange, colourOf(d, 0));
		assertEquals(d.getDefaultColr(), colourOf(d, 1));
	}
}
