/*
 * Starts TipsActivity with two drawable ids in its extra. Each tap on the image shows the next
 * drawable, and the tap on the last one finishes the activity.
 */
package com.hd.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import backend.Host;

import cn.raltetia.shot.R;

import code.common.method.CommonIndentify;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TipsTest {

	@Test
	public void eachTapShowsTheNextTipAndTheLastCloses() {
		Intent intent = new Intent(Host.app(), TipsActivity.class);
		intent.putExtra(CommonIndentify.ViewDataIndentify, new int[] { R.drawable.guid_1, R.drawable.guid_2 });
		// as BaseRequestActivity opens it for a screen that has tips
		Activity tips = new Host().start(intent);
		View image = tips.findViewById(R.id.tipImage);
		// getCreatedFromResId tells which drawable resource the background came from, so guid_1
		// must show first.
		assertEquals(R.drawable.guid_1, shadowOf(image.getBackground()).getCreatedFromResId());
		image.performClick();
		assertEquals(R.drawable.guid_2, shadowOf(image.getBackground()).getCreatedFromResId());
		assertFalse(tips.isFinishing());
		image.performClick();
		assertTrue(tips.isFinishing());
	}
}
