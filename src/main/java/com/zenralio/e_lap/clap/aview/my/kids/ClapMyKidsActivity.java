/*
 * Hosts one of two kid-list fragments in R.id.frame, chosen by the "is_ara" extra. That extra
 * defaults to true, which selects ClapMyKidsFragment, while false selects ClapMyKidsFragmentMy.
 * When the activity is reused, onNewIntent stores the new intent and runs initView again, so the
 * shown fragment follows the latest extra.
 */
package com.zenralio.e_lap.clap.aview.my.kids;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.base.ClapSlidingIMActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapMyKidsFragment;
import com.zenralio.e_lap.clap.aview.fragment.ClapMyKidsFragmentMy;
import com.zenralio.e_lap.clap.bean.ClapKid;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.clap_activity_base_frame_sliding_im)
public class ClapMyKidsActivity extends ClapSlidingIMActivity {


    public ArrayList<ClapKid> list;
    private boolean isAra=true;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag","onNewINtent执行了");
        // The intent must be stored before initView, because initView reads the extra through
        // getIntent.
        setIntent(intent);
        initView();
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_my_kids_choose));
        setNaviLeftBackOnClickListener();
    }

    @Override
    public void initView() {
        isAra=getIntent().getBooleanExtra("is_ara",true);
        ClapBaseFragment fragment;
        if(isAra) {
            fragment = new ClapMyKidsFragment();
        }else{
            fragment = new ClapMyKidsFragmentMy();
        }
        // replace removes whatever fragment already sits in the frame, so a rerun swaps lists
        // instead of stacking them.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame,fragment).commit();
    }
}
