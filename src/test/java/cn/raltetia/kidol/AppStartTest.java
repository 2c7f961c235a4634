package cn.raltetia.kidol;

import android.app.Activity;
import android.support.v4.view.ViewPager;

import backend.Backend;
import backend.Host;
import cn.raltetia.shot.R;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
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
	}
}
