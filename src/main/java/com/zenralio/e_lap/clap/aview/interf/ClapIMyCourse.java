/*
 * Course list contract that receives video and ad product lists in a single call. It also declares
 * getID again, which the base contract already declares, so one implementation satisfies both.
 */
package com.zenralio.e_lap.clap.aview.interf;

import com.zenralio.e_lap.clap.bean.ClapProductInfoAD;
import com.zenralio.e_lap.clap.bean.ClapProductVideo;

import java.util.ArrayList;

public interface ClapIMyCourse extends ClapIPublicList {
    void  setAdapter(ArrayList<ClapProductVideo> productVideos, ArrayList<ClapProductInfoAD> productInfoBeans);
    @Override
    String getID();
}
