/*
 * Drives the product detail screen: loading() requests product info, while buy, addCart,
 * addCollection, addLike and getUrl each post a request built from the stored user id and the
 * view's current selections. Every request replaces action, and its reply returns to
 * apiRequestSuccess, which stores it in this class's own ClapaaaModel and branches on the url to
 * update the view or show a toast. A successful info reply also rebuilds the image carousel
 * through initImagesView. The watch-url request has no branch, so its success only closes the
 * dialogs and stores the reply.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIProductData;
import com.zenralio.e_lap.clap.bean.ClapOrderInfo;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductInfo;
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
 * MVP 商品信息 Presenter层
 */
public class ClapProductDataPresenter extends ClapPresenter {

    private ClapIProductData uiView;
    /**
     * Hides the base model field; the user id and all parsed replies in this class come from this
     * ClapaaaModel, not the base ClapModel.
     */
    private ClapaaaModel model;
    /**
     * Display options with the large default product drawable, shared by every carousel image.
     */
    private DisplayImageOptions options;
    private List<View> viewLists;
    /**
     * Rebuilt on each initImagesView call, with one entry per image url.
     */
    private ImageView[] mImageViews;

    public ClapProductDataPresenter(Context mContext, ClapIProductData baseView) {
        super(mContext, baseView);
        uiView = baseView;
        model = new ClapaaaModel(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);


    }

    @Override
    public void loading() {
        // The info request carries only user, product id and type; no dialog is shown here, so one
        // appears only when init() starts the load.
        ClapPost.goods post = new ClapPost.goods();
        post.user_uniqid = model.getUid();
        post.product_id = uiView.getID();
        post.product_type = uiView.getProduct_type();
        action = new ClapApiAction(mContext, "/product/product_info", post, this);
        ClapApiClient.sendPost(action);
    }

    /*立即购买*/
    public void buy() {
        uiView.showLoadingDialog();
        // Sends the full selection: quantity, lease time, color, price, name and image; the
        // success reply is parsed as ClapOrderInfo and passed to toNext.
        ClapPost.goods post = new ClapPost.goods();
        post.user_uniqid = model.getUid();
        post.product_id = uiView.getID();
        post.product_type = uiView.getProduct_type();
        post.product_num = uiView.getProduct_num();
        post.lease_time = uiView.getProduct_lease_time();
        post.product_color = uiView.getProduct_color();
        post.product_price = uiView.getProduct_price();
        post.product_name = uiView.getProduct_name();
        post.product_image = uiView.getProduct_image();
        action = new ClapApiAction(mContext, "/product/settlement2", post, this);
        ClapApiClient.sendPost(action);
    }

    /*加入购物车*/
    public void addCart() {
        uiView.showLoadingDialog();
        // Same payload as buy, sent to the cart endpoint instead.
        ClapPost.goods post = new ClapPost.goods();
        post.user_uniqid = model.getUid();
        post.product_id = uiView.getID();
        post.product_type = uiView.getProduct_type();
        post.product_num = uiView.getProduct_num();
        post.lease_time = uiView.getProduct_lease_time();
        post.product_color = uiView.getProduct_color();
        post.product_price = uiView.getProduct_price();
        post.product_name = uiView.getProduct_name();
        post.product_image = uiView.getProduct_image();
        action = new ClapApiAction(mContext, "/product/add_cart", post, this);
        ClapApiClient.sendPost(action);
    }

    /*商品添加至收藏*/
    public void addCollection() {
        uiView.showLoadingDialog();
        ClapPost.goods post = new ClapPost.goods();
        post.user_uniqid = model.getUid();
        post.product_type = uiView.getProduct_type();
        // Collection requests always send a quantity of 1.
        post.product_num = "1";
        post.product_id = uiView.getID();
        action = new ClapApiAction(mContext, "/product/add_collection", post, this);
        ClapApiClient.sendPost(action);
    }

    /*商品是否已经添加过，找到对应的id*/
    public void addLike() {
        uiView.showLoadingDialog();
        // Same payload as addCollection; the reply sets the view's collection state instead of
        // showing a toast on success.
        ClapPost.goods post = new ClapPost.goods();
        post.user_uniqid = model.getUid();
        post.product_type = uiView.getProduct_type();
        post.product_num = "1";
        post.product_id = uiView.getID();
        action = new ClapApiAction(mContext, "/product/product_like", post, this);
        ClapApiClient.sendPost(action);
    }

    /*得到观看地址*/
    public void getUrl() {
        uiView.showLoadingDialog();
        // Only the user id is sent; the reply url has no case in the switch, so it is stored in
        // the model but nothing is shown.
        ClapPost.download post = new ClapPost.download();
        post.user_uniqid = model.getUid();
        action = new ClapApiAction(mContext, "/user/my_course_play", post, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // Code, message, result text and beans below all read this stored reply, so it must be set
        // before the switch.
        model.setResult(responseObject);
        switch (url) {
            /*商品信息*/
            case "/product/product_info":
                // Code 0 means success; otherwise the server message is shown, or connection_fails
                // when that message is empty.
                if (model.getCode() == 0) {
                    ClapProductInfo info = model.getBean(ClapProductInfo.class);
                    uiView.setData(info);
                    /*变换轮播图*/
                    if (info.product_info.image_info != null) {
                        initImagesView(info.product_info.image_info);
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/product/add_cart":
                if (model.getCode() == 0) {
                    // Reassigning the shared field also changes the fallback text used later by
                    // the collection branch on this presenter.
                    connection_success = "添加成功";
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/product/settlement2":
                if (model.getCode() == 0) {
                    ClapOrderInfo info = model.getBean(ClapOrderInfo.class);
                    uiView.toNext(info);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            /*添加收藏*/
            case "/product/add_collection":
                if (model.getCode() == 0) {
                    // Both outcomes show the server message; when that message is empty, the
                    // success or failure text is shown.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_success : model.getMsg());
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            /*检验收藏是否重复*/
            case "/product/product_like":
                if (model.getCode() == 0) {
                    // Substring test on the raw result text: any result containing the character
                    // 1, such as "1" or "10", marks the product as collected.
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
        uiView.showNoDataDialog();
    }

    /**
     * ViewPager的设置
     */
    public void initImagesView(ArrayList<String> image_info) {
        // A null or empty list returns early and leaves the previous carousel in place.
        if (image_info != null && image_info.size() > 0) {
            viewLists = new ArrayList<View>();
            mImageViews = new ImageView[image_info.size()];

            // Example: three entries give three FIT_XY ImageViews, each loading UrlBase_img
            // followed by its entry, added in order to viewLists.
            for (int i = 0; i < image_info.size(); i++) {
                mImageViews[i] = new ImageView(mContext);
                mImageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);
                if (image_info != null && image_info.size() > 0) {
                    String url = ClapUrlSetting.UrlBase_img + image_info.get(i);
                    ImageLoaderUtil.displayImage(url, mImageViews[i], options);
                }
                viewLists.add(mImageViews[i]);
            }
            if (viewLists.size() > 0) {
                uiView.setViewPage(viewLists);
            }
        }
    }
}
