/*
 * Fetches a child's toy list as one ZyAraToyListBean. Each getToyList call wraps the shared
 * handler in a new handler that captures that call's callback. When the reply arrives, the wrapper
 * puts the captured callback back into the field and then delegates, so parsing and error mapping
 * stay in mResponseHandler. An empty body maps to the request-error code and a failure to the
 * network-error code.
 */
package com.xy.ara.data.controls;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.ZyAraToyListBean;
import com.xy.ara.data.constvalue.ConstInt;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultObjectBean;

import org.apache.http.Header;

/**
 * 玩具列表
 */

public class ZyAraToyListControl extends BaseHttpRequsestControl {
    /**
     * Set to the requesting call's callback just before the shared handler handles each reply,
     * so every reply reaches the callback of the request that produced it.
     */
    ResultObjectInf<ZyAraToyListBean> callback;
    /**
     * Not handed to requestGet directly; it runs only through the per-call wrappers, which set
     * callback just before invoking it.
     */
    AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            ResultObjectBean<ZyAraToyListBean> o = null;
            if (bytes != null && bytes.length > 0) {
                String resultStr = new String(bytes);
                // The raw reply is logged at error level with an empty tag before parsing.
                Log.e("",resultStr);

                o = FastJSONHelper.deserializeAny(resultStr, new TypeReference<ResultObjectBean<ZyAraToyListBean>>() {});
            } else {
                o = new ResultObjectBean<>();
                o.returnCode = ConstInt.REQ_ERROE_CODE;
                o.returnMsg = ConstStr.REQ_ERROR;
            }
            if (callback != null) {
                callback.getObjectResult(o);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            ResultObjectBean<ZyAraToyListBean> o = new ResultObjectBean<>();
            o.returnCode = ConstInt.NET_ERROE_CODE;
            o.returnMsg = ConstStr.NET_ERROR;
            if (callback != null) {
                callback.getObjectResult(o);
            }
        }
    };

    public void getToyList(String childrenId, ResultObjectInf<ZyAraToyListBean> callback) {
        this.callback = callback;
        StringBuilder sb = new StringBuilder();
        // For example, childrenId "9" gives /children/9/getToy/list.
        sb.append("/children/").append(childrenId).append("/getToy/list");
        // For example, if call A is made and then call B, A's wrapper still holds A's callback.
        // A's reply therefore restores A's callback into the field before it is parsed.
        final ResultObjectInf<ZyAraToyListBean> requestCallback = callback;
        requestGet(sb.toString(), new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes) {
                // The restore must come before delegating, because mResponseHandler reads the
                // field rather than receiving the callback as an argument.
                ZyAraToyListControl.this.callback = requestCallback;
                mResponseHandler.onSuccess(i, headers, bytes);
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
                // The failure path restores the callback the same way, so network errors also
                // reach the requesting call.
                ZyAraToyListControl.this.callback = requestCallback;
                mResponseHandler.onFailure(i, headers, bytes, throwable);
            }
        });
    }
}
