/*
 * Checks that supplyDateDifference counts days between dates written with dashes or with slashes,
 * and gives -1 when either date is empty, null or unreadable.
 */
package dravitia.client.util;

import static org.junit.jupiter.api.Assertions.*;

import org.junit.jupiter.api.Test;

class DateDifferenceTest {

	@Test
	void countsDaysInBothFormats() {
		assertEquals(31, DateDifference.supplyDateDifference("2004-01-01", "2004/02/01/08:00:"));
		// 2004 is a leap year, so a full year later is 366 days.
		assertEquals(366, DateDifference.supplyDateDifference("2004/01/01", "2005-01-01"));
	}

	@Test
	void unreadableInputGivesMinusOne() {
		assertEquals(-1, DateDifference.supplyDateDifference("", "2004-01-01"));
		assertEquals(-1, DateDifference.supplyDateDifference("2004-01-01", null));
		assertEquals(-1, DateDifference.supplyDateDifference("not a date", "2004-01-01"));
	}
}
