/*
 * Callback that receives a single-object response; the fragment's adviseCallback implements it.
 */
package com.xy.ara.data.interfaces;

import com.xy.ara.data.results.ResultObjectBean;

public interface ResultObjectInf<T> {
	public void getObjectResult(ResultObjectBean<T> result);
}
