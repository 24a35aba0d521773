/*
 * Drives an activity detail screen by posting requests for the activity details, an order-linked
 * variant of them, the collection flag and the sign-up, then routing each reply by its request
 * path. Each request opens the view's loading dialog, and each reply closes it before the response
 * text is loaded into the model and its code checked, where zero means success. A detail reply
 * fills the view and rebuilds the image carousel. A paid sign-up reply goes to the inherited pay
 * step, and a free one opens the order list and finishes the screen.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIActivityBase;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderListActivity;
import com.zenralio.e_lap.clap.bean.ClapActivityData;
import com.zenralio.e_lap.clap.bean.ClapOrderPayInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * Extends the payment presenter so that a paid sign-up reply can be passed directly to the
 * inherited pay call.
 */
public class ClapLiveActivityDataPresenter extends ClapPayPresenter {
    private ClapIActivityBase uiView;
    private ClapaaaModel model;
    private DisplayImageOptions options;
    /**
     * Carousel pages and the image views behind them, built again from nothing on each detail
     * reply that carries images.
     */
    private List<View> viewLists;
    private ImageView[] mImageViews;

    public ClapLiveActivityDataPresenter(Context context, ClapIActivityBase view) {
        super(context, view);
        uiView = view;
        model = new ClapaaaModel(mContext);
        // One set of square display options, built from the large default product drawable and
        // reused for every carousel image.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    }

    @Override
    public void loading() {
        // Loading always requests the plain activity details for the id the view reports now; the
        // order-linked variant is reached only through getdataMy.
        getdata(uiView.getID());
    }

    public void getdata(String activity_id) {
        uiView.showLoadingDialog();
        ClapPost.Activity obj = new ClapPost.Activity();
        obj.activity_id = activity_id;
        // The presenter itself is the callback, so the reply comes back through apiRequestSuccess
        // or apiRequestFail with the path string that the switch below matches on.
        action = new ClapApiAction(mContext, "/activity/activity_info", obj, ClapLiveActivityDataPresenter.this);
        ClapApiClient.sendPost(action);
    }

    public void getdataMy(String activity_id,String order_id) {
        uiView.showLoadingDialog();
        ClapPost.Activity obj = new ClapPost.Activity();
        obj.activity_id = activity_id;
        obj.order_id = order_id;
        // This path shares its reply branch with activity_info, so both requests end in the same
        // screen update.
        action = new ClapApiAction(mContext, "/activity/order_activity_info", obj, ClapLiveActivityDataPresenter.this);
        ClapApiClient.sendPost(action);
    }
    public void like( String activity_id ) {
        uiView.showLoadingDialog();
        ClapPost.Activity obj = new ClapPost.Activity();
        obj.activity_id = activity_id;
        // This request sends the same activity id body, but its reply is read only for the
        // collection flag below.
        action = new ClapApiAction(mContext, "/activity/activity_infos", obj, ClapLiveActivityDataPresenter.this);
        ClapApiClient.sendPost(action);
    }
    public void submit() {
        // The name is checked before the phone, so with both blank only the name prompt appears
        // and nothing is sent.
        if (TextUtils.isEmpty(uiView.getName())) {
            ToastUtil.showToast(mContext, "请输入联系人姓名");
        } else if (TextUtils.isEmpty(uiView.getPhone())) {
            ToastUtil.showToast(mContext, "请输入联系方式");
        } else {
            uiView.showLoadingDialog();
            ClapPost.Activity obj = new ClapPost.Activity();
            obj.activity_id = uiView.getID();
            obj.name = uiView.getName();
            obj.mobile = uiView.getPhone();
            obj.adult = uiView.getAdultNumber();
            obj.child = uiView.getChildNumber();
            obj.price = uiView.getTotalPrice();
            obj.pay_type = uiView.getPayType();
            obj.is_user = uiView.getPayTypeWho();
            obj.vip = uiView.getIsVip();
            obj.package_id = uiView.getPackageId();
            obj.received_id = uiView.getCouponId();
            // The free path needs an exact string match: a total of "0.00" goes to /activity/free,
            // while "0", "0.0" or "0.000" still go to /activity/payment.
            if ("0.00".equals(uiView.getTotalPrice())) {
                action = new ClapApiAction(mContext, "/activity/free", obj, ClapLiveActivityDataPresenter.this);
            } else {
                action = new ClapApiAction(mContext, "/activity/payment", obj, ClapLiveActivityDataPresenter.this);
            }
            ClapApiClient.sendPost(action);
        }
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The model holds only the latest reply, so the code, message and bean read below all come
        // from this response.
        model.setResult(responseObject);
        switch (url) {
            case "/activity/activity_info":
            case "/activity/order_activity_info":
                if (model.getCode() == 0) {
                    ClapActivityData bean = model.getBean(ClapActivityData.class);
                    if (bean != null) {
                        uiView.setData(bean);
                        // A detail reply without an image list skips the carousel rebuild.
                        if (bean.activity_info.image_info!=null){
                            initImagesView(bean.activity_info.image_info);
                        }

                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/activity/payment":
                if (model.getCode() == 0) {
                    ClapOrderPayInfo bean = model.getBean(ClapOrderPayInfo.class);
                    if (bean != null) {
                        // Stamps the pay info with the activity origin marker before it is handed
                        // to pay.
                        bean.pay.from = "weingxing_pay_from_activity";
                    }
                    pay(bean);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/activity/free":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                    Intent intent = new Intent(mContext, ClapMyOrderListActivity.class);
                    mContext.startActivity(intent);
                    // The order list is started before the view is told to finish.
                    uiView.mFinishResult();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/activity/activity_infos":
                if (model.getCode() == 0) {
                    // The flag is true when the result text contains the character 1 anywhere. For
                    // example, "1" and "10" both give true, and "0" gives false.
                    if (model.getRes().contains("1")) {
                        uiView.setCollection(true);
                    } else {
                        uiView.setCollection(false);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // A failed request shows the no-data dialog instead of a toast, in the same way for every
        // request path.
        uiView.showNoDataDialog();
    }
    /**
     * 初始化图片轮播
     */
    public void initImagesView(final ArrayList<String> list) {
        // A null or empty list does nothing, so the earlier pages and the view pager stay as they
        // were.
        if (list != null && list.size() > 0) {
            viewLists = new ArrayList<>();
            mImageViews = new ImageView[list.size()];
            for (int i = 0; i < list.size(); i++) {
                mImageViews[i] = new ImageView(mContext);
                mImageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);//不按比例缩放图片
                if (list != null && list.size() > 0) {
                    // Each entry is a path added to the end of the image base URL, giving one page
                    // per entry in list order.
                    String imgUrl = ClapUrlSetting.UrlBase_img + list.get(i);
                    ImageLoaderUtil.displayImage(imgUrl, mImageViews[i], options);
                }
                viewLists.add(mImageViews[i]);
            }
            if (viewLists.size() > 0) {
                uiView.setViewPage(viewLists);
            }
        }
    }

}
