package standin;

import dravitia.shared.communication.content.CourseData;
import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.PersonData;
import dravitia.shared.communication.content.RoundData;
import dravitia.shared.communication.content.TournamentData;

import java.util.Map;
import java.util.Vector;

/**
 * Part of the stand-in for the absent game server: the players' requests, login (1), profile (8),
 * changed profile (9) and the list of the player's games (10).
 */
final class Accounts {

	private Accounts() {
	}

	static void register() {
		StandInServer.register(1, Accounts::login);
		StandInServer.register(8, Accounts::profile);
		StandInServer.register(9, Accounts::storeProfile);
		StandInServer.register(10, Accounts::games);
	}

	/** [PersonData{username, MD5 password}] to [PersonData{person id, 0 if unknown}]. */
	static Vector login(Vector request) throws Exception {
		PersonData login = (PersonData) request.firstElement();
		Map<String, Object> row = Db.row("SELECT pid FROM person WHERE username = ? AND password = ?",
				login.getUsername(), login.getPassword());
		PersonData person = new PersonData();
		person.setPersonId(row == null ? 0 : Db.i(row, "pid"));
		return one(person);
	}

	/** [PersonData{person id}] to [PersonData] of that person. */
	static Vector profile(Vector request) throws Exception {
		int pid = ((PersonData) request.firstElement()).getPersonId();
		Map<String, Object> row = Db.row("SELECT * FROM person WHERE pid = ?", pid);
		if (row == null) {
			throw new IllegalArgumentException("No person " + pid);
		}
		PersonData person = new PersonData();
		person.setPersonId(pid);
		person.setUsername(Db.s(row, "username"));
		person.setPassword(Db.s(row, "password"));
		person.setForename(Db.s(row, "forename"));
		person.setSurname(Db.s(row, "surname"));
		person.setEmail(Db.s(row, "email"));
		person.setNickname(Db.s(row, "nickname"));
		person.setLanguage(Db.s(row, "language"));
		person.setMatr_nr(Db.s(row, "matr_nr"));
		return one(person);
	}

	/** Stores e-mail, nickname, password and language of [PersonData] and answers the stored profile. */
	static Vector storeProfile(Vector request) throws Exception {
		PersonData p = (PersonData) request.firstElement();
		if (Db.update("UPDATE person SET email = ?, nickname = ?, password = ?, language = ? WHERE pid = ?",
				p.getEmail(), p.getNickname(), p.getPassword(), p.getLanguage(), p.getPersonId()) != 1) {
			throw new IllegalArgumentException("No person " + p.getPersonId());
		}
		return profile(request);
	}

	/**
	 * [PersonData{person id}] to one row [CourseData, TournamentData, RoundData, GameData, Boolean
	 * wrapper available] for each of the person's games.
	 */
	static Vector games(Vector request) throws Exception {
		int pid = ((PersonData) request.firstElement()).getPersonId();
		Vector list = new Vector();
		for (Map<String, Object> row : Db.rows("SELECT g.gid, g.pid, g.progress, n.date, r.rndid, r.counter, t.tid,"
				+ " t.minstid, ti.description AS tournament, c.cid, c.description AS course, m.served FROM game g"
				+ " JOIN round_info r ON r.rndid = g.rndid JOIN tournament t ON t.tid = r.tid"
				+ " JOIN tournament_info ti ON ti.tid = t.tid JOIN course c ON c.cid = ti.cid"
				+ " JOIN model_instance_info m ON m.minstid = t.minstid LEFT JOIN turn n ON n.tnid = g.act_turn"
				+ " WHERE g.pid = ? ORDER BY g.gid", pid)) {
			CourseData course = new CourseData();
			course.setCourseId(Db.i(row, "cid"));
			course.setDescription(Db.s(row, "course"));
			TournamentData tournament = new TournamentData();
			tournament.setTournamentId(Db.i(row, "tid"));
			tournament.setModelInstanceId(Db.i(row, "minstid"));
			tournament.setCourseId(Db.i(row, "cid"));
			tournament.setDescription(Db.s(row, "tournament"));
			Vector entry = new Vector();
			entry.add(course);
			entry.add(tournament);
			entry.add(new RoundData(Db.i(row, "rndid"), Db.i(row, "counter"), Db.i(row, "tid")));
			entry.add(Games.gameData(row));
			entry.add(Boolean.valueOf(Db.i(row, "served") == 1));
			list.add(entry);
		}
		return list;
	}

	private static Vector one(Object o) {
		Vector v = new Vector();
		v.add(o);
		return v;
	}
}
