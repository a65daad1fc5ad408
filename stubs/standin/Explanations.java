package standin;

import dravitia.shared.communication.content.AidDescView;
import dravitia.shared.communication.content.Effect;
import dravitia.shared.communication.content.Evaluation;
import dravitia.shared.communication.content.GameData;
import dravitia.shared.communication.content.ModelData;
import dravitia.shared.communication.content.RelRules;
import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TournamentData;
import dravitia.shared.visualisation.service.Computation;
import dravitia.shared.visualisation.service.EvalLib;

import java.util.Vector;

/**
 * Part of the stand-in for the absent game server: the queries of the explanation tab (28 to 47),
 * each answered with [SerializedResultSet] of the criteria, effects and fired rules of the schema;
 * 40 evaluates the given statements with Computation.
 */
final class Explanations {

	private static final String QUERY_AND_RULE = "query.qid, rule.rlid, query.attribute, query.statement, rule.zort,"
			+ " rule.basic_op, rule.value_ref_point, rule.text_ref_point, rule.expression";

	private Explanations() {
	}

	static void register() {
		StandInServer.register(28, r -> set("SELECT m.mid FROM tournament t JOIN model_instance m ON m.minstid = t.minstid"
				+ " WHERE t.tid = ?", ((TournamentData) r.get(0)).getTournamentId()));
		// the criteria of the explanation tab: the model's adviser criteria, sub-criteria below their parent
		StandInServer.register(31, r -> set("SELECT l.description, d.aiddid FROM aid_description d"
				+ " JOIN kind_of_aid k ON k.kaidid = d.kaidid JOIN aid_desc_lang l ON l.aiddid = d.aiddid AND l.language = ?"
				+ " WHERE d.mid = ? AND k.description = 'adviser' AND d.aiddid NOT IN (SELECT aiddid FROM aid_hierarchy)"
				+ " ORDER BY d.aiddid", Analyses.language(r.get(0)), ((ModelData) r.get(1)).getModelId()));
		StandInServer.register(32, r -> set("SELECT l.description, d.aiddid FROM aid_hierarchy h"
				+ " JOIN aid_description d ON d.aiddid = h.aiddid JOIN aid_desc_lang l ON l.aiddid = d.aiddid AND l.language = ?"
				+ " WHERE h.parent = ? AND d.mid = ? ORDER BY d.aiddid", Analyses.language(r.get(1)), aid(r, 0),
				((AidDescView) r.get(0)).getModelId()));
		StandInServer.register(33, r -> set("SELECT i.instid, i.predecessor, i.qid, i.rlid, q.attribute, q.statement,"
				+ " u.zort, u.basic_op, u.value_ref_point, u.text_ref_point, u.expression FROM aid_instance i"
				+ " JOIN query q ON q.qid = i.qid LEFT JOIN rule u ON u.rlid = i.rlid WHERE i.spaidid = ?",
				((SpecAidView) r.get(0)).getSpecificAidId()));
		StandInServer.register(34, r -> set("SELECT specific_aid.spaidid FROM specific_aid WHERE aiddid = ?"
				+ " ORDER BY spaidid LIMIT 1", aid(r, 0)));
		StandInServer.register(35, r -> set("SELECT simdat FROM simdata WHERE gid = ? ORDER BY simdat DESC LIMIT 1",
				((GameData) r.get(0)).getGameId()));
		StandInServer.register(36, r -> set("SELECT DISTINCT aid_description.aiddid FROM aid_description"
				+ " JOIN aid_desc_lang l ON l.aiddid = aid_description.aiddid WHERE l.description = ?",
				((AidDescView) r.get(0)).getDescription()));
		StandInServer.register(37, r -> set("SELECT effects.eid, effects.name, effects_lang.text, effects.value, "
				+ QUERY_AND_RULE + " FROM aid_effects JOIN effects ON effects.eid = aid_effects.eid"
				+ " JOIN effects_lang ON effects_lang.eid = effects.eid AND effects_lang.language = ?"
				+ " JOIN query ON query.qid = effects.qid JOIN rule ON rule.rlid = effects.rlid WHERE aid_effects.aiddid = ?"
				+ " ORDER BY effects.eid", Analyses.language(r.get(1)), aid(r, 0)));
		StandInServer.register(38, r -> set("SELECT evalid, name, param1, param2, param3, param4 FROM eval_rule"
				+ " WHERE aiddid = ? ORDER BY evalid", aid(r, 0)));
		StandInServer.register(39, r -> set("SELECT red_cause.redPercent, red_lang.text, " + QUERY_AND_RULE
				+ " FROM red_cause JOIN red_lang ON red_lang.redid = red_cause.redid AND red_lang.language = ?"
				+ " JOIN query ON query.qid = red_cause.qid JOIN rule ON rule.rlid = red_cause.rlid WHERE red_cause.eid = ?"
				+ " ORDER BY red_cause.redid", Analyses.language(r.get(1)), ((Effect) r.get(0)).getEid()));
		StandInServer.register(40, Explanations::evaluate);
		// the firings of a rule on the game's current path up to the simulation date
		StandInServer.register(43, r -> set("SELECT r.simdat, r.param1, r.param2, r.param3, r.param4 FROM rel_rules r"
				+ " JOIN eval_rule e ON e.name = r.name WHERE e.evalid = ? AND r.gid = ? AND r.simdat <= ?"
				+ " ORDER BY r.simdat, r.relid", ((Effect) r.get(0)).getEid(), ((GameData) r.get(2)).getGameId(),
				((RelRules) r.get(1)).getSimdate()));
		StandInServer.register(45, r -> set("SELECT effects.eid, effects.name, effects.value, effects.type, effects_lang.text"
				+ " FROM eval_effects JOIN eval_rule ON eval_rule.evalid = eval_effects.evalid"
				+ " JOIN effects ON effects.eid = eval_effects.eid"
				+ " JOIN effects_lang ON effects_lang.eid = effects.eid AND effects_lang.language = ?"
				+ " WHERE eval_effects.evalid = ? AND eval_rule.aiddid = ? ORDER BY effects.eid", Analyses.language(r.get(1)),
				((Effect) r.get(0)).getEid(), aid(r, 2)));
		StandInServer.register(46, r -> set("SELECT l.text FROM specific_aid s JOIN aid_description d ON d.aiddid = s.aiddid"
				+ " JOIN spec_aid_lang l ON l.spaidid = s.spaidid AND l.language = ? WHERE s.aiddid = ? AND d.mid = ?"
				+ " ORDER BY s.spaidid", Analyses.language(r.get(1)), aid(r, 0), ((AidDescView) r.get(0)).getModelId()));
		StandInServer.register(47, r -> set("SELECT " + QUERY_AND_RULE + " FROM effects JOIN query ON query.qid = effects.qid"
				+ " JOIN rule ON rule.rlid = effects.rlid WHERE effects.eid = ?", ((Effect) r.get(0)).getEid()));
	}

	private static int aid(Vector request, int index) {
		return ((AidDescView) request.get(index)).getAidDescriptionId();
	}

	private static Vector set(String sql, Object... params) throws Exception {
		Vector answer = new Vector();
		answer.add(Db.serialized(sql, params));
		return answer;
	}

	/** [Evaluation] to what Computation gives for its statements: not empty when they hold. */
	static Vector evaluate(Vector request) throws Exception {
		Evaluation e = (Evaluation) request.get(0);
		return Computation.evaluate_specAid(e.getContent(), e.getKey(), e.getDiagram(), e.getMid(), e.getGameIdInfo(),
				e.getPathInfo(), e.getDateInfo(), e.getEmployee(), e.getAktdat(), e.getSpecAidView(), new EvalLib());
	}
}
