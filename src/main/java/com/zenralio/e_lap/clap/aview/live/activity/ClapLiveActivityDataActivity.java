/*
 * Shows the detail page of one bookable activity and lets the user pick adult and child counts and
 * a coupon, then confirm, share or send the activity as a chat message. initView reads the
 * activity id from the intent and starts the presenter. The presenter's result arrives in setData,
 * which copies the prices, discount and limits into fields and fills the views through setInit.
 * Count buttons and coupon picks change those fields, and each change goes through setPirc to
 * redraw every price. The confirm button copies the shown texts into dialogInfo, while send and
 * onActivityResult build custom NIM messages through setMessage.
 */
package com.zenralio.e_lap.clap.aview.live.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.Contacts.User;
import com.zenralio.e_lap.clap.aview.imtool.ClapParentsListActivity;
import com.zenralio.e_lap.clap.aview.store.ClapStoreHomeActivity;
import com.zenralio.e_lap.clap.bean.ClapActivityData;
import com.zenralio.e_lap.clap.bean.ClapCoupons;
import com.zenralio.e_lap.clap.constant.ClapConstInt;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapLiveActivityDataPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.widget.SpinerPopWindowCoupons;
import com.zenralio.e_lap.clap.widget.tagview.TagContainerLayout;
import com.zenralio.e_lap.clap.widget.viewpager.PictureViewPager;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapActivityAttachment;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.ToastUtil;

/**
 * @Description: 直播详情
 */
