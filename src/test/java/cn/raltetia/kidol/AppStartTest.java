/*
 * A first launch with nothing signed in ends on GuideActivity. Its pager has five pages, and its
 * indicator dots mark the page shown.
 */
package cn.raltetia.kidol;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.widget.LinearLayout;

import backend.Backend;
import backend.Host;
import cn.raltetia.shot.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {

	@Rule
	public final Backend backend = Backend.forApp();

	@Test
	public void firstRunEndsOnTheGuideWithItsPages() {
		Activity screen = new Host().launch();
		assertTrue(screen.getClass().getName(), screen instanceof GuideActivity);
		ViewPager pages = (ViewPager) screen.findViewById(R.id.viewpage);
		assertEquals(5, pages.getAdapter().getCount());
		// the first page's dot marks the page shown, and after a swipe the second one does
		pages.setCurrentItem(1);
		LinearLayout dots = (LinearLayout) screen.findViewById(R.id.indicator);
		// getDrawable returns a new Drawable each call, so the dots are compared by ConstantState.
		// A shared constant state means the same resource, and assertSame checks the identity of
		// that state.
		Drawable.ConstantState shown = screen.getDrawable(R.drawable.point_white_50).getConstantState();
		assertSame(shown, dots.getChildAt(1).getBackground().getConstantState());
		assertNotSame(shown, dots.getChildAt(0).getBackground().getConstantState());
	}
}
