/*
 * Declares the same members as ClapIProductCart: cart items, int quantity, cart id, deleteProduct,
 * setProduct_num, and toNext with a ClapOrderInfo.
 */
package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapCartList;
import com.zenralio.e_lap.clap.bean.ClapOrderInfo;

import java.util.ArrayList;

public interface ClapIProductDataBuy  extends ClapIPublicList{
    ArrayList<ClapCartList> getList();

    int getProduct_num();

    void deleteProduct();

    void toNext(ClapOrderInfo orderInfo);

    int getCart_id();

    void setProduct_num();
}
