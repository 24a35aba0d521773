/*
 * Shows the after-sale request screen for one activity order. It reads the activity passed in the
 * starting intent and fills the order summary, then lets the user pick a problem from a popup list
 * and type a description. ClapOrderAfterSalePresenter is created with this screen as its view and
 * reads the input through getID, getOrderId, getProblem and getEvaluation. It hands the loaded
 * question list back through setData, and the popup only opens once that list has been filled.
 * Submit and reload are left to the presenter, whose handler is cleared on destroy.
 */
package com.zenralio.e_lap.clap.aview.my.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIAPPEvaluationAdd;
import com.zenralio.e_lap.clap.bean.ClapActivityData;
import com.zenralio.e_lap.clap.bean.ClapAppEcalucation;
import com.zenralio.e_lap.clap.presenter.ClapOrderAfterSalePresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

@ContentView(R.layout.clap_activity_my_order_after_sale)
public class ClapMyActivityAfterSaleActivity extends ClapBaseActivity implements ClapIAPPEvaluationAdd, AdapterView.OnItemClickListener{
    @ViewInject(R.id.coordinator_layout)   LinearLayout coordinator_layout;

    /**
     * Set from the intent's activity in initView and returned by getID.
     */
    protected String activity_id;
    @ViewInject(R.id.tv_time_order)        TextView tv_time_order;
    @ViewInject(R.id.tv_order_id)          TextView tv_order_id;
    @ViewInject(R.id.tv_number_adult_order)         TextView tv_number_adult_order;
    @ViewInject(R.id.tv_number_child_order)         TextView tv_number_child_order;
    @ViewInject(R.id.tv_number_coupon)              TextView tv_number_coupon;
    @ViewInject(R.id.tv_price_adult)                TextView tv_price_adult;
    @ViewInject(R.id.tv_price_child)                TextView tv_price_child;
    @ViewInject(R.id.tv_price_coupon)               TextView tv_price_coupon;
    @ViewInject(R.id.tv_pirc_order_describe)        TextView tv_pirc_order_describe;

    @ViewInject(R.id.tv_pirc_order)   TextView tv_pirc_order;
    @ViewInject(R.id.rl_coupon)         RelativeLayout rl_coupon;
    @ViewInject(R.id.rl_child)          RelativeLayout rl_child;
    @ViewInject(R.id.rl_adult)           RelativeLayout rl_adult;

    @ViewInject(R.id.ll_relation)    RelativeLayout ll_relation;
    @ViewInject(R.id.iv_relation)             ImageView iv_relation;
    @ViewInject(R.id.tv_prompt_relation)     TextView tv_prompt_relation;
    @ViewInject(R.id.et_content)             EditText et_content;

    @ViewInject(R.id.tv_next)         TextView tv_next;
    @ViewInject(R.id.rl_next)         RelativeLayout rl_next;
    @ViewInject(R.id.iv_cover)       ImageView iv_cover;

    @ViewInject(R.id.tv_problem)          TextView tv_problem;

    @ViewInject(R.id.view_line)
    View view_line;
    protected ClapActivityData.ActivityInfoBean activity_info;
    protected String order_id;
    private ClapOrderAfterSalePresenter presenter;
    /**
     * Last object passed to setData; its question list becomes the popup's choices.
     */
    ClapAppEcalucation data;
    /**
     * Choices for the problem popup. It starts empty, so tapping the row only shows a refresh
     * toast until setData replaces it.
     */
    private List<String> relation = new ArrayList<>();
    /**
     * Built anew on each tap of the problem row and kept so onItemClick can close it.
     */
    private SpinerPopWindow pop;

