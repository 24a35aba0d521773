/*
 * List contract that adds a no-argument loadMoreComplete overload beside the inherited boolean
 * one; its other members repeat ClapIPublicList.
 */
package com.zenralio.e_lap.clap.aview.interf;

import java.util.ArrayList;

public interface ClapIPublicXList extends ClapIPublicList {
    <T>T setAdapter(ArrayList<T> ts);
    void refreshComplete();
    void loadMoreComplete();
}
