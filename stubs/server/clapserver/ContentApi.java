// Part of the stand-in for the app's back ends (see ClapServer): the clap endpoints of the
// teacher's tips, news and messages, over ClapData.
package clapserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Seed lists: tips (tip_id, tip_type "0" the teacher's own, "1" from others, user_uniqid the
 * owner), user_news (news_id) and news (the messages, msg_id; read_by is written), both newest first. Results have
 * the field names of ClapMyTipPage, ClapTipInfo and ClapMyMessageInfo.
 */
class ContentApi implements ClapServer.Api {
    static final int LIMIT = 10;
    private final ClapData data;

    ContentApi(ClapServer server) {
        this.data = server.data;
    }

    @Override
    public Object call(String path, ClapServer.Req r) throws ClapServer.Fail {
        switch (path) {
            case "/user/tip_list": return tips(r, r.get("tip_type"), "");
            case "/user/tip_search": return tips(r, "", r.get("topic"));
            case "/user/tip_info": return tipInfo(r);
            case "/user/add_tip": return saveTip(r, null);
            case "/user/tip_update": return saveTip(r, tip(r));
            case "/user/tip_delete": return deleteTip(r);
            case "/user/news_list": return data.page(data.list("user_news"), r, LIMIT, "news_list");
            case "/user/news_info": return newsInfo(r);
            case "/index/msg_list": return data.page(data.list("news"), r, LIMIT, "messages_list");
            case "/index/msg_info": return message(r);
            default: return ClapServer.NO;
        }
    }

    /** The asking teacher: user_uniqid where the bean sets it, else teacher_uniqid. */
    private static String who(ClapServer.Req r) {
        return r.get("user_uniqid").isEmpty() ? r.get("teacher_uniqid") : r.get("user_uniqid");
    }

    /** tip {tip_type | topic, page} → ClapMyTipPage.tip_list: the teacher's tips of a type, or whose topic holds the words. */
    private Object tips(ClapServer.Req r, String type, String words) {
        List<JSONObject> out = new ArrayList<>();
        for (JSONObject t : data.newest("tips")) {
            if (who(r).equals(t.getString("user_uniqid")) && (type.isEmpty() || type.equals(t.getString("tip_type")))
                    && t.getString("topic").contains(words)) out.add(t);
        }
        return data.page(out, r, LIMIT, "tip_list");
    }

    /** tip {user_uniqid, tip_id} → ClapTipInfo.tip_info. */
    private Object tipInfo(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject t = tip(r);
        JSONObject info = new JSONObject(new HashMap<String, Object>(t));
        info.put("id", t.getIntValue("tip_id"));
        JSONObject d = new JSONObject();
        d.put("tip_info", info);
        return d;
    }

    /**
     * tip {user_uniqid, topic, content, tip_type, teacher_uniqid (whose words a chat tip keeps)}:
     * a new tip, or the changed one.
     */
    private Object saveTip(ClapServer.Req r, JSONObject t) throws ClapServer.Fail {
        String content = r.need("content", "请输入内容");
        if (t == null) {
            t = new JSONObject();
            t.put("tip_id", data.nextId("tips", "tip_id", 501));
            t.put("user_uniqid", who(r));
            t.put("tip_type", r.get("tip_type").isEmpty() ? "0" : r.get("tip_type"));
            JSONObject from = data.account(r.get("teacher_uniqid"));
            t.put("teacher_uniqid", r.get("teacher_uniqid"));
            t.put("tip_from", from == null ? "" : from.getString("nick_name"));
            t.put("created_time", ForumApi.now());
            data.list("tips").add(t);
        }
        t.put("topic", r.get("topic"));
        t.put("content", content);
        t.put("updated_time", ForumApi.now());
        return t;
    }

    /** tip {tip_type, tip_id}: the teacher's own tip goes. */
    private Object deleteTip(ClapServer.Req r) throws ClapServer.Fail {
        data.list("tips").remove(tip(r));
        return null;
    }

    /** The asking teacher's tip named by tip_id. */
    private JSONObject tip(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject t = data.find("tips", "tip_id", r.get("tip_id"));
        if (t == null || !who(r).equals(t.getString("user_uniqid"))) throw new ClapServer.Fail("记录不存在");
        return t;
    }

    /** tip {tip_id (the news id)} → ClapTipInfo.news_info. */
    private Object newsInfo(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject n = data.find("user_news", "news_id", r.get("tip_id"));
        if (n == null) throw new ClapServer.Fail("通知不存在");
        JSONObject d = new JSONObject();
        d.put("news_info", n);
        return d;
    }

    /** Message {teacher_uniqid, msg_id} → ClapMyMessageInfo.messages_list; the teacher has read it. */
    private Object message(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject m = data.find("news", "msg_id", r.get("msg_id"));
        if (m == null) throw new ClapServer.Fail("消息不存在");
        JSONArray by = m.getJSONArray("read_by");
        if (by == null) m.put("read_by", by = new JSONArray());
        if (!by.contains(r.get("teacher_uniqid"))) by.add(r.get("teacher_uniqid"));
        JSONObject d = new JSONObject();
        d.put("messages_list", m);
        return d;
    }
}
