/*
 * Banner-carousel callback that loads each slide image and opens a screen when a slide is tapped.
 * displayImage prefixes the image path with the base image URL and loads it through the shared
 * ImageLoader. onImageClick chooses the target Activity from the ad's redirect code and copies the
 * fields that screen needs into the Intent extras. An empty redirect or an unlisted code leaves
 * the click with no effect.
 */
package com.zenralio.e_lap.clap.listener;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapWebViewActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumDataActivity;
import com.zenralio.e_lap.clap.aview.forum.ClapForumListActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataActivity;
import com.zenralio.e_lap.clap.aview.my.message.ClapMyMessageListActivity;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.aview.store.ClapStoreHomeToy;
import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.viewpage.ImageCycleView;

import tormevex.utils.Logger;

public class MyImageCycleViewListener implements ImageCycleView.ImageCycleViewListener {
    /**
     * Reused by every click; each handled case builds a new Intent and stores it here before
     * starting it.
     */
    private Intent intent;
    /**
     * Square display options with the large default product drawable as the placeholder, built the
     * same way by both constructors.
     */
    protected DisplayImageOptions options;
    /**
     * Stays null when the no-argument constructor is used; it is only read by the "p2" product
     * case.
     */
    private String account;


    public MyImageCycleViewListener() {
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    }

    public MyImageCycleViewListener(String account) {
        this.account = account;
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
    }

    @Override
    public void displayImage(String imageURL, ImageView imageView) {
        ImageLoader.getInstance().displayImage(ClapUrlSetting.UrlBase_img + imageURL, imageView, options);
    }

    @Override
    public void onImageClick(ClapProductInfoAD info, int postion, View imageView) {
        // A null or empty redirect returns before logging, so nothing is opened.
        if(TextUtils.isEmpty(info.redirect)){
            return;
        }
        Logger.d("MyImageCycleViewListener","点击了广告位");
        switch (info.redirect) {
            case "url":
                intent = new Intent(imageView.getContext(), ClapWebViewActivity.class);
                intent.putExtra("title", info.title);
                intent.putExtra("url", info.url);
                imageView.getContext().startActivity(intent);
                break;
            case "p1":
                intent = new Intent(imageView.getContext(), ClapStoreHomeToy.class);
                // Opens the store home with is_store set to false.
                intent.putExtra("is_store", false);
                imageView.getContext().startActivity(intent);
                break;
            case "p2":
                // The product screen receives a bean that carries only the product id and type
                // from the ad.
                ClapStoreBean bean = new ClapStoreBean();
                bean.product_id = info.product_id;
                bean.product_type = info.product_type;
                intent = new Intent(imageView.getContext(), ClapProductDataActivity.class);
                // A Context that is not an Activity needs FLAG_ACTIVITY_NEW_TASK to start an
                // Activity; only the "p2" and "f1" cases add it.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("product", bean);
                intent.putExtra("account", account);
                imageView.getContext().startActivity(intent);
                break;
            case "f1":
                // Builds a minimal forum-home bean from the ad's title and forum_id for the forum
                // list screen.
                ClapForumHome beanf1 = new ClapForumHome();
                beanf1.title = info.title;
                beanf1.forum_id = info.forum_id;
                intent = new Intent(imageView.getContext(), ClapForumListActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("forum_home", beanf1);
                imageView.getContext().startActivity(intent);
                break;
            case "f2":
                // Passes the ad's posting_id under the extra key "param".
                intent = new Intent(imageView.getContext(),ClapForumDataActivity.class);
                intent.putExtra("param",info.posting_id);
                imageView.getContext().startActivity(intent);
                break;
            case "m1":
                intent = new Intent(imageView.getContext(), ClapMyMessageListActivity.class);
                // Passes posting_id under "param", the same key the "f2" case uses.
                intent.putExtra("param", info.posting_id);
                imageView.getContext().startActivity(intent);
                break;
            case "a2":
                intent = new Intent(imageView.getContext(), ClapLiveActivityDataActivity.class);
                intent.putExtra("activity_id", info.activity_id);
                imageView.getContext().startActivity(intent);
                break;
        }
    }
}
