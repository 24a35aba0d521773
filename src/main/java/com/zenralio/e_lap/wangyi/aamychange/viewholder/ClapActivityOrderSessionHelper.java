/*
 * Renders a chat message that carries an order-sharing attachment as a card with a title, body
 * text and image, and opens that order's details when the card is tapped. inflateContentView
 * caches the views from the layout named by getContentResId, and bindContentView fills them from
 * the message's attachment. onItemClick then reuses the attachment saved during binding rather
 * than reading it from the message again.
 */
package com.zenralio.e_lap.wangyi.aamychange.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.order.ClapMyOrderDetailsShareActivity;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapActivityOrderAttachment;

public class ClapActivityOrderSessionHelper extends MsgViewHolderBase {

    private ImageView image;
    private TextView tvTitle;
    private TextView tvContent;
    private String TAG = "ClapShareSessionHelper";

    private ClapActivityOrderAttachment attachment;
    private DisplayImageOptions options;

    public ClapActivityOrderSessionHelper(BaseMultiItemFetchLoadAdapter adapter) {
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
        // Built once each time the views are inflated, then reused by every bind of this holder.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);

    }

    @Override
    protected void bindContentView() {
        // Kept in a field because onItemClick reads its order and user ids, so a tap acts on
        // whichever message was bound to this holder last.
        attachment = (ClapActivityOrderAttachment) message.getAttachment();

        tvTitle.setText(attachment.getTitle());
        tvContent.setText(attachment.getContent());
        // The attachment's image value is a path joined to the image base URL, so an image value
        // of "p/1.jpg" loads UrlBase_img followed by "p/1.jpg".
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + attachment.getImage(), image, options);

    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

    @Override
    protected void onItemClick() {
        // Hands the attachment's order id and user uniqid to the order-details share screen's
        // starter.
        ClapMyOrderDetailsShareActivity.startActivity(context,attachment.getOrder_id(),attachment.getUser_uniqid());

    }
}
