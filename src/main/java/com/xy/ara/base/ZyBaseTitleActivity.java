/*
 * Helpers that set up a shared title bar: a back button, a title and two right-side image buttons,
 * each found by id in the current content view. They work only after setContentView has loaded a
 * layout with those ids, which the base onCreate does before onInitFindView.
 */
package com.xy.ara.base;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.xy.ara.R;
import com.xy.ara.utils.ZyUtils;

public abstract class ZyBaseTitleActivity extends ZyBaseActivity {

    protected void setBtnBack(boolean show) {
        ImageView btnBack = (ImageView) findViewById(R.id.tab_head_left);
        if (show) {
            btnBack.setVisibility(View.VISIBLE);
            btnBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The soft keyboard for the tapped view is hidden before jumpBack finishes the
                    // screen.
                    ZyUtils.hideSystemKeyBoard(mContext, v);
                    jumpBack();
                }
            });


        } else {
            btnBack.setVisibility(View.GONE);
        }
    }

    protected void setTitleText(String title) {
        TextView txtTitle = (TextView) findViewById(R.id.header_title);
        // A null or empty title clears any text already shown.
        if (TextUtils.isEmpty(title)) {
            txtTitle.setText("");
        } else {
            txtTitle.setText(title);
        }
    }
    protected void setBtnRight(boolean isVisi,int resid,  View.OnClickListener listener) {
        ImageView btnRight = (ImageView) findViewById(R.id.tab_head_right_right);
        if (isVisi) {
            btnRight.setVisibility(View.VISIBLE);
            // The icon is set as the background rather than the image, so it fills the view's
            // bounds.
            btnRight.setBackgroundResource(resid);
            btnRight.setOnClickListener(listener);

        } else {
            // Hiding the button keeps any listener set earlier.
            btnRight.setVisibility(View.GONE);
        }

    }
    protected void setBtnRightToRight(boolean isVisi,int resid,  View.OnClickListener listener) {
        // Uses the view with id tab_head_right, while setBtnRight uses tab_head_right_right.
        ImageView btnRightToRight = (ImageView) findViewById(R.id.tab_head_right);
        if (isVisi) {
            btnRightToRight.setVisibility(View.VISIBLE);
            btnRightToRight.setBackgroundResource(resid);
            btnRightToRight.setOnClickListener(listener);
        } else {
            btnRightToRight.setVisibility(View.GONE);
        }
    }
}
