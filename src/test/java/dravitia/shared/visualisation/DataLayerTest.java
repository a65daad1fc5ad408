/*
 * Integration tests of the visualisation data layer on a live database. insertRows puts the
 * fixture rows in once before all tests, after clearing leftovers through removeRows, and
 * removeRows deletes them afterwards. Each test calls ObjDatabase, TableDatabase, DiagramDatabase
 * or the EvalLib evaluators and compares the string form of the returned Vectors with expected
 * text. Beyond values, one test runs 40 equal requests on two threads against a single-threaded
 * reference, and another checks that the count of open sessions returns to its starting value.
 */
package dravitia.shared.visualisation;

import static org.junit.jupiter.api.Assertions.*;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.Collections;
import java.util.Vector;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import dravitia.shared.communication.content.SpecAidView;
import dravitia.shared.communication.content.TurnData;
import dravitia.shared.database.Connect;
import dravitia.shared.visualisation.grafic.DiagramDatabase;
import dravitia.shared.visualisation.grafic.TableDatabase;
import dravitia.shared.visualisation.service.EvalLib;
import dravitia.shared.visualisation.service.EvalLibFPeer;
import dravitia.shared.visualisation.text.ObjDatabase;
import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * Runs on the database that Connect reaches (see README), with rows of its own: model, tournament
 * and games 901..903, criterion 9010 and the specific aids 9011 (text), 9012 (table), 9013 (bars),
 * 9014 (GANTT), 9015 (a table whose column has no cells); criterion 9020 with a text 9021 and bars
 * 9022 on the date of the game's first turn.
 */
class DataLayerTest {

	/**
	 * Runs the statements in order on one connection, so later ones see the effects of earlier
	 * ones; an exception from one propagates and the rest are not run.
	 */
	private static void sql(String... statements) throws Exception {
		Connection con = Connect.BuildConnection();
		Statement stmt = con.createStatement();
		for (String s : statements) {
			stmt.executeUpdate(s);
		}
		Connect.CloseConnection(con);
	}

	/** The other connections to this database, waiting up to a second for the count to fall to at most n. */
	private static int connections(int n) throws Exception {
		// At most 11 probes 100 ms apart, about a second in all. After the last probe the count is
		// returned even if it is still above n, and with n = Integer.MAX_VALUE the first probe
		// returns at once.
		for (int i = 0;; i++) {
			Connection con = Connect.BuildConnection();
			// The - 1 leaves out this probing connection, and only sessions whose current database
			// is this one are counted.
			ResultSet rs = con.createStatement().executeQuery("select count(*) - 1 from information_schema.processlist where db = database()");
			rs.next();
			int open = rs.getInt(1);
			Connect.CloseConnection(con);
			if (open <= n || i == 10) {
				return open;
			}
			Thread.sleep(100);
		}
	}

