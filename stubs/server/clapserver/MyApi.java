// Part of the stand-in for the app's back ends (see ClapServer): the clap endpoints of the "me"
// screens (edit profile, change of mobile, help), over ClapData.
package clapserver;

import com.alibaba.fastjson.JSONObject;

/** Each result has the field names of the bean its presenter parses (named per method). */
class MyApi implements ClapServer.Api {
    /** Help items a page. */
    static final int HELP_LIMIT = 5;
    private final ClapData data;

    MyApi(ClapServer server) {
        this.data = server.data;
    }

    @Override
    public Object call(String path, ClapServer.Req r) throws ClapServer.Fail {
        switch (path) {
            case "/user/update_user": return updateUser(r);
            case "/user/verify_password": return verifyPassword(r);
            case "/user/update_mobile": return updateMobile(r);
            case "/user/my_help": return help(r);
            default: return ClapServer.NO;
        }
    }

    /**
     * Presents {user_uniqid, nick_name, email}. The edit screen shows real_name in its one name
     * field and sends it as nick_name, so both take the new name.
     */
    private Object updateUser(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject a = user(r);
        String name = r.need("nick_name", "请输入姓名");
        a.put("nick_name", name);
        a.put("real_name", name);
        a.put("email", r.get("email"));
        return null;
    }

    /** Presents {user_uniqid, password}: the first step of a change of mobile. */
    private Object verifyPassword(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject a = user(r);
        if (!r.need("password", "请输入密码").equals(a.getString("password"))) throw new ClapServer.Fail("密码错误");
        return null;
    }

    /** Presents {user_uniqid, mobile, code}: the code texted to the new mobile binds it. */
    private Object updateMobile(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject a = user(r);
        String mobile = r.need("mobile", "请输入新手机号");
        JSONObject other = data.find("accounts", "mobile", mobile);
        if (other != null && other != a) throw new ClapServer.Fail("该手机号已注册");
        if (!data.takeCode(mobile, r.get("code"))) throw new ClapServer.Fail("验证码错误");
        a.put("mobile", mobile);
        return null;
    }

    /** topic {page} → ClaphelpList {data, limit, count_page}: the seeded help items, HELP_LIMIT a page. */
    private Object help(ClapServer.Req r) {
        return data.page(data.list("help"), r, HELP_LIMIT, "data");
    }

    private JSONObject user(ClapServer.Req r) throws ClapServer.Fail {
        String uniqid = r.need("user_uniqid", "请先登录");
        JSONObject a = data.account(uniqid);
        if (a == null) throw new ClapServer.Fail("用户不存在");
        return a;
    }
}
