/*
 * Shows this month's and next month's toys for the child given by the "childrenId" extra.
 * onInitFindView binds each list to its own ZyThisMonthToyAdapter. onInitData shows a loading
 * dialog and requests the toys once through ZyAraToyListControl. The callback closes the dialog
 * first, then refills the lists in place or shows an error toast.
 */
package com.xy.ara.activities;

import android.os.Bundle;
import android.text.TextUtils;

import com.dalmeto.common.utils.ToastUtil;
import com.xy.ara.R;
import com.xy.ara.adapters.ZyThisMonthToyAdapter;
import com.xy.ara.base.ZyBaseTitleActivity;
import com.xy.ara.data.bean.ZyAraToyListBean;
import com.xy.ara.data.controls.ZyAraToyListControl;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultObjectBean;
import com.xy.ara.views.ZyMyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 玩具列表
 */
public class ZyToyListActivity extends ZyBaseTitleActivity
{
    private ZyMyListView lv_this_month_toy;
    private ZyMyListView lv_next_month_toy;
    // 本月玩具
    public List<ZyAraToyListBean.Now> this_month_toy_list = new ArrayList<>();
    /**
     * Uses the same element type and adapter class as this month's list; it is filled from
     * result.next.
     */
    public List<ZyAraToyListBean.Now> next_month_toy_list = new ArrayList<>();
    private ZyThisMonthToyAdapter zyThisMonthToyAdapter;
    private ZyThisMonthToyAdapter zyNextMonthToyAdapter;
    /**
     * Created lazily in getToy and reused.
     */
    public ZyAraToyListControl zyAraToyListControl;
    String childrenId;

    @Override
    protected int onInitLayoutID() {
        return R.layout.zy_ara_activity_toy_list;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        setBtnBack(true);
        setTitleText("玩具列表");

        childrenId = getIntent().getStringExtra("childrenId");

        lv_this_month_toy = (ZyMyListView) findViewById(R.id.lv_this_month_toy);
        lv_next_month_toy = (ZyMyListView) findViewById(R.id.lv_next_month_toy);

        // The adapters hold these list instances, so the callback clears and refills them instead
        // of replacing them.
        zyThisMonthToyAdapter = new ZyThisMonthToyAdapter(this, this_month_toy_list);
        zyNextMonthToyAdapter = new ZyThisMonthToyAdapter(this, next_month_toy_list);
        lv_this_month_toy.setAdapter(zyThisMonthToyAdapter);
        lv_next_month_toy.setAdapter(zyNextMonthToyAdapter);

    }

    ResultObjectInf<ZyAraToyListBean> toyListCallBack = new ResultObjectInf<ZyAraToyListBean>() {
        @Override
        public void getObjectResult(ResultObjectBean<ZyAraToyListBean> data) {
            //请求放回数据后调用，取消加载提示框
            cancelLoadingDialog();

            if (data == null) {
                ToastUtil.showToast(ZyToyListActivity.this, R.string.request_data_error, false);
            } else {
                //返回状态码为true时
                if (data.returnCode == 0) {
                    // A success code with no result shows the generic error and returns before the
                    // adapters are notified.
                    if (data.result == null) {
                        ToastUtil.showToast(ZyToyListActivity.this, R.string.request_data_error, false);
                        return;
                    }

                    //本月玩具
                    if (data.result.now != null && data.result.now.size() > 0) {
                        this_month_toy_list.clear();
                        this_month_toy_list.addAll(data.result.now);
                    }

                    //下月玩具
                    if (data.result.next != null && data.result.next.size() > 0) {
                        next_month_toy_list.clear();
                        next_month_toy_list.addAll(data.result.next);
                    }


                }

                //错误提示
                else {
                    // Falls back to the generic error text when the server sends no message.
                    if (TextUtils.isEmpty(data.returnMsg)) {
                        ToastUtil.showToast(ZyToyListActivity.this, R.string.request_data_error, false);
                    } else {
                        ToastUtil.showToast(ZyToyListActivity.this, data.returnMsg, false);
                    }
                }

                // Runs for both the success path and the error-code path, but not for null data or
                // a null result.
                zyThisMonthToyAdapter.notifyDataSetChanged();
                zyNextMonthToyAdapter.notifyDataSetChanged();


            }
        }
    };

    @Override
    protected void onInitData() {
        // The dialog is only closed by the callback, so it stays visible until the request
        // answers.
        showLoadingDialog(getString(R.string.zy_load_data));
        getToy();
    }


    public void getToy() {
        if (zyAraToyListControl == null)
            zyAraToyListControl = new ZyAraToyListControl();
        zyAraToyListControl.getToyList(childrenId, toyListCallBack);
    }

}
