/*
 * Lists the stored messages for one chat session that match one piece of content. It takes the
 * session id and content from the "to_uniqid" and "content" extras, queries
 * ClapWYDButils.readMessage with both, and passes the rows to ClapRecordDataAdapter. Tapping a row
 * opens ClapRecordDataActivity2 with that row's to_uniqid, which shows the whole conversation.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapRecordDataAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;

import java.util.ArrayList;

import org.xutils.db.table.DbModel;

public class ClapRecordDataActivity extends ClapBaseActivity implements View.OnClickListener, ClapaaaaInterf, AdapterView.OnItemClickListener {
    private ClapRecordDataAdapter adapter;
    private ClapPresenter presenter;
    private ListView myListview;
    /**
     * The session id from the "to_uniqid" extra; the name is kept as written.
     */
    private String to_uniqiu;
    private String content;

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
        myListview = (ListView) findViewById(R.id.my_listview);
        myListview.setOnItemClickListener(this);
    }

    @Override
    protected void initView() {
        to_uniqiu = getIntent().getStringExtra("to_uniqid");
        content = getIntent().getStringExtra("content");
        presenter = new ClapaaaPresenter(this, this);
        // The query runs synchronously inside initView, and its result goes straight to the
        // adapter with no null check here.
        dbModels = ClapWYDButils.readMessage(to_uniqiu, content);
        adapter = new ClapRecordDataAdapter(this, dbModels);
        myListview.setAdapter(adapter);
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
                // Retry reruns presenter.init(); the list itself is not queried again.
                presenter.init();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // intent is an inherited field.
        intent = new Intent(this, ClapRecordDataActivity2.class);
        // Uses the row's own to_uniqid column, so the next screen shows the whole session that
        // matched.
        intent.putExtra("to_uniqid", dbModels.get(position).getDataMap().get("to_uniqid"));
        startActivity(intent);

    }
}
