// Part of the stand-in for the app's back ends (see ClapServer): the clap endpoints of the start,
// login, registration and the home screen's first tabs, over ClapData.
package clapserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Each result has the field names of the bean its presenter parses (named per method). */
class StartApi implements ClapServer.Api {
    private final ClapData data;

    StartApi(ClapServer server) {
        this.data = server.data;
    }

    @Override
    public Object call(String path, ClapServer.Req r) throws ClapServer.Fail {
        switch (path) {
            case "/teacher/login": return login(r);
            case "/user/wechat_login": return social(r, "wechat");
            case "/user/qq_login": return social(r, "qq");
            case "/teacher/logout": return logout(r);
            case "/code/get_mobile_code": return sendCode(r);
            case "/user/register": return register(r);
            case "/user/forget_password": return forgetPassword(r);
            case "/user/update_nickname": return updateNickname(r);
            case "/user/modify_avatar": return modifyAvatar(r);
            case "/teacher/version_upgrade": return upgrade(r);
            case "/teacher/my_teacher": return myTeacher(r);
            case "/teacher/teacher_list_all": return teacherListAll();
            case "/index/new_index": return home(r);
            case "/product/new_product_list": return productList(r);
            case "/teacher/gettools": return data.page("6".equals(r.get("product_type")) ? data.list("knowledge") // the knowledge base
                    : filter("products", "product_type", r.get("product_type"), true), r, 10, "product_list");
            case "/activity/activity_list": return activityList(r);
            default: break;
        }
        if (path.matches("/customer/\\d+/children/query")) return children(path.split("/")[2]);
        return ClapServer.NO;
    }

    /** ReqLogin {mobile, password} → ClapUserInfo with a new token. */
    private Object login(ClapServer.Req r) throws ClapServer.Fail {
        String mobile = r.need("mobile", "请输入手机号");
        String password = r.need("password", "请输入密码");
        JSONObject a = data.find("accounts", "mobile", mobile);
        if (a == null) throw new ClapServer.Fail("该手机号未注册");
        if (!password.equals(a.getString("password"))) throw new ClapServer.Fail("密码错误");
        a.put("token", data.token());
        return userInfo(a, r);
    }

    /**
     * ReqLogin {account, name, icon} → ClapUserInfo; a new account is created. mobile is "1" when the
     * account already has a phone number (the app goes home), "" when it must still register one.
     */
    private Object social(ClapServer.Req r, String kind) throws ClapServer.Fail {
        String account = r.need("account", "授权失败");
        JSONObject a = data.find("accounts", kind, account);
        if (a == null) {
            a = data.newAccount();
            a.put(kind, account);
            a.put("nick_name", r.get("name"));
            a.put("icon", r.get("icon"));
        }
        a.put("token", data.token());
        JSONObject u = userInfo(a, r);
        u.put("mobile", a.getString("mobile").isEmpty() ? "" : "1");
        return u;
    }

    private Object logout(ClapServer.Req r) {
        JSONObject a = data.account(r.get("teacher_uniqid"));
        if (a != null) a.remove("token");
        return null;
    }

    /** ReqCheckCode {mobile | email, type 1 | 2}: the code goes to the outbox, not into the reply. */
    private Object sendCode(ClapServer.Req r) throws ClapServer.Fail {
        if ("2".equals(r.get("type"))) {
            data.sendCode(r.need("email", "请输入邮箱"));
        } else {
            String mobile = r.need("mobile", "请输入手机号");
            if (!mobile.matches("1\\d{10}")) throw new ClapServer.Fail("手机号格式不正确");
            data.sendCode(mobile);
        }
        return null;
    }

