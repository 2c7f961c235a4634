/*
 * Builds its whole view tree in code. Month pages are created lazily by MonthAdapter, and each
 * page records its DayView cells in pages under its position. Selection state lives in
 * selectedDates and selectedDate, shared by every page. Any change calls refresh, which runs bind
 * on every live cell. bind derives each cell's text, circle, ring, colour and bold weight from
 * that state.
 */
package code.calendar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.raltetia.shot.R;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Month calendar: a title with the month between previous/next arrows, a row of week day names
 * and a ViewPager of month grids. Page CURRENT_PAGE is the month of today; page p shows the month
 * p - CURRENT_PAGE months from it. Marked days (setSelectedDates) get a filled circle, the
 * selected day (setSelectedDate or a tap) a ring. Tapping a day of the shown month reports it.
 */
public class MaterialCalendarView extends LinearLayout {
	/**
	 * Together with a count of CURRENT_PAGE * 2, this allows 2400 months before today's month
	 * (page 0) and 2399 after it (page 4799).
	 */
	private static final int CURRENT_PAGE = 2400;
	/**
	 * Six rows fit any month. A 31-day month whose 1st falls in the seventh column needs 1 + 30
	 * cells, which is 6 rows.
	 */
	private static final int ROWS = 6;

	private final TextView title;
	private final ViewPager pager;
	/**
	 * Holds cells only for pages the ViewPager has instantiated. destroyItem removes them, so
	 * refresh touches live cells only.
	 */
	private final SparseArray<List<DayView>> pages = new SparseArray<List<DayView>>();
	/**
	 * Lookups rely on CalendarDay.equals and hashCode, which compare year, month and day.
	 */
	private final Set<CalendarDay> selectedDates = new HashSet<CalendarDay>();
	/**
	 * Null until a day is set or tapped, so no cell shows a ring at first.
	 */
	private CalendarDay selectedDate;
	/**
	 * Read once at construction. Every page offset and the bold day are computed from it.
	 */
	private final CalendarDay today;
	private final int firstDayOfWeek;
	private final int cellSize, selectionColor, textColor;
	private final TitleFormatter titleFormatter = new DateFormatTitleFormatter();
	private OnDateChangedListener onDateChangedListener;
	private ViewPager.OnPageChangeListener pageChangeListener;

	public MaterialCalendarView(Context context) {
		this(context, null);
	}

