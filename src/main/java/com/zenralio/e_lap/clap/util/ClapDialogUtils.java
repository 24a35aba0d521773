/*
 * Keeps one lazily created Dialog per instance and reuses it for two kinds of prompt: a
 * confirm/cancel dialog and a one-button dialog. Whichever method first creates mDialoSure fixes
 * its layout and cached views for the life of the instance. As a result, tv_bottom is looked up
 * only when initDialogSure2 creates the dialog, and yesBtn and noBtn only when initDialogSure
 * does. While the dialog is showing, a new call does not show it again.
 */
package com.zenralio.e_lap.clap.util;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.zenralio.e_lap.R;

public class ClapDialogUtils  {


    private TextView tipTextView, yesBtn, noBtn;
    private Context mContext;
    private Dialog mDialoSure;
    private TextView tv_bottom;

    public ClapDialogUtils(Context context) {
        mContext = context;
    }

    /**
     * 提示对话框-提示信息-确定/取消
     */
    public void initDialogSure(String content, String yes, String no, View.OnClickListener listener) {
        // Created once; later calls reuse the same Dialog and looked-up views.
        if (mDialoSure == null) {
            mDialoSure = new Dialog(mContext, R.style.dialog);
            mDialoSure.setContentView(R.layout.dialog_sure);
            tipTextView = (TextView) mDialoSure.findViewById(R.id.tip_text);
            yesBtn = (TextView) mDialoSure.findViewById(R.id.tv_yes);
            noBtn = (TextView) mDialoSure.findViewById(R.id.tv_no);
        }
        if (!mDialoSure.isShowing()) {
            tipTextView.setText(content);
            yesBtn.setText(yes);
            noBtn.setText(no);
            yesBtn.setOnClickListener(listener);
            // The cancel button just dismisses, while the confirm button runs only the caller's
            // listener and does not dismiss by itself.
            noBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDialoSure.dismiss();
                }
            });
            mDialoSure.show();
        }
    }

    /**
     * 单按钮提示对话框，显示中仅在"下载中"时刷新内容
     */
    public void initDialogSure2(String content, String yes, String no, View.OnClickListener listener) {
        if (mDialoSure == null) {
            mDialoSure = new Dialog(mContext, R.style.dialog);
            mDialoSure.setContentView(R.layout.dialog_jpush);
            tipTextView = (TextView) mDialoSure.findViewById(R.id.tip_text);
            tv_bottom = (TextView) mDialoSure.findViewById(R.id.tv_bottom);
            tv_bottom.setOnClickListener(listener);
        }
        if (!mDialoSure.isShowing()) {
            tipTextView.setText(content);
            tv_bottom.setText(yes);
            tv_bottom.setOnClickListener(listener);
            mDialoSure.show();
        } else {
            // While showing, the text is refreshed only when content is exactly "下载中"; any other
            // content is dropped and the listener is left unchanged.
            if ("下载中".equals(content)) {
                tipTextView.setText(content);
                tv_bottom.setText(yes);
            }
        }
    }

    public void dismissDialog() {
        if (mDialoSure != null) {
            mDialoSure.dismiss();
        }
    }
}
