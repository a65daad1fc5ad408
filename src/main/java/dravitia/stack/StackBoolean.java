/*
 * LIFO stack of boolean values kept in a list; push appends, pop removes the last element.
 */
package dravitia.stack;

import java.util.ArrayList;

/**
 * Stapel von Wahrheitswerten für die Auswertung der Ausdrücke in Postfix-Ordnung.
 */
public class StackBoolean {

	private ArrayList<Boolean> elements = new ArrayList<Boolean>();

	public StackBoolean() {
	}

	public void push(boolean b) {
		elements.add(b);
	}

	/**
	 * On an empty stack remove(-1) throws IndexOutOfBoundsException.
	 */
	public boolean pop() {
		return elements.remove(elements.size() - 1);
	}

	public boolean isEmpty() {
		return elements.isEmpty();
	}

	public int size() {
		return elements.size();
	}

	public void makeEmpty() {
		elements.clear();
	}
}
