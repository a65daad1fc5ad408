package standin;

import dravitia.shared.communication.content.AidDescView;
import dravitia.shared.communication.content.AidInstView;
import dravitia.shared.communication.content.QueryData;
import dravitia.shared.communication.content.RuleData;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.communication.content.TurnData;
import dravitia.shared.database.Connect;
import dravitia.shared.database.SpecAid;
import dravitia.shared.database.Spec_aid_lang;
import dravitia.shared.visualisation.grafic.DiagramDatabase;
import dravitia.shared.visualisation.grafic.TableDatabase;
import dravitia.shared.visualisation.service.Computation;
import dravitia.shared.visualisation.service.EvalLibFPeer;
import dravitia.shared.visualisation.text.ObjDatabase;

import java.sql.Connection;
import java.sql.ResultSet;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Vector;

/**
 * Part of the stand-in for the absent game server: the assessment criteria of the analysis tab,
 * the criterion list (14) and one criterion evaluated for the game's path and date (15), and the
 * friendly peer's hints after a proceed (18), computed by dravitia.shared.visualisation from the
 * stored statements of the criteria. Table and DiagramDatabase keep their statements in static
 * fields, so their callers here are synchronized.
 */
final class Analyses {

	private Analyses() {
	}

	static void register() {
		StandInServer.register(14, Analyses::criteria);
		StandInServer.register(15, Analyses::evaluate);
		StandInServer.register(18, Analyses::hints);
	}

	/** The language of a request, lower case; the project's gateways put it into their SQL text. */
	static String language(Object language) {
		String lang = String.valueOf(language).toLowerCase();
		if (!lang.matches("[a-z]{2,5}")) {
			throw new IllegalArgumentException("No language: " + language);
		}
		return lang;
	}

	static int model(int tid) throws Exception {
		return Db.i(Db.row("SELECT m.mid FROM tournament t JOIN model_instance m ON m.minstid = t.minstid WHERE t.tid = ?",
				tid), "mid");
	}

	/** [TournamentData, language] to the AidDescView of each analysis criterion the tournament allows. */
	static Vector criteria(Vector request) throws Exception {
		int tid = ((TournamentData) request.get(0)).getTournamentId();
		ResultSet rs = SpecAid.select_what_by_where4("aid_description.aiddid, aid_desc_lang.description, aid_description.mid",
				"language = \"" + language(request.get(1)) + "\"", "description IS NOT NULL", "tid = " + tid,
				"kaidid = kind_of_aid.kaidid");
		Vector criteria = new Vector();
		while (rs.next()) {
			AidDescView view = new AidDescView();
			view.setAidDescriptionId(rs.getInt("aiddid"));
			view.setDescription(rs.getString("description"));
			view.setModelId(rs.getInt("mid"));
			criteria.add(view);
		}
		criteria.sort(Comparator.comparingInt(v -> ((AidDescView) v).getAidDescriptionId()));
		return criteria;
	}

	/**
	 * [AidDescView, TurnData{game, path, date}, TournamentData, language] to the criterion's values:
	 * an EK text (layout NULL) from ObjDatabase, a table (T) from TableDatabase, bars (V, H) and
	 * GANTT bars (G) from DiagramDatabase, each [SpecAidView, values (, legend lines)]; [] when the
	 * criterion has no data yet.
	 */
	static synchronized Vector evaluate(Vector request) throws Exception {
		AidDescView aid = (AidDescView) request.get(0);
		TurnData turn = (TurnData) request.get(1);
		int tid = ((TournamentData) request.get(2)).getTournamentId();
		String lang = language(request.get(3));
		Map<String, Object> spec = Db.row("SELECT spaidid, layout FROM specific_aid WHERE aiddid = ? ORDER BY spaidid",
				aid.getAidDescriptionId());
		if (spec == null) {
			return new Vector();
		}
		int spaidid = Db.i(spec, "spaidid");
		String layout = Db.s(spec, "layout");
		if (layout == null) {
			return ObjDatabase.computeObjecties(aid.getAidDescriptionId(), turn.getPath(), lang, turn.getDate(), tid,
					model(tid), turn.getGameId());
		}
		Vector answer = new Vector();
		if (layout.equals("T")) {
			Vector rows = TableDatabase.parseTableInformation(spaidid, turn.getGameId(), 4, turn, lang);
			if (rows != null && !rows.isEmpty()) {
				answer.add(specAidView(spaidid, lang, true));
				answer.add(rows);
			}
		}
		else if (layout.equals("G")) {
			Vector gantt = DiagramDatabase.computeGANTTDiagram(spaidid, turn.getGameId(), lang, turn.getPath());
			if (gantt != null && !((Vector) gantt.get(0)).isEmpty()) {
				answer.add(specAidView(spaidid, lang, false));
				answer.addAll(gantt);
			}
		}
		else {
			Vector bars = DiagramDatabase.computeDiagram(spaidid, turn.getGameId(), lang, turn, 4);
			if (bars != null) {
				answer.addAll(bars);
			}
		}
		return answer;
	}

