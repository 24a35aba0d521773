// Part of the stand-in for the app's back ends (see ClapServer): the clap endpoints of the live
// rooms (room details, reservations, the room's chat, feedback), over ClapData.
package clapserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;

/**
 * Seed lists: chatrooms (id, video_url, reserved_by), chatrecords (id, room_id); feedback is
 * written. Results have the field names of ClapLiveData and ClapRoomChat.
 */
class LiveApi implements ClapServer.Api {
    private final ClapData data;

    LiveApi(ClapServer server) {
        this.data = server.data;
    }

    @Override
    public Object call(String path, ClapServer.Req r) throws ClapServer.Fail {
        switch (path) {
            case "/chatroom/chatroom_info": return room(r);
            case "/chatroom/chatroom_reservation": return reserve(r);
            case "/chatroom/chatrecord_list": return records(r);
            case "/chatroom/add_chatrecord": return say(r);
            case "/chatroom/chatroom_feedback": return feedback(r);
            default: return ClapServer.NO;
        }
    }

    /** Room {chatroom_id} → ClapLiveData.chatroom_info, with the reservation count and whether this teacher reserved. */
    private Object room(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject room = room(r.get("chatroom_id"));
        JSONObject info = new JSONObject(new HashMap<String, Object>(room));
        JSONArray by = reservedBy(room);
        info.remove("reserved_by");
        info.put("reservation", by.contains(r.get("teacher_uniqid")) ? "1" : "0");
        info.put("reservation_count", String.valueOf(by.size()));
        JSONObject d = new JSONObject();
        d.put("chatroom_info", info);
        return d;
    }

    /** Room {chatroom_id}: the teacher reserves a seat, once. */
    private Object reserve(ClapServer.Req r) throws ClapServer.Fail {
        JSONArray by = reservedBy(room(r.get("chatroom_id")));
        if (by.contains(r.get("teacher_uniqid"))) throw new ClapServer.Fail("已预约");
        by.add(r.get("teacher_uniqid"));
        return null;
    }

    /** Room {room_id, id}: the room's records after the one with that id ("0" for all) → ClapRoomChat. */
    private Object records(ClapServer.Req r) throws ClapServer.Fail {
        String room = room(r.get("room_id")).getString("id");
        int after = r.body.getIntValue("id");
        JSONArray list = new JSONArray();
        JSONArray all = data.list("chatrecords");
        for (int i = 0; i < all.size(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (room.equals(c.getString("room_id")) && c.getIntValue("id") > after) list.add(c);
        }
        JSONObject d = new JSONObject();
        d.put("chatrecord_list", list);
        return d;
    }

    /** Room {room_id, content}: the teacher's line in the room's chat. */
    private Object say(ClapServer.Req r) throws ClapServer.Fail {
        String room = room(r.get("room_id")).getString("id");
        JSONObject a = data.account(r.get("teacher_uniqid"));
        if (a == null) throw new ClapServer.Fail("请先登录");
        JSONObject c = new JSONObject();
        c.put("id", data.nextId("chatrecords", "id", 1));
        c.put("room_id", room);
        c.put("user_uniqid", a.getString("teacher_uniqid"));
        c.put("name", a.getString("nick_name"));
        c.put("icon", a.getString("icon"));
        c.put("content", r.need("content", "请输入内容"));
        c.put("created_time", ForumApi.now());
        data.list("chatrecords").add(c);
        return c;
    }

    /** feedback {chatroom_id, quality, reasonable, interesting (1 to 5 stars), content}: kept. */
    private Object feedback(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject f = new JSONObject();
        f.put("chatroom_id", room(r.get("chatroom_id")).getString("id"));
        for (String k : new String[]{"quality", "reasonable", "interesting"}) {
            int stars = r.body.getIntValue(k);
            if (stars < 1 || stars > 5) throw new ClapServer.Fail("请评分");
            f.put(k, stars);
        }
        f.put("content", r.get("content"));
        f.put("teacher_uniqid", r.get("teacher_uniqid"));
        data.list("chatroom_feedback").add(f);
        return null;
    }

    private JSONObject room(String id) throws ClapServer.Fail {
        JSONObject room = data.find("chatrooms", "id", id);
        if (room == null) throw new ClapServer.Fail("直播间不存在");
        return room;
    }

    private static JSONArray reservedBy(JSONObject room) {
        JSONArray by = room.getJSONArray("reserved_by");
        if (by == null) room.put("reserved_by", by = new JSONArray());
        return by;
    }
}
