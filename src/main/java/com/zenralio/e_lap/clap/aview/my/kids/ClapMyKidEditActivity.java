/*
 * Edits an existing kid. The kid comes in as a serialized ClapKid under the "kid" extra and is
 * used to prefill name, sex, birth date and photo. Row clicks open the photo picker, a sex dialog
 * or the presenter's date picker. Submitting hands the work to ClapMyKidsAddPresenter, which reads
 * the current values through getName, getRealName, getSex, getAge and getPhonePath and writes back
 * through the set methods. After a successful submit, addKidSuccsee opens ClapMyKidsActivity with
 * is_ara false and closes this screen. initData writes into the views found in assignViews, so
 * assignViews must run before initView.
 */
package com.zenralio.e_lap.clap.aview.my.kids;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapPhotoActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyKidsAdd;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyKidsAddPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

public class ClapMyKidEditActivity extends ClapPhotoActivity implements ClapIMyKidsAdd {

    /**
     * Created in initView and released in onDestroy; it handles submit, date selection and reload.
     */
    private ClapMyKidsAddPresenter presenter;

    private RelativeLayout rlHead;
    private ImageView ivHead;
    private RelativeLayout rlName;
    private TextView tvName;
    private RelativeLayout rlRealName;
    private TextView tvRealName;
    private RelativeLayout rlSex;
    private TextView tvSex;
    private RelativeLayout rlAge;
    private TextView tvAge;
    private RelativeLayout rlNext;
    private TextView tvNext;
    /**
     * Taken from the "kid" extra; initData dereferences it, so that extra must be present.
     */
    private ClapKid kid_info;

    private DisplayImageOptions options;
    /**
     * Built once in onCreate and reused: show on the rl_sex click, dismiss after a choice.
     */
    private Dialog dialog_sex;
    private TextView tv_man;
    private TextView tv_woman;


