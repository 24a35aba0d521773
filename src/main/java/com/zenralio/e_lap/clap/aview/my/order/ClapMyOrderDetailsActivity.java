/*
 * Shows the details of one order. initView hides the main layout and asks the presenter to load
 * the order. The presenter reads the ids through getID and getOrderId, and setData receives the
 * result, fills the views and reveals the layout. Clicks all come back to this activity: the right
 * text opens after-sale, the order-state text starts payment, the share icon opens the share
 * screen, and a product row may open evaluation. A successful evaluation reloads the order and
 * makes leaving reopen the order list. Contacts returned from a parent list each get a custom IM
 * message.
 */
package com.zenralio.e_lap.clap.aview.my.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapProductOrderDataAdapter;
import com.zenralio.e_lap.clap.aview.Contacts.User;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIOrderData;
import com.zenralio.e_lap.clap.aview.store.evaluation.ClapEvaluationAddActivity;
import com.zenralio.e_lap.clap.bean.ClapOrderDetailsInfo;
import com.zenralio.e_lap.clap.bean.ClapOrderDetailsInfoAll;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.constant.ClapConstInt;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.presenter.ClapMyOrderDetailsPresenter;
import com.zenralio.e_lap.clap.presenter.ClapPayPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapActivityAttachment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.widget.MyListView;

/**
 * ClassName：ClapMyOrderDetailsActivity
 * PackageName：com.zenralio.e_lap.clap.aview.my.order
 * Description: 订单详情
 */
@ContentView(R.layout.clap_activity_my_order_details)
public class ClapMyOrderDetailsActivity extends ClapBaseActivity implements ClapIOrderData,AdapterView.OnItemClickListener {
    /**
     * Used only from the order-state click, to start payment for info.order_id when order_type is
     * 0.
     */
    private ClapPayPresenter presenter_pay;
    /**
     * Created in initView and run again by the no-data retry and after an evaluation; onDestroy
     * detaches its handler and drops it.
     */
    private ClapMyOrderDetailsPresenter presenter;
    @ViewInject(R.id.tv_coupons_all_name)//优惠券名称
            TextView tv_coupons_all_name;
    @ViewInject(R.id.tv_coupons_all_price)//优惠券价格
            TextView tv_coupons_all_price;

    @ViewInject(R.id.ll_order_courier_number)
    LinearLayout ll_order_courier_number;//快递单号
    @ViewInject(R.id.tv_order_courier_number)
    TextView tv_order_courier_number;//快递单号
    /**
     * The order_info of the latest load; it stays null until setData runs, and the order-state,
     * share and row clicks all read it.
     */
    private ClapOrderDetailsInfo info;
    @ViewInject(R.id.rl_courier)
    RelativeLayout rl_courier;//快递价格
    @ViewInject(R.id.tv_courier_price)
    TextView tv_courier_price;//快递价格

    @ViewInject(R.id.ll_all)
    LinearLayout ll_all;
    @ViewInject(R.id.tv_address)
    TextView tv_address;//地址
    @ViewInject(R.id.rl_coupons_all)//优惠
            RelativeLayout rl_coupons_all;

    @ViewInject(R.id.tv_order_id)
    TextView tv_order_id;//订单id
    @ViewInject(R.id.tv_order_time)
    TextView tv_order_time;//订单时间

    @ViewInject(R.id.my_listview)
    MyListView my_listview;//商品列表
    private ClapProductOrderDataAdapter adapter;
    @ViewInject(R.id.tv_order_type)
    TextView tv_order_type;//精选订单分类
    @ViewInject(R.id.tv_order_pay_type)
    TextView tv_order_pay_type;//支付方式
    @ViewInject(R.id.tv_order_state)
    TextView tv_order_state;//订单状态
    @ViewInject(R.id.tv_order_price)
    TextView tv_order_price;//订单总价

    @ViewInject(R.id.tv_activity_time)
    TextView tv_activity_time;//活动开始时间
    @ViewInject(R.id.tv_activity_phone)
    TextView tv_activity_phone;//联系方式
    @ViewInject(R.id.tv_activity_parent)
    TextView tv_activity_parent;//参与家长
    /**
     * The product lines now shown; onItemClick indexes it with the row position, so it must match
     * the adapter's list.
     */
    private ArrayList<ClapProduct> mList;
    @ViewInject(R.id.tv_adult_number)
    TextView tv_adult_number;//成人
    @ViewInject(R.id.tv_child_number)
    TextView tv_child_number;//儿童
    @ViewInject(R.id.ll_activity_number)
    LinearLayout ll_activity_number;//活动属性人数包含布局


