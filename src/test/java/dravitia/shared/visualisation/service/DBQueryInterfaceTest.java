/*
 * Checks that adaptQuery1 fills placeholders one way for ordinary statements and another way for
 * statements on SimData.
 */
package dravitia.shared.visualisation.service;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DBQueryInterfaceTest {

	@Test
	void placeholdersAreFilledAndSimdataStatementsKeepPathAndMid() throws Exception {
		// Here %game, %mid and %path are filled, the quote in 0.1'2 is doubled, and %aktdat is
		// kept.
		assertEquals("select x as value from turn where gid = 4 and path = '0.1''2' and mid = 9 and d = '%aktdat'",
				DBQueryInterface.adaptQuery1("select x as value from turn where gid = %game and path = '%path' and mid = %mid and d = '%aktdat'",
						4, 9, "0.1'2", "Meier", "2005-03-08", -1));
		// On SimData, %aktdat and %mitarbeiter are filled instead, while %path and %mid stay.
		assertEquals("select s.value from SimData s where s.gid = 4 and s.simdat = '2005-03-08' and s.person = 'O''Neil' and '%path' = %mid",
				DBQueryInterface.adaptQuery1("select s.value from SimData s where s.gid = %game and s.simdat = '%aktdat' and s.person = '%mitarbeiter' and '%path' = %mid",
						4, 9, "0.1", "O'Neil", "2005-03-08", -1));
	}
}
