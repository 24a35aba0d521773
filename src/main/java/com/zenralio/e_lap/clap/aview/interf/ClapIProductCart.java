/*
 * Cart list contract: a presenter reads the ClapCartList items, the int quantity and the cart id,
 * and calls deleteProduct, setProduct_num or toNext with a ClapOrderInfo.
 */
package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapCartList;
import com.zenralio.e_lap.clap.bean.ClapOrderInfo;

import java.util.ArrayList;

public interface ClapIProductCart extends ClapIPublicList {
    ArrayList<ClapCartList> getList();

    int getProduct_num();

    void deleteProduct();

    void toNext(ClapOrderInfo orderInfo);

    int getCart_id();

    void setProduct_num();
}
