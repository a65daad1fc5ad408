package standin;

import dravitia.shared.communication.CallbackObject;
import dravitia.shared.communication.CallbackResultObject;
import dravitia.shared.communication.CommandObject;
import dravitia.shared.communication.CommandResultObject;
import dravitia.shared.communication.ResultObject;
import dravitia.shared.communication.TimeObject;
import dravitia.shared.communication.content.MilestoneArchivObject;
import dravitia.shared.communication.content.MilestoneData;
import dravitia.shared.database.Game;
import dravitia.shared.database.Milestone;

import prirarel.DravitiaCom;
import prirarel.DravitiaDict;
import prirarel.DravitiaMap;
import prirarel.DravitiaMapping;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.Vector;

/**
 * Part of the stand-in for the absent game server: a plain simulation kernel. Each command or
 * callback answer makes a new turn after the turn it was given on, stored under the request's path,
 * and the turn keeps the project's state: the date, the staff and the developer days worked.
 * "proceed N" lets N days pass with one feedback line per day; the commands of the dictionary hire
 * and fire developers, ask whom to let go, end the project or deliver the system. Each turn also
 * records the days simulated, for the criteria of the analysis tabs.
 */
final class Kernel {

	private static final DateTimeFormatter DATE = DateTimeFormatter.ofPattern("yyyy/MM/dd");

	private Kernel() {
	}

	/** The time the kernel expects to need, in milliseconds. */
	static TimeObject expectedTime(Object request) {
		String command = request instanceof CommandObject ? ((CommandObject) request).getCommandString() : "";
		return new TimeObject(command.startsWith("proceed ") ? 200 * days(command) : 200);
	}

	/** Executes a CommandObject or CallbackObject: a CommandResultObject, or a CallbackResultObject asking back. */
	static synchronized ResultObject execute(Object request) throws Exception {
		if (request instanceof CallbackObject) {
			CallbackObject cbo = (CallbackObject) request;
			NextTurn turn = new NextTurn(cbo.getGameId(), cbo.getSpielstandId(), cbo.getCommandString(), cbo.getPath());
			if (!"ask_fire".equals(turn.action(Dictionary.parsed(turn.minstid)))) {
				throw new IllegalArgumentException("\"" + turn.command + "\" asks no question");
			}
			int answer = ((Integer) cbo.getAnswerVector().lastElement()).intValue();
			if (answer < 0 || answer >= turn.staff.size()) {
				throw new IllegalArgumentException("No alternative " + answer);
			}
			return turn.store(turn.staff.remove(answer) + " has left the project.", 0);
		}
		CommandObject co = (CommandObject) request;
		NextTurn turn = new NextTurn(co.getGameId(), co.getSpielstandId(), co.getCommandString(), co.getPath());
		return turn.command.startsWith("proceed ") ? turn.proceed(days(turn.command), co.getMilestonecandidates())
				: turn.command();
	}

	private static int days(String proceed) {
		int days = Integer.parseInt(proceed.substring("proceed ".length()).trim());
		if (days < 1) {
			throw new IllegalArgumentException("\"" + proceed + "\" lets no day pass");
		}
		return days;
	}

	/**
	 * Writes what the kernel simulated from one turn to the next: per day passed the simdata rows
	 * 'team' (developers on the project), 'work' (developer days done so far) and a row 'worked' per
	 * developer, and the rule EINSTELLUNG fired for each developer who joined.
	 */
	static void record(int gid, Games.Step from, Games.Step to) throws Exception {
		List<Object> rows = new ArrayList<>();
		int work = from.work;
		for (LocalDate day = LocalDate.parse(from.date, DATE).plusDays(1); !day.isAfter(LocalDate.parse(to.date, DATE));
				day = day.plusDays(1)) {
			work += to.staff.size();
			rows.addAll(Arrays.asList(gid, to.tnid, day.toString(), null, "team", to.staff.size()));
			rows.addAll(Arrays.asList(gid, to.tnid, day.toString(), null, "work", work));
			for (String developer : to.staff) {
				rows.addAll(Arrays.asList(gid, to.tnid, day.toString(), developer, "worked", 1));
			}
		}
		if (!rows.isEmpty()) {
			Db.update("INSERT INTO simdata (gid, tnid, simdat, person, attribute, value) VALUES "
					+ String.join(", ", Collections.nCopies(rows.size() / 6, "(?, ?, ?, ?, ?, ?)")), rows.toArray());
		}
		for (String developer : to.staff) {
			if (!from.staff.contains(developer)) {
				Db.update("INSERT INTO rel_rules (gid, tnid, name, simdat, param1) VALUES (?, ?, 'EINSTELLUNG', ?, ?)", gid,
						to.tnid, LocalDate.parse(to.date, DATE).toString(), developer);
			}
		}
	}

