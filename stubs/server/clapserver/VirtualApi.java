// Part of the stand-in for the app's back ends (see ClapServer): the clap endpoints of a kid's
// reports and of the virtual evaluation room, over ClapData and the assessment answers of AraApi.
package clapserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * A teacher's report on a kid's month is kept in kid_reports {kid, month, content, type ("1"
 * saved, "2" submitted)}. Each result has the field names of the bean its presenter parses (named
 * per method).
 */
class VirtualApi implements ClapServer.Api {
    private final ClapServer server;
    private final ClapData data;
    private final KidApi kids;
    private final AraApi ara;

    VirtualApi(ClapServer server) {
        this.server = server;
        this.data = server.data;
        this.kids = new KidApi(server);
        this.ara = new AraApi(server);
    }

    @Override
    public Object call(String path, ClapServer.Req r) throws ClapServer.Fail {
        switch (path) {
            case "/user/history_evaluation ":
            case "/user/kid_evaluation_conclusion ": return report(r);
            case "/user/add_kid_evaluation_conclusion ": return writeReport(r);
            case "/Appointment/history_question ": return questions(r);
            case "/Appointment/guidance_month ":
            case "/Lineuser/guidance_month": return guidanceMonth(r);
            case "/Lineuser/month_guide": return monthGuide(r);
            case "/appointment/evaluation_room": return room(r);
            case "/appointment/add_evaluation_room": return say(r);
            case "/appointment/update_kid": return switchKid(r);
            case "/appointment/first_question": return question(appointment(r));
            case "/appointment/next_question ": return answer(r);
            case "/Lineuser/line_evaluation_first_question": return lineQuestion(r, false);
            case "/Lineuser/line_evaluation_next_question": return lineQuestion(r, true);
            case "/Lineuser/evaluation_list": return lineHistory(r);
            case "/Lineuser/history_evaluation": return report(r);
            default: return ClapServer.NO;
        }
    }

    private JSONObject findReport(String kid, int month) {
        JSONArray all = data.list("kid_reports");
        for (int i = 0; i < all.size(); i++) {
            JSONObject o = all.getJSONObject(i);
            if (kid.equals(o.getString("kid")) && o.getIntValue("month") == month) return o;
        }
        return null;
    }

    /**
     * report {kid, month} → ReportEvaluation2 {month, content (the teacher's report), submit ("2"
     * once submitted), data_zhu (the month's results per category, as EvaluateResultBean)}.
     */
    private Object report(ClapServer.Req r) throws ClapServer.Fail {
        String kid = kids.kid(r.get("kid")).getString("kid");
        int month = r.body.getIntValue("month");
        JSONObject saved = findReport(kid, month);
        JSONObject e = new JSONObject();
        e.put("month", month);
        e.put("content", saved == null ? "" : saved.getString("content"));
        e.put("submit", saved == null ? "0" : saved.getString("type"));
        e.put("data_zhu", ara.description(kid, month));
        return e;
    }

    /** report {kid, month, content, type "1" save | "2" submit}: a submitted report stays as it is. */
    private Object writeReport(ClapServer.Req r) throws ClapServer.Fail {
        String kid = kids.kid(r.get("kid")).getString("kid");
        int month = r.body.getIntValue("month");
        String content = r.need("content", "报告内容不能为空");
        String type = r.get("type");
        if (!"1".equals(type) && !"2".equals(type)) throw new ClapServer.Fail("类型不正确");
        JSONObject saved = findReport(kid, month);
        if (saved == null) {
            saved = new JSONObject();
            saved.put("kid", kid);
            saved.put("month", month);
            data.list("kid_reports").add(saved);
        } else if ("2".equals(saved.getString("type"))) {
            throw new ClapServer.Fail("报告已提交");
        }
        saved.put("content", content);
        saved.put("type", type);
        saved.put("teacher_uniqid", r.get("teacher_uniqid"));
        return null;
    }

