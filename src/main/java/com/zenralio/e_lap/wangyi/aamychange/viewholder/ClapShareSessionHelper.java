/*
 * Renders a goods attachment as a product card and opens the product detail screen when the card
 * is tapped. It shares its layout and view ids with the other card helpers. bindContentView fills
 * the title, content and image, and onItemClick looks up the attachment from the current message.
 */
package com.zenralio.e_lap.wangyi.aamychange.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.store.ClapProductDataActivity;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapGoodsAttachment;

public class ClapShareSessionHelper extends MsgViewHolderBase {

    private ImageView image;
    private TextView tvTitle;
    private TextView tvContent;
    private String TAG = "ClapShareSessionHelper";

    private ClapGoodsAttachment attachment;
    private DisplayImageOptions options;

    public ClapShareSessionHelper(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        return R.layout.clap_message_share_view;
    }

    @Override
    protected void inflateContentView() {
        image = (ImageView) findViewById(R.id.image);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        // Computed once per inflation and shared by every later bind.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);

    }

    @Override
    protected void bindContentView() {
        // The cast assumes only goods attachments reach this holder; another attachment type
        // throws ClassCastException.
        attachment = (ClapGoodsAttachment) message.getAttachment();

        tvTitle.setText(attachment.getTitle());
        tvContent.setText(attachment.getContent());
        // The image path is appended to UrlBase_img, so an image value of "g/7.jpg" loads the base
        // followed by "g/7.jpg".
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + attachment.getImage(), image, options);

    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }



    /**
     * Reassigned on each click from the message; nothing outside onItemClick reads it.
     */
    private ClapGoodsAttachment goodsMessage;

    @Override
    protected void onItemClick() {
        goodsMessage = (ClapGoodsAttachment) message.getAttachment();

        // Passes both the product id and the product type from the attachment to the detail
        // screen; neither value is checked here.
        ClapProductDataActivity.startActivity(context,goodsMessage.getProduct_id(),goodsMessage.getProduct_type());
    }
}
