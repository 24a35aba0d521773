/*
 * Ara variant of the guidance list screen. It extends the plain base activity, so it has no
 * floating menu and reads the recipient id and child from the intent itself in initView. The
 * presenter and the two list adapters work as in ClapGuidanceListActivity, but the monthly adapter
 * is switched to Ara mode and getIsAra returns true. setData keeps the same rule: a list changes
 * only when its part of the response is non-empty.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.content.Context;
import android.content.Intent;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ZyMonthGuideAdapterMy2;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ZyTodayTrainAdaptermy;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIReport;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.presenter.ClapGuidancePresenter;
import com.xy.ara.data.bean.ZyAraGuidanceListBeanMy;
import com.xy.ara.views.ZyMyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.clap_activity_guidance_list)
public class ClapGuidanceListAraActivity extends ClapBaseActivity implements ClapIReport {


    private ZyMyListView lv_today_train;

    private ZyMyListView lv_month_guide;
    private ZyTodayTrainAdaptermy zyTodayTrainAdapter;
    private ZyMonthGuideAdapterMy2 zyMonthGuideAdapter;

    public String childrenId;

    public int moonAge;

    public List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_today = new ArrayList<>();
    public List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_month = new ArrayList<>();
    ClapGuidancePresenter presenter;
    /**
     * Filled in initView from the same extras the launcher writes; to_uniqid is only stored here.
     */
    protected String to_uniqid;
    protected ClapKid kid;

    /**
     * Same launcher as the non-Ara screen, aimed at this class; NEW_TASK allows a non-activity
     * Context.
     */
    public static void startActivity(Context activity, String to_uniqid, ClapKid kid) {
        Intent intent = new Intent();
        intent.setClass(activity, ClapGuidanceListAraActivity.class);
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
        // Both extras are read before presenter.init, so getID and getMonth can reach kid when the
        // presenter asks for them.
        to_uniqid = getIntent().getStringExtra("to_uniqid_t");
        kid= (ClapKid) getIntent().getSerializableExtra("kid");
        param = getIntent().getStringExtra("param");
        presenter = new ClapGuidancePresenter(this, this);
        presenter.init();

        zyTodayTrainAdapter = new ZyTodayTrainAdaptermy(this, zy_ara_list_today);
        zyMonthGuideAdapter = new ZyMonthGuideAdapterMy2(this, zy_ara_list_month);
        // Only the monthly adapter gets the Ara flag; the daily training adapter is set up as in
        // the non-Ara screen.
        zyMonthGuideAdapter.setIsAra(true);
        lv_today_train.setAdapter(zyTodayTrainAdapter);
        lv_month_guide.setAdapter(zyMonthGuideAdapter);


    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        ZyAraGuidanceListBeanMy data = (ZyAraGuidanceListBeanMy) object;
        if (data != null) {
            // An empty or null part leaves its list as it was; e.g. an empty daily part with 5
            // monthly items changes only the monthly rows.
            if (data.data_daily != null && data.data_daily.size() > 0) {
                zy_ara_list_today.clear();
                zy_ara_list_today.addAll(data.data_daily);
            }
            if (data.data != null && data.data.size() > 0) {
                zy_ara_list_month.clear();
                zy_ara_list_month.addAll(data.data);
            }

            // Both adapters are notified for every non-null response.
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
        // true is what tells the presenter that this is the Ara list.
        return true;
    }

    @Override
    public String getID() {
        return kid.kid;
    }
}
