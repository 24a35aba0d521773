/*
 * Shows an activity order in a shareable form and sends it to chosen contacts as IM custom
 * messages. The data arrives in one of two ways: as a serialized ClapOrderDetailsInfo under the
 * "activity" extra, rendered by setInit, or through a presenter load into setData when that extra
 * is absent. The two render paths fill the same views but read different fields: setInit uses
 * address.add_info and the first order_detail entry, while setData uses the top-level add_info,
 * product_name and product_image. Parents picked under REQUEST_PARENTS_LIST each receive a message
 * built from info.
 */
package com.zenralio.e_lap.clap.aview.my.order;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.Contacts.User;
import com.zenralio.e_lap.clap.aview.base.ClapaBaseSharectivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIOrderData;
import com.zenralio.e_lap.clap.bean.ClapOrderDetailsInfo;
import com.zenralio.e_lap.clap.bean.ClapOrderDetailsInfoAll;
import com.zenralio.e_lap.clap.constant.ClapConstInt;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyOrderDetailsSharePresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapActivityOrderAttachment;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * ClassName：ClapMyOrderDetailsShareActivity
 * PackageName：com.zenralio.e_lap.clap.aview.my.order
 * Description:    活动分享页面
 */
@ContentView(R.layout.clap_activity_my_order_details_share)
public class ClapMyOrderDetailsShareActivity extends ClapaBaseSharectivity implements ClapIOrderData {

    /**
     * Set from the extra or by setData. setMessage reads order_id, user_uniqid and the first
     * order_detail entry from it, so it must be filled before any parents are returned.
     */
    ClapOrderDetailsInfo info;

    @ViewInject(R.id.iv_image)
    ImageView iv_image;
    @ViewInject(R.id.tv_activity_title)
    TextView tv_activity_title;
    @ViewInject(R.id.tv_order_price)
    TextView tv_order_price;
    @ViewInject(R.id.tv_address)
    TextView tv_address;

    @ViewInject(R.id.tv_activity_time)
    TextView tv_activity_time;//活动开始时间
    @ViewInject(R.id.tv_activity_phone)
    TextView tv_activity_phone;//联系方式
    @ViewInject(R.id.tv_activity_parent)
    TextView tv_activity_parent;//参与家长

    @ViewInject(R.id.tv_adult_number)
    TextView tv_adult_number;//成人
    @ViewInject(R.id.tv_child_number)
    TextView tv_child_number;//儿童
    @ViewInject(R.id.ll_activity_number)
    LinearLayout ll_activity_number;//活动属性人数包含布局
    @ViewInject(R.id.tv_share)
    TextView tv_share;//分享按钮
    @ViewInject(R.id.ll_top)
    LinearLayout ll_top;

    /**
     * These come from the static starter's extras and are handed to the presenter through
     * getOrderId and getID. The details screen passes only "activity", so in that case both stay
     * null.
     */
    String order_id;
    String user_id;

    /**
     * No "activity" extra is added here, so initView always takes the presenter path for this
     * launch.
     */
    public static void startActivity(Context context, String order_id, String user_uniqid) {
        Intent intent = new Intent();
        intent.setClass(context, ClapMyOrderDetailsShareActivity.class);
        intent.putExtra("order_id", order_id);
        intent.putExtra("user_id", user_uniqid);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Created only when no info arrived in the extra; onDestroy checks for null because the extra
     * path never creates it.
     */
    private ClapMyOrderDetailsSharePresenter presenter;
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(presenter!=null){
            presenter.removeHandler();
            presenter=null;
        }
    }
    @Override
    protected void setTitle() {
        settvTitleText("活动分享");
        setTvRightOnClickListener(this);

    }


