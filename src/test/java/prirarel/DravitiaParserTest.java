/*
 * Tests DravitiaParser against the small dictionary DICT. Building a parser from the dictionary
 * text, through an InputStream or a Reader, sets what the static query methods then consult, so
 * each test constructs one before its static calls. A later construction with an extra command
 * replaces the dictionary for the calls after it.
 */
package prirarel;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Vector;
import org.junit.jupiter.api.Test;

class DravitiaParserTest {

	/**
	 * Commands give alternatives with |, optional words in [ ], parameter slots in < > and an
	 * optional HELP text, and end in ;. Each MAP group lists its canonical spelling first, as anna
	 * giving Anna Smith shows.
	 */
	static final String DICT = "# test\n"
			+ "COMMAND stelle_ein (who: Developer) = \"hire\" [\"developer\"] <who> | \"employ\" <who>\n"
			+ "  HELP \"Hires a developer.\" ;\n"
			+ "COMMAND beende_Projekt = (\"end project\" | \"stop\") ;\n"
			+ "COMMAND setze (n: Integer, who: Developer) = \"set\" <n> \"for\" <who> ;\n"
			+ "DISABLED COMMAND proceed (n: Integer) = \"proceed\" <n> ;\n"
			+ "MAP Developer { \"Anna Smith\" \"Anna\" \"anna\" ; \"Bob\" ; }\n";

	@Test
	void mapsValidCommandsToTheirInternalNameAndRefusesOthers() throws Exception {
		DravitiaParser parser = new DravitiaParser(new ByteArrayInputStream(DICT.getBytes(StandardCharsets.UTF_8)));
		assertEquals("stelle_ein", DravitiaParser.getInternalCommandFromValidCommand("hire Anna"));
		assertEquals("stelle_ein", DravitiaParser.getInternalCommandFromValidCommand("hire  developer Anna Smith "));
		assertEquals("stelle_ein", DravitiaParser.getInternalCommandFromValidCommand("employ anna"));
		assertEquals("beende_Projekt", DravitiaParser.getInternalCommandFromValidCommand("stop"));
		assertEquals("setze", DravitiaParser.getInternalCommandFromValidCommand("set 3 for Bob"));
		// The refused inputs are a capitalised keyword, a name outside the map, a missing
		// parameter, a non-integer for Integer, the DISABLED command, and an incomplete
		// alternative.
		for (String refused : new String[] {"Hire Anna", "hire Carl", "hire", "set x for Bob", "proceed 1", "end"})
			assertFalse(DravitiaParser.isValidCommand(refused), refused);
		assertEquals("Hires a developer.", parser.getToolTipText("hire @(@PARAMETER:Developer@)@"));
	}

	@Test
	void listsCommandsAndParametersAsTheDictionarySays() throws Exception {
		new DravitiaParser(new StringReader(DICT));
		DravitiaParser.setHiddenParameters(new Vector());
		// Each enabled command appears once, in the form of its first alternative without optional
		// words; the expected order is alphabetical, not the dictionary's.
		assertEquals(List.of("end project", "hire @(@PARAMETER:Developer@)@",
				"set @(@PARAMETER:Integer@)@ for @(@PARAMETER:Developer@)@"), List.copyOf(DravitiaParser.getCommandList()));
		assertTrue(DravitiaParser.selectCommand("set @(@PARAMETER:Integer@)@ for @(@PARAMETER:Developer@)@"));
		assertEquals(2, DravitiaParser.getParameterCount());
		assertEquals("who", DravitiaParser.getParameterName(1));
		// Integer has no MAP, so its parameter has no list.
		assertNull(DravitiaParser.getParameterList(0));
		assertEquals(List.of("Anna Smith", "Bob"), List.copyOf(DravitiaParser.getParameterList(1)));
		Vector params = new Vector();
		assertEquals("hire @(@PARAMETER:Developer@)@", DravitiaParser.getValidCommandNameAndParameters("hire anna", params));
		assertEquals(List.of("Anna Smith"), params);
		// The internal name matches regardless of case, and the values fill the slots in order.
		assertEquals("set 3 for Bob", DravitiaParser.getCommandRepFromInternalCommand("SETZE", new Vector(List.of("3", "Bob"))));
		// a spelling of two words with more of the command after it
		new DravitiaParser(new StringReader(DICT + "COMMAND gib (who: Developer) = \"give\" <who> \"a day off\" ;\n"));
		assertEquals("give @(@PARAMETER:Developer@)@ a day off",
				DravitiaParser.getValidCommandNameAndParameters("give Anna Smith a day off", params));
		// The same params vector comes back holding one value, so the call replaces its contents
		// rather than adding to them.
		assertEquals(List.of("Anna Smith"), params);
	}

	@Test
	void refusesAMalformedDictionary() {
		Exception e = assertThrows(Exception.class, () -> new DravitiaParser(new StringReader("COMMAND x = \"go\" <where> ;")));
		assertTrue(e.getMessage().contains("unknown parameter where"), e.getMessage());
		assertThrows(Exception.class, () -> new DravitiaParser(new StringReader("COMMAND x \"go\" ;")));
	}
}
