/*
 * Shows a child's guidance in two lists, the current one and the next one. onInitFindView reads
 * childrenId and moonAge from the intent and binds each list to its adapter. getGuidanceList then
 * sends both values to ZyAraGuidanceListControl. The shared callback refills the lists in place
 * and notifies both adapters. A fetch runs from onInitData and again on every onResume.
 */
package com.xy.ara.activities;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.dalmeto.common.utils.ToastUtil;
import com.xy.ara.R;
import com.xy.ara.adapters.ZyMonthGuideAdapter;
import com.xy.ara.adapters.ZyTodayTrainAdapter;
import com.xy.ara.base.ZyBaseTitleActivity;
import com.xy.ara.data.bean.ZyAraGuidanceListBean;
import com.xy.ara.data.controls.ZyAraGuidanceListControl;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultObjectBean;
import com.xy.ara.views.ZyMyListView;

import java.util.ArrayList;
import java.util.List;

/**
 * 当月指导
 */
public class ZyGuidanceListActivity extends ZyBaseTitleActivity
{
    private ZyMyListView lv_today_train;
    private ZyMyListView lv_month_guide;
    // 今日训练课程
    public List<ZyAraGuidanceListBean.Now> zy_ara_list_today = new ArrayList<>();
    /**
     * Next-period entries, per the callback's comment; both lists are passed to their adapters by
     * reference, so the callback must mutate them in place rather than assign new lists.
     */
    public List<ZyAraGuidanceListBean.Next> zy_ara_list_month = new ArrayList<>();
    private ZyTodayTrainAdapter zyTodayTrainAdapter;
    private ZyMonthGuideAdapter zyMonthGuideAdapter;
    /**
     * Created lazily on the first fetch and reused for later ones.
     */
    public ZyAraGuidanceListControl zyAraGuidanceListControl;
    public String childrenId;
    /**
     * Defaults to 0 when the intent has no "moonAge" extra.
     */
    public int moonAge;

    @Override
    protected int onInitLayoutID() {
        return R.layout.zy_ara_activity_guidance_list;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        setBtnBack(true);
        setTitleText("指导列表");

        Intent intent = getIntent();
        childrenId = intent.getStringExtra("childrenId");
        moonAge = intent.getIntExtra("moonAge", 0);

        lv_today_train = (ZyMyListView) findViewById(R.id.lv_today_train);
        lv_month_guide = (ZyMyListView) findViewById(R.id.lv_month_guide);
        zyTodayTrainAdapter = new ZyTodayTrainAdapter(this, zy_ara_list_today);
        zyMonthGuideAdapter = new ZyMonthGuideAdapter(this, zy_ara_list_month);
        lv_today_train.setAdapter(zyTodayTrainAdapter);
        lv_month_guide.setAdapter(zyMonthGuideAdapter);
    }

    /**
     * Null data shows the generic error toast; returnCode 0 updates the lists; any other code
     * shows returnMsg or the generic error.
     */
    ResultObjectInf<ZyAraGuidanceListBean> getGuidanceCallBack = new ResultObjectInf<ZyAraGuidanceListBean>() {
        @Override
        public void getObjectResult(ResultObjectBean<ZyAraGuidanceListBean> data) {
            if (data == null) {
                ToastUtil.showToast(ZyGuidanceListActivity.this, R.string.request_data_error, false);
            } else {
                //返回状态码为true时
                if (data.returnCode == 0) {
                    // A success code with a null result changes nothing and shows no message.
                    if (data.result != null) {
                        //本月指导
                        if (data.result.now != null && data.result.now.size() > 0) {
                            zy_ara_list_today.clear();
                            zy_ara_list_today.addAll(data.result.now);
                        }

                        //下月指导
                        if (data.result.next != null && data.result.next.size() > 0) {
                            zy_ara_list_month.clear();
                            zy_ara_list_month.addAll(data.result.next);
                        }

                        // Both adapters are notified whenever result is non-null, even if neither
                        // list changed.
                        zyTodayTrainAdapter.notifyDataSetChanged();
                        zyMonthGuideAdapter.notifyDataSetChanged();
                    }
                }

                //错误提示
                else {
                    if (TextUtils.isEmpty(data.returnMsg)) {
                        ToastUtil.showToast(ZyGuidanceListActivity.this, R.string.request_data_error, false);
                    } else {
                        ToastUtil.showToast(ZyGuidanceListActivity.this, data.returnMsg, false);
                    }
                }

            }
        }
    };

    @Override
    protected void onInitData() {
        getGuidanceList();
    }


    public void getGuidanceList() {
        if (zyAraGuidanceListControl == null) {
            zyAraGuidanceListControl = new ZyAraGuidanceListControl();
        }
        zyAraGuidanceListControl.getGuidanceList(childrenId, moonAge, getGuidanceCallBack);
    }
    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, so the lists refresh when the user returns to this
        // screen.
        getGuidanceList();
    }

}
