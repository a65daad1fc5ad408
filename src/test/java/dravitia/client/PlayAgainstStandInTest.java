package dravitia.client;

import static dravitia.client.ClientDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import dravitia.client.components.Marker;
import dravitia.client.components.SimulationGUI;
import dravitia.client.components.SimulationGUIPlus;
import dravitia.client.components.SimulationPlus;
import dravitia.client.partialspiel.Command;
import dravitia.shared.communication.content.TurnData;
import diagram.BarView;
import standin.Db;
import tree.AmeiseTreeNode;

import java.awt.Component;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.Enumeration;

import javax.swing.AbstractButton;
import javax.swing.JButton;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextArea;
import javax.swing.JTextPane;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;
import javax.swing.tree.TreePath;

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
 * For the last steps the model instance has a developer Jörg and two show-commands that name each
 * other, for this test only.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class PlayAgainstStandInTest {

	private static int pid, gid;
	private static CentralUnit centralUnit;

	private static final String TEAM = "<command><description name=\"Grow team\" visible=\"FALSE\"/><commandthen>"
			+ "<batch-command name=\"Grow team\" type=\"COMMAND\" visible=\"TRUE\"/>"
			+ "<batch-command name=\"Complete team\" type=\"COMMAND\" visible=\"TRUE\"/>"
			+ "<batch-command name=\"hire Carla\" type=\"COMMAND\" visible=\"TRUE\"/></commandthen></command>"
			+ "<command><description name=\"Complete team\" visible=\"FALSE\"/><commandthen>"
			+ "<batch-command name=\"hire David\" type=\"COMMAND\" visible=\"TRUE\"/>"
			+ "<batch-command name=\"Grow team\" type=\"COMMAND\" visible=\"TRUE\"/></commandthen></command>";

	@BeforeAll
	static void startServerAndClient() throws Exception {
		pid = player("tester9", "geheim");
		gid = game(pid, "I");
		Db.update("INSERT INTO developer VALUES (1, 5, 'Jörg', '\"Jörg\"')");
		Db.update("UPDATE model_instance_info SET batch_xml = REPLACE(batch_xml, '</commands>', ?) WHERE minstid = 1",
				TEAM + "</commands>");
		ClientDriver.startServerAndClient();
	}

	@AfterAll
	static void stop() throws Exception {
		ClientDriver.stop();
		remove(pid, gid);
		Db.update("DELETE FROM developer WHERE minstid = 1 AND pos = 5");
		Db.update("UPDATE model_instance_info SET batch_xml = REPLACE(batch_xml, ?, '') WHERE minstid = 1", TEAM);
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
		// the Simulation tab shows the feedback too
		assertTrue(simulationText().contains("Anna joins the project team."), simulationText());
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
		AbstractButton send = button(gui, "Befehl senden");
		// picked anew and sent until the sent command clears the pick: the answer to the proceed can
		// disable the button after a pick, and a click on a disabled button is lost
		boolean[] sent = {false};
		await(() -> {
			try {
				SwingUtilities.invokeAndWait(() -> {
					for (int i = 0; i < gui.commandList.getModel().getSize() && !sent[0]; i++) {
						if (gui.commandList.getModel().getElementAt(i) instanceof Command) {
							gui.commandList.clearSelection();
							gui.commandList.setSelectedIndex(i);
							send.doClick();
							sent[0] = gui.commandList.isSelectionEmpty();
						}
					}
				});
			}
			catch (Exception e) {
				throw new IllegalStateException(e);
			}
			return sent[0];
		});
		// the batch XML's show-command hires Anna and Bernd, one command after the other
		await(() -> "hire Bernd".equals(actual().getCommand()));
		assertEquals("Anna,Bernd", Db.s(Db.row("SELECT staff FROM turn WHERE tnid = ?", actual().getTurnId()), "staff"));
	}

	@Test
	@Order(6)
	void continuesWithoutADayOfItsOwnAfterTheNextLogin() throws Exception {
		await(() -> !((SimulationPlus) centralUnit.getComponent("SimulationPlus")).isExecutingRequest());
		int turn = actual().getTurnId();
		logInAgainAndContinue();
		// no proceed of the client's own
		assertEquals(turn, actual().getTurnId());
		assertEquals(0, Db.i(Db.row("SELECT COUNT(*) AS n FROM turn WHERE predecessor = ?", turn), "n"));
	}

	@Test
	@Order(7)
	void rollsBackToTheBeginningOfThePhaseFromThePhaseDiagram() throws Exception {
		SimulationPlus simulation = (SimulationPlus) centralUnit.getComponent("SimulationPlus");
		await(() -> !simulation.isExecutingRequest());
		// the hire in the game tree, neither a milestone nor the actual turn, may not be rolled back to
		JPanel treeView = centralUnit.getComponent("TreeView").getGui();
		SwingUtilities.invokeAndWait(() -> ((JTabbedPane) treeView.getParent()).setSelectedComponent(treeView));
		JTree tree = (JTree) find(treeView, JTree.class).get(0);
		await(() -> ((AmeiseTreeNode) tree.getModel().getRoot()).getChildCount() > 0);
		SwingUtilities.invokeAndWait(() -> {
			Enumeration<?> nodes = ((AmeiseTreeNode) tree.getModel().getRoot()).breadthFirstEnumeration();
			while (nodes.hasMoreElements()) {
				AmeiseTreeNode node = (AmeiseTreeNode) nodes.nextElement();
				if ("hire Anna".equals(node.getTurnNode().getCommand())) {
					tree.setSelectionPath(new TreePath(node.getPath()));
				}
			}
		});
		AbstractButton rollBackToTurn = button(treeView, "Zurücksetzen auf diesen Zug");
		assertFalse(rollBackToTurn.isEnabled());
		rollBackToTheBeginningOfThePhase();
		// back to the last proceed before the phase began: the client's own first proceed
		assertEquals("2008/01/15", actual().getDate());
		assertEquals("proceed 1", actual().getCommand());
		// the rollback allows rolling back again, not to the hire
		assertFalse(rollBackToTurn.isEnabled());
		int before = actual().getTurnId();
		// with the proceed button, as a player proceeds: it keeps the button states that the answer restores
		SimulationGUIPlus gui = (SimulationGUIPlus) simulation.getGui();
		JButton proceed = (JButton) components(gui).stream()
				.filter(c -> c instanceof JButton && ((JButton) c).getIcon() != null).findFirst().get();
		SwingUtilities.invokeAndWait(() -> gui.textField.setText("1"));
		await(proceed::isEnabled);
		SwingUtilities.invokeAndWait(proceed::doClick);
		await(() -> actual().getPredecessor() == before);
		// a new branch, on the stand-in too
		assertEquals(before, Db.i(Db.row("SELECT predecessor FROM turn WHERE tnid = ?", actual().getTurnId()), "predecessor"));
	}

	@Test
	@Order(8)
	void rollsBackToTheBeginningOfThePhaseAfterTheNextLogin() throws Exception {
		await(() -> !((SimulationPlus) centralUnit.getComponent("SimulationPlus")).isExecutingRequest());
		int before = actual().getPredecessor();
		logInAgainAndContinue();
		await(() -> centralUnit.getLogicalUnit().getGameTree() != null && "2008/01/16".equals(actual().getDate()));
		rollBackToTheBeginningOfThePhase();
		assertEquals(before, actual().getTurnId());
	}

	@Test
	@Order(9)
	void runsShowCommandsThatNameEachOther() throws Exception {
		SimulationPlus simulation = (SimulationPlus) centralUnit.getComponent("SimulationPlus");
		await(() -> !simulation.isExecutingRequest());
		SwingUtilities.invokeAndWait(() -> {
			simulation.setCommand("Grow team");
			simulation.setCommand();
		});
		// each is expanded once: Complete team hires David, Grow team then Carla
		await(() -> "hire Carla".equals(actual().getCommand()));
		assertEquals("David,Carla", Db.s(Db.row("SELECT staff FROM turn WHERE tnid = ?", actual().getTurnId()), "staff"));
	}

	@Test
	@Order(10)
	void showsTheFeedbackOfAHireOfJoerg() throws Exception {
		SimulationPlus simulation = (SimulationPlus) centralUnit.getComponent("SimulationPlus");
		await(() -> !simulation.isExecutingRequest() && !centralUnit.getComponent("FPeer").isSuspended());
		SwingUtilities.invokeAndWait(() -> {
			simulation.setCommand("hire Jörg");
			simulation.setCommand();
		});
		await(() -> shownText().contains("Jörg joins the project team."));
	}

	@Test
	@Order(11)
	void answersACommandSentFirstAfterTheNextLogin() throws Exception {
		await(() -> !((SimulationPlus) centralUnit.getComponent("SimulationPlus")).isExecutingRequest());
		logInAgainAndContinue();
		SimulationPlus simulation = (SimulationPlus) centralUnit.getComponent("SimulationPlus");
		SwingUtilities.invokeAndWait(() -> {
			simulation.setCommand("fire Jörg");
			simulation.setCommand();
		});
		// the answer restores the buttons of this window, not of the one logged out, and both command tabs
		await(() -> "fire Jörg".equals(actual().getCommand()) && !simulation.isExecutingRequest());
		await(() -> ((SimulationGUI) centralUnit.getComponent("Simulation").getGui()).command.isEditable());
	}

	/**
	 * Logs out, logs in again and continues the game, until it is loaded: the milestones are in,
	 * after the dictionary that shows the first tab, and the command field takes input.
	 */
	private static void logInAgainAndContinue() throws Exception {
		click(centralUnit.getClient().getJMenuBar().getMenu(0).getPopupMenu(), "Abmelden");
		centralUnit = logIn("tester9", "geheim");
		click(dialog("Spielauswahl"), "Spiel fortsetzen");
		SimulationPlus simulation = (SimulationPlus) centralUnit.getComponent("SimulationPlus");
		await(() -> !((Marker) centralUnit.getComponent("Marker")).milestones.isEmpty()
				&& ((SimulationGUIPlus) simulation.getGui()).command.isEnabled() && !simulation.isExecutingRequest());
	}

	/** Right-clicks the phase's bar in the phase diagram and picks Zurücksetzen ▸ Beginn Entwicklung. */
	private static void rollBackToTheBeginningOfThePhase() throws Exception {
		Component phase = centralUnit.getComponent("Phase").getGui();
		SwingUtilities.invokeAndWait(() -> ((JTabbedPane) phase.getParent()).setSelectedComponent(phase));
		JMenuItem[] begin = new JMenuItem[1];
		SwingUtilities.invokeAndWait(() -> {
			for (Component bar : components(phase)) {
				if (bar instanceof BarView) {
					bar.dispatchEvent(new MouseEvent(bar, MouseEvent.MOUSE_PRESSED, 0, 0, 1, 1, 1, true, MouseEvent.BUTTON3));
					for (Window w : Window.getWindows()) {
						for (Component c : components(w)) {
							if (c instanceof JMenu && c.isShowing() && "Zurücksetzen".equals(((JMenu) c).getText())) {
								begin[0] = ((JMenu) c).getItem(0);
							}
						}
					}
				}
			}
		});
		assertEquals("Beginn Entwicklung", begin[0].getText());
		SwingUtilities.invokeAndWait(begin[0]::doClick);
	}

	private static TurnData actual() {
		return centralUnit.getLogicalUnit().getGameTree().getActualNode();
	}

	private static String simulationText() {
		return ((JTextArea) find(centralUnit.getComponent("Simulation").getGui(), JTextArea.class).get(0)).getText();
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
