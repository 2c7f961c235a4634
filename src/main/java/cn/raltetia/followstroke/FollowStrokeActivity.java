/*
 * Month calendar of events for one group. Each calendar page is mapped to a month, and that
 * month's entries are loaded from the ViewDatas map when present or requested with request id
 * 300013 otherwise. onSuccess stores the response in currentViewData, reverses it and adds a
 * placeholder for today in the current month; updateData then writes one text row per recommended
 * entry, merges same-day entries and marks every entry's date on the calendar. Tapping a marked
 * date opens the tip overlay with that day's content. currentRequestDate, currentViewData and the
 * two flags are shared across these callbacks, so a page change must set the date before
 * requestData runs.
 */
package cn.raltetia.followstroke;

import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.raltetia.shot.R;

import code.cache.base.view.BaseRequestActivity;
import code.calendar.CalendarDay;
import code.calendar.MaterialCalendarView;
import code.calendar.OnDateChangedListener;
import code.common.method.CommonIndentify;
import code.common.method.CommonMethod;
import code.common.method.GlobalEventData;

import com.hd.net.response.RspFollowStroke;
import com.umeng.fb.FeedbackAgent;

import java.io.File;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import cymenex.framework.core.MResponse;

public class FollowStrokeActivity  extends BaseRequestActivity implements View.OnClickListener,OnDateChangedListener {
	private TextView reBack, month;
	private MaterialCalendarView calendarView;

	private LinearLayout travelContentsView;

	/**
	 * 数据缓存池
	 */
	private HashMap<String, List<RspFollowStroke>> ViewDatas = new HashMap<String, List<RspFollowStroke>>();
	private RelativeLayout tip_lay;
	private TextView tip_text;
	private ImageView close;
	private Date currentRequestDate = Calendar.getInstance().getTime();
	/**
	 * Page index that stands for the current month. Pages below it are past months and pages above
	 * it are future months.
	 */
	private final int CalendarRang = 2400;
	private final String title = "月大事件";
	private String groupId = "";
	
	@Override
	public void initTitle() {
		setTitleBarTitle(R.string.follow_stroke);

	}

