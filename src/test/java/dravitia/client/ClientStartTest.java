/*
 * Runs the client's main with no arguments on a daemon thread and waits for the modal login
 * dialog. It then checks the dialog's title, its owning frame and that frame's menu titles, all in
 * German, and disposes both windows.
 */
package dravitia.client;

import static org.junit.jupiter.api.Assertions.*;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

/**
 * Starts the client as its users do, from configClient.xml (German by default); needs a display.
 */
class ClientStartTest {

	@Test
	void showsTheMainWindowAndTheLoginDialogInTheConfiguredLanguage() throws Exception {
		Thread main = new Thread(() -> Client.main(new String[0]));
		main.setDaemon(true);
		main.start();

		JDialog login = null;
		// Polls every 100 ms for at most 20 seconds; if several dialogs are showing, the last one
		// found in Window.getWindows wins.
		for (int i = 0; i < 200 && login == null; i++) {
			Thread.sleep(100);
			for (Window w : Window.getWindows()) {
				if (w instanceof JDialog && w.isShowing()) {
					login = (JDialog) w;
				}
			}
		}
		assertNotNull(login, "no login dialog");
		assertEquals("Anmeldung", login.getTitle());
		assertTrue(login.isModal());

		JFrame frame = (JFrame) login.getOwner();
		assertTrue(frame.isShowing());
		List<String> menus = new ArrayList<>();
		SwingUtilities.invokeAndWait(() -> {
			JMenuBar bar = frame.getJMenuBar();
			for (int i = 0; i < bar.getMenuCount(); i++) {
				menus.add(bar.getMenu(i).getText());
			}
		});
		assertEquals(List.of("Spiel", "Optionen", "Hilfe & Info"), menus);

		// An effectively final copy that the lambda can use.
		JDialog dialog = login;
		SwingUtilities.invokeAndWait(() -> {
			dialog.dispose();
			frame.dispose();
		});
	}
}
