package com.xy.ara.views;

import android.content.Context;
import android.util.AttributeSet;

import tormevex.widget.MyListView;

/**
 * The fully expanded list (tormevex.widget.MyListView) under the name the ARA layouts use.
 */
public class ZyMyListView extends MyListView {

    public ZyMyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
