package code.calendar;

/**
 * An interface for formatting the title area of MaterialCalendarView.
 */
public interface TitleFormatter {

    /**
     * Format a date into a title using a specific pattern.
     *
     * @param day The day to format
     * @return the title
     */
    public CharSequence format(CalendarDay day);
}