    /**
     * report {kid, month, page} → ClapKitQuestionPage {data (10 a page): each answered item
     * {category_id, category_name, status 1 passed | 2 not, create_dt, title}, data_kid (with the
     * teacher_name and kid_time of the month's latest answer), count_page}.
     */
    private Object questions(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject kid = kids.kid(r.get("kid"));
        int month = r.body.getIntValue("month");
        JSONArray list = new JSONArray();
        JSONObject latest = null;
        JSONArray all = data.list("ara_answers");
        for (int i = 0; i < all.size(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (!kid.getString("kid").equals(a.getString("childrenId")) || a.getIntValue("moonAge") != month) continue;
            if (latest == null || a.getString("date").compareTo(latest.getString("date")) >= 0) latest = a;
            JSONObject item = data.find("ara_items", "evaluationId", a.getString("evaluationId"));
            JSONObject q = new JSONObject();
            q.put("category_id", a.getString("categoryNum"));
            q.put("category_name", data.find("ara_categories", "num", a.getString("categoryNum")).getString("name"));
            q.put("status", a.getIntValue("status"));
            q.put("create_dt", a.getString("date"));
            q.put("title", item == null ? "" : item.getString("name"));
            list.add(q);
        }
        JSONObject k = new JSONObject(new java.util.HashMap<String, Object>(kid));
        JSONObject teacher = latest == null ? null : data.account(latest.getString("teacher_uniqid"));
        k.put("kid_time", latest == null ? "" : latest.getString("date"));
        k.put("teacher_name", teacher == null ? "" : teacher.getString("real_name"));
        int limit = 10, page = Math.max(1, r.body.getIntValue("page"));
        JSONObject p = new JSONObject();
        p.put("data", list.subList(Math.min(list.size(), (page - 1) * limit), Math.min(list.size(), page * limit)));
        p.put("data_kid", k);
        p.put("count_page", Math.max(1, (list.size() + limit - 1) / limit));
        p.put("limit", limit);
        return p;
    }

    /**
     * report {kid (or kid_uniqid), month} → ZyAraGuidanceListBeanMy {data: the month's guidance
     * schemes as Guidance {m_id, category_id, name, description, done_num, kid_id}, data_daily:
     * those not done today}.
     */
    private Object guidanceMonth(ClapServer.Req r) throws ClapServer.Fail {
        String kid = kids.kid(r.get("kid").isEmpty() ? r.get("kid_uniqid") : r.get("kid")).getString("kid");
        JSONArray month = new JSONArray(), daily = new JSONArray();
        for (JSONObject g : ara.schemes(r.body.getIntValue("month"))) {
            JSONObject o = new JSONObject();
            o.put("m_id", g.getString("childrenMoiId"));
            o.put("category_id", g.getString("categoryNum"));
            o.put("name", g.getString("name"));
            o.put("description", g.getString("content"));
            o.put("done_num", String.valueOf(ara.doneCount(kid, g.getString("childrenMoiId"), "")));
            o.put("kid_id", kid);
            month.add(o);
            if (ara.doneCount(kid, g.getString("childrenMoiId"), java.time.LocalDate.now().toString()) == 0) daily.add(o);
        }
        JSONObject l = new JSONObject();
        l.put("data", month);
        l.put("data_daily", daily);
        return l;
    }

    /** {childrenMoiId, kid_uniqid} → ClapGuideInfoVip {data: ClapGuideVip with its audio and video as full addresses (the app plays them as given), and its toy list}. */
    private Object monthGuide(ClapServer.Req r) throws ClapServer.Fail {
        kids.kid(r.get("kid_uniqid"));
        JSONObject g = data.find("ara_guidance", "childrenMoiId", r.need("childrenMoiId", "指导方案不存在"));
        if (g == null) throw new ClapServer.Fail("指导方案不存在");
        JSONObject v = new JSONObject();
        v.put("id", g.getString("childrenMoiId"));
        v.put("name", g.getString("name"));
        v.put("description", g.getString("content"));
        v.put("category_id", g.getString("categoryNum"));
        v.put("categoryName", data.find("ara_categories", "num", g.getString("categoryNum")).getString("name"));
        v.put("audio", server.address(g.getString("audio")));
        v.put("video", server.address(g.getString("video")));
        v.put("toy", ara.tools(g.getString("childrenMoiId")));
        JSONObject info = new JSONObject();
        info.put("data", v);
        return info;
    }

    private JSONObject appointment(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject s = data.find("schedule", "appointment_id", r.need("appointment_id", "预约不存在"));
        if (s == null || s.getString("kid") == null) throw new ClapServer.Fail("预约不存在");
        return s;
    }

    /**
     * appointment {appointment_id} → ClapVirtualTeacherRoom {data: the room's messages in order,
     * data_toy: the toys of the kid's month, data_kid: the parent's kids (kid_default "1" for the
     * appointment's kid), data_user: the parent, data_teacher}.
     */
    private Object room(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject s = appointment(r);
        JSONObject parent = data.find("parents", "user_uniqid", s.getString("user_uniqid"));
        JSONArray messages = new JSONArray(), kidList = new JSONArray(), toys = new JSONArray();
        JSONArray all = data.list("room_messages");
        for (int i = 0; i < all.size(); i++) {
            if (s.getString("appointment_id").equals(all.getJSONObject(i).getString("appointment_id"))) messages.add(all.getJSONObject(i));
        }
        JSONArray list = parent.getJSONArray("kids");
        for (int i = 0; i < list.size(); i++) {
            JSONObject k = new JSONObject(new java.util.HashMap<String, Object>(list.getJSONObject(i)));
            k.put("month", KidApi.months(k.getString("birth_date")));
            k.put("kid_default", k.getString("kid").equals(s.getString("kid")) ? "1" : "0");
            kidList.add(k);
            if (k.getString("kid").equals(s.getString("kid"))) {
                for (JSONObject g : ara.schemes(k.getIntValue("month"))) {
                    for (Object t : (JSONArray) ara.tools(g.getString("childrenMoiId"))) if (!toys.contains(t)) toys.add(t);
                }
            }
        }
        JSONObject user = new JSONObject();
        for (String f : new String[]{"user_uniqid", "nick_name", "icon", "mobile"}) user.put(f, parent.getString(f));
        JSONObject room = new JSONObject();
        room.put("data", messages);
        room.put("data_toy", toys);
        room.put("data_kid", kidList);
        room.put("data_user", user);
        room.put("data_teacher", data.account(s.getString("teacher_uniqid")));
        return room;
    }

    /** appointment {appointment_id, content}: the teacher's message (direction "1") goes into the room. */
    private Object say(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject s = appointment(r);
        JSONObject teacher = data.account(r.get("teacher_uniqid"));
        if (teacher == null) throw new ClapServer.Fail("请先登录");
        JSONObject m = new JSONObject();
        m.put("appointment_id", s.getString("appointment_id"));
        m.put("teacher_uniqid", teacher.getString("teacher_uniqid"));
        m.put("nick_name", teacher.getString("nick_name"));
        m.put("chat_content", r.need("content", "请写点内容吧"));
        m.put("chat_type", "text");
        m.put("direction", "1");
        m.put("created_time", String.valueOf(System.currentTimeMillis() / 1000));
        data.list("room_messages").add(m);
        return null;
    }

    /** appointment {appointment_id, kid}: the appointment is for another kid of the same parent. */
    private Object switchKid(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject s = appointment(r);
        JSONObject kid = kids.kid(r.get("kid"));
        if (!s.getString("user_uniqid").equals(kid.getString("user_uniqid"))) throw new ClapServer.Fail("不是该家长的宝宝");
        s.put("kid", kid.getString("kid"));
        s.put("nick_name", kid.getString("nick_name"));
        return null;
    }

    /**
     * The kid's next open evaluation item of the month, category by category, as ClapQuestionInfo
     * {question, toy (names, comma separated), time (the appointment's minutes), kid, month}; code 1
     * once all are answered.
     */
    private Object question(JSONObject s) throws ClapServer.Fail {
        JSONObject kid = kids.kid(s.getString("kid"));
        int month = KidApi.months(kid.getString("birth_date"));
        String[] start = s.getString("start_time").split(":"), end = s.getString("end_time").split(":");
        int minutes = (Integer.parseInt(end[0]) * 60 + Integer.parseInt(end[1])) - (Integer.parseInt(start[0]) * 60 + Integer.parseInt(start[1]));
        JSONObject item = nextItem(kid.getString("kid"), month);
        if (item != null) {
            JSONObject q = new JSONObject(new java.util.HashMap<String, Object>(item));
            q.remove("toys");
            q.put("category_id", item.getString("categoryNum"));
            q.put("categoryName", data.find("ara_categories", "num", item.getString("categoryNum")).getString("name"));
            StringBuilder toys = new StringBuilder();
            for (Object t : (JSONArray) ara.tools(item.getString("evaluationId"))) toys.append(toys.length() == 0 ? "" : ",").append(((JSONObject) t).getString("name"));
            JSONObject info = new JSONObject();
            info.put("question", q);
            info.put("toy", toys.toString());
            info.put("time", minutes);
            info.put("kid", kid.getString("kid"));
            info.put("kid_nick_name", kid.getString("nick_name"));
            info.put("user_uniqid", kid.getString("user_uniqid"));
            info.put("month", month);
            return info;
        }
        throw new ClapServer.Fail(1, "测评已完成");
    }

    /** Question {appointment_id, evaluationId, categoryNum, status "1" passed | "2" not}: kept as the kid's answer; → the next question. */
    private Object answer(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject s = appointment(r);
        JSONObject kid = kids.kid(s.getString("kid"));
        ara.record(kid.getString("kid"), KidApi.months(kid.getString("birth_date")), r.body.getIntValue("evaluationId"),
                r.body.getIntValue("categoryNum"), r.get("status"), 0, s.getString("teacher_uniqid"));
        return question(s);
    }

    /** The kid's first evaluation item of the month not answered yet, or null. */
    private JSONObject nextItem(String kid, int month) {
        JSONArray items = data.list("ara_items");
        for (int i = 0; i < items.size(); i++) {
            if (!ara.answered(kid, month, items.getJSONObject(i).getIntValue("evaluationId"))) return items.getJSONObject(i);
        }
        return null;
    }

    /**
     * A member's line evaluation: Vip {user_id, kid_uniqid} (and, for the next one, the answered
     * evaluationId, categoryNum, status) → ClapQuestionInfoVip {question, kid_uniqid, month, toy
     * [ClapVirtualToy]}; code 2 once the month's items are all answered.
     */
    private Object lineQuestion(ClapServer.Req r, boolean answered) throws ClapServer.Fail {
        JSONObject kid = kids.kid(r.get("kid_uniqid"));
        if (!kid.getString("user_uniqid").equals(r.get("user_id"))) throw new ClapServer.Fail("不是该会员的宝宝");
        int month = KidApi.months(kid.getString("birth_date"));
        if (answered) {
            ara.record(kid.getString("kid"), month, r.body.getIntValue("evaluationId"), r.body.getIntValue("categoryNum"), r.get("status"), 0,
                    r.get("teacher_uniqid"));
        }
        JSONObject item = nextItem(kid.getString("kid"), month);
        if (item == null) throw new ClapServer.Fail(2, "测评已完成");
        JSONObject q = new JSONObject(new java.util.HashMap<String, Object>(item));
        q.remove("toys");
        q.put("category_id", item.getString("categoryNum"));
        q.put("categoryName", data.find("ara_categories", "num", item.getString("categoryNum")).getString("name"));
        JSONObject info = new JSONObject();
        info.put("question", q);
        info.put("kid_uniqid", kid.getString("kid"));
        info.put("month", month);
        info.put("toy", ara.tools(item.getString("evaluationId")));
        return info;
    }

    /**
     * Vip {user_id} (a parent or a VIP member) → ClapKidVipPage {data: one row per evaluated month
     * of each of the member's kids {month, kid_name, create_dt, kid_uniqid}}.
     */
    private Object lineHistory(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject parent = data.find("parents", "user_uniqid", r.need("user_id", "会员不存在"));
        if (parent == null && data.find("vip_members", "user_id", r.get("user_id")) == null) throw new ClapServer.Fail("会员不存在");
        JSONArray rows = new JSONArray();
        JSONArray list = parent != null ? parent.getJSONArray("kids") : new JSONArray();
        if (parent == null) list.add(kids.kid("k" + r.get("user_id")));
        for (int i = 0; list != null && i < list.size(); i++) {
            JSONObject k = list.getJSONObject(i);
            for (Object m : (JSONArray) ara.months(k.getString("kid"))) {
                String date = "";
                for (Object o : data.list("ara_answers")) {
                    JSONObject a = (JSONObject) o;
                    if (k.getString("kid").equals(a.getString("childrenId")) && a.getIntValue("moonAge") == (Integer) m) date = a.getString("date");
                }
                JSONObject row = new JSONObject();
                row.put("month", m);
                row.put("kid_name", k.getString("real_name"));
                row.put("kid_uniqid", k.getString("kid"));
                row.put("create_dt", date);
                rows.add(row);
            }
        }
        JSONObject page = new JSONObject();
        page.put("data", rows);
        return page;
    }
}
