/*
 * Describes one evaluation item with its category and evaluation numbers, text and media.
 */
package com.xy.ara.data.bean;

import java.util.LinkedList;

public class EvaluationBean {
	
	public Integer isDone;
	public int categoryNum;
	public int evaluationId;
	public String customerMoiId;
	public String categoryName;
	public int evaluationNum;
	public String name;
	public String content;

	/**
	 * A single video string sits beside separate lists of video and picture files.
	 */
	public String video;
	public LinkedList<FileBean> videos;
	public LinkedList<FileBean> pic;
	public String audio;
	
}
