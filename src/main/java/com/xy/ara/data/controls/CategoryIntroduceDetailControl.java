/*
 * Asks the server for a category's introduction by category number and returns it as a
 * ResultObjectBean of CategoryBean through a callback. getIntroduce saves the callback in a field
 * before it starts the GET. The shared handler reads that field when the response arrives, so a
 * later call sends any pending response to the newer callback. Empty bodies and network failures
 * become error results with fixed codes and messages; they are not dropped.
 */
package com.xy.ara.data.controls;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.CategoryBean;
import com.xy.ara.data.constvalue.ConstInt;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultObjectBean;

import org.apache.http.Header;

public class CategoryIntroduceDetailControl extends BaseHttpRequsestControl {


    public void getIntroduce(int categoryNum,
                             ResultObjectInf<CategoryBean> callback) {

        this.callback  = callback;

        // For categoryNum 5 the path is /category/5/query.
        String url = "/category/" + categoryNum + "/query";

        this.requestGet(url, mResponseHandler);
    }

    ResultObjectInf<CategoryBean> callback;
    AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            ResultObjectBean<CategoryBean> result;
            if (responseBody != null && responseBody.length > 0) {
                // The bytes are decoded with the platform default charset, and FastJSON then
                // parses the text. The anonymous TypeReference keeps the CategoryBean type
                // argument at run time.
                String resultStr = new String(responseBody);
                Log.e("", resultStr);
                result = FastJSONHelper.deserializeAny(resultStr,
                        new TypeReference<ResultObjectBean<CategoryBean>>() {
                        });
            } else {
                result = new ResultObjectBean<CategoryBean>();
                result.returnCode = ConstInt.REQ_ERROE_CODE;
                result.returnMsg = ConstStr.REQ_ERROR;
            }

            if (callback != null) {
                callback.getObjectResult(result);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            // Network failures get NET_ERROE_CODE, not the REQ_ERROE_CODE used for an empty
            // success body, so callers can tell the two cases apart.
            ResultObjectBean<CategoryBean> result = new ResultObjectBean<>();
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

        // After this, late responses are ignored, and a call to getIntroduce would pass a null
        // handler.
        callback = null;
        mResponseHandler = null;
    }
}
