/*
 * Posts a request object describing a child's evaluation and receives the line-chart data as a
 * ResultListBean. brokenLine stores the callback and sends et to a fixed path through the
 * inherited POST helper. The shared handler either parses the reply or builds an error bean, then
 * passes it to the stored callback. destory runs the base cleanup and then releases both the
 * callback and the handler.
 */
package com.xy.ara.data.controls;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.ZyAraBrokenLineBean;
import com.xy.ara.data.constvalue.ConstInt;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultListInf;
import com.xy.ara.data.request.ZyAraReBrokenLine;
import com.xy.ara.data.results.ResultListBean;

import org.apache.http.Header;

/**
 * 获取儿童评估结果折线数据
 */

public class ZyAraBrokenLineControl extends BaseHttpRequsestControl {
    ResultListInf<ZyAraBrokenLineBean> callback;
    AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            ResultListBean<ZyAraBrokenLineBean> o = null;
            if (bytes != null && bytes.length > 0) {
                String resultStr = new String(bytes);
                // The raw reply is logged at error level with an empty tag before it is parsed.
                Log.e("",resultStr);
                o = FastJSONHelper.deserializeAny(resultStr, new TypeReference<ResultListBean<ZyAraBrokenLineBean>>() {});
            } else {
                // A null or zero-length body yields a bean carrying the request-error code instead
                // of a parse attempt.
                o = new ResultListBean<>();
                o.returnCode = ConstInt.REQ_ERROE_CODE;
                o.returnMsg = ConstStr.REQ_ERROR;
            }
            if (callback != null) {
                callback.getListResult(o);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            // On transport failure the status, body and throwable are not inspected; only the
            // network-error code and message are set.
            ResultListBean<ZyAraBrokenLineBean> o = new ResultListBean<>();
            o.returnCode = ConstInt.NET_ERROE_CODE;
            o.returnMsg = ConstStr.NET_ERROR;
            if (callback != null) {
                callback.getListResult(o);
            }
        }
    };

    public void brokenLine(ZyAraReBrokenLine et, ResultListInf<ZyAraBrokenLineBean> callback) {
        this.callback = callback;
        StringBuilder sb = new StringBuilder();
        // The path carries no parameters, so everything identifying the query travels in et's
        // body.
        sb.append("/children/evaluation/children/result/0");
        requestPost(sb.toString(),et, mResponseHandler);
    }

    @Override
    public void destory() {
        super.destory();
        callback = null;
        mResponseHandler = null;
    }
}
