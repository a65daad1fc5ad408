package dravitia.shared.table;

import java.awt.BorderLayout;
import java.awt.Component;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.table.JTableHeader;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumnModel;

/**
 * The view of a Table: its JTable with grouped column headers, in a scroll pane that is the first
 * child of this panel. Cells may hold several lines; each row is as high as its highest cell.
 */
public class TableGUI extends JPanel {

	private JTable table_;

	public TableGUI(Table t, ResourceBundle rb) {
		super(new BorderLayout());
		Vector data = t.getVValues();
		table_ = new JTable(t.createDefaultTab(data)) {
			protected TableColumnModel createDefaultColumnModel() {
				return new GroupableTableColumnModel();
			}

			protected JTableHeader createDefaultTableHeader() {
				return new GroupableTableHeader((GroupableTableColumnModel) columnModel);
			}
		};
		table_.setDefaultRenderer(Object.class, new MultiLineRenderer());
		t.GroupHeaderOfTable(data, t.getHeader(), table_);
		int lineHeight = table_.getFontMetrics(table_.getFont()).getHeight();
		for (int row = 0; row < table_.getRowCount(); row++) {
			int lines = 1;
			for (int col = 0; col < table_.getColumnCount(); col++) {
				Object value = table_.getValueAt(row, col);
				if (value != null)
					lines = Math.max(lines, value.toString().split("\n", -1).length);
			}
			table_.setRowHeight(row, Math.max(table_.getRowHeight(), lines * lineHeight + 2));
		}
		add(new JScrollPane(table_), BorderLayout.CENTER);
	}

	public JPanel getGui() {
		return this;
	}

	/**
	 * Shows a cell's text with its line breaks.
	 */
	private static class MultiLineRenderer extends JTextArea implements TableCellRenderer {

		public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
				int row, int column) {
			setText(value == null ? "" : value.toString());
			setFont(table.getFont());
			setForeground(isSelected ? table.getSelectionForeground() : table.getForeground());
			setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			return this;
		}
	}
}
