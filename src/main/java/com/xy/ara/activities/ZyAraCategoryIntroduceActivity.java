/*
 * Shows the introduction for one category chosen by the integer extra categoryNum: its name, logo,
 * description and name color. Numbers 1 to 7 each map to their own description string, logo image
 * and color. The name comes from arr_moudlue_name at categoryNum - 1 for any value above 0, and a
 * missing or 0 value leaves the layout's defaults.
 */
package com.xy.ara.activities;

import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.ara.R;
import com.xy.ara.base.ZyBaseTitleActivity;

public class ZyAraCategoryIntroduceActivity extends ZyBaseTitleActivity {

    ImageView iv_category_logo;
    TextView tv_category_name;
    TextView tv_describtion;

    /**
     * Category number from the intent; it is 0 when the extra is absent.
     */
    int categoryNum;

    @Override
    protected int onInitLayoutID() {
        return R.layout.activity_category_introduce;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        setTitleText("大项介绍");
        setBtnBack(true);
        if (getIntent() != null) {
            // Read before initView, which depends on it.
            categoryNum = getIntent().getIntExtra("categoryNum", 0);
        }
        initView();
    }

    /**
     * Nothing is loaded here, because all content comes from the intent extra.
     */
    @Override
    protected void onInitData() {

    }

    public void initView() {
        iv_category_logo = (ImageView) findViewById(R.id.iv_category_logo);
        tv_category_name = (TextView) findViewById(R.id.tv_category_name);
        tv_describtion = (TextView) findViewById(R.id.tv_describtion);
        // 设置大项名称
        if (categoryNum > 0) {
            // The array index is categoryNum - 1, so category 1 uses the first entry. This step
            // also runs for values above 7, which the switch below has no case for.
            tv_category_name.setText(getResources().getStringArray(R.array.arr_moudlue_name)[categoryNum - 1]);
        }
        // 设置大项Log图标及大项介绍
        switch (categoryNum) {
            // Each case sets the description text, the logo background and the name color.
            case 1:
                tv_describtion.setText(getResources().getString(R.string.slight_action_describtion));
                iv_category_logo.setBackgroundResource(R.mipmap.ic_category_introduce_slight_action);
                tv_category_name.setTextColor(Color.parseColor("#a467a7"));
                break;
            case 2:
                tv_describtion.setText(getResources().getString(R.string.big_action_describtion));
                iv_category_logo.setBackgroundResource(R.mipmap.ic_category_introduce_big_action);
                tv_category_name.setTextColor(Color.parseColor("#e7437a"));
                break;
            case 3:
                tv_describtion.setText(getResources().getString(R.string.cognition_describtion));
                iv_category_logo.setBackgroundResource(R.mipmap.ic_category_introduce_cognition);
                tv_category_name.setTextColor(Color.parseColor("#b9c23a"));
                break;
            case 4:
                tv_describtion.setText(getResources().getString(R.string.language_describtion));
                iv_category_logo.setBackgroundResource(R.mipmap.ic_category_introduce_language);
                tv_category_name.setTextColor(Color.parseColor("#7fbf80"));
                break;
            case 5:
                tv_describtion.setText(getResources().getString(R.string.social_contact_describtion));
                iv_category_logo.setBackgroundResource(R.mipmap.ic_category_introduce_social_contact);
                tv_category_name.setTextColor(Color.parseColor("#55aeda"));
                break;
            case 6:
                tv_describtion.setText(getResources().getString(R.string.self_help_describtion));
                iv_category_logo.setBackgroundResource(R.mipmap.ic_category_introduce_self_help);
                tv_category_name.setTextColor(Color.parseColor("#7580be"));
                break;
            case 7:
                tv_describtion.setText(getResources().getString(R.string.before_w_describtion));
                iv_category_logo.setBackgroundResource(R.mipmap.ic_category_introduce_befor_w);
                tv_category_name.setTextColor(Color.parseColor("#CE7E6E"));
                break;
            // Any other value keeps the layout's default text, image and color.
            default:
                break;
        }
    }

    /**
     * Both lifecycle overrides only call through to the base class.
     */
    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

}
