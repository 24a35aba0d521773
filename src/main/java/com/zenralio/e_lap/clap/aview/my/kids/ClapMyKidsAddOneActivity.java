/*
 * Collects the first step of adding a kid: the child's sex, chosen by tapping one of two header
 * images, before moving on to the second step. startActivity passes the is_ara flag, and initView
 * reads it back (true when absent) and keeps the next button disabled. btnClick updates the
 * selection, label colours and sex on each tap, and forwards sex and the flag to
 * ClapMyKidsAddTwoActivity when next is tapped.
 */
package com.zenralio.e_lap.clap.aview.my.kids;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能:帐号绑定学生第一步，选择性别
*/
@ContentView(R.layout.clap_activity_my_kid_add_one)
public class ClapMyKidsAddOneActivity extends ClapBaseActivity {
    /**
     * Null until a header image is tapped, then "1" for the man image or "0" for the girl image;
     * this is the code step two receives.
     */
    public String sex;
    @ViewInject(R.id.iv_header_man)
    ImageView iv_header_man;
    @ViewInject(R.id.iv_header_girl)
    ImageView iv_header_girl;
    @ViewInject(R.id.tv_man)
    TextView tv_man;
    @ViewInject(R.id.tv_girl)
    TextView tv_girl;
    @ViewInject(R.id.tv_next)
    TextView tv_next;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;

    /**
     * Carried unchanged from this screen's intent to step two.
     */
    private boolean isAra = true;

    public static void startActivity(Context activity,Boolean isAra){
        Intent intent=new Intent();
        intent.setClass(activity,ClapMyKidsAddOneActivity.class);
        intent.putExtra("is_ara",isAra);
        activity.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager.putActivity(this);
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_my_kids_add_one));
        setNaviLeftBackOnClickListener();
    }

    @Override
    protected void initView() {
        isAra = getIntent().getBooleanExtra("is_ara",true);
        param = getIntent().getStringExtra("param");
        // The next button starts disabled so step two cannot open before a sex is chosen; either
        // header tap enables it.
        rl_next.setEnabled(false);
        rl_next.setBackgroundResource(R.drawable.clap_selector_bg_color_blue_gary);
    }

    @Event(value={2131755623, 2131755625, 2131755467, 2131755466},type=View.OnClickListener.class)
    private void btnClick(View view){
        switch (view.getId()){
            case R.id.rl_next:
                // Passes the current sex and the is_ara flag to step two.
                ClapMyKidsAddTwoActivity.startActivity(this,sex, isAra);
                break;
            case R.id.iv_header_man:
                // Both images and both labels change together so only one choice looks active;
                // tapping the other image later overwrites sex.
                iv_header_man.setSelected(true);
                iv_header_girl.setSelected(false);
                tv_man.setTextColor(getResources().getColor(R.color.orange_1));
                tv_girl.setTextColor(getResources().getColor(R.color.gray));
                sex="1";
                rl_next.setEnabled(true);
                break;
            case R.id.iv_header_girl:
                iv_header_man .setSelected(false);
                iv_header_girl .setSelected(true);
                tv_man.setTextColor(getResources().getColor(R.color.gray));
                tv_girl.setTextColor(getResources().getColor(R.color.orange_1));
                sex="0";
                rl_next.setEnabled(true);
                break;

        }
    }
}
