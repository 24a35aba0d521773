/*
 * Shows a question attachment in the shared card layout, and when tapped only logs the attachment
 * and shows a toast instead of opening a screen. The body text is the attachment's URL. Its image
 * value is loaded as given, while the other card helpers prefix it with the image base URL.
 */
package com.zenralio.e_lap.wangyi.aamychange.viewholder;

import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapQuestionAttachment;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapQuestionSessionHelper extends MsgViewHolderBase {

    private ImageView image;
    private TextView tvTitle;
    private TextView tvContent;
    private String TAG = "ClapQuestionSessionHelper";

    private ClapQuestionAttachment attachment;
    private DisplayImageOptions options;

    public ClapQuestionSessionHelper(BaseMultiItemFetchLoadAdapter adapter) {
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
        // Options are created once per inflation and reused for each bound question.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);

    }

    @Override
    protected void bindContentView() {
        attachment = (ClapQuestionAttachment) message.getAttachment();

        tvTitle.setText(attachment.getTitle());
        // Shows the URL, not a content field, as the card's body text.
        tvContent.setText(attachment.getUrl());
        // No base prefix is added, so the image value must already be a full address the loader
        // can fetch.
        ImageLoaderUtil.displayImage(attachment.getImage(), image, options);
    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

    private ClapQuestionAttachment questionMessage;
    @Override
    protected void onItemClick() {
        questionMessage = (ClapQuestionAttachment) message.getAttachment();
        // A message without an attachment is ignored, so a tap does nothing.
        if (questionMessage != null) {
            Logger.d(TAG, questionMessage.toString());

            // Shows the same fixed text for every question; nothing is opened from this card.
            ToastUtil.showToast(context,"家长才能打开");
        }
    }
}
