/*
 * Base activity that reads a recipient id ("to_uniqid_t") and a child ("kid") from the intent and
 * adds a circular floating action menu with four sub-buttons. onCreate stores both extras in
 * protected fields before building the menu, and subclasses read the same fields. The conclusion,
 * guidance list and question buttons open their screens through each target's static startActivity
 * with the id and child, while the chat button passes only the id. A state listener rotates the
 * main icon to 45 degrees when the menu opens and back to 0 when it closes, and onPause sets it
 * upright again.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.oguzdev.circularfloatingactionmenu.library.FloatingActionButton;
import com.oguzdev.circularfloatingactionmenu.library.FloatingActionMenu;
import com.oguzdev.circularfloatingactionmenu.library.SubActionButton;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.im.ClapWYChatActivity;
import com.zenralio.e_lap.clap.bean.ClapKid;

import tormevex.utils.Logger;

public class ClapFloatingActionButtonActivity extends ClapBaseActivity {


    /**
     * Icon inside the main button; the menu listener and onPause rotate it, and it is null until
     * initActionButton runs.
     */
    ImageView fabIconNew;
    protected String to_uniqid;
    protected ClapKid kid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both values are read at click time by the sub-button listeners, so they need no refresh
        // after the menu is built.
        to_uniqid = getIntent().getStringExtra("to_uniqid_t");
        kid= (ClapKid) getIntent().getSerializableExtra("kid");
        initActionButton();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Snaps the icon to 0 and animates to 0, so it is upright when the activity returns,
        // whatever state the menu was left in.
        if (fabIconNew != null) {
            fabIconNew.setRotation(0);
            PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 0f);
            ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(fabIconNew, pvhR);
            animation.start();
        }
    }

    protected void initActionButton() {
        fabIconNew = new ImageView(this);
        fabIconNew.setImageDrawable(getResources().getDrawable(R.drawable.circular_menu_add_whith));

        // Both sizes come from dimension resources; the margin is applied on all four sides of the
        // icon inside the main button.
        int redActionButtonSize = getResources().getDimensionPixelSize(R.dimen.red_action_button_size);
        int redActionButtonContentMargin = getResources().getDimensionPixelSize(R.dimen.red_action_button_content_size);
        FloatingActionButton.LayoutParams
                fabIconStarParams = new FloatingActionButton.LayoutParams(redActionButtonSize, redActionButtonSize);
        fabIconStarParams.setMargins(redActionButtonContentMargin,
                redActionButtonContentMargin,
                redActionButtonContentMargin,
                redActionButtonContentMargin);
        FloatingActionButton rightButton = new FloatingActionButton.Builder(this).setContentView(fabIconNew)
                .setBackgroundDrawable(R.drawable.clap_point_orange_2)
                .setLayoutParams(fabIconStarParams)
                .build();
        // One builder serves all four sub-buttons: each setContentView and build call keeps the
        // same background and layout params, and only the icon changes.
        SubActionButton.Builder rLSubBuilder = new SubActionButton.Builder(this);
        rLSubBuilder.setBackgroundDrawable(getResources().getDrawable(R.drawable.clap_point_orange_1));
        int blueSubActionButtonSize = getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_size);
        int blueSubActionButtonContentMargin = getResources().getDimensionPixelSize(R.dimen.blue_sub_action_button_content_margin);
        FrameLayout.LayoutParams blueContentParams = new FrameLayout.LayoutParams(blueSubActionButtonSize, blueSubActionButtonSize);
        blueContentParams.setMargins(blueSubActionButtonContentMargin,
                blueSubActionButtonContentMargin,
                blueSubActionButtonContentMargin,
                blueSubActionButtonContentMargin);
        rLSubBuilder.setLayoutParams(blueContentParams);
        ImageView rlIcon1 = new ImageView(this);
        ImageView rlIcon2 = new ImageView(this);
        ImageView rlIcon3 = new ImageView(this);
        ImageView rlIcon4 = new ImageView(this);
        rlIcon1.setImageDrawable(getResources().getDrawable(R.drawable.circular_menu_history));
        rlIcon2.setImageDrawable(getResources().getDrawable(R.drawable.circular_menu_guide));
        rlIcon3.setImageDrawable(getResources().getDrawable(R.drawable.circular_menu_topic));
        rlIcon4.setImageDrawable(getResources().getDrawable(R.drawable.circular_menu_121));
        // Opens the evaluation conclusion screen for this recipient and child.
        SubActionButton button1 = rLSubBuilder.setContentView(rlIcon1).build();
        button1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClapEvaluationConclusionActivity.startActivity(v.getContext(),to_uniqid,kid);
            }
        });
        // Opens the guidance list for this recipient and child.
        SubActionButton button2 = rLSubBuilder.setContentView(rlIcon2).build();
        button2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClapGuidanceListActivity.startActivity(v.getContext(),to_uniqid,kid);
            }
        });
        // Opens the evaluation question screen for this recipient and child.
        SubActionButton button3 = rLSubBuilder.setContentView(rlIcon3).build();
        button3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ClapEvaluationQuestionActivity.startActivity(v.getContext(),to_uniqid,kid);
            }
        });
        SubActionButton button4 = rLSubBuilder.setContentView(rlIcon4).build();
        button4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The chat screen gets only the recipient id, under the same "to_uniqid_t" key
                // this class reads; the intent is assigned to a field rather than a local.
                intent = new Intent(ClapFloatingActionButtonActivity. this, ClapWYChatActivity.class);
                intent.putExtra("to_uniqid_t", to_uniqid);
                startActivity(intent);
            }
        });

        // Sub-buttons are added in this order, which sets their order around the main button.
        FloatingActionMenu rightLowerMenu = new FloatingActionMenu.Builder(this)
                .addSubActionView(button1)
                .addSubActionView(button2)
                .addSubActionView(button3)
                .addSubActionView(button4)
                .attachTo(rightButton)
                .build();


        // Each handler first sets the start angle, so the animation always runs fully between 0
        // and 45 degrees even if the previous one was cut short.
        rightLowerMenu.setStateChangeListener(new FloatingActionMenu.MenuStateChangeListener() {
            @Override
            public void onMenuOpened(FloatingActionMenu menu) {
                // Rotate the main icon from 0 to 45 degrees
                fabIconNew.setRotation(0);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 45f);
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(fabIconNew, pvhR);
                animation.start();
            }

            @Override
            public void onMenuClosed(FloatingActionMenu menu) {
                // Rotate the main icon from 45 back to 0 degrees
                fabIconNew.setRotation(45);
                PropertyValuesHolder pvhR = PropertyValuesHolder.ofFloat(View.ROTATION, 0f);
                ObjectAnimator animation = ObjectAnimator.ofPropertyValuesHolder(fabIconNew, pvhR);
                animation.start();
            }
        });
    }

    public class ActionViewClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Logs a fixed debug message and does nothing else.
            Logger.d("ddddd", "dddasfdad");
        }
    }

}
