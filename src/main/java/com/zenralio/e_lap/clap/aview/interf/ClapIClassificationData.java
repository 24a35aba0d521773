/*
 * Category list contract: a presenter reads a product category id, then fills the view with store
 * beans and ad product infos in a single setAdapter call.
 */
package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapStoreBean;

import java.util.ArrayList;

public interface ClapIClassificationData  extends ClapIPublicList{
    String getProduct_category_id();
    void setAdapter(ArrayList<ClapStoreBean> storeBeans,ArrayList<ClapProductInfoAD> productInfoBeans);
}
