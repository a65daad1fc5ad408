/*
 * Creates a player with a surname and address, a game at its root turn, and a finished rival game
 * with one proceeded day and its simdata rows. It then starts the server and client, logs in and
 * continues until the client's own first proceed is in. The ordered tests share the static
 * centralUnit and the game each leaves behind: the hint test builds the days and the hire that the
 * analysis, explanation and competition tests later read. Running one test alone or out of order
 * changes the values they expect.
 */
package dravitia.client;

import static dravitia.client.ClientDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import dravitia.client.components.SimulationPlus;
import dravitia.shared.communication.content.TurnData;
import standin.Db;

import java.awt.Component;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JEditorPane;
import javax.swing.JFileChooser;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTree;
import javax.swing.SwingUtilities;
import javax.swing.tree.TreePath;

import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;

import jakarta.mail.Message;
import jakarta.mail.internet.MimeMessage;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.MethodOrderer;
import org.junit.jupiter.api.Order;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.TestMethodOrder;

/**
 * Plays a game of its own against the stand-in (started here on a free port) in round 1 of the
 * seed, whose tournament allows the seed's criteria, and looks at the tabs that read the stand-in's
 * answers: the friendly peer's hint, the analysis, the explanation and the competition with a rival
 * game of its own. Needs a display and the database with the stand-in's seed; the e-mail export,
 * port 25 on this machine.
 */
@TestMethodOrder(MethodOrderer.OrderAnnotation.class)
class TabsAgainstStandInTest {

	private static int pid, gid, rivalPid, rivalGid;
	/**
	 * Assigned once, at login in setup, so every test works in the same client session.
	 */
	private static CentralUnit centralUnit;

	@BeforeAll
	static void startServerAndClient() throws Exception {
		pid = player("tester10", "geheim");
		// The surname and address become the recipient that the e-mail export test expects.
		Db.update("UPDATE person SET email = 't@example.org', surname = 'Zehn' WHERE pid = ?", pid);
		gid = game(pid, "I");
		// a finished rival game: Carla worked one day
		rivalPid = player("rival10", "x");
		rivalGid = game(rivalPid, "F");
		// INSERT … SELECT takes the rival's only turn, the root that game() created, as the
		// predecessor; Db.insert returns the new turn's id.
		int turn = Db.insert("INSERT INTO turn (gid, path, date, predecessor, command, feedback, staff, work)"
				+ " SELECT gid, '0', '2008/01/15', tnid, 'proceed 1', 'FB: ', 'Carla', 1 FROM turn WHERE gid = ?", rivalGid);
		// Makes the new turn the rival game's actual turn.
		Db.update("UPDATE game SET act_turn = ? WHERE gid = ?", turn, rivalGid);
		// Three rows whose placeholders are bound pairwise by the repeated rivalGid and turn
		// arguments, so all three belong to the same game and turn.
		Db.update("INSERT INTO simdata (gid, tnid, simdat, person, attribute, value) VALUES (?, ?, '2008-01-15', NULL, 'team', '1'),"
				+ " (?, ?, '2008-01-15', NULL, 'work', '1'), (?, ?, '2008-01-15', 'Carla', 'worked', '1')",
				rivalGid, turn, rivalGid, turn, rivalGid, turn);
		ClientDriver.startServerAndClient();
		centralUnit = logIn("tester10", "geheim");
		click(dialog("Spielauswahl"), "Spiel fortsetzen");
		// progress "I": the client proceeds one day on its own
		await(() -> "2008/01/15".equals(actual().getDate()));
	}

	@AfterAll
	static void stop() throws Exception {
		// Windows and the server are shut down first, then both players and their games are
		// removed.
		ClientDriver.stop();
		remove(pid, gid);
		remove(rivalPid, rivalGid);
	}

	@Test
	@Order(1)
	void friendlyPeerHintsOnTheThirdDayWithoutTeam() throws Exception {
		// Two more days after the day reached in setup give three days with nobody working, which
		// brings up the hint.
		proceed(2);
		JOptionPane hint = (JOptionPane) find(dialog("Hinweis des Kollegen"), JOptionPane.class).get(0);
		assertTrue(hint.getMessage().toString().startsWith("An drei Tagen hat schon niemand am System gearbeitet"));
		// The date is awaited only after OK, so the hint is confirmed before the test goes on.
		click(dialog("Hinweis des Kollegen"), "OK");
		await(() -> "2008/01/17".equals(actual().getDate()));
		// Anna works two days: later hints are not given again
		SimulationPlus simulation = (SimulationPlus) centralUnit.getComponent("SimulationPlus");
		SwingUtilities.invokeAndWait(() -> {
			simulation.setCommand("hire Anna");
			simulation.setCommand();
		});
		await(() -> "hire Anna".equals(actual().getCommand()));
		proceed(2);
		await(() -> "2008/01/19".equals(actual().getDate()));
		// GROUP_CONCAT joins non-NULL values with commas, so a result without a comma means only
		// one turn of this game stored hints.
		assertEquals("201", Db.s(Db.row("SELECT GROUP_CONCAT(hints) AS hints FROM turn WHERE gid = ?", gid), "hints"));
	}

