/*
 * Talks to evaluation endpoints that both return a ResultObjectBean of EvaluationBean.
 * getEvalution submits a ReqEvalution with a POST through requestPost, which serializes and
 * encrypts it. getGuideSchemeDetail fetches details by customerMoiId with a GET. The two methods
 * share one callback field and one handler, so if both are pending, both responses reach the
 * callback stored last. Empty bodies and transport failures become error results with distinct
 * codes.
 */
package com.xy.ara.data.controls;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.EvaluationBean;
import com.xy.ara.data.constvalue.ConstInt;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.request.ReqEvalution;
import com.xy.ara.data.results.ResultObjectBean;

import org.apache.http.Header;
import org.xutils.common.util.LogUtil;

public class GetEvalutionControl extends BaseHttpRequsestControl {

    public void getEvalution(ReqEvalution req, ResultObjectInf<EvaluationBean> callback) {

        this.callback  = callback;

        String url = "/children/evaluation/submit/0";

        // requestPost turns req into JSON and sends it in the encrypted "data" form field; the
        // path has no variable segments.
        this.requestPost(url, req, mResponseHandler);
    }
    public void getGuideSchemeDetail(String customerMoiId,ResultObjectInf<EvaluationBean> callback) {

        this.callback  = callback;

        // For customerMoiId "55" the path is /children/moi/55/query/info.
        String url = "/children/moi/" + customerMoiId + "/query/info";
        this.requestGet(url, mResponseHandler);
    }
    ResultObjectInf<EvaluationBean> callback;
    AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
            ResultObjectBean<EvaluationBean> result;
            // Only a non-empty body is parsed; otherwise REQ_ERROE_CODE is reported.
            if (responseBody != null && responseBody.length > 0) {
                String resultStr = new String(responseBody);
                // Logs through xUtils LogUtil rather than android.util.Log, unlike the sibling
                // controls.
                LogUtil.e(resultStr);
                result = FastJSONHelper.deserializeAny(resultStr,
                        new TypeReference<ResultObjectBean<EvaluationBean>>() {
                        });
            } else {
                result = new ResultObjectBean<EvaluationBean>();
                result.returnCode = ConstInt.REQ_ERROE_CODE;
                result.returnMsg = ConstStr.REQ_ERROR;
            }

            if (callback != null) {
                callback.getObjectResult(result);
            }
        }

        @Override
        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

            // Both entry points report network failures the same way, so the callback cannot tell
            // from this result whether the submit or the detail query failed.
            ResultObjectBean<EvaluationBean> result = new ResultObjectBean<EvaluationBean>();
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

        // After this, either entry point would pass a null handler, so the control must not be
        // reused.
        callback = null;
        mResponseHandler = null;
    }
}
