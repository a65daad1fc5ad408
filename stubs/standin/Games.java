package standin;

import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.MilestoneArchivObject;
import dravitia.shared.communication.content.MilestoneData;
import dravitia.shared.communication.content.ModelInstanceData;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.communication.content.TurnData;
import dravitia.shared.database.Game;
import dravitia.shared.database.Milestone;
import dravitia.shared.database.Turn;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Vector;

/**
 * Part of the stand-in for the absent game server: a game's turns as the database keeps them, and
 * the requests about a game, continue (6), set actual turn (11), milestones (12) and component
 * switches (27).
 */
final class Games {

	private Games() {
	}

	static void register() {
		StandInServer.register(6, Games::continueGame);
		StandInServer.register(11, Games::setActualTurn);
		StandInServer.register(12, Games::milestoneList);
		StandInServer.register(27, Games::switches);
	}

	/** One turn of a game and the state of the project after it. */
	static final class Step {
		int tnid, predecessor, msid, work;
		String path, date, command, feedback, hints;
		List<String> staff = new ArrayList<>();
		boolean rolledBack;
	}

	/** The turns of a game by id, in the order they were made (the root first). */
	static Map<Integer, Step> steps(int gid) throws Exception {
		Map<Integer, Step> steps = new LinkedHashMap<>();
		ResultSet rs = Turn.select_what_by_where3("*", "gid = " + gid);
		while (rs.next()) {
			Step s = new Step();
			s.tnid = rs.getInt("tnid");
			s.predecessor = rs.getInt("predecessor");
			s.msid = rs.getInt("msid");
			s.work = rs.getInt("work");
			s.path = rs.getString("path");
			s.date = rs.getString("date");
			s.command = rs.getString("command") == null ? "" : rs.getString("command");
			s.feedback = rs.getString("feedback");
			s.hints = rs.getString("hints");
			String staff = rs.getString("staff");
			if (staff != null && !staff.isEmpty()) {
				s.staff.addAll(Arrays.asList(staff.split(",")));
			}
			s.rolledBack = rs.getInt("rolled_back") == 1;
			steps.put(s.tnid, s);
		}
		return steps;
	}

	/** The turns from the root to the given turn. */
	static List<Step> chain(Map<Integer, Step> steps, int tnid) {
		List<Step> chain = new ArrayList<>();
		for (Step s = steps.get(tnid); s != null; s = steps.get(s.predecessor)) {
			chain.add(0, s);
		}
		return chain;
	}

	/** The game row joined with its round, tournament and current turn; fails for an unknown game. */
	static Map<String, Object> game(int gid) throws Exception {
		Map<String, Object> game = Db.row("SELECT g.*, r.tid, t.minstid, n.date FROM game g"
				+ " JOIN round_info r ON r.rndid = g.rndid JOIN tournament t ON t.tid = r.tid"
				+ " LEFT JOIN turn n ON n.tnid = g.act_turn WHERE g.gid = ?", gid);
		if (game == null) {
			throw new IllegalArgumentException("No game " + gid);
		}
		return game;
	}

	/** The GameData of a game row with gid, rndid, pid, progress and the current turn's date. */
	static GameData gameData(Map<String, Object> game) {
		GameData data = new GameData();
		data.setGameId(Db.i(game, "gid"));
		data.setRoundId(Db.i(game, "rndid"));
		data.setPersonId(Db.i(game, "pid"));
		data.setProgress(Db.s(game, "progress"));
		data.setAct_date(Db.s(game, "date").replace('/', '-'));
		return data;
	}

	/** The milestones of a model instance by msid. */
	static Map<Integer, Map<String, Object>> milestones(int minstid) throws Exception {
		Map<Integer, Map<String, Object>> milestones = new LinkedHashMap<>();
		ResultSet rs = Milestone.select_what_by_where("*", "minstid = " + minstid + " order by msid");
		while (rs.next()) {
			Map<String, Object> m = new HashMap<>();
			for (String column : new String[] {"type_of_ms", "command", "name_de", "name_en"}) {
				m.put(column, rs.getString(column));
			}
			milestones.put(rs.getInt("msid"), m);
		}
		return milestones;
	}

