package dravitia.client;

import static org.junit.jupiter.api.Assertions.*;

import standin.Db;
import standin.StandInServer;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Drives the client as a player does, against the stand-in server started in-process on a free
 * port; needs a display and the database with the stand-in's seed.
 */
public class ClientDriver {

	public static StandInServer server;

	/** Starts the stand-in and the client, with configClient.xml pointed at the stand-in's port. */
	public static void startServerAndClient() throws Exception {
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

	public static void stop() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) {
				w.dispose();
			}
		});
		server.close();
	}

	/** Logs in through the login dialog and returns the client's CentralUnit once the game choice shows. */
	public static CentralUnit logIn(String user, String password) throws Exception {
		enterLogin(user, password);
		JDialog choice = dialog("Spielauswahl");
		Field f = Client.class.getDeclaredField("centralUnit");
		f.setAccessible(true);
		return (CentralUnit) f.get(choice.getOwner());
	}

	public static void enterLogin(String user, String password) throws Exception {
		JDialog login = dialog("Anmeldung");
		List<JTextComponent> fields = new ArrayList<>();
		for (Component c : components(login)) {
			if (c instanceof JTextComponent) {
				fields.add((JTextComponent) c);
			}
		}
		SwingUtilities.invokeAndWait(() -> {
			fields.get(0).setText(user);
			fields.get(1).setText(password);
		});
		click(login, "OK");
	}

	public static JDialog dialog(String title) throws Exception {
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

	/** Clicks the button once it is enabled, as a player can. */
	public static void click(Container window, String text) throws Exception {
		AbstractButton button = button(window, text);
		await(button::isEnabled);
		SwingUtilities.invokeLater(button::doClick);
	}

	/** The first button with the text. */
	public static AbstractButton button(Container window, String text) {
		return (AbstractButton) components(window).stream()
				.filter(c -> c instanceof AbstractButton && text.equals(((AbstractButton) c).getText())).findFirst()
				.orElseGet(() -> fail("no button " + text));
	}

	/** The components of the type, in the order of components. */
	public static List<Component> find(Component c, Class<?> type) {
		return components(c).stream().filter(type::isInstance).collect(Collectors.toList());
	}

	public static List<Component> components(Component c) {
		List<Component> all = new ArrayList<>();
		all.add(c);
		if (c instanceof Container) {
			for (Component child : ((Container) c).getComponents()) {
				all.addAll(components(child));
			}
		}
		return all;
	}

	public static void await(BooleanSupplier condition) throws Exception {
		for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
			Thread.sleep(100);
		}
		assertTrue(condition.getAsBoolean(), "timed out");
	}

	/** A player of its own: the person's id. */
	public static int player(String username, String password) throws Exception {
		return Db.insert("INSERT INTO person (username, password, nickname, language) VALUES (?, MD5(?), ?, 'de')",
				username, password, username);
	}

	/** A game of the player in round 1 of the seed, standing at its root turn: the game's id. */
	public static int game(int pid, String progress) throws Exception {
		int gid = Db.insert("INSERT INTO game (rndid, pid, progress) VALUES (1, ?, ?)", pid, progress);
		int root = Db.insert("INSERT INTO turn (gid, path, date, predecessor, command, feedback, msid, staff)"
				+ " VALUES (?, '0', '2008/01/14', -1, '', 'Start FB: ', 1, '')", gid);
		Db.update("UPDATE game SET act_turn = ? WHERE gid = ?", root, gid);
		return gid;
	}

	/** Removes the player and its game with all that the game stored. */
	public static void remove(int pid, int gid) throws Exception {
		for (String table : new String[] {"simdata", "rel_rules", "turn", "game"}) {
			Db.update("DELETE FROM " + table + " WHERE gid = ?", gid);
		}
		Db.update("DELETE FROM person WHERE pid = ?", pid);
	}
}
