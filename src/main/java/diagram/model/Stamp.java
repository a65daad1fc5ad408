package diagram.model;

import java.awt.Color;

/**
 * A marker at one position of a composed bar. The colour is null until it is set.
 */
public class Stamp {

	private int value_;
	private String name_;
	private int id_;
	private Color color_ = null;

	public Stamp(int value, String name, int id) {
		value_ = value;
		name_ = name;
		id_ = id;
	}

	public int getValue() {
		return value_;
	}

	public String getName() {
		return name_;
	}

	public int getId() {
		return id_;
	}

	public Color getColor() {
		return color_;
	}

	public void setColor(Color c) {
		color_ = c;
	}
}
