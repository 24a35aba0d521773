/*
 * Generic list response: the return code and message plus a LinkedList payload.
 */
package com.xy.ara.data.results;

import java.util.LinkedList;

/**
 * 返回list类型对象
 */
public class ResultListBean<T> extends BaseResult{
	public LinkedList<T> result;
}
