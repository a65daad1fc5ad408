package dravitia.client;

import static org.junit.jupiter.api.Assertions.*;

import dravitia.client.components.SimulationGUIPlus;
import dravitia.client.components.SimulationPlus;
import dravitia.client.partialspiel.Command;
import dravitia.shared.communication.content.TurnData;
import dravitia.shared.database.Connect;
import standin.StandInServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JTextPane;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Plays a game of its own against the stand-in server, started here on a free port, through the
 * client as Client.main starts it; needs a display and the database with the stand-in's seed
 * (round 1 of model instance 1). The steps run in order: login, continue, a command, a proceed.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PlayAgainstStandInTest {

	private static StandInServer server;
	private static int pid, gid;
	private static CentralUnit centralUnit;

	@BeforeAll
	static void startServerAndClient() throws Exception {
		Connection con = Connect.BuildConnection();
		pid = insert(con, "INSERT INTO person (username, password, nickname, language) VALUES ('tester9', MD5('geheim'), 't', 'de')");
		gid = insert(con, "INSERT INTO game (rndid, pid, progress) VALUES (1, ?, 'I')", pid);
		int root = insert(con, "INSERT INTO turn (gid, path, date, predecessor, command, feedback, msid, staff)"
				+ " VALUES (?, '0', '2008/01/14', -1, '', 'Start FB: ', 1, '')", gid);
		PreparedStatement ps = con.prepareStatement("UPDATE game SET act_turn = ? WHERE gid = ?");
		ps.setInt(1, root);
		ps.setInt(2, gid);
		ps.executeUpdate();
		Connect.CloseConnection(con);

		server = new StandInServer(0);
		server.start();
		Path config = Files.createTempFile("configClient", ".xml");
		try (InputStream in = ClassLoader.getSystemResourceAsStream("configClient.xml")) {
			Files.writeString(config, new String(in.readAllBytes(), StandardCharsets.UTF_8)
					.replace("port=\"4711\"", "port=\"" + server.getPort() + "\""));
		}
		Thread main = new Thread(() -> Client.main(new String[] {config.toString()}));
		main.setDaemon(true);
		main.start();
	}

	@AfterAll
	static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
		server.close();
		Connection con = Connect.BuildConnection();
		for (String sql : new String[] {"DELETE FROM turn WHERE gid = ?", "DELETE FROM game WHERE gid = ?"}) {
			PreparedStatement ps = con.prepareStatement(sql);
			ps.setInt(1, gid);
			ps.executeUpdate();
		}
		PreparedStatement ps = con.prepareStatement("DELETE FROM person WHERE pid = ?");
		ps.setInt(1, pid);
		ps.executeUpdate();
		Connect.CloseConnection(con);
	}

	@Test
	@Order(1)
	void refusesAWrongPasswordAndLogsIn() throws Exception {
		logIn("falsch");
		click(dialog("Anmeldung fehlgeschlagen"), "OK");
		logIn("geheim");
		JDialog choice = dialog("Spielauswahl");
		Field f = Client.class.getDeclaredField("centralUnit");
		f.setAccessible(true);
		centralUnit = (CentralUnit) f.get(choice.getOwner());
		assertEquals(pid, centralUnit.getLogicalUnit().getUserId());
	}

	@Test
	@Order(2)
	void continuesTheGameAndProceedsOneDay() throws Exception {
		click(dialog("Spielauswahl"), "Spiel fortsetzen");
		// progress "I": the client proceeds one day on its own
		await(() -> "proceed 1".equals(actual().getCommand()));
		assertEquals("2008/01/15", actual().getDate());
		assertEquals(gid, centralUnit.getLogicalUnit().getGameId());
		await(() -> shownText().contains("Project day 2: nobody works on the system"));
	}

	@Test
	@Order(3)
	void sendsACommand() throws Exception {
		SimulationPlus simulation = (SimulationPlus) centralUnit.getComponent("SimulationPlus");
		SwingUtilities.invokeAndWait(() -> {
			simulation.setCommand("hire Anna");
			simulation.setCommand();
		});
		await(() -> "hire Anna".equals(actual().getCommand()));
		await(() -> shownText().contains("Anna joins the project team."));
		assertEquals("Anna", query("SELECT staff FROM turn WHERE tnid = ?", actual().getTurnId()));
	}

	@Test
	@Order(4)
	void proceedsFiveDaysAndReachesTheMilestone() throws Exception {
		SimulationPlus simulation = (SimulationPlus) centralUnit.getComponent("SimulationPlus");
		SwingUtilities.invokeAndWait(() -> {
			simulation.setProceed(5);
			simulation.procceed();
		});
		// sent as "proceed 1" and then "proceed 4"
		await(() -> "proceed 4".equals(actual().getCommand()));
		TurnData last = actual();
		assertEquals("2008/01/20", last.getDate());
		assertEquals(4, last.getFeedback().split("2008/01/\\d\\d/17:00:").length - 1);
		TurnData first = ((TurnData) centralUnit.getLogicalUnit().getGameTree().getRoot()).find_Node(last.getPredecessor());
		assertTrue(first.getMilestone());
		assertTrue(first.getName().containsKey("TEAM"));
		assertEquals(6, ((SimulationGUIPlus) simulation.getGui()).bar.getValue());
	}

	@Test
	@Order(5)
	void runsTheShowCommandPickedFromTheList() throws Exception {
		SimulationGUIPlus gui = (SimulationGUIPlus) centralUnit.getComponent("SimulationPlus").getGui();
		await(() -> !((SimulationPlus) centralUnit.getComponent("SimulationPlus")).isExecutingRequest());
		SwingUtilities.invokeAndWait(() -> {
			for (Component c : components(gui)) {
				if (c instanceof JList) {
					JList list = (JList) c;
					for (int i = 0; i < list.getModel().getSize(); i++) {
						if (list.getModel().getElementAt(i) instanceof Command) {
							list.setSelectedIndex(i);
						}
					}
				}
			}
		});
		click(gui, "Befehl senden");
		// the batch XML's show-command hires Anna and Bernd, one command after the other
		await(() -> "hire Bernd".equals(actual().getCommand()));
		assertEquals("Anna,Bernd", query("SELECT staff FROM turn WHERE tnid = ?", actual().getTurnId()));
	}

	private static TurnData actual() {
		return centralUnit.getLogicalUnit().getGameTree().getActualNode();
	}

	private static String shownText() {
		for (Component c : components(centralUnit.getComponent("SimulationPlus").getGui())) {
			if (c instanceof JTextPane) {
				JTextComponent t = (JTextComponent) c;
				try {
					return t.getDocument().getText(0, t.getDocument().getLength());
				}
				catch (Exception e) {
					throw new IllegalStateException(e);
				}
			}
		}
		return "";
	}

	private static void logIn(String password) throws Exception {
		JDialog login = dialog("Anmeldung");
		List<JTextComponent> fields = new ArrayList<>();
		for (Component c : components(login)) {
			if (c instanceof JTextComponent) {
				fields.add((JTextComponent) c);
			}
		}
		SwingUtilities.invokeAndWait(() -> {
			fields.get(0).setText("tester9");
			fields.get(1).setText(password);
		});
		click(login, "OK");
	}

	private static JDialog dialog(String title) throws Exception {
		JDialog[] found = new JDialog[1];
		await(() -> {
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing() && title.equals(((JDialog) w).getTitle())) {
					found[0] = (JDialog) w;
				}
			}
			return found[0] != null;
		});
		return found[0];
	}

	private static void click(Container window, String text) {
		for (Component c : components(window)) {
			if (c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())) {
				SwingUtilities.invokeLater(((AbstractButton) c)::doClick);
				return;
			}
		}
		fail("no button " + text);
	}

	private static List<Component> components(Component c) {
		List<Component> all = new ArrayList<>();
		all.add(c);
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				all.addAll(components(child));
			}
		}
		return all;
	}

	private static void await(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean(), "timed out");
	}

	private static int insert(Connection con, String sql, Object... params) throws Exception {
		PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS);
		for (int i = 0; i < params.length; i++) {
			ps.setObject(i + 1, params[i]);
		}
		ps.executeUpdate();
		ResultSet keys = ps.getGeneratedKeys();
		keys.next();
		return keys.getInt(1);
	}

	private static String query(String sql, int id) throws Exception {
		Connection con = Connect.BuildConnection();
		PreparedStatement ps = con.prepareStatement(sql);
		ps.setInt(1, id);
		ResultSet rs = ps.executeQuery();
		rs.next();
		String value = rs.getString(1);
		Connect.CloseConnection(con);
		return value;
	}
}
