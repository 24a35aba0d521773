/*
 * Product detail contract: a presenter reads id, quantity, type, color, lease time, image, name
 * and price, all as strings. It pushes back collection and play flags and pager views, and hands a
 * ClapOrderInfo to toNext.
 */
package com.zenralio.e_lap.clap.aview.interf;

import android.view.View;

import com.zenralio.e_lap.clap.bean.ClapOrderInfo;

import java.util.List;

public interface ClapIProductData extends ClapIBaseView {
    void setCollection(boolean isCollection);

    void setPlay(boolean isPlay);

    void setViewPage(List<View> views);

    void toNext(ClapOrderInfo orderInfo);

    String getProduct_id();

    /**
     * Quantity comes back as a String here, while the cart contracts return it as an int.
     */
    String getProduct_num();

    String getProduct_type();

    String getProduct_color();

    String getProduct_lease_time();
    String getProduct_image();
    String getProduct_name();
    String getProduct_price();

}
