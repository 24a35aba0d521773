/*
 * View contract supplying a token, own and teacher IDs, message data, and a teacher-list launch.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIWYChatActivity extends ClapIBaseView {
    String getMyToken();

    String getMyID();

    String getTeacherID();

    String getMessageData();

    void startTeacherList();
}
