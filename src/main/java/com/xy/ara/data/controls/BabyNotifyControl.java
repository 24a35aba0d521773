/*
 * Fetches a child's notification record with a GET and hands the parsed result to a callback the
 * caller supplies. getBabyNotify stores the callback in a field and then starts the request
 * through the base class. The shared mResponseHandler reads that field only when the response
 * arrives, so a new call replaces the callback that an earlier, still-pending request will reach.
 * Both the success path and the failure path build a ResultObjectBean before calling back.
 */
package com.xy.ara.data.controls;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.BabyNotifyBean;
import com.xy.ara.data.constvalue.ConstInt;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultObjectBean;

import org.apache.http.Header;

public class BabyNotifyControl extends BaseHttpRequsestControl {

    public void getBabyNotify(String userId,String deviceId,String childrenId, ResultObjectInf<BabyNotifyBean> callback) {
        this.callback = callback;
        // Segments are joined as given, with no encoding; userId "7", deviceId "d1" and childrenId
        // "3" give /children/7/d1/3/notify/0, which requestGet appends to the server root.
        String url = "/children/" + userId+ "/" + deviceId + "/" + childrenId + "/notify/0";
        this.requestGet(url, mResponseHandler);
    }


    ResultObjectInf<BabyNotifyBean> callback;
    AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            ResultObjectBean<BabyNotifyBean> result;
            // A missing or empty body is reported as a request error instead of being parsed, so
            // the callback still receives a result with a code.
            if (responseBody != null && responseBody.length > 0) {
                String resultStr = new String(responseBody);
                Log.e("", resultStr);
                result = FastJSONHelper.deserializeAny(resultStr,
                        new TypeReference<ResultObjectBean<BabyNotifyBean>>() {
                        });
            } else {
                result = new ResultObjectBean<BabyNotifyBean>();
                result.returnCode = ConstInt.REQ_ERROE_CODE;
                result.returnMsg = ConstStr.REQ_ERROR;
            }

            // The callback is null after destory, and then a late response is dropped.
            if (callback != null) {
                callback.getObjectResult(result);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            ResultObjectBean<BabyNotifyBean> result = new ResultObjectBean<>();
            result.returnCode = ConstInt.NET_ERROE_CODE;
            result.returnMsg = ConstStr.NET_ERROR;

            if (callback != null) {
                callback.getObjectResult(result);
            }
        }

    };



    @Override
    public void destory() {
        super.destory();

        // After this, a call to getBabyNotify would pass a null handler to requestGet.
        callback = null;
        mResponseHandler = null;
    }
}