	@Override
	public void initView() {

		setContentView(R.layout.activity_followstroke);
		travelContentsView = (LinearLayout) findViewById(R.id.travelContentsView);
		month = (TextView) findViewById(R.id.month);
		reBack = (TextView) findViewById(R.id.reBack);
		reBack.setOnClickListener(this);
		calendarView = (MaterialCalendarView) findViewById(R.id.calendarView);

		calendarView.setPageChangeListener(lister);

		calendarView.setOnDateChangedListener(dateLister);
		// Calendar.MONTH counts from zero, so one is added for the label; January shows as 1.
		month.setText(new StringBuilder(String.valueOf(Calendar
				.getInstance().get(Calendar.MONTH) + 1))
				.append(title).toString());

		tip_lay = (RelativeLayout) findViewById(R.id.tip_lay);
		// The overlay consumes every touch so that taps do not reach the calendar underneath it.
		tip_lay.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				return true;
			}
		});
		tip_text = (TextView) findViewById(R.id.tip_text);
		close = (ImageView) findViewById(R.id.close);
		close.setOnClickListener(this);
		calendarView.setSelectedDate(new Date(System.currentTimeMillis()));
	}

	/**
	 * Converts a page index into the first day of its month by taking the offset from
	 * CalendarRang. For example, page 2386 gives an offset of -14, which is -1 year and -2 months
	 * under Java's truncating division, so 14 months back. Page 2400 gives the current month. The
	 * month label is also updated as a side effect.
	 */
	private Date getRequestDate(int currentMonth) {
		Calendar c = Calendar.getInstance();
		int xValue = currentMonth - CalendarRang;
		int xYear = xValue / 12;
		int xMonty = xValue % 12;
		c.add(Calendar.YEAR, xYear);
		c.add(Calendar.MONTH, xMonty);
		// Subtracting (day - 1) moves to the 1st; day 17 adds -16.
		c.add(Calendar.DAY_OF_MONTH, 1 - c.get(Calendar.DAY_OF_MONTH));
		month.setText(new StringBuilder(String.valueOf(c.get(Calendar.MONTH) + 1)).append(title).toString());
		return c.getTime();
	}

	@Override
	public void initData() {
		
		
		if (getIntent() != null && getIntent().getExtras() != null) {
			// If the intent has no extras, groupId stays empty; it is sent as categoryId.
			groupId = (getIntent().getExtras().getString(CommonIndentify.ViewDataIndentify));
		}

		//初始化今天记录
		currentViewData = new ArrayList<RspFollowStroke>();
		RspFollowStroke today=new RspFollowStroke();
		today.setTravelDate(CommonMethod.getCurrentDateString());
		currentViewData.add(today);
		requestData();

	}

	/**
	 * month视图点击事件处理
	 */
	private OnDateChangedListener dateLister = new OnDateChangedListener() {

		@Override
		public void onDateChanged(MaterialCalendarView widget, CalendarDay date) {
			// Only the first entry dated on the tapped day is checked. The overlay opens only if
			// that entry has a non-empty categoryId. A match needs CalendarDay's month to use the
			// same zero-based numbering as Calendar.MONTH. Entries whose dates fail to parse are
			// skipped.
			for (int i = 0; i < currentViewData.size(); i++) {
				Calendar c = Calendar.getInstance();
				try {
					c.setTime(CommonMethod.getDateFormat().parse(currentViewData.get(i).getTravelDate()));
					if (Math.abs(date.getYear()) == Math.abs(c.get(Calendar.YEAR)) 
							&& Math.abs(date.getMonth()) == Math.abs(c.get(Calendar.MONTH))
							&& Math.abs(date.getDay()) == Math.abs(c.get(Calendar.DAY_OF_MONTH))) {
						if (!CommonMethod.StringIsNullOrEmpty(currentViewData.get(i).getCategoryId())) {
							tip_lay.setVisibility(View.VISIBLE);
							tip_text.setText(currentViewData.get(i).getTravelContent());
						}
						break;
					}
				} catch (ParseException e) {
					e.printStackTrace();
				}
			}
		}
	};

	/*
	 * ViewPager 滑动监听
	 */
	ViewPager.OnPageChangeListener lister = new ViewPager.OnPageChangeListener() {

		@Override
		public void onPageScrolled(int arg0, float positionOffset, int arg2) {

		}

		@Override
		public void onPageSelected(int position) {
			// Old rows, selections and the overlay are cleared before the new month's data is
			// drawn.
			travelContentsView.removeAllViews();
			calendarView.clearSelects();
			tip_lay.setVisibility(View.GONE);
			currentRequestDate = getRequestDate(position);
			Calendar c = Calendar.getInstance();
			Calendar today = Calendar.getInstance();
			today.setTime(new Date(System.currentTimeMillis()));
			c.setTime(currentRequestDate);
			// isFirstRequest is true only when the page shows the real current year and month.
			if (c.get(Calendar.YEAR) == today.get(Calendar.YEAR) && c.get(Calendar.MONTH) == today.get(Calendar.MONTH))
				isFirstRequest = true;
			else
				isFirstRequest = false;
			requestData();
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}
	};
	private List<RspFollowStroke> currentViewData = new ArrayList<RspFollowStroke>();
	private boolean isFirstRequest=true;
	private boolean isFirstDoSameTodayWork=true;

	/**
	 * 进行数据请求
	 */
	private void requestData() {
		Calendar c = Calendar.getInstance();
		c.setTime(currentRequestDate);
		// The cache key is the year, a separator, then the zero-based month; March uses month part
		// 2.
		String key = new StringBuilder(String.valueOf(c.get(Calendar.YEAR))).append(File.separator)
				.append(c.get(Calendar.MONTH)).toString();
		if (ViewDatas.keySet().contains(key)) {
			currentViewData = ViewDatas.get(key);
			updateData();
		} else {
			travelContentsView.removeAllViews();
			showLoadingProgressDialog();
			addRequest(300013, createFollowStrokeParams());
		}
	}

	@Override
	public void onError(MResponse mResponse) {
		super.onError(mResponse);
	}

	
	private boolean containToday()
	{
		Calendar c = Calendar.getInstance();
		Calendar c1 = Calendar.getInstance();
		c.setTime(new Date(System.currentTimeMillis()));
		for (RspFollowStroke d : currentViewData) {
			try {
				c1.setTime(CommonMethod.getDateFormat().parse(d.getTravelDate()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			if (c.get(Calendar.YEAR) ==c1.get(Calendar.YEAR) && c.get(Calendar.MONTH) == c1.get(Calendar.MONTH)&& c.get(Calendar.DAY_OF_MONTH)==c1.get(Calendar.DAY_OF_MONTH) )

			return true;
		}
		return false;
	}
	
	@Override
	public void onStart() {
		super.onStart();
		travelContentsView.removeAllViews();
		updateData();
	}

	private boolean isCurrentMonth(Date d)
	{
		Calendar f = Calendar.getInstance();
		f.setTime(d);
		Calendar e = Calendar.getInstance();
		e.setTime(new Date(System.currentTimeMillis()));
		if (f.get(Calendar.YEAR) == e.get(Calendar.YEAR) && f.get(Calendar.MONTH) == e.get(Calendar.MONTH))
			return true;
		else
			return false;
	}
	//判断是否是同一天
	private boolean isSameDay(String d1,String d2)
	{
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		try {
			c1.setTime(CommonMethod.getDateFormat().parse(d1));
			c2.setTime(CommonMethod.getDateFormat().parse(d2));
			if (c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR) && c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)&& c1.get(Calendar.DAY_OF_MONTH)==c2.get(Calendar.DAY_OF_MONTH) )
				return true;
			else return false;
		} catch (ParseException e) {
			e.printStackTrace();
			return false;
		}
	}
	
	@Override
	public void onSuccess(MResponse mResponse) {
		super.onSuccess(mResponse);
		calendarView.clearSelects();
		currentViewData = (List<RspFollowStroke>) getVolleyReponseData();
		//返回数据为空证明这个月没有数据。进行空处理
		if ((currentViewData == null || currentViewData.size() == 0)&&!isCurrentMonth(currentRequestDate))
			return;

		if (currentViewData == null)
			currentViewData = new ArrayList<RspFollowStroke>();
		// The response list is reversed before display, so rows appear in the opposite order from
		// the server's.
		Collections.reverse(currentViewData);

		
		//添加今天
		if (isCurrentMonth(currentRequestDate)) {
			if (!containToday()) {
				RspFollowStroke today=new RspFollowStroke();
				today.setTravelDate(CommonMethod.getCurrentDateString());
				currentViewData.add(today);
			}
		}
		
		// currentViewData cannot be empty here: empty lists either returned above or received
		// today's entry, so get(0) does not fail.
		Calendar c = Calendar.getInstance();
		try {
			c.setTime(CommonMethod.getDateFormat().parse(currentViewData.get(0).getTravelDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		updateData();
	}

	private HashMap<String, Object> createFollowStrokeParams()
	{
		// The request body nests the filters under "object": {"object": {"categoryId": groupId,
		// "travelDate": first day of the shown month}}.
		Map<String, Object> param=new HashMap<String, Object>();
		param.put("categoryId", groupId);
		param.put("travelDate", CommonMethod.getDateFormat().format(currentRequestDate));
		Map<String, Object>p=new HashMap<String, Object>();
		p.put("object", param);
		return (HashMap<String, Object>) p;
	}

	/**
	 * Merges entries that share a date into the earliest one, joining their contents with a blank
	 * line and removing the later ones. Because the list is changed in place, later redraws see
	 * the merged data.
	 */
	private void doSameTodayData()
	{
		for (int i = 0; i < currentViewData.size(); i++) {
		
			RspFollowStroke d=currentViewData.get(i);
			Calendar c = Calendar.getInstance();
			try {
				c.setTime(CommonMethod.getDateFormat().parse(d.getTravelDate()));
			} catch (ParseException e) {
				e.printStackTrace();
			}
			//加上日期杠  就应该加上换行
			if (isFirstDoSameTodayWork) {
				isFirstDoSameTodayWork=false;
				d.setTravelContent(new StringBuilder(String.valueOf(c.get(Calendar.MONTH) + 1)).append("-").append(c.get(Calendar.DAY_OF_MONTH)).append("\n").append(d.getTravelContent()).toString());
			}
			
			
			if (i+1< currentViewData.size()) {
				for (int j = i + 1; j < currentViewData.size(); j++) {
					RspFollowStroke d2 = currentViewData.get(j);
					if (isSameDay(d.getTravelDate(), d2.getTravelDate())) {
						d.setTravelContent(new StringBuilder(String.valueOf(d.getTravelContent())).append("\n").append("\n").append(d2.getTravelContent()).toString());
						currentViewData.remove(j);
						// Steps j back after a removal so that the element shifted into slot j is
						// not skipped.
						j--;
					}
				}
			}
		}
		
		
	}
	
	private void updateData() {

		for (int i = 0; i < currentViewData.size(); i++) {
			RspFollowStroke d = currentViewData.get(i);
			String travelContent = d.getTravelContent();
			// Rows are built only for entries with recommendation 1 and non-empty content. They
			// are built before the same-day merge, so two entries on one day produce two rows the
			// first time this runs.
			if (d.getRecommendation() == 1 && !CommonMethod.StringIsNullOrEmpty(travelContent)) {
				TextView tx = new TextView(FollowStrokeActivity.this);

				Calendar c = Calendar.getInstance();
				try {
					// If the date fails to parse, c keeps the current time, so the row shows
					// today's month and day.
					c.setTime(CommonMethod.getDateFormat().parse(d.getTravelDate()));
				} catch (ParseException e) {
					e.printStackTrace();
				}

				tx.setText(new StringBuilder(String.valueOf(c.get(Calendar.MONTH) + 1)).append("-")
						.append(c.get(Calendar.DAY_OF_MONTH)).append(" ").append(travelContent).toString());
				tx.setTextColor(getResources().getColor(R.color.black_4f4f50));
				LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
				lp.setMargins(20, 5, 5, 5);
				tx.setLayoutParams(lp);
				travelContentsView.addView(tx);
			}
		}
		
		//处理同一天事件日历
		doSameTodayData();
		
		
		// Every remaining entry's date is marked, including today's placeholder, whatever its
		// recommendation.
		for (int i = 0; i < currentViewData.size(); i++) {
			RspFollowStroke d = currentViewData.get(i);
			try {
				calendarView.setSelectedDates(new CalendarDay(CommonMethod.getDateFormat().parse(d.getTravelDate())));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.reBack:
			// Syncs feedback through the Umeng agent before opening its feedback screen.
			FeedbackAgent agent = new FeedbackAgent(this);
			agent.sync();
			agent.startFeedbackActivity();
			break;
		case R.id.close:
			tip_lay.setVisibility(View.GONE);
			break;
		default:
			break;
		}
	}
	/**
	 * Date taps are handled by dateLister, which initView registers with the calendar instead of
	 * this method.
	 */
	@Override
	public void onDateChanged(MaterialCalendarView widget, CalendarDay date) {
		
	}
	@Override
	public void getGlobalEvent(GlobalEventData data) {
		
	}

}
