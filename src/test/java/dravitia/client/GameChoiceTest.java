package dravitia.client;

import static dravitia.client.ClientDriver.*;
import static org.junit.jupiter.api.Assertions.*;

import standin.Db;

import java.awt.Component;
import java.util.List;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JRadioButton;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/**
 * The game choice of a player with a finished game and a game of a model instance the stand-in
 * does not serve, against the stand-in started here; needs a display and the database with the
 * stand-in's seed (round 2 belongs to that model instance).
 */
class GameChoiceTest {

	private static int pid, finished, notPlayable;

	@BeforeAll
	static void startServerAndClient() throws Exception {
		pid = player("tester15", "geheim");
		finished = game(pid, "F");
		notPlayable = game(pid, "I");
		Db.update("UPDATE game SET rndid = 2 WHERE gid = ?", notPlayable);
		ClientDriver.startServerAndClient();
	}

	@AfterAll
	static void stop() throws Exception {
		ClientDriver.stop();
		remove(pid, finished);
		remove(pid, notPlayable);
	}

	@Test
	void continuesNoGameUntilThePlayerPicksOne() throws Exception {
		CentralUnit centralUnit = logIn("tester15", "geheim");
		JDialog choice = dialog("Spielauswahl");
		List<AbstractButton> games = components(choice).stream().filter(JRadioButton.class::isInstance)
				.map(AbstractButton.class::cast).collect(Collectors.toList());
		assertEquals(2, games.size());
		assertTrue(games.stream().noneMatch(AbstractButton::isSelected));
		click(choice, "Spiel fortsetzen");
		SwingUtilities.invokeAndWait(() -> {
		});
		assertTrue(choice.isShowing());

		SwingUtilities.invokeAndWait(games.stream().filter(Component::isEnabled).findFirst().get()::doClick);
		click(choice, "Spiel fortsetzen");
		await(() -> centralUnit.getLogicalUnit().getGameId() == finished);
		assertEquals(1, Db.i(Db.row("SELECT COUNT(*) AS turns FROM turn WHERE gid = ?", notPlayable), "turns"));
	}
}