    private ClapActivityData.ActivityInfoBean.OrderInfo orderInfo;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a screen destroyed before initView created the presenter; the
        // reference is dropped after its handler is removed.
        if(presenter != null){
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_activity_my_order_sales));
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);
        rl_next.setBackgroundColor(getResources().getColor(R.color.orange_1));
    }

    @Override
    protected void assignViews() {


        tv_pirc_order_describe.setTextColor(getResources().getColor(R.color.text_color));
        tv_pirc_order.setTextColor(getResources().getColor(R.color.text_color));

    }

    @Override
    protected void initView() {
        // The caller has to put the activity under the key activity with orderInfo filled in,
        // since both ids are read from it at once.
        activity_info = (ClapActivityData.ActivityInfoBean) getIntent().getSerializableExtra("activity");
        activity_id = activity_info.activity_id;
        order_id = activity_info.orderInfo.order_id;
        // This screen is passed as both context and view interface; init is also what the reload
        // button and the retry dialog call.
        presenter = new ClapOrderAfterSalePresenter(this,this);
        presenter.init();
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        tv_next.setText("提交");
        setInit();
    }

    public void setInit(){
        if(activity_info != null){
            orderInfo = activity_info.orderInfo;
            tv_order_id.setText(activity_info.orderInfo.order_id);
            tv_time_order.setText(orderInfo.created_time);
            // Replaces the bare id set a few lines above with the prefixed one.
            tv_order_id.setText("订单号："+orderInfo.order_id);
            tv_number_adult_order.setText(orderInfo.activity_adult + "名成人总价");
            // Each row total is count times unit price, e.g. 2 adults at an adult_price of 50 show
            // ￥ followed by the product 100; the child row works the same way.
            tv_price_adult.setText("￥" + orderInfo.activity_adult * activity_info.adult_price);
            tv_number_child_order.setText(orderInfo.activity_child + "名儿童总价");
            tv_price_child.setText("￥"+orderInfo.activity_child * activity_info.child_price);
            // The coupon row only appears when the order has a coupon name; its price goes through
            // DensityUtil.str2flo and is shown with a minus sign.
            if(!TextUtils.isEmpty(orderInfo.coupon_name)){
                rl_coupon.setVisibility(View.VISIBLE);
                tv_number_coupon.setText(orderInfo.coupon_name);
                tv_price_coupon.setText("-￥"+ DensityUtil.str2flo(orderInfo.data_coupon_price));

            }else {
                rl_coupon.setVisibility(View.GONE);
            }
            // The total is the order's own string, not a sum of the rows above.
            tv_pirc_order.setText(orderInfo.order_total_price);

        }
    }



    @Event({R.id.rl_next,R.id.ll_relation})
    private void btnClick(View view){
        switch (view.getId()) {
            case R.id.rl_next:
                // Submission is left to the presenter; getProblem and getEvaluation expose the
                // chosen problem and the typed text.
                presenter.submit();
                break;
            case R.id.ll_relation:
                // The list stays empty until setData runs, so the user is asked to refresh instead
                // of getting an empty popup.
                if(relation != null && relation.size() > 0){
                    // A new popup is built on every tap with this screen as its item listener and
                    // is dropped below iv_cover.
                    pop = new SpinerPopWindow<>(this, relation, this, iv_cover);
                    final int xPos = DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 132);
                    Logger.d(TAG, "xpos =   " + xPos);
                    pop.showAsDropDown(iv_cover);
                }else {
                    ToastUtil.showToast(this,"请先刷新");
                }

                break;
        }
    }

    @Override
    public void onClick(View v) {
        // These are the no-data dialog buttons: cle closes the screen, and get dismisses the
        // dialog and reloads through presenter.init.
        switch (v.getId()) {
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

    @Override
    public String getID() {
        return activity_id;
    }

    @Override
    public String getOrderId() {
        return order_id;
    }

    @Override
    public void  setData(Object object) {
        // The object is cast to ClapAppEcalucation, and its question list replaces the popup
        // choices.
        data = (ClapAppEcalucation) object;
        relation = data.question;
    }

    @Event(R.id.bt_send)
    private void bntClick(View view){
        switch (view.getId()){
            case R.id.bt_send:
                presenter.init();
                break;
        }
    }


    @Override
    public void mFinishResult() {
        mFinish();
    }

    @Override
    public String getEvaluation() {
        return et_content.getText().toString();
    }

    @Override
    public String getProblem() {
        return tv_problem.getText().toString();
    }

    @Override
    public boolean isActivity() {
        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The picked question goes into tv_problem, which getProblem reads, and then the popup is
        // closed.
        tv_problem.setText(relation.get(position));
        pop.dismiss();
    }
}
