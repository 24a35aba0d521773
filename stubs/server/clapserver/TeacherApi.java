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
