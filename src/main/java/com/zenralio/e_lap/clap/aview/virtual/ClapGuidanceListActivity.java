/*
 * Guidance list screen that inherits the floating action menu, so the child and recipient id come
 * from the parent's onCreate. initView starts a ClapGuidancePresenter with this activity as its
 * ClapIReport view, then binds two adapters over a daily training list and a monthly guidance
 * list. setData copies each part of the presenter's response into its list and refreshes both
 * adapters. getIsAra returns false, which separates this screen from ClapGuidanceListAraActivity.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.content.Context;
import android.content.Intent;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ZyMonthGuideAdapterMy2;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ZyTodayTrainAdaptermy;
import com.zenralio.e_lap.clap.aview.interf.ClapIReport;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.presenter.ClapGuidancePresenter;
import com.xy.ara.data.bean.ZyAraGuidanceListBeanMy;
import com.xy.ara.views.ZyMyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.clap_activity_guidance_list)
public class ClapGuidanceListActivity extends ClapFloatingActionButtonActivity implements ClapIReport {


    private ZyMyListView lv_today_train;

    private ZyMyListView lv_month_guide;
    private ZyTodayTrainAdaptermy zyTodayTrainAdapter;
    private ZyMonthGuideAdapterMy2 zyMonthGuideAdapter;

    /**
     * childrenId and moonAge are public.
     */
    public String childrenId;

    public int moonAge;

    public List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_today = new ArrayList<>();
    public List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_month = new ArrayList<>();
    ClapGuidancePresenter presenter;

    /**
     * NEW_TASK allows starting from a non-activity Context such as the v.getContext() the menu
     * buttons pass; the extra keys match what the parent's onCreate reads.
     */
    public static void startActivity(Context activity,String to_uniqid, ClapKid kid) {
        Intent intent = new Intent();
        intent.setClass(activity, ClapGuidanceListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("kid", kid);
        intent.putExtra("to_uniqid_t", to_uniqid);
        activity.startActivity(intent);
    }
    @Override
    protected void setTitle() {
        settvTitleText("指导列表");
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void assignViews() {
        lv_today_train = (ZyMyListView) findViewById(R.id.lv_today_train);
        lv_month_guide = (ZyMyListView) findViewById(R.id.lv_month_guide);
    }

    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        presenter = new ClapGuidancePresenter(this, this);
        presenter.init();

        // The adapters wrap the field lists themselves, so setData changes those lists in place
        // and notifies, never replacing the adapters.
        zyTodayTrainAdapter = new ZyTodayTrainAdaptermy(this, zy_ara_list_today);
        zyMonthGuideAdapter = new ZyMonthGuideAdapterMy2(this, zy_ara_list_month);
        lv_today_train.setAdapter(zyTodayTrainAdapter);
        lv_month_guide.setAdapter(zyMonthGuideAdapter);


    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        ZyAraGuidanceListBeanMy data = (ZyAraGuidanceListBeanMy) object;
        if (data != null) {
            // A list is replaced only when its part of the response is non-empty; for example, 3
            // daily items and an empty monthly part give 3 training rows and leave the monthly
            // rows as they were.
            if (data.data_daily != null && data.data_daily.size() > 0) {
                zy_ara_list_today.clear();
                zy_ara_list_today.addAll(data.data_daily);
            }
            if (data.data != null && data.data.size() > 0) {
                zy_ara_list_month.clear();
                zy_ara_list_month.addAll(data.data);
            }

            // Both adapters are notified whenever a response arrives, even if neither list
            // changed.
            this.zyTodayTrainAdapter.notifyDataSetChanged();
            this.zyMonthGuideAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public String getMonth() {
        // The month goes out as text, e.g. month 18 gives "18".
        return kid.month + "";
    }

    @Override
    public boolean getIsAra() {
        // false marks this as the non-Ara list for the presenter.
        return false;
    }

    @Override
    public String getID() {
        return kid.kid;
    }
}
