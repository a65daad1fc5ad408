package dravitia.shared.table;

import java.util.Iterator;
import java.util.Vector;

import javax.swing.table.DefaultTableColumnModel;
import javax.swing.table.TableColumn;

/**
 * A column model that also holds the column groups of the header.
 */
public class GroupableTableColumnModel extends DefaultTableColumnModel {

	private Vector columnGroups_ = new Vector();

	public void addColumnGroup(ColumnGroup group) {
		columnGroups_.add(group);
	}

	public boolean hasColumnGroups() {
		return !columnGroups_.isEmpty();
	}

	/**
	 * The group that holds this column, or null.
	 */
	public ColumnGroup getColumnGroup(TableColumn column) {
		for (Iterator it = columnGroups_.iterator(); it.hasNext();) {
			ColumnGroup g = (ColumnGroup) it.next();
			if (g.contains(column))
				return g;
		}
		return null;
	}
}
