/*
 * Touch listener that lets the user show or hide the text of a password EditText by tapping the
 * icon on its right. The constructor masks the text and puts the "hide" icon on the right. Each
 * ACTION_UP that lands on that icon swaps the transformation method and the icon, then flips
 * mb_display so the next tap reverses it.
 */
package com.zenralio.e_lap.clap.listener;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.method.HideReturnsTransformationMethod;
import android.text.method.PasswordTransformationMethod;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import com.zenralio.e_lap.R;

public class ClapEditTextPasswordListener implements View.OnTouchListener {
    /**
     * Indexes into the four-element array from getCompoundDrawables, which is ordered left, top,
     * right, bottom.
     */
    final int DRAWABLE_LEFT = 0;
    final int DRAWABLE_TOP = 1;
    final int DRAWABLE_RIGHT = 2;
    final int DRAWABLE_BOTTOM = 3;
    private Drawable img_inable,img_able;// 右方图标
    private EditText et_psd;
    /**
     * True while the text is shown in plain form. It starts false to match the masked state set up
     * by the constructor.
     */
    private boolean mb_display = false;
    private Context mContext;

    public ClapEditTextPasswordListener(Context context, EditText edtText) {
        this.et_psd = edtText;
        img_inable = context.getResources().getDrawable(R.drawable.clap_password_show);
        img_able = context.getResources().getDrawable(R.drawable.clap_password_hide);
        // 设置TransformationMethod
        this.et_psd.setTransformationMethod(PasswordTransformationMethod
                .getInstance());
        this.et_psd.setCompoundDrawablesWithIntrinsicBounds(null, null, img_able,
                null);
    }
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Reacts only when the finger lifts and a right drawable is present, so a press alone
        // never toggles.
        if (event.getAction() == MotionEvent.ACTION_UP
                && this.et_psd.getCompoundDrawables()[DRAWABLE_RIGHT] != null) {
            // The hit area spans from the start of the total right padding, which includes the
            // drawable, to the inner right padding. For example, with width 400, total right
            // padding 60 and plain right padding 10, any X between 340 and 390 counts.
            boolean touchable = event.getX() > (et_psd.getWidth()
                    - et_psd.getTotalPaddingRight()) && event.getX() < (et_psd.getWidth() - et_psd.getPaddingRight());
            if (touchable) {
                if (!mb_display) {
                    // 设置为可见
                    et_psd.setTransformationMethod(HideReturnsTransformationMethod
                            .getInstance());
                    et_psd.setCompoundDrawablesWithIntrinsicBounds(null, null, img_inable,
                            null);
                } else {
                    // 否则设置为隐藏
                    et_psd.setTransformationMethod(PasswordTransformationMethod
                            .getInstance());
                    et_psd.setCompoundDrawablesWithIntrinsicBounds(null, null, img_able,
                            null);
                }
                // Flips after the swap so the flag always describes what is now on screen.
                mb_display = !mb_display;
            }
        }
        // Returns false so the EditText still receives the event and can handle focus and cursor
        // placement itself.
        return false;
    }
}
