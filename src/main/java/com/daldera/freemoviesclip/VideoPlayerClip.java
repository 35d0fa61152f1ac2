package com.daldera.freemoviesclip;

import android.app.Activity;
import android.app.ProgressDialog;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.widget.MediaController;
import android.widget.VideoView;

public class VideoPlayerClip extends Activity {
	private VideoView tubeVideoView;
	ProgressDialog pDialog;

	private Uri uri;
	private String playUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.videoplayer);
		tubeVideoView = findViewById(R.id.surfaceViewFrame);
		// The caller must pass the stream address under the exact extra key "myurl".
		playUrl = getIntent().getStringExtra("myurl");
		uri = Uri.parse(playUrl);
		pDialog = new ProgressDialog(this);
		pDialog.setTitle("Video Streaming");
		pDialog.setMessage("loading...");
		pDialog.setIndeterminate(false);
		// Not cancellable, so the dialog stays up until onPrepared or onError dismisses it.
		pDialog.setCancelable(false);
		pDialog.show();
		try {

			MediaController mediacontroller = new MediaController(VideoPlayerClip.this);
			mediacontroller.setAnchorView(tubeVideoView);
			tubeVideoView.setMediaController(mediacontroller);
			tubeVideoView.setVideoURI(uri);

		} catch (Exception e) {
			Log.e("Error", e.getMessage());
			e.printStackTrace();
		}
		tubeVideoView.requestFocus();
		// Playback starts only once the player is prepared, and the loading dialog closes at the
		// same moment.
		tubeVideoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			// Close the progress bar and play the video
			@Override
			public void onPrepared(MediaPlayer mp) {
				pDialog.dismiss();
				tubeVideoView.start();
			}
		});
		// A stream that fails closes the dialog too; VideoView then shows its own error.
		tubeVideoView.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				pDialog.dismiss();
				return false;
			}
		});
	}
}
