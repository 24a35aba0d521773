/*
 * Shows the first-run guide as a swipeable pager of full-screen images, one per entry in pics,
 * with a step indicator that tracks the page. The button row appears only on the last page. Every
 * click first records is_update as true and guidecode as the current app version code, which the
 * splash screen compares on its next launch to skip this guide. The login button then opens login
 * with from_welcome true. The experience button opens home with from_welcome false and finishes.
 */
package com.zenralio.e_lap.clap.aview.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivityT;
import com.zenralio.e_lap.clap.util.ActivityManager;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.ClapStepsViewIndicator;

import java.util.ArrayList;
import java.util.List;

import tormevex.utils.CommonUtil;

public class ClapWelcomeViewPagerActivity extends ClapBaseActivity implements  View.OnClickListener, ViewPager.OnPageChangeListener {

    private List<View> views;
    private ViewPager vp;
    private ClapStepsViewIndicator steps_view_indictor;
    private ClapViewPagerAdapter vpAdapter;

    private Intent intent;

    /**
     * The order and count of these drawables drive the rest of the screen: one page per drawable,
     * the indicator size, and the last index that reveals the buttons.
     */
    private int[] pics = { R.drawable.img_intro_0, R.drawable.img_intro_1,R.drawable.img_intro_2,
                           R.drawable.img_intro_3,R.drawable.img_intro_4 };

    private int currentIndex;

    private ImageButton ibtn_login;
    private ImageButton ibtn_experience;

    private LinearLayout ll_btn;

    boolean isShowAll = false;
    boolean isOnlyShowFifth = false;

    /**
     * Obtained in the field initializer with this activity; the activity then registers itself in
     * onCreate, and setActivityExit registers any activity passed in.
     */
    protected ActivityManager manager =ActivityManager.getActivityManager(ClapWelcomeViewPagerActivity.this);

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_welcome);
        manager.putActivity(ClapWelcomeViewPagerActivity.this);


        views = new ArrayList<>();
        LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.MATCH_PARENT);

        // Each image fills its pager page and is stretched with FIT_XY, so its aspect ratio is not
        // kept.
        for (int i = 0; i < pics.length; i++) {
            ImageView iv = new ImageView(this);
            iv.setLayoutParams(mParams);
            iv.setScaleType(ImageView.ScaleType.FIT_XY);
            iv.setImageResource(pics[i]);
            views.add(iv);
        }

        vp = (ViewPager) findViewById(R.id.viewpager);
        vpAdapter = new ClapViewPagerAdapter(views);
        vp.setAdapter(vpAdapter);
        vp.setOnPageChangeListener(this);

        ibtn_login = (ImageButton) findViewById(R.id.ibtn_login);
        ibtn_login.setOnClickListener(this);
        ibtn_experience = (ImageButton) findViewById(R.id.ibtn_experience);
        ibtn_experience.setOnClickListener(this);

        ll_btn = (LinearLayout) findViewById(R.id.ll_btn);
        // Hidden at start because the first page is not the last one; onPageSelected toggles it
        // after that.
        ll_btn.setVisibility(View.GONE);
        ll_btn.setOnClickListener(this);

        steps_view_indictor = (ClapStepsViewIndicator) findViewById(R.id.steps_view_indictor);
        steps_view_indictor.setStepSize(pics.length);
        steps_view_indictor.setShowALL(true);
    }

    //当前的位置
    private void setCurView(int position) {
        if (position < 0 || position >= pics.length) {
            return;
        }
        vp.setCurrentItem(position);
    }

    @Override
    public void onPageScrollStateChanged(int arg0) {

    }

    @Override
    public void onPageScrolled(int arg0, float arg1, int arg2) {

    }

    @Override
    public void onPageSelected(int arg0) {
        // The pager index is zero-based and the indicator step is one-based: index 4 sets step 5,
        // and because 4 equals pics.length - 1 the buttons show.
        steps_view_indictor.setStep(arg0+1);
        if (arg0 == pics.length - 1) {
            ll_btn.setVisibility(View.VISIBLE);
        } else  {
            ll_btn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // Written before the switch, so a click on the ll_btn container itself, which falls to
        // default, also marks the guide as seen.
        SP.setParam(ClapWelcomeViewPagerActivity.this, "is_update", true);
        SP.setParam(ClapWelcomeViewPagerActivity.this, "guidecode", CommonUtil.getAppVersionCode(ClapWelcomeViewPagerActivity.this));
        switch (v.getId()) {
            case R.id.ibtn_login:
                SP.setParam(this, "from_welcome", true);
                // Unlike the experience branch, this branch does not finish the welcome activity.
                intent = new Intent(ClapWelcomeViewPagerActivity.this, ClapLoginActivityT.class);
                startActivity(intent);
                break;
            case R.id.ibtn_experience:
                SP.setParam(this, "from_welcome", false);
                intent = new Intent(ClapWelcomeViewPagerActivity.this, ClapHamburgerActivity.class);
                startActivity(intent);
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void setActivityExit(Activity atv) {
        manager.putActivity(atv);
    }


}
