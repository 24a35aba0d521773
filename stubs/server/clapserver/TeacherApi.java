// Part of the stand-in for the app's back ends (see ClapServer): the clap endpoints of the service
// teachers (the teacher chosen to serve, profiles and reviews), over ClapData.
package clapserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Each result has the field names of the bean its presenter parses (named per method). */
class TeacherApi implements ClapServer.Api {
    private final ClapData data;

    TeacherApi(ClapServer server) {
        this.data = server.data;
    }

    @Override
    public Object call(String path, ClapServer.Req r) throws ClapServer.Fail {
        switch (path) {
            case "/teacher/service_teacher": return serviceTeacher(r);
            case "/teacher/push_teacher": return pushTeacher(r);
            case "/teacher/teacher_info": return teacherInfo(r);
            case "/teacher/teacher_comment_list": return comments(r);
            case "/user/add_teacher_comment": return addComment(r);
            case "/user/my_comment_reason": return reasons();
            case "/user/unbind_teacher": return unbind(r);
            case "/teacher/select_teacher": return selectTeacher(r);
            default: return ClapServer.NO;
        }
    }

    /**
     * Teacher {teacher_uniqid} → ClapTeacherList {bind_status, bind_teacher, teacher_list}: "1" and
     * the service teacher once one is chosen, else "0" and the other teachers to choose from.
     */
    private Object serviceTeacher(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject me = me(r);
        JSONObject list = new JSONObject();
        JSONObject bound = data.account(me.getString("service_teacher"));
        list.put("bind_status", bound == null ? "0" : "1");
        if (bound != null) list.put("bind_teacher", teacher(bound));
        JSONArray others = new JSONArray();
        for (Object o : data.list("accounts")) {
            if (o != me) others.add(teacher((JSONObject) o));
        }
        list.put("teacher_list", others);
        return list;
    }

    /** Teacher {teacher_uniqid, push_teacher_uniqid}: the other teacher becomes the service teacher. */
    private Object pushTeacher(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject me = me(r);
        JSONObject other = data.account(r.need("push_teacher_uniqid", "请选择老师"));
        if (other == null || other == me) throw new ClapServer.Fail("老师不存在");
        me.put("service_teacher", other.getString("teacher_uniqid"));
        return null;
    }

    /** Teacher {teacher_uniqid} → ClapTeacherData {teacher, commont_list}: the profile and its reviews. */
    private Object teacherInfo(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject info = new JSONObject();
        info.put("teacher", teacher(other(r.get("teacher_uniqid"))));
        info.put("commont_list", reviewsOf(r.get("teacher_uniqid")));
        return info;
    }

    /** goods {teacher_uniqid, page} → ClapTeacherEvaluationPage {teacher_comment, limit, count_page}, the newest first. */
    private Object comments(ClapServer.Req r) throws ClapServer.Fail {
        return data.page(reviewsOf(other(r.get("teacher_uniqid")).getString("teacher_uniqid")), r, 10, "teacher_comment");
    }

    private JSONArray reviewsOf(String teacher) {
        JSONArray list = new JSONArray();
        for (Object o : data.list("teacher_comments")) {
            JSONObject c = (JSONObject) o;
            if (!teacher.equals(c.getString("teacher_uniqid"))) continue;
            JSONObject by = data.account(c.getString("user_uniqid"));
            if (by == null) by = data.find("parents", "user_uniqid", c.getString("user_uniqid"));
            JSONObject who = new JSONObject();
            who.put("nick_name", by == null ? "" : by.getString("nick_name"));
            who.put("icon", by == null ? "" : by.getString("icon"));
            JSONObject shown = (JSONObject) c.clone();
            shown.put("parents", who);
            list.add(0, shown);
        }
        return list;
    }

    /**
     * evaluation_teacher {user_uniqid, teacher_uniqid, comment, star}: a review (1 to 5 stars); the
     * teacher's star and comment_count follow it.
     */
    private Object addComment(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject t = other(r.get("teacher_uniqid"));
        String comment = r.need("comment", "请输入评价内容");
        int star = r.body.getIntValue("star");
        if (star < 1 || star > 5) throw new ClapServer.Fail("请选择评分");
        JSONObject c = new JSONObject();
        c.put("id", 1501 + data.list("teacher_comments").size());
        c.put("teacher_uniqid", t.getString("teacher_uniqid"));
        c.put("user_uniqid", r.need("user_uniqid", "请先登录"));
        c.put("comment", comment);
        c.put("star", star);
        c.put("status", 1);
        c.put("created_time", java.time.LocalDateTime.now().withNano(0).toString().replace('T', ' '));
        data.list("teacher_comments").add(c);
        int count = reviewsOf(t.getString("teacher_uniqid")).size();
        t.put("comment_count", String.valueOf(count));
        t.put("star", Math.round((t.getIntValue("star") * (count - 1) + star) / (float) count));
        return null;
    }

    /** BaseBean {} → ClapTeacherCancle {reason_list: [ReasonBean {id, reason}]}, the seeded unbind_reasons. */
    private Object reasons() {
        JSONObject list = new JSONObject();
        list.put("reason_list", data.list("unbind_reasons"));
        return list;
    }

    /** evaluation_teacher {teacher_uniqid, reason, content}: whoever has this service teacher loses it; the reason is kept. */
    private Object unbind(ClapServer.Req r) throws ClapServer.Fail {
        String teacher = other(r.get("teacher_uniqid")).getString("teacher_uniqid");
        r.need("reason", "请选择原因");
        boolean bound = false;
        for (Object o : data.list("accounts")) {
            if (teacher.equals(((JSONObject) o).getString("service_teacher"))) {
                ((JSONObject) o).remove("service_teacher");
                bound = true;
            }
        }
        if (!bound) throw new ClapServer.Fail("未绑定该老师");
        JSONObject u = new JSONObject();
        u.put("teacher_uniqid", teacher);
        u.put("reason", r.get("reason"));
        u.put("content", r.need("content", "请输入内容"));
        data.list("unbinds").add(u);
        return null;
    }

    /** kid {mobile} → ClapTeacherData {teacher}: the teacher with that mobile, or one with no teacher_uniqid when none has it. */
    private Object selectTeacher(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject t = data.find("accounts", "mobile", r.need("mobile", "请输入手机号"));
        JSONObject found = new JSONObject();
        found.put("teacher", t == null ? new JSONObject() : teacher(t));
        return found;
    }

    JSONObject other(String uniqid) throws ClapServer.Fail {
        JSONObject t = data.account(uniqid);
        if (t == null) throw new ClapServer.Fail("老师不存在");
        return t;
    }

    /** A teacher's public fields, as ClapTeacher reads them. */
    static JSONObject teacher(JSONObject account) {
        JSONObject t = (JSONObject) account.clone();
        t.remove("password");
        t.remove("token");
        t.remove("mobile");
        return t;
    }

    JSONObject me(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject me = data.account(r.need("teacher_uniqid", "请先登录"));
        if (me == null) throw new ClapServer.Fail("用户不存在");
        return me;
    }
}
