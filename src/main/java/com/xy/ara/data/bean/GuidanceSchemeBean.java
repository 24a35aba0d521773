package com.xy.ara.data.bean;

import java.util.LinkedList;

public class GuidanceSchemeBean {
	
	/**
	 * name : 内容名称
	 * content : 有无文本内容
	 * pic : 对象列表
	 * video : 视频
	 * audio : 音频
	 * type : 类型：1-玩具指导，2-主题主导
	 * 
	 * doneNum : 完成次数
	 * moonAge : 适合月龄
	 * categoryNum : 尝试次数
	 */

	public int moonAge;
	public String name;
	/**
	 * Per the note above, 1 means toy guidance and 2 means theme guidance. No other values are
	 * listed.
	 */
	public int type;
	public int doneNum;	
	public String moiName;
	public int categoryNum;
	public int childrenMoiId;
	public String content;
	public LinkedList<FileBean> pic;
	public String video;
	public LinkedList<FileBean> videos;
	public String audio;
	public LinkedList<ExerciseToolsBean> aids;
}
