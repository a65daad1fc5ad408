/*
 * Renders DataTable cells with the default renderer, then sets a font derived from the table's own
 * font, bold for player labels and plain otherwise.
 */
package dravitia.client.components;

import java.awt.Component;
import java.awt.Font;

import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

/**
 * Renders the cells of DataTable as text, the player labels ("Spieler 1:", ...) in bold.
 */
public class CustomizedCellRenderer extends DefaultTableCellRenderer {

	public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
			int row, int column) {
		Component c = super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		boolean player = value instanceof String && ((String) value).startsWith("Spieler ") && ((String) value).endsWith(":");
		// The font is set on every call because the same renderer component draws each cell, so
		// "Spieler 2:" turns bold while a later "Spieler 2" without the colon goes back to plain.
		c.setFont(table.getFont().deriveFont(player ? Font.BOLD : Font.PLAIN));
		return c;
	}
}
