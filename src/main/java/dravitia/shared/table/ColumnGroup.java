package dravitia.shared.table;

import java.util.Vector;

import javax.swing.table.TableColumn;

/**
 * A named group of columns; its name is drawn once above them in a GroupableTableHeader.
 */
public class ColumnGroup {

	private String text_;
	private Vector columns_ = new Vector();

	public ColumnGroup(String text) {
		text_ = text;
	}

	public void add(TableColumn column) {
		columns_.add(column);
	}

	public boolean contains(TableColumn column) {
		return columns_.contains(column);
	}

	public String getHeaderValue() {
		return text_;
	}
}
