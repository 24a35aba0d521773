/*
 * A page wrapper holding a single message under data.
 */
package com.zenralio.e_lap.clap.bean.forum;

import com.zenralio.e_lap.clap.bean.ClapListPage;

public class ClapForumMyMessageData extends ClapListPage{

    public ClapForumMyMessage data;
}
