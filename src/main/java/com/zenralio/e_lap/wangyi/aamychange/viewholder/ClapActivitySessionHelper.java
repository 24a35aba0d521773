/*
 * Shows a chat message with an activity attachment as a card with a title, text and image, and
 * opens the live-activity data screen for that activity when tapped. View lookups happen in
 * inflateContentView and the card is filled in bindContentView. onItemClick reads the attachment
 * again from the current message instead of using the one saved during binding.
 */
package com.zenralio.e_lap.wangyi.aamychange.viewholder;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataActivity;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapActivityAttachment;

public class ClapActivitySessionHelper extends MsgViewHolderBase {

    private ImageView image;
    private TextView tvTitle;
    private TextView tvContent;
    private String TAG = "ClapShareSessionHelper";

    private ClapActivityAttachment attachment;
    private DisplayImageOptions options;

    public ClapActivitySessionHelper(BaseMultiItemFetchLoadAdapter adapter) {
        super(adapter);
    }

    @Override
    protected int getContentResId() {
        // Uses the same card layout as the other helpers here, so the ids looked up below must
        // exist in it.
        return R.layout.clap_message_share_view;
    }

    @Override
    protected void inflateContentView() {
        image = (ImageView) findViewById(R.id.image);
        tvTitle = (TextView) findViewById(R.id.tv_title);
        tvContent = (TextView) findViewById(R.id.tv_content);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);

    }

    @Override
    protected void bindContentView() {
        // The cast assumes this holder only receives messages whose attachment is a
        // ClapActivityAttachment; any other attachment type throws ClassCastException here.
        attachment = (ClapActivityAttachment) message.getAttachment();

        tvTitle.setText(attachment.getTitle());
        tvContent.setText(attachment.getContent());
        // Prefixes the image base URL: for an image value "a.png" the loader requests UrlBase_img
        // + "a.png".
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + attachment.getImage(), image, options);

    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }


    /**
     * Set from the message on each click and read only inside onItemClick.
     */
    private ClapActivityAttachment activityMessage;

    @Override
    protected void onItemClick() {
        activityMessage = (ClapActivityAttachment) message.getAttachment();

        Intent intent = new Intent(context, ClapLiveActivityDataActivity.class);
        // The receiving screen has to read the id under this same "activity_id" key.
        intent.putExtra("activity_id", activityMessage.getActivity_id());
        context.startActivity(intent);
    }
}