@ContentView(R.layout.clap_activity_live_data_activity)
public class ClapLiveActivityDataActivity extends ClapActivityBaseActivity implements
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.imageView_top)
    ImageView imageView_top;
    @ViewInject(R.id.tv_live_title)
    TextView tv_live_title;
    @ViewInject(R.id.tv_teacher)
    TextView tv_teacher;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_address)
    TextView tv_address;
    @ViewInject(R.id.tv_contains)
    TextView tv_contains;//所含内容
    @ViewInject(R.id.rating)
    RatingBar rating;
    @ViewInject(R.id.rl_bottom)
    RelativeLayout rl_bottom;
    @ViewInject(R.id.rl_viewpager)
    RelativeLayout rl_viewpager;
    @ViewInject(R.id.viewpager)
    PictureViewPager viewpager;
    @ViewInject(R.id.ll_indicate_dot)
    LinearLayout ll_indicate_dot;
    @ViewInject(R.id.tagview)
    TagContainerLayout tagview;
    @ViewInject(R.id.tv_is_bird)
    TextView tv_is_bird;
    @ViewInject(R.id.tv_is_vip)
    TextView tv_is_vip;
    @ViewInject(R.id.iv_is_bird)//鸟仔图片
            ImageView iv_is_bird;
    @ViewInject(R.id.iv_is_vip)
    ImageView iv_is_vip;
    @ViewInject(R.id.tv_number_adult)
    TextView tv_number_adult;
    @ViewInject(R.id.tv_number_baby)
    TextView tv_number_baby;
    @ViewInject(R.id.tv_sub_adult)
    RelativeLayout tv_sub_adult;
    @ViewInject(R.id.tv_add_adult)
    RelativeLayout tv_add_adult;
    @ViewInject(R.id.tv_sub_baby)
    RelativeLayout tv_sub_baby;
    @ViewInject(R.id.tv_add_baby)
    RelativeLayout tv_add_baby;
    @ViewInject(R.id.tv_prict_adult)
    TextView tv_prict_adult;
    @ViewInject(R.id.tv_prict_baby)
    TextView tv_prict_baby;
    @ViewInject(R.id.tv_prict_coupons_all)
    TextView tv_prict_coupons_all;
    @ViewInject(R.id.tv_pirc)
    TextView tv_pirc;
    @ViewInject(R.id.tv_pirc_old)
    TextView tv_pirc_old;
    @ViewInject(R.id.iv_like)
    ImageView iv_like;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.tv_activity_number)
    TextView tv_activity_number;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.tv_coupons)
    TextView tv_coupons;
    @ViewInject(R.id.ll_coupons)
    LinearLayout ll_coupons;
    @ViewInject(R.id.ll_collection)
    LinearLayout ll_collection;
    @ViewInject(R.id.tv_collection_number)
    TextView tv_collection_number;
    @ViewInject(R.id.tv_title_adult)
    TextView tv_title_adult;
    @ViewInject(R.id.tv_title_baby)
    TextView tv_title_baby;
    @ViewInject(R.id.tv_discount)
    TextView tv_discount;
    @ViewInject(R.id.tv_discount_number)
    TextView tv_discount_number;
    @ViewInject(R.id.ll_activity_conten_show)
    LinearLayout ll_activity_conten_show;
    @ViewInject(R.id.iv_arrow_content)
    ImageView iv_arrow_content;
    @ViewInject(R.id.iv_arrow)
    ImageView iv_arrow;
    @ViewInject(R.id.ll_number_adult)
    LinearLayout ll_number_adult;
    @ViewInject(R.id.ll_number_baby)
    LinearLayout ll_number_baby;
    @ViewInject(R.id.ll_is_bird_vip)
    LinearLayout ll_is_bird_vip;
    @ViewInject(R.id.rl_data)
    RelativeLayout rl_data;
    @ViewInject(R.id.tv_bottom_play)//底部立即报名
            TextView tv_bottom_play;
    @ViewInject(R.id.ll_is_buy)//底部价格
            LinearLayout ll_is_buy;
    @ViewInject(R.id.ll_bottom_play)
    LinearLayout ll_bottom_play;
    @ViewInject(R.id.ll_is_order)//已购买底部状态
            LinearLayout ll_is_order;
    /**
     * Chosen child and adult counts; each starts at 0 and is kept between 0 and its limit by the
     * add and subtract buttons in onClick.
     */
    private int number_baby = 0;//儿童
    private int number_adult = 0;//成人
    /**
     * Upper bounds for the counts, copied from activity_info in setData; until data arrives they
     * are 0, so pressing add keeps the count at 0.
     */
    private int limit_adult;
    private int limit_child;
    /**
     * Tags parsed from the comma-separated activity tag string in setData and passed to tagview.
     */
    private List<String> mTags = new ArrayList<>();
    /**
     * activity_id comes from the launching intent; received_id holds the id of the last coupon
     * picked in onItemClick and is null until one is picked.
     */
    protected String activity_id, received_id, order_id;
    /**
     * Reused by every confirm click; created in initView, so a confirm click before initView runs
     * would fail on a null.
     */
    ClapActivityData.DialogInfo dialogInfo;
    /**
     * Coupon choices taken from activity_info in setInit; both the drop-down and onItemClick index
     * into this list.
     */
    public ArrayList<ClapCoupons> couponList;
    /**
     * Kept as a field so onItemClick can dismiss the drop-down opened by the tv_coupons click.
     */
    SpinerPopWindowCoupons pop;
    /**
     * Chat account passed in the intent; send chooses its route by whether this is empty.
     */
    private String account;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Stops the picture pager while the page is not in the foreground.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (viewpager != null) {
            viewpager.onStop();
        }
    }

    /**
     * Releases the presenter's handler and drops the presenter so it is not used after
     * destruction.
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
        settvTitleText(getResources().getString(R.string.clap_title_activity_data));
        setNaviLeftBackOnClickListener();
        setIvRight(true, R.drawable.clap_share);
        setIvRightOnClickListener(this);
        setTopBarColor(R.color.orange);
        setBackColor(R.color.orange_1);

    }

    /**
     * Registers this activity as the click listener for the booking, count and coupon controls,
     * hides the two badge detail texts and the collection block, and sizes the banner.
     */
    @Override
    protected void assignViews() {
        rl_bottom.setOnClickListener(this);
        tv_sub_adult.setOnClickListener(this);
        tv_add_adult.setOnClickListener(this);
        tv_sub_baby.setOnClickListener(this);
        tv_add_baby.setOnClickListener(this);
        tv_coupons.setOnClickListener(this);
        ll_collection.setOnClickListener(this);
        tv_is_bird.setVisibility(View.GONE);
        tv_is_vip.setVisibility(View.GONE);
        ll_collection.setVisibility(View.GONE);
        DisplayMetrics outMetrics = getResources().getDisplayMetrics();
        mWidth = outMetrics.widthPixels;
        mHight = outMetrics.widthPixels;
        // 初始化viewpager的高度，按照指定比例 1.8：1
        float BANNER_HEIHT = 0.5555556F;
        int myHeight = (int) (mWidth * BANNER_HEIHT);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth, myHeight);
        rl_viewpager.setLayoutParams(lp);
    }

    /**
     * Hides the data area until setData makes it visible, so the user never sees empty fields.
     */
    @Override
    protected void initView() {
        rl_data.setVisibility(View.GONE);
        activity_id = getIntent().getStringExtra("activity_id");
        boolean is_my = getIntent().getBooleanExtra("is_my", false);
        // When opened with is_my set, the booking bar, the price bar and the bought-state bar are
        // all hidden.
        if (is_my) {
            rl_bottom.setVisibility(View.GONE);
            ll_is_buy.setVisibility(View.GONE);
            ll_is_order.setVisibility(View.GONE);
        }
        account = getIntent().getStringExtra("account");
        presenter = new ClapLiveActivityDataPresenter(this, this);
        // Starts loading; the presenter later calls back into setData, and the no-data dialog's
        // retry button calls init again.
        presenter.init();
        dialogInfo = new ClapActivityData.DialogInfo();

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            // Booking works only for a logged-in user and needs at least one adult, because a
            // child may not join alone.
            case R.id.rl_bottom:
                if (LogInUtil.isLogin(this)) {
                    if (number_adult <= 0) {
                        ToastUtil.showToast(this, "儿童不能单独参加活动，请选择成人参加人数");
                    } else {
                        // The dialog gets the price strings as they are currently drawn, so it
                        // matches what setPirc last rendered.
                        dialogInfo.adult = number_adult;
                        dialogInfo.adult_price = tv_prict_adult.getText().toString();
                        dialogInfo.child = number_baby;
                        dialogInfo.child_price = tv_prict_baby.getText().toString();
                        dialogInfo.all_price = tv_pirc.getText().toString();
                        dialogInfo.coupon_name = tv_coupons.getText().toString();
                        dialogInfo.received_id = received_id;
                        dialogInfo.coupon_price = tv_prict_coupons_all.getText().toString();
                        showDialog(dialogInfo);
                    }
                }
                break;
            case R.id.iv_right://分享
                share(56, 44);
                break;
            case R.id.ll_collection://敬请期待
                ToastUtil.showToast(this, "敬请期待");
                break;
            case R.id.tv_coupons:
                pop = new SpinerPopWindowCoupons<>(this, couponList, this, v, "活动");
                pop.setAnimationStyle(R.style.popup_home_style);
                pop.showAsDropDown(v);
                break;
            // The two buttons of the no-data dialog: one closes the page, the other dismisses the
            // dialog and asks the presenter to reload.
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            // Each count change clamps the new value, updates the number label and recomputes
            // every price.
            case R.id.tv_sub_adult://减成人一个
                number_adult--;
                if (number_adult <= 0) {
                    number_adult = 0;
                }
                tv_number_adult.setText("" + number_adult);
                setPirc();
                break;
            case R.id.tv_add_adult:
                number_adult++;
                // Because the test is >=, the limit toast also appears on the step that reaches
                // the limit; with limit 3, going from 2 to 3 shows it.
                if (number_adult >= limit_adult) {
                    number_adult = limit_adult;
                    ToastUtil.showToast(this, "数量已到上限");
                }
                tv_number_adult.setText("" + number_adult);
                setPirc();
                break;
            case R.id.tv_sub_baby:
                number_baby--;
                if (number_baby <= 0) {
                    number_baby = 0;
                }
                tv_number_baby.setText("" + number_baby);
                setPirc();
                break;
            case R.id.tv_add_baby:
                number_baby++;
                if (number_baby >= limit_child) {
                    number_baby = limit_child;
                    ToastUtil.showToast(this, "数量已到上限");
                }
                tv_number_baby.setText("" + number_baby);
                setPirc();
                break;
        }
    }

    /**
     * Click handler bound through xUtils annotations for the expandable content and the two badge
     * icons.
     */
    @Event({R.id.ll_activity_conten_show, R.id.iv_is_bird, R.id.iv_is_vip})
    private void btnClick(View v) {
        switch (v.getId()) {
            // Toggles the description text and marks the arrow selected while the text is open.
            case R.id.ll_activity_conten_show://隐藏内容
                if (tv_content.getVisibility() == View.VISIBLE) {
                    tv_content.setVisibility(View.GONE);
                    iv_arrow_content.setSelected(false);
                } else {
                    tv_content.setVisibility(View.VISIBLE);
                    iv_arrow_content.setSelected(true);
                }
                break;
            // The bird and VIP detail texts are mutually exclusive: opening one hides the other,
            // and tapping the same icon again closes it.
            case R.id.iv_is_bird://鸟仔详情
                if (tv_is_bird.getVisibility() == View.VISIBLE) {
                    tv_is_bird.setVisibility(View.GONE);
                } else {
                    tv_is_bird.setVisibility(View.VISIBLE);
                    tv_is_vip.setVisibility(View.GONE);
                }
                break;
            case R.id.iv_is_vip://VIP详情
                if (tv_is_vip.getVisibility() == View.VISIBLE) {
                    tv_is_vip.setVisibility(View.GONE);
                } else {
                    tv_is_vip.setVisibility(View.VISIBLE);
                    tv_is_bird.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Recomputes every price from price, the two unit prices, the two counts and discount, which
     * comes from the activity or from the chosen coupon. With price 100, adult 50 x 2, child 30 x
     * 1 and discount 0.8, the list total is 230, the payable total is 184 and the coupon line
     * shows 230 x 0.2 = 46. A discount of 1 makes the saving 0.
     */
    private void setPirc() {
        tv_prict_adult.setText("￥" + DensityUtil.getDecimal(number_adult * adult_price));
        tv_prict_baby.setText("￥" + DensityUtil.getDecimal(number_baby * child_price));
        tv_prict_coupons_all.setText("-￥：" + DensityUtil.getDecimal(
                (price + number_adult * adult_price + number_baby * child_price) * (1 - discount)));
        all_price_old = price + number_adult * adult_price + number_baby * child_price;
        tv_pirc_old.setText(DensityUtil.getDecimal(all_price_old));
        all_price = (price + number_adult * adult_price + number_baby * child_price)
                * discount;
        tv_pirc.setText(DensityUtil.getDecimal(all_price));
    }

    /**
     * Gives the activity id read from the intent in initView.
     */
    @Override
    public String getID() {
        return activity_id;
    }

    /**
     * Takes the loaded ClapActivityData and copies the pricing and limit values into the fields
     * that setPirc and the count buttons read. Only then are the views filled.
     */
    @Override
    public void setData(Object object) {
        super.setData(object);
        rl_data.setVisibility(View.VISIBLE);
        ClapActivityData data = (ClapActivityData) object;
        activity_info = data.activity_info;
        discount = activity_info.activity_discount;
        price = activity_info.price;
        adult_price = activity_info.adult_price;
        child_price = activity_info.child_price;
        limit_adult = activity_info.limit_adult;
        limit_child = activity_info.limit_child;
        // The top image uses the first entry of image_info; an empty or null list is swallowed
        // here and the image stays unset.
        try {
            String img_url = ClapUrlSetting.UrlBase_img + activity_info.image_info.get(0);
            ImageLoaderUtil.displayImage(img_url, imageView_top, options);
        } catch (Exception e) {
        }
        tv_discount_number.setText(activity_info.discount_num + "次");
        tv_discount.setText(activity_info.activity_discount_name);
        tv_collection_number.setText("" + activity_info.stock);
        tv_activity_number.setText("活动限" + activity_info.Initial_stock + "人");
        tv_live_title.setText(activity_info.product_name);
        tv_time.setText(activity_info.start_time);
        tv_content.setText(activity_info.content);
        tv_teacher.setText(activity_info.teacher_name);
        tv_price.setText(DensityUtil.getDecimal(price));
        tv_contains.setText("(" + activity_info.packages + ")");
        tv_address.setText("地址：" + activity_info.activity_address);
        // Tags are comma-separated; each call appends them to mTags before handing the list to
        // tagview.
        String tag = activity_info.tag;
        if(!TextUtils.isEmpty(tag)){
            String[] stringArr = tag.split(",");
            setUpData(stringArr);
            tagview.setTags(mTags);
        }
        // A reservation value of "0" greys out the booking bar and disables its clicks.
        if ("0".equals(activity_info.reservation)) {//0不可预定
            rl_bottom.setBackgroundColor(getResources().getColor(R.color.gray_1));
            rl_bottom.setEnabled(false);
        }
        setInit();
    }

    /**
     * 设置
     *
     * @param viewLists
     */
    @Override
    public void setViewPage(List<View> viewLists) {
        ClapViewPagerAdapter pagerAdapter = new ClapViewPagerAdapter(viewLists);
        viewpager.setAdapter(pagerAdapter);
    }

    /**
     * 初始化数值
     */
    public void setInit() {
        String bird_url = ClapUrlSetting.UrlBase_img + activity_info.bird_image;
        ImageLoaderUtil.displayImage(bird_url, iv_is_bird, options);

        String vip_url = ClapUrlSetting.UrlBase_img + activity_info.vip_image;
        ImageLoaderUtil.displayImage(vip_url, iv_is_vip, options);

        tv_is_bird.setText(activity_info.bird_title);
        tv_is_vip.setText(activity_info.vip_title);
        tv_title_adult.setText("￥" + DensityUtil.getDecimal(activity_info.adult_price));
        tv_title_baby.setText("￥" + DensityUtil.getDecimal(activity_info.child_price));
        couponList = activity_info.coupon;
        if (couponList != null && couponList.size() > 0) {
            ll_coupons.setVisibility(View.VISIBLE);
        } else {
            ll_coupons.setVisibility(View.GONE);
        }
        rating.setRating(activity_info.star);
    }

    /**
     * 向数组里添加数据
     */
    private void setUpData(String[] str) {
        for (int i = 0; i < str.length; i++) {
            mTags.add(str[i]);
        }
    }

    /**
     * 设置星星
     * @param iv_star
     * @param rating
     */
    public void setStar(ImageView iv_star, int rating) {
        switch (rating) {
            case 0:
                break;
            case 1:
                iv_star.setBackgroundResource(R.drawable.clap_live_star_1);
                break;
            case 2:
                iv_star.setBackgroundResource(R.drawable.clap_live_star_2);
                break;
            case 3:
                iv_star.setBackgroundResource(R.drawable.clap_live_star_3);
                break;
            case 4:
                iv_star.setBackgroundResource(R.drawable.clap_live_star_4);
                break;
            case 5:
                iv_star.setBackgroundResource(R.drawable.clap_live_star_5);
                break;
        }
    }

    /**
     * Applying a coupon replaces the discount factor with its discount_num, records its
     * received_id and redraws prices. A factor of exactly 1 counts as no discount, so the normal
     * text color is used and the arrow is not selected.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        discount = couponList.get(position).discount_num;
        pop.dismiss();
        tv_coupons.setText(couponList.get(position).name);
        received_id = couponList.get(position).received_id;
        if (couponList.get(position).discount_num == 1) {
            tv_coupons.setTextColor(mContext.getResources().getColor(R.color.text_color));
            tv_coupons.setSelected(false);
            iv_arrow.setSelected(false);
        } else {
            tv_coupons.setTextColor(mContext.getResources().getColor(R.color.orange_1));
            tv_coupons.setSelected(true);
            iv_arrow.setSelected(true);
        }
        // Any entry other than the placeholder "选择优惠券" clears the coupon background; in both cases
        // the arrow is hidden.
        if (!"选择优惠券".equals(couponList.get(position).name)) {
            tv_coupons.setBackgroundColor(mContext.getResources().getColor(R.color.transparent));
            iv_arrow.setVisibility(View.GONE);
        } else {
            tv_coupons.setTextColor(mContext.getResources().getColor(R.color.white));
            iv_arrow.setVisibility(View.GONE);
        }
        setPirc();
    }

    @Override
    public void setCollection(boolean bt) {
        if (bt) {
            iv_like.setBackgroundDrawable(getResources().getDrawable(R.drawable.clap_product_collection));
        } else {
            iv_like.setBackgroundDrawable(getResources().getDrawable(R.drawable.clap_product_collection));
        }
    }

    /**
     * On return from the parent list, sends one custom activity message to each parent marked
     * checked; the false argument to sendMessage means it is not a resend.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case ClapConstInt.REQUEST_PARENTS_LIST:
                if (resultCode == RESULT_OK) {
                    ArrayList<User> parent_list = (ArrayList<User>) data.getSerializableExtra("parent_list");
                    if (parent_list != null) {
                        for (int i = 0; i < parent_list.size(); i++) {
                            if(parent_list.get(i).checked){
                                NIMClient.getService(MsgService.class).sendMessage(setMessage(parent_list.get(i).user_uniqid), false);
                            }
                        }
                    }
                }
                break;
        }
    }

    /**
     * @Description 发送活动消息：未指定账号时选择家长，否则带消息进入店铺
     */
    public void send() {
        intent = new Intent();
        if (TextUtils.isEmpty(account)) {
            intent = new Intent(this, ClapParentsListActivity.class);
            startActivityForResult(intent, ClapConstInt.REQUEST_PARENTS_LIST);
        } else {
            intent.putExtra("message", setMessage(account));
            intent.setClass(this, ClapStoreHomeActivity.class);
            startActivity(intent);
            finish();
        }
    }

    /**
     * 构建自定义消息体
     * @param account
     * @return
     */
    public IMMessage setMessage(String account) {
        // 构建自定义的MsgAttachment
        ClapActivityAttachment attachment = new ClapActivityAttachment();
        // The attachment carries the activity id, product title and product image; its describe
        // text is used as the message content.
        attachment.setActivity_id(activity_info.activity_id);
        attachment.setTitle(activity_info.product_name);
        attachment.setImage(activity_info.product_image);
        // 构建消息
        return MessageBuilder.createCustomMessage(account, getSessionTypeEnum(account), attachment.describe, attachment);
    }

}
