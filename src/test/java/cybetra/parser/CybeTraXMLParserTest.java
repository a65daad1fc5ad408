/*
 * Tests the wall parser read from a WallParser.xml entry inside a zip archive. Staff names come
 * back trimmed, as a list the caller can change without affecting the parser. Patterns keep
 * document order, and a command takes the first pattern whose regex is found anywhere in it. A
 * missing importance defaults to 1 and a missing description to the regex. An empty wallparser
 * matches nothing and has no staff.
 */
package cybetra.parser;

import static org.junit.jupiter.api.Assertions.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;

class CybeTraXMLParserTest {

	static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n"
			+ "<!DOCTYPE wallparser SYSTEM \"WallParser.dtd\">\n"
			+ "<wallparser>\n"
			+ " <staff><member>Anna</member><member> Bernd </member></staff>\n"
			+ " <patterns>\n"
			+ "  <pattern regex=\"(?i)hire\" icon=\"icons/hire.png\" importance=\"2\" description=\"Staff hired\"/>\n"
			+ "  <pattern regex=\"^proceed\" icon=\"icons/proceed.png\" importance=\"0.5\"/>\n"
			+ "  <pattern regex=\".*\" icon=\"icons/other.png\"/>\n"
			+ " </patterns>\n"
			+ "</wallparser>\n";

	/** Reads the parser out of the resources archive the way CybeTraGUI.initWallParser does. */
	static CybeTraXMLParser fromArchive(String xml) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ZipOutputStream zip = new ZipOutputStream(bytes);
		// Icon entries sit before and after the XML, so the reader must pick it out by name. The
		// parser then reads from the stream positioned at that entry.
		zip.putNextEntry(new ZipEntry("icons/hire.png"));
		zip.write(new byte[] {1, 2, 3});
		zip.putNextEntry(new ZipEntry("WallParser.xml"));
		zip.write(xml.getBytes(StandardCharsets.UTF_8));
		zip.putNextEntry(new ZipEntry("icons/other.png"));
		zip.write(new byte[] {4, 5});
		zip.close();
		ZipInputStream in = new ZipInputStream(new ByteArrayInputStream(bytes.toByteArray()));
		for (ZipEntry entry = in.getNextEntry(); entry != null; entry = in.getNextEntry()) {
			if (entry.getName().equals("WallParser.xml")) {
				return new CybeTraXMLParser(in);
			}
		}
		// Null when the archive has no WallParser.xml entry.
		return null;
	}

	@Test
	void readsStaffAndMatchesCommandsToTheFirstPatternInOrder() throws Exception {
		CybeTraXMLParser parser = fromArchive(XML);

		ArrayList staff = parser.getStaff();
		// " Bernd " is trimmed.
		assertEquals(List.of("Anna", "Bernd"), staff);
		staff.add("");
		// Adding to the returned list leaves the parser's staff unchanged.
		assertEquals(2, parser.getStaff().size());

		List patterns = parser.getPatterns();
		assertEquals(3, patterns.size());
		// "(?i)hire" matches "HIRE" regardless of case, and only needs to be found inside the
		// text, not to match all of it.
		ParserCommand hire = parser.matchCommand("C; HIRE; Anna;");
		assertSame(patterns.get(0), hire);
		assertEquals("icons/hire.png", hire.getIcon());
		assertEquals(2.0f, hire.getImportance());
		assertEquals("Staff hired", hire.getDescription());

		ParserCommand proceed = parser.matchCommand("proceed 7");
		assertEquals(0.5f, proceed.getImportance());
		// No description attribute, so the regex stands in as the description.
		assertEquals("^proceed", proceed.getDescription());

		ParserCommand other = parser.matchCommand("C; tell; Bernd; now proceed");
		// "^proceed" fails here because the text does not start with it, so the catch-all third
		// pattern wins.
		assertSame(patterns.get(2), other);
		// No importance attribute gives 1.0.
		assertEquals(1.0f, other.getImportance());
	}

	@Test
	void withoutPatternsNothingMatchesAndStaffIsEmpty() throws Exception {
		CybeTraXMLParser parser = fromArchive("<wallparser/>");
		// With no patterns, matchCommand returns null.
		assertNull(parser.matchCommand("C; HIRE; Anna;"));
		assertEquals(new ArrayList(), parser.getStaff());
	}
}
