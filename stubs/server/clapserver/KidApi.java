// Part of the stand-in for the app's back ends (see ClapServer): the clap endpoints of kids and
// their family links (/kid/*), over ClapData.
package clapserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;

/**
 * Kids are the parents' kids (master: the parent) and the list "kids" (kids a teacher added;
 * master: user_uniqid). A kid links up to two more users: slaver_id1/2 with slaver_relationship1/2.
 * Each result has the field names of the bean its presenter parses (named per method).
 */
class KidApi implements ClapServer.Api {
    private final ClapData data;

    KidApi(ClapServer server) {
        this.data = server.data;
    }

    @Override
    public Object call(String path, ClapServer.Req r) throws ClapServer.Fail {
        switch (path) {
            case "/kid/select_kid": return kidList(r.get("teacher_uniqid"));
            case "/kid/my_kid": return kidList(r.get("user_uniqid"));
            case "/kid/add_kid": return addKid(r);
            case "/kid/modify_avatar": return avatar(r);
            case "/kid/kid_info": return kidInfo(r);
            case "/kid/update_kid": return updateKid(r);
            case "/kid/baobao_binding": return bindings(r);
            case "/kid/remove_master_binding": return removeBinding(r);
            case "/kid/search_mobile": return searchMobile(r);
            case "/kid/invite_binding": return invite(r);
            case "/kid/invite_binding_user": return bindUser(r);
            case "/user/binding_kid ": return counts(r);
            case "/user/add_binding_kid ": return addCounts(r);
            default: return ClapServer.NO;
        }
    }

    /** Every kid, each with user_uniqid set to its master. */
    List<JSONObject> kids() {
        List<JSONObject> all = new ArrayList<>();
        JSONArray parents = data.list("parents");
        for (int i = 0; i < parents.size(); i++) {
            JSONArray kids = parents.getJSONObject(i).getJSONArray("kids");
            for (int j = 0; kids != null && j < kids.size(); j++) {
                kids.getJSONObject(j).put("user_uniqid", parents.getJSONObject(i).getString("user_uniqid"));
                kids.getJSONObject(j).put("teacher_uniqid", parents.getJSONObject(i).getString("teacher_uniqid"));
                all.add(kids.getJSONObject(j));
            }
        }
        for (int i = 0; i < data.list("kids").size(); i++) all.add(data.list("kids").getJSONObject(i));
        return all;
    }

    /**
     * The kid whose "kid" or numeric "id" is the given id; "k" + a VIP member's user_id is the
     * member's child (user_uniqid: the member), with the names and birth date of the member's record.
     */
    JSONObject kid(String id) throws ClapServer.Fail {
        if (id == null || id.isEmpty()) throw new ClapServer.Fail("请选择宝宝");
        for (JSONObject k : kids()) {
            if (id.equals(k.getString("kid")) || id.equals(k.getString("id"))) return k;
        }
        JSONObject m = id.startsWith("k") ? data.find("vip_members", "user_id", id.substring(1)) : null;
        if (m != null) {
            JSONObject k = new JSONObject();
            k.put("kid", id);
            k.put("user_uniqid", m.getString("user_id"));
            k.put("teacher_uniqid", m.getString("teacher_uniqid"));
            k.put("nick_name", m.getString("member_kid_name"));
            k.put("real_name", m.getString("member_kid_name"));
            k.put("sex", m.getString("sex"));
            k.put("birth_date", m.getString("birth_date"));
            return k;
        }
        throw new ClapServer.Fail("宝宝不存在");
    }

    /** Whole months from the birth date (yyyy-MM-dd or y.M.d) to today. */
    static int months(String birth) {
        try {
            String[] p = birth.split("[-.]");
            LocalDate d = LocalDate.of(Integer.parseInt(p[0]), Integer.parseInt(p[1]), Integer.parseInt(p[2]));
            return (int) Math.max(0, ChronoUnit.MONTHS.between(d, LocalDate.now()));
        } catch (RuntimeException e) {
            return 0;
        }
    }

    /** The ClapKid fields of a kid; type "1" for a kid of the user, "2" for a linked one. */
    private static JSONObject clapKid(JSONObject k, String type) {
        JSONObject c = new JSONObject();
        for (String f : new String[]{"kid", "user_uniqid", "teacher_uniqid", "nick_name", "real_name", "sex", "birth_date",
                "icon", "bring_up", "slaver_id1", "slaver_relationship1", "slaver_id2", "slaver_relationship2"}) {
            c.put(f, k.getString(f) == null ? "" : k.getString(f));
        }
        c.put("month", months(k.getString("birth_date")));
        c.put("type", type);
        return c;
    }

