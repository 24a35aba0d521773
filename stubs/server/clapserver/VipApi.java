// Part of the stand-in for the app's back ends (see ClapServer): the clap endpoints of a teacher's
// offline VIP members (/Lineuser), over ClapData.
package clapserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;

/** Each result has the field names of the bean its presenter parses (named per method). */
class VipApi implements ClapServer.Api {
    /** The member fields the add form sends, as ClapVipData names them. */
    static final String[] FIELDS = {"member_number", "member_name", "member_kid_name", "mobile", "birth_date", "sex",
            "member_type", "member_source", "member_time", "member_start_time", "member_end_time",
            "member_receive_product", "member_lesson", "member_dating", "member_evaluation"};
    private final ClapData data;

    VipApi(ClapServer server) {
        this.data = server.data;
    }

    @Override
    public Object call(String path, ClapServer.Req r) throws ClapServer.Fail {
        switch (path) {
            case "/Lineuser/A_contacts": return contacts(r);
            case "/Lineuser/user_type": return data.seed.getJSONObject("vip_types");
            case "/Lineuser/add_user": return addUser(r);
            case "/Lineuser/member_info": return memberInfo(r);
            case "/Lineuser/member_renewal": return renewal(r);
            case "/Lineuser/member_extend": return extend(r);
            case "/Lineuser/activity_list": return activityList();
            case "/Lineuser/evaluation_kid": return kid(r);
            case "/Lineuser/update_kid": return updateKid(r);
            case "/Lineuser/replace_toy": return toys(r);
            case "/Lineuser/replace_toy_list": return toyLibrary(r);
            case "/Lineuser/update_toy": return replaceToy(r);
            case "/Lineuser/add_activity": return booking(r, new JSONObject());
            case "/Lineuser/update_activity": return booking(r, data.find("vip_activities", "update_id", r.need("update_id", "缺少预约")));
            default: return ClapServer.NO;
        }
    }

    /**
     * Vip {teacher_uniqid, member_kid_name} → ClapVipPage {data: [Vip {user_id, name}]}: the
     * teacher's members (by the child's name), those whose child's name holds the search text.
     */
    private Object contacts(ClapServer.Req r) throws ClapServer.Fail {
        String teacher = r.need("teacher_uniqid", "请先登录");
        JSONArray list = new JSONArray();
        for (Object o : data.list("vip_members")) {
            JSONObject m = (JSONObject) o;
            if (teacher.equals(m.getString("teacher_uniqid")) && m.getString("member_kid_name").contains(r.get("member_kid_name"))) {
                JSONObject v = new JSONObject();
                v.put("user_id", m.getString("user_id"));
                v.put("name", m.getString("member_kid_name"));
                list.add(v);
            }
        }
        JSONObject page = new JSONObject();
        page.put("data", list);
        return page;
    }

