/*
 * Shows a search screen; each press of the search button starts a background video search for the
 * typed words and lists the results, and tapping a row opens VideoPlayerClip with that video's
 * URL. onCreate runs init, which inflates the layout and finds its views, before
 * youTubeSearchVideo attaches listeners to those views. The videos field is shared between the two
 * listeners: the search listener sets it to the list that GetVideoList fills later, and the row
 * listener reads from it by position.
 */
package com.daldera.freemoviesclip;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import com.daldera.objects.GetVideoList;
import com.daldera.objects.Video;
import com.daldera.objects.VideoAdapter;

import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

public class SearchClipVideo extends Activity {
	private Context context;
	private RelativeLayout relativeLayout;
	private LayoutInflater inflater;
	private EditText keyword;
	private ImageButton btn_search;
	private ProgressBar progress;
	private VideoAdapter v_adapter;
	private ArrayList<Video> videos;
	private ListView playlist = null;
	private final boolean SHOW_DEBUG = true;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		init();
		youTubeSearchVideo();

	}

	private void init() {
		context = this;
		inflater = getLayoutInflater();
		relativeLayout = (RelativeLayout) inflater.inflate(R.layout.search_layout, null);
		// Must come after context and relativeLayout are set, since getPlayList uses both.
		setContentView(getPlayList());
		keyword = relativeLayout.findViewById(R.id.keyword);
		btn_search = relativeLayout.findViewById(R.id.btn_search);
		progress = relativeLayout.findViewById(R.id.search_progressBar);
		playlist = relativeLayout.findViewById(R.id.playlist);
	}

	/**
	 * Each click builds a new request and a new adapter, so earlier results are replaced rather
	 * than added to.
	 */
	public void youTubeSearchVideo() {
		btn_search.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Double spaces collapse to one before the words are encoded for the URL, every space
				// as "%20", so "a  b" is sent as "a%20b".
				GetVideoList getVideoList = new GetVideoList(Uri.encode(keyword.getText().toString().replaceAll("  ", " ")),
						progress, btn_search, playlist);
				try {
					// showVideo returns at once; the adapter shows its list, which the search task
					// fills when it ends.
					videos = getVideoList.showVideo();
					v_adapter = new VideoAdapter(videos, context);
					playlist.setAdapter(v_adapter);
				} catch (InterruptedException e) {
					e.printStackTrace();
				} catch (ExecutionException e) {
					e.printStackTrace();
				}

			}
		});
		playlist.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// position indexes the same list the adapter shows, so it picks the tapped row's
				// video; VideoPlayerClip reads the URL back under the "myurl" key.
				startActivity(new Intent(context, VideoPlayerClip.class).putExtra("myurl", videos.get(position).getUrl()));
			}

		});

	}

	/**
	 * Wraps the inflated layout in a full-screen RelativeLayout; addView needs relativeLayout to
	 * have no parent, and it was inflated with none.
	 */
	public RelativeLayout getPlayList() {
		RelativeLayout layout = new RelativeLayout(context);
		layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));
		layout.addView(relativeLayout);
		return layout;
	}

	private void showDebug(String tag, String msg) {
		if (SHOW_DEBUG) {
			Log.i(tag, msg);
		}
	}

}
