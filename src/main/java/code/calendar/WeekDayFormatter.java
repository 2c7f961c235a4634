package code.calendar;

/**
 * An interface for formatting the weekdays in MaterialCalendarView.
 */
public interface WeekDayFormatter {

	/**
	 * Default formatter, a {@linkplain CalendarWeekDayFormatter}.
	 */
	public static final WeekDayFormatter DEFAULT = new CalendarWeekDayFormatter(CalendarUtils.getInstance());

	/**
	 * The result of this should be VERY short. It's displayed at the top of the
	 * calendar. Try to limit length to 3 letters + 1 possible accent if the
	 * language supports it.
	 *
	 * @param dayOfWeek
	 *            {@linkplain java.util.Calendar#DAY_OF_WEEK}
	 * @return the text we want to show in the header
	 */
	public CharSequence format(int dayOfWeek);

}
