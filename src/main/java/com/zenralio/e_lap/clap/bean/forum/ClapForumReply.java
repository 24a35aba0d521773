/*
 * Adds nothing to ClapForumList, so a reply row has exactly the fields of a post list row.
 */
package com.zenralio.e_lap.clap.bean.forum;

public class ClapForumReply extends ClapForumList{
}