	/** The texts and settings of a specific aid, read by Table- or DiagramDatabase on a connection of its own. */
	private static SpecAidView specAidView(int spaidid, String lang, boolean table) throws Exception {
		Connection con = Connect.BuildConnection();
		try {
			if (table) {
				TableDatabase.prepareStatements(con, lang);
				return TableDatabase.getSpecAidView(spaidid, lang);
			}
			DiagramDatabase.prepareStatements(con, lang);
			return DiagramDatabase.getSpecAidView(spaidid, lang);
		}
		finally {
			Connect.CloseConnection(con);
		}
	}

	/** A friendly-peer hint with its German and English texts, as FPeer shows it. */
	static SpecAidView hint(int spaidid) throws Exception {
		Map<String, String> texts = new LinkedHashMap<>();
		ResultSet lang = Spec_aid_lang.select_what_by_where_NewFPeer("language, description, text", "spaidid = " + spaidid);
		while (lang.next()) {
			texts.put(lang.getString("language"), lang.getString("text"));
			texts.putIfAbsent("description", lang.getString("description"));
		}
		return new SpecAidView(spaidid, texts.get("description"), 0, null, null, null, texts.get("de"), texts.get("en"), null,
				texts.get("fr"), null, Db.i(Db.row("SELECT aiddid FROM specific_aid WHERE spaidid = ?", spaidid), "aiddid"));
	}

	/**
	 * [TournamentData, TurnData (current node), language, seen SpecAid ids] to a SpecAidView per
	 * friendly-peer criterion not seen yet whose rules all hold for the turn (EvalLibFPeer), with
	 * its German and English texts. The turn keeps the ids of the hints, for the continue (6).
	 */
	static Vector hints(Vector request) throws Exception {
		int tid = ((TournamentData) request.get(0)).getTournamentId();
		TurnData turn = (TurnData) request.get(1);
		Vector seen = (Vector) request.get(3);
		int mid = model(tid);
		ResultSet rs = SpecAid.select_what_by_where_friendlyPeer("specific_aid.spaidid, aid_instance.instid,"
				+ " aid_instance.predecessor, query.qid, query.attribute, query.statement, rule.rlid, rule.zort, rule.basic_op,"
				+ " rule.value_ref_point, rule.text_ref_point, rule.expression", "language = \"" + language(request.get(2)) + "\"",
				"mid = " + mid, "tid = " + tid);
		Map<Integer, Vector> chains = new LinkedHashMap<>();
		while (rs.next()) {
			int spaidid = rs.getInt("spaidid");
			if (seen.contains(Integer.valueOf(spaidid))) {
				continue;
			}
			Vector chain = chains.computeIfAbsent(spaidid, k -> new Vector());
			AidInstView inst = new AidInstView();
			inst.setAidInstanceId(rs.getInt("instid"));
			inst.setPredecessor(rs.getInt("predecessor"));
			inst.setSpecificAidId(spaidid);
			inst.setQueryId(rs.getInt("qid"));
			inst.setRuleId(rs.getInt("rlid"));
			QueryData query = new QueryData();
			query.setQueryId(rs.getInt("qid"));
			query.setAttribute(rs.getString("attribute"));
			query.setStatement(rs.getString("statement"));
			RuleData rule = new RuleData();
			rule.setRuleId(rs.getInt("rlid"));
			rule.setZorT(rs.getString("zort"));
			rule.setBasic_operator(rs.getString("basic_op"));
			rule.setValue_ref_point(rs.getDouble("value_ref_point"));
			rule.setText_ref_point(rs.getString("text_ref_point"));
			rule.setExpression(rs.getString("expression"));
			chain.add(inst);
			chain.add(query);
			chain.add(rule);
		}
		Vector hints = new Vector();
		StringBuilder ids = new StringBuilder();
		for (Map.Entry<Integer, Vector> chain : chains.entrySet()) {
			SpecAidView view = hint(chain.getKey());
			if (!Computation.evaluate_specAid(chain.getValue(), view.getDescription(), 0, mid, turn.getGameId(), turn.getPath(),
					turn.getDate(), "", turn.getDate(), view, new EvalLibFPeer()).isEmpty()) {
				hints.add(view);
				ids.append(ids.length() == 0 ? "" : ",").append(chain.getKey());
			}
		}
		if (!hints.isEmpty()) {
			Db.update("UPDATE turn SET hints = ? WHERE tnid = ? AND gid = ?", ids.toString(), turn.getTurnId(), turn.getGameId());
		}
		return hints;
	}
}
