/*
 * Formats a CalendarDay's date into a title with a DateFormat, by default the full month name and
 * four-digit year in the device locale.
 */
package code.calendar;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

public class DateFormatTitleFormatter implements TitleFormatter {
	private final DateFormat dateFormat;

	public DateFormatTitleFormatter() {
		dateFormat = new SimpleDateFormat("MMMM yyyy", Locale.getDefault());
	}

	public DateFormatTitleFormatter(DateFormat format) {
		dateFormat = format;
	}

	@Override
	public CharSequence format(CalendarDay day) {
		return dateFormat.format(day.getDate());
	}
}
