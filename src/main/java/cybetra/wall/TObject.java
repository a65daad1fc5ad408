package cybetra.wall;

import java.awt.Graphics2D;
import java.awt.image.ImageObserver;
import java.util.HashMap;

import javax.swing.JToolTip;

/**
 * An object shown on the Wall: a set of named properties, one of which names its category
 * (its row), the time it belongs to and a tooltip.
 */
public abstract class TObject {

	private HashMap properties = new HashMap();
	private String category;
	private TimePoint time;
	private JToolTip toolTip;

	protected int width;
	protected int height;

	public String getProp(String name) {
		return (String)properties.get(name);
	}

	public void setProp(String name, String value) {
		properties.put(name, value);
	}

	/**
	 * @return Name of the property whose value is the category of this object.
	 */
	public String getCategory() {
		return category;
	}

	public void setCategory(String propertyName) {
		this.category = propertyName;
	}

	public void setTime(TimePoint time) {
		this.time = time;
	}

	/**
	 * @return The time set with <code>setTime</code>.
	 */
	public TimePoint getCompletionTime() {
		return time;
	}

	public JToolTip getToolTip() {
		return toolTip;
	}

	public void setToolTip(JToolTip toolTip) {
		this.toolTip = toolTip;
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/**
	 * Paints the object with its upper left corner at x, y.
	 */
	public abstract void paint(Graphics2D g, int x, int y, ImageObserver observer);
}