	/** A new turn after the turn a request was given on, with the state taken over from that turn. */
	private static final class NextTurn {
		final int gid, minstid;
		final String command, path;
		final List<Games.Step> chain;
		final Map<Integer, Map<String, Object>> milestones;
		List<String> staff;
		LocalDate date;
		int work;

		NextTurn(int gid, int predecessor, String command, String path) throws Exception {
			this.gid = gid;
			this.command = command;
			this.path = path;
			minstid = Db.i(Games.game(gid), "minstid");
			chain = Games.chain(Games.steps(gid), predecessor);
			if (chain.isEmpty()) {
				throw new IllegalArgumentException("Game " + gid + " has no turn " + predecessor);
			}
			Games.Step last = chain.get(chain.size() - 1);
			staff = new ArrayList<>(last.staff);
			date = LocalDate.parse(last.date, DATE);
			work = last.work;
			milestones = Games.milestones(minstid);
		}

		/** The internal name of the command in the model instance's dictionary, with its action. */
		String action(DravitiaDict dict) throws Exception {
			for (Object o : dict.coms) {
				DravitiaCom c = (DravitiaCom) o;
				if (!c.disabled && c.isValid(command, dict.maps)) {
					return Db.s(Db.row("SELECT action FROM command_def WHERE minstid = ? AND name = ?", minstid, c.name),
							"action");
				}
			}
			throw new IllegalArgumentException("Not a command of the dictionary: " + command);
		}

		/** The developer named in the command, in the dictionary's standard spelling, or null. */
		String developer(DravitiaDict dict) {
			for (Object m : dict.maps) {
				if (((DravitiaMap) m).name.equals("Developer")) {
					for (Object mapping : ((DravitiaMap) m).maps) {
						for (Object spelling : ((DravitiaMapping) mapping).maps) {
							if ((" " + command + " ").contains(" " + spelling + " ")) {
								return (String) ((DravitiaMapping) mapping).maps.firstElement();
							}
						}
					}
				}
			}
			return null;
		}

		ResultObject command() throws Exception {
			DravitiaDict dict = Dictionary.parsed(minstid);
			String action = action(dict);
			String developer = developer(dict);
			if (action.equals("hire")) {
				if (staff.contains(developer)) {
					return store("NOT SUCCESSFUL: " + developer + " already works on the project.", 0);
				}
				staff.add(developer);
				return store(developer + " joins the project team.", 0);
			}
			if (action.equals("fire")) {
				if (!staff.remove(developer)) {
					return store("NOT SUCCESSFUL: " + developer + " does not work on the project.", 0);
				}
				return store(developer + " has left the project.", 0);
			}
			if (action.equals("ask_fire")) {
				if (staff.isEmpty()) {
					return store("NOT SUCCESSFUL: nobody works on the project yet.", 0);
				}
				StringBuilder alternatives = new StringBuilder();
				for (int i = 0; i < staff.size(); i++) {
					alternatives.append("\\[").append(i).append("\\] ").append(staff.get(i)).append(": ");
				}
				return new ResultObject(1, new CallbackResultObject(command, "Who leaves the team?",
						alternatives.toString().trim(), new Vector(), stamp(), chain.get(chain.size() - 1).tnid, path, gid));
			}
			if (action.equals("end")) {
				return store("You have ended the project.", 0);
			}
			if (action.equals("deliver")) {
				int effort = Db.i(Db.row("SELECT effort FROM model_instance_info WHERE minstid = ?", minstid), "effort");
				if (work < effort) {
					return store("NOT SUCCESSFUL: it is too early to deliver the system (" + work + " of " + effort
							+ " developer days done).", 0);
				}
				return store("The system has been delivered to the customer.", 0);
			}
			throw new IllegalArgumentException("Unknown action " + action + " of \"" + command + "\"");
		}

