package diagram.model;

import java.util.Vector;

/**
 * The bars and stamps of one path through the diagram.
 */
public class ComposedBar {

	private String name_;
	private boolean active_;
	private Vector bars_ = new Vector();
	private Vector stamps_ = new Vector();

	public ComposedBar(String name, boolean active) {
		name_ = name;
		active_ = active;
	}

	public String getName() {
		return name_;
	}

	public boolean isActive() {
		return active_;
	}

	public void setActive(boolean active) {
		active_ = active;
	}

	public void addBar(Bar b) {
		bars_.add(b);
	}

	public Vector getBars() {
		return bars_;
	}

	public void addStamp(Stamp s) {
		stamps_.add(s);
	}

	public Vector getStamps() {
		return stamps_;
	}

	/**
	 * The copy has its own bar and stamp vectors, so later additions to this one do not show in it.
	 */
	public ComposedBar myClone() {
		ComposedBar cb = new ComposedBar(name_, active_);
		cb.bars_ = new Vector(bars_);
		cb.stamps_ = new Vector(stamps_);
		return cb;
	}
}
