package dravitia.shared.diagram;

import java.awt.Color;

/**
 * Die Farben der Diagramme und ihrer Legenden: eine Grundpalette von zehn Farben, eine hellere
 * Partnerfarbe zu jeder und eine Abstufung fuer mehr als zehn Eintraege.
 */
final class FarbCoder {

	private static final Color[] FARBEN = {
		new Color(31, 119, 180), new Color(255, 127, 14), new Color(44, 160, 44), new Color(214, 39, 40),
		new Color(148, 103, 189), new Color(140, 86, 75), new Color(227, 119, 194), new Color(188, 189, 34),
		new Color(23, 190, 207), new Color(0, 0, 128)
	};

	private FarbCoder() {
	}

	/**
	 * Farbe i der Grundpalette; sie wiederholt sich nach zehn Farben.
	 */
	static Color GetColor(int i) {
		return FARBEN[Math.floorMod(i, FARBEN.length)];
	}

	/**
	 * Die hellere Partnerfarbe von GetColor(i): halb mit Weiss gemischt.
	 */
	static Color GetAlternativeColor(int i) {
		return heller(GetColor(i));
	}

	/**
	 * Die Farbe halb mit Weiss gemischt.
	 */
	static Color heller(Color c) {
		return new Color((c.getRed() + 255) / 2, (c.getGreen() + 255) / 2, (c.getBlue() + 255) / 2);
	}

	/**
	 * Farbe i einer Abstufung, die beliebig viele unterscheidbare Farben liefert.
	 */
	static Color GetgradeColor(int i) {
		return Color.getHSBColor((i * 0.618034f) % 1f, 0.7f, 0.9f);
	}
}
