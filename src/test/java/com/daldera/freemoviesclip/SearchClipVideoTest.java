package com.daldera.freemoviesclip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;

import stubs.FiveMinApi;

@RunWith(RobolectricTestRunner.class)
public class SearchClipVideoTest {
	private Activity screen;

	@Before
	public void launch() throws Exception {
		FiveMinApi.start();
		// Search tasks run at once when started, so a test needs no wait; their results still reach the
		// screen only through the main looper.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Fails here if the manifest's launcher is not SearchClipVideo, so every test begins where
		// a user would.
		assertEquals(SearchClipVideo.class.getName(), launch.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and visible, so its views are
		// laid out before a test touches them.
		screen = Robolectric.buildActivity(SearchClipVideo.class, launch).setup().get();
	}

	@After
	public void stopApi() {
		FiveMinApi.stop();
	}

	@Test
	public void opensOnTheSearchScreen() {
		assertTrue(screen.findViewById(R.id.keyword).isShown());
		assertTrue(screen.findViewById(R.id.btn_search).isShown());
		assertEquals(View.GONE, screen.findViewById(R.id.search_progressBar).getVisibility());
		assertEquals(0, ((ListView) screen.findViewById(R.id.playlist)).getCount());
	}

	@Test
	public void searchListsTheClipsHoldingEveryWord() {
		ListView list = search("city  NIGHT");
		// getChildCount counts laid-out rows; row 1 is the clip whose url ends in 103.mp4, as the
		// tap test relies on.
		assertEquals(2, list.getChildCount());
		assertEquals("101", text(list.getChildAt(0), R.id.video_id));
		assertEquals("Night Lights Over The City", text(list.getChildAt(0), R.id.video_title));
		assertEquals("01:02:05", text(list.getChildAt(0), R.id.video_duration));
		assertEquals("City Cyclists", text(list.getChildAt(1), R.id.video_title));
		assertEquals("00:03:05", text(list.getChildAt(1), R.id.video_duration));
	}

	@Test
	public void searchWithTheApiDownListsNothing() {
		FiveMinApi.stop();
		assertEquals(0, search("city").getCount());
	}

	@Test
	public void searchWordsInQuotesGetAnAnswer() {
		// This test has no assertion of its own: it passes when search() sees the search end, with
		// the button back and the progress bar gone, whatever the quotes do to the request.
		search("\"city\" night");
	}

	@Test
	public void tappingARowPlaysThatClip() {
		ListView list = search("city night");
		// Taps the second row, with view, position and id all 1; the started intent must name
		// VideoPlayerClip and carry that clip's url under myurl.
		list.performItemClick(list.getChildAt(1), 1, 1);
		Intent play = shadowOf(screen).getNextStartedActivity();
		assertEquals(VideoPlayerClip.class.getName(), play.getComponent().getClassName());
		assertEquals("http://videos.example.com/103.mp4", play.getStringExtra("myurl"));

		Activity player = Robolectric.buildActivity(VideoPlayerClip.class, play).setup().get();
		ShadowVideoView video = shadowOf((VideoView) player.findViewById(R.id.surfaceViewFrame));
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		assertEquals("http://videos.example.com/103.mp4", video.getVideoURIString());
		// The shadowed video view never prepares by itself, so the test calls the listener the
		// player set, with a null MediaPlayer; the player must then hide the dialog and start the
		// video.
		video.getOnPreparedListener().onPrepared(null);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(ShadowVideoView.START, video.getCurrentVideoState());
	}

	@Test
	public void aStreamThatFailsClosesTheLoadingDialog() {
		// The player is built straight from a bare intent holding only myurl, with no search
		// first.
		Activity player = Robolectric.buildActivity(VideoPlayerClip.class,
				new Intent().putExtra("myurl", "http://videos.example.com/none.mp4")).setup().get();
		// Reports an unknown media error, extra 0, through the listener the player set; the
		// loading dialog must close on it.
		shadowOf((VideoView) player.findViewById(R.id.surfaceViewFrame)).getOnErrorListener()
				.onError(null, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	private ListView search(String words) {
		((EditText) screen.findViewById(R.id.keyword)).setText(words);
		screen.findViewById(R.id.btn_search).performClick();
		// The click returns while the search runs: the list fills only when it ends.
		assertEquals(0, ((ListView) screen.findViewById(R.id.playlist)).getCount());
		// Because tasks run inline (see launch), the work is already done here, but its result
		// still waits in the main looper's queue, so the progress bar shows and the search button
		// is gone.
		assertEquals(View.VISIBLE, screen.findViewById(R.id.search_progressBar).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.btn_search).getVisibility());
		// Runs what the finished task posted to the main thread; only after this may the list fill
		// and the button return.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(View.VISIBLE, screen.findViewById(R.id.btn_search).getVisibility());
		assertEquals(View.GONE, screen.findViewById(R.id.search_progressBar).getVisibility());
		return screen.findViewById(R.id.playlist);
	}

	private static String text(View row, int id) {
		// Reads the text of the view with the given id inside one list row.
		return ((TextView) row.findViewById(id)).getText().toString();
	}
}
