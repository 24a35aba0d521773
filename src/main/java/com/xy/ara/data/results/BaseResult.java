/*
 * Common response header with a return code and a message string.
 */
package com.xy.ara.data.results;

/**
 * 基本数据类型
 * 
 */
public class BaseResult {
	/**
	 * Defaults to -1, so an unset code differs from the 0 that callers test for success.
	 */
	public int returnCode = -1;
	public String returnMsg;
}