	public MaterialCalendarView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(VERTICAL);
		Calendar now = CalendarUtils.getInstance();
		today = new CalendarDay(now.getTime());
		// Taken from the default-locale Calendar. It sets both the week-day header and the first
		// column of each month grid.
		firstDayOfWeek = now.getFirstDayOfWeek();
		// 40dp in pixels. It sizes the arrows, the cell heights and the pager height.
		cellSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 40, getResources().getDisplayMetrics());
		selectionColor = getResources().getColor(R.color.calendarselect);
		textColor = getResources().getColor(R.color.mcv_text_date_dark);

		LinearLayout header = new LinearLayout(context);
		header.setGravity(Gravity.CENTER_VERTICAL);
		ImageView back = arrow(R.id.mcv_calendar_widget_button_backwards, R.drawable.calendar_left, -1);
		title = new TextView(context);
		title.setId(R.id.mcv_calendar_widget_title);
		title.setGravity(Gravity.CENTER);
		title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
		title.setTextColor(textColor);
		header.addView(back, new LayoutParams(cellSize, cellSize));
		header.addView(title, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f));
		header.addView(arrow(R.id.mcv_calendar_widget_button_forward, R.drawable.calendar_right, 1),
				new LayoutParams(cellSize, cellSize));
		addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		LinearLayout weekDays = new LinearLayout(context);
		for (int i = 0; i < 7; i++) {
			TextView tv = new TextView(context);
			tv.setGravity(Gravity.CENTER);
			tv.setTextColor(textColor);
			// DAY_OF_WEEK runs from 1 to 7. With firstDayOfWeek 2, i=0 gives (1+0)%7+1 = 2 and i=6
			// gives 7%7+1 = 1, so the header wraps round.
			tv.setText(WeekDayFormatter.DEFAULT.format((firstDayOfWeek - 1 + i) % 7 + 1));
			weekDays.addView(tv, new LayoutParams(0, cellSize * 3 / 4, 1f));
		}
		addView(weekDays, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));

		pager = new ViewPager(context);
		pager.setId(R.id.mcv_pager);
		pager.setAdapter(new MonthAdapter());
		// The only listener on the pager. It keeps the title in step with the page and forwards
		// every callback to pageChangeListener.
		pager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageScrolled(int position, float offset, int offsetPixels) {
				if (pageChangeListener != null)
					pageChangeListener.onPageScrolled(position, offset, offsetPixels);
			}

			@Override
			public void onPageSelected(int position) {
				updateTitle(position);
				if (pageChangeListener != null)
					pageChangeListener.onPageSelected(position);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				if (pageChangeListener != null)
					pageChangeListener.onPageScrollStateChanged(state);
			}
		});
		// Jumps without animation to today's month before the first layout. The next line sets the
		// title directly.
		pager.setCurrentItem(CURRENT_PAGE, false);
		updateTitle(CURRENT_PAGE);
		// The pager has a fixed height of ROWS cells, so every page fits whole.
		addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, cellSize * ROWS));
	}

	public void setPageChangeListener(ViewPager.OnPageChangeListener listener) {
		pageChangeListener = listener;
	}

	public void setOnDateChangedListener(OnDateChangedListener listener) {
		onDateChangedListener = listener;
	}

	/** Selects the day and shows its month. */
	public void setSelectedDate(java.util.Date date) {
		selectedDate = new CalendarDay(date);
		// The page is CURRENT_PAGE plus the month difference. With today in month index 2 and the
		// chosen day in month 0 of the next year, this gives 2400 + 12 + 0 - 2 = 2410.
		pager.setCurrentItem(CURRENT_PAGE + (selectedDate.getYear() - today.getYear()) * 12
				+ selectedDate.getMonth() - today.getMonth(), false);
		// Rebinds the pages already built. Pages created later pick up the selection in
		// instantiateItem.
		refresh();
	}

	/** Adds one marked day. */
	public void setSelectedDates(CalendarDay day) {
		// Adding a day that is already marked leaves the set unchanged.
		selectedDates.add(day);
		refresh();
	}

	/** Removes all marked days. */
	public void clearSelects() {
		selectedDates.clear();
		refresh();
	}

	private ImageView arrow(int id, int drawable, final int step) {
		ImageView iv = new ImageView(getContext());
		iv.setId(id);
		iv.setImageResource(drawable);
		iv.setScaleType(ImageView.ScaleType.CENTER);
		iv.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				int next = pager.getCurrentItem() + step;
				// Keeps the target inside the adapter's pages 0 to 4799.
				if (next >= 0 && next < CURRENT_PAGE * 2)
					pager.setCurrentItem(next, true);
			}
		});
		return iv;
	}

	/** First day of the month shown on the page. */
	private Calendar monthStart(int position) {
		Calendar c = CalendarUtils.getInstance();
		c.clear();
		// Day 1 of today's month, so adding months always lands on the 1st of the target month.
		c.set(today.getYear(), today.getMonth(), 1);
		c.add(Calendar.MONTH, position - CURRENT_PAGE);
		return c;
	}

	private void updateTitle(int position) {
		title.setText(titleFormatter.format(new CalendarDay(monthStart(position).getTime())));
	}

	private void refresh() {
		for (int i = 0; i < pages.size(); i++) {
			for (DayView dv : pages.valueAt(i))
				bind(dv);
		}
	}

	private void bind(DayView dv) {
		CalendarDay day = dv.day;
		// A null day is a padding cell outside the shown month. It stays blank, with no circle and
		// no ring.
		dv.setText(day == null ? "" : String.valueOf(day.getDay()));
		dv.marked = day != null && selectedDates.contains(day);
		dv.ring = day != null && day.equals(selectedDate);
		// White text stays readable on the filled circle of a marked day.
		dv.setTextColor(dv.marked ? Color.WHITE : textColor);
		dv.setTypeface(null, today.equals(day) ? Typeface.BOLD : Typeface.NORMAL);
		dv.invalidate();
	}

	private class MonthAdapter extends PagerAdapter {
		@Override
		public int getCount() {
			return CURRENT_PAGE * 2;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}

		@Override
		public Object instantiateItem(ViewGroup container, int position) {
			Context context = getContext();
			Calendar month = monthStart(position);
			Calendar c = (Calendar) month.clone();
			// Steps back to the first column of the week. With firstDayOfWeek 2 and the 1st on a
			// Thursday (5), (5-2+7)%7 = 3, so the grid starts three days earlier.
			c.add(Calendar.DAY_OF_MONTH, -((c.get(Calendar.DAY_OF_WEEK) - firstDayOfWeek + 7) % 7));
			LinearLayout page = new LinearLayout(context);
			page.setOrientation(VERTICAL);
			List<DayView> cells = new ArrayList<DayView>();
			for (int r = 0; r < ROWS; r++) {
				LinearLayout row = new LinearLayout(context);
				for (int i = 0; i < 7; i++) {
					final DayView dv = new DayView(context);
					// Only days of the shown month get a CalendarDay and a click listener. Leading
					// and trailing cells stay empty.
					if (c.get(Calendar.MONTH) == month.get(Calendar.MONTH)) {
						dv.day = new CalendarDay(c.getTime());
						dv.setOnClickListener(new OnClickListener() {
							@Override
							public void onClick(View v) {
								// Replaces the single selection and rebinds every live page, so
								// the old ring disappears, then notifies the listener.
								selectedDate = dv.day;
								refresh();
								if (onDateChangedListener != null)
									onDateChangedListener.onDateChanged(MaterialCalendarView.this, dv.day);
							}
						});
					}
					bind(dv);
					cells.add(dv);
					row.addView(dv, new LayoutParams(0, cellSize, 1f));
					c.add(Calendar.DAY_OF_MONTH, 1);
				}
				page.addView(row, new LayoutParams(LayoutParams.MATCH_PARENT, cellSize));
			}
			// Registers the cells so refresh can reach this page while it lives.
			pages.put(position, cells);
			container.addView(page);
			return page;
		}

		@Override
		public void destroyItem(ViewGroup container, int position, Object object) {
			container.removeView((View) object);
			// Drops the cells, so refresh no longer binds views that have left the pager.
			pages.remove(position);
		}
	}

	/** A day cell: its number, over a filled circle when marked or a ring when selected. */
	private class DayView extends TextView {
		CalendarDay day;
		boolean marked, ring;
		private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

		DayView(Context context) {
			super(context);
			setGravity(Gravity.CENTER);
			paint.setColor(selectionColor);
			// The stroke is 1.5dp in pixels and is used for the ring.
			paint.setStrokeWidth(getResources().getDisplayMetrics().density * 1.5f);
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (marked || ring) {
				paint.setStyle(marked ? Paint.Style.FILL : Paint.Style.STROKE);
				// Shrinking by twice the stroke width keeps the ring's outer edge inside the cell.
				float radius = Math.min(getWidth(), getHeight()) / 2f - paint.getStrokeWidth() * 2;
				canvas.drawCircle(getWidth() / 2f, getHeight() / 2f, radius, paint);
			}
			// The circle is drawn first, so the day number is painted on top of it.
			super.onDraw(canvas);
		}
	}
}
