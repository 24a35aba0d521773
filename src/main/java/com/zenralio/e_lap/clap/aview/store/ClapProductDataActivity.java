/*
 * Loads one product through ClapProductDataPresenter, which is given this screen as its
 * ClapIProductData and answers through setData, setViewPage, setCollection and setPlay. The
 * product field stays null until setData runs, and btnClick ignores every click until then.
 * Choosing an option in the grid swaps the shown prices, and the getters then answer from that
 * option instead of the product; each reload in setData clears the choice. Only the +/- buttons
 * change the quantity in number, and the cart and buy actions read it through getProduct_num.
 */
package com.zenralio.e_lap.clap.aview.store;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapPrductArrtAdapter;
import com.zenralio.e_lap.clap.adapter.ClapProductEvaluationAdapter;
import com.zenralio.e_lap.clap.adapter.ClapViewPagerAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductData;
import com.zenralio.e_lap.clap.aview.store.cart.ClapProductCartActivity;
import com.zenralio.e_lap.clap.aview.store.evaluation.ClapProductEvaluationListActivity;
import com.zenralio.e_lap.clap.bean.ClapOrderInfo;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.bean.ClapProductAttr;
import com.zenralio.e_lap.clap.bean.ClapProductInfo;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.presenter.ClapProductDataPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapGoodsAttachment;

import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.ToastUtil;
import tormevex.widget.MyListView;
import tormevex.widget.NoScrollGridView;

/**
 * 商品详情: pictures, name, prices, description, options (attributes) and reviews of one product.
 * The user picks an option and a quantity, then adds to the cart or buys at once (the order goes
 * to ClapOrderWaitActivity). Opened from a chat ("account" set), it sends the product back as a
 * goods message instead.
 */
@ContentView(R.layout.clap_activity_product_data)
public class ClapProductDataActivity extends ClapBaseActivity implements ClapIProductData {

