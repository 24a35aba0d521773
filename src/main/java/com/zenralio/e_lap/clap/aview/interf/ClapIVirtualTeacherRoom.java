/*
 * Declares view getters for a type and content, plus a no-argument content setter, on top of
 * ClapIPublicList.
 */
package com.zenralio.e_lap.clap.aview.interf;

//虚拟老师房间
public interface ClapIVirtualTeacherRoom extends ClapIPublicList {
     String getType();
     String getContent();
     void setContent();
}