    /**
     * ReqRegister {mobile, password, code, source, user_uniqid} → ClapUserInfo. An account from a
     * WeChat/QQ login (user_uniqid, no mobile yet) gets the mobile; otherwise a new account is made.
     */
    private Object register(ClapServer.Req r) throws ClapServer.Fail {
        String mobile = r.need("mobile", "请输入手机号");
        String password = password(r);
        if (data.find("accounts", "mobile", mobile) != null) throw new ClapServer.Fail("该手机号已注册");
        if (!data.takeCode(mobile, r.get("code"))) throw new ClapServer.Fail("验证码错误");
        JSONObject a = data.account(r.get("user_uniqid"));
        if (a == null || !a.getString("mobile").isEmpty()) {
            a = data.newAccount();
            a.put("nick_name", mobile);
        }
        a.put("mobile", mobile);
        a.put("password", password);
        a.put("source", r.get("source"));
        a.put("token", data.token());
        return userInfo(a, r);
    }

    /** ReqRegister {mobile, password, code}: sets a new password. */
    private Object forgetPassword(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject a = data.find("accounts", "mobile", r.need("mobile", "请输入手机号"));
        String password = password(r);
        if (a == null) throw new ClapServer.Fail("该手机号未注册");
        if (!data.takeCode(a.getString("mobile"), r.get("code"))) throw new ClapServer.Fail("验证码错误");
        a.put("password", password);
        return null;
    }

    private String password(ClapServer.Req r) throws ClapServer.Fail {
        String password = r.need("password", "请输入密码");
        if (password.length() < 6 || password.length() > 18) throw new ClapServer.Fail("密码必须为6-18位");
        return password;
    }

    /** user {user_uniqid, nick_name, real_name} → ClapKid fields of the user. */
    private Object updateNickname(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject a = user(r.get("user_uniqid"));
        a.put("nick_name", r.need("nick_name", "请输入昵称"));
        a.put("real_name", r.get("real_name"));
        JSONObject kid = new JSONObject();
        kid.put("kid", "");
        kid.put("user_uniqid", a.getString("teacher_uniqid"));
        kid.put("teacher_uniqid", a.getString("teacher_uniqid"));
        kid.put("nick_name", a.getString("nick_name"));
        kid.put("real_name", a.getString("real_name"));
        kid.put("icon", a.getString("icon"));
        return kid;
    }

    /** Multipart {user_uniqid, device_num, file "icon"} → ClapUserInfo with the stored icon path. */
    private Object modifyAvatar(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject a = user(r.get("user_uniqid"));
        List<String> icon = r.uploads.get("icon");
        if (icon == null) throw new ClapServer.Fail("请选择头像");
        a.put("icon", icon.get(0));
        return userInfo(a, r);
    }

    /** BaseBean {version} → Update: version_upgrade "0" none, "2" optional, "1" forced. */
    private Object upgrade(ClapServer.Req r) {
        JSONObject up = data.seed.getJSONObject("upgrade");
        JSONObject u = new JSONObject();
        String latest = up == null ? "" : up.getString("version");
        if (latest != null && !latest.isEmpty() && older(r.get("version"), latest)) {
            u.put("version_upgrade", up.getBooleanValue("force") ? "1" : "2");
            u.put("jump_url", up.getString("jump_url"));
            u.put("apk_name", up.getString("apk_name"));
        } else {
            u.put("version_upgrade", "0");
        }
        return u;
    }

    private static boolean older(String version, String latest) {
        String[] a = version.split("\\."), b = latest.split("\\.");
        for (int i = 0; i < Math.max(a.length, b.length); i++) {
            int x = i < a.length ? number(a[i]) : 0, y = i < b.length ? number(b[i]) : 0;
            if (x != y) return x < y;
        }
        return false;
    }

    private static int number(String s) {
        s = s.replaceAll("\\D", "");
        return s.isEmpty() ? 0 : Integer.parseInt(s);
    }

