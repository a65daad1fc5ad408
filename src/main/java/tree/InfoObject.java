/*
 * Holder for four public values, type, label, text and data, set by the constructor.
 */
package tree;

/**
 * Zusatzinformation zu einem Knoten des Spielbaums.
 */
public class InfoObject {

	public int type;
	public String label;
	public String text;
	public Object data;

	public InfoObject(int type, String label, String text, Object data) {
		this.type = type;
		this.label = label;
		this.text = text;
		this.data = data;
	}
}
