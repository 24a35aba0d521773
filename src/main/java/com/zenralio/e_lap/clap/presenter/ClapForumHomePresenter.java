/*
 * Loads a forum home screen and pushes its parts into the ClapIForumHome view. loading() chooses
 * the index or the secondary endpoint from the view's ID and sends the request. The reply comes
 * back through apiRequestSuccess or apiRequestFail, with the endpoint path as uri. On success the
 * shared ClapaaaModel parses the response, and the view receives the whole ClapForumHomeInfo. The
 * forum_data list goes to the adapter, and initImagesView turns image_info into ImageViews for a
 * pager.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumHome;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHomeInfo;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import java.util.ArrayList;
import java.util.List;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapForumHomePresenter extends ClapPresenter {


    /**
     * Banner entries from the image_info of the last successful response; replaced on each
     * response and may be null.
     */
    ArrayList<ClapProductInfoAD> ADList;
    ArrayList<ClapForumHome> mList;
    private ClapaaaModel model;
    private ClapIForumHome uiView;

    /**
     * Holds the same ImageViews as mImageViews, in ad order; this is the list handed to the view's
     * pager.
     */
    private List<View> viewLists; //图片组

    private ImageView[] mImageViews;

    /**
     * Built once in the constructor and reused for every banner image load.
     */
    private DisplayImageOptions options;


    public ClapForumHomePresenter(Context mContext, ClapIForumHome uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    }

    @Override
    public void loading() {
        ClapPost.forum obj = new ClapPost.forum();
        //根据ID获取
        obj.forum_id = uiView.getID();
        // TextUtils.isEmpty is true for null or "", so a view with no ID gets the top-level index
        // and any other ID gets the secondary page; the same forum_id is sent in the body either
        // way.
        if (TextUtils.isEmpty(uiView.getID()))
            action = new ClapApiAction(mContext, "/forum/forum_index", obj, this);
        else
            action = new ClapApiAction(mContext, "/forum/forum_secondary", obj, this);
        // The reply arrives through apiRequestSuccess or apiRequestFail with this path as uri, and
        // the switch there uses it to pick the branch.
        ClapApiClient.sendPost(action);
    }


    @Override
    public void apiRequestSuccess(String str, String uri) {
        Logger.d(TAG, str);
        // Both dialogs are dismissed before parsing, so they close even when the code is non-zero
        // or the body does not parse into a bean.
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        // The model keeps this response as its current result, and getCode, getBean and getMsg
        // below all read from it, so it must be set first.
        model.setResult(str);
        switch (uri) {
            case "/forum/forum_index":
            case "/forum/forum_secondary":
                // A code of 0 means success; any other code shows the server message, or
                // connection_fails when that message is empty.
                if (model.getCode() == 0) {

                    ClapForumHomeInfo data = model.getBean(ClapForumHomeInfo.class);
                    if (data != null) {
                        uiView.setData(data);
                        mList = data.forum_data;
                        // setData, setAdapter and the banner setup are each guarded on their own,
                        // so a response with posts but no images still fills the list.
                        if (mList != null)
                            uiView.setAdapter(mList);
                        ADList = data.image_info;
                        if (ADList != null) {
                            initImagesView(ADList);
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/user/register":
                if (model.getCode() == 0) {
                    ToastUtil.showToast(mContext, connection_success);
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;

        }
    }

    @Override
    public void apiRequestFail(String str, String uri) {
        Logger.d(TAG, str);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();


    }
    /**
     * 初始化viewpage
     *
     * @param image_info
     */
    public void initImagesView(ArrayList<ClapProductInfoAD> image_info) {
        // A null or empty list does nothing, so setViewPage is called only when at least one
        // banner exists.
        if (image_info != null && image_info.size() > 0) {

            viewLists = new ArrayList<View>();

            //图片全部初始化
            mImageViews = new ImageView[image_info.size()];
            for (int i = 0; i < image_info.size(); i++) {
                mImageViews[i] = new ImageView(mContext);
                mImageViews[i].setScaleType(ImageView.ScaleType.FIT_XY);

                if (image_info != null && image_info.size() > 0) {
                    // The ad's product_image is appended to the image base URL, so it is used as a
                    // path relative to that base.
                    String imgUrl = ClapUrlSetting.UrlBase_img + image_info.get(i).product_image;
                    ImageLoaderUtil.displayImage(imgUrl, mImageViews[i], options);
                }
                viewLists.add(mImageViews[i]);//添加到图片组

            }
            if (viewLists.size() > 0) {
                uiView.setViewPage(viewLists);
            }
        }
    }
}