	/** The milestone names of a turn, {type: {language: name}}, and ROLLBACK when a rollback left it. */
	static Hashtable names(Step s, Map<Integer, Map<String, Object>> milestones) {
		Hashtable names = new Hashtable();
		Map<String, Object> m = milestones.get(s.msid);
		if (m != null) {
			Hashtable lang = new Hashtable();
			lang.put("de", m.get("name_de") == null ? m.get("type_of_ms") : m.get("name_de"));
			lang.put("en", m.get("name_en") == null ? m.get("type_of_ms") : m.get("name_en"));
			names.put(m.get("type_of_ms"), lang);
		}
		if (s.rolledBack) {
			names.put("ROLLBACK", new Hashtable());
		}
		return names;
	}

	/** The turn with the friendly-peer hints given for it. */
	static TurnData turnData(Step s, int gid, Map<Integer, Map<String, Object>> milestones) throws Exception {
		Hashtable names = names(s, milestones);
		TurnData turn = new TurnData(s.tnid, names, s.date, s.command, s.feedback, false, false, !names.isEmpty(),
				s.path, gid, s.predecessor, 0, new Vector(), 0);
		if (s.hints != null) {
			Vector hints = new Vector();
			for (String id : s.hints.split(",")) {
				hints.add(Analyses.hint(Integer.parseInt(id)));
			}
			turn.setHmks(hints);
		}
		return turn;
	}

	/** The milestones reached on the way to a turn: from the date before to the date reached. */
	static Vector archive(List<Step> chain) {
		Vector archive = new Vector();
		for (int i = 0; i < chain.size(); i++) {
			if (chain.get(i).msid > 0) {
				MilestoneArchivObject mao = new MilestoneArchivObject();
				mao.setType('m');
				mao.setAnfangsdatum(chain.get(Math.max(i - 1, 0)).date);
				mao.setEndedatum(chain.get(i).date);
				archive.add(mao);
			}
		}
		return archive;
	}

	/**
	 * The turn that the client marks to roll back to when the last turn of the way reaches a
	 * milestone beginning a phase (type "Begin ..."): the last proceed before it, as LogicalUnit
	 * finds it; null for other turns and when no proceed comes before (the client would search on
	 * past the root).
	 */
	static Step rollbackPoint(List<Step> chain, Map<Integer, Map<String, Object>> milestones) {
		Map<String, Object> m = milestones.get(chain.get(chain.size() - 1).msid);
		if (m == null || !((String) m.get("type_of_ms")).startsWith("Begin")) {
			return null;
		}
		for (int i = chain.size() - 2; i >= 0; i--) {
			if (chain.get(i).command.toUpperCase().startsWith("PROCEED")) {
				return chain.get(i);
			}
		}
		return null;
	}

	/**
	 * [TournamentData, GameData] to [GameData, current TurnData, all TurnData (root first),
	 * [ModelInstanceData], milestone archive, the commands given on the way to the current turn].
	 */
	static Vector continueGame(Vector request) throws Exception {
		int gid = ((GameData) request.lastElement()).getGameId();
		Map<String, Object> game = game(gid);
		Map<Integer, Step> steps = steps(gid);
		Map<Integer, Map<String, Object>> milestones = milestones(Db.i(game, "minstid"));
		Vector nodes = new Vector();
		Map<Integer, TurnData> byId = new HashMap<>();
		for (Step s : steps.values()) {
			byId.put(s.tnid, turnData(s, gid, milestones));
			nodes.add(byId.get(s.tnid));
		}
		// the marks the client gave when a phase began: "ROLLBACK <type>", "ROLLBACK <name>" per language
		for (Step s : steps.values()) {
			// only a turn that reaches a milestone can have one: the way to it is built for those alone
			Step point = milestones.containsKey(s.msid) ? rollbackPoint(chain(steps, s.tnid), milestones) : null;
			if (point != null) {
				Object type = milestones.get(s.msid).get("type_of_ms");
				Hashtable lang = (Hashtable) names(s, milestones).get(type);
				lang.replaceAll((language, name) -> "ROLLBACK " + name);
				byId.get(point.tnid).getName().put("ROLLBACK " + type, lang);
				byId.get(point.tnid).setMilestone(true);
			}
		}
		List<Step> chain = chain(steps, Db.i(game, "act_turn"));
		Vector commands = new Vector();
		for (Step s : chain) {
			if (!s.command.isEmpty() && !s.command.startsWith("proceed")) {
				commands.add(s.command);
			}
		}
		Map<String, Object> dates = Db.row("SELECT start_date, completion_date FROM model_instance_info"
				+ " WHERE minstid = ?", Db.i(game, "minstid"));
		ModelInstanceData instance = new ModelInstanceData();
		instance.setStart_date(Db.s(dates, "start_date"));
		instance.setCompletion_date(Db.s(dates, "completion_date"));
		Vector instances = new Vector();
		instances.add(instance);

		Vector answer = new Vector();
		answer.add(gameData(game));
		answer.add(byId.get(chain.get(chain.size() - 1).tnid));
		answer.add(nodes);
		answer.add(instances);
		answer.add(archive(chain));
		answer.add(commands);
		return answer;
	}

