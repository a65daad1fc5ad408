/*
 * Builds a Table from rows of key, column name, a fixed Spieler value, cell value and group, then
 * takes the JTable out of its GUI. It checks the column order, the header groups, and the cell and
 * row heights. Rows with the same key form one table row, and the Spieler value names the first
 * column. Columns that share a group sit under one group header.
 */
package dravitia.shared.table;

import static org.junit.jupiter.api.Assertions.*;

import dravitia.shared.communication.content.SpecAidView;

import java.util.Arrays;
import java.util.Vector;

import javax.swing.JScrollPane;
import javax.swing.JTable;

import org.junit.jupiter.api.Test;

class TableTest {

	private static Vector row(String key, String column, String value, String group) {
		return new Vector(Arrays.asList(key, column, "Spieler", value, group));
	}

	@Test
	void groupsColumnsUnderTheirHeaderOverMultiLineCells() {
		// Columns come out grouped, so Dauer, met after Fehler, sits beside Kosten in Phase A, and
		// Notiz, with an empty group, gets no group header.
		Vector v = new Vector(Arrays.asList(row("t1", "Kosten", "10, 20", "Phase A"), row("t1", "Fehler", "3", "Qualitaet"),
				row("t1", "Dauer", "5", "Phase A"), row("t2", "Kosten", "12", "Phase A"), row("t2", "Fehler", "1, 2, 3", "Qualitaet"),
				row("t2", "Notiz", "-", "")));
		Table t = new Table(null, v, new SpecAidView(1, "Titel", 0, "T", "", "", "Text", "", "", "", "", 1));
		// AnalysisGUI takes the JTable from the first child of the table's panel
		JTable jt = (JTable) ((JScrollPane) ((TableGUI) t.getGui().getGui()).getGui().getComponent(0)).getViewport().getComponent(0);

		String[] names = new String[jt.getColumnCount()];
		for (int i = 0; i < names.length; i++)
			names[i] = jt.getColumnName(i);
		assertEquals("[Spieler, Kosten, Dauer, Fehler, Notiz]", Arrays.toString(names));
		GroupableTableColumnModel cm = (GroupableTableColumnModel) jt.getColumnModel();
		assertEquals("Phase A", cm.getColumnGroup(cm.getColumn(1)).getHeaderValue());
		assertSame(cm.getColumnGroup(cm.getColumn(1)), cm.getColumnGroup(cm.getColumn(2)));
		assertEquals("Qualitaet", cm.getColumnGroup(cm.getColumn(3)).getHeaderValue());
		assertNull(cm.getColumnGroup(cm.getColumn(0)));
		assertNull(cm.getColumnGroup(cm.getColumn(4)));
		// The group row is stacked above the column row, so the header is twice the height of a
		// plain table's header.
		assertEquals(2 * new JTable(1, 1).getTableHeader().getPreferredSize().height, jt.getTableHeader().getPreferredSize().height);

		assertEquals("t2", jt.getValueAt(1, 0));
		// Comma-separated values become lines, so the three-line cell makes row 1 taller than row
		// 0, which with two lines is itself taller than a default row.
		assertEquals("1\n2\n3", jt.getValueAt(1, 3));
		assertTrue(jt.getRowHeight(1) > jt.getRowHeight(0) && jt.getRowHeight(0) > new JTable(1, 1).getRowHeight());
	}
}