    /** Vip {teacher_uniqid, the FIELDS}: a new member of the teacher; the child's name and a new mobile are needed. */
    private Object addUser(ClapServer.Req r) throws ClapServer.Fail {
        String teacher = r.need("teacher_uniqid", "请先登录");
        r.need("member_kid_name", "请输入宝宝姓名");
        String mobile = r.need("mobile", "请输入手机号");
        if (!mobile.matches("1\\d{10}")) throw new ClapServer.Fail("手机号格式不正确");
        if (data.find("vip_members", "mobile", mobile) != null) throw new ClapServer.Fail("该手机号已是会员");
        JSONObject m = new JSONObject();
        m.put("user_id", "v" + (2001 + data.list("vip_members").size()));
        m.put("teacher_uniqid", teacher);
        for (String f : FIELDS) {
            m.put(f, r.get(f));
        }
        m.put("created_time", LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        data.list("vip_members").add(m);
        return null;
    }

    /** Vip {user_id} → ClapVipDataInfo {data: ClapVipData, data_activity: [ClapVipAction]}. */
    private Object memberInfo(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject m = member(r.get("user_id"));
        JSONObject d = (JSONObject) m.clone();
        d.put("id", m.getString("user_id"));
        JSONObject teacher = data.account(m.getString("teacher_uniqid"));
        d.put("teacher_name", teacher == null ? "" : teacher.getString("real_name"));
        d.put("month", m.getString("birth_date").matches("\\d{4}-\\d{2}-\\d{2}")
                ? ChronoUnit.MONTHS.between(LocalDate.parse(m.getString("birth_date")), LocalDate.now()) : 0);
        JSONArray actions = new JSONArray();
        for (Object o : data.list("vip_activities")) {
            if (m.getString("user_id").equals(((JSONObject) o).getString("user_id"))) actions.add(o);
        }
        JSONObject info = new JSONObject();
        info.put("data", d);
        info.put("data_activity", actions);
        return info;
    }

    /**
     * Vip {user_id, member_time, member_product, member_lesson, member_dating, member_evaluation}:
     * the new term replaces member_time and the counts add to the member's (member_product to its
     * member_receive_product); the renewal is kept in vip_renewals.
     */
    private Object renewal(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject m = member(r.get("user_id"));
        m.put("member_time", r.need("member_time", "请输入续费时长"));
        String[][] counts = {{"member_product", "member_receive_product"}, {"member_lesson", "member_lesson"},
                {"member_dating", "member_dating"}, {"member_evaluation", "member_evaluation"}};
        for (String[] c : counts) {
            m.put(c[1], String.valueOf(number(m.getString(c[1])) + number(r.get(c[0]))));
        }
        JSONObject renewal = (JSONObject) r.body.clone();
        data.list("vip_renewals").add(renewal);
        return null;
    }

    /** Vip {user_id, member_time, content, is_pay}: extra time or lessons, paid or given, kept in vip_extends. */
    private Object extend(ClapServer.Req r) throws ClapServer.Fail {
        member(r.get("user_id"));
        JSONObject e = new JSONObject();
        e.put("user_id", r.get("user_id"));
        e.put("member_time", r.need("member_time", "请输入加时时长"));
        e.put("content", r.get("content"));
        e.put("is_pay", r.get("is_pay"));
        data.list("vip_extends").add(e);
        return null;
    }

    /** Vip {teacher_uniqid} → ClapVipActionInfo {data: [ClapVipAction]}: the seeded activities a member may book. */
    private Object activityList() {
        JSONArray list = new JSONArray();
        for (Object o : data.list("activities")) {
            list.add(action((JSONObject) o));
        }
        JSONObject info = new JSONObject();
        info.put("data", list);
        return info;
    }

    private static JSONObject action(JSONObject activity) {
        JSONObject a = new JSONObject();
        a.put("activity_id", activity.getString("activity_id"));
        a.put("product_name", activity.getString("title"));
        a.put("start_time", activity.getString("start_time"));
        a.put("end_time", activity.getString("end_time"));
        a.put("activity_address", activity.getString("activivity_address"));
        return a;
    }

    /**
     * VipAction {user_id, activity_id, adult_num, child_num, content, is_pay} (and update_id for a
     * change): a member's booking of an activity, listed in member_info's data_activity.
     */
    private Object booking(ClapServer.Req r, JSONObject b) throws ClapServer.Fail {
        if (b == null) throw new ClapServer.Fail("预约不存在");
        JSONObject m = member(r.get("user_id").isEmpty() ? b.getString("user_id") : r.get("user_id"));
        JSONObject activity = data.find("activities", "activity_id", r.need("activity_id", "请选择活动"));
        if (activity == null) throw new ClapServer.Fail("活动不存在");
        if (number(r.get("adult_num")) + number(r.get("child_num")) == 0) throw new ClapServer.Fail("请输入人数");
        b.putAll(action(activity));
        b.put("user_id", m.getString("user_id"));
        for (String f : new String[]{"adult_num", "child_num", "content", "is_pay"}) {
            b.put(f, r.get(f));
        }
        b.put("overdue", 0);
        if (!b.containsKey("update_id")) {
            b.put("update_id", String.valueOf(3001 + data.list("vip_activities").size()));
            data.list("vip_activities").add(b);
        }
        return null;
    }

    /** Vip {user_id} → ClapChileData {data: ChileBean}: the member's child, the member's fields with the child's own. */
    private Object kid(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject d = ((JSONObject) memberInfo(r)).getJSONObject("data");
        d.put("kid_uniqid", "k" + d.getString("user_id"));
        d.put("nick_name", d.getString("member_kid_name"));
        JSONObject kid = new JSONObject();
        kid.put("data", d);
        return kid;
    }

    /** Vip {user_id, kid_uniqid, nick_name, birth_date, sex}: the member's child is corrected. */
    private Object updateKid(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject m = member(r.get("user_id"));
        if (!("k" + m.getString("user_id")).equals(r.get("kid_uniqid"))) throw new ClapServer.Fail("宝宝不存在");
        m.put("member_kid_name", r.need("nick_name", "请输入宝宝姓名"));
        m.put("birth_date", r.get("birth_date"));
        m.put("sex", r.get("sex"));
        return null;
    }

    /** VipToy {user_id, page} → ClapVipToyPage {data: [ClapVipToy], month}: the toys the member has on loan. */
    private Object toys(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject m = member(r.get("user_id"));
        JSONArray toys = new JSONArray();
        for (Object o : data.list("vip_toys")) {
            if (m.getString("user_id").equals(((JSONObject) o).getString("user_id"))) toys.add(o);
        }
        JSONObject page = data.page(toys, r, 10, "data");
        page.put("month", ((JSONObject) memberInfo(r)).getJSONObject("data").getIntValue("month"));
        return page;
    }

    /** VipToy {apply_id, kids_age, product_name, page} → ClapVipToyPage {data}: the library's toys for that age, by name. */
    private Object toyLibrary(ClapServer.Req r) {
        JSONArray found = new JSONArray();
        for (Object o : data.list("toy_library")) {
            JSONObject t = (JSONObject) o;
            if ((r.get("kids_age").isEmpty() || r.get("kids_age").equals(t.getString("kids_age")))
                    && t.getString("product_name").contains(r.get("product_name"))) found.add(t);
        }
        return data.page(found, r, 10, "data");
    }

    /** VipToy {apply_id, unique_code}: the loan of apply_id changes to the library's toy with that code. */
    private Object replaceToy(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject loan = data.find("vip_toys", "apply_id", r.need("apply_id", "缺少申请"));
        JSONObject toy = data.find("toy_library", "unique_code", r.need("unique_code", "请选择玩具"));
        if (loan == null || toy == null) throw new ClapServer.Fail("玩具不存在");
        for (String f : new String[]{"product_name", "product_img", "unique_code"}) {
            loan.put(f, toy.getString(f));
        }
        loan.put("replace", loan.getIntValue("replace") + 1);
        return null;
    }

    private static int number(String s) {
        return s == null || !s.matches("\\d+") ? 0 : Integer.parseInt(s);
    }

    JSONObject member(String userId) throws ClapServer.Fail {
        JSONObject m = data.find("vip_members", "user_id", userId);
        if (m == null) throw new ClapServer.Fail("会员不存在");
        return m;
    }
}