    /**
     * BaseBean {teacher_uniqid} (select_kid: the kids the teacher picks from) or {user_uniqid}
     * (my_kid) → ClapKidList {master: the user's own kids, slaver: the linked ones (and for a
     * teacher, the kids of the teacher's parents)}.
     */
    private Object kidList(String user) throws ClapServer.Fail {
        if (user.isEmpty()) throw new ClapServer.Fail("请先登录");
        boolean teacher = data.account(user) != null;
        JSONArray master = new JSONArray(), slaver = new JSONArray();
        for (JSONObject k : kids()) {
            if (user.equals(k.getString("user_uniqid"))) {
                master.add(clapKid(k, "1"));
            } else if (user.equals(k.getString("slaver_id1")) || user.equals(k.getString("slaver_id2"))
                    || (teacher && user.equals(k.getString("teacher_uniqid")))) {
                slaver.add(clapKid(k, "2"));
            }
        }
        JSONObject list = new JSONObject();
        list.put("user_uniqid", user);
        list.put("master", master);
        list.put("slaver", slaver);
        list.put("master_name", "我的宝宝");
        list.put("slaver_name", "关联的宝宝");
        return list;
    }

    /** kid {user_uniqid, nick_name, real_name, sex, birth_date, bring_up} → ClapKid of the new kid. */
    private Object addKid(ClapServer.Req r) throws ClapServer.Fail {
        String user = r.need("user_uniqid", "请先登录");
        JSONObject k = new JSONObject();
        k.put("nick_name", r.need("nick_name", "宝宝姓名不能为空"));
        String birth = r.need("birth_date", "请选择生日");
        if (!birth.matches("\\d{4}[-.]\\d{1,2}[-.]\\d{1,2}")) throw new ClapServer.Fail("生日格式不正确");
        int id = 200;
        for (JSONObject o : kids()) id = Math.max(id, o.getIntValue("id"));
        k.put("id", id + 1);
        k.put("kid", "k" + (id + 1));
        k.put("user_uniqid", user);
        k.put("real_name", r.get("real_name"));
        k.put("sex", r.get("sex"));
        k.put("birth_date", birth.replace('.', '-'));
        k.put("bring_up", r.get("bring_up"));
        k.put("icon", "");
        data.list("kids").add(k);
        return clapKid(k, "1");
    }

    /** Multipart {user_uniqid, device_num, kid, file "icon"} → ClapKid with the stored icon. */
    private Object avatar(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject k = kid(r.get("kid"));
        List<String> icon = r.uploads.get("icon");
        if (icon == null) throw new ClapServer.Fail("请选择头像");
        k.put("icon", icon.get(0));
        return clapKid(k, "1");
    }

    /** kid {kid} → ClapKidData {kid_info}. */
    private Object kidInfo(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject d = new JSONObject();
        d.put("kid_info", clapKid(kid(r.get("kid")), "1"));
        return d;
    }

    /** kid {kid, nick_name} → ClapKid. */
    private Object updateKid(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject k = kid(r.get("kid"));
        k.put("nick_name", r.need("nick_name", "宝宝姓名不能为空"));
        return clapKid(k, "1");
    }

    /** kid {kid} → ClapKidBing {slaver1, slaver2}: each {user_uniqid, nick_name}, empty when free. */
    private Object bindings(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject k = kid(r.get("kid"));
        JSONObject b = new JSONObject();
        for (int i = 1; i <= 2; i++) {
            JSONObject s = new JSONObject();
            String user = k.getString("slaver_id" + i);
            JSONObject u = user(user);
            s.put("user_uniqid", u == null ? "" : user);
            s.put("nick_name", u == null ? "" : u.getString("nick_name") + "（" + k.getString("slaver_relationship" + i) + "）");
            b.put("slaver" + i, s);
        }
        return b;
    }

    /** kid {kid, remove_user_uniqid}: unlinks that user. */
    private Object removeBinding(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject k = kid(r.get("kid"));
        String user = r.need("remove_user_uniqid", "请选择要解除的用户");
        for (int i = 1; i <= 2; i++) {
            if (user.equals(k.getString("slaver_id" + i))) {
                k.remove("slaver_id" + i);
                k.remove("slaver_relationship" + i);
                return null;
            }
        }
        throw new ClapServer.Fail("该用户未关联宝宝");
    }

    /** A parent or teacher by user_uniqid, or null. */
    private JSONObject user(String uniqid) {
        JSONObject p = data.find("parents", "user_uniqid", uniqid);
        return p != null ? p : data.account(uniqid);
    }