    @ViewInject(R.id.viewpager)
    ViewPager viewpager;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_price)
    TextView tv_price;
    @ViewInject(R.id.tv_member_price)
    TextView tv_member_price;
    @ViewInject(R.id.tv_sale_count)
    TextView tv_sale_count;
    @ViewInject(R.id.tv_content)
    TextView tv_content;
    @ViewInject(R.id.gv_attr)
    NoScrollGridView gv_attr;
    @ViewInject(R.id.tv_number)
    TextView tv_number;
    @ViewInject(R.id.tv_comment_count)
    TextView tv_comment_count;
    @ViewInject(R.id.lv_comment)
    MyListView lv_comment;
    @ViewInject(R.id.iv_like)
    ImageView iv_like;
    @ViewInject(R.id.tv_play)
    TextView tv_play;
    @ViewInject(R.id.tv_send)
    TextView tv_send;

    private ClapProductDataPresenter presenter;
    /**
     * Comes from either the serialized "product" bean or the plain extras; getID, getProduct_id,
     * the review list and the goods message all use it.
     */
    private String product_id;
    private String product_type;
    /**
     * The chat account this screen was opened from; when it is empty the send button stays hidden.
     */
    private String account;
    /** Set once the product info has loaded; the buttons wait for it. */
    private ClapProduct product;
    /** The chosen option, or null for the product itself. */
    private ClapProductAttr attr;
    /**
     * Starts at 1, and the minus button never takes it below 1.
     */
    private int number = 1;

    /**
     * Sets only id and type, with no "account", so a screen opened this way hides the send button.
     */
    public static void startActivity(Context context, String id, String type) {
        Intent intent = new Intent(context, ClapProductDataActivity.class);
        intent.putExtra("product_id", id);
        intent.putExtra("product_type", type);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void setTitle() {
        settvTitleText("商品详情");
        setBackColor(R.color.blue_1);
        setTopBarColor(R.color.blue);
    }

    @Override
    protected void assignViews() {
        // The grid has no adapter until setData fills it, so no item can be clicked before product
        // is set.
        gv_attr.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                attr = product.product_attr.get(position);
                // A new adapter is built with the chosen option as its third argument, against
                // null in setData, so the grid redraws around the choice.
                gv_attr.setAdapter(new ClapPrductArrtAdapter(ClapProductDataActivity.this, product.product_attr, attr));
                // Both prices switch to the option's; the chosen quantity is kept.
                tv_price.setText("￥" + DensityUtil.getDecimal(attr.getPrice()));
                tv_member_price.setText("会员价 ￥" + DensityUtil.getDecimal(attr.getMember_price()));
            }
        });
    }

    @Override
    protected void initView() {
        // A "product" extra (a ClapStoreBean) takes precedence over the "product_id" and
        // "product_type" extras that startActivity puts.
        ClapStoreBean bean = (ClapStoreBean) getIntent().getSerializableExtra("product");
        if (bean != null) {
            product_id = bean.product_id;
            product_type = bean.product_type;
        } else {
            product_id = getIntent().getStringExtra("product_id");
            product_type = getIntent().getStringExtra("product_type");
        }
        account = getIntent().getStringExtra("account");
        tv_send.setVisibility(TextUtils.isEmpty(account) ? View.GONE : View.VISIBLE);
        // Stays hidden until the presenter calls setPlay(true).
        tv_play.setVisibility(View.GONE);
        tv_number.setText("" + number);
        // Made only after product_id and product_type are set, since it is given this screen,
        // whose getters return those fields.
        presenter = new ClapProductDataPresenter(this, this);
        presenter.init();
        // Whether it is already collected is only asked for a logged-in user.
        if (LogInUtil.isLoginFargment(this)) {
            presenter.addLike();
        }
    }

    @Override
    public void setData(Object object) {
        // The presenter must pass a ClapProductInfo; any other type throws ClassCastException
        // here.
        ClapProductInfo info = (ClapProductInfo) object;
        product = info.product_info;
        // Cleared so that after a reload the getters fall back to the product's own values until
        // an option is picked again.
        attr = null;
        tv_name.setText(product.product_name);
        tv_price.setText("￥" + DensityUtil.getDecimal(product.price));
        tv_member_price.setText("会员价 ￥" + DensityUtil.getDecimal(product.member_price));
        tv_sale_count.setText("已售" + product.sale_count);
        tv_content.setText(product.product_descripiton);
        // With a null or empty option list the grid is hidden, and no option can be chosen.
        if (product.product_attr != null && product.product_attr.size() > 0) {
            gv_attr.setVisibility(View.VISIBLE);
            gv_attr.setAdapter(new ClapPrductArrtAdapter(this, product.product_attr, null));
        } else {
            gv_attr.setVisibility(View.GONE);
        }
        // A null comment list counts as 0, and then the list gets no adapter.
        int count = info.product_comment == null ? 0 : info.product_comment.size();
        tv_comment_count.setText("用户评价(" + count + ")");
        if (count > 0) {
            lv_comment.setAdapter(new ClapProductEvaluationAdapter(this, info.product_comment));
        }
    }

    /**
     * One handler serves all eight views; the login check is done per case.
     */
    @Event({R.id.tv_sub, R.id.tv_add, R.id.iv_like, R.id.tv_add_cart, R.id.tv_buy, R.id.iv_car,
            R.id.tv_comment_count, R.id.tv_send})
    private void btnClick(View view) {
        if (product == null) {
            return;
        }
        switch (view.getId()) {
            case R.id.tv_sub:
                // Example: at number 1 a minus click leaves it at 1 and only redraws the count.
                if (number > 1) {
                    number--;
                }
                tv_number.setText("" + number);
                break;
            case R.id.tv_add:
                // Example: with stock 5 and number 4, a plus click makes 5, which reaches the
                // stock, so it stays 5 and the limit toast shows; every further click does the
                // same.
                number++;
                // A stock of 0 means no stock figure was given, so only a positive stock caps it.
                if (product.stock > 0 && number >= product.stock) {
                    number = product.stock;
                    ToastUtil.showToast(this, "数量已到上限");
                }
                tv_number.setText("" + number);
                break;
            case R.id.iv_like:
                // Collecting, the cart, buying and the cart screen need a login; the review list
                // and sending do not.
                if (LogInUtil.isLogin(this)) {
                    presenter.addCollection();
                }
                break;
            case R.id.tv_add_cart:
                if (LogInUtil.isLogin(this)) {
                    presenter.addCart();
                }
                break;
            case R.id.tv_buy:
                if (LogInUtil.isLogin(this)) {
                    presenter.buy();
                }
                break;
            case R.id.iv_car:
                if (LogInUtil.isLogin(this)) {
                    // "1" becomes the cart's "param" extra, which the cart screen returns as its
                    // getID.
                    ClapProductCartActivity.startActivity(this, "1");
                }
                break;
            case R.id.tv_comment_count:
                // Reviews are looked up by product_id alone, whatever option is chosen.
                ClapProductEvaluationListActivity.startActivity(this, product_id);
                break;
            case R.id.tv_send:
                send();
                break;
        }
    }

    /**
     * Hands the product as a goods message to the chat that opened the store: as the result of a
     * picker that asked for one, otherwise through the store home (its onNewIntent returns it).
     */
    private void send() {
        // The attachment is built from the product itself, not from any chosen option or quantity.
        ClapGoodsAttachment attachment = new ClapGoodsAttachment();
        attachment.setTitle(product.product_name);
        attachment.setContent(product.product_descripiton);
        attachment.setProduct_id(product_id);
        attachment.setProduct_type(product_type);
        attachment.setImage(product.product_image);
        // Addressed to the chat account, with the session type from getSessionTypeEnum and the
        // attachment's describe as the message text.
        IMMessage message = MessageBuilder.createCustomMessage(account, getSessionTypeEnum(account), attachment.describe, attachment);
        Intent data = new Intent();
        data.putExtra("message", message);
        // getCallingActivity is non-null only when this screen was started for a result.
        if (getCallingActivity() != null) {
            setResult(RESULT_OK, data);
        } else {
            data.setClass(this, ClapStoreHomeActivity.class);
            startActivity(data);
        }
        // The screen closes in both branches once the message has been handed on.
        finish();
    }

    @Override
    public void setCollection(boolean isCollection) {
        iv_like.setSelected(isCollection);
    }

    @Override
    public void setPlay(boolean isPlay) {
        tv_play.setVisibility(isPlay ? View.VISIBLE : View.GONE);
    }

    @Override
    public void setViewPage(List<View> views) {
        viewpager.setAdapter(new ClapViewPagerAdapter(views));
    }

    @Override
    public void toNext(ClapOrderInfo orderInfo) {
        ClapOrderWaitActivity.startActivity(this, orderInfo);
    }

    @Override
    public String getID() {
        // getID and getProduct_id both return product_id.
        return product_id;
    }

    @Override
    public String getProduct_id() {
        return product_id;
    }

    @Override
    public String getProduct_num() {
        // The quantity is sent as text, e.g. "3".
        return "" + number;
    }

    @Override
    public String getProduct_type() {
        return product_type;
    }

    @Override
    public String getProduct_color() {
        // This and the next three getters answer from the chosen option when there is one, and
        // otherwise from the product.
        return attr != null ? attr.getAttr_name() : product.product_color;
    }

    @Override
    public String getProduct_lease_time() {
        return attr != null ? attr.getLease_time() : product.lease_time;
    }

    @Override
    public String getProduct_image() {
        // The option's image is used only when it is non-empty; otherwise the product's is used.
        return attr != null && !TextUtils.isEmpty(attr.getProduct_image()) ? attr.getProduct_image() : product.product_image;
    }

    @Override
    public String getProduct_name() {
        return product.product_name;
    }

    @Override
    public String getProduct_price() {
        // The price depends on the option, but the name below always comes from the product.
        return String.valueOf(attr != null ? attr.getPrice() : product.price);
    }
}
