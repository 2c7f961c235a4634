package code.calendar;

import java.util.Calendar;
import java.util.Locale;

/** Names week days by the short display name of the given Calendar, e.g. "周一" or "Mon". */
public class CalendarWeekDayFormatter implements WeekDayFormatter {
	private final Calendar calendar;

	public CalendarWeekDayFormatter(Calendar calendar) {
		this.calendar = calendar;
	}

	@Override
	public CharSequence format(int dayOfWeek) {
		synchronized (calendar) {
			calendar.set(Calendar.DAY_OF_WEEK, dayOfWeek);
			return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
		}
	}
}
