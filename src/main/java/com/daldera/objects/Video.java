/*
 * Holds one clip as five strings (id, title, image, duration and url), filled one field at a time
 * through setters. Nothing is checked, so each field stays null until it is set.
 */
package com.daldera.objects;

public class Video {
	private String id;
	private String title;
	private String image;
	private String duration;
	private String url;

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setImage(String image) {
		this.image = image;
	}

	public String getDuration() {
		return duration;
	}

	public void setDuration(String duration) {
		this.duration = duration;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
