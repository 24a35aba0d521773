/*
 * Shows the confirmation screen for an order handed in by startActivity. It lets the user pick
 * courier, payment, invoice type, delivery address and coupons, keeps the displayed total current,
 * and starts submission through ClapWaitOrderPresenter. initView reads the ClapOrderInfo extra,
 * and initInfo copies its lists into fields, fills the courier and both coupon lists, and sets the
 * address. A courier radio change goes through getOrderTotalPrice, while an order-coupon row pick
 * and a per-product coupon popup pick call setPrice directly; setPrice recomputes the sum and
 * refreshes both adapters. getOrdeer assembles the request payload from the current selections and
 * the shown total, so initInfo must have run before it.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapMyCouponsListAdapter2;
import com.zenralio.e_lap.clap.adapter.ClapOrderCouponsAdapter;
import com.zenralio.e_lap.clap.aview.application.ClapMyApplication;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIWaitOrder;
import com.zenralio.e_lap.clap.aview.my.address.ClapAddressListActivity;
import com.zenralio.e_lap.clap.bean.ClapAddressData;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.bean.ClapOrderInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.presenter.ClapWaitOrderPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.SpinerPopWindowCoupons;

import java.util.HashMap;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;
import tormevex.widget.MyListView;

/**
 * One object serves as click listener, radio listener for all three groups and item listener for
 * the per-product coupon popup; onCheckedChanged tells the groups apart only by the checked button
 * id.
 */
