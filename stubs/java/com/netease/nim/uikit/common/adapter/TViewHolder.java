// Stand-in for the NetEase UIKit's TViewHolder (not served by Maven Central): the row holder type a TAdapterDelegate names.
package com.netease.nim.uikit.common.adapter;

public abstract class TViewHolder {
}
