/*
 * Shows the toy list passed in the "toy_list" extra through the same toy adapter the evaluation
 * screen uses.
 */
package com.zenralio.e_lap.clap.aview.ara;

import android.os.Bundle;
import android.widget.ListView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ClapVritualToyAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualToy;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 所需道具: the toys of a guide, passed in as the "toy_list" extra.
 */
@ContentView(R.layout.clap_activity_ara_toy)
public class ClapAraToyActivity extends ClapBaseActivity {

    @ViewInject(R.id.listview)
    ListView listview;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTitle() {
        settvTitleText("所需道具");
    }

    @Override
    protected void initView() {
        // Unchecked cast from the Serializable extra; the caller must put an ArrayList of
        // ClapVirtualToy.
        ArrayList<ClapVirtualToy> toyList = (ArrayList<ClapVirtualToy>) getIntent().getSerializableExtra("toy_list");
        listview.setAdapter(new ClapVritualToyAdapter(this, toyList));
    }
}