	@Test
	@Order(2)
	void analysisListsTheCriteriaAndEvaluatesThemForTheGame() throws Exception {
		Component gui = centralUnit.getComponent("Analysis").getGui();
		// The criteria are fetched on request; the list stays empty until the answer arrives,
		// hence the wait for six entries.
		click((java.awt.Container) gui, "Auswertungen holen");
		JList list = (JList) find(gui, JList.class).get(0);
		await(() -> list.getModel().getSize() == 6);
		assertEquals("Geleistete Entwicklertage (101)", list.getModel().getElementAt(0));

		// view selects the row on the EDT and presses Anzeigen; each result dialog has an empty
		// title, so dialog("") finds whichever one is open, and it must be closed with Zurück
		// before the next.
		view(list, 0);
		JDialog text = dialog("");
		assertEquals("Das Team hat bisher 2 Entwicklertage geleistet.", ((JTextArea) find(text, JTextArea.class).get(0)).getText());
		click(text, "Zurück");

		view(list, 2);
		JTable table = (JTable) find(dialog(""), JTable.class).get(0);
		// The first table row as one list, so a single comparison covers the name and both values.
		assertEquals("[Anna, 2.0, 40.0]", List.of(table.getValueAt(0, 0), table.getValueAt(0, 1), table.getValueAt(0, 2)).toString());
		click(dialog(""), "Zurück");

		// the GANTT chart's description: the values' title, then the text once
		view(list, 5);
		String gantt = ((JTextArea) find(dialog(""), JTextArea.class).get(0)).getText();
		assertTrue(gantt.startsWith("Werte:\nAnna ("), gantt);
		assertTrue(gantt.endsWith("\nWann die Entwickler am System gearbeitet haben."), gantt);
		click(dialog(""), "Zurück");

		// no delivery yet
		view(list, 1);
		// Index 1 gives a warning dialog, closed with OK, instead of a result.
		click(dialog("Achtung!"), "OK");
	}

