/*
 * Callback that receives a list response; the fragment's evaluateResult implements it.
 */
package com.xy.ara.data.interfaces;

import com.xy.ara.data.results.ResultListBean;

public interface ResultListInf<T> {
	public void getListResult(ResultListBean<T> result);
}
