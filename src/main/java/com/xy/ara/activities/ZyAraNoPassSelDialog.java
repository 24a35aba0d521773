/*
 * Lists four reasons why a task was not passed and returns the chosen one to the calling screen,
 * then closes. arrReason supplies the visible text and intReason the code sent back; the tapped
 * list position indexes both arrays, so they must keep the same length and order.
 */
package com.xy.ara.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.xy.ara.R;
import com.xy.ara.adapters.ZyAraNoPassSelAdapter;

/**
 * 选择未通过的原因
 */
public class ZyAraNoPassSelDialog extends Activity {

    private ListView mListView;
    private ZyAraNoPassSelAdapter mNoPassSelAdapter;
    private String[] arrReason = new String[]{"宝宝确实能力达不到", "当时不配合", "我不知道该如何引导", "其他"};
    /**
     * Parallel to arrReason: position 0 returns 1, position 3 ("其他") returns 4.
     */
    private int[] intReason = new int[]{1, 2, 3, 4};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zy_ara_nopass_sel_dialog);
        initView();
        initData();
    }

    public void initView() {
        mListView = (ListView) findViewById(R.id.lst_reason);
        mNoPassSelAdapter = new ZyAraNoPassSelAdapter(this);
    }

    public void initData() {
        mNoPassSelAdapter.setData(arrReason);
        mListView.setAdapter(mNoPassSelAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                intent.putExtra("BundleReason", intReason[position]);
                // The caller must check for result code 20000 and read the "BundleReason" int
                // extra.
                setResult(20000, intent);
                finish();
            }
        });
    }
}
