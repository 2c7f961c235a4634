/*
 * Shows a list of dynamic items five at a time and cycles through the pages on a timer. The
 * constructor splits the list into pages and displays the first one in a veView. When there is
 * more than one page, a background thread sleeps and then messages the handler, which plays the
 * upward animation. When that animation ends, the view is replaced by a fresh veView for the next
 * page, which fades in with the alpha animation. The end of the fade starts the next timer, so the
 * cycle keeps repeating.
 */
package code.vertical.panelview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.RelativeLayout;

import cn.raltetia.shot.R;

import com.hd.net.response.RspStartsDynamic;

import java.util.ArrayList;
import java.util.List;

public class cView extends RelativeLayout {

	/**
	 * 每页显示的动态条数
	 */
	private final int pageTextCount = 5;

	/**
	 * 动态数据集合
	 */
	private List<RspStartsDynamic> datas;

	/**
	 * 动态显示数据（以5条为集合单元）
	 */
	private List<List<RspStartsDynamic>> showDatas;

	/**
	 * 向上滑动动画
	 */
	private Animation upAnimation;
	/**
	 * 透明动画
	 */
	private Animation alAnimation;

	private Context context;
	/**
	 * 定时时间
	 */
	private long timeSpace = 3000;

	/**
	 * 集合总数
	 */
	private int totalIndex = 0;

	/**
	 * 当前播放的第几个集合
	 */
	private int currentIndex = 0;

	private veView currentView;

	public cView(Context context, List<RspStartsDynamic> da) {
		super(context);

		this.context = context;

		// 初始化向上移动动画
		upAnimation = AnimationUtils.loadAnimation(context, R.anim.vertical_up);
		upAnimation.setAnimationListener(upLister);

		// 初始化透明动画
		alAnimation = AnimationUtils.loadAnimation(context, R.anim.vertical_alpha);
		alAnimation.setAnimationListener(alLister);

		datas = new ArrayList<RspStartsDynamic>();
		showDatas = new ArrayList<List<RspStartsDynamic>>();

		datas = da;

		// 如果没动态，则直接返回
		if (datas == null || datas.size() == 0) {
			return;
		}

		// Example with 12 items: zu is 2, giving pages [0,5) and [5,10), and the remainder of 2
		// adds [10,12), so there are three pages. Exactly 5 items take the else branch as one page
		// and never start the timer. Pages are subList views of the passed list.
		if (datas.size() > pageTextCount) {
			int zu = datas.size() / pageTextCount;
			for (int i = 0; i < zu; i++) {
				showDatas.add(datas.subList(i * pageTextCount, (i + 1) * pageTextCount));
			}
			if (datas.size() % pageTextCount != 0) {
				showDatas.add(datas.subList(datas.size() - datas.size() % pageTextCount, datas.size()));
			}
		} else {
			showDatas.add(datas);
		}

		// 如果没动态，则直接返回
		if (showDatas.size() == 0) {
			return;
		}

		totalIndex = showDatas.size();
		currentView = new veView(context);
		currentView.init(showDatas.get(0));
		addView(currentView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));

		// 如果有第二个集合，自动播放时两者交互动画
		if (showDatas.size() > 1) {
			// 定时
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(timeSpace);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The message is sent even if the sleep was interrupted, so the page still
					// turns.
					handler.sendEmptyMessage(0);
				}
			});
			t.start();
		}

	}

	private Animation.AnimationListener upLister = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// The old page view is dropped before its replacement is added, so the container holds
			// just the new page.
			removeAllViews();
			currentView = new veView(context);
			// 开启动画
			if (currentIndex < showDatas.size()) {
				currentIndex++;
				// With three pages the index runs 0, 1, 2, then back to 0.
				if (currentIndex >= showDatas.size()) {
					currentIndex = 0;
				}
				currentView.init(showDatas.get(currentIndex));
				addView(currentView, new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
				currentView.startAnimation(alAnimation);
			}
		}
	};

	private Animation.AnimationListener alLister = new Animation.AnimationListener() {
		@Override
		public void onAnimationStart(Animation animation) {

		}

		@Override
		public void onAnimationRepeat(Animation animation) {

		}

		@Override
		public void onAnimationEnd(Animation animation) {
			// 定时
			Thread t = new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						Thread.sleep(timeSpace);
					} catch (InterruptedException e) {
						e.printStackTrace();
					}
					// The next turn is scheduled only after the fade-in ends, which keeps the up
					// and alpha animations from overlapping.
					handler.sendEmptyMessage(0);
				}
			});
			t.start();
		}
	};

	/**
	 * A Handler built without a looper argument is bound to the constructing thread's looper, so
	 * the message from a sleeping timer thread makes startAnimation run there, not on the timer
	 * thread.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			currentView.startAnimation(upAnimation);
		}
	};

	/**
	 * Returns null when the constructor got no items, since no page view is created then.
	 */
	public veView getCurrentView() {
		return currentView;
	}
}
