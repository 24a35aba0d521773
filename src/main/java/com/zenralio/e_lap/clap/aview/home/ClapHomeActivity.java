/*
 * Places the home fragment in R.id.frame and starts ClapHomePresenter, which returns the children
 * through setBabyList. Each child becomes one plain text row in lv_baby.
 */
package com.zenralio.e_lap.clap.aview.home;

import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapHomeBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapHomeFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIHomeActivity;
import com.zenralio.e_lap.clap.bean.ClapBabyBean;
import com.zenralio.e_lap.clap.presenter.ClapHomePresenter;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * Home reached from the entry screen: hosts the home page fragment and lists the children that
 * ClapHomePresenter fetches, one "name  N个月" row each. getUid (the signed-in id) comes from the
 * base screen.
 */
@ContentView(R.layout.clap_activity_home)
public class ClapHomeActivity extends ClapHomeBaseActivity implements ClapIHomeActivity {

    @ViewInject(R.id.lv_baby)
    ListView lv_baby;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.frame, new ClapHomeFragment())
                .commit();
        // The presenter is not kept in a field, so only the callbacks it holds reach this screen.
        new ClapHomePresenter(this, this).init();
    }

    @Override
    public void setBabyList(List<ClapBabyBean> list) {
        List<String> rows = new ArrayList<>();
        if (list != null) {
            for (ClapBabyBean baby : list) {
                // For example, "Lily" aged 6 gives "Lily  6个月", and a null age leaves "Lily  "
                // with no month.
                rows.add(baby.name + "  " + (baby.moonAge != null ? baby.moonAge + "个月" : ""));
            }
        }
        // A null list still sets an empty adapter, which clears any earlier rows.
        lv_baby.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, rows));
    }
}
