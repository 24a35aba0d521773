/*
 * Lists the evaluation history of a child passed in as the "ClapVipDataInfo" extra.
 * ClapVipHistoryListPresenter asks for getID and hands the rows back through setAdapter, which
 * builds the adapter on the first call and swaps its list on later ones. The adapter also gets the
 * child's month and kid id from the same extra.
 */
package com.zenralio.e_lap.clap.aview.ara;

import android.os.Bundle;
import android.widget.ListView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapAraHistoryAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.bean.ClapChileData;
import com.zenralio.e_lap.clap.bean.ClapKidVipPage;
import com.zenralio.e_lap.clap.presenter.ClapVipHistoryListPresenter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 测评记录 of a member's child (the "ClapVipDataInfo" extra): one row per evaluation, each opening
 * its report or its guidance list.
 */
@ContentView(R.layout.clap_activity_ara_history)
public class ClapAraHistoryActivity extends ClapBaseActivity implements ClapIPublicList {

    @ViewInject(R.id.listview)
    ListView listview;

    private ClapVipHistoryListPresenter presenter;
    private ClapChileData.ChileBean chileBean;
    private ClapAraHistoryAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTitle() {
        settvTitleText("测评记录");
    }

    @Override
    protected void initView() {
        // The extra must be present: getID and setAdapter both read this field.
        chileBean = (ClapChileData.ChileBean) getIntent().getSerializableExtra("ClapVipDataInfo");
        presenter = new ClapVipHistoryListPresenter(this, this);
        presenter.init();
    }

    /**
     * The member's user id, which the history is asked for.
     */
    @Override
    public String getID() {
        return chileBean.user_id;
    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // Unchecked cast; the presenter must pass ClapKidVip rows.
        ArrayList<ClapKidVipPage.ClapKidVip> rows = (ArrayList<ClapKidVipPage.ClapKidVip>) list;
        if (adapter == null) {
            adapter = new ClapAraHistoryAdapter(this, rows, chileBean.month, chileBean.kid_uniqid);
            listview.setAdapter(adapter);
        } else {
            adapter.setList(rows);
            adapter.notifyDataSetChanged();
        }
        // The returned value is always null.
        return null;
    }

    @Override
    public void refreshComplete() {
    }

    @Override
    public void loadMoreComplete(boolean isMore) {
    }
}
