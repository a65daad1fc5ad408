package diagram.model;

import java.util.Vector;

/**
 * A named row of the diagram; it holds the bars of every path that belong to it.
 */
public class Section {

	private String name_;
	private Vector bars_ = new Vector();

	public Section(String name) {
		name_ = name;
	}

	public String getName() {
		return name_;
	}

	public void addBar(Bar b) {
		bars_.add(b);
	}

	public Vector getBars() {
		return bars_;
	}
}
