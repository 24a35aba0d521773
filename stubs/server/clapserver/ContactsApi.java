// Part of the stand-in for the app's back ends (see ClapServer): the clap endpoints of IM and
// contacts (the teacher's parents, their kids, packages and remarks), over ClapData.
package clapserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/** Each result has the field names of the bean its presenter parses (named per method). */
class ContactsApi implements ClapServer.Api {
    private final ClapData data;

    ContactsApi(ClapServer server) {
        this.data = server.data;
    }

    @Override
    public Object call(String path, ClapServer.Req r) throws ClapServer.Fail {
        switch (path) {
            case "/user/new_contacts ": return contacts(r);
            case "/user/get_parent_info": return parentInfo(r);
            case "/user/new_binding_kid": return packages(r);
            case "/user/new_add_binding_kid": return bindPackage(r);
            case "/user/user_remark_history ": return remarks("parent", r.need("user_uniqid", "缺少家长"));
            case "/user/kid_remarks_history ": return remarks("kid", r.need("kid", "缺少宝宝"));
            case "/user/user_remark": return addRemark(r, "parent", parent(r.get("user_uniqid")), "remark", r.get("remark"));
            case "/user/add_kid_remarks ": return addRemark(r, "kid", kid(r.get("kid")), "kid_remarks", r.get("remarks"));
            case "/user/designation_group ": return groups(r);
            case "/teacher/getBindParentsList": return boundParents(r);
            case "/teacher/buildSessionPath": return buildSession(r);
            case "/user/update_jpush": return updateJpush(r);
            case "/group/add_group": return addGroup(r);
            default: return ClapServer.NO;
        }
    }

    /**
     * Presents {teacher_uniqid, type, nick_name} → ClapContactsPage {data: [User {user_uniqid,
     * nick_name, icon}]}: the teacher's parents, those whose nick_name holds the search text when
     * one is given. type is the teacher's type, which every teacher's list shares.
     */
    private Object contacts(ClapServer.Req r) throws ClapServer.Fail {
        String teacher = r.need("teacher_uniqid", "请先登录");
        JSONArray users = new JSONArray();
        for (Object o : data.list("parents")) {
            JSONObject p = (JSONObject) o;
            if (teacher.equals(p.getString("teacher_uniqid")) && p.getString("nick_name").contains(r.get("nick_name"))) {
                users.add(user(p));
            }
        }
        JSONObject page = new JSONObject();
        page.put("data", users);
        return page;
    }

    static JSONObject user(JSONObject parent) {
        JSONObject u = new JSONObject();
        u.put("user_uniqid", parent.getString("user_uniqid"));
        u.put("nick_name", parent.getString("nick_name"));
        u.put("icon", parent.getString("icon"));
        return u;
    }

    /** BaseBean {user_uniqid} → ClapMyParent {info: InfoBean, kid_info: [ClapKid]}. */
    private Object parentInfo(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject p = parent(r.get("user_uniqid"));
        JSONObject info = new JSONObject();
        for (String key : new String[]{"real_name", "nick_name", "icon", "mobile", "remark", "membership_name", "membership_end_time"}) {
            info.put(key, p.getString(key));
        }
        info.put("uniq_id", p.getString("user_uniqid"));
        info.put("accid", p.getString("user_uniqid"));
        info.put("device_num", "");
        JSONArray kids = new JSONArray();
        for (Object o : p.getJSONArray("kids")) {
            JSONObject k = (JSONObject) ((JSONObject) o).clone();
            k.put("user_uniqid", p.getString("user_uniqid"));
            k.put("month", ChronoUnit.MONTHS.between(LocalDate.parse(k.getString("birth_date")), LocalDate.now()));
            k.put("vip_status", k.containsKey("end_time") ? "1" : "0");
            k.put("membership_end_time", k.containsKey("end_time") ? k.getString("end_time") : "0000-00-00");
            kids.add(k);
        }
        JSONObject parent = new JSONObject();
        parent.put("info", info);
        parent.put("kid_info", kids);
        return parent;
    }

    /** BaseBean {user_uniqid} → {data: [ClapParentPackage]}: the parent's packages not bound to a kid yet. */
    private Object packages(ClapServer.Req r) throws ClapServer.Fail {
        String parent = parent(r.get("user_uniqid")).getString("user_uniqid");
        JSONArray free = new JSONArray();
        for (Object o : data.list("parent_packages")) {
            JSONObject pk = (JSONObject) o;
            if (parent.equals(pk.getString("user_uniqid")) && !pk.containsKey("kid")) free.add(pk);
        }
        JSONObject page = new JSONObject();
        page.put("data", free);
        return page;
    }

    /**
     * ParentPackage {user_uniqid, kid_uniqid, user_package_id}: the package goes to the kid, whose
     * membership then runs from today for the package's days.
     */
    private Object bindPackage(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject p = parent(r.get("user_uniqid"));
        JSONObject pk = data.find("parent_packages", "user_package_id", r.need("user_package_id", "请选择套餐"));
        if (pk == null || !p.getString("user_uniqid").equals(pk.getString("user_uniqid"))) throw new ClapServer.Fail("套餐不存在");
        if (pk.containsKey("kid")) throw new ClapServer.Fail("套餐已绑定");
        JSONObject kid = null;
        for (Object o : p.getJSONArray("kids")) {
            if (r.get("kid_uniqid").equals(((JSONObject) o).getString("kid"))) kid = (JSONObject) o;
        }
        if (kid == null) throw new ClapServer.Fail("请选择宝宝");
        pk.put("kid", kid.getString("kid"));
        kid.put("start_time", LocalDate.now().toString());
        kid.put("end_time", LocalDate.now().plusDays(pk.getIntValue("validity_time")).toString());
        return null;
    }

