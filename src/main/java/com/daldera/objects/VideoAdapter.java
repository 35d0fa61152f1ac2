/*
 * Supplies rows of the item_playlist layout for a list of Video objects, showing each one's id,
 * title and duration. It keeps the list reference it is given, so rows that its owner adds to that
 * list appear after notifyDataSetChanged. Row views are reused, with their child views cached in a
 * ViewHolder stored as the view's tag.
 */
package com.daldera.objects;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.daldera.freemoviesclip.R;

import java.util.ArrayList;

public class VideoAdapter extends BaseAdapter {
	
	private Context context;
	private LayoutInflater inflater;
	private ArrayList<Video> videos = new ArrayList<Video>();
	
	public VideoAdapter(ArrayList<Video> video,Context context){
		this.context=context;
		videos = video;
		inflater=(LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override
	public int getCount() {
		return videos.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the position itself, not the Video; callers look the video up in their own list.
		return position;
	}

	@Override
	public long getItemId(int id) {
		return id;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {		
		ViewHolder videoHolder;
		// A new row is inflated and its views looked up once; a recycled row reuses the holder
		// from its tag.
		if (convertView == null) {
			videoHolder = new ViewHolder();			
			convertView = inflater.inflate(R.layout.item_playlist, null);
			videoHolder.video_id = convertView.findViewById(R.id.video_id);
			videoHolder.video_title = convertView.findViewById(R.id.video_title);
			videoHolder.video_image = convertView.findViewById(R.id.video_thumnail);
			videoHolder.video_duration = convertView.findViewById(R.id.video_duration);
			
			convertView.setTag(videoHolder);
		} else {
			videoHolder = (ViewHolder) convertView.getTag();
		}
		videoHolder.video_id.setText(videos.get(position).getId());
		videoHolder.video_title.setText(videos.get(position).getTitle());
		/**
		 * cut duration value to format HH:mm:ss
		 */
		String duration = videos.get(position).getDuration();
		// Keeps only the part before the first dot, so "01:02:05.5" shows as "01:02:05"; text
		// without a dot is shown unchanged.
		if (duration.contains(".")) {
			duration = duration.substring(0, duration.indexOf("."));
		}
		videoHolder.video_duration.setText(duration);
		return convertView;
	}
	
	private class ViewHolder {
		TextView video_id;
		TextView video_title;
		TextView video_duration;
		ImageView video_image;
	}

}
