package code.calendar;

/**
 * Defines a listener that is called when the selection changes.
 */
public interface OnDateChangedListener {
	/**
	 * Invoked when a different date is selected.
	 *
	 * @param widget
	 *            the MaterialCalendarView that is changing dates
	 * @param date
	 *            the newly selected date
	 */
	public void onDateChanged(final MaterialCalendarView widget, CalendarDay date);
}
