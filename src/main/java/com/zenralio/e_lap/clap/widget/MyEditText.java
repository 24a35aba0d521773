package com.zenralio.e_lap.clap.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/**
 * The reply box of the post screens; a plain EditText that the screens fill and focus.
 */
public class MyEditText extends EditText {

    public MyEditText(Context context) {
        super(context);
    }

    public MyEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
