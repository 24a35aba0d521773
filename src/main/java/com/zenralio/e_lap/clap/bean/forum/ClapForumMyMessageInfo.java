/*
 * A page wrapper holding the user's messages as a list under msg_info.
 */
package com.zenralio.e_lap.clap.bean.forum;

import com.zenralio.e_lap.clap.bean.ClapListPage;

import java.util.ArrayList;

public class ClapForumMyMessageInfo extends ClapListPage{

    public ArrayList<ClapForumMyMessage> msg_info;
}
