/*
 * Shows the details of one coupon: title, discount, expiry, info text, remaining count, background
 * colour and product image. These come from the list that ClapMyCouponsAddPresenter delivers
 * through setAdapter. initView reads the "param" extra, which ClapMyCouponsListActivity fills with
 * a coupon_id, and builds the presenter, which reads the value back via getID. The shown entry is
 * picked by the position field, which stays 0 in this code, so the first list element is
 * displayed. Tapping rl_next opens ClapParentsListActivity with that coupon's id.
 */
package com.zenralio.e_lap.clap.aview.my.coupons;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapMyCouponsListAddAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.imtool.ClapParentsListActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapICouponsList;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyCouponsAddPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;

/**
 * 优惠券详情
 */
@ContentView(R.layout.clap_item_my_couposn_data)
public class ClapMyCouponsDataActivity extends ClapBaseActivity implements View.OnClickListener, ClapICouponsList, SwipeRefreshLayout.OnRefreshListener, AdapterView.OnItemClickListener {
    protected ClapMyCouponsAddPresenter presenter;
    protected ArrayList<ClapCoupons> allList;
    private ClapMyCouponsListAddAdapter productListAdapter;
    String everyone;

    @ViewInject(R.id.ll_content)
    LinearLayout ll_content;


    @ViewInject(R.id.ll_item)
    LinearLayout ll_item;

    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;

    @ViewInject(R.id.iv_icon)
    ImageView iv_icon;
    @ViewInject(R.id.tv_right)
    TextView tv_right;

    @ViewInject(R.id.rl_color)
    RelativeLayout rl_color;

    @ViewInject(R.id.tv_get)
    TextView tv_get;

    @ViewInject(R.id.tv_date)
    TextView tv_date;

    @ViewInject(R.id.tv_text_info)
    TextView tv_text_info;

    @ViewInject(R.id.tv_couposn_title)
    TextView tv_couposn_title;

    @ViewInject(R.id.tv_number)
    TextView tv_number;

    @ViewInject(R.id.tv_discount)
    TextView tv_discount;


    private View headerView;
    private TextView tvName, tvService;
    private ImageView ivHeader;
    private DisplayImageOptions options;

    /**
     * Index into allList of the coupon that is displayed and passed on by rl_next. It is never
     * reassigned here; onItemClick's parameter of the same name shadows it rather than updating
     * it.
     */
    int position = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Replaces the stored intent before initView re-reads param and rebuilds the presenter, so a
     * reused instance loads the coupon of the new intent.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        Log.e("tag", "onNewINtent执行了");
        setIntent(intent);
        initView();
    }

    /**
     * Calls removeHandler and clears the presenter; the null check covers a destroy that happens
     * before initView ran.
     */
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
        settvTitleText("券的细节");
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
    }

    @Override
    protected void assignViews() {
        super.assignViews();

        // rl_next is the only view wired to onClick in this activity.
        rl_next.setOnClickListener(this);
    }


    @Override
    protected void initView() {
        param = getIntent().getStringExtra("param");
        options = ImageLoaderUtil.getCircleImageOptions();

        // When initView runs again from onNewIntent, the old presenter's removeHandler is called
        // before it is replaced.
        if (presenter != null) {
            presenter.removeHandler();
        }
        presenter = new ClapMyCouponsAddPresenter(this, this);
        presenter.init();
    }


    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_next:
                // Guards against a tap before setAdapter has filled allList, or when the list has
                // fewer than position+1 entries; with position 0 and an empty list, nothing is
                // started.
                if (allList == null || position >= allList.size()) {
                    break;
                }
                // Uses the base class's intent field. The coupon_id goes into the same "param"
                // extra name that this screen itself reads.
                intent = new Intent();
                intent.setClass(this, ClapParentsListActivity.class);
                intent.putExtra("param", allList.get(position).coupon_id);
                startActivity(intent);
                break;
            case R.id.cle:
                dismissNoDataDialog();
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
    public String getID() {
        return param;
    }

    @Override
    public void setData(Object object) {

    }

    /**
     * Fills the detail views from allList.get(position). It keeps no adapter, so each call simply
     * overwrites the texts. Expiry and remaining count get fixed prefixes; for example, a
     * quantity_num of 5 gives "剩余：5张". Always returns null.
     */
    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        allList = (ArrayList<ClapCoupons>) list;

        ClapCoupons bean = allList.get(0);

        tv_couposn_title.setText(allList.get(position).name);
        tv_discount.setText(allList.get(position).discount);
        tv_date.setText("有效期：" + allList.get(position).end_time);
        tv_text_info.setText(allList.get(position).info);

        tv_number.setText("剩余：" + allList.get(position).quantity_num + "张");
        // colour holds hex digits without '#'. parseLong with radix 16 runs first, so non-hex text
        // lands in the catch and the background keeps its layout colour. Example: "FF8800" gives
        // Color.parseColor("#FF8800") = 0xFFFF8800, which is opaque. Eight digits starting 8–F
        // fit in a long and are parsed as well.
        if (!TextUtils.isEmpty(allList.get(position).colour)) {
            try {
                long er = Long.parseLong(allList.get(position).colour, 16);
                Logger.d("二进制色号", er+"");
                //设置背景颜色
                int color = Color.parseColor("#" + allList.get(position).colour);
                ll_item.setBackgroundColor(color);
            } catch (Exception e) {
                Logger.d("二进制色号 错误 ","  position=  "+position+"  222  " + allList.get(position).colour);
            }
        }

        // The icon is made visible and the right-hand text hidden on every call, whatever the data
        // holds.
        iv_icon.setVisibility(View.VISIBLE);
        tv_right.setVisibility(View.GONE);
        //设置图片
        String url = ClapUrlSetting.UrlBase_img + allList.get(position).product_image;

        ImageLoaderUtil.displayImage(url, iv_icon, options);

        return null;
    }

    /**
     * Left empty: this screen wires no swipe layout, so there is no spinner to stop.
     */
    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean bt) {

    }


    @Override
    public int getType() {
        return 0;
    }

    @Override
    public String getCouponsId() {
        return null;
    }

    /**
     * Only reached if something calls this listener; assignViews here does not register it with
     * any layout.
     */
    @Override
    public void onRefresh() {
        presenter.refresh();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Logger.d("111111", "position =" + position);
    }
}
