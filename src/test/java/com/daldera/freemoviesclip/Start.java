/*
 * Opens activities through open(), which loads whatever class an intent's component names, and
 * dumps each screen through print() as an indented view tree instead of asserting anything.
 * Background tasks run inline and the main looper is idled by hand, so each printed screen already
 * holds the search result and the player's state.
 */
package com.daldera.freemoviesclip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowVideoView;

import stubs.FiveMinApi;

/**
 * The start (mvn test -Dtest=Start): opens the manifest's launcher activity under Robolectric, as
 * Android's launcher would, and prints the screen it shows. With -Dsearch="words" it then types the words
 * into the search box, taps search and prints the screen again; -Drow=N then taps the Nth row and shows
 * the player that opens, before and after its stream is ready. The search goes to the stand-in of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		FiveMinApi.start();
		// The search task runs at once when started, so its result is there when the main looper idles.
		ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Because open() takes the class from the intent's component, whichever activity the
		// manifest names as launcher is the one shown.
		Activity screen = open(launch);
		print(screen.findViewById(android.R.id.content), "");
		String words = System.getProperty("search");
		if (words != null) {
			((EditText) screen.findViewById(R.id.keyword)).setText(words);
			screen.findViewById(R.id.btn_search).performClick();
			// Without this idle the printed list would still be empty and the progress bar still
			// showing, since the result is only posted to the main looper.
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("\nafter searching \"" + words + "\":");
			print(screen.findViewById(android.R.id.content), "");
		}
		String row = System.getProperty("row");
		if (row != null) {
			ListView list = screen.findViewById(R.id.playlist);
			// -Drow counts from 1: -Drow=2 gives position 1, the list's second child, which is
			// passed as view, position and id alike; a value that is not a number throws
			// NumberFormatException.
			int position = Integer.parseInt(row) - 1;
			list.performItemClick(list.getChildAt(position), position, position);
			Intent play = shadowOf(screen).getNextStartedActivity();
			System.out.println("\ntapping row " + row + " opens " + play.getComponent().getShortClassName()
					+ " with myurl " + play.getStringExtra("myurl"));
			ShadowVideoView video = shadowOf((VideoView) open(play).findViewById(R.id.surfaceViewFrame));
			System.out.println("loading dialog showing: " + ShadowDialog.getLatestDialog().isShowing()
					+ "; video given " + video.getVideoURIString());
			// The shadowed video view never prepares on its own, so the listener the player set is
			// called by hand with a null player.
			video.getOnPreparedListener().onPrepared(null);
			System.out.println("stream ready: loading dialog showing: " + ShadowDialog.getLatestDialog().isShowing()
					+ "; playing: " + (video.getCurrentVideoState() == ShadowVideoView.START));
		}
		FiveMinApi.stop();
	}

	private static Activity open(Intent intent) throws ClassNotFoundException {
		// asSubclass makes a class that is not an Activity fail with ClassCastException before
		// Robolectric builds it.
		return Robolectric.buildActivity(
				Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
	}

	private static void print(View view, String indent) {
		// A view without an id prints as -, any other by its resource entry name, such as keyword.
		String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
		// Any TextView subclass, EditText and Button included, also prints its text in quotes.
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + id + " " + view.getClass().getSimpleName() + " "
				+ new String[] { "visible", "invisible", "gone" }[view.getVisibility() / 4] + text);
		if (view instanceof ViewGroup) {
			// Children print depth-first, two spaces deeper per level.
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
