/*
 * Feeds server answers to the chart classes and checks where their painters put colour. answer
 * wraps a SpecAidView, whose layout letter V, H or G picks the chart in these tests, together with
 * the data rows into a DBResultObject inside a MessageObject. processAnswerObject fills the
 * painter, paint draws it into a 500 by 300 image, and box finds the extent of each colour. Bars
 * are compared by those pixel extents, with a few pixels allowed for rounding.
 */
package dravitia.shared.diagram;

import static org.junit.jupiter.api.Assertions.*;

import dravitia.shared.communication.DBResultObject;
import dravitia.shared.communication.MessageObject;
import dravitia.shared.communication.content.SpecAidView;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.util.Arrays;
import java.util.ListResourceBundle;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;

import org.junit.jupiter.api.Test;

/**
 * The analysis charts as Analysis gets them: the Diagram classes read a server answer and fill
 * their painters, which are painted here into an image.
 */
class ChartPaintTest {

	/**
	 * Only OUTPUT_TO_SMALL is defined; looking up any other key in this bundle throws
	 * MissingResourceException.
	 */
	private static final ResourceBundle RB = new ListResourceBundle() {
		protected Object[][] getContents() {
			return new Object[][] {{"OUTPUT_TO_SMALL", "too small"}};
		}
	};

	private static MessageObject answer(String layout, Vector values) {
		Vector content = new Vector();
		content.add(new SpecAidView(1, "Chart", 1, layout, "x", "y", "Text", "", "", "", "", 1));
		content.add(values);
		return new MessageObject(1, new DBResultObject(15, false, content));
	}

	private static Vector strings(String... s) {
		return new Vector(Arrays.asList(s));
	}

	private static BufferedImage paint(JPanel p) {
		BufferedImage img = new BufferedImage(500, 300, BufferedImage.TYPE_INT_RGB);
		// The panel is never laid out in a window, so it is sized by hand; a component that has
		// not been sized paints into a zero-sized area.
		p.setSize(500, 300);
		Graphics2D g = img.createGraphics();
		p.paint(g);
		g.dispose();
		return img;
	}

	/** {minX, minY, maxX, maxY} of the pixels in colour c, or null. */
	private static int[] box(BufferedImage img, Color c) {
		int[] b = null;
		// Compares only the RGB bits, ignoring alpha, and grows the box around each match; for
		// example, matches at (3,5) and (10,2) give {3, 2, 10, 5}.
		for (int y = 0; y < img.getHeight(); y++)
			for (int x = 0; x < img.getWidth(); x++)
				if ((img.getRGB(x, y) & 0xffffff) == (c.getRGB() & 0xffffff))
					b = b == null ? new int[] {x, y, x, y}
							: new int[] {Math.min(b[0], x), Math.min(b[1], y), Math.max(b[2], x), Math.max(b[3], y)};
		return b;
	}

	@Test
	void verticalBarsFollowTheValuesInTheLegendColours() {
		Diagram dia = new Diagram(RB);
		// Each bar is five strings with the value fourth, here 1, 2 and 4, so each bar's height
		// should be double that of the one before.
		dia.processAnswerObject(answer("V",
				strings("n1", "Analyse", "A", "1", "0", "n2", "Entwurf", "E", "2", "0", "n3", "Test", "T", "4", "0")));
		BufferedImage img = paint(dia.myPaint);
		int[] h = new int[3];
		for (int j = 0; j < 3; j++) {
			// Bar j is drawn in FarbCoder colour j, which is how each bar is found in the image.
			int[] b = box(img, FarbCoder.GetColor(j));
			assertNotNull(b, "bar " + j);
			h[j] = b[3] - b[1];
		}
		// A tolerance of 3 pixels absorbs rounding: if h[0] is 40, the next bar may be 77 to 83
		// pixels high.
		assertEquals(2 * h[0], h[1], 3);
		assertEquals(2 * h[1], h[2], 3);
	}