	@BeforeAll
	static void insertRows() throws Exception {
		// Clearing first removes rows left by a run that never reached @AfterAll.
		removeRows();
		// Doubled quotes in the query texts are SQL escapes, so a stored statement reads, for
		// example, select '42.456' as value, with %game and %path kept as placeholders. Through
		// predecessor the instances of 9012 chain 901200, 901201, 901202, 901203, and game 901
		// gets exactly the two turns that the count queries later see as 2.
		sql("insert into rnd values (901)",
			"insert into game (gid, rndid, act_turn) values (901, 901, 90102), (902, 901, null)",
			"insert into turn (tnid, gid, path, date) values (90101, 901, '0.1', '2005/03/01'), (90102, 901, '0.1.1', '2005/03/08')",
			"insert into model values (901)", "insert into model_instance values (901, 901)",
			"insert into tournament values (901, 901)", "insert into kind_of_aid values (901, 'analysis')",
			"insert into aid_description values (9010, 901, 901), (9020, 901, 901)",
			"insert into aid_desc_lang values (9010, 'de', 'Kosten'), (9020, 'de', 'Beginn')",
			"insert into t_allows_aiddesc values (901, 9010), (901, 9020)",
			"insert into specific_aid (spaidid, aiddid, diagram, layout) values (9011, 9010, 0, null), (9012, 9010, 0, 'T'), "
				+ "(9013, 9010, 1, 'V'), (9014, 9010, 1, 'G'), (9015, 9010, 0, 'T'), (9021, 9020, 0, null), (9022, 9020, 1, 'V')",
			"insert into spec_aid_lang (spaidid, language, description, xaxis, yaxis, text) values (9011, 'de', 'Kostenstand', null, null, 'Es gibt * Zuege'), "
				+ "(9012, 'de', 'Tabelle', null, null, null), (9013, 'de', 'Balken', 'x', 'y', null), (9014, 'de', 'Gantt', null, null, null), "
				+ "(9015, 'de', 'Leer', null, null, null), (9021, 'de', 'Beginn', null, null, 'Begonnen am *'), (9022, 'de', 'Beginn', 'x', 'y', 'Am *')",
			// text: a rule on a count; table: root, a column and two rows; bars: two bars and a legend line
			"insert into query values (90110, 'Zuege', 'select count(*) as value from turn where gid = %game'), "
				+ "(90120, 'x', 'select ''42.456'' as value'), "
				+ "(90121, 'y', 'select t.path as value from turn t where t.gid = %game and t.path = ''%path'''), "
				+ "(90130, 'Bar1', 'select 3 as value'), (90131, 'Bar2', 'select count(*) as value from turn where gid = %game'), "
				+ "(90132, 'HL', 'Legendenzeile'), "
				+ "(90140, 'G', 'select ''Meier'' as person, ''ERSTELLEN'' as z_type, 1 as success, ''Spec'' as document, "
				+ "null as reference_doc, ''2005-01-01'' as starting_date, ''2005-02-01'' as completion_date'), "
				+ "(90210, 'Beginn', 'select t.date as value from turn t where t.gid = %game order by t.date limit 1')",
			// 9021 holds when the game's first turn is more than three days before the date asked for
			"insert into rule values (90110, 'Z', '>=', 1, null, null), (90210, 'Z', 'BEFORE', 3, null, null)",
			"insert into aid_instance (instid, spaidid, predecessor, qid, rlid, flag) values (901100, 9011, 0, 90110, 90110, null), "
				+ "(901200, 9012, 0, null, null, null), (901201, 9012, 901200, null, null, null), "
				+ "(901202, 9012, 901201, 90120, null, null), (901203, 9012, 901202, 90121, null, null), "
				+ "(901300, 9013, 0, 90130, null, null), (901301, 9013, 901300, 90131, null, null), (901302, 9013, -1, 90132, null, 'HL'), "
				+ "(901400, 9014, 0, 90140, null, null), (901500, 9015, 0, null, null, null), (901501, 9015, 901500, null, null, null), "
				+ "(902100, 9021, 0, 90210, 90210, null), (902200, 9022, 0, 90210, 90210, null)",
			"insert into aid_inst_lang values (901100, 'de', 'Zuege', 'Z'), (901200, 'de', 'root', null), "
				+ "(901201, 'de', 'Spalte A', 'A'), (901202, 'de', 'Zeile 1', null), (901203, 'de', 'Zeile 2', null), "
				+ "(901300, 'de', 'Balken 1', 'B1'), (901301, 'de', 'Balken 2', 'B2'), (901400, 'de', 'Personal', 'P'), "
				+ "(901500, 'de', 'root', null), (901501, 'de', 'Spalte', 'S'), (902100, 'de', 'Beginn', 'B'), (902200, 'de', 'Beginn', 'B')");
	}

	@AfterAll
	static void removeRows() throws Exception {
		sql("delete from rnd where rndid = 901", "delete from game where gid in (901, 902)",
			"delete from turn where gid in (901, 902)", "delete from model where mid = 901",
			"delete from model_instance where minstid = 901", "delete from tournament where tid = 901",
			"delete from kind_of_aid where kaidid = 901", "delete from aid_description where aiddid in (9010, 9020)",
			"delete from aid_desc_lang where aiddid in (9010, 9020)", "delete from t_allows_aiddesc where tid = 901",
			"delete from specific_aid where aiddid in (9010, 9020)", "delete from spec_aid_lang where spaidid between 9011 and 9022",
			"delete from query where qid between 90110 and 90219", "delete from rule where rlid in (90110, 90210)",
			"delete from aid_instance where spaidid between 9011 and 9022",
			"delete from aid_inst_lang where instid between 901100 and 902299");
	}

	@Test
	void objectiveGivesTheCriterionAndItsValuesWhenItsRuleHolds() throws Exception {
		// The arguments are criterion, path, language and date, then three ids; the last is the
		// game, as the call for game 902 below shows.
		Vector result = ObjDatabase.computeObjecties(9010, "0.1.1", "de", "2005/03/08", 901, 901, 901);
		assertEquals(9011, ((SpecAidView) result.get(0)).getSpecificAidId());
		// The 2 is the turn count of game 901 from query 90110, which meets rule 90110 (>= 1).
		assertEquals("[null, Zuege, Z, 2, 0.0]", result.get(1).toString());
		// no turns in game 902: the count 0 fails the rule; no text in English
		assertEquals(new Vector(), ObjDatabase.computeObjecties(9010, "0.1", "de", "2005/03/08", 901, 901, 902));
		assertEquals(new Vector(), ObjDatabase.computeObjecties(9010, "0.1", "en", "2005/03/08", 901, 901, 901));
		// criterion 9020: the text 9021 on a date; no text while its rule fails, the bars 9022 notwithstanding
		Vector start = ObjDatabase.computeObjecties(9020, "0.1.1", "de", "2005/03/08", 901, 901, 901);
		assertEquals(9021, ((SpecAidView) start.get(0)).getSpecificAidId());
		// Query 90210 picks the earliest turn date, 2005/03/01, which is seven days before
		// 2005/03/08 and so more than the three of rule 90210.
		assertEquals("[null, Beginn, B, 2005/03/01, 0.0]", start.get(1).toString());
		// From 2005/03/03 the first turn is only two days back, so the rule fails.
		assertEquals(new Vector(), ObjDatabase.computeObjecties(9020, "0.1.1", "de", "2005/03/03", 901, 901, 901));
	}

