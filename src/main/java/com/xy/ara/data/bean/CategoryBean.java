/*
 * Describes one category by numeric id, name, introduction, description and integer priority.
 */
package com.xy.ara.data.bean;

public class CategoryBean {
	
	public int categoryId;
	public String name;
	public String introduction;
	public String description;
	public int priority;
	
}
