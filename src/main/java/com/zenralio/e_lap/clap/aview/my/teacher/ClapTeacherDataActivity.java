/*
 * Shows one teacher's profile (name, price, description, comment count, star rating, avatar and an
 * optional certificate image) and leads on to the comment list, the add-comment screen and the
 * unbinding screen. initView reads the intent extras and draws any teacher passed in at once. It
 * then asks ClapTeacherDataPresenter to load, and the result comes back through setData, which
 * replaces the cached teacher and redraws through initTeacher. getID exposes teacher_uniqid, which
 * initView sets before the first presenter.init() call. The is_my extra picks the colours, the
 * more-menu popup and whether the add-comment row shows. A successful return from that screen
 * reloads the page.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapPayGridViewAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapITeacherData;
import com.zenralio.e_lap.clap.aview.interf.ClapIWaitOrder;
import com.zenralio.e_lap.clap.aview.my.teacher.evaluation.ClapTeacherEvaluationAddActivity;
import com.zenralio.e_lap.clap.aview.my.teacher.evaluation.ClapTeacherEvaluationListActivity;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.bean.ClapTeacherData;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapPayPresenter;
import com.zenralio.e_lap.clap.presenter.ClapTeacherDataPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.List;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * Serves as the view for two presenters: ClapTeacherDataPresenter through ClapITeacherData, and
 * ClapPayPresenter through ClapIWaitOrder. Here the pay getters return 1 or null.
 */
public class ClapTeacherDataActivity extends ClapBaseActivity implements View.OnClickListener, ClapITeacherData, ClapIWaitOrder {

    /** 是否是我的老师 */
    private boolean is_my = false;

    private ClapDialogUtils clapDialogUtils;
    private ClapTeacherDataPresenter presenter;
    /** 支付 */
    private ClapPayPresenter presenter_pay;
    private ClapTeacher clapTeacher;
    private List<ClapTeacherData.priceInfo> price;
    private List<ClapTeacherData.CommontListBean> commont_list;
    private String teacher_uniqid;
    /**
     * Latest presenter result; every setData call overwrites it and the teacher taken from it.
     */
    private ClapTeacherData clapTeacherData;
    private int type = 1;
    private int index = 0;
    private int pay_money = 1;
    private ClapPayGridViewAdapter adapter;
    /**
     * Returned by getPayType; nothing in this class changes it from 1.
     */
    private int pay_type = 1;

    /**
     * Full-size certificate inside the rl_img overlay. initTeacher loads the image ahead of time,
     * and a tap on it or on iv_close hides the overlay.
     */
    @ViewInject(R.id.iv_certificate_max)
    ImageView iv_certificate_max;
    @ViewInject(R.id.rl_img)
    RelativeLayout rl_img;
    @ViewInject(R.id.iv_close)
    ImageView iv_close;