    @Override
    protected void assignViews() {
        tv_share.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        info = (ClapOrderDetailsInfo) getIntent().getSerializableExtra("activity");
        order_id = getIntent().getStringExtra("order_id");
        user_id = getIntent().getStringExtra("user_id");
        // A passed-in info is rendered at once; without one, the presenter loads the order by
        // order_id and user_id and calls setData.
        if (info != null){
            setInit(info);
        }else{
            presenter = new ClapMyOrderDetailsSharePresenter(this,this);
            presenter.init();
        }

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_share:
                // The share button hands off to the base class's shareOrder with fixed arguments.
                shareOrder(56,44);
                break;
            default:
                break;
        }
    }

    public void setInit(ClapOrderDetailsInfo info) {
        // info.address must be non-null here, and order_detail must have at least one entry for
        // the title and image below.
        tv_address.setText(info.address.add_info);

            tv_activity_parent.setVisibility(View.VISIBLE);
            tv_activity_parent.setText("活动参与家长："+info.activity_name);
            tv_activity_phone.setVisibility(View.VISIBLE);
            tv_activity_phone.setText("手机号码："+info.activity_mobile);
        ll_activity_number.setVisibility(View.VISIBLE);
        //活动开始时间
        tv_activity_time.setText(DensityUtil.getDate(info.activity_time));
        tv_adult_number.setText("成人 x" + info.activity_adult);
        tv_child_number.setText("儿童 x" + info.activity_child);

        tv_activity_title.setText(info.order_detail.get(0).product_name);
        tv_order_price.setText("￥:" + info.order_total_price);
        // The image URL is ClapUrlSetting.UrlBase_img with the first product's image path
        // appended.
        String img = ClapUrlSetting.UrlBase_img+info.order_detail.get(0).product_image;
        ImageLoaderUtil.displayImage(img, iv_image, options);
    }

    @Override
    public String getOrderId() {
        return order_id;
    }

    @Override
    public void setData(Object o) {
        // With a null result the current info is kept and rendered again; otherwise the loaded
        // order_info replaces it.
        if (o != null) {
            ClapOrderDetailsInfoAll infoAll = (ClapOrderDetailsInfoAll) o;
            info = infoAll.order_info;
        }
        tv_address.setText(info.add_info);
        tv_activity_parent.setVisibility(View.VISIBLE);
        tv_activity_parent.setText("活动参与家长："+info.activity_name);
        tv_activity_phone.setVisibility(View.VISIBLE);
        tv_activity_phone.setText("手机号码："+info.activity_mobile);
        ll_activity_number.setVisibility(View.VISIBLE);
        //活动开始时间
        tv_activity_time.setText(DensityUtil.getDate(info.activity_time));
        tv_adult_number.setText("成人 x" + info.activity_adult);
        tv_child_number.setText("儿童 x" + info.activity_child);

        // This path takes the title and image from top-level fields of info, not from
        // order_detail.
        tv_activity_title.setText(info.product_name);
        tv_order_price.setText("￥:" + info.order_total_price);
        String img = ClapUrlSetting.UrlBase_img+info.product_image;
        ImageLoaderUtil.displayImage(img, iv_image, options);
    }

    @Override
    public String getID() {
        return user_id;
    }

    /**
     * 设置状态颜色
     */
    public void setColor(TextView tv_type, int type) {
        tv_type.setTextColor(getResources().getColor(ClapConstant.colors[type]));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // Each checked User in "parent_list" gets a message from setMessage; a result other
            // than RESULT_OK or a null list sends nothing.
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
            default:
                break;
        }
    }

    /**
     * The attachment carries the order id, the order's user_uniqid, the first product's name after
     * a "门票：" prefix as title, and that product's image path.
     */
    public IMMessage setMessage(String contactId) {
        ClapActivityOrderAttachment attachment = new ClapActivityOrderAttachment();
        attachment.setOrder_id(info.order_id);
        attachment.setUser_uniqid(info.user_uniqid);
        attachment.setTitle("门票：" + info.order_detail.get(0).product_name);
        attachment.setImage(info.order_detail.get(0).product_image);
        return MessageBuilder.createCustomMessage(contactId, getSessionTypeEnum(contactId), attachment.describe, attachment);
    }
}
