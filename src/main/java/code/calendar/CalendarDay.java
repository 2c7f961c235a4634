package code.calendar;

import java.util.Calendar;
import java.util.Date;

/** One day of the calendar: year, month (0-based, as Calendar.MONTH) and day of month. */
public final class CalendarDay {
	private final int year;
	private final int month;
	private final int day;

	public CalendarDay(int year, int month, int day) {
		this.year = year;
		this.month = month;
		this.day = day;
	}

	public CalendarDay(Date date) {
		Calendar c = CalendarUtils.getInstance();
		c.setTime(date);
		year = c.get(Calendar.YEAR);
		month = c.get(Calendar.MONTH);
		day = c.get(Calendar.DAY_OF_MONTH);
	}

	public int getYear() {
		return year;
	}

	public int getMonth() {
		return month;
	}

	public int getDay() {
		return day;
	}

	/** Midnight at the start of this day, in the default time zone. */
	public Date getDate() {
		Calendar c = CalendarUtils.getInstance();
		c.clear();
		c.set(year, month, day);
		return c.getTime();
	}

	@Override
	public boolean equals(Object o) {
		if (!(o instanceof CalendarDay)) {
			return false;
		}
		CalendarDay d = (CalendarDay) o;
		return year == d.year && month == d.month && day == d.day;
	}

	@Override
	public int hashCode() {
		return (year * 100 + month) * 100 + day;
	}
}
