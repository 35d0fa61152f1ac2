package com.daldera.freemoviesclip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import stubs.FiveMinApi;

/**
 * The start (mvn test -Dtest=Start): opens the manifest's launcher activity under Robolectric, as
 * Android's launcher would, and prints the screen it shows. With -Dsearch="words" it then types the words
 * into the search box, taps search and prints the screen again. The search goes to the stand-in of stubs/.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		FiveMinApi.start();
		Context app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity screen = Robolectric.buildActivity(
				Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		print(screen.findViewById(android.R.id.content), "");
		String words = System.getProperty("search");
		if (words != null) {
			((EditText) screen.findViewById(R.id.keyword)).setText(words);
			screen.findViewById(R.id.btn_search).performClick();
			shadowOf(Looper.getMainLooper()).idle();
			System.out.println("\nafter searching \"" + words + "\":");
			print(screen.findViewById(android.R.id.content), "");
		}
		FiveMinApi.stop();
	}

	private static void print(View view, String indent) {
		String id = view.getId() == View.NO_ID ? "-" : view.getResources().getResourceEntryName(view.getId());
		String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
		System.out.println(indent + id + " " + view.getClass().getSimpleName() + " "
				+ new String[] { "visible", "invisible", "gone" }[view.getVisibility() / 4] + text);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}
}
