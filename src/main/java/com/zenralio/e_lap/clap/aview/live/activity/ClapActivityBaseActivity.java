/*
 * Base screen for an activity's detail page. It turns loaded activity data into a bottom-sheet
 * booking dialog and forwards the user's choices to a presenter. setData caches prices and flags
 * from activity_info, then builds the dialog. showDialog later stores a DialogInfo holding the
 * price breakdown, shows the dialog and fills its price rows. The confirm button calls
 * presenter.submit(). The getters return the values this class holds, such as payment type, payer,
 * contact fields, counts, total, coupon and ids; most read activity_info or dialogInfo, so they
 * need setData or showDialog to have run first.
 */
package com.zenralio.e_lap.clap.aview.live.activity;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapaBaseSharectivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIActivityBase;
import com.zenralio.e_lap.clap.bean.ClapActivityData;
import com.zenralio.e_lap.clap.presenter.ClapLiveActivityDataPresenter;

import java.util.List;

/**
 * @desc 类描述：活动详情基类
 */
public class ClapActivityBaseActivity extends ClapaBaseSharectivity implements ClapIActivityBase, RadioGroup.OnCheckedChangeListener {

    /**
     * Built once per setData call through dialog(); null until then, which is why showDialog and
     * onDestroy check it before use.
     */
    protected Dialog mProductStyleDaDialog;


    /**
     * Price fields are filled from activity_info in setData and left protected so subclasses can
     * use them; discount starts at 1 and is not changed in this class.
     */
    protected float price = 0.0f;// 原单价
    protected float adult_price = 0.0f;
    protected float child_price = 0.0f;
    protected float discount = 1f;
    protected float all_price_old = 0.0f;
    protected float all_price = 0.0f;
    private int product_stock;// 库存数量
    protected boolean is_member = false;
    protected boolean is_child = false;

    protected ClapLiveActivityDataPresenter presenter;
    protected ClapActivityData.ActivityInfoBean activity_info;


    /**
     * Payment method code from onCheckedChanged: 1, 2 or 3; it starts at 1, matching the first
     * case there.
     */
    private int type_pay = 1;
    /**
     * Payer code from the second radio group: 1 for rb_he, 0 for rb_me; it starts at 1.
     */
    private int type_pay_who = 1;


    private LinearLayout productStyleMore;
    private TextView tvDialogTitle;
    private TextView tvDialogTime;
    private TextView tvDialogAddress;
    private ImageView ivClose;
    private RelativeLayout rlAdult;
    private TextView tvNumberAdult;
    private TextView tvPriceAdult;
    private RelativeLayout rlChild;
    private TextView tvNumberChild;
    private TextView tvPriceChild;
    private RelativeLayout rlCoupon;
    private TextView tvNumberCoupon;
    private TextView tvPriceCoupon;
    private TextView tvPirc;
    private EditText etDialogName;
    private EditText etDialogPhone;
    private RadioGroup radioGroupPay;
    private RadioGroup radioGroup_who;
    private RadioButton rbZfb;
    private RadioButton rbWx;
    private RadioButton rbUnion;
    private TextView tvSure;
    /**
     * Set only by showDialog; getAdultNumber, getChildNumber, getTotalPrice and getCouponId read
     * it, so they need showDialog to have run.
     */
    private ClapActivityData.DialogInfo dialogInfo;
    private RelativeLayout rl_coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    protected void initView() {
    }


    /**
     * Casts the argument to ClapActivityData, so any other type throws ClassCastException; the
     * dialog is built only after the activity fields are copied because dialog() reads
     * activity_info.
     */
    @Override
    public void setData(Object object) {
        super.setData(object);
        ClapActivityData data = (ClapActivityData) object;
        activity_info = data.activity_info;
        // is_member is true exactly when vip is 0; any other vip value gives false.
        is_member = (activity_info.vip == 0) ? true : false;
        // is_child is true only when prohibited_child is 0.
        is_child = (activity_info.prohibited_child == 0) ? true : false;// 是否允许孩子参加
        product_stock = activity_info.stock;
        price = activity_info.price;

        adult_price = activity_info.adult_price;
        child_price = activity_info.child_price;
        dialog();

    }