    /**
     * putExtra with a ClapKid pairs with getSerializableExtra in initView under the same "kid"
     * key.
     */
    public static void startActivity(Context context, ClapKid kid_info) {
        Intent intent = new Intent();
        intent.setClass(context, ClapMyKidEditActivity.class);
        intent.putExtra("kid", kid_info);
        context.startActivity(intent);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is set before initSexDialog. The dialog's two options use this activity as
        // their click listener, so their clicks arrive in onClick.
        setContentView(R.layout.clap_activity_my_kid_add);
        initSexDialog();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_my_kids_edit));
        setNaviLeftBackOnClickListener();
    }


    /**
     * Each row gets this activity as its listener, so all row clicks go through the one onClick
     * switch.
     */
    @Override
    protected void assignViews() {
        rlHead = (RelativeLayout) findViewById(R.id.rl_head);
        rlHead.setOnClickListener(this);
        ivHead = (ImageView) findViewById(R.id.iv_head);
        rlName = (RelativeLayout) findViewById(R.id.rl_name);
        rlName.setOnClickListener(this);
        tvName = (TextView) findViewById(R.id.tv_name);
        rlRealName = (RelativeLayout) findViewById(R.id.rl_real_name);
        rlRealName.setOnClickListener(this);
        tvRealName = (TextView) findViewById(R.id.tv_real_name);
        rlSex = (RelativeLayout) findViewById(R.id.rl_sex);
        rlSex.setOnClickListener(this);
        tvSex = (TextView) findViewById(R.id.tv_sex);
        rlAge = (RelativeLayout) findViewById(R.id.rl_age);
        rlAge.setOnClickListener(this);
        tvAge = (TextView) findViewById(R.id.tv_age);

        rlNext = (RelativeLayout) findViewById(R.id.rl_next);
        rlNext.setOnClickListener(this);
        tvNext = (TextView) findViewById(R.id.tv_next);
        // The bottom button's text is replaced with the submit label.
        tvNext.setText(getResources().getString(R.string.clap_title_text_right_submit));

    }

    @Override
    protected void initView() {
        kid_info = (ClapKid) getIntent().getSerializableExtra("kid");
        options = ImageLoaderUtil.getCircleImageOptions();
        presenter = new ClapMyKidsAddPresenter(this, this);
        // options must be set before initData, because initData passes it to the image loader.
        initData();
    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.rl_next:
                presenter.sumbit();
                break;
            case R.id.rl_head:
                showDialog(null, ivHead, "111");
                break;
            case R.id.rl_sex:
                dialog_sex.show();
                break;
            case R.id.rl_age:
                presenter.selectDate();
                break;
            // These ids come from the sex dialog. The label is written as shown, and getSex
            // returns it unchanged.
            case R.id.tv_man:
                setSex("男");
                dialog_sex.dismiss();
                break;
            case R.id.tv_woman:
                setSex("女");
                dialog_sex.dismiss();
                break;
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


    /**
     * Fills name, sex and birth date straight from kid_info and builds the photo URL as
     * UrlBase_img plus icon; the real-name field is not prefilled.
     */
    public void initData() {
        tvName.setText(kid_info.nick_name);
        // The stored value is shown as it is; if it is "0" or "1", getSex maps it to a label when
        // read.
        tvSex.setText(kid_info.sex);
        tvAge.setText(kid_info.birth_date);
        String img = ClapUrlSetting.UrlBase_img + kid_info.icon;
        ImageLoaderUtil.displayImage(img, ivHead, options);
    }

    @Override
    public void setData(Object object) {
        super.setData(object);


    }


    private void initSexDialog() {
        dialog_sex = new Dialog(this, R.style.dialog);
        dialog_sex.setContentView(R.layout.dialog_layout_sex);
        Window dialogWindow_sex = dialog_sex.getWindow();
        dialogWindow_sex.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

        tv_man = (TextView) dialog_sex.findViewById(R.id.tv_man);
        tv_man.setOnClickListener(this);

        tv_woman = (TextView) dialog_sex.findViewById(R.id.tv_woman);
        tv_woman.setOnClickListener(this);

    }

    @Override
    public String getName() {
        return tvName.getText().toString();
    }

    @Override
    public String getRelation() {
        // Always returns null.
        return null;
    }

    @Override
    public String getRealName() {
        return tvRealName.getText().toString();
    }

    @Override
    public String getAge() {
        return tvAge.getText().toString();
    }

    @Override
    public String getSex() {
        // Only the codes "0" and "1" are mapped to labels. Any other value, including the labels setSex
        // writes, is returned as shown.
        String sex = tvSex.getText().toString();
        if ("0".equals(sex)) {
            sex = "女";
        } else if ("1".equals(sex)) {
            sex = "男";
        }
        return sex;
    }

    @Override
    public String getPhonePath() {
        return saveBmpToSd_path;
    }


    @Override
    public void setName(String name) {
        tvName.setText(name);
    }

    @Override
    public void setRealName(String realName) {
        tvRealName.setText(realName);
    }

    @Override
    public void setSex(String sex) {
        tvSex.setText(sex);
    }

    @Override
    public void setAge(String age) {
        tvAge.setText(age);
    }

    /**
     * An empty or null head shows the default drawable. Otherwise ".jpg" is appended, so a head of
     * "k1" loads UrlBase_img + "k1.jpg".
     */
    @Override
    public void setHead(String head) {
        if (TextUtils.isEmpty(head)) {
            ivHead.setImageResource(R.drawable.clap_default_head);
        } else {
            String img_url = ClapUrlSetting.UrlBase_img + head + ".jpg";
            ImageLoader.getInstance().displayImage(img_url, ivHead, options);
        }
    }

    @Override
    public void addKidSuccsee() {
        // With is_ara false, ClapMyKidsActivity shows ClapMyKidsFragmentMy.
        intent = new Intent(this, ClapMyKidsActivity.class);
        intent.putExtra("is_ara",false);
        startActivity(intent);
        mFinish();
    }

}
