/*
 * Paints a table header that draws a row of group names above grouped columns. For each column the
 * UI delegate takes the header rectangle; a grouped column's own name moves to the lower half. The
 * group's upper-half rectangle grows by union over its columns and is painted after all column
 * cells. getPreferredSize doubles the height when groups exist, so both halves keep a normal row
 * height.
 */
package dravitia.shared.table;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;
import java.util.Enumeration;
import java.util.Hashtable;

import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicTableHeaderUI;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;

/**
 * A table header that draws the name of each column group once above its columns. Columns cannot
 * be moved, since that would tear a group apart.
 */
public class GroupableTableHeader extends JTableHeader {

	public GroupableTableHeader(GroupableTableColumnModel model) {
		super(model);
		// A group's rectangle is the union of its columns' cells, so it covers everything between
		// its leftmost and rightmost member.
		setReorderingAllowed(false);
	}

	public void updateUI() {
		// Installing the UI here means the grouping delegate also replaces any delegate a
		// look-and-feel change would set.
		setUI(new GroupableTableHeaderUI());
	}

	/**
	 * Paints a row of group names above the column names when the model has groups.
	 */
	private static class GroupableTableHeaderUI extends BasicTableHeaderUI {

		public void paint(Graphics g, JComponent c) {
			GroupableTableColumnModel cm = (GroupableTableColumnModel) header.getColumnModel();
			// Ungrouped columns are not shifted, so they keep the full header height even when
			// groups exist.
			int rowHeight = cm.hasColumnGroups() ? header.getHeight() / 2 : header.getHeight();
			Hashtable groups = new Hashtable();
			for (int i = 0; i < cm.getColumnCount(); i++) {
				TableColumn column = cm.getColumn(i);
				Rectangle cell = header.getHeaderRect(i);
				ColumnGroup group = cm.getColumnGroup(column);
				if (group != null) {
					Rectangle r = new Rectangle(cell.x, 0, cell.width, rowHeight);
					// Columns at x 0 width 80 and at x 80 width 60 in one group give a group
					// rectangle at x 0 with width 140.
					groups.put(group, groups.containsKey(group) ? r.union((Rectangle) groups.get(group)) : r);
					cell.y += rowHeight;
					cell.height -= rowHeight;
				}
				paintCell(g, column.getHeaderValue(), i, cell);
			}
			for (Enumeration e = groups.keys(); e.hasMoreElements();) {
				ColumnGroup group = (ColumnGroup) e.nextElement();
				Rectangle r = (Rectangle) groups.get(group);
				// The group cell uses the renderer of the column under its top-left corner, which
				// is its leftmost member.
				paintCell(g, group.getHeaderValue(), header.columnAtPoint(r.getLocation()), r);
			}
		}

		private void paintCell(Graphics g, Object value, int column, Rectangle r) {
			TableColumn tc = header.getColumnModel().getColumn(column);
			TableCellRenderer renderer = tc.getHeaderRenderer() != null ? tc.getHeaderRenderer() : header.getDefaultRenderer();
			// Row -1 marks a header cell rather than a data row.
			Component comp = renderer.getTableCellRendererComponent(header.getTable(), value, false, false, -1, column);
			rendererPane.paintComponent(g, comp, header, r.x, r.y, r.width, r.height, true);
		}

		public Dimension getPreferredSize(JComponent c) {
			Dimension d = super.getPreferredSize(c);
			if (((GroupableTableColumnModel) header.getColumnModel()).hasColumnGroups())
				d.height *= 2;
			return d;
		}
	}
}
