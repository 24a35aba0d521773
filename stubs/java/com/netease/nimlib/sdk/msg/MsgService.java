// Stand-in for the NetEase IM SDK's MsgService (not served by Maven Central): keeps each account's sent and received messages in memory, computes the recent contacts from them and tells MsgServiceObserve's observers.
package com.netease.nimlib.sdk.msg;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.ResultFuture;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.QueryDirectionEnum;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class MsgService {
    /** setChattingAccount value for "no conversation open". */
    public static final String MSG_CHATTING_ACCOUNT_NONE = "";
    /** The SDK's local code for a call made while not logged in. */
    private static final int CODE_NOT_LOGGED_IN = 1000;

    private final Map<String, List<IMMessageImpl>> messages = new HashMap<>();
    private final Map<String, Map<String, RecentContactImpl>> recents = new HashMap<>();
    private String chattingId = MSG_CHATTING_ACCOUNT_NONE;
    private SessionTypeEnum chattingType;

    /** Sends a message built by MessageBuilder; it fails (code 1000, not kept) while nobody is logged in. */
    public InvocationFuture<Void> sendMessage(IMMessage message, boolean resend) {
        String me = NIMClient.getService(AuthService.class).getAccount();
        if (me == null) {
            return new ResultFuture<Void>(null, CODE_NOT_LOGGED_IN);
        }
        IMMessageImpl msg = (IMMessageImpl) message;
        msg.fromAccount = me;
        keep(me, msg, false);
        NIMClient.getService(MsgServiceObserve.class).messageSent(msg);
        return new ResultFuture<Void>(null, 200);
    }

    /**
     * Stand-in only (called by NIMClient.deliverFromPeer): takes in a message fromAccount sent. Returns the received
     * messages, or null when nobody is logged in or a P2P message is addressed to another account.
     */
    public List<IMMessage> receive(String fromAccount, IMMessage message) {
        String me = NIMClient.getService(AuthService.class).getAccount();
        IMMessageImpl msg = (IMMessageImpl) message;
        if (me == null || TextUtils.isEmpty(fromAccount)
                || msg.sessionType == SessionTypeEnum.P2P && !me.equals(msg.sessionId)) {
            return null;
        }
        msg.fromAccount = fromAccount;
        if (msg.sessionType == SessionTypeEnum.P2P) {
            msg.sessionId = fromAccount;
        }
        msg.time = System.currentTimeMillis();
        keep(me, msg, !isChatting(msg));
        List<IMMessage> received = new ArrayList<>();
        received.add(msg);
        NIMClient.getService(MsgServiceObserve.class).messagesReceived(received);
        return received;
    }

    /** Stand-in only: whether the message's conversation is the one set by setChattingAccount. */
    public boolean isChatting(IMMessage message) {
        return chattingId.equals(message.getSessionId()) && chattingType == message.getSessionType();
    }

    /** The open conversation: its unread count is cleared now and its received messages are not counted unread. */
    public void setChattingAccount(String sessionId, SessionTypeEnum sessionType) {
        chattingId = sessionId == null ? MSG_CHATTING_ACCOUNT_NONE : sessionId;
        chattingType = sessionType;
        String me = NIMClient.getService(AuthService.class).getAccount();
        RecentContactImpl recent = me == null ? null : recentsOf(me).get(sessionType + "/" + sessionId);
        if (recent != null && recent.unreadCount > 0) {
            recent.unreadCount = 0;
            NIMClient.getService(MsgServiceObserve.class).recentChanged(Collections.<RecentContact>singletonList(recent));
        }
    }

    public List<IMMessage> queryMessageListByUuidBlock(List<String> uuids) {
        List<IMMessage> found = new ArrayList<>();
        for (IMMessageImpl msg : messagesOf(NIMClient.getService(AuthService.class).getAccount())) {
            if (uuids.contains(msg.getUuid())) {
                found.add(msg);
            }
        }
        return found;
    }

    /** The logged-in account's conversations, latest first. */
    public List<RecentContact> queryRecentContactsBlock() {
        String me = NIMClient.getService(AuthService.class).getAccount();
        List<RecentContact> list = new ArrayList<RecentContact>(me == null ? Collections.<RecentContactImpl>emptyList()
                : recentsOf(me).values());
        Collections.sort(list, new Comparator<RecentContact>() {
            @Override
            public int compare(RecentContact a, RecentContact b) {
                return Long.compare(b.getTime(), a.getTime());
            }
        });
        return list;
    }

    /**
     * Up to limit messages of the anchor's conversation older (QUERY_OLD; anchor time 0 = from the latest) or newer
     * (QUERY_NEW) than the anchor, in ascending time order when asc.
     */
    public InvocationFuture<List<IMMessage>> queryMessageListEx(IMMessage anchor, QueryDirectionEnum direction,
                                                               int limit, boolean asc) {
        List<IMMessageImpl> all = messagesOf(NIMClient.getService(AuthService.class).getAccount());
        List<IMMessage> found = new ArrayList<>();
        boolean old = direction == QueryDirectionEnum.QUERY_OLD;
        long time = old && anchor.getTime() == 0 ? Long.MAX_VALUE : anchor.getTime();
        for (int i = 0; i < all.size() && found.size() < limit; i++) {
            IMMessageImpl msg = all.get(old ? all.size() - 1 - i : i);
            if (msg.sessionId.equals(anchor.getSessionId()) && msg.sessionType == anchor.getSessionType()
                    && !msg.getUuid().equals(anchor.getUuid()) && (old ? msg.time <= time : msg.time >= time)) {
                found.add(msg);
            }
        }
        if (old == asc) {
            Collections.reverse(found);
        }
        return new ResultFuture<List<IMMessage>>(found, 200);
    }

    private void keep(String me, IMMessageImpl msg, boolean unread) {
        List<IMMessageImpl> list = messagesOf(me);
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUuid().equals(msg.getUuid())) {
                list.remove(i);
                break;
            }
        }
        list.add(msg);
        String key = msg.sessionType + "/" + msg.sessionId;
        RecentContactImpl recent = recentsOf(me).get(key);
        if (recent == null) {
            recent = new RecentContactImpl(msg.sessionId, msg.sessionType);
            recentsOf(me).put(key, recent);
        }
        recent.message = msg;
        if (unread) {
            recent.unreadCount++;
        }
        NIMClient.getService(MsgServiceObserve.class).recentChanged(Collections.<RecentContact>singletonList(recent));
    }

    private List<IMMessageImpl> messagesOf(String account) {
        if (account == null) {
            return new ArrayList<>();
        }
        List<IMMessageImpl> list = messages.get(account);
        if (list == null) {
            list = new ArrayList<>();
            messages.put(account, list);
        }
        return list;
    }

    private Map<String, RecentContactImpl> recentsOf(String account) {
        Map<String, RecentContactImpl> map = recents.get(account);
        if (map == null) {
            map = new LinkedHashMap<>();
            recents.put(account, map);
        }
        return map;
    }
}
