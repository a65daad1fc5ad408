package dravitia.stack;

import java.util.ArrayList;

/**
 * Stapel von Objekten. pop() auf einem leeren Stapel liefert null.
 */
public class Stack {

	private ArrayList elements = new ArrayList();

	public Stack() {
	}

	public void push(Object o) {
		elements.add(o);
	}

	public Object pop() {
		if (elements.isEmpty()) {
			return null;
		}
		return elements.remove(elements.size() - 1);
	}

	public boolean isEmpty() {
		return elements.isEmpty();
	}
}
