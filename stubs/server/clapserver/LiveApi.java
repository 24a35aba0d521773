// Part of the stand-in for the app's back ends (see ClapServer): the clap endpoints of the live
// rooms (room details, reservations, the room's chat, feedback) and of the activities (details,
// sign-up free or paid, my activities), over ClapData.
package clapserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

/**
 * Seed lists: chatrooms (id, start_time, video_url, reserved_by), chatrecords (id, room_id),
 * activities (prices, limits, stock); chatroom_feedback is written, and a sign-up is an order of
 * product_type 5 in StoreApi's orders. Results
 * have the field names of ClapLiveData, ClapRoomChat, ClapActivityData, ClapOrderPayInfo and
 * ClapMyActivityPage.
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
            case "/activity/activity_info": return activityInfo(r);
            case "/activity/activity_infos": return collect(r);
            case "/activity/free": return signUp(r, true);
            case "/activity/payment": return signUp(r, false);
            case "/user/activity_list": return myActivities(r);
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

    /** Activity {activity_id} → ClapActivityData.activity_info (an order's details: StoreApi). */
    private Object activityInfo(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject info = new JSONObject(new HashMap<String, Object>(activity(r.get("activity_id"))));
        info.remove("collected_by");
        JSONObject d = new JSONObject();
        d.put("activity_info", info);
        return d;
    }

    /** Activity {activity_id}: collects the activity or drops it → "1" collected now, "0" not. */
    private Object collect(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject a = activity(r.get("activity_id"));
        JSONArray by = a.getJSONArray("collected_by");
        if (by == null) a.put("collected_by", by = new JSONArray());
        if (by.remove(r.get("teacher_uniqid"))) return "0";
        by.add(r.get("teacher_uniqid"));
        return "1";
    }

    /**
     * Activity {activity_id, name, mobile, adult, child, price, pay_type}: a sign-up. The total is
     * (price + adults x adult_price + children x child_price) x activity_discount; a free one is
     * booked at once, a paid one waits unpaid for its payment → ClapOrderPayInfo.
     */
    private Object signUp(ClapServer.Req r, boolean free) throws ClapServer.Fail {
        JSONObject a = activity(r.get("activity_id"));
        String name = r.need("name", "请输入联系人姓名");
        String mobile = r.need("mobile", "请输入联系方式");
        int adult = r.body.getIntValue("adult"), child = r.body.getIntValue("child");
        if (adult < 1) throw new ClapServer.Fail("儿童不能单独参加活动，请选择成人参加人数");
        if (adult > a.getIntValue("limit_adult") || child > a.getIntValue("limit_child")) throw new ClapServer.Fail("数量已到上限");
        if (adult + child > a.getIntValue("stock")) throw new ClapServer.Fail("名额不足");
        double total = (a.getDoubleValue("price") + adult * a.getDoubleValue("adult_price") + child * a.getDoubleValue("child_price"))
                * a.getDoubleValue("activity_discount");
        if (free != (total == 0)) throw new ClapServer.Fail(free ? "该活动需付费报名" : "该活动免费，无需支付");
        String price = String.format("%.2f", total);
        JSONObject o = new JSONObject();
        o.put("order_id", data.nextId("orders", "order_id", 9001));
        o.put("user_uniqid", r.get("teacher_uniqid"));
        o.put("product_type", 5);
        o.put("activity_id", a.getString("activity_id"));
        o.put("title", a.getString("title"));
        o.put("count", 1);
        o.put("order_price", price);
        o.put("order_total_price", price);
        o.put("courier_price", "0");
        o.put("courier_id", 0);
        o.put("add_id", 0);
        o.put("pay_type", free ? 0 : r.body.getIntValue("pay_type"));
        o.put("order_type", free ? 3 : 0);
        o.put("order_type_name", free ? "已完成" : "待付款");
        o.put("pay_status", free ? 1 : 0);
        o.put("created_time", ForumApi.now());
        o.put("activity_name", name);
        o.put("activity_mobile", mobile);
        o.put("activity_time", a.getString("start_time"));
        o.put("activity_adult", String.valueOf(adult));
        o.put("activity_child", String.valueOf(child));
        o.put("product_image", a.getString("product_image"));
        JSONObject line = new JSONObject();
        line.put("product_id", a.getString("activity_id"));
        line.put("product_type", "5");
        line.put("product_name", a.getString("title"));
        line.put("product_image", a.getString("product_image"));
        line.put("product_price", total);
        line.put("product_num", 1);
        JSONArray lines = new JSONArray();
        lines.add(line);
        o.put("order_detail", lines);
        data.list("orders").add(o);
        a.put("stock", a.getIntValue("stock") - adult - child);
        if (free) return null;
        JSONObject pay = new JSONObject();
        pay.put("data", "out_trade_no=" + o.getString("order_id") + "&total_fee=" + price);
        JSONObject info = new JSONObject();
        info.put("pay_type", r.body.getIntValue("pay_type"));
        info.put("order_id", o.getString("order_id"));
        info.put("pay", pay);
        return info;
    }

    /** BaseBean → ClapMyActivityPage.data: the teacher's sign-ups and reserved live rooms, soonest first. */
    private Object myActivities(ClapServer.Req r) throws ClapServer.Fail {
        List<JSONObject> rows = new ArrayList<>();
        JSONArray orders = data.list("orders");
        for (int i = 0; i < orders.size(); i++) {
            JSONObject o = orders.getJSONObject(i);
            if (o.getIntValue("product_type") != 5 || !r.get("teacher_uniqid").equals(o.getString("user_uniqid"))) continue;
            JSONObject a = activity(o.getString("activity_id"));
            rows.add(row("2", a.getString("title"), a.getString("start_time"), o.getString("order_id"), a.getString("activity_id"), null));
        }
        JSONArray rooms = data.list("chatrooms");
        for (int i = 0; i < rooms.size(); i++) {
            if (reservedBy(rooms.getJSONObject(i)).contains(r.get("teacher_uniqid"))) {
                JSONObject room = rooms.getJSONObject(i);
                rows.add(row("200", room.getString("title"), room.getString("start_time"), null, null, room.getString("id")));
            }
        }
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                return a.getString("start_time").compareTo(b.getString("start_time"));
            }
        });
        JSONObject page = data.page(rows, r, 20, "data");
        page.put("image_info", new JSONArray());
        return page;
    }

    /** A ClapLiveAndActivity row: type "200" a live room (the list opens its video), "2" an activity; its date split as the list shows it. */
    private static JSONObject row(String type, String title, String start, String order, String activity, String room) {
        JSONObject row = new JSONObject();
        row.put("type", type);
        row.put("title", title);
        row.put("start_time", start);
        row.put("year", start.substring(0, 4));
        row.put("month", start.substring(5, 7));
        row.put("day", start.substring(8, 10));
        row.put("h", start.substring(11, 16));
        row.put("is_cancel", "0");
        row.put("order_id", order);
        row.put("activity_id", activity);
        row.put("chatroom_id", room);
        return row;
    }

    private JSONObject activity(String id) throws ClapServer.Fail {
        JSONObject a = data.find("activities", "activity_id", id);
        if (a == null) throw new ClapServer.Fail("活动不存在");
        return a;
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
