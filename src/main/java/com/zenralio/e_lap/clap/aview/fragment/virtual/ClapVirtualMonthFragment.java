/*
 * Shows a monthly guidance list handed in through the fragment arguments: initView reads a
 * ZyAraGuidanceListBeanMy stored under "report_evaluation", points the two public list fields at
 * its data_daily and data lists, and binds the data list to lv_month_guide through
 * ZyMonthGuideAdapterMy. It needs the views bound by assignViews before initView runs.
 */
package com.zenralio.e_lap.clap.aview.fragment.virtual;

import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ZyMonthGuideAdapterMy;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;
import com.xy.ara.data.bean.ZyAraGuidanceListBeanMy;
import com.xy.ara.views.ZyMyListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.clap_fragment_guidance_list)
public class ClapVirtualMonthFragment extends ClapBaseFragment implements ClapaaaaInterf {

    private ClapaaaPresenter presenter;
    private ZyMyListView lv_today_train, lv_month_guide;
    /**
     * These start as empty lists and are replaced in initView by the bean's own list objects, not
     * copies, so edits made through these fields change the bean's lists.
     */
    public List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_today = new ArrayList<>();
    public List<ZyAraGuidanceListBeanMy.Guidance> zy_ara_list_month = new ArrayList<>();
    private ZyMonthGuideAdapterMy zyMonthGuideAdapter;
    ZyAraGuidanceListBeanMy data_month;

    @Override
    protected void assignViews(View view) {
        lv_today_train = (ZyMyListView) view.findViewById(R.id.lv_today_train);
        lv_month_guide = (ZyMyListView) view.findViewById(R.id.lv_month_guide);
    }

    @Override
    protected void initView() {
        data_month = (ZyAraGuidanceListBeanMy) getArguments().getSerializable("report_evaluation");
        zy_ara_list_today = data_month.data_daily;
        zy_ara_list_month = data_month.data;

        zyMonthGuideAdapter = new ZyMonthGuideAdapterMy(mContext, zy_ara_list_month);
        lv_month_guide.setAdapter(zyMonthGuideAdapter);
    }

}