    /**
     * Inflates the dialog, caches its child views and registers this activity as the click and
     * check listener, so one onClick and one onCheckedChanged handle every control in it.
     */
    public void dialog() {
        mProductStyleDaDialog = new Dialog(this, R.style.dialog);
        mProductStyleDaDialog.setContentView(R.layout.dialog_product_style_activty);
        // Width fills the screen and height wraps content; together with BOTTOM gravity this makes
        // the dialog sit as a sheet along the bottom edge.
        mProductStyleDaDialog.getWindow().setLayout(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        mProductStyleDaDialog.getWindow().setGravity(Gravity.BOTTOM);
        mProductStyleDaDialog.getWindow().setWindowAnimations(R.style.dialogWindowAnim);
        productStyleMore = (LinearLayout) mProductStyleDaDialog.findViewById(R.id.product_style_more);
        tvDialogTitle = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_dialog_title);
        tvDialogTime = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_dialog_time);
        tvDialogAddress = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_dialog_address);
        ivClose = (ImageView) mProductStyleDaDialog.findViewById(R.id.iv_close);
        ivClose.setOnClickListener(this);
        rl_coupon = (RelativeLayout) mProductStyleDaDialog.findViewById(R.id.rl_coupon);
        rlAdult = (RelativeLayout) mProductStyleDaDialog.findViewById(R.id.rl_adult);
        tvNumberAdult = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_number_adult);
        tvPriceAdult = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_price_adult);
        rlChild = (RelativeLayout) mProductStyleDaDialog.findViewById(R.id.rl_child);
        tvNumberChild = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_number_child);
        tvPriceChild = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_price_child);
        rlCoupon = (RelativeLayout) mProductStyleDaDialog.findViewById(R.id.rl_coupon);
        tvNumberCoupon = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_number_coupon);
        tvPriceCoupon = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_price_coupon);
        tvPirc = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_pirc);
        etDialogName = (EditText) mProductStyleDaDialog.findViewById(R.id.et_dialog_name);
        etDialogPhone = (EditText) mProductStyleDaDialog.findViewById(R.id.et_dialog_phone);
        radioGroupPay = (RadioGroup) mProductStyleDaDialog.findViewById(R.id.radioGroup_pay);
        // Both radio groups share this listener; their button ids differ, so one switch in
        // onCheckedChanged can tell them apart.
        radioGroupPay.setOnCheckedChangeListener(this);
        radioGroup_who = (RadioGroup) mProductStyleDaDialog.findViewById(R.id.radioGroup_who);
        radioGroup_who.setOnCheckedChangeListener(this);
        rbZfb = (RadioButton) mProductStyleDaDialog.findViewById(R.id.rb_zfb);
        rbWx = (RadioButton) mProductStyleDaDialog.findViewById(R.id.rb_wx);
        rbUnion = (RadioButton) mProductStyleDaDialog.findViewById(R.id.rb_union);
        tvSure = (TextView) mProductStyleDaDialog.findViewById(R.id.tv_sure);
        // 监听
        tvSure.setOnClickListener(this);

        // Header text comes from activity_info, so it reflects the data given to the latest
        // setData call.
        tvDialogTitle.setText(activity_info.product_name);// 标题
        tvDialogTime.setText(activity_info.start_time);
        tvDialogAddress.setText(activity_info.activity_address);// 地址

    }


    /**
     * Copies dialogInfo into the dialog's rows: total, adult and child counts with their prices,
     * and coupon name and price.
     */
    private void setPirc() {
        tvPirc.setText("￥" + dialogInfo.all_price);

        // Count and label are joined, e.g. adult 2 shows as "2" followed by the adult price label
        // string.
        tvNumberAdult.setText(dialogInfo.adult + getResources().getString(R.string.clap_activity_adult_price_name));
        tvPriceAdult.setText(dialogInfo.adult_price);

        tvNumberChild.setText(dialogInfo.child + getResources().getString(R.string.clap_activity_child_price_name));
        tvPriceChild.setText(dialogInfo.child_price);

        tvNumberCoupon.setText(dialogInfo.coupon_name);
        tvPriceCoupon.setText(dialogInfo.coupon_price);
        // The coupon row is hidden when received_id is empty, null or "0".
        if ("0".equals(dialogInfo.received_id) || TextUtils.isEmpty(dialogInfo.received_id)) {// 无优惠券
            rl_coupon.setVisibility(View.GONE);
        }
        tvPirc.setText("￥" + dialogInfo.all_price);
    }

    /**
     * Handles the dialog's close and confirm buttons plus the cle and get ids, which the
     * dismissNoDataDialog calls tie to a no-data dialog.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_close:
                if (mProductStyleDaDialog != null) {
                    mProductStyleDaDialog.dismiss();
                }
                break;

            // Cancel closes the no-data dialog and ends the screen.
            case R.id.cle:// 取消
                dismissNoDataDialog();
                finish();
                break;
            // Retry closes the no-data dialog and asks the presenter to load again.
            case R.id.get:// 重新刷新
                dismissNoDataDialog();
                presenter.init();
                break;
            // Confirm hands off to the presenter, which can read the booking inputs through this
            // class's getters.
            case R.id.tv_sure:
                presenter.submit();
                break;
        }
    }


    @Override
    public void setCollection(boolean bt) {
    }

    /**
     * Stores the breakdown before showing, then fills the rows; if dialog() has not run yet, the
     * info is kept but nothing is shown.
     */
    @Override
    public void showDialog(ClapActivityData.DialogInfo act) {
        dialogInfo = act;
        if (mProductStyleDaDialog != null) {
            mProductStyleDaDialog.show();
            setPirc();
        }
    }

    @Override
    public void setViewPage(List<View> viewLists) {
    }

    /**
     * Reads the current text of the dialog's phone field; it needs dialog() to have run.
     */
    @Override
    public String getPhone() {
        return etDialogPhone.getText().toString();
    }

    @Override
    public String getName() {
        return etDialogName.getText().toString();
    }

    /**
     * The dialog is dismissed before super.onDestroy so its window is not left attached to a
     * destroyed activity; the presenter's handler is then removed and the reference cleared.
     */
    @Override
    protected void onDestroy() {
        if (mProductStyleDaDialog != null && mProductStyleDaDialog.isShowing()) {
            mProductStyleDaDialog.dismiss();
        }
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    /**
     * Each checked id updates only one of the two fields, so choosing a payer never resets the
     * payment method and the other way round.
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Ids not listed leave both fields unchanged.
        switch (checkedId) {
            case R.id.rb_zfb:// 支付宝
                type_pay = 1;

                break;
            case R.id.rb_wx:// 微信
                type_pay = 2;
                break;
            case R.id.rb_union:// 银联
                type_pay = 3;
                break;
            // rb_he sets the payer code to 1, the same as its default.
            case R.id.rb_he:// 他人
                type_pay_who = 1;
                break;
            case R.id.rb_me:// 自己
                type_pay_who = 0;
                break;
        }
    }

    @Override
    public int getPayType() {
        return type_pay;
    }

    @Override
    public int getPayTypeWho() {
        return type_pay_who;
    }

    @Override
    public String getActivityId() {
        return activity_info.activity_id;
    }

    @Override
    public int getAdultNumber() {
        return dialogInfo.adult;
    }

    @Override
    public int getChildNumber() {
        return dialogInfo.child;
    }

    /**
     * String concatenation turns all_price into text for the presenter.
     */
    @Override
    public String getTotalPrice() {
        return "" + dialogInfo.all_price;
    }

    @Override
    public String getPackageId() {
        return activity_info.package_id;// 套餐ID
    }

    /**
     * May be "0" or empty when no coupon applies, the same values that hide the coupon row in
     * setPirc.
     */
    @Override
    public String getCouponId() {
        return dialogInfo.received_id;
    }

    @Override
    public int getIsVip() {
        return activity_info.vip;
    }

    /**
     * Returns the same activity_id as getActivityId.
     */
    @Override
    public String getID() {
        return activity_info.activity_id;
    }


}
