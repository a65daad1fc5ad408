package diagram.model;

/**
 * One bar of a bar diagram: it starts at startvalue and is value units long. The predecessor is
 * the id of the bar before it on its path, -1 for none.
 */
public class Bar {

	private int id_;
	private int value_;
	private int startvalue_;
	private int predecessor_;
	private boolean complete_;
	private String tooltipText_ = null;

	public Bar(int id, int value, int startvalue, int predecessor, boolean complete) {
		id_ = id;
		value_ = value;
		startvalue_ = startvalue;
		predecessor_ = predecessor;
		complete_ = complete;
	}

	/**
	 * A bar from 0 that has no predecessor.
	 */
	public Bar(int id, int value, boolean complete) {
		this(id, value, 0, -1, complete);
	}

	public int getId() {
		return id_;
	}

	public int getValue() {
		return value_;
	}

	public int getStartvalue() {
		return startvalue_;
	}

	public int getPredecessor() {
		return predecessor_;
	}

	public boolean isComplete() {
		return complete_;
	}

	public String getTooltipText() {
		return tooltipText_;
	}

	public void setTooltipText(String text) {
		tooltipText_ = text;
	}
}
