package standin;

import dravitia.shared.database.Connect;
import dravitia.shared.database.SerializedResultSet;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the stand-in for the absent game server: runs the stand-in's own SQL on the database
 * that Connect reaches, every value as a parameter. Rows come back as maps from the lower-case
 * column label to the value. The tests that play against the stand-in set up their rows with it.
 */
public final class Db {

	private Db() {
	}

	public static List<Map<String, Object>> rows(String sql, Object... params) throws SQLException {
		Connection con = Connect.BuildConnection();
		try {
			PreparedStatement ps = prepare(con, sql, Statement.NO_GENERATED_KEYS, params);
			ResultSet rs = ps.executeQuery();
			ResultSetMetaData md = rs.getMetaData();
			List<Map<String, Object>> rows = new ArrayList<>();
			while (rs.next()) {
				Map<String, Object> row = new HashMap<>();
				for (int i = 1; i <= md.getColumnCount(); i++) {
					row.put(md.getColumnLabel(i).toLowerCase(), rs.getObject(i));
				}
				rows.add(row);
			}
			return rows;
		}
		finally {
			Connect.CloseConnection(con);
		}
	}

	/** The first row, or null. */
	public static Map<String, Object> row(String sql, Object... params) throws SQLException {
		List<Map<String, Object>> rows = rows(sql, params);
		return rows.isEmpty() ? null : rows.get(0);
	}

	/** The rows as a SerializedResultSet, as the client's explanation tab reads them. */
	public static SerializedResultSet serialized(String sql, Object... params) throws SQLException {
		Connection con = Connect.BuildConnection();
		try {
			return new SerializedResultSet(prepare(con, sql, Statement.NO_GENERATED_KEYS, params).executeQuery());
		}
		finally {
			Connect.CloseConnection(con);
		}
	}

	public static int update(String sql, Object... params) throws SQLException {
		Connection con = Connect.BuildConnection();
		try {
			return prepare(con, sql, Statement.NO_GENERATED_KEYS, params).executeUpdate();
		}
		finally {
			Connect.CloseConnection(con);
		}
	}

	/** Runs an INSERT and returns the generated key. */
	public static int insert(String sql, Object... params) throws SQLException {
		Connection con = Connect.BuildConnection();
		try {
			PreparedStatement ps = prepare(con, sql, Statement.RETURN_GENERATED_KEYS, params);
			ps.executeUpdate();
			ResultSet keys = ps.getGeneratedKeys();
			keys.next();
			return keys.getInt(1);
		}
		finally {
			Connect.CloseConnection(con);
		}
	}

	private static PreparedStatement prepare(Connection con, String sql, int keys, Object... params)
		throws SQLException {
		PreparedStatement ps = con.prepareStatement(sql, keys);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		return ps;
	}

	public static int i(Map<String, Object> row, String column) {
		Object o = row.get(column);
		return o == null ? 0 : ((Number) o).intValue();
	}

	public static String s(Map<String, Object> row, String column) {
		Object o = row.get(column);
		return o == null ? null : o.toString();
	}
}