    /** appointment {user_uniqid | kid} → ClapRemarksData {data: [ClapRemarks]}, the newest first. */
    private Object remarks(String kind, String of) {
        JSONArray list = new JSONArray();
        for (Object o : data.list("remarks")) {
            JSONObject rm = (JSONObject) o;
            if (kind.equals(rm.getString("kind")) && of.equals(rm.getString("of"))) list.add(0, rm);
        }
        JSONObject page = new JSONObject();
        page.put("data", list);
        return page;
    }

    /** appointment {user_uniqid, remark} or {kid, remarks}: the new remark, kept in the history too. */
    private Object addRemark(ClapServer.Req r, String kind, JSONObject to, String field, String text) throws ClapServer.Fail {
        if (text.isEmpty()) throw new ClapServer.Fail("请填写备注");
        to.put(field, text);
        JSONObject rm = new JSONObject();
        rm.put("kind", kind);
        rm.put("of", "kid".equals(kind) ? to.getString("kid") : to.getString("user_uniqid"));
        rm.put("teacher_uniqid", r.get("teacher_uniqid"));
        rm.put("remark", text);
        rm.put("remarks", text);
        rm.put("kid_uniqid", "kid".equals(kind) ? to.getString("kid") : "");
        rm.put("created_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        data.list("remarks").add(rm);
        return null;
    }

    /**
     * Presents {teacher_uniqid} → ClapGroupPage {new_data: [ClapGroup {name, num, data: [User]}]}:
     * the teacher's parents in two groups, members (with a membership) and the others.
     */
    private Object groups(ClapServer.Req r) throws ClapServer.Fail {
        String teacher = r.need("teacher_uniqid", "请先登录");
        JSONArray members = new JSONArray();
        JSONArray others = new JSONArray();
        for (Object o : data.list("parents")) {
            JSONObject p = (JSONObject) o;
            if (teacher.equals(p.getString("teacher_uniqid"))) {
                (p.getString("membership_name").isEmpty() ? others : members).add(user(p));
            }
        }
        JSONArray groups = new JSONArray();
        groups.add(group("会员家长", members));
        groups.add(group("其他家长", others));
        JSONObject page = new JSONObject();
        page.put("new_data", groups);
        return page;
    }

    private static JSONObject group(String name, JSONArray users) {
        JSONObject g = new JSONObject();
        g.put("name", name);
        g.put("num", String.valueOf(users.size()));
        g.put("data", users);
        return g;
    }

    /**
     * Presents {teacher_uniqid} → ClapParentsList {try_partents_list, order_partends_list,
     * sales_partents_list, customer_partents_list} of ClapWYUser {account, name, avatar}: the
     * teacher's parents, those with a membership as orders, the others as customers.
     */
    private Object boundParents(ClapServer.Req r) throws ClapServer.Fail {
        String teacher = r.need("teacher_uniqid", "请先登录");
        JSONArray orders = new JSONArray();
        JSONArray customers = new JSONArray();
        for (Object o : data.list("parents")) {
            JSONObject p = (JSONObject) o;
            if (!teacher.equals(p.getString("teacher_uniqid"))) continue;
            JSONObject u = new JSONObject();
            u.put("account", p.getString("user_uniqid"));
            u.put("name", p.getString("nick_name"));
            u.put("avatar", p.getString("icon"));
            (p.getString("membership_name").isEmpty() ? customers : orders).add(u);
        }
        JSONObject lists = new JSONObject();
        lists.put("try_partents_list", new JSONArray());
        lists.put("order_partends_list", orders);
        lists.put("sales_partents_list", new JSONArray());
        lists.put("customer_partents_list", customers);
        return lists;
    }

    /** Teacher {user_uniqid, teacher_uniqid}: a chat between the two may start when both exist. */
    private Object buildSession(ClapServer.Req r) throws ClapServer.Fail {
        String other = r.need("teacher_uniqid", "缺少聊天对象");
        if (data.account(other) == null && data.find("parents", "user_uniqid", other) == null) throw new ClapServer.Fail("聊天对象不存在");
        return null;
    }

    /** Push {teacher_uniqid, jpush_id}: the teacher's JPush registration id, for notices. */
    private Object updateJpush(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject me = data.account(r.need("teacher_uniqid", "请先登录"));
        if (me == null) throw new ClapServer.Fail("用户不存在");
        me.put("jpush_id", r.need("jpush_id", "缺少推送编号"));
        return null;
    }

    /** group {group_id, user_uniqid, service_teacher_uniqid, sales_teacher_uniqid}: a chat team kept in "groups". */
    private Object addGroup(ClapServer.Req r) throws ClapServer.Fail {
        String id = r.need("group_id", "缺少群号");
        if (data.find("groups", "group_id", id) != null) throw new ClapServer.Fail("群已存在");
        JSONObject group = new JSONObject();
        for (String key : new String[]{"group_id", "user_uniqid", "service_teacher_uniqid", "sales_teacher_uniqid"}) {
            group.put(key, r.get(key));
        }
        data.list("groups").add(group);
        return null;
    }

    JSONObject parent(String uniqid) throws ClapServer.Fail {
        JSONObject p = data.find("parents", "user_uniqid", uniqid);
        if (p == null) throw new ClapServer.Fail("家长不存在");
        return p;
    }

    JSONObject kid(String kid) throws ClapServer.Fail {
        for (Object o : data.list("parents")) {
            for (Object k : ((JSONObject) o).getJSONArray("kids")) {
                if (((JSONObject) k).getString("kid").equals(kid)) return (JSONObject) k;
            }
        }
        throw new ClapServer.Fail("宝宝不存在");
    }
}
