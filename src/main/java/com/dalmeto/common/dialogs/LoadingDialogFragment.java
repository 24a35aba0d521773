/*
 * A DialogFragment that shows a frame animation with an optional message line. onCreate applies
 * the dialog style, and onCreateView keeps references to the image and the text. onViewCreated
 * takes the "msg" argument and hides the text when the message is empty. updateMsg can replace the
 * message at any time. onStart and onStop start and stop the animation as the fragment becomes
 * visible or hidden.
 */
package com.dalmeto.common.dialogs;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeto.common.R;

/**
 * 加载框 DialogFragment
 */
public class LoadingDialogFragment extends DialogFragment {
    String msg;
    TextView tv_loading_txt;
    ImageView iv_loding;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // setStyle has to run before the dialog is built, and onCreate comes before that point.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.lodDialog);//注意,需要和样式同步

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.dialogfragment_loading, container, false);
        iv_loding = (ImageView) v.findViewById(R.id.iv_loding);
        tv_loading_txt = (TextView) v.findViewById(R.id.tv_loading_txt);
        return v;
    }


    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An argument without the "msg" key leaves any value stored by an earlier updateMsg. For
        // example, updateMsg("A") before showing, with no arguments, displays "A".
        if (getArguments() != null && getArguments().containsKey("msg")) {
            msg = getArguments().getString("msg");
        }
        if (TextUtils.isEmpty(msg)) {
            tv_loading_txt.setVisibility(View.GONE);
        } else {
            tv_loading_txt.setVisibility(View.VISIBLE);
            tv_loading_txt.setText(msg);
        }
    }

    /**
     * Before the view exists, this only stores the text for onViewCreated. Afterwards it sets the
     * text, turning null into "", but it never changes visibility, so a line hidden at creation
     * stays hidden.
     */
    public void updateMsg(String msg) {
        this.msg = msg;
        if (tv_loading_txt != null) {
            tv_loading_txt.setText(this.msg==null?"":this.msg);
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // iv_loding is null until onCreateView runs. Its drawable must be an AnimationDrawable for
        // the cast.
        if (iv_loding != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_loding.getDrawable();
            animationDrawable.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (iv_loding != null) {
            AnimationDrawable animationDrawable = (AnimationDrawable) iv_loding.getDrawable();
            animationDrawable.stop();
        }
    }
}
