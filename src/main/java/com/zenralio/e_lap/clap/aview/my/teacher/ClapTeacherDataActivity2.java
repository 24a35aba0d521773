/*
 * Hosts a ClapMyKidsFragment in the frame container of the layout named by @ContentView, under the
 * teacher-data title with a left back action. onNewIntent stores a re-delivered intent with
 * setIntent, so later getIntent calls return the new one rather than the launch intent.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.fragment.ClapMyKidsFragment;
import com.zenralio.e_lap.clap.bean.ClapKid;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.clap_activity_base_frame)
public class ClapTeacherDataActivity2 extends ClapBaseActivity {
    public ArrayList<ClapKid> list;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag", "onNewINtent执行了");
        setIntent(intent);
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_teacher_data));
        setNaviLeftBackOnClickListener();
    }


    @Override
    public void initView() {
        ClapMyKidsFragment modifyMailFragment=new ClapMyKidsFragment();
        // replace swaps out any fragment already in the frame, so the frame holds a single
        // ClapMyKidsFragment after each call.
        getSupportFragmentManager().beginTransaction().replace(R.id.frame,modifyMailFragment).commit();
    }
}
