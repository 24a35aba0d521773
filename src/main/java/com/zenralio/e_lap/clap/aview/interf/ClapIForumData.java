/*
 * Forum thread list contract: a presenter reads forum, posting and comment ids plus content, and
 * calls setLike or setContent.
 */
package com.zenralio.e_lap.clap.aview.interf;

public interface ClapIForumData extends ClapIPublicList {
    String getForumId();
    String getPostingId();
    String getCommentId();
    String getContent();

    void setLike();

    void setContent(String data);
}
