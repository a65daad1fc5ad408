package dravitia.client;

import static dravitia.client.ClientDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import dravitia.client.components.CompetitionGUI;
import dravitia.client.components.SimulationGUIPlus;
import standin.Db;

import java.util.Vector;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The language of the Options menu as a player switches it: stored in the profile and shown again
 * after logging out and in; before it, the menu's explanation unit and general font size. Against
 * the stand-in started here, needs a display and the database with the stand-in's seed (round 1 of
 * model instance 1).
 */
class LanguageSwitchTest {

	private static int pid, gid;

	@BeforeAll
	static void startServerAndClient() throws Exception {
		pid = player("tester11b", "geheim");
		gid = game(pid, "P");
		ClientDriver.startServerAndClient();
	}

	@AfterAll
	static void stop() throws Exception {
		ClientDriver.stop();
		remove(pid, gid);
	}

	@Test
	void storesTheChosenLanguageAndShowsItAgainAfterTheNextLogin() throws Exception {
		CentralUnit centralUnit = logIn("tester11b", "geheim");
		Client client = centralUnit.getClient();
		click(dialog("Spielauswahl"), "Spiel fortsetzen");
		await(() -> ((SimulationGUIPlus) centralUnit.getComponent("SimulationPlus").getGui()).hasDictionary());
		// the explanation unit's menu is usable and its check boxes keep their state
		JMenu options = client.getJMenuBar().getMenu(1);
		JMenu explanationUnit = (JMenu) options.getItem(0);
		assertTrue(explanationUnit.isEnabled());
		SwingUtilities.invokeAndWait(explanationUnit.getItem(0)::doClick);
		assertTrue(explanationUnit.getItem(0).isSelected());
		// the general font size one point larger, once
		AbstractButton send = button(client, "Befehl senden");
		int size = send.getFont().getSize();
		JMenuItem general = (JMenuItem) ((JMenu) ((JMenu) options.getItem(1)).getItem(1)).getItem(1);
		SwingUtilities.invokeLater(general::doClick);
		JDialog zoom = dialog("Allgemein");
		SwingUtilities.invokeAndWait(() -> ((JComboBox) find(zoom, JComboBox.class).get(0)).setSelectedItem(1));
		click(zoom, "OK");
		await(() -> !zoom.isShowing());
		SwingUtilities.invokeAndWait(() -> {});
		assertEquals(size + 1, send.getFont().getSize());
		SwingUtilities.invokeLater(english(client)::doClick);
		await(() -> "en".equals(language()));
		await(() -> "Game".equals(client.getJMenuBar().getMenu(0).getText()));

		click(client.getJMenuBar().getMenu(0).getPopupMenu(), "Log out");
		enterLogin("tester11b", "geheim");
		JDialog choice = dialog("Game choice");
		Client again = (Client) choice.getOwner();
		assertNotSame(client, again);
		assertEquals("Game", again.getJMenuBar().getMenu(0).getText());
		assertTrue(english(again).isSelected());
		// and so does the competition tab's help
		click((CompetitionGUI) find(again, CompetitionGUI.class).get(0), "Show help");
		JOptionPane help = (JOptionPane) find(dialog("Help page"), JOptionPane.class).get(0);
		assertTrue(help.getMessage().toString().startsWith("Choose a competitor and click Select."));
	}

	private static JMenuItem english(Client client) {
		return (JMenuItem) ((Vector) client.languages.get("en")).elementAt(0);
	}

	private static String language() {
		try {
			return Db.s(Db.row("SELECT language FROM person WHERE pid = ?", pid), "language");
		}
		catch (Exception e) {
			throw new IllegalStateException(e);
		}
	}
}
