/*
 * Shows a full-width share sheet anchored to the bottom of the screen. It sends an image path to
 * Sina Weibo, QQ, WeChat or WeChat Moments through ShareUtils.showShare, or opens
 * ClapParentsListActivity for a result. Every button dismisses the sheet after acting, and tapping
 * outside also cancels it. The sheet lives in the static field dialog, which each initDialog call
 * overwrites and which a detach listener sets back to null once that sheet's window goes away.
 */
package com.zenralio.e_lap.clap.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.imtool.ClapParentsListActivity;
import com.zenralio.e_lap.clap.constant.ClapConstInt;

/**
 * 功  能：分享对话框
 */

public class ShareDialog implements View.OnClickListener {

    /**
     * Read by every click listener below at click time, not through a local copy.
     */
    protected static Dialog dialog;

    public static void initDialog(final Activity activity,final Context mContext, final String share_img_path) {
        dialog = new Dialog(mContext, R.style.dialog);
        dialog.setContentView(R.layout.diaolg_share);
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        // MATCH_PARENT width with BOTTOM gravity makes the sheet span the screen's width at its
        // bottom edge, with its height sized to the content; the animation style applies when it
        // shows and dismisses.
        dialogWindow.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        dialogWindow.getAttributes();
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        // Captures this call's dialog so the detach listener can tell whether the static field
        // still points at it.
        final Dialog shown = dialog;
        dialogWindow.getDecorView().addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Clears the field only if no later initDialog call has replaced it: if sheet A
                // detaches after sheet B was created, dialog stays B.
                if (dialog == shown) {
                    dialog = null;
                }
            }
        });
        Button share_parend = (Button) dialog.findViewById(R.id.share_parend);
        share_parend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(mContext, ClapParentsListActivity.class);
                // Started from activity rather than from mContext, so the result returns to that
                // activity's onActivityResult with REQUEST_PARENTS_LIST.
                activity.startActivityForResult(intent, ClapConstInt.REQUEST_PARENTS_LIST);
                dialog.dismiss();
            }
        });
        Button share_weibo = (Button) dialog.findViewById(R.id.share_weibo);
        share_weibo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //新浪微博
                ShareUtils.showShare(mContext, SinaWeibo.NAME, share_img_path, null);
                dialog.dismiss();
            }
        });

        Button share_qq = (Button) dialog.findViewById(R.id.share_qq);
        share_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.showShare(mContext, QQ.NAME, share_img_path, null);
                dialog.dismiss();
            }
        });
        Button share_weixing = (Button) dialog.findViewById(R.id.share_weixing);
        share_weixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.showShare(mContext, Wechat.NAME, share_img_path, null);
                dialog.dismiss();
            }
        });
        Button share_friend = (Button) dialog.findViewById(R.id.share_friend);
        share_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShareUtils.showShare(mContext, WechatMoments.NAME, share_img_path, null);
                dialog.dismiss();
            }
        });
        TextView share_cancel = (TextView) dialog.findViewById(R.id.share_cancel);
        share_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

}
