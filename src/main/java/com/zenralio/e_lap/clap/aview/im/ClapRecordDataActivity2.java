/*
 * Shows every stored message of one chat session as a transcript. It reads the session id from the
 * "to_uniqid" extra and loads the rows with ClapWYDButils.readMessageUid. The list is pinned to
 * the bottom so the latest rows are visible, and the retry button in the no-data dialog runs
 * presenter.init().
 */
package com.zenralio.e_lap.clap.aview.im;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapRecordDataAdapter2;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;

import java.util.ArrayList;

import org.xutils.db.table.DbModel;

/**
 * 单聊详情
 */
public class ClapRecordDataActivity2 extends ClapBaseActivity implements View.OnClickListener, ClapaaaaInterf {
    private ClapRecordDataAdapter2 adapter;
    private ClapPresenter presenter;
    private ListView myListview;
    private String to_uniqiu;
    private ArrayList<DbModel> dbModels;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_record_list);
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_text_mid_record_list));
    }


    @Override
    protected void assignViews() {
        // No item click listener is set, so rows here cannot be tapped.
        myListview = (ListView) findViewById(R.id.my_listview);
    }

    @Override
    protected void initView() {
        to_uniqiu = getIntent().getStringExtra("to_uniqid");
        presenter = new ClapaaaPresenter(this, this);
        // All stored rows for the session are loaded at once, synchronously, inside initView.
        dbModels = ClapWYDButils.readMessageUid(to_uniqiu);
        adapter = new ClapRecordDataAdapter2(this, dbModels);
        myListview.setAdapter(adapter);
        // With ALWAYS_SCROLL the list jumps to its last row whenever the data changes.
        // setStackFromBottom fills from the bottom, so a short list sits at the bottom the way a
        // chat does.
        myListview.setTranscriptMode(ListView.TRANSCRIPT_MODE_ALWAYS_SCROLL);
        myListview.setStackFromBottom(true);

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


}
