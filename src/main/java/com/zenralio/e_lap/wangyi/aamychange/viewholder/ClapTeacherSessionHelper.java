/*
 * Displays a teacher attachment as a card and opens the teacher data screen when tapped.
 * inflateContentView finds the card's views, and bindContentView fills the title, the content and
 * an image whose path is prefixed with the image base URL. onItemClick re-reads the attachment
 * from the message, logs it and starts the screen with the teacher's uniqid.
 */
package com.zenralio.e_lap.wangyi.aamychange.viewholder;

import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseMultiItemFetchLoadAdapter;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.my.teacher.ClapTeacherDataActivity;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapTeacherAttachment;

import tormevex.utils.Logger;

public class ClapTeacherSessionHelper extends MsgViewHolderBase {

    private ImageView image;
    private TextView tvTitle;
    private TextView tvContent;
    private String TAG = "ClapTeacherSessionHelper";

    private ClapTeacherAttachment attachment;
    private DisplayImageOptions options;

    public ClapTeacherSessionHelper(BaseMultiItemFetchLoadAdapter adapter) {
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
        // Created once per inflation and reused when this holder is bound to later messages.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);

    }

    @Override
    protected void bindContentView() {
        // The cast assumes this holder is only bound to teacher attachments; another attachment
        // type throws ClassCastException here.
        attachment = (ClapTeacherAttachment) message.getAttachment();

        tvTitle.setText(attachment.getTitle());
        tvContent.setText(attachment.getContent());
        // An image value of "t/3.jpg" becomes UrlBase_img followed by "t/3.jpg".
        ImageLoaderUtil.displayImage(ClapUrlSetting.UrlBase_img + attachment.getImage(), image, options);

    }

    @Override
    protected int rightBackground() {
        return R.drawable.nim_message_item_right_selector;
    }

    private ClapTeacherAttachment teacherMessage;
    @Override
    protected void onItemClick() {
        teacherMessage = (ClapTeacherAttachment) message.getAttachment();
        // When the message has no attachment, the tap is ignored and no screen opens.
        if (teacherMessage != null) {
            Logger.d(TAG, teacherMessage.toString());
            Intent intent = new Intent(context, ClapTeacherDataActivity.class);
            // The teacher screen reads the teacher's uniqid under the "to_uniqid_t" key.
            intent.putExtra("to_uniqid_t", teacherMessage.getTeacher_uniqid());
            // This path always sets the flag to true, whichever teacher is shown.
            intent.putExtra("is_my", true);
            context.startActivity(intent);
        }
    }
}
