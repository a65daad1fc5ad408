package dravitia.client.components.phase;

import java.awt.Component;

import javax.swing.JComponent;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the feedback column of JTableModelBarInfo: the label that the model hands over (icon and
 * tooltip) is shown itself, so the table takes the tooltip from it; other values are text.
 */
public class JTableRendererBarInfo extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		if (value instanceof JComponent) {
			JComponent c = (JComponent) value;
			c.setOpaque(true);
			c.setBackground(isSelected ? table.getSelectionBackground() : table.getBackground());
			return c;
		}
		return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
	}
}