	/**
	 * [TurnData{game id, turn id}]: the turn becomes the game's current turn (a rollback); the turn
	 * left is marked as a rollback turn, as the client marks it. The simdata and fired rules of the
	 * game are written anew along the way to the current turn.
	 */
	static Vector setActualTurn(Vector request) throws Exception {
		TurnData turn = (TurnData) request.firstElement();
		int gid = turn.getGameId();
		Map<Integer, Step> steps = steps(gid);
		if (!steps.containsKey(turn.getTurnId())) {
			throw new IllegalArgumentException("Game " + gid + " has no turn " + turn.getTurnId());
		}
		Turn.update_what_by_where("rolled_back = 1", "tnid = " + Db.i(game(gid), "act_turn"));
		Game.update_what_by_where("act_turn = " + turn.getTurnId() + ", progress = 'P'", "gid = " + gid);
		Db.update("DELETE FROM simdata WHERE gid = ?", gid);
		Db.update("DELETE FROM rel_rules WHERE gid = ?", gid);
		List<Step> chain = chain(steps, turn.getTurnId());
		for (int i = 1; i < chain.size(); i++) {
			Kernel.record(gid, chain.get(i - 1), chain.get(i));
		}
		return new Vector();
	}

	/** [TournamentData] to the MilestoneData of its model instance. */
	static Vector milestoneList(Vector request) throws Exception {
		Vector list = new Vector();
		for (Map<String, Object> m : milestones(modelInstance((TournamentData) request.firstElement())).values()) {
			MilestoneData md = new MilestoneData();
			md.setType_of_ms((String) m.get("type_of_ms"));
			md.setCommand((String) m.get("command"));
			list.add(md);
		}
		return list;
	}

	/** [TournamentData] to [Hashtable of component switch name to Boolean]. */
	static Vector switches(Vector request) throws Exception {
		Hashtable switches = new Hashtable();
		for (Map<String, Object> row : Db.rows("SELECT name, enabled FROM component_switch WHERE tid = ?",
				((TournamentData) request.firstElement()).getTournamentId())) {
			switches.put(Db.s(row, "name"), Boolean.valueOf(Db.i(row, "enabled") == 1));
		}
		Vector answer = new Vector();
		answer.add(switches);
		return answer;
	}

	static int modelInstance(TournamentData tournament) throws Exception {
		Map<String, Object> row = Db.row("SELECT minstid FROM tournament WHERE tid = ?",
				tournament.getTournamentId());
		if (row == null) {
			throw new IllegalArgumentException("No tournament " + tournament.getTournamentId());
		}
		return Db.i(row, "minstid");
	}

	static Vector servedModelInstances() throws Exception {
		Vector ids = new Vector();
		for (Map<String, Object> row : Db.rows("SELECT minstid FROM model_instance_info WHERE served = 1"
				+ " ORDER BY minstid")) {
			ids.add(Integer.valueOf(Db.i(row, "minstid")));
		}
		return ids;
	}
}
