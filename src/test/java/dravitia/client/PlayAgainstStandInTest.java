package dravitia.client;

import static dravitia.client.ClientDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import dravitia.client.components.SimulationGUIPlus;
import dravitia.client.components.SimulationPlus;
import dravitia.client.partialspiel.Command;
import dravitia.shared.communication.content.TurnData;
import standin.Db;

import java.awt.Component;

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

	private static int pid, gid;
	private static CentralUnit centralUnit;

	@BeforeAll
	static void startServerAndClient() throws Exception {
		pid = player("tester9", "geheim");
		gid = game(pid, "I");
		ClientDriver.startServerAndClient();
	}

	@AfterAll
	static void stop() throws Exception {
		ClientDriver.stop();
		remove(pid, gid);
	}

	@Test
	@Order(1)
	void refusesAWrongPasswordAndLogsIn() throws Exception {
		enterLogin("tester9", "falsch");
		click(dialog("Anmeldung fehlgeschlagen"), "OK");
		centralUnit = logIn("tester9", "geheim");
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
		assertEquals("Anna", Db.s(Db.row("SELECT staff FROM turn WHERE tnid = ?", actual().getTurnId()), "staff"));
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
		assertTrue(first.getName().containsKey("Begin Entwicklung"));
		await(() -> ((SimulationGUIPlus) simulation.getGui()).bar.getValue() == 6);
	}

	@Test
	@Order(5)
	void runsTheShowCommandPickedFromTheList() throws Exception {
		SimulationGUIPlus gui = (SimulationGUIPlus) centralUnit.getComponent("SimulationPlus").getGui();
		// and the friendly peer has its answer to the proceed
		await(() -> !((SimulationPlus) centralUnit.getComponent("SimulationPlus")).isExecutingRequest()
				&& !centralUnit.getComponent("FPeer").isSuspended());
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
		assertEquals("Anna,Bernd", Db.s(Db.row("SELECT staff FROM turn WHERE tnid = ?", actual().getTurnId()), "staff"));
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
}
