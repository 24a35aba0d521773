/*
 * Base request holding an extra string and a boxed customer id, which may be null.
 */
package com.xy.ara.data.request;

/**
 * 请求基类
 */
public class BaseReq {
	public String extra;
	public Long customerId;
}
