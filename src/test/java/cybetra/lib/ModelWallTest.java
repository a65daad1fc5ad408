/*
 * Tests the wall view. A model spanning 2003 gets three command objects for two persons, and a
 * 600x400 wall is painted. Each object's on-screen position is then found by asking for the
 * tooltip at every pixel. One test checks that each person has one row and that x positions follow
 * the dates. The other checks that moves shift the window by a fixed amount while keeping its
 * length. Animation is advanced by calling actionPerformed directly.
 */
package cybetra.lib;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.text.SimpleDateFormat;

import javax.swing.JToolTip;

import cybetra.wall.CybeTraAnimator;
import cybetra.wall.JCybeTra;
import cybetra.wall.TimePoint;
import org.junit.jupiter.api.Test;

class ModelWallTest {

	static final SimpleDateFormat SDF = new SimpleDateFormat("yyyy-MM-dd");
	static final long DAY = 86400000L;

	Model model = new Model();
	CybeTraAnimator animator = new CybeTraAnimator();
	JCybeTra wall = new JCybeTra(animator);

	static long date(String s) throws Exception {
		return SDF.parse(s).getTime();
	}

	/** Adds a command object as CybeTra.parseTurn does. */
	void turn(String person, String day) throws Exception {
		GenericTObject object = new GenericTObject(50, 50, null);
		object.setProp("person", person);
		object.setCategory("person");
		object.setTime(new TimePoint(date(day)));
		JToolTip tip = new JToolTip();
		tip.setTipText(person + " " + day);
		object.setToolTip(tip);
		model.add(object);
		// Now tracks the latest command date, so after setUpGame it is 2003-11-01.
		model.setNow(Math.max(model.getNow(), date(day)));
	}

	/** Centre of the area in which the wall shows the given tooltip. */
	Point centreOf(String tip) {
		long x = 0, y = 0, n = 0;
		for (int j = 0; j < wall.getHeight(); j++) {
			// One event per row. translatePoint moves it one pixel right per column, so a full
			// scan costs 600 * 400 = 240000 tooltip lookups.
			MouseEvent event = new MouseEvent(wall, MouseEvent.MOUSE_MOVED, 0, 0, 0, j, 0, j, 0, false, 0);
			for (int i = 0; i < wall.getWidth(); i++, event.translatePoint(1, 0)) {
				if (tip.equals(wall.getToolTipText(event))) {
					x += i;
					y += j;
					n++;
				}
			}
		}
		assertTrue(n > 0, tip + " not shown");
		// The centre is the mean position of all pixels showing the tooltip.
		return new Point((int)(x / n), (int)(y / n));
	}

	void setUpGame() throws Exception {
		model.setStartPoint(new TimePoint(date("2003-01-01")));
		model.setEndPoint(new TimePoint(date("2004-01-01")));
		wall.setSize(600, 400);
		wall.registerFilter(new MemoryDecayFilter());
		wall.setModel(model);
		turn("Anna", "2003-02-01");
		turn("Bernd", "2003-05-01");
		turn("Anna", "2003-11-01");
		wall.paint(new BufferedImage(600, 400, BufferedImage.TYPE_INT_RGB).createGraphics());
	}

	@Test
	void commandsSitInTheirPersonsRowAtTheirDates() throws Exception {
		setUpGame();
		Point anna1 = centreOf("Anna 2003-02-01");
		Point bernd = centreOf("Bernd 2003-05-01");
		Point anna2 = centreOf("Anna 2003-11-01");

		assertEquals(anna1.y, anna2.y);
		// Row order must follow the category index of each person.
		assertEquals(model.getCategoryIndex("Anna") < model.getCategoryIndex("Bernd"), anna1.y < bernd.y);
		assertNotEquals(anna1.y, bernd.y);
		// Feb 1 to May 1 is 89 days and Feb 1 to Nov 1 is 273 days, so Bernd's x must sit about
		// 0.326 of the way between Anna's two objects, within 0.02.
		double share = (date("2003-05-01") - date("2003-02-01")) / (double)(date("2003-11-01") - date("2003-02-01"));
		assertEquals(share, (bernd.x - anna1.x) / (double)(anna2.x - anna1.x), 0.02);
		// The bottom-right corner holds no object.
		assertNull(wall.getToolTipText(new MouseEvent(wall, MouseEvent.MOUSE_MOVED, 0, 0, 590, 390, 590, 390, 0, false, 0)));
	}

	@Test
	void popupMovesScrollTheWindowAndKeepItsLength() throws Exception {
		setUpGame();
		long year = model.getVisualizationInterval();
		// Each move is 3153600000 ms (36.5 days), so two moves shift the start back by 73 days.
		wall.moveByPosition(-3153600000L);
		wall.moveByPosition(-3153600000L);
		// 100 animator steps are enough for these moves to finish.
		for (int i = 0; i < 100; i++) {
			animator.actionPerformed(null);
		}
		assertEquals(date("2003-01-01") - 2 * 3153600000L, model.getStartPoint().getTime());
		assertEquals(year, model.getVisualizationInterval());

		wall.goToPosition(model.getNow());
		for (int i = 0; i < 100; i++) {
			animator.actionPerformed(null);
		}
		// goToPosition centres the window: start plus half its length equals now, 2003-11-01.
		assertEquals(date("2003-11-01"), model.getStartPoint().getTime() + year / 2);
	}
}
