package com.daldera.freemoviesclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SearchClipVideoTest {
	private Activity screen;

	@Before
	public void launch() throws Exception {
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		assertEquals(SearchClipVideo.class.getName(), launch.getComponent().getClassName());
		screen = Robolectric.buildActivity(SearchClipVideo.class, launch).setup().get();
	}

	@Test
	public void opensOnTheSearchScreen() {
		assertTrue(screen.findViewById(R.id.keyword).isShown());
		assertTrue(screen.findViewById(R.id.btn_search).isShown());
		assertEquals(View.GONE, screen.findViewById(R.id.search_progressBar).getVisibility());
		assertEquals(0, ((ListView) screen.findViewById(R.id.playlist)).getCount());
	}
}