	@Test
	void horizontalComparisonGoesToTheHorizontalChartAndSetsItsScale() {
		Diagram dia = new Diagram(RB);
		SpecAidView view = new SpecAidView(1, "Chart", 1, "H", "x", "y", "Text", "", "", "", "", 1);
		// Two view-and-values pairs with layout H; the checks below expect both to land in
		// myPaintHorizontal and nothing in the second series of myPaint.
		Vector content = new Vector(Arrays.asList(view, strings("n1", "Analyse", "A", "1", "0"), view, strings("n1", "Analyse", "A", "4", "0")));
		dia.processAnswerObject(new MessageObject(1, new DBResultObject(15, false, content)));
		BufferedImage img = paint(dia.myPaintHorizontal);
		int[] b = box(img, FarbCoder.GetColor(0));
		int[] b2 = box(img, FarbCoder.heller(FarbCoder.GetColor(0)));
		// the axis runs to the other player's 4: the bar of 1 takes a quarter of it, the lighter bar of 4 all
		int axis = dia.myPaintHorizontal.rechts - dia.myPaintHorizontal.links;
		// rechts minus links is the axis length in pixels; with an axis of 400, the bar of 1 spans
		// about 100.
		assertEquals(axis / 4.0, b[2] - b[0], 3);
		assertNotNull(b2);
		assertEquals(axis, b2[2] - b2[0], 3);
		// The lighter bar lies wholly below the first: its top row is beneath the first bar's
		// bottom row.
		assertTrue(b2[1] > b[3]);
		assertTrue(dia.myPaint.werte2.isEmpty());
	}

	@Test
	void ganttRowsFollowTheDatesWithMainAndSubColoursOfTheLegend() {
		Vector p1 = new Vector();
		// Each row is a name, status, task, start and end date; the first row of each vector is
		// the main bar, and the Busy rows below it are its sub rows.
		p1.add(strings("P1", "ok", "Analyse", "2005-01-01", "2005-01-10"));
		p1.add(strings("Busy", "ok", "Spec", "2005-01-01", "2005-01-05"));
		p1.add(strings("Busy", "ok", "Review", "2005-01-05", "2005-01-10"));
		Vector p2 = new Vector();
		// P2 writes its dates with slashes and its sub row with dashes, so both forms have to be
		// read.
		p2.add(strings("P2", "ok", "Entwurf", "2005/01/05", "2005/01/20"));
		p2.add(strings("Busy", "not successful", "Code", "2005-01-06", "2005-01-20"));
		GANTTDiagram dia = new GANTTDiagram(RB);
		dia.processAnswerObject(answer("G", new Vector(Arrays.asList(p1, p2))));
		BufferedImage img = paint(dia.myPaintGANTT);

		// Main bars take FarbCoder's alternative colours by player, while sub rows take its plain
		// colours counted across all sub rows, so the third sub colour belongs to P2.
		int[] main1 = box(img, FarbCoder.GetAlternativeColor(0));
		int[] main2 = box(img, FarbCoder.GetAlternativeColor(1));
		int[] sub1 = box(img, FarbCoder.GetColor(0));
		int[] sub2 = box(img, FarbCoder.GetColor(1));
		int[] sub3 = box(img, FarbCoder.GetColor(2));
		for (int[] b : new int[][] {main1, main2, sub1, sub2, sub3})
			assertNotNull(b);
		// rows top to bottom: P1, its two sub rows, P2, its sub row
		assertTrue(main1[1] < sub1[1] && sub1[1] < sub2[1] && sub2[1] < main2[1] && main2[1] < sub3[1]);
		// P2 starts later and ends later than P1, which spans the first 9 of 19 days
		assertTrue(main2[0] > main1[0] && main2[2] > main1[2]);
		// In pixels, P1's main bar should take 9/19, about 0.474, of the width from P1's left edge
		// to P2's right edge, within 0.03.
		assertEquals(9.0 / 19, (main1[2] - main1[0]) / (double) (main2[2] - main1[0]), 0.03);
	}
}
