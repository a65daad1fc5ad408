package dravitia.client.util;

import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/**
 * Whole days between two dates.
 */
public class DateDifference
{
	/**
	 * Dates are read from their first 10 characters, as yyyy-MM-dd or yyyy/MM/dd. Returns the
	 * number of days between them, or -1 when either can't be read.
	 */
	public static int supplyDateDifference(String startDate, String date)
	{
		LocalDate start = parse(startDate);
		LocalDate end = parse(date);
		if (start == null || end == null) {
			return -1;
		}
		return (int) Math.abs(ChronoUnit.DAYS.between(start, end));
	}

	private static LocalDate parse(String date)
	{
		if (date == null || date.length() < 10) {
			return null;
		}
		try {
			return LocalDate.parse(date.substring(0, 10).replace('/', '-'), DateTimeFormatter.ISO_LOCAL_DATE);
		}
		catch (Exception e) {
			return null;
		}
	}
}
