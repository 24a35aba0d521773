// Stand-in for the NetEase UIKit's RecentContactsCallback (not served by Maven Central): what RecentContactsFragment reports to its host and asks it for.
package com.netease.nim.uikit.business.recent;

import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.RecentContact;

public interface RecentContactsCallback {
    void onRecentContactsLoaded();

    void onUnreadCountChange(int unreadCount);

    void onItemClick(RecentContact recent);

    /** Digest shown for a custom message; null shows the message's own content. */
    String getDigestOfAttachment(RecentContact recent, MsgAttachment attachment);

    /** Digest of a tip message (the in-memory world makes none). */
    String getDigestOfTipMsg(RecentContact recent);
}