    /**
     * Small certificate button. It is shown only while the teacher has a non-empty certificate
     * image path.
     */
    @ViewInject(R.id.iv_certificate)
    ImageView iv_certificate;
    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_introduce)
    TextView tv_introduce;
    @ViewInject(R.id.tv_comment_count)
    TextView tv_comment_count;
    @ViewInject(R.id.ll_no_buy)
    LinearLayout ll_no_buy;
    @ViewInject(R.id.rl_binding)
    RelativeLayout rl_binding;
    @ViewInject(R.id.rl_buy)
    RelativeLayout rl_buy;
    @ViewInject(R.id.rl_evaluation)
    RelativeLayout rl_evaluation;
    @ViewInject(R.id.rating_evaluation)
    RatingBar rating_evaluation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.clap_activity_teacher_data);
        // Must run after setContentView so the @ViewInject fields and the @Event handler bind to
        // the inflated views.
        x.view().inject(this);
        setActivityExit(this);
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_teacher_data));
    }

    @Override
    public void assignViews() {
        // Starts the certificate button hidden; initTeacher shows it again only when a certificate
        // path exists.
        iv_certificate.setVisibility(View.GONE);
    }

    private PopupWindow popwindow_cancle;
    private View popupWindow_view;

    @Override
    protected void initView() {
        // Defaults to false, which gives the blue theme with no menu and no add-comment row.
        is_my = getIntent().getBooleanExtra("is_my", false);
        if (is_my) {
            setIvRight(true, R.drawable.clap_address_more_white);
            setIvRightOnClickListener(this);
            // The more menu: unbinding the teacher (tv_delete).
            popupWindow_view = getLayoutInflater().inflate(R.layout.dialog_pop_teacher_cancle, null, false);
            popupWindow_view.findViewById(R.id.tv_delete).setOnClickListener(this);
            // Focusable popup, so it takes touches while open. With the background drawable set
            // below, an outside touch or back closes it.
            popwindow_cancle = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popwindow_cancle.setOutsideTouchable(true);
            popwindow_cancle.setBackgroundDrawable(new BitmapDrawable());
            popwindow_cancle.setAnimationStyle(R.style.popup_teacher_cancle_tyle);
            setBackColor(R.color.orange_1);
            setTopBarColor(R.color.orange);
            ll_no_buy.setVisibility(View.GONE);
            rl_evaluation.setVisibility(View.VISIBLE);
        } else {
            setBackColor(R.color.blue_1);
            setTopBarColor(R.color.blue);
            ll_no_buy.setVisibility(View.GONE);
            rl_evaluation.setVisibility(View.GONE);
        }
        // Teacher id used for loading, the comment list, the add-comment screen and unbinding. It
        // can be null if the caller did not pass it.
        teacher_uniqid = getIntent().getStringExtra("to_uniqid_t");
        // Optional serialized teacher, which lets the header show before the network result
        // arrives.
        clapTeacher = (ClapTeacher) getIntent().getSerializableExtra("teacher");
        clapDialogUtils = new ClapDialogUtils(this);
        presenter = new ClapTeacherDataPresenter(this, this);
        presenter_pay = new ClapPayPresenter(this, this);
        if (clapTeacher != null) {
            initTeacher();
        }
        // The same call serves the first load, the retry button and the reload after adding a
        // comment.
        presenter.init();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                if (popwindow_cancle != null) {
                    // The menu is shifted 100dp left and 40dp up from the anchor. Only the page of
                    // the teacher's own teacher ("is_my") has it.
                    popwindow_cancle.showAsDropDown(v, -DensityUtil.dip2px(this, 100), -DensityUtil.dip2px(this, 40));
                }
                break;
            case R.id.tv_delete:
                ClapTeacherCancelActivity.startActivity(this, teacher_uniqid);
                popwindow_cancle.dismiss();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            default:
                break;
        }
    }

    @Override
    public void setData(Object bean) {
        // The cast relies on the presenter passing a ClapTeacherData. From here on, clicks such as
        // the certificate and add-comment use the freshly loaded teacher rather than the intent
        // one.
        clapTeacherData = (ClapTeacherData) bean;
        clapTeacher = clapTeacherData.teacher;
        price = clapTeacherData.price;
        commont_list = clapTeacherData.commont_list;
        initTeacher();
    }

    @Override
    public int getPayType() {
        return pay_type;
    }

    @Override
    public String getype() {
        return null;
    }

    /**
     * Overwrites every header field from clapTeacher, so calling it twice (intent teacher, then
     * loaded teacher) leaves only the latest values shown.
     */
    private void initTeacher() {
        if (clapTeacher!=null) {
            tv_name.setText(clapTeacher.real_name);
            // For example, teacher_price 120 is shown as "￥120".
            tv_price.setText("￥" + clapTeacher.teacher_price);
            tv_introduce.setText(clapTeacher.desc);
            // For example, comment_count 5 gives "用户评论(5)".
            tv_comment_count.setText("用户评论(" + clapTeacher.comment_count + ")");
            rating_evaluation.setRating(clapTeacher.star);
            // The icon is a relative path joined to UrlBase_img; for example, icon "a.png" becomes
            // UrlBase_img + "a.png".
            String img = ClapUrlSetting.UrlBase_img + clapTeacher.icon;
            ImageLoaderUtil.displayImage(img, iv_header, options_header);



            // An empty or null path hides the button. Otherwise the full image is loaded into the
            // still-hidden overlay, ready for a tap.
            if (!TextUtils.isEmpty(clapTeacher.teacher_profvle_image)) {
                iv_certificate.setVisibility(View.VISIBLE);
                String img_certificate = ClapUrlSetting.UrlBase_img + clapTeacher.teacher_profvle_image;
                ImageLoaderUtil.displayImage(img_certificate, iv_certificate_max, options);
            } else {
                iv_certificate.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public String getID() {
        // Hands the intent's teacher id to whichever presenter asks for it.
        return teacher_uniqid;
    }

    /**
     * xUtils routes clicks on these ids here. Ids without their own case fall through to default
     * and do nothing.
     */
    @Event({R.id.iv_certificate_max, R.id.iv_close, R.id.iv_certificate, R.id.tv_comment_count, R.id.rl_evaluation, R.id.tv_add ,R.id.rl_buy})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.iv_certificate_max:
            case R.id.iv_close:
                rl_img.setVisibility(View.GONE);
                break;
            case R.id.iv_certificate:
                // Opens the overlay only when a certificate path exists; otherwise it hides both
                // the button and the overlay.
                if (!TextUtils.isEmpty(clapTeacher.teacher_profvle_image)) {
                    rl_img.setVisibility(View.VISIBLE);
                    iv_certificate.setVisibility(View.VISIBLE);
                } else {
                    iv_certificate.setVisibility(View.GONE);
                    rl_img.setVisibility(View.GONE);
                }
                break;
            case R.id.tv_comment_count:
                ClapTeacherEvaluationListActivity.startActivity(this, teacher_uniqid);
                break;
            case R.id.rl_evaluation:
                // Opens the add-comment screen with request code 1, passing the id and the current
                // teacher. onActivityResult reloads on RESULT_OK.
                if (clapTeacher != null) {
                    this.intent = new Intent();
                this.intent.setClass(this, ClapTeacherEvaluationAddActivity.class);
                this.intent.putExtra("param", teacher_uniqid);
                this.intent.putExtra("teacher", clapTeacher);
                startActivityForResult(this.intent, 1);
                }

                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The page reloads only when the launched screen reports success.
        if (resultCode == RESULT_OK) {
            presenter.init();
        }
    }

    @Override
    public ClapPost.OrderData getOrdeer() {
        return null;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Back closes an open certificate overlay first; only a back press with no overlay
            // showing leaves the page through mFinish.
            if (rl_img.isShown()) {
                rl_img.setVisibility(View.GONE);
            } else {
                mFinish();
            }
            return true;
        }
        // Keys other than back go to the default handling.
        return super.onKeyDown(keyCode, event);
    }
}
