package com.netease.nim.uikit.clapdb;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * A received chat message kept in the local xUtils database for the chat record search.
 */
@Table(name = "db_message")
public class DBMessage {
    @Column(name = "id", isId = true, autoGen = true)
    private int id;
    @Column(name = "from_uniqid")
    private String from_uniqid;
    /** The session (other party) the message belongs to. */
    @Column(name = "to_uniqid")
    private String to_uniqid;
    @Column(name = "content")
    private String content;
    @Column(name = "time")
    private long time;
    /** The message's uuid, by which the IM service finds it again. */
    @Column(name = "msg")
    private String msg;

    public void setFrom_uniqid(String from_uniqid) {
        this.from_uniqid = from_uniqid;
    }

    public void setTo_uniqid(String to_uniqid) {
        this.to_uniqid = to_uniqid;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public void setMsg(IMMessage message) {
        this.msg = message.getUuid();
    }

    @Override
    public String toString() {
        return "DBMessage{from_uniqid=" + from_uniqid + ", to_uniqid=" + to_uniqid + ", content=" + content
                + ", time=" + time + ", msg=" + msg + "}";
    }
}
