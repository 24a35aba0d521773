/*
 * Request holding a child id, a list of category ids, and minimum and maximum age values.
 */
package com.xy.ara.data.request;

import java.util.List;

public class ZyAraReBrokenLine {
	public String childrenTwoId;
	public List<Integer> categoryIdList;
	public int minAge;
	public int maxAge;
}
