/*
 * View contract that receives a ClapBabyBean list and supplies a uid string.
 */
package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapBabyBean;

import java.util.List;

public interface ClapIHomeActivity extends ClapIBaseView {
    void setBabyList(List<ClapBabyBean> list);

    String getUid();
}
