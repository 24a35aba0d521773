/*
 * Wraps a single URL string.
 */
package com.xy.ara.data.bean;

public class ShareUrlBean {

	public String url;

}
