/*
 * Fetches the topic toolbox entries for an evaluation and status as a ResultListBean of
 * ZyAraTopicToolsBean. getTopicToolsList stores the callback and issues a GET through the
 * inherited helper. The shared handler parses a non-empty body, maps an empty body to the
 * request-error code and a failure to the network-error code. It then reports through
 * getListResult.
 */
package com.xy.ara.data.controls;

import com.alibaba.fastjson.TypeReference;
import com.dalmeto.common.helper.FastJSONHelper;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.xy.ara.data.bean.ZyAraTopicToolsBean;
import com.xy.ara.data.constvalue.ConstInt;
import com.xy.ara.data.constvalue.ConstStr;
import com.xy.ara.data.interfaces.ResultListInf;
import com.xy.ara.data.results.ResultListBean;

import org.apache.http.Header;
import org.xutils.common.util.LogUtil;

/**
 * 话题工具箱
 */

public class ZyAraTopicToolsControl extends BaseHttpRequsestControl {
    /**
     * Overwritten by every getTopicToolsList call and read only when a reply arrives.
     */
    ResultListInf<ZyAraTopicToolsBean> callback;
    AsyncHttpResponseHandler mResponseHandler = new AsyncHttpResponseHandler() {
        @Override
        public void onSuccess(int i, Header[] headers, byte[] bytes) {
            ResultListBean<ZyAraTopicToolsBean> o = null;
            if (bytes != null && bytes.length > 0) {
                String resultStr = new String(bytes);
                // The whole raw reply is logged at error level before parsing.
                LogUtil.e(resultStr);
                o = FastJSONHelper.deserializeAny(resultStr, new TypeReference<ResultListBean<ZyAraTopicToolsBean>>() {});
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
            // A failure never carries a parsed payload; the bean holds only the network-error code
            // and message.
            ResultListBean<ZyAraTopicToolsBean> o = new ResultListBean<>();
            o.returnCode = ConstInt.NET_ERROE_CODE;
            o.returnMsg = ConstStr.NET_ERROR;
            if (callback != null) {
                callback.getListResult(o);
            }
        }
    };

    public void getTopicToolsList(String evaluationId, String status, ResultListInf<ZyAraTopicToolsBean> callback) {
        this.callback = callback;
        StringBuilder sb = new StringBuilder();
        // For example, evaluationId "e1" and status "1" give /children/e1/1/getToy. Both values
        // are appended unencoded.
        sb.append("/children/").append(evaluationId).append("/").append(status).append("/getToy");
        requestGet(sb.toString(), mResponseHandler);
    }
}
