/*
 * Checks that a batch definition in XML, read through Configurator into a BatchRead, comes back
 * through BatchRead's static getters as commands to show, commands to remove and developers to
 * hide. The getters return what initializeString filled in, so the parse has to run before any of
 * them is read.
 */
package dravitia.client.partialspiel;

import static org.junit.jupiter.api.Assertions.*;

import configurator.Configurator;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class BatchReadTest {

	@Test
	void fillsShowCommandsRemoveCommandsAndHiddenDevelopers() {
		// One command with a condition and both branches, one removed command with its text and
		// two hidden developers; the visible flag is written as TRUE, FALSE and lower-case true.
		String xml = "<batch><commands><command>"
				+ "<description name=\"Plan A\" visible=\"TRUE\" tooltip=\"hires and waits\"/>"
				+ "<commandif><condition name=\"MS1\" status=\"true\" optional=\"false\"/></commandif>"
				+ "<commandthen><batch-command name=\"hire Anna\" type=\"COMMAND\" visible=\"TRUE\"/>"
				+ "<batch-command name=\"proceed 3\" type=\"COMMAND\" visible=\"FALSE\"/></commandthen>"
				+ "<commandelse><batch-command name=\"not yet\" type=\"OUTPUT\" visible=\"true\"/></commandelse>"
				+ "</command></commands>"
				+ "<removecommands><removecommand name=\"fire Bob\" text=\"Bob stays.\"/></removecommands>"
				+ "<removedevelopers><removedeveloper name=\"Carl\"/><removedeveloper name=\"Dora\"/></removedevelopers>"
				+ "</batch>";
		Configurator.initializeString(new BatchRead(), xml);

		Vector shows = BatchRead.getShowCommands();
		assertEquals(1, shows.size());
		Command c = (Command) shows.get(0);
		assertEquals("Plan A", c.toString());
		assertEquals("hires and waits", c.description.tooltip);
		Condition cond = (Condition) c.commandif.getCommands().get(0);
		assertEquals("MS1 true false", cond.name + " " + cond.status + " " + cond.optional);
		Vector then = c.commandthen.getBatchCommands();
		assertEquals(2, then.size());
		Batchcommand hire = (Batchcommand) then.get(0);
		assertEquals("hire Anna", hire.name);
		assertEquals("COMMAND", hire.type);
		// The upper-case TRUE of the first then-command and the lower-case true of the else
		// command both count as visible, while FALSE does not.
		assertTrue(hire.isVisible());
		assertFalse(((Batchcommand) then.get(1)).isVisible());
		assertTrue(((Batchcommand) c.commandelse.getBatchCommands().get(0)).isVisible());

		Entry removed = (Entry) BatchRead.getHideCommands().get(0);
		assertEquals("fire Bob", removed.name);
		assertEquals("Bob stays.", removed.text);
		Vector hidden = BatchRead.getHideDevelopers();
		assertEquals(2, hidden.size());
		// Hidden developers keep document order: Dora, second in the XML, is at index 1.
		assertEquals("Dora", ((Entry) hidden.get(1)).name);
	}
}
