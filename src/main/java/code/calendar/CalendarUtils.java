package code.calendar;

import java.util.Calendar;

/** Calendar helpers for the calendar widget. */
public class CalendarUtils {

	/** A fresh Calendar for the current moment in the default zone and locale. */
	public static Calendar getInstance() {
		return Calendar.getInstance();
	}
}
