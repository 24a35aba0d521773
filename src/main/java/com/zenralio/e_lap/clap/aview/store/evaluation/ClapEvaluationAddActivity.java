/*
 * Shows the product passed in the launching intent (name, description and image) with a rating bar
 * and a text box, and submits an evaluation through ClapProductEvaluationAddPresenter. The
 * presenter is built in initView with this activity as its ClapIProductEvaluationAdd view. The
 * activity supplies the rating, text, product id, product type and param through the interface
 * getters. The send button and the title bar's "get" button both trigger presenter.init(). A
 * rating bar listener keeps mRating in step with the bar, and onDestroy detaches the presenter's
 * handler and drops the presenter.
 */
package com.zenralio.e_lap.clap.aview.store.evaluation;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductEvaluationAdd;
import com.zenralio.e_lap.clap.bean.ClapProduct;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapProductEvaluationAddPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;

@ContentView(R.layout.clap_activity_evaluation_add)
public class ClapEvaluationAddActivity extends ClapBaseActivity implements ClapIProductEvaluationAdd {

    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    @ViewInject(R.id.rl_item)
    RelativeLayout rl_item;
    //商品
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.tv_description)
    TextView tv_description;
    @ViewInject(R.id.iv_photo)
    ImageView iv_photo;
    //用户评价
    @ViewInject(R.id.rating)
    RatingBar rating;
    //评价内容
    @ViewInject(R.id.et_content)
    EditText et_content;
    //按钮
    @ViewInject(R.id.bt_send)
    ImageView bt_send;

    private ClapProduct clapProduct;
    private ClapProductEvaluationAddPresenter presenter;
    private DisplayImageOptions options;//图片参数

    /**
     * Starts at 5, so a send without touching the bar reports "5". The rating bar listener
     * overwrites it with the truncated bar value.
     */
    private int mRating = 5;
    private String describe;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is only assigned in initView, so it can still be null here. Its handler is
        // detached before the reference is cleared.
        if(presenter!=null)
        {
            presenter.removeHandler();
            presenter=null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_evaluation_list));
        setNaviLeftBackOnClickListener();
        setBackColor(R.color.pink_1);
        setTopBarColor(R.color.pink);
    }

    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {
        // Both extras come from the launching intent. clapProduct must be non-null, because
        // initInfo, getProductId and getProductType dereference it without a check.
        param=getIntent().getStringExtra("param");
        clapProduct = (ClapProduct) getIntent().getSerializableExtra("product");
        // The same activity is passed as both the context and the ClapIProductEvaluationAdd view,
        // so the presenter reads its inputs through this activity's getters.
        presenter=new ClapProductEvaluationAddPresenter(this,this);
        options= ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        initInfo();
    }

    private void initInfo() {
        tv_name.setText(clapProduct.product_name);
        tv_description.setText(clapProduct.product_descripiton);
        // The image URL is the fixed image base from ClapUrlSetting followed by the product's
        // image path.
        String url= ClapUrlSetting.UrlBase_img+clapProduct.product_image;
        ImageLoaderUtil.displayImage(url,iv_photo,options);
        rating.setOnRatingBarChangeListener(new RatingBarChangeListenerImpl());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // "cle" closes the screen, while "get" dismisses the no-data dialog and retries by
            // running presenter.init() again.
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
        return param;
    }

    @Override
    public void setData(Object object) {
        super.setData(object);
    }


    @Event(value = {R.id.bt_send})
    private void bntClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                presenter.init();
                break;

            default:
                break;
        }
    }

    @Override
    public String getRating() {
        // Converts the integer rating to a decimal string, for example 4 becomes "4".
        return mRating+"";
    }

    @Override
    public String getEvaluation() {
        // Returns the typed text as is, so an untouched box yields an empty string.
        return et_content.getText().toString();
    }

    @Override
    public String getProductId() {
        return clapProduct.product_id;
    }

    @Override
    public String getProductType() {
        return clapProduct.product_type;
    }

    // 拖动星级细节不同，描述也不同
    private void setRatingDescribe() {
        // Because mRating is an int, each range matches exactly one value from 1 to 5; for example
        // 3 falls in (2, 3]. A rating of 0 matches no branch and leaves describe unchanged.
        if (0 < mRating && mRating <= 1) {
            describe = "非常不满意";
        } else if (1 < mRating && mRating <= 2) {
            describe = "不是很满意";
        } else if (2 < mRating && mRating <= 3) {
            describe = "一般一般啦";
        } else if (3 < mRating && mRating <= 4) {
            describe = "服务还不错";
        } else if (4 < mRating && mRating <= 5) {
            describe = "服务很给力";
        }
    }

    private class RatingBarChangeListenerImpl implements  RatingBar.OnRatingBarChangeListener
    {
        @Override
        public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
            Logger.d(TAG, "现在的等级为 rating=" + rating + ",是否是用户触发 fromUser=" + fromUser);
            // The float-to-int cast truncates, so a bar at 4.5 stores 4 and a bar at 0.5 stores 0.
            mRating=(int)rating;
        }
    }
}
