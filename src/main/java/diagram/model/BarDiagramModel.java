package diagram.model;

import java.util.Iterator;
import java.util.Vector;

/**
 * The composed bars (paths) and sections (rows) of a bar diagram, in the order they were added.
 */
public class BarDiagramModel {

	private Vector composedBars_ = new Vector();
	private Vector sections_ = new Vector();

	public void addComposedBar(ComposedBar cb) {
		composedBars_.add(cb);
	}

	public Vector getComposedBars() {
		return composedBars_;
	}

	public void addSection(Section s) {
		sections_.add(s);
	}

	public Vector getSections() {
		return sections_;
	}

	/**
	 * The first active composed bar, or null.
	 */
	public ComposedBar getActivComposedBar() {
		for (Iterator it = composedBars_.iterator(); it.hasNext();) {
			ComposedBar cb = (ComposedBar) it.next();
			if (cb.isActive())
				return cb;
		}
		return null;
	}

	/**
	 * The bar with this id from the composed bars or the sections, or null.
	 */
	public Bar getBar(int id) {
		for (Iterator it = composedBars_.iterator(); it.hasNext();) {
			Bar b = find(((ComposedBar) it.next()).getBars(), id);
			if (b != null)
				return b;
		}
		for (Iterator it = sections_.iterator(); it.hasNext();) {
			Bar b = find(((Section) it.next()).getBars(), id);
			if (b != null)
				return b;
		}
		return null;
	}

	/**
	 * The composed bar that holds the bar with this id, or null.
	 */
	public ComposedBar getComposedBar(int barId) {
		for (Iterator it = composedBars_.iterator(); it.hasNext();) {
			ComposedBar cb = (ComposedBar) it.next();
			if (find(cb.getBars(), barId) != null)
				return cb;
		}
		return null;
	}

	public void removeBarFromComposedBars(Bar b, String composedBarName) {
		ComposedBar cb = getComposedBarByName(composedBarName);
		if (cb != null)
			cb.getBars().remove(b);
	}

	public void addBarToComposedBars(String composedBarName, Bar b) {
		ComposedBar cb = getComposedBarByName(composedBarName);
		if (cb != null)
			cb.addBar(b);
	}

	private ComposedBar getComposedBarByName(String name) {
		for (Iterator it = composedBars_.iterator(); it.hasNext();) {
			ComposedBar cb = (ComposedBar) it.next();
			if (cb.getName().equals(name))
				return cb;
		}
		return null;
	}

	private static Bar find(Vector bars, int id) {
		for (Iterator it = bars.iterator(); it.hasNext();) {
			Bar b = (Bar) it.next();
			if (b.getId() == id)
				return b;
		}
		return null;
	}
}
