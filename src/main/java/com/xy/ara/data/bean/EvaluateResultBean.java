/*
 * Adds an evaluation's category name, level, status, counts, text and display colour to the
 * inherited month age.
 */
package com.xy.ara.data.bean;

public class EvaluateResultBean extends MoonAgeBean{
	
	public String category_name;
	public int level;
	public int status;
	public int evaluationAge;
	public String content;
	public int categoryNum;
	public String categoryColor;

}
