/*
 * Loads the guidance-scheme list for a child at a given month age as a single
 * ZyAraGuidanceListBean. getGuidanceList stores the callback and issues a GET through the
 * inherited helper. The handler parses a non-empty body, or builds an error bean: the
 * request-error code for an empty body, the network-error code on failure. It then passes the bean
 * to the stored callback.
 */
package com.xy.ara.data.controls;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.ZyAraGuidanceListBean;
import com.xy.ara.data.constvalue.ConstInt;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultObjectBean;

import org.apache.http.Header;

/**
 * 指导方案列表
 */

public class ZyAraGuidanceListControl extends BaseHttpRequsestControl {
    /**
     * Each getGuidanceList call overwrites this field, and the shared handler reads it only when
     * the reply comes.
     */
    ResultObjectInf<ZyAraGuidanceListBean> callback;
    AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            ResultObjectBean<ZyAraGuidanceListBean> o = null;
            if (bytes != null && bytes.length > 0) {
                String resultStr = new String(bytes);
                // The raw reply is logged at error level with an empty tag.
                Log.e("",resultStr);

                o = FastJSONHelper.deserializeAny(resultStr, new TypeReference<ResultObjectBean<ZyAraGuidanceListBean>>() {});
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
            ResultObjectBean<ZyAraGuidanceListBean> o = new ResultObjectBean<>();
            o.returnCode = ConstInt.NET_ERROE_CODE;
            o.returnMsg = ConstStr.NET_ERROR;
            if (callback != null) {
                callback.getObjectResult(o);
            }
        }
    };

    public void getGuidanceList(String childrenId, int moonage, ResultObjectInf<ZyAraGuidanceListBean> callback) {
        this.callback = callback;
        StringBuilder sb = new StringBuilder();
        // For example, childrenId "7" and moonage 12 give /children/moi/7/12/query/0. A null
        // childrenId is appended as the text null.
        sb.append("/children/moi/").append(childrenId).append("/").append(moonage).append("/query/0");
        requestGet(sb.toString(), mResponseHandler);
    }
}
