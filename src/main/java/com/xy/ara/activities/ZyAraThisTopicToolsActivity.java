/*
 * Loads the tools that belong to one evaluation and shows them in a list. The evaluation id and
 * status are read from the Intent extras, an empty adapter is attached to the list, and then a
 * loading dialog is shown while getData sends both values to the server. The callback closes the
 * dialog and hands a non-empty result list to the adapter.
 */
package com.xy.ara.activities;

import android.os.Bundle;
import android.widget.ListView;

import com.dalmeto.common.utils.ToastUtil;
import com.xy.ara.R;
import com.xy.ara.adapters.ZyAraThisTopicToolsAdapter;
import com.xy.ara.base.ZyBaseTitleActivity;
import com.xy.ara.data.bean.ZyAraTopicToolsBean;
import com.xy.ara.data.controls.ZyAraTopicToolsControl;
import com.xy.ara.data.interfaces.ResultListInf;
import com.xy.ara.data.results.ResultListBean;

import java.util.LinkedList;

/**
 * 这个主题包含的工具
 *
 */
public class ZyAraThisTopicToolsActivity extends ZyBaseTitleActivity {

    private ListView zy_ara_lv_this_topic_tools;
    private ZyAraThisTopicToolsAdapter zyAraThisTopicToolsAdapter;
    public ZyAraTopicToolsControl zyAraTopicToolsControl;
    public String evaluationId;
    public String status;
    /**
     * Starts empty and is replaced by the server's list on success.
     */
    LinkedList<ZyAraTopicToolsBean> zy_ara_list_tools = new LinkedList<>();

    @Override
    protected int onInitLayoutID() {
        return R.layout.zy_ara_activity_this_topic_tools;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        Bundle bundle = getIntent().getExtras();
        // Both values are passed unchanged to the request in getData.
        evaluationId = bundle.getString("evaluationId");
        status = bundle.getString("status");
        this.setBtnBack(  true);
        this.setTitleText(  this.getString(R.string.zy_topic_tool));
        zy_ara_lv_this_topic_tools = (ListView) findViewById(R.id.zy_ara_lv_this_topic_tools);
        zyAraThisTopicToolsAdapter = new ZyAraThisTopicToolsAdapter(this);
        zy_ara_lv_this_topic_tools.setAdapter(zyAraThisTopicToolsAdapter);
    }

    @Override
    protected void onInitData() {
        this.showLoadingDialog( this.getString(R.string.zy_load_data));
        getData();
    }

    public void getData() {
        // Created on first use and reused for later calls.
        if (zyAraTopicToolsControl == null) {
            zyAraTopicToolsControl = new ZyAraTopicToolsControl();
        }
        zyAraTopicToolsControl.getTopicToolsList(evaluationId,status, callBack);
    }


    ResultListInf<ZyAraTopicToolsBean> callBack = new ResultListInf<ZyAraTopicToolsBean>() {
        @Override
        public void getListResult(ResultListBean<ZyAraTopicToolsBean> data) {
            // The dialog is closed before any check, so it goes away on every outcome.
            ZyAraThisTopicToolsActivity.this.cancelLoadingDialog();

            if (data == null) {
                ToastUtil.showToast( ZyAraThisTopicToolsActivity.this, R.string.request_data_error, false);
            } else {
                // Only a null response shows a message; a non-zero code or an empty list leaves
                // the adapter as it was, with no feedback.
                if (data.returnCode == 0 && data.result != null && data.result.size() > 0) {
                    zy_ara_list_tools = data.result;
                    zyAraThisTopicToolsAdapter.setData(zy_ara_list_tools);
                }

            }
        }
    };
}
