package dravitia.shared.database;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

/**
 * Opens and closes the connections to the game's database. Each call opens a new connection.
 * The system properties dravitia.db.url, dravitia.db.user and dravitia.db.password say where
 * the database is; by default it is the MariaDB database "dravitia" on this machine.
 */
public class Connect {

	public static Connection BuildConnection() throws SQLException {
		return DriverManager.getConnection(
				System.getProperty("dravitia.db.url", "jdbc:mariadb://127.0.0.1:3306/dravitia"),
				System.getProperty("dravitia.db.user", "dravitia"),
				System.getProperty("dravitia.db.password", "dravitia"));
	}

	public static void CloseConnection(Connection con) {
		try {
			if (con != null) {
				con.close();
			}
		}
		catch (SQLException e) {
		}
	}
}
