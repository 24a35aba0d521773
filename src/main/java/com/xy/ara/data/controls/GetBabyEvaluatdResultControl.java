/*
 * Groups several evaluation GETs for one child. Each pairs a callback field with a response
 * handler: a result for one month age (ZyEvaluateResultBean), a list of month ages (Integer),
 * result descriptions (EvaluateResultBean list), and a String result used by both getBabyFirst and
 * getBabyEvaluatdResultAdvise. Every public method stores its callback, builds a path and calls
 * requestGet. The handler then parses the body and invokes whatever callback field holds at that
 * moment. Because getBabyFirst and the advise method share adviseCallback and
 * mAdviseResponseHandler, overlapping calls to them deliver both responses to the callback set
 * last.
 */
package com.xy.ara.data.controls;

import android.util.Log;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.EvaluateResultBean;
import com.xy.ara.data.bean.ZyEvaluateResultBean;
import com.xy.ara.data.constvalue.ConstInt;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultListInf;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultListBean;
import com.xy.ara.data.results.ResultObjectBean;

import org.apache.http.Header;

public class GetBabyEvaluatdResultControl extends BaseHttpRequsestControl {

    public void getBabyEvaluatdHistoryResultWithMoonth(String userId,String deviceId,String childrenId, int moonAge, ResultObjectInf<ZyEvaluateResultBean> callback) {

        this.callback = callback;

        // For userId "u", deviceId "d", childrenId "c" and moonAge 6, the path is
        // /children/evaluation/u/d/c/6/query/0.
        String url = "/children/evaluation/" + userId + "/" + deviceId + "/" + childrenId + "/" + moonAge + "/query/0";
        this.requestGet(url, mResponseHandler);
    }

    ResultObjectInf<ZyEvaluateResultBean> callback;
    AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            ResultObjectBean<ZyEvaluateResultBean> result;
            // An empty or absent body yields REQ_ERROE_CODE instead of a parse attempt.
            if (responseBody != null && responseBody.length > 0) {
                String resultStr = new String(responseBody);
                Log.e("", resultStr);
                result = FastJSONHelper.deserializeAny(resultStr,
                        new TypeReference<ResultObjectBean<ZyEvaluateResultBean>>() {
                        });
            } else {
                result = new ResultObjectBean<ZyEvaluateResultBean>();
                result.returnCode = ConstInt.REQ_ERROE_CODE;
                result.returnMsg = ConstStr.REQ_ERROR;
            }

