package com.xy.ara.views;

import android.content.Context;
import android.util.AttributeSet;

import tormevex.widget.NoScrollGridView;

/**
 * The fully expanded grid (tormevex.widget.NoScrollGridView) under the name the ARA layouts use.
 */
public class MyGridView extends NoScrollGridView {

    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
