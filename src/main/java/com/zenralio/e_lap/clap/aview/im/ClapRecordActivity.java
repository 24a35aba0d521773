/*
 * Searches locally stored chat messages by keyword and lists the matching rows. SearchView calls
 * onSearch with the typed text, which queries ClapWYDButils.readMessage and rebuilds the list from
 * the returned DbModel rows. Tapping a row opens DisplayMessageActivity for that row's "to_uniqid"
 * as a one-to-one session, and clear empties the list.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapRecordAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;
import com.zenralio.e_lap.clap.widget.SearchView;
import com.zenralio.e_lap.wangyi.session.search.DisplayMessageActivity;

import java.util.ArrayList;

import org.xutils.db.table.DbModel;

public class ClapRecordActivity extends ClapBaseActivity implements View.OnClickListener, ClapaaaaInterf, AdapterView.OnItemClickListener, SearchView.SearchViewListener {
    private ClapRecordAdapter adapter;
    private ClapPresenter presenter;
    private ListView myListview;
    /**
     * Rows from the latest search. List positions index into this list, so it must stay the list
     * backing the current adapter.
     */
    private ArrayList<DbModel> dbModels;
    private SearchView mainSearchLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_record_list);
    }

    @Override
    protected void setTitle() {

    }


    @Override
    protected void assignViews() {
        myListview = (ListView) findViewById(R.id.my_listview);
        myListview.setOnItemClickListener(this);
        mainSearchLayout = (SearchView) findViewById(R.id.main_search_layout);
        mainSearchLayout.setSearchViewListener(this);
    }

    @Override
    protected void initView() {
        // The presenter is only used by the retry button in onClick.
        presenter = new ClapaaaPresenter(this, this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Builds an empty one-to-one message whose only payload is the session id from the row's
        // to_uniqid column, with 0 as its time argument, for DisplayMessageActivity to open.
        final IMMessage im = MessageBuilder.createEmptyMessage(dbModels.get(position).getDataMap().get("to_uniqid"), SessionTypeEnum.P2P, 0);
        DisplayMessageActivity.start(ClapRecordActivity.this, im);

    }

    @Override
    public void clear() {
        // Dropping the adapter empties the list, while dbModels keeps the old rows.
        myListview.setAdapter(null);
    }

    /**
     * 按关键字搜索聊天记录
     */
    @Override
    public void onSearch(String text) {
        // On a null result the previously shown adapter is removed.
        dbModels = ClapWYDButils.readMessage(text);
        if (dbModels != null) {
            // A new adapter is built for each search, which keeps positions in line with the
            // dbModels just assigned.
            adapter = new ClapRecordAdapter(ClapRecordActivity.this, dbModels);
            myListview.setAdapter(adapter);
        } else {
            myListview.setAdapter(null);
        }
    }
}
