/*
 * Checks that one row of a game list survives Java serialization inside a DBResultObject wrapped
 * in a MessageObject. The row is a Vector of course, tournament, round, game and a flag. It is
 * written to a byte array, read back, and each element is then checked through its getters or its
 * string form.
 */
package dravitia.shared.communication;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import dravitia.shared.communication.content.CourseData;
import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.RoundData;
import dravitia.shared.communication.content.TournamentData;
import org.junit.jupiter.api.Test;

class DBResultObjectTest {

	@Test
	void gameListRowSurvivesSerialization() throws Exception {
		CourseData course = new CourseData();
		course.setDescription("Software Engineering");
		TournamentData tournament = new TournamentData();
		tournament.setTournamentId(4);
		tournament.setDescription("Winter");
		GameData game = new GameData();
		game.setGameId(9);
		game.setProgress("I");
		Vector row = new Vector();
		row.add(course);
		row.add(tournament);
		// This RoundData prints as "Runde: 1" in the check below, so the row's string form shows
		// only that one number.
		row.add(new RoundData(2, 1, 4));
		row.add(game);
		row.add(Boolean.TRUE);
		Vector rows = new Vector();
		rows.add(row);

		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(bytes);
		out.writeObject(new MessageObject(1, new DBResultObject(10, true, rows)));
		// flush moves the object stream's buffered data into the byte array before toByteArray
		// copies it, so the read sees the whole object.
		out.flush();
		MessageObject read = (MessageObject) new ObjectInputStream(new ByteArrayInputStream(bytes.toByteArray())).readObject();

		DBResultObject result = (DBResultObject) read.getContent();
		assertEquals(10, result.getMethodID());
		// The error flag of true given to the constructor has to come back unchanged after the
		// round trip.
		assertTrue(result.getErrorFlag());
		Vector readRow = (Vector) result.getContentVector().get(0);
		assertEquals("Software Engineering, Winter, Runde: 1",
				readRow.get(0) + ", " + readRow.get(1) + ", " + readRow.get(2));
		assertEquals(9, ((GameData) readRow.get(3)).getGameId());
		assertEquals("I", ((GameData) readRow.get(3)).getProgress());
		assertEquals(Boolean.TRUE, readRow.get(4));
	}
}