@ContentView(R.layout.clap_activity_order_wait)
public class ClapOrderWaitActivity extends ClapBaseActivity implements View.OnClickListener,
        ClapIWaitOrder, RadioGroup.OnCheckedChangeListener, AdapterView.OnItemClickListener {
    private DisplayImageOptions options;
    private List<ClapProduct> product_data;
    private ClapOrderInfo clapOrderInfo;
    /**
     * Fee of the currently chosen courier, written only by getOrderTotalPrice; setPrice adds it to
     * the displayed sum and getOrdeer sends it as text.
     */
    private float courier_price;
    /**
     * order_price plus the courier fee; it is shown only until setPrice replaces the text with the
     * coupon-aware total.
     */
    private double order_total_price;
    private double order_price;
    @ViewInject(R.id.rb_courier1)
    RadioButton rb_courier1;
    @ViewInject(R.id.rb_courier2)
    RadioButton rb_courier2;
    @ViewInject(R.id.tv_price_all)
    TextView tv_price_all;
    @ViewInject(R.id.rb_zfb)
    RadioButton rb_zfb;
    @ViewInject(R.id.rb_wx)
    RadioButton rb_wx;
    @ViewInject(R.id.rb_union)
    RadioButton rb_union;
    @ViewInject(R.id.rb_invoice1)
    RadioButton rb_invoice1;
    @ViewInject(R.id.rb_invoice2)
    RadioButton rb_invoice2;
    @ViewInject(R.id.rb_invoice3)
    RadioButton rb_invoice3;
    @ViewInject(R.id.rb_invoice4)
    RadioButton rb_invoice4;
    @ViewInject(R.id.radioGroup_pay)
    RadioGroup radioGroup_pay;
    @ViewInject(R.id.radioGroup_courier)
    RadioGroup radioGroup_courier;
    @ViewInject(R.id.radioGroup_invoice)
    RadioGroup radioGroup_invoice;
    private ClapAddressData address;
    @ViewInject(R.id.ll_address)
    LinearLayout ll_address;
    @ViewInject(R.id.ll_courier)
    LinearLayout ll_courier;
    @ViewInject(R.id.mylistview)
    MyListView mylistview;
    @ViewInject(R.id.mylistview_discount)
    MyListView mylistview_discount;
    private ClapMyCouponsListAdapter2 adapter;
    private ClapOrderCouponsAdapter adapter_coupons;
    /**
     * Request payload, filled partly by initInfo and setAddress and completed by getOrdeer; while
     * its add_id is empty, both submit paths stop with a toast.
     */
    private ClapPost.OrderData orderOnly;
    /**
     * Request code for the address list; onActivityResult checks only the result code, not this
     * value.
     */
    private final int CHOOSE_ADDRESS_LIST = 0x01;
    private List<ClapOrderInfo.DataCourierBean> data_courier;
    private List<ClapCoupons> data_coupon;
    @ViewInject(R.id.rl_have_address)
    RelativeLayout rl_have_address;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_phone)
    TextView tv_phone;
    @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.tv_address_deta)
    TextView tv_address_deta;
    @ViewInject(R.id.rl_address)
    RelativeLayout rl_address;
    @ViewInject(R.id.tv_address_edit)
    TextView tv_address_edit;
    @ViewInject(R.id.tv_address_info)
    TextView tv_address_info;
    @ViewInject(R.id.et_text)
    EditText et_text;
    @ViewInject(R.id.rl_discount)
    LinearLayout rl_discount;
    /**
     * A value of 0 means no delivery: the courier and address sections are hidden, and setAddress
     * forces add_id "0" and courier 0.
     */
    private int is_logistics;
    @ViewInject(R.id.courier1_money)
    TextView courier1_money;
    @ViewInject(R.id.courier2_money)
    TextView courier2_money;
    @ViewInject(R.id.yes)
    Button yes;
    /**
     * Sent as courier_id; set from a data_courier entry's courier_id, or forced to 0 when there is
     * no logistics.
     */
    private int type_courier = 1;
    /**
     * Sent as pay_type: 1, 2 or 3, following the three payment radio buttons.
     */
    private int type_pay = 1;
    /**
     * Sent as invoice_type: 0 to 3, following the four invoice radio buttons.
     */
    private int type_invoice = 0;
    private float discount_price_all;
    /**
     * Popup listing the coupons of product row index; kept in a field so onItemClick can dismiss
     * it after a pick.
     */
    SpinerPopWindowCoupons pop;
    /**
     * Product position to its chosen coupon: null when the product offers no coupons, otherwise a
     * placeholder with received_id "0" and discount 1.0 until a real coupon is picked.
     */
    HashMap<Integer,ClapCoupons> use;
    /**
     * index is the product row whose coupon popup is open, read back in onItemClick; index_all is
     * the last order-coupon row clicked.
     */
    int index,index_all;
    /**
     * Running total of product prices after coupons, rebuilt from zero by each setPrice call.
     */
    float sum;


    /**
     * Passes the order as the serializable extra "product", which initView reads back with the
     * same key.
     */
    public static void startActivity(Context context, ClapOrderInfo clapOrderInfo) {
        Intent intent = new Intent();
        intent.setClass(context, ClapOrderWaitActivity.class);
        intent.putExtra("product", clapOrderInfo);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the presenter's handler and drops the reference, so nothing is delivered to the
        // destroyed screen.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        // These two views are handled in onClick: one dismisses the no-data dialog and retries
        // presenter.init, the other dismisses it and closes the screen.
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
        settvTitleText(getResources().getString(R.string.clap_title_product_order_wait));
    }

    @Override
    protected void assignViews() {
        super.assignViews();
    }

    @Override
    protected void initView() {
        orderOnly = new ClapPost.OrderData();
        // Read before initInfo, which uses this object for every list and price.
        clapOrderInfo = (ClapOrderInfo) getIntent().getSerializableExtra("product");
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        presenter = new ClapWaitOrderPresenter(this, this);
        setListener();
        initInfo(clapOrderInfo);
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
        yes.setBackgroundColor(getResources().getColor(R.color.blue_1));
    }

    /**
     * The order-coupon list's row click marks exactly one entry of data_coupon as chosen, the same
     * rule as the checkbox case in onClick, then recomputes the total.
     */
    private void setListener() {
        radioGroup_courier.setOnCheckedChangeListener(this);
        radioGroup_pay.setOnCheckedChangeListener(this);
        radioGroup_invoice.setOnCheckedChangeListener(this);
        mylistview_discount.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                for (int i = 0; i < data_coupon.size(); i++) {
                    if (i == position) {
                        data_coupon.get(i).has = true;
                    } else {
                        data_coupon.get(i).has = false;
                    }
                }
                setPrice();
            }
        });
    }

    private void initInfo(ClapOrderInfo clapOrderInfo) {
        is_logistics = clapOrderInfo.is_logistics;
        order_price = clapOrderInfo.order_price;
        address = clapOrderInfo.data_add;
        product_data = clapOrderInfo.car_data;
        data_courier = clapOrderInfo.data_courier;
        // No delivery: getOrderTotalPrice(0) only sets the text here, because the product adapter
        // is not yet created on the first pass.
        if (is_logistics == 0) {
            ll_courier.setVisibility(View.GONE);
            ll_address.setVisibility(View.GONE);
            getOrderTotalPrice(0);
        } else {
            // A non-null courier list is read at index 0, so it is expected to hold at least one
            // entry; the first courier is preselected to match rb_courier1.
            if (data_courier != null) {
                type_courier = data_courier.get(0).courier_id;
                getOrderTotalPrice(data_courier.get(0).courier_price);
                rb_courier1.setText(data_courier.get(0).courier_name);
                courier1_money.setText(data_courier.get(0).courier_price + "");
                // With a single courier, the second radio and its price are hidden, so index 1 is
                // never read in onCheckedChanged.
                if (data_courier.size() > 1) {
                    rb_courier2.setText(data_courier.get(1).courier_name);
                    courier2_money.setText(data_courier.get(1).courier_price + "");
                } else {
                    rb_courier2.setVisibility(View.GONE);
                    courier2_money.setVisibility(View.GONE);
                }
            }
        }
        data_coupon = clapOrderInfo.getData_coupon();
        if (data_coupon != null && data_coupon.size() > 0) {
            // The first order-wide coupon starts chosen, so the opening total already deducts it.
            data_coupon.get(0).has = true;
            rl_discount.setVisibility(View.VISIBLE);
            if (adapter_coupons == null) {
                adapter_coupons = new ClapOrderCouponsAdapter(this, data_coupon,this);
                mylistview_discount.setAdapter(adapter_coupons);
            } else {
                adapter_coupons.setList(data_coupon);
                adapter_coupons.notifyDataSetChanged();
            }
        } else {
            rl_discount.setVisibility(View.GONE);
        }
        if (product_data != null) {
            use = new HashMap<>();
            // A product with coupons gets a placeholder entry, which lets its row offer the popup;
            // setPrice ignores received_id "0" and charges full price.
            for(int i=0;i<product_data.size();i++){
                if(product_data.get(i).coupon==null||product_data.get(i).coupon.size()==0){
                    use.put(i,null);
                }else{
                    ClapCoupons coupons = new ClapCoupons();
                    coupons.name = "选择优惠券";
                    coupons.received_id = "0";
                    coupons.discount_num = (float) 1.0;
                    use.put(i, coupons);
                }
            }

            // The adapter gets the use map and this activity as listener; the checkbox and
            // tv_coupons cases of onClick read a row index from the clicked view's tag.
            if (adapter == null) {
                adapter = new ClapMyCouponsListAdapter2(this, product_data, use);
                mylistview.setAdapter(adapter);
                adapter.setOnListener(this);
            } else {
                adapter.setList(product_data);
            }
            // Runs after use exists, since setPrice reads it for every product.
            setPrice();
            adapter.notifyDataSetChanged();
        }
        // product_id starts as the order's product_num and is replaced by the first product's id
        // when the list is non-empty; only the first product's details are copied.
        orderOnly.attr_id = clapOrderInfo.attr_id;
        orderOnly.cart_id = clapOrderInfo.cart_id;
        orderOnly.product_id = clapOrderInfo.product_num;
        if (product_data != null && product_data.size() > 0) {
            ClapProduct item = product_data.get(0);
            orderOnly.product_id = item.product_id;
            orderOnly.product_type = item.product_type + "";
            orderOnly.product_num = item.product_num + "";
            orderOnly.lease_time = item.lease_time;
            orderOnly.product_color = item.product_color;
            orderOnly.product_price = item.product_price + "";
            orderOnly.product_name = item.product_name;
            orderOnly.product_image = item.product_image;
        }
        // Also fills add_id, which gates submission.
        setAddress(address);
        // take the focus so the EditText does not get it
        rl_address.setFocusable(true);
        rl_address.setFocusableInTouchMode(true);
        rl_address.requestFocus();
    }

    @Override
    public void setData(Object data) {
        super.setData(data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            // The tag holds the order-coupon row; a negative tag is ignored, otherwise that coupon
            // becomes the only chosen one and the total is recomputed.
            case R.id.checkbox:
                index_all = (int) v.getTag();
                if(index_all>-1){
                    for (int i = 0; i < data_coupon.size(); i++) {
                        if (i == index_all) {
                            data_coupon.get(i).has = true;
                        } else {
                            data_coupon.get(i).has = false;
                        }
                    }
                    setPrice();
                }
                break;
            // The tag holds the product row; it is kept in index because the popup pick arrives
            // later in onItemClick, which uses it as the key in use.
            case R.id.tv_coupons:
                index = (int) v.getTag();
                if(index>-1){
                    pop = new SpinerPopWindowCoupons(ClapOrderWaitActivity.this, product_data.get(index).coupon, ClapOrderWaitActivity.this,v);
                    pop.setAnimationStyle(R.style.popup_home_style);
                    pop.showAsDropDown(v);
                }
                break;
        }
    }

    @Event({R.id.yes, R.id.tv_address_edit})
    private void btnClick(View v) {
        switch (v.getId()) {
            case R.id.yes:
                // Submission is refused with a toast until an address id is set; without logistics
                // setAddress has already set it to "0".
                if (TextUtils.isEmpty(orderOnly.add_id))
                    ToastUtil.showToast(this, "请选择地址");
                else
                    presenter.init();
                break;
            case R.id.tv_address_edit:
                ClapAddressListActivity.startActivity(this, CHOOSE_ADDRESS_LIST);
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (checkedId) {
            // Courier choices map to list positions 0 and 1, and the fee change flows through
            // getOrderTotalPrice into setPrice.
            case R.id.rb_courier1:
                type_courier = data_courier.get(0).courier_id;
                getOrderTotalPrice(data_courier.get(0).courier_price);
                break;
            case R.id.rb_courier2:
                type_courier = data_courier.get(1).courier_id;
                getOrderTotalPrice(data_courier.get(1).courier_price);
                break;
            case R.id.rb_zfb:
                type_pay = 1;
                break;
            case R.id.rb_wx:
                type_pay = 2;
                break;
            case R.id.rb_union:
                type_pay = 3;
                break;

            case R.id.rb_invoice1:
                type_invoice = 0;
                break;
            case R.id.rb_invoice2:
                type_invoice = 1;
                break;
            case R.id.rb_invoice3:
                type_invoice = 2;
                break;
            case R.id.rb_invoice4:
                type_invoice = 3;
                break;

        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any OK result is treated as an address pick and its "address" extra replaces the current
        // one.
        if (resultCode == RESULT_OK) {
            address = (ClapAddressData) data.getSerializableExtra("address");
            setAddress(address);
        }
    }

    /**
     * Switches between the prompt row and the filled address row, then records the address id for
     * submission.
     */
    private void setAddress(ClapAddressData item) {
        // A placeholder address whose add_info holds the select prompt shows only that prompt and
        // offers the manage link.
        if (item.add_info.contains("请选择")) {
            tv_address_edit.setText("管理");
            tv_address_info.setText(item.add_info);
            tv_address_info.setVisibility(View.VISIBLE);
            rl_have_address.setVisibility(View.GONE);
        } else {
            tv_address_edit.setText("修改");
            tv_address_info.setVisibility(View.GONE);
            rl_have_address.setVisibility(View.VISIBLE);
            tv_address.setText(item.province + item.city + item.area);
            tv_address_deta.setText(item.address);
            tv_name.setText(item.name);
            tv_phone.setText(item.mobile);
        }
        // Without logistics the address is irrelevant, so add_id becomes "0" to pass the empty
        // check and no courier is sent.
        if (is_logistics == 0) {
            orderOnly.add_id = "0";
            type_courier = 0;
        } else {
            orderOnly.add_id = item.add_id;
        }

    }

    @Override
    public ClapPost.OrderData getOrdeer() {
        if (TextUtils.isEmpty(orderOnly.add_id)) {
            ToastUtil.showToast(this, "请选择地址");
            return null;
        } else {
            orderOnly.cart_id = clapOrderInfo.cart_id;
            orderOnly.courier_id = type_courier;
            orderOnly.courier_price = courier_price + "";
            orderOnly.pay_type = type_pay;

            orderOnly.invoice_type = type_invoice;
            orderOnly.invoice_rise = et_text.getText().toString();

            orderOnly.order_price = clapOrderInfo.order_price;
            // The total is taken from the displayed text, so it carries whatever setPrice last
            // formatted.
            orderOnly.order_total_price = tv_price_all.getText().toString();
            orderOnly.user_uniqid = ClapMyApplication.getUID();
            orderOnly.device_num = ClapMyApplication.getOnlyID();
            orderOnly.coupon = "";
            orderOnly.data_coupon = "";
            // Builds one received_id per product position, joined by commas; with use {0: null, 1:
            // coupon "12", 2: placeholder "0"} the string is "0,12,0".
            String c="";
            for(int i=0;i<use.size();i++){
                if(use.get(i)!=null){
                    c+= use.get(i).received_id;
                }else{
                    c+= "0";
                }
                if(i<use.size()-1){
                    c+=",";
                }
            }
            orderOnly.coupon = c;
            // Sends the received_id of the chosen order-wide coupon; if several were flagged, the
            // last one wins.
            for (int i = 0; i < data_coupon.size(); i++) {
                if (data_coupon.get(i).has)
                    orderOnly.data_coupon = data_coupon.get(i).received_id;
            }
            return orderOnly;
        }
    }

    /**
     * Stores the courier fee that setPrice adds to its sum, and shows the total again: once the
     * products are listed, with their coupons.
     */
    public void getOrderTotalPrice(float price) {
        courier_price = price;
        order_total_price = order_price + price;
        tv_price_all.setText(order_total_price + "");
        // On the first call from initInfo the adapter is still null, so only order_price plus fee
        // is shown.
        if (adapter != null) setPrice();
    }

    /**
     * Recomputes every product's line total and coupon saving, each order coupon's possible saving
     * and the final total, then refreshes both lists.
     */
    public void setPrice() {
        sum = 0;
        // Resets the per-coupon savings, which the loop below accumulates again.
        for (int iii = 0; iii < data_coupon.size(); iii++) {
            data_coupon.get(iii).tv_prict_coupons = 0;
        }
        for (int i = 0; i < product_data.size(); i++) {
            product_data.get(i).tv_prict_all = 0;
            product_data.get(i).tv_prict_coupons = 0;
            // Prices are summed one unit at a time, so a product coupon can cover only its first
            // product_num units.
            for(int s=0;s<product_data.get(i).product_num;s++){
                // A unit is discounted only when a real coupon is chosen for this product
                // (received_id not "0") and the unit index is below that coupon's product_num.
                if(use.get(i)!=null&&!"0".equals(use.get(i).received_id)&&s<use.get(i).product_num){
                    Logger.d("使用优惠券   ",i+"  "+ product_data.get(i).product_price);
                    sum += product_data.get(i).product_price * use.get(i).discount_num;
                    product_data.get(i).tv_prict_coupons += product_data.get(i).product_price * (1 - use.get(i).discount_num);
                    product_data.get(i).tv_prict_all += product_data.get(i).product_price* use.get(i).discount_num;
                }else {
                    Logger.d("不使用优惠券   ",i+"  "+ product_data.get(i).product_price);
                    if(use.get(i)==null||"0".equals(use.get(i).received_id))
                        product_data.get(i).tv_prict_coupons = 0;
                    sum += product_data.get(i).product_price;
                    // Units without a product coupon add to every order coupon's possible saving;
                    // with price 100 and an order discount of 0.9, each such unit adds 10.
                    for(int ii=0;ii<data_coupon.size();ii++){
                        data_coupon.get(ii).tv_prict_coupons += product_data.get(i).product_price * (1 - data_coupon.get(ii).discount_num);
                    }
                    product_data.get(i).tv_prict_all += product_data.get(i).product_price;
                }
            }
        }

        // Only the chosen order coupon's saving is deducted. Example: 3 units at 100 with a 0.8
        // coupon covering 2 give 80+80+100=260, minus 10 for a 0.9 order coupon is 250, plus a 10
        // fee shows 260.
        for(int ii=0;ii<data_coupon.size();ii++){
            if(data_coupon.get(ii).has){
                sum-=data_coupon.get(ii).tv_prict_coupons;
            }
        }

        // The courier fee is added only here, after all coupon deductions.
        tv_price_all.setText(DensityUtil.getDecimal(sum+courier_price));
        adapter.notifyDataSetChanged();
        if(adapter_coupons!=null){
            adapter_coupons.setList(data_coupon);
            adapter_coupons.notifyDataSetChanged();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Stores the popup pick for the product row saved in index, replacing its placeholder,
        // then closes the popup and recomputes.
        use.put(index,product_data.get(index).coupon.get(position));
        pop.dismiss();
        setPrice();
    }
}
