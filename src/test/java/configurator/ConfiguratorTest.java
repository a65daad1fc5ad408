/*
 * Feeds a configuration XML string to Configurator.initializeString and checks what
 * ClientConfiguration then reports. The string holds an LBM address, file entries including an
 * empty value, two languages, debug entries per name and an unknown element that must be skipped
 * without error.
 */
package configurator;

import static org.junit.jupiter.api.Assertions.*;

import dravitia.client.ClientConfiguration;
import org.junit.jupiter.api.Test;

class ConfiguratorTest {

	@Test
	void readsRepeatedElementsAndHyphenatedAttributes() throws Exception {
		String xml = "<?xml version=\"1.0\"?>\n<!-- client -->\n<configuration>"
				+ "<lbmaddress ip=\"127.0.0.1\" port=\"4711\"/>"
				+ "<files><file name=\"error-file\" value=\"e.log\"/><file name=\"output-file\" value=\"\"/></files>"
				+ "<languages><language name=\"Deutsch\" abbreviation=\"de\"/>"
				+ "<language name=\"English\" abbreviation=\"en\"/></languages>"
				+ "<debug><entry valid-for=\"default\" normal=\"on\" error=\"on\"/>"
				+ "<entry valid-for=\"Quiet\" normal=\"off\" error=\"on\"/></debug>"
				+ "<unknown a=\"b\"><inner/></unknown>"
				+ "</configuration>";
		ClientConfiguration conf = new ClientConfiguration();
		Configurator.initializeString(conf, xml);

		// These getters are static, so they report the state that initializeString left behind.
		assertEquals("127.0.0.1", ClientConfiguration.getLBMIp());
		assertEquals("4711", ClientConfiguration.getLBMPort());
		assertEquals("e.log", ClientConfiguration.getFile("error-file"));
		assertEquals("", ClientConfiguration.getFile("output-file"));
		// An undefined file name throws NotDefinedException instead of returning a value.
		assertThrows(NotDefinedException.class, () -> ClientConfiguration.getFile("nothing"));
		assertEquals("de", ClientConfiguration.getLanguageAbkuerzung("Deutsch"));
		assertEquals("en", ClientConfiguration.getLanguageAbkuerzung("English"));
		assertFalse(conf.showPrintouts("Quiet"));
		assertTrue(conf.showErrors("Quiet"));
		// "Other" has no entry of its own and gets printouts on, as the "default" entry says.
		assertTrue(conf.showPrintouts("Other"));
	}
}
