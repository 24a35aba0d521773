/*
 * Base class for the request controls. It prefixes a relative path with the server root and sends
 * it through the shared AsyncHttpHelper. A GET carries only the path. A POST serializes the param
 * object to JSON and puts it in a "data" form field. Each send overwrites mRequestHandle, so that
 * field holds only the latest request.
 */
package com.xy.ara.data.controls;

import com.dalmeto.common.helper.AsyncHttpHelper;
import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.AES;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestHandle;
import com.loopj.android.http.RequestParams;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;

import org.xutils.common.util.LogUtil;

/**
 * http请求的基类
 */
public class BaseHttpRequsestControl {

	/**
	 * Computed once when the class loads, through ClapUrlSetting.server; every request path is
	 * appended to this value by getUrl.
	 */
	public static final String releaseurl = ClapUrlSetting.server("http://203.0.113.10:8080/clap-oss-ext2");


	/**
	 * Does nothing here; subclasses override it to drop their callback and handler references, and
	 * call super first.
	 */
	public void destory() {

	}

	public static String getUrl() {
		return releaseurl;
	}

	protected RequestHandle requestPost(String url, Object param,
										AsyncHttpResponseHandler responseHandler) {

		String data1 = FastJSONHelper.serialize(param);
		String uri1 = getUrl() + url;
		LogUtil.e(uri1);
		LogUtil.e(data1);
		RequestParams requestParams = new RequestParams();
		try {
			// the request body is sent AES-encrypted in the "data" parameter
			String de = AES.encrypt(data1, "REPLACE_WITH_KEY");
			// The ciphertext goes through AES.base64Replace before it is added to the form.
			de = AES.base64Replace(de);
			requestParams.add("data", de);
		} catch (Exception e) {
			e.printStackTrace();
		}
		mRequestHandle = AsyncHttpHelper.getInstance().post(uri1,
				requestParams, responseHandler);

		return mRequestHandle;
	}

	/**
	 * Same as requestPost, except that the JSON goes into "data" unencrypted.
	 */
	protected RequestHandle requestPostNo(String url, Object param,
										  AsyncHttpResponseHandler responseHandler) {
		String url1 = getUrl() + url;
		LogUtil.e(url1);
		String data = FastJSONHelper.serialize(param);
		RequestParams requestParams = new RequestParams();
		requestParams.add("data", data);
		mRequestHandle = AsyncHttpHelper.getInstance().post(url1,
				requestParams, responseHandler);
		return mRequestHandle;
	}

	protected RequestHandle requestGet(String url,
									   AsyncHttpResponseHandler responseHandler) {
		String ur1 = getUrl() + url;
		LogUtil.e(ur1);
		mRequestHandle = AsyncHttpHelper.getInstance().get(ur1, responseHandler);
		return mRequestHandle;
	}
	public RequestHandle mRequestHandle;
}
