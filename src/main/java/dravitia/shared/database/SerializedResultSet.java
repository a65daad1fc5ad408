/*
 * Copies a JDBC result into a serializable map from name to column index plus a list of string
 * rows. Callers walk the copy with next and typed getters, like a forward-only ResultSet. The
 * cursor starts before the first row, so next must be called before any read.
 */
package dravitia.shared.database;

import java.io.Serializable;
import java.math.BigDecimal;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

/**
 * Serialisierbare Kopie aller Zeilen eines ResultSets, die der Server dem Client schickt.
 * Spalten werden ueber ihren Namen gelesen, auch mit Tabellennamen ("effects.eid"),
 * ohne Ruecksicht auf Gross- und Kleinschreibung.
 */
public class SerializedResultSet implements Serializable {

	private HashMap<String, Integer> columns = new HashMap<String, Integer>();
	private ArrayList<String[]> rows = new ArrayList<String[]>();
	private int cursor = -1;

	/** Leere Ergebnismenge */
	public SerializedResultSet() {
	}

	/** Kopiert alle (restlichen) Zeilen von rs */
	public SerializedResultSet(ResultSet rs) throws SQLException {
		ResultSetMetaData meta = rs.getMetaData();
		int count = meta.getColumnCount();
		for (int i = 1; i <= count; i++) {
			String label = meta.getColumnLabel(i).toLowerCase();
			// putIfAbsent keeps the first column for a repeated label. With two columns labelled
			// eid, getString("eid") returns the first one.
			columns.putIfAbsent(label, i - 1);
			if (meta.getTableName(i) != null && meta.getTableName(i).length() > 0) {
				columns.putIfAbsent(meta.getTableName(i).toLowerCase() + "." + label, i - 1);
			}
		}
		while (rs.next()) {
			String[] row = new String[count];
			for (int i = 1; i <= count; i++) {
				row[i - 1] = rs.getString(i);
			}
			rows.add(row);
		}
	}

	public boolean next() {
		// The cursor stops one past the last row, so calls after the end keep returning false and
		// the cursor does not grow.
		if (cursor < rows.size()) {
			cursor++;
		}
		return cursor < rows.size();
	}

	public String getString(String label) throws SQLException {
		Integer col = columns.get(label.toLowerCase());
		if (col == null) {
			throw new SQLException("Unknown column " + label);
		}
		if (cursor < 0 || cursor >= rows.size()) {
			throw new SQLException("No current row");
		}
		return rows.get(cursor)[col];
	}

	public int getInt(String label) throws SQLException {
		String value = getString(label);
		// SQL NULL reads as 0; BigDecimal accepts a decimal such as "3.7", and intValue truncates
		// it to 3.
		return value == null ? 0 : new BigDecimal(value.trim()).intValue();
	}

	public double getDouble(String label) throws SQLException {
		String value = getString(label);
		return value == null ? 0 : Double.parseDouble(value.trim());
	}
}