	private static TurnData turn() {
		TurnData turn = new TurnData();
		turn.setPath("0.1");
		turn.setDate("2005/03/01");
		return turn;
	}

	@Test
	void tableHasARowPerChainElement() {
		// Each row reads row label, an empty entry, column abbreviation, value and column label.
		// The '42.456' of query 90120 shows as 42.46, and row 2 holds 0.1, which query 90121 finds
		// as the path of turn 90101 because turn() asks for path 0.1.
		assertEquals("[[Zeile 1, , A, 42.46, Spalte A], [Zeile 2, , A, 0.1, Spalte A]]",
				TableDatabase.parseTableInformation(9012, 901, 1, turn(), "de").toString());
	}

	@Test
	void diagramsHaveTheBarsOfTheirData() {
		Vector bars = DiagramDatabase.computeDiagram(9013, 901, "de", null, 1);
		assertEquals(9013, ((SpecAidView) bars.get(0)).getSpecificAidId());
		// Each bar takes five entries: empty, label, abbreviation, value, empty. Bar1 is the
		// constant 3 and Bar2 the turn count 2 of game 901.
		assertEquals("[, Bar1, B1, 3.0, , , Bar2, B2, 2.0, ]", bars.get(1).toString());
		// The legend line is the statement text of query 90132 as it stands, taken from the
		// instance flagged HL with predecessor -1.
		assertEquals("[Legendenzeile]", bars.get(2).toString());
		assertEquals("[[[[Meier, Busy, ERSTELLEN Spec, 2005-01-01, 2005-02-01]]], []]",
				DiagramDatabase.computeGANTTDiagram(9014, 901, "de", "0.1").toString());
	}

	@Test
	void requestsAtOnceGetTheirOwnDiagramsAndTables() throws Exception {
		// subList(1, 3) leaves out the SpecAidView at index 0 and keeps the bars and the legend.
		Callable<String> request = () -> DiagramDatabase.computeDiagram(9013, 901, "de", null, 1).subList(1, 3) + " "
				+ TableDatabase.parseTableInformation(9012, 901, 1, turn(), "de");
		String alone = request.call();
		ExecutorService pool = Executors.newFixedThreadPool(2);
		try {
			// Forty copies on two threads make calls overlap, so data carried from one call into
			// another shows as a string unlike alone. get rethrows a task's failure wrapped in
			// ExecutionException.
			for (Future<String> result : pool.invokeAll(Collections.nCopies(40, request))) {
				assertEquals(alone, result.get());
			}
		}
		finally {
			pool.shutdown();
		}
	}

	@Test
	void diagramsAndTablesCloseTheirConnections() throws Exception {
		// Integer.MAX_VALUE makes the first probe return, giving the count before the calls.
		int open = connections(Integer.MAX_VALUE);
		DiagramDatabase.computeGANTTDiagram(9014, 901, "de", "0.1");
		// no English text; a table column without cells
		assertNull(DiagramDatabase.computeDiagram(9013, 901, "en", null, 1));
		assertEquals(new Vector(), TableDatabase.parseTableInformation(9015, 901, 1, turn(), "de"));
		// Waiting up to a second for the count to fall back to open gives closed sessions time to
		// leave the process list.
		assertEquals(open, connections(open));
	}

	/** A select list that begins with the column read, a reference statement whose condition says admin. */
	@Test
	void rulesReadTheColumnTheirStatementSelects() throws Exception {
		Connection con = Connect.BuildConnection();
		try {
			for (EvalLib eval : new EvalLib[] {new EvalLib(), new EvalLibFPeer()}) {
				for (String stmt : new String[] {"select person from s_relation where s_relation.gid = 1", "select value from turn where gid = 1",
						"select s_relation.person from s_relation where s_relation.gid = 1 and s_relation.role = 'admin'"}) {
					// Each case gets a fresh one-row result set, since analyseQuery reads from it;
					// both columns hold Anna.
					ResultSet rs = con.createStatement().executeQuery("select 'Anna' as person, 'Anna' as value");
					assertEquals("[Anna]", eval.analyseQuery(rs, stmt).toString(), stmt);
				}
			}
		}
		finally {
			Connect.CloseConnection(con);
		}
	}
}
