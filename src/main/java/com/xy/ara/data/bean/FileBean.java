/*
 * Describes one media file by name, photo path, URL and video path.
 */
package com.xy.ara.data.bean;

public class FileBean {

	public String filename;
	public String photoPath;
	public String url;
	public String videoPath;
}