    /** kid {kid, mobile} → ClapParentData of the parent or teacher with that mobile (user_uniqid "" for none). */
    private Object searchMobile(ClapServer.Req r) throws ClapServer.Fail {
        kid(r.get("kid"));
        String mobile = r.need("mobile", "请输入搜索内容");
        JSONObject u = data.find("parents", "mobile", mobile);
        if (u == null) u = data.find("accounts", "mobile", mobile);
        JSONObject p = new JSONObject();
        p.put("mobile", mobile);
        p.put("user_uniqid", "");
        if (u != null) {
            p.put("user_uniqid", u.containsKey("user_uniqid") ? u.getString("user_uniqid") : u.getString("teacher_uniqid"));
            p.put("nick_name", u.getString("nick_name"));
            p.put("real_name", u.getString("real_name"));
            p.put("email", u.getString("email") == null ? "" : u.getString("email"));
            p.put("icon", u.getString("icon"));
        }
        return p;
    }

    /** kid {user_uniqid, kid, mobile}: an invitation for a mobile not registered yet, kept in "kid_invites". */
    private Object invite(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject k = kid(r.get("kid"));
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new ClapServer.Fail("手机号格式不正确");
        JSONObject i = new JSONObject();
        i.put("kid", k.getString("kid"));
        i.put("mobile", mobile);
        i.put("user_uniqid", r.get("user_uniqid"));
        data.list("kid_invites").add(i);
        return null;
    }

    /** kid {user_uniqid, binding_user_uniqid, kid, slaver_relationship}: links the user in a free slot. */
    private Object bindUser(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject k = kid(r.get("kid"));
        String user = r.need("binding_user_uniqid", "用户不存在");
        if (user(user) == null) throw new ClapServer.Fail("用户不存在");
        if (user.equals(k.getString("user_uniqid"))) throw new ClapServer.Fail("不能关联自己");
        String relation = r.need("slaver_relationship", "请选择关系");
        for (int i = 1; i <= 2; i++) {
            if (user.equals(k.getString("slaver_id" + i))) throw new ClapServer.Fail("该用户已关联");
        }
        for (int i = 1; i <= 2; i++) {
            if (k.getString("slaver_id" + i) == null) {
                k.put("slaver_id" + i, user);
                k.put("slaver_relationship" + i, relation);
                return null;
            }
        }
        throw new ClapServer.Fail("最多关联两位家人");
    }

    /** The parent (a member) whose user_uniqid is given. */
    private JSONObject member(String user) throws ClapServer.Fail {
        JSONObject p = data.find("parents", "user_uniqid", user);
        if (p == null) throw new ClapServer.Fail("家长不存在");
        return p;
    }

    /**
     * binding_kid {user_uniqid, kid_uniqid} → ClapKidNumber {data: the member's period and the
     * evaluations and guidance sessions left to hand out, and those the kid holds}.
     */
    private Object counts(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject p = member(r.get("user_uniqid"));
        JSONObject k = kid(r.get("kid_uniqid"));
        JSONObject d = new JSONObject();
        for (String f : new String[]{"membership_start_time", "membership_end_time", "membership_status"}) d.put(f, p.getString(f));
        d.put("evaluation_num", String.valueOf(p.getIntValue("evaluation_num")));
        d.put("guidance_course_num", String.valueOf(p.getIntValue("guidance_course_num")));
        d.put("kid_evaluation_num", String.valueOf(k.getIntValue("evaluation_num")));
        d.put("kid_guidance_course_num", String.valueOf(k.getIntValue("guidance_course_num")));
        JSONObject n = new JSONObject();
        n.put("data", d);
        return n;
    }

    /** add_binding_kid {user_uniqid, kid_uniqid, evaluation_num, guidance_course_num}: moves that many from the member to the kid. */
    private Object addCounts(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject p = member(r.get("user_uniqid"));
        JSONObject k = kid(r.get("kid_uniqid"));
        if (!p.getString("user_uniqid").equals(k.getString("user_uniqid"))) throw new ClapServer.Fail("不是该家长的宝宝");
        int evaluations, guidance;
        try {
            evaluations = r.get("evaluation_num").isEmpty() ? 0 : Integer.parseInt(r.get("evaluation_num"));
            guidance = r.get("guidance_course_num").isEmpty() ? 0 : Integer.parseInt(r.get("guidance_course_num"));
        } catch (NumberFormatException e) {
            throw new ClapServer.Fail("请输入次数");
        }
        if (evaluations < 0 || guidance < 0 || evaluations + guidance == 0) throw new ClapServer.Fail("至少填一项");
        if (evaluations > p.getIntValue("evaluation_num")) throw new ClapServer.Fail("测评次数不足");
        if (guidance > p.getIntValue("guidance_course_num")) throw new ClapServer.Fail("指导次数不足");
        p.put("evaluation_num", p.getIntValue("evaluation_num") - evaluations);
        p.put("guidance_course_num", p.getIntValue("guidance_course_num") - guidance);
        k.put("evaluation_num", k.getIntValue("evaluation_num") + evaluations);
        k.put("guidance_course_num", k.getIntValue("guidance_course_num") + guidance);
        return null;
    }
}
