/*
 * List view contract that also takes pager views as a List of View.
 */
package com.zenralio.e_lap.clap.aview.interf;

import android.view.View;

import java.util.List;

public interface ClapIForumHome extends ClapIPublicList {
    void setViewPage(List<View> mViews);
}
