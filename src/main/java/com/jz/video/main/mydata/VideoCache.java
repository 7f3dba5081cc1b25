package com.jz.video.main.mydata;

/**
 * A downloaded video as stored in the cache database: name, size text and file path.
 */
public class VideoCache {

	private int videoID;
	private String videoName;
	private String videoSize;
	private String videoPath;

	public void setVideoID(int videoID) {
		this.videoID = videoID;
	}

	public String getVideoName() {
		return videoName;
	}

	public void setVideoName(String videoName) {
		this.videoName = videoName;
	}

	public String getVideoSize() {
		return videoSize;
	}

	public void setVideoSize(String videoSize) {
		this.videoSize = videoSize;
	}

	public String getVideoPath() {
		return videoPath;
	}

	public void setVideoPath(String videoPath) {
		this.videoPath = videoPath;
	}
}
