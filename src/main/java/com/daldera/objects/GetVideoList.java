/*
 * Runs a video search request off the main thread and turns the "items" array of the JSON reply
 * into Video objects. showVideo starts a GetListVideo task and returns videoList at once. When the
 * task ends, onPostExecute adds the parsed videos to that same list and tells the playlist's
 * adapter to redraw, so the caller must set an adapter over that list first. While the request
 * runs, the progress bar shows and the search button is hidden.
 */
package com.daldera.objects;

import android.os.AsyncTask;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class GetVideoList {
	private String title;
	private ServerGet server;
	private String response;
	private ProgressBar progress;
	private ImageButton searchIBtn;
	private ListView playlist;
	private ArrayList<Video> videoList = new ArrayList<Video>();

	public GetVideoList(String title, ProgressBar progress, ImageButton searchIBtn, ListView playlist) {
		super();
		this.title = title;
		this.progress = progress;
		this.searchIBtn = searchIBtn;
		this.playlist = playlist;
	}

	public ArrayList<Video> showVideo() throws InterruptedException, ExecutionException {
		// Starts the background request and returns at once with the list that onPostExecute fills
		// for the playlist's adapter.
		new GetListVideo().execute();
		return videoList;
	}

	/**
	 * change time format second to HH:mm:ss
	 */
	private String formatDuration(int videoDuration) {
		// 3725 seconds gives hour 1, minute 62 % 60 = 2 and second 5, so "01:02:05"; hours do not
		// wrap, so 360000 gives "100:00:00".
		int hour = videoDuration / 3600;
		int minute = videoDuration / 60;
		minute = minute % 60;
		int second = videoDuration % 60;
		return formatToTwoDigits(hour) + ":" + formatToTwoDigits(minute) + ":"
				+ formatToTwoDigits(second);
	}

	private String formatToTwoDigits(int number) {
		// Values from -9 to 9 get a leading zero: 7 becomes "07", while 42 stays "42".
		if (number < 10 && number > -10) {
			return "0" + number;
		} else {
			return "" + number;
		}
	}
	
	public class GetListVideo extends AsyncTask<Void, Void, ArrayList<Video>> {

		@Override
		protected void onPreExecute() {
			super.onPreExecute();			
			progress.setVisibility(View.VISIBLE);
			// Hiding the button keeps a second search from starting while this one is pending.
			searchIBtn.setVisibility(View.GONE);
		}

		@Override
		protected ArrayList<Video> doInBackground(Void... params) {
			String hostPrefix = "http://api.5min.";
			final String VIDEOS_JSON = "/videos.json";
			ArrayList<Video> videos = new ArrayList<Video>();
			server = new ServerGet(hostPrefix+Constant.VAPI.VICLIP_API);
			List<String> keys = new ArrayList<String>();
			List<String> values = new ArrayList<String>();
			// With one empty key, setParameters appends "=" followed by the title and
			// "/videos.json" to the base path.
			keys.add("");
			values.add(title + VIDEOS_JSON);
			server.setParameters(keys, values);
			// execute returns an empty string when the request fails; new JSONObject then throws
			// JSONException, which is caught, so the task yields an empty list.
			response = server.execute();
			try {
				JSONObject json = new JSONObject(response);
				JSONArray jArray = json.getJSONArray("items");
				System.out.print(jArray.length());
				// A missing field or an empty thumbnails array throws inside the loop and ends
				// parsing there, keeping the videos already added.
				for (int i = 0; i < jArray.length(); i++) {
					Video video=new Video();
					JSONObject json_data = jArray.getJSONObject(i);
					String video_id = json_data.getString("id");
					String video_title = json_data.getString("title");
 					String video_url = json_data.getString("videoUrl");
					int video_duration = json_data.getInt("duration");
					String video_views = json_data.getString("views");
					JSONArray thumbnails = json_data.getJSONArray("thumbnails");
					JSONObject data = thumbnails.getJSONObject(0);

					String thumbnail_url = data.getString("url");
					String video_description = json_data
							.getString("description");
					String video_owner = json_data.getString("videoOwner");
					String pubDate = json_data.getString("pubDate");
					
					video.setId(video_id);
					video.setImage(thumbnail_url);
					video.setTitle(video_title);
					video.setDuration(formatDuration(video_duration));
					video.setUrl(video_url);
					videos.add(video);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return videos;
		}

		@Override
		protected void onPostExecute(ArrayList<Video> result) {
			super.onPostExecute(result);			
			// Runs on the main thread; the playlist must already hold a VideoAdapter built over
			// videoList for the new rows to appear.
			videoList.addAll(result);
			((VideoAdapter) playlist.getAdapter()).notifyDataSetChanged();
			progress.setVisibility(View.GONE);
			searchIBtn.setVisibility(View.VISIBLE);
		}

	}

}
