/*
 * Pairs an integer day count with an integer status.
 */
package com.xy.ara.data.bean;

public class EvaluateRemindDateBean {

	public int days;
	public int status;
	
}