		/**
		 * Lets the days pass, one feedback line per day, and reaches the first of the milestone
		 * candidates that this model instance has and that the way to this turn has not reached yet.
		 */
		ResultObject proceed(int days, Vector candidates) throws Exception {
			Map<String, Object> info = Db.row("SELECT start_date, effort FROM model_instance_info WHERE minstid = ?",
					minstid);
			LocalDate start = LocalDate.parse(Db.s(info, "start_date"));
			StringBuilder feedback = new StringBuilder();
			for (int i = 0; i < days; i++) {
				date = date.plusDays(1);
				work += staff.size();
				feedback.append(i == 0 ? "" : "\n").append(stamp()).append(':').append("Project day ")
						.append(ChronoUnit.DAYS.between(start, date) + 1).append(": ")
						.append(staff.isEmpty() ? "nobody works" : String.join(", ", staff) + " worked")
						.append(" on the system (").append(work).append(" of ").append(Db.s(info, "effort"))
						.append(" developer days done).");
			}
			int reached = 0;
			for (Object o : candidates == null ? new Vector() : candidates) {
				for (Map.Entry<Integer, Map<String, Object>> m : milestones.entrySet()) {
					if (reached == 0 && Objects.equals(m.getValue().get("type_of_ms"), ((MilestoneData) o).getType_of_ms())
							&& chain.stream().noneMatch(s -> s.msid == m.getKey())) {
						reached = m.getKey();
						feedback.append("\nMilestone reached: ").append(m.getValue().get("name_en")).append('.');
					}
				}
			}
			ResultObject result = store(feedback.toString(), reached);
			if (reached > 0) {
				Milestone.performMSAction(reached, gid);
			}
			return result;
		}

		/** The kernel's date and time of this turn, yyyy/MM/dd/HH:mm. */
		String stamp() {
			return date.format(DATE) + "/17:00";
		}

		/**
		 * Stores the turn, makes it the game's current turn (a game not finished is now under way,
		 * 'P') and answers its CommandResultObject.
		 */
		ResultObject store(String text, int msid) throws Exception {
			String feedback = text + " FB: ";
			Games.Step s = new Games.Step();
			s.tnid = Db.insert("INSERT INTO turn (gid, path, date, predecessor, command, feedback, msid, staff, work)"
					+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)", gid, path, date.format(DATE), chain.get(chain.size() - 1).tnid,
					command, feedback, msid == 0 ? null : msid, String.join(",", staff), work);
			Game.update_what_by_where("act_turn = " + s.tnid + ", progress = IF(progress = 'F', 'F', 'P')", "gid = " + gid);
			s.msid = msid;
			s.date = date.format(DATE);
			s.staff = new ArrayList<>(staff);
			s.work = work;
			record(gid, chain.get(chain.size() - 1), s);
			chain.add(s);

			CommandResultObject cro = new CommandResultObject();
			cro.setCommandString(command);
			cro.setSpielstandId(s.tnid);
			cro.setPath(path);
			cro.setGameId(gid);
			cro.setKernelResultString("@P" + s.date + "@P: " + text);
			cro.setKernelDatString(stamp());
			cro.setFeedback(feedback);
			cro.setMilestonecandidates(new Vector());
			Vector archive = Games.archive(chain);
			if (Games.rollbackPoint(chain, milestones) != null) {
				// a phase begins: the client marks the turn to roll back to on an entry 'f' of one date
				MilestoneArchivObject mao = new MilestoneArchivObject();
				mao.setType('f');
				mao.setAnfangsdatum(s.date);
				mao.setEndedatum(s.date);
				archive.add(mao);
			}
			cro.setMilestonearchiv(archive);
			cro.setMilestone(msid > 0);
			cro.setMilestoneName(Games.names(s, milestones));
			return new ResultObject(2, cro);
		}
	}
}
