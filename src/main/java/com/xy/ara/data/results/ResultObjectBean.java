/*
 * Generic single-object response; toString prints the payload, return code and message.
 */
package com.xy.ara.data.results;

/**
 * 返回对象类型
 */
public class ResultObjectBean<T> extends BaseResult {
	public T result;

	@Override
	public String toString() {
		return "ResultObjectBean [returnSingleObject=" + result + ", returnCode=" + returnCode + ", returnMsg="
				+ returnMsg + "]";
	}

}
