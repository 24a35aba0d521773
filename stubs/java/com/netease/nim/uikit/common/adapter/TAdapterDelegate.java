// Stand-in for the NetEase UIKit's TAdapterDelegate (not served by Maven Central): what a list tells its adapter.
package com.netease.nim.uikit.common.adapter;

public interface TAdapterDelegate {
    int getViewTypeCount();

    Class<? extends TViewHolder> viewHolderAtPosition(int position);

    boolean enabled(int position);
}