    /** Teacher {teacher_uniqid} → ClapTeacherData {teacher, teacher_type, content}. */
    private Object myTeacher(ClapServer.Req r) throws ClapServer.Fail {
        // ClapMyPresenter sends teacher_uniqid, ClapMyEditPresenter user_uniqid.
        String uniqid = r.get("teacher_uniqid");
        JSONObject a = data.account(uniqid.isEmpty() ? r.get("user_uniqid") : uniqid);
        if (a == null) throw new ClapServer.Fail("老师不存在");
        JSONObject d = new JSONObject();
        d.put("teacher", teacher(a));
        d.put("teacher_type", a.getString("type"));
        d.put("content", a.getString("desc"));
        return d;
    }

    /** → ClapTeacherListGroup {teacher_list}: every teacher account. */
    private Object teacherListAll() {
        JSONArray list = new JSONArray();
        for (int i = 0; i < data.list("accounts").size(); i++) {
            list.add(teacher(data.list("accounts").getJSONObject(i)));
        }
        JSONObject g = new JSONObject();
        g.put("teacher_list", list);
        return g;
    }

    /**
     * Home {teacher_uniqid} → ClapHome: the teacher's schedule by month (image, year, month), week
     * (sunday and saturday as epoch seconds) and day rows (HomeListBean with year, month, day), the news
     * and the teacher's source (its registration's).
     */
    private Object home(ClapServer.Req r) {
        List<JSONObject> rows = filter("schedule", "teacher_uniqid", r.get("teacher_uniqid"), false);
        Collections.sort(rows, new Comparator<JSONObject>() {
            @Override
            public int compare(JSONObject a, JSONObject b) {
                int c = Integer.compare(a.getIntValue("day"), b.getIntValue("day"));
                return c != 0 ? c : String.valueOf(a.getString("start_time")).compareTo(String.valueOf(b.getString("start_time")));
            }
        });
        LocalDate today = LocalDate.now();
        Map<String, JSONObject> months = new LinkedHashMap<>();
        Map<String, JSONObject> weeks = new HashMap<>();
        for (JSONObject s : rows) {
            LocalDate d = today.plusDays(s.getIntValue("day"));
            String year = String.valueOf(d.getYear());
            String month = String.format("%02d", d.getMonthValue());
            JSONObject m = months.get(year + month);
            if (m == null) {
                m = new JSONObject();
                m.put("year", year);
                m.put("month", month);
                m.put("image", "public/uploads/month/" + month + ".png");
                m.put("week", new JSONArray());
                months.put(year + month, m);
            }
            LocalDate sunday = d.minusDays(d.getDayOfWeek().getValue() % 7);
            JSONObject w = weeks.get(year + month + sunday);
            if (w == null) {
                w = new JSONObject();
                w.put("sunday", String.valueOf(sunday.atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
                w.put("saturday", String.valueOf(sunday.plusDays(6).atStartOfDay(ZoneId.systemDefault()).toEpochSecond()));
                w.put("day_data", new JSONArray());
                weeks.put(year + month + sunday, w);
                m.getJSONArray("week").add(w);
            }
            JSONObject row = new JSONObject(new HashMap<String, Object>(s));
            row.put("year", year);
            row.put("month", month);
            row.put("day", String.format("%02d", d.getDayOfMonth()));
            w.getJSONArray("day_data").add(row);
        }
        JSONObject home = new JSONObject();
        home.put("data", new ArrayList<Object>(months.values()));
        home.put("news", data.list("news"));
        JSONObject teacher = data.account(r.get("teacher_uniqid"));
        home.put("source", teacher == null ? "" : teacher.getString("source"));
        home.put("limit", 10);
        home.put("count_page", 1);
        return home;
    }

    /**
     * goods {type (the store tab "1"/"2"), product_type} → ClapProductAll grouped by category, one
     * product_type each (the key a category's page sends).
     */
    private Object productList(ClapServer.Req r) {
        Map<String, JSONObject> groups = new LinkedHashMap<>();
        int count = 0;
        for (JSONObject p : filter("products", "big", r.get("type"), true)) {
            if (!r.get("product_type").isEmpty() && !r.get("product_type").equals(p.getString("product_type"))) continue;
            JSONObject g = groups.get(p.getString("product_type"));
            if (g == null) {
                g = new JSONObject();
                g.put("product_category_id", p.getString("product_category_id"));
                g.put("product_type", p.getString("product_type"));
                g.put("product_type_name", p.getString("product_type_name"));
                g.put("product_list", new JSONArray());
                groups.put(p.getString("product_type"), g);
            }
            g.getJSONArray("product_list").add(p);
            count++;
        }
        JSONObject all = new JSONObject();
        all.put("data_product", new ArrayList<Object>(groups.values()));
        all.put("product_advert", filter("product_adverts", "big", r.get("type"), true));
        all.put("limit", Math.max(count, 1));
        all.put("count_page", 1);
        return all;
    }

    /** BaseBean {page} → ClapLivePage {activity_list (10 a page), image_info, count_page, limit}. */
    private Object activityList(ClapServer.Req r) {
        JSONObject p = data.page(data.list("activities"), r, 10, "activity_list");
        p.put("image_info", data.list("activity_adverts"));
        return p;
    }

    /** GET /customer/{id}/children/query → the parent's kids as ClapBabyBean. */
    private Object children(String id) throws ClapServer.Fail {
        JSONObject parent = data.find("parents", "id", id);
        if (parent == null) throw new ClapServer.Fail("家长不存在");
        JSONArray list = new JSONArray();
        JSONArray kids = parent.getJSONArray("kids");
        for (int i = 0; kids != null && i < kids.size(); i++) {
            JSONObject k = kids.getJSONObject(i);
            JSONObject b = new JSONObject();
            b.put("childrenId", k.getIntValue("id"));
            b.put("name", k.getString("nick_name"));
            b.put("sex", k.getIntValue("sex"));
            b.put("birthday", k.getString("birth_date"));
            b.put("moonAge", ChronoUnit.MONTHS.between(LocalDate.parse(k.getString("birth_date")), LocalDate.now()));
            b.put("photoPath", k.getString("icon"));
            b.put("customerId", parent.getLongValue("id"));
            list.add(b);
        }
        return list;
    }

    private JSONObject user(String uniqid) throws ClapServer.Fail {
        if (uniqid.isEmpty()) throw new ClapServer.Fail("请先登录");
        JSONObject a = data.account(uniqid);
        if (a == null) throw new ClapServer.Fail("用户不存在");
        return a;
    }

    /** The ClapUserInfo of an account. */
    private static JSONObject userInfo(JSONObject a, ClapServer.Req r) {
        JSONObject u = new JSONObject();
        u.put("teacher_uniqid", a.getString("teacher_uniqid"));
        u.put("user_uniqid", a.getString("teacher_uniqid"));
        u.put("teacher_type", a.getString("type"));
        u.put("type", a.getString("type"));
        u.put("nick_name", a.getString("nick_name"));
        u.put("icon", a.getString("icon"));
        u.put("mobile", a.getString("mobile"));
        u.put("token", a.getString("token"));
        u.put("device_num", r.get("device_num"));
        return u;
    }

    /** The ClapTeacher fields of an account: everything but the secrets and linked logins. */
    private static JSONObject teacher(JSONObject a) {
        JSONObject t = new JSONObject(new HashMap<String, Object>(a));
        for (String k : new String[]{"mobile", "password", "token", "wechat", "qq", "source"}) t.remove(k);
        return t;
    }

    /** The objects of a list whose field equals value; an empty value matches all when emptyAll. */
    private List<JSONObject> filter(String list, String field, String value, boolean emptyAll) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = data.list(list);
        for (int i = 0; i < a.size(); i++) {
            if ((emptyAll && value.isEmpty()) || value.equals(a.getJSONObject(i).getString(field))) out.add(a.getJSONObject(i));
        }
        return out;
    }
}
