/*
 * Checks that the filter fades a command icon as it ages and fades important commands less. Each
 * case paints a black 4x4 icon through the filter onto white and reads the resulting grey level.
 */
package cybetra.lib;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;

import cybetra.wall.TimePoint;
import org.junit.jupiter.api.Test;

class MemoryDecayFilterTest {

	static final long DAY = 86400000L;
	/**
	 * A fixed "now" makes every age an exact offset from it.
	 */
	static final long NOW = 1057000000000L;

	/** Paints a black object after the filter onto white and returns the grey level (0 = black). */
	static int greyAfterFilter(long age, float importance) {
		BufferedImage icon = new BufferedImage(4, 4, BufferedImage.TYPE_INT_ARGB);
		Graphics2D ig = icon.createGraphics();
		ig.setColor(Color.black);
		ig.fillRect(0, 0, 4, 4);
		ig.dispose();
		GenericTObject object = new GenericTObject(4, 4, icon);
		object.setTime(new TimePoint(NOW - age));
		object.setImportance(importance);
		Model model = new Model();
		model.setNow(NOW);
		new MemoryDecayFilter().applyFilter(object, model);

		BufferedImage wall = new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = wall.createGraphics();
		g.setColor(Color.white);
		g.fillRect(0, 0, 4, 4);
		object.paint(g, 0, 0, null);
		g.dispose();
		// Blue channel of the centre pixel: 0 is a fully opaque black icon, 255 an invisible one.
		return wall.getRGB(2, 2) & 0xff;
	}

	@Test
	void olderCommandsFadeAndImportantOnesFadeLess() {
		// Age zero with importance 1 leaves the icon fully black.
		assertEquals(0, greyAfterFilter(0, 1));
		// done less than a minute ago: nearly opaque
		assertTrue(greyAfterFilter(30000, 1) < greyAfterFilter(DAY, 1));
		int previous = 0;
		// The grey level must rise strictly across 1, 7, 30 and 365 days.
		for (long days : new long[] {1, 7, 30, 365}) {
			int grey = greyAfterFilter(days * DAY, 1);
			assertTrue(grey > previous, days + " days: " + grey + " <= " + previous);
			previous = grey;
		}
		// At the same age, importance 2 stays darker than importance 1.
		assertTrue(greyAfterFilter(30 * DAY, 2) < greyAfterFilter(30 * DAY, 1));
		// Importance 0 makes the icon vanish completely.
		assertEquals(255, greyAfterFilter(30 * DAY, 0));
	}
}
