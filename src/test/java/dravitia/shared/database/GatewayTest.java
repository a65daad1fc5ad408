/*
 * Runs the database gateway classes against a live database. Rows inserted through Game, Turn and
 * Milestone are read back, and a stored milestone action runs for a game. A SerializedResultSet is
 * copied through Java serialization, and a table lock is tested for timeout. Each test stores the
 * ids it created in the fields, and removeRows deletes the matching rows after every test.
 */
package dravitia.shared.database;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

/** Runs on the database that Connect reaches (see README). */
class GatewayTest {

	/**
	 * Set from the keys the tests insert so removeRows can delete those rows; JUnit makes a fresh
	 * instance for each test, so the values do not carry over.
	 */
	private int gid = -1, msid = -1;

	@AfterEach
	void removeRows() throws Exception {
		Turn.delete_by_where("gid = " + gid);
		Game.delete_by_where("gid = " + gid);
		Milestone.delete_by_where("msid = " + msid);
	}

	/**
	 * Reads the first column of the first row, here the new key an insert_what returns, and fails
	 * the test if the result has no row.
	 */
	private static int id(ResultSet rs) throws Exception {
		assertTrue(rs.next());
		return rs.getInt(1);
	}

	@Test
	void insertedRowsComeBackAndMilestoneActionRunsForTheGame() throws Exception {
		gid = id(Game.insert_what("rndid = 7"));
		int tnid = id(Turn.insert_what("gid = " + gid + ", path = \"0.1\", date = \"2005/03/01\""));
		ResultSet rs = Turn.select_what_by_where("path, date", "tnid = " + tnid);
		assertTrue(rs.next());
		assertEquals("0.1", rs.getString("path"));
		assertEquals("2005/03/01", rs.getString("date"));

		// The ? stands where the game id given to performMSAction has to go for the act_turn check
		// below to hold.
		msid = id(Milestone.insert_what("action = \"update game set act_turn = 5 where gid = ? and rndid = 7\""));
		Milestone.performMSAction(msid, gid);
		rs = Game.select_what_by_where("act_turn", "gid = " + gid);
		assertTrue(rs.next());
		assertEquals(5, rs.getInt("act_turn"));
	}

	@Test
	void serializedResultSetReadsQualifiedLabelsAfterTransfer() throws Exception {
		gid = id(Game.insert_what("rndid = 7"));
		Turn.insert_what("gid = " + gid + ", path = \"0.1\"");
		Connection con = Connect.BuildConnection();
		SerializedResultSet copy = new SerializedResultSet(con.createStatement().executeQuery(
				"select g.gid, t.path, t.date as value from game g, turn t where g.gid = t.gid and g.gid = " + gid));
		Connect.CloseConnection(con);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		new ObjectOutputStream(bytes).writeObject(copy);
		SerializedResultSet rs = (SerializedResultSet) new ObjectInputStream(
				new ByteArrayInputStream(bytes.toByteArray())).readObject();
		assertTrue(rs.next());
		// After the transfer, columns are found by table-qualified labels in a different letter
		// case, as game.gid and Turn.Path, and by the alias value.
		assertEquals(gid, rs.getInt("game.gid"));
		assertEquals("0.1", rs.getString("Turn.Path"));
		// The date was never set, so value is SQL NULL: getString gives null and getInt gives 0.
		assertNull(rs.getString("value"));
		assertEquals(0, rs.getInt("value"));
		assertFalse(rs.next());
	}

	@Test
	void lockThatTimesOutFails() throws Exception {
		Connection holder = Connect.BuildConnection(), con = Connect.BuildConnection();
		try {
			Turn.lock(holder);
			// This session waits at most one second for a lock, so asking for the lock that holder
			// already has fails with an SQLException instead of blocking.
			con.createStatement().execute("SET SESSION lock_wait_timeout = 1");
			assertThrows(SQLException.class, () -> Turn.lock(con));
		} finally {
			Connect.CloseConnection(con);
			Connect.CloseConnection(holder);
		}
	}
}