            if (callback != null) {
                callback.getObjectResult(result);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            // Transport failures always map to NET_ERROE_CODE and NET_ERROR, whatever the status
            // code.
            ResultObjectBean<ZyEvaluateResultBean> result = new ResultObjectBean<ZyEvaluateResultBean>();
            result.returnCode = ConstInt.NET_ERROE_CODE;
            result.returnMsg = ConstStr.NET_ERROR;

            if (callback != null) {
                callback.getObjectResult(result);
            }
        }

    };

    /**
     * Set by getBabyEvaluatdHistoryMoonth and read only by mIntegerHandler.
     */
    ResultListInf<Integer> monthAgesCallback;
    public void getBabyEvaluatdHistoryMoonth(String childrenId, ResultListInf<Integer> callback) {
        this.monthAgesCallback = callback;
        // Only the child id identifies this query; the single-month query above also carries the
        // user and device ids.
        String url = "/children/evaluation/" + childrenId + "/query/0";
        this.requestGet(url, mIntegerHandler);
    }

    /**
     * Parses the body as a ResultListBean of Integer and reports through getListResult rather than
     * getObjectResult.
     */
    AsyncHttpResponseHandler mIntegerHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            ResultListBean<Integer> result;
            if (responseBody != null && responseBody.length > 0) {
                String resultStr = new String(responseBody);
                Log.e("", resultStr);
                result = FastJSONHelper.deserializeAny(resultStr,
                        new TypeReference<ResultListBean<Integer>>() {
                        });
            } else {
                result = new ResultListBean<Integer>();
                result.returnCode = ConstInt.REQ_ERROE_CODE;
                result.returnMsg = ConstStr.REQ_ERROR;
            }
            if (monthAgesCallback != null) {
                // Skipped when destory has cleared the callback.
                monthAgesCallback.getListResult(result);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ResultListBean<Integer> result = new ResultListBean<>();
            result.returnCode = ConstInt.NET_ERROE_CODE;
            result.returnMsg = ConstStr.NET_ERROR;

            if (monthAgesCallback != null) {
                monthAgesCallback.getListResult(result);
            }
        }
    };

    /**
     * Serves getBabyEvaluatdResultDescribtionWithMoonth and reads historyCallback, which that
     * method sets just before the request.
     */
    AsyncHttpResponseHandler mHistoryResponseHandler = new AsyncHttpResponseHandler() {

        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            ResultListBean<EvaluateResultBean> result;
            if (responseBody != null && responseBody.length > 0) {
                String resultStr = new String(responseBody);
                Log.e("", resultStr);
                result = FastJSONHelper.deserializeAny(resultStr,
                        new TypeReference<ResultListBean<EvaluateResultBean>>() {
                        });
            } else {
                result = new ResultListBean<EvaluateResultBean>();
                result.returnCode = ConstInt.REQ_ERROE_CODE;
                result.returnMsg = ConstStr.REQ_ERROR;
            }
            if (historyCallback != null) {
                // A later description request replaces historyCallback, so an earlier pending
                // reply goes to the newer callback.
                historyCallback.getListResult(result);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            ResultListBean<EvaluateResultBean> result = new ResultListBean<EvaluateResultBean>();
            result.returnCode = ConstInt.NET_ERROE_CODE;
            result.returnMsg = ConstStr.NET_ERROR;

            if (historyCallback != null) {
                historyCallback.getListResult(result);
            }
        }
    };

    /**
     *获取当前用户是否就是第一次登陆接口
     */

    ResultObjectInf<String> adviseCallback;
    /**
     * The arguments come in the order childrenId, userId, deviceId, but the path places deviceId
     * before userId: /children/updateSession/{childrenId}/{deviceId}/{userId}/0.
     */
    public void getBabyFirst(String childrenId,String userId,String deviceId, ResultObjectInf<String> callback) {
        this.adviseCallback = callback;
        String url = "/children/updateSession/" + childrenId + "/" + deviceId+ "/" + userId+ "/0";
        this.requestGet(url, mAdviseResponseHandler);
    }


    public void getBabyEvaluatdResultDescribtionWithMoonth(String childrenId, int moonAge,
                                         ResultListInf<EvaluateResultBean> historyCallback) {

        this.historyCallback = historyCallback;

        // For childrenId "c" and moonAge 12 this yields
        // /children/evaluation/c/12/result/description/0.
        String url = "/children/evaluation/" + childrenId + "/" + moonAge + "/result/description/0";

        this.requestGet(url, mHistoryResponseHandler);
    }

    ResultListInf<EvaluateResultBean> historyCallback;

    /**
     * Reuses adviseCallback and mAdviseResponseHandler from getBabyFirst, so its reply is parsed
     * the same way, as a ResultObjectBean of String.
     */
    public void getBabyEvaluatdResultAdvise(String childrenId, int moonAge,
                                            ResultObjectInf<String> adviseCallback) {

        this.adviseCallback = adviseCallback;

        String url = "/children/evaluation/" + childrenId + "/" + moonAge + "/result/advise/0";

        this.requestGet(url, mAdviseResponseHandler);
    }





    /**
     * Decodes both the advise reply and the updateSession reply as a plain String payload. Which
     * caller gets notified depends on the last assignment to adviseCallback.
     */
    AsyncHttpResponseHandler mAdviseResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            ResultObjectBean<String> result;
            if (responseBody != null && responseBody.length > 0) {
                String resultStr = new String(responseBody);
                Log.e("", resultStr);
                result = FastJSONHelper.deserializeAny(resultStr,
                        new TypeReference<ResultObjectBean<String>>() {
                        });
            } else {
                result = new ResultObjectBean<String>();
                result.returnCode = ConstInt.REQ_ERROE_CODE;
                result.returnMsg = ConstStr.REQ_ERROR;
            }

            if (adviseCallback != null) {
                adviseCallback.getObjectResult(result);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            // Network failures produce NET_ERROE_CODE for either of the two requests that share
            // this handler.
            ResultObjectBean<String> result = new ResultObjectBean<String>();
            result.returnCode = ConstInt.NET_ERROE_CODE;
            result.returnMsg = ConstStr.NET_ERROR;

            if (adviseCallback != null) {
                adviseCallback.getObjectResult(result);
            }
        }

    };

    @Override
    public void destory() {
        // Clears the callbacks for all four request kinds, so late replies are dropped.
        // mIntegerHandler and mHistoryResponseHandler stay assigned, so their replies still arrive
        // but find null callbacks.
        super.destory();

        callback = null;
        mResponseHandler = null;

        adviseCallback = null;
        mAdviseResponseHandler = null;

        monthAgesCallback = null;
        historyCallback = null;
    }
}
