/*
 * Shows the order details of an activity the user has already booked, on top of the shared
 * live-activity data screen that this class extends. initView reads the activity and order IDs and
 * the cancel and ownership flags from the Intent, sets up the bottom button, creates the presenter
 * and asks it for the data. The data comes back through setData, which fills the order section
 * through setInit. The bottom button opens the after-sale screen with request code 1, and any
 * RESULT_OK from there closes this screen.
 */
package com.zenralio.e_lap.clap.aview.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.activity.ClapMyActivityAfterSaleActivity;
import com.zenralio.e_lap.clap.bean.ClapActivityData;
import com.zenralio.e_lap.clap.presenter.ClapLiveActivityDataPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_live_data_activity)
public class ClapLiveActivityDataMyActivity extends ClapLiveActivityDataActivity implements AdapterView.OnItemClickListener {


    @ViewInject(R.id.rl_adult)
    RelativeLayout rl_adult;
    @ViewInject(R.id.rl_child)
    RelativeLayout rl_child;
    @ViewInject(R.id.rl_coupon)
    RelativeLayout rl_coupon;
    @ViewInject(R.id.tv_number_adult_order)
    TextView tv_number_adult_order;
    @ViewInject(R.id.tv_price_adult)
    TextView tv_price_adult;
    @ViewInject(R.id.tv_number_child_order)
    TextView tv_number_child_order;
    @ViewInject(R.id.tv_price_child)
    TextView tv_price_child;
    @ViewInject(R.id.tv_number_coupon)
    TextView tv_number_coupon;
    @ViewInject(R.id.tv_price_coupon)
    TextView tv_price_coupon;
    @ViewInject(R.id.tv_pirc_order)
    TextView tv_pirc_order;
    @ViewInject(R.id.tv_buy)
    TextView tv_buy;
    @ViewInject(R.id.tv_time_order)
    TextView tv_time_order;
    @ViewInject(R.id.tv_order_id)
    TextView tv_order_id;
    /**
     * Taken from activity_info in setInit; when it is null, the whole order section is left as
     * laid out.
     */
    private ClapActivityData.ActivityInfoBean.OrderInfo orderInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check makes a repeat call, or a call when initView never created a presenter, a
        // no-op; the reference is dropped after removeHandler.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_activity_data));
        setNaviLeftBackOnClickListener();
        setTopBarColor(R.color.orange);
        setBackColor(R.color.orange_1);
        ll_collection.setVisibility(View.GONE);

    }

    @Override
    protected void assignViews() {
        tv_buy.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        // On this screen the data block is hidden and the buy/cancel button is always shown.
        rl_data.setVisibility(View.GONE);
        tv_buy.setVisibility(View.VISIBLE);
        activity_id = getIntent().getStringExtra("activity_id");
        order_id = getIntent().getStringExtra("order_id");
        String is_cancel = getIntent().getStringExtra("is_cancel");
        // A missing "is_my" extra counts as false, so the button keeps its inherited look and
        // text.
        boolean is_my = getIntent().getBooleanExtra("is_my", false);
        if (is_my) {
            rl_bottom.setVisibility(View.VISIBLE);
            ll_is_buy.setVisibility(View.GONE);
            ll_is_order.setVisibility(View.VISIBLE);
            tv_buy.setBackgroundColor(getResources().getColor(R.color.orange_1));
            tv_buy.setText("退订活动");
        }
        // This check runs after the is_my block, so a cancelled order wins: with is_my true and
        // is_cancel "1", the button ends up gray, reads "已取消" and is disabled.
        if ("1".equals(is_cancel)) {
            tv_buy.setBackgroundColor(getResources().getColor(R.color.gray_1));
            tv_buy.setText("已取消");
            tv_buy.setEnabled(false);
        }
        // The request is sent only after the views are set up; a missing extra gives a null ID for
        // getdataMy.
        presenter = new ClapLiveActivityDataPresenter(ClapLiveActivityDataMyActivity.this,this);
        presenter.getdataMy(activity_id, order_id);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_buy:
                intent = new Intent();
                intent.setClass(ClapLiveActivityDataMyActivity.this, ClapMyActivityAfterSaleActivity.class);
                // activity_info is passed as the "activity" extra; request code 1 is the one
                // onActivityResult answers.
                intent.putExtra("activity", activity_info);
                startActivityForResult(intent, 1);
                break;
            // These two cases close the no-data dialog, then either leave the screen or repeat the
            // same getdataMy request.
            case R.id.cle:
                ClapLiveActivityDataMyActivity.this.dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                ClapLiveActivityDataMyActivity.this.dismissNoDataDialog();
                presenter.getdataMy(activity_id, order_id);
                break;
        }
    }

    @Override
    public void mFinish() {
        super.mFinish();
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The request code is not checked, so RESULT_OK from any started screen closes this one.
        if (resultCode == RESULT_OK) {
            mFinish();
        }
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
        // setInit runs after super.setData and reads activity_info and its orderInfo.
        setInit();

    }

    @Override
    public void setInit() {
        orderInfo = activity_info.orderInfo;
        if (orderInfo != null) {
            tv_time_order.setText(orderInfo.created_time);
            tv_order_id.setText("订单号：" + orderInfo.order_id);
            tv_number_adult_order.setText(orderInfo.activity_adult + getResources().getString(R.string.clap_activity_adult_price_name));
            // The product is computed before the string join, because * binds tighter than +; for
            // integer values, 2 adults at 50 give "￥100", not "￥250".
            tv_price_adult.setText("￥" + orderInfo.activity_adult * activity_info.adult_price);
            tv_number_child_order.setText(orderInfo.activity_child + getResources().getString(R.string.clap_activity_child_price_name));
            tv_price_child.setText("￥" + orderInfo.activity_child * activity_info.child_price);
            // TextUtils.isEmpty treats null and "" alike, so either one hides the coupon row.
            if (!TextUtils.isEmpty(orderInfo.coupon_name)) {
                rl_coupon.setVisibility(View.VISIBLE);
                tv_number_coupon.setText(orderInfo.coupon_name);
                // The coupon amount string goes through DensityUtil.str2flo and is shown with a
                // leading minus sign.
                tv_price_coupon.setText("-￥" + DensityUtil.str2flo(orderInfo.data_coupon_price));
            } else {
                rl_coupon.setVisibility(View.GONE);
            }
            // The total is the order's own string, shown as is and not rebuilt from the line
            // prices above.
            tv_pirc_order.setText(orderInfo.order_total_price);
            // 设置底部悬浮按钮
            if ("1".equals(activity_info.is_updated)) {// 是否有资料更新
                // This overrides the rl_bottom visibility set in initView: when is_updated is not
                // "1", the bar is hidden even though is_my showed it.
                rl_bottom.setVisibility(View.VISIBLE);
                tv_bottom_play.setBackgroundColor(getResources().getColor(R.color.red_1));
                tv_bottom_play.setText(activity_info.updated_title);
            } else {
                rl_bottom.setVisibility(View.GONE);
            }

        }

    }

}
