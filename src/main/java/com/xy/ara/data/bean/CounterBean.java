/*
 * Wraps a single integer count in its own object.
 */
package com.xy.ara.data.bean;

public class CounterBean {

	public int count;

}
