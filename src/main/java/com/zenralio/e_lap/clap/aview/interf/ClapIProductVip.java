/*
 * View contract: a presenter reads the order appid, product id, type and order price, sets pager
 * views, and reports the outcome through success(boolean).
 */
package com.zenralio.e_lap.clap.aview.interf;

import android.view.View;

import java.util.List;

public interface ClapIProductVip  extends ClapIBaseView {
    String getOrder_appid();

    String getProduct_id();

    String getProduct_type();

    String getOrder_price();

    void setViewPage(List<View> views);

    void success(boolean isSuccess);
}
