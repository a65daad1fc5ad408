package standin;

import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TurnData;
import dravitia.shared.visualisation.grafic.DiagramDatabase;

import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Vector;

/**
 * Part of the stand-in for the absent game server: the competition tab, the other players' games of
 * the tournament (3), a competitor's game tree (4), the comparison values (21) and their values at
 * a node of a game (22). The comparison values are the bars of the tournament's bar diagrams (V and
 * H), at most six, which DiagramDatabase computes for the game at the node's date.
 */
final class Competitions {

	private static final int ROWS = 6;

	private Competitions() {
	}

	static void register() {
		StandInServer.register(3, Competitions::competitors);
		StandInServer.register(4, Games::continueGame);
		StandInServer.register(21, Competitions::comparisons);
		StandInServer.register(22, Competitions::values);
	}

	/** [GameData] to [name, game id, person id, progress] of each game of another player in the tournament. */
	static Vector competitors(Vector request) throws Exception {
		Map<String, Object> game = Games.game(((GameData) request.get(0)).getGameId());
		Vector competitors = new Vector();
		for (Map<String, Object> row : Db.rows("SELECT COALESCE(p.nickname, p.username) AS name, g.gid, g.pid, g.progress"
				+ " FROM game g JOIN person p ON p.pid = g.pid JOIN round_info r ON r.rndid = g.rndid"
				+ " WHERE r.tid = ? AND g.pid <> ? ORDER BY g.gid", Db.i(game, "tid"), Db.i(game, "pid"))) {
			Vector competitor = new Vector();
			competitor.add(Db.s(row, "name"));
			competitor.add(Integer.valueOf(Db.i(row, "gid")));
			competitor.add(Integer.valueOf(Db.i(row, "pid")));
			competitor.add(Db.s(row, "progress"));
			competitors.add(competitor);
		}
		return competitors;
	}

	/** The bar diagrams of the game's tournament: their bars, computed for the game at the turn (null: now). */
	private static Vector diagrams(int gid, String lang, TurnData turn) throws Exception {
		Vector diagrams = new Vector();
		for (Map<String, Object> row : Db.rows("SELECT s.spaidid FROM specific_aid s JOIN t_allows_aiddesc a ON a.aiddid = s.aiddid"
				+ " JOIN aid_description d ON d.aiddid = s.aiddid JOIN kind_of_aid k ON k.kaidid = d.kaidid"
				+ " WHERE a.tid = ? AND k.description = 'analysis' AND s.layout IN ('V', 'H') ORDER BY s.aiddid, s.spaidid",
				Db.i(Games.game(gid), "tid"))) {
			// DiagramDatabase keeps its statements in static fields: one caller at a time
			synchronized (Analyses.class) {
				Vector bars = DiagramDatabase.computeDiagram(Db.i(row, "spaidid"), gid, lang, turn, 4);
				if (bars != null) {
					diagrams.add(bars);
				}
			}
		}
		return diagrams;
	}

	/** [GameData, language] to a triple [criterion: bar, specific aid id, abbreviation] per comparison value. */
	static Vector comparisons(Vector request) throws Exception {
		Vector triples = new Vector();
		for (Object o : diagrams(((GameData) request.get(0)).getGameId(), Analyses.language(request.get(1)), null)) {
			SpecAidView view = (SpecAidView) ((Vector) o).get(0);
			Vector bars = (Vector) ((Vector) o).get(1);
			for (int i = 0; i < bars.size() && triples.size() < 3 * ROWS; i += 5) {
				triples.add(view.getDescription() + ": " + bars.get(i + 1));
				triples.add(Integer.valueOf(view.getSpecificAidId()));
				triples.add(bars.get(i + 2));
			}
		}
		return triples;
	}

	/**
	 * [GameData, TurnData node (null: the current turn), ids of 21] to the comparison values of the
	 * game at the node, in the order of 21.
	 */
	static Vector values(Vector request) throws Exception {
		int gid = ((GameData) request.get(0)).getGameId();
		LinkedHashSet ids = new LinkedHashSet((Vector) request.get(2));
		String lang = Db.s(Db.row("SELECT p.language FROM game g JOIN person p ON p.pid = g.pid WHERE g.gid = ?", gid),
				"language");
		Vector values = new Vector();
		for (Object o : diagrams(gid, lang, (TurnData) request.get(1))) {
			SpecAidView view = (SpecAidView) ((Vector) o).get(0);
			Vector bars = (Vector) ((Vector) o).get(1);
			for (int i = 0; ids.contains(Integer.valueOf(view.getSpecificAidId())) && i < bars.size() && values.size() < ROWS;
					i += 5) {
				values.add(bars.get(i + 3));
			}
		}
		return values;
	}
}
