/*
 * Holds one exercise tool's name and picture path.
 */
package com.xy.ara.data.bean;

public class ExerciseToolsBean {
	
	public String name;
	public String picPath;

}