    /**
     * The "order_id" and "user_id" extras are read back in initView into param and user_uniqid,
     * which the presenter gets through getOrderId and getID.
     */
    public static void startActivity(Context context, String order_id, String user_uniqid) {
        Intent intent = new Intent();
        intent.setClass(context, ClapMyOrderDetailsActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("user_id", user_uniqid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The null check covers a destroy that happens before initView created the presenter.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_activity_my_order));
        // The back arrow goes through setResult rather than finish, so the isRefresh choice also
        // applies here.
        setNaviLeftBackOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                setResult();
            }
        });

    }
    @Override
    protected void assignViews() {
    }

    @Override
    protected void initView() {
        // Kept hidden until setData makes it visible, so the empty layout does not show while the
        // order loads.
        ll_all.setVisibility(View.GONE);
        param = getIntent().getStringExtra("order_id");
        user_uniqid = getIntent().getStringExtra("user_id");
        presenter = new ClapMyOrderDetailsPresenter(this, this);
        presenter_pay = new ClapPayPresenter(this, this);
        presenter.init();
        tv_order_state.setOnClickListener(this);
        my_listview.setOnItemClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // This listener is attached in setData only for orders with product_type other than 5
            // and order_type other than 0; it passes the order id as "param" with request code 1.
            case R.id.tv_right: {
                Intent intent = new Intent();
                intent.setClass(this, ClapOrderAfterSaleActivity.class);
                intent.putExtra("param", param);
                startActivityForResult(intent, 1);
                break;
            }
            case R.id.tv_order_state:
                // Only order_type 0 sends a pay request; in other states the click does nothing.
                if (info.order_type == 0) {
                    presenter_pay.setMyOrder(info.order_id);
                }
                break;
            // The share icon is wired only for product_type 5. It passes the whole info as the
            // "activity" extra, so the share screen can skip its own load.
            case R.id.iv_right: {
                Intent intent = new Intent();
                intent.setClass(this,ClapMyOrderDetailsShareActivity.class);
                intent.putExtra("activity", info);
                startActivity(intent);
                break;
            }
            //无数据对话框 取消
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            //无数据对话框 获取
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            default:
                break;
        }
    }

    @Override
    public String getID() {
        return user_uniqid;
    }

    @Override
    public String getOrderId() {
        return param;
    }

    String user_uniqid;

    @Override
    public void setData(Object o) {
        ll_all.setVisibility(View.VISIBLE);
        // The cast requires the presenter to deliver a ClapOrderDetailsInfoAll; each section below
        // hides its views when its field is missing.
        ClapOrderDetailsInfoAll infoAll = (ClapOrderDetailsInfoAll) o;
        info = infoAll.order_info;
        tv_order_id.setText("订单号：" + info.order_id);
        // A paid product order offers after-sale (the tv_right case of onClick).
        if (info.product_type != 5 && info.order_type != 0) {
            setTv_rightText(getResources().getString(R.string.clap_activity_my_order_sales));
            setTvRightOnClickListener(this);
        }
        if (info.address != null) {
            tv_address.setText(info.address.add_info);
        } else {
            tv_address.setVisibility(View.GONE);
        }
        //优惠券
        if (info.data_coupon == null || "0".equals(info.data_coupon.data_coupon_price)) {
            rl_coupons_all.setVisibility(View.GONE);
        }
        else{
            tv_coupons_all_name.setText(info.data_coupon.name);
            tv_coupons_all_price.setText("-￥" + DensityUtil.str2flo(info.data_coupon.data_coupon_price));
        }
        //快递费
        if(!TextUtils.isEmpty(info.courier_price)){
            tv_courier_price.setText("￥" + info.courier_price);
        }else{
            rl_courier.setVisibility(View.GONE);
        }
        //活动属性
        if(info.product_type == 5){
            tv_activity_parent.setVisibility(View.VISIBLE);
            tv_activity_parent.setText("活动参与家长：" + info.activity_name);
            tv_activity_phone.setVisibility(View.VISIBLE);
            tv_activity_phone.setText("联系方式：" + info.activity_mobile);
            setIvRight(true, R.drawable.clap_share);
            setIvRightOnClickListener(this);
        if(info.order_type == 0){
            iv_right.setVisibility(View.GONE);
        }else{
            iv_right.setVisibility(View.VISIBLE);
        }
        }
        //快递单号
        if(!TextUtils.isEmpty(info.courier_company)){
            tv_order_courier_number.setText(info.courier_company+"  "+info.courier_single);
            ll_order_courier_number.setVisibility(View.VISIBLE);
        }else{
            ll_order_courier_number.setVisibility(View.GONE);
        }
        //活动
        if (info.activity_adult != null && info.activity_child != null) {
            ll_activity_number.setVisibility(View.VISIBLE);
            //活动开始时间
            tv_activity_time.setText("活动开始时间:" + info.activity_time);
            tv_adult_number.setText("成人 x" + info.activity_adult);
            tv_child_number.setText("儿童 x" + info.activity_child);
            // When both head counts are present, the courier line is shown as well if a courier
            // company is known.
            if (!TextUtils.isEmpty(info.courier_company)) {
                tv_order_courier_number.setText(info.courier_company+"  "+info.courier_single);
                ll_order_courier_number.setVisibility(View.VISIBLE);
            }
        }else{
            ll_activity_number.setVisibility(View.GONE);
        }
        tv_order_pay_type.setText("支付方式：" + info.pay_type_name);
        tv_order_time.setText(info.created_time);
        tv_order_state.setText(info.order_type_name);
        setColor(tv_order_state, info.order_type);
        tv_order_price.setText("￥" + info.order_total_price);
        // The cast assumes order_detail is an ArrayList; when it is null, the adapter keeps its
        // previous list.
        mList = (ArrayList<ClapProduct>) info.order_detail;
        if (mList != null) {
            // The adapter is built once, on the first load; later reloads swap in the new list and
            // notify, so the row listener stays attached.
            if (adapter == null) {
                adapter = new ClapProductOrderDataAdapter(this, mList);
                my_listview.setAdapter(adapter);
                adapter.setOnListener(this);
            } else {
                adapter.setList(mList);
                adapter.notifyDataSetChanged();
            }
        }
    }

    /**
     * 设置状态颜色
     */
    public void setColor(TextView tv_type, int type) {
        // type is used directly as an index into ClapConstant.colors, so every order_type must be
        // a valid index there.
        tv_type.setTextColor(getResources().getColor(ClapConstant.colors[type]));
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Only rows whose is_comment_name equals the evaluation label open the evaluation screen.
        // The order id and the product are passed along, and REQUEST_EVALUATION routes the result
        // back to onActivityResult.
        if("评价产品".equals(mList.get(position).is_comment_name)){
            intent = new Intent(this, ClapEvaluationAddActivity.class);
            intent.putExtra("param",info.order_id);
            intent.putExtra("product",mList.get(position));
            startActivityForResult(intent, ClapConstInt.REQUEST_EVALUATION);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        setResult();
    }

    /**
     * Set once an evaluation returns RESULT_OK; after that, leaving opens the order list with an
     * empty argument instead of only finishing.
     */
    private boolean isRefresh = false;

    public void setResult() {
        super.onBackPressed();
        if (isRefresh)
            ClapMyOrderListActivity.startActivity(this, "");
        else
            finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Each checked User in the returned "parent_list" is sent a custom message built by
            // setMessage from its user_uniqid; a null list sends nothing.
            case ClapConstInt.REQUEST_PARENTS_LIST:
                if (resultCode == RESULT_OK) {
                    @SuppressWarnings("unchecked")
                    ArrayList<User> list1 = (ArrayList<User>) data.getSerializableExtra("parent_list");
                    if (list1 != null) {
                        for (int i = 0; i < list1.size(); i++) {
                            if (list1.get(i).checked)
                                NIMClient.getService(MsgService.class).sendMessage(setMessage(list1.get(i).user_uniqid), false);                 //发送自定义消息
                        }
                    }
                }
                break;
            case ClapConstInt.REQUEST_EVALUATION:
                if (resultCode == RESULT_OK) {
                    // The reload refreshes the rows, so a product that has just been evaluated
                    // picks up its new is_comment_name.
                    isRefresh = true;
                    presenter.init();
                }
                break;
            default:
                break;
        }
    }
    public IMMessage setMessage(String contactId) {
        ClapActivityAttachment attachment = new ClapActivityAttachment();
        // The message is addressed to contactId with the session type from getSessionTypeEnum, and
        // the attachment's describe is used as the message text.
        return MessageBuilder.createCustomMessage(contactId, getSessionTypeEnum(contactId), attachment.describe, attachment);
    }
}
