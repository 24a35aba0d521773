// Part of the stand-in for the app's back ends (see ClapServer): the in-memory data seeded from
// data.json, and the outbox that stands in for the SMS gateway.
package clapserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.UUID;

/**
 * The seeded tree, changed in place by the endpoints. Lists: accounts (teachers: mobile, password,
 * the ClapTeacher fields, wechat/qq account), parents (with kids), schedule (home rows; "day" counts
 * days from today), news, products, product_adverts, activities, activity_adverts; objects: upgrade;
 * text: terms. Read from stubs/server/clapserver/data.json under the working directory, or from the
 * file the system property clap.data names.
 */
public class ClapData {
    public final JSONObject seed;
    /** Last code sent to each mobile or email, as the SMS would show it. */
    private final Map<String, String> outbox = new HashMap<>();
    /** Codes sent and not used yet. */
    private final Map<String, String> pending = new HashMap<>();
    private final Random random = new Random();

    public ClapData(JSONObject seed) {
        this.seed = seed;
    }

    public static ClapData load() throws IOException {
        String file = System.getProperty("clap.data", "stubs/server/clapserver/data.json");
        return new ClapData(JSON.parseObject(new String(Files.readAllBytes(Paths.get(file)), StandardCharsets.UTF_8)));
    }

    public JSONArray list(String name) {
        JSONArray a = seed.getJSONArray(name);
        if (a == null) seed.put(name, a = new JSONArray());
        return a;
    }

    /** The first object of a list whose field equals value; null for none or an empty value. */
    public JSONObject find(String name, String field, String value) {
        if (value == null || value.isEmpty()) return null;
        JSONArray a = list(name);
        for (int i = 0; i < a.size(); i++) {
            if (value.equals(a.getJSONObject(i).getString(field))) return a.getJSONObject(i);
        }
        return null;
    }

    /** Page r.page (from 1) of a list, limit a page, under key, with limit and count_page beside it. */
    public JSONObject page(List<?> all, ClapServer.Req r, int limit, String key) {
        int page = Math.max(1, r.body.getIntValue("page"));
        JSONObject p = new JSONObject();
        p.put(key, all.subList(Math.min(all.size(), (page - 1) * limit), Math.min(all.size(), page * limit)));
        p.put("limit", limit);
        p.put("count_page", Math.max(1, (all.size() + limit - 1) / limit));
        return p;
    }

    /** The objects of a list, the last added first. */
    public List<JSONObject> newest(String name) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = list(name);
        for (int i = a.size() - 1; i >= 0; i--) out.add(a.getJSONObject(i));
        return out;
    }

    /** One more than the largest number in a list's id field (first for an empty list). */
    public String nextId(String name, String field, int first) {
        int next = first;
        JSONArray a = list(name);
        for (int i = 0; i < a.size(); i++) next = Math.max(next, a.getJSONObject(i).getIntValue(field) + 1);
        return String.valueOf(next);
    }

    public JSONObject account(String uniqid) {
        return find("accounts", "teacher_uniqid", uniqid);
    }

    /** Adds a teacher account with no mobile or password yet. */
    public JSONObject newAccount() {
        JSONObject a = new JSONObject();
        a.put("teacher_uniqid", "t" + (1001 + list("accounts").size()));
        a.put("mobile", "");
        a.put("password", "");
        a.put("nick_name", "");
        a.put("real_name", "");
        a.put("icon", "");
        a.put("type", "1");
        a.put("star", 0);
        list("accounts").add(a);
        return a;
    }

    public String token() {
        return UUID.randomUUID().toString().replace("-", "");
    }

    /** Makes a 4-digit code (the app takes exactly 4) for a mobile or email and puts it in the outbox (and on stdout). */
    public synchronized String sendCode(String to) {
        String code = String.format("%04d", random.nextInt(10000));
        outbox.put(to, code);
        pending.put(to, code);
        System.out.println("[clap-server] SMS to " + to + ": your code is " + code);
        return code;
    }

    public synchronized String lastCode(String to) {
        return outbox.get(to);
    }

    /** True if code is the unused code last sent to this mobile or email; it is then used up. */
    public synchronized boolean takeCode(String to, String code) {
        if (code == null || code.isEmpty() || !code.equals(pending.get(to))) return false;
        pending.remove(to);
        return true;
    }
}