	@Test
	@Order(3)
	void analysisTextIsExportedToAFile() throws Exception {
		JList list = (JList) find(centralUnit.getComponent("Analysis").getGui(), JList.class).get(0);
		view(list, 0);
		JDialog text = dialog("");
		click(text, "Exportieren");
		JDialog export = dialog("Exportierung");
		// with the mouse, while the text dialog is still open
		AbstractButton save = button(export, "Speichern");
		// Posted to the system event queue so they are dispatched on the EDT like real input, at
		// (5,5) inside the button with a click count of one.
		for (int id : new int[] {MouseEvent.MOUSE_PRESSED, MouseEvent.MOUSE_RELEASED}) {
			Toolkit.getDefaultToolkit().getSystemEventQueue().postEvent(new MouseEvent(save, id, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
		}
		// An array holder so the lambda can keep what it found; a window without a chooser keeps
		// the previous value, so the last showing window with a chooser wins.
		JFileChooser[] chooser = new JFileChooser[1];
		await(() -> {
			for (Window w : Window.getWindows()) {
				chooser[0] = w.isShowing() && !find(w, JFileChooser.class).isEmpty() ? (JFileChooser) find(w, JFileChooser.class).get(0) : chooser[0];
			}
			return chooser[0] != null;
		});
		// The name has no extension; the read below expects the export to add .txt.
		Path file = Files.createTempDirectory("export").resolve("Auswertung");
		SwingUtilities.invokeAndWait(() -> {
			chooser[0].setSelectedFile(file.toFile());
			chooser[0].approveSelection();
		});
		click(dialog("Ergebnis speichern"), "OK");
		assertEquals("Das Team hat bisher 2 Entwicklertage geleistet.", Files.readString(new File(file + ".txt").toPath()));
		// saved again under that name, without its extension: asked before the .txt file is overwritten
		Files.writeString(new File(file + ".txt").toPath(), "alt");
		// The same chooser instance is reused, so waiting on its isShowing detects the second
		// save.
		click(export, "Speichern");
		await(chooser[0]::isShowing);
		SwingUtilities.invokeAndWait(() -> {
			chooser[0].setSelectedFile(file.toFile());
			chooser[0].approveSelection();
		});
		JDialog overwrite = dialog("Datei speichern");
		// Cancelling the overwrite prompt must leave the file's earlier content in place.
		click(overwrite, "Abbrechen");
		await(() -> !overwrite.isShowing());
		assertEquals("alt", Files.readString(new File(file + ".txt").toPath()));
		// The export and text dialogs are closed in reverse order of opening, which leaves the
		// analysis tab ready for the next test.
		click(export, "Schließen");
		click(text, "Zurück");
	}

	@Test
	@Order(4)
	void analysisTextIsSentByEmailToTheProfilesAddress() throws Exception {
		// mailsrv.example, the host that Analysis.getExportData names, is this machine (src/test/resources/hosts)
		GreenMail mailServer = new GreenMail(new ServerSetup(25, "127.0.0.1", ServerSetup.PROTOCOL_SMTP));
		mailServer.start();
		// stop runs in finally, so the port is freed even when an assertion fails.
		try {
			view((JList) find(centralUnit.getComponent("Analysis").getGui(), JList.class).get(0), 0);
			JDialog text = dialog("");
			click(text, "Exportieren");
			JDialog export = dialog("Exportierung");
			click(export, "Per E-Mail senden");
			click(dialog("E-Mail senden"), "OK");
			// Waits up to 5000 ms for one message; false fails the test instead of hanging.
			assertTrue(mailServer.waitForIncomingEmail(5000, 1));
			MimeMessage mail = mailServer.getReceivedMessages()[0];
			assertEquals("Zehn <t@example.org>", mail.getRecipients(Message.RecipientType.TO)[0].toString());
			assertEquals("Geleistete Entwicklertage", mail.getSubject());
			// getContent of a plain-text message is its String body, so it can be compared
			// directly.
			assertEquals("Das Team hat bisher 2 Entwicklertage geleistet.", mail.getContent());
			click(export, "Schließen");
			click(text, "Zurück");
		}
		finally {
			mailServer.stop();
		}
	}

	@Test
	@Order(5)
	void explanationFindsTheCandidatesAndExplainsThem() throws Exception {
		Component gui = centralUnit.getComponent("Explanation").getGui();
		click((java.awt.Container) gui, "Analysekandidaten holen");
		JTree tree = (JTree) find(gui, JTree.class).get(0);
		await(() -> tree.getRowCount() == 4);
		assertEquals("[Kandidaten, Projektfortschritt, Teamaufbau, Einarbeitung]", rows(tree));
		JEditorPane explanation = (JEditorPane) find(gui, JEditorPane.class).get(0);
		// explain expands every row, selects the given one and presses the show button; row 1 is
		// the first candidate under the root.
		explain(gui, tree, 1);
		await(() -> explanation.getText().contains("Das Team ist klein"));
		assertTrue(explanation.getText().contains("An einigen Tagen hat niemand am System gearbeitet."));
		assertTrue(explanation.getText().contains("Inzwischen arbeitet ein Team am System."));
		explain(gui, tree, 3);
		await(() -> explanation.getText().contains("Anna ist neu im Team und arbeitet sich noch ein."));
	}

	@Test
	@Order(6)
	void competitionComparesTheGameWithARival() throws Exception {
		Component gui = centralUnit.getComponent("Competition").getGui();
		// The tab is selected first, as a player would, before its tables are read.
		SwingUtilities.invokeAndWait(() -> ((JTabbedPane) gui.getParent()).setSelectedComponent(gui));
		JComboBox rivals = (JComboBox) find(gui, JComboBox.class).get(0);
		List<Component> tables = find(gui, JTable.class);
		// In component order, the first table is the own game's and the second is the rival's.
		JTable mine = (JTable) tables.get(0), theirs = (JTable) tables.get(1);
		// Waiting on the label in row 1 ensures the own table is filled before row 0 is checked.
		await(() -> "Projekttage".equals(mine.getValueAt(1, 0)));
		assertEquals("Entwicklertage", mine.getValueAt(0, 0));
		SwingUtilities.invokeAndWait(() -> rivals.setSelectedItem("rival10"));
		click((java.awt.Container) gui, "Auswählen");
		JTree rival = (JTree) find(gui, JTree.class).get(1);
		// Two rows: the rival's root turn and its one proceeded day.
		await(() -> rival.getRowCount() == 2);
		// Row 1 is the proceeded day on which Carla worked.
		select(rival, 1);
		await(() -> "1.0".equals(theirs.getValueAt(0, 1)));
		assertEquals("[1.0, 1.0, 0.0, 0.0, 1.0, 0.0]", column(theirs));
		JTree own = (JTree) find(gui, JTree.class).get(0);
		// -1 selects the last row after all rows are expanded: the own game's newest turn.
		select(own, -1);
		await(() -> "2.0".equals(mine.getValueAt(0, 1)));
		assertEquals("[2.0, 5.0, 2.0, 0.0, 0.0, 0.0]", column(mine));
	}

	@Test
	@Order(7)
	void competitionTablesKeepTheirPlayersValuesWhenTheTabIsShownAgainAndNodesAreClickedQuickly() throws Exception {
		Component gui = centralUnit.getComponent("Competition").getGui();
		List<Component> tables = find(gui, JTable.class), trees = find(gui, JTree.class);
		JTable mine = (JTable) tables.get(0), theirs = (JTable) tables.get(1);
		JTree own = (JTree) trees.get(0), rival = (JTree) trees.get(1);
		// Row 0 is the rival's root, before any work, so its first value drops to 0.0.
		select(rival, 0);
		await(() -> "0.0".equals(theirs.getValueAt(0, 1)));
		// Waiting until the component is no longer suspended ensures the last request is answered
		// before the tab switch.
		await(() -> !centralUnit.getComponent("Competition").isSuspended());
		// Switches to tab 0 and back within one EDT task, as a player returning to the tab.
		SwingUtilities.invokeAndWait(() -> {
			JTabbedPane tabs = (JTabbedPane) gui.getParent();
			tabs.setSelectedIndex(0);
			tabs.setSelectedComponent(gui);
		});
		// Both selections follow each other without a wait in between.
		select(own, 1);
		select(rival, 1);
		// the own game's first day, when nobody worked, and the rival's
		await(() -> "1.0".equals(theirs.getValueAt(0, 1)) && "1.0".equals(mine.getValueAt(1, 1)));
		assertEquals("[0.0, 1.0, 0.0, 0.0, 0.0, 0.0]", column(mine));
		assertEquals("[1.0, 1.0, 0.0, 0.0, 1.0, 0.0]", column(theirs));
	}

	/**
	 * Read anew on every call, so the waits see the latest turn.
	 */
	private static TurnData actual() {
		return centralUnit.getLogicalUnit().getGameTree().getActualNode();
	}

	private static void proceed(int days) throws Exception {
		SimulationPlus simulation = (SimulationPlus) centralUnit.getComponent("SimulationPlus");
		// Waits until both the simulation and the friendly peer are idle, so the proceed starts
		// from a settled state.
		await(() -> !simulation.isExecutingRequest() && !centralUnit.getComponent("FPeer").isSuspended());
		SwingUtilities.invokeAndWait(() -> {
			simulation.setProceed(days);
			simulation.procceed();
		});
	}

	private static void view(JList list, int index) throws Exception {
		SwingUtilities.invokeAndWait(() -> list.setSelectedIndex(index));
		click((java.awt.Container) centralUnit.getComponent("Analysis").getGui(), "Anzeigen");
	}

	/** Selects the row (-1: the last) of the expanded tree. */
	private static void select(JTree tree, int row) throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (int i = 0; i < tree.getRowCount(); i++) {
				tree.expandRow(i);
			}
			// A row of -1 maps to getRowCount() - 1; with four rows that is row 3.
			tree.setSelectionRow(row < 0 ? tree.getRowCount() - 1 : row);
		});
	}

	private static void explain(Component gui, JTree tree, int row) throws Exception {
		select(tree, row);
		click((java.awt.Container) gui, "Analysekandidat anzeigen");
	}

	/**
	 * Builds "[a, b]" from each row's last path component, like List.toString; an empty tree gives
	 * just "]" because no "[" is appended.
	 */
	private static String rows(JTree tree) {
		StringBuilder rows = new StringBuilder();
		for (int i = 0; i < tree.getRowCount(); i++) {
			TreePath path = tree.getPathForRow(i);
			rows.append(i == 0 ? "[" : ", ").append(path.getLastPathComponent());
		}
		return rows.append(']').toString();
	}

	/**
	 * Column 1 of each row in the same bracket form; column 0 holds the labels, as the competition
	 * test's checks of column 0 show.
	 */
	private static String column(JTable table) {
		StringBuilder values = new StringBuilder();
		for (int i = 0; i < table.getRowCount(); i++) {
			values.append(i == 0 ? "[" : ", ").append(table.getValueAt(i, 1));
		}
		return values.append(']').toString();
	}
}
