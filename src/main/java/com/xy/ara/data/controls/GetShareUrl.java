/*
 * Fetches the share link for a child's evaluation result at a given month age. getShareUrl stores
 * the caller's callback and passes a relative path to the inherited GET helper. The single handler
 * turns the reply into a ResultObjectBean and gives it to the stored callback. An empty body
 * becomes a bean with the request-error code, and a transport failure becomes one with the
 * network-error code.
 */
package com.xy.ara.data.controls;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.ShareUrlBean;
import com.xy.ara.data.constvalue.ConstInt;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultObjectBean;

import org.apache.http.Header;
import org.xutils.common.util.LogUtil;

/**
 * 获取分享链接
 */
public class GetShareUrl extends BaseHttpRequsestControl {
    /**
     * Read only when a reply arrives, so it holds whatever callback the most recent getShareUrl
     * call set.
     */
    ResultObjectInf<ShareUrlBean> callback;
    AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            ResultObjectBean<ShareUrlBean> o = null;
            if (bytes != null && bytes.length > 0) {
                // Decoded with the platform default charset before being logged and parsed.
                String resultStr = new String(bytes);
                LogUtil.e(resultStr);
                o = FastJSONHelper.deserializeAny(resultStr, new TypeReference<ResultObjectBean<ShareUrlBean>>() {});
            } else {
                // A null or zero-length body is reported as a request error and never reaches the
                // parser.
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
            ResultObjectBean<ShareUrlBean> o = new ResultObjectBean<>();
            o.returnCode = ConstInt.NET_ERROE_CODE;
            o.returnMsg = ConstStr.NET_ERROR;
            if (callback != null) {
                callback.getObjectResult(o);
            }
        }
    };

    /**
     * @param childId 小孩id
     * @param moonAge 月龄
     * @param callback
     */
    public void getShareUrl(String childId, int moonAge, ResultObjectInf<ShareUrlBean> callback) {
        this.callback = callback;
        StringBuilder sb = new StringBuilder();
        // For childId "12" and moonAge 6 this yields /children/evaluation/12/6/result/share.
        // childId is appended unencoded, and a null one becomes the text null.
        sb.append("/children/evaluation/").append(childId).append("/").append(moonAge).append("/result/share");
        requestGet(sb.toString(), mResponseHandler);
    }

    @Override
    public void destory() {
        super.destory();
        callback = null;
        mResponseHandler = null;
    }
}
