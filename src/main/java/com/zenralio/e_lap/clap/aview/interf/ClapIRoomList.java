/*
 * List view contract that adds content text, a room id, keyboard hiding and a setContent hook.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIRoomList extends ClapIPublicList {
    String getContent();

    void hideKeyboard();

    void setContent();

    String getRoomId();
}
