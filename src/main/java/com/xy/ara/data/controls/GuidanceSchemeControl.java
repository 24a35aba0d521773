/*
 * Wraps three guidance-scheme endpoints: a list query by child, month age and date, a detail query
 * by scheme id, and a POST that submits feedback on a scheme. Each public method stores its
 * callback in its own field and gives a path and a dedicated handler to the inherited GET or POST
 * helper. That handler parses the reply into the matching result bean and hands it to the field's
 * current callback. Each handler maps an empty body to the request-error code and a transport
 * failure to the network-error code.
 */
package com.xy.ara.data.controls;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.GuidanceSchemeBean;
import com.xy.ara.data.constvalue.ConstInt;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultListInf;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.request.ReqCommitGuideSchemeResult;
import com.xy.ara.data.results.ResultListBean;
import com.xy.ara.data.results.ResultObjectBean;

import org.apache.http.Header;

/**
 * 指导方案
 */
public class GuidanceSchemeControl extends BaseHttpRequsestControl {
    /**
     * The three callback fields are separate, so list, detail and submit replies each reach their
     * own callback. Each field is read only when its reply arrives, so it holds the value from the
     * latest call of its method.
     */
    ResultListInf<GuidanceSchemeBean> callback;
    ResultObjectInf<GuidanceSchemeBean> detailCallback;
    ResultObjectInf<String> strCallback;

    /**
     * 获取指导方案列表
     *
     * @param childrenId
     * @param moonage
     * @param mdate
     * @param callback
     */
    public void getDairlyGuidanceScheme(int childrenId, int moonage, String mdate, ResultListInf<GuidanceSchemeBean> callback) {
        this.callback = callback;
        StringBuilder sb = new StringBuilder();
        // A null mdate leaves the date parameter empty. For example, childrenId 5, moonage 8 and
        // mdate null give /children/moi/5/8/query?date= with nothing after the equals sign. The
        // date is appended without URL encoding.
        sb.append("/children/moi/").append(childrenId).append("/").append(moonage).append("/query?date=").append(mdate == null ? "" : mdate);
        requestGet(sb.toString(), mResponseHandler);
    }

    /**
     * 指导方案详情
     *
     * @param moiId
     * @param detailCallback
     */
    public void getGuidanceSchemeDetail(String moiId, ResultObjectInf<GuidanceSchemeBean> detailCallback) {
        this.detailCallback = detailCallback;
        StringBuilder sb = new StringBuilder();
        // The path always ends in the fixed segment query/info/0. For example, moiId "33" gives
        // /children/moi/33/query/info/0.
        sb.append("/children/moi/").append(moiId).append("/query/info/0");
        requestGet(sb.toString(), detailResponseHandler);
    }

    /**
     * 提交指导方案的结果反馈
     *
     * @param req
     * @param strCallback
     */
    public void commitGuideSchemeResult(ReqCommitGuideSchemeResult req, ResultObjectInf<String> strCallback) {
        this.strCallback = strCallback;
        StringBuilder sb = new StringBuilder();
        sb.append("/children/moi/submit");
        // Nothing identifying the feedback goes into the path; the request body comes entirely
        // from req through the inherited POST helper.
        requestPost(sb.toString(), req, strResponseHandler);
    }


    /**
     * Handler for commitGuideSchemeResult; its replies are delivered through strCallback.
     */
    AsyncHttpResponseHandler strResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            ResultObjectBean<String> o = null;
            if (bytes != null && bytes.length > 0) {
                String resultStr = new String(bytes);
                Log.e("GuidanceSchemeControl", resultStr);
                // The reply's payload is parsed as a plain String rather than a bean.
                o = FastJSONHelper.deserializeAny(resultStr, new TypeReference<ResultObjectBean<String>>() {});
            } else {
                o = new ResultObjectBean<>();
                o.returnCode = ConstInt.REQ_ERROE_CODE;
                o.returnMsg = ConstStr.REQ_ERROR;
            }
            if (strCallback != null) {
                strCallback.getObjectResult(o);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            ResultObjectBean<String> o = new ResultObjectBean<>();
            o.returnCode = ConstInt.NET_ERROE_CODE;
            o.returnMsg = ConstStr.NET_ERROR;
            if (strCallback != null) {
                strCallback.getObjectResult(o);
            }
        }
    };

    /**
     * Handler for getDairlyGuidanceScheme; it reports through callback.getListResult, not
     * getObjectResult.
     */
    AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            ResultListBean<GuidanceSchemeBean> o = null;
            if (bytes != null && bytes.length > 0) {
                String resultStr = new String(bytes);
                Log.e("GuidanceSchemeControl", resultStr);
                o = FastJSONHelper.deserializeAny(resultStr, new TypeReference<ResultListBean<GuidanceSchemeBean>>() {});
            } else {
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
            ResultListBean<GuidanceSchemeBean> o = new ResultListBean<>();
            o.returnCode = ConstInt.NET_ERROE_CODE;
            o.returnMsg = ConstStr.NET_ERROR;
            if (callback != null) {
                callback.getListResult(o);
            }
        }
    };
    /**
     * Handler for getGuidanceSchemeDetail. It is the only one of the three that does not log the
     * raw body before parsing.
     */
    AsyncHttpResponseHandler detailResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            ResultObjectBean<GuidanceSchemeBean> o = null;
            if (bytes != null && bytes.length > 0) {
                String resultStr = new String(bytes);
                o = FastJSONHelper.deserializeAny(resultStr, new TypeReference<ResultObjectBean<GuidanceSchemeBean>>() {});
            } else {
                o = new ResultObjectBean<>();
                o.returnCode = ConstInt.REQ_ERROE_CODE;
                o.returnMsg = ConstStr.REQ_ERROR;
            }
            if (detailCallback != null) {
                detailCallback.getObjectResult(o);
            }
        }

        @Override
        public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable) {
            ResultObjectBean<GuidanceSchemeBean> o = new ResultObjectBean<>();
            o.returnCode = ConstInt.NET_ERROE_CODE;
            o.returnMsg = ConstStr.NET_ERROR;
            if (detailCallback != null) {
                detailCallback.getObjectResult(o);
            }
        }
    };

    @Override
    public void destory() {
        super.destory();
        callback = null;
        mResponseHandler = null;
    }
}
