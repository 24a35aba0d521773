// Part of the stand-in for the app's back ends (see ClapServer): the assessment service of
// com.xy.ara (paths built in com.xy.ara.data.controls; POSTs decrypted by ClapServer), over
// ClapData: ara_categories, ara_items (evaluation items), ara_toys, ara_guidance and the answers
// kept in ara_answers.
package clapserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;

/**
 * A kid is named by its "kid" or numeric id (KidApi). The user and device ids in some paths are
 * not needed to find it. Each result has the field names of the bean its control parses (named
 * per method).
 */
class AraApi implements ClapServer.Api {
    private final ClapServer server;
    private final ClapData data;
    private final KidApi kids;

    AraApi(ClapServer server) {
        this.server = server;
        this.data = server.data;
        this.kids = new KidApi(server);
    }

    @Override
    public Object call(String path, ClapServer.Req r) throws ClapServer.Fail {
        String[] p = path.split("/");
        if (path.matches("/children/evaluation/[^/]+/[^/]+/[^/]+/\\d+/query/0")) return dashboard(p[5], Integer.parseInt(p[6]));
        if (path.matches("/children/[^/]+/[^/]+/[^/]+/notify/0")) return notify(p[4]);
        if (path.equals("/children/evaluation/submit/0")) return submit(r);
        if (path.matches("/children/\\d+/\\d+/getToy")) return tools(p[2]);
        if (path.matches("/children/evaluation/[^/]+/query/0")) return months(p[3]);
        if (path.matches("/children/updateSession/[^/]+/[^/]+/[^/]+/0")) return session(p[3], p[5]);
        if (path.matches("/children/evaluation/[^/]+/\\d+/result/description/0")) return description(p[3], Integer.parseInt(p[4]));
        if (path.matches("/children/evaluation/[^/]+/\\d+/result/advise/0")) return advice(p[3], Integer.parseInt(p[4]));
        if (path.matches("/children/evaluation/[^/]+/\\d+/result/share")) return share(p[3], p[4]);
        if (path.equals("/children/evaluation/children/result/0")) return brokenLine(r);
        if (path.matches("/children/moi/[^/]+/\\d+/query/0")) return guidance(p[3], Integer.parseInt(p[4]));
        if (path.matches("/children/moi/\\d+/query/info/0")) return scheme(p[3]);
        if (path.equals("/children/moi/submit")) return done(r);
        if (path.matches("/children/[^/]+/getToy/list")) return toyList(p[2]);
        return ClapServer.NO;
    }

    /** The guidance schemes (ara_guidance) for a month: those whose minAge..maxAge holds it. */
    List<JSONObject> schemes(int moonAge) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = data.list("ara_guidance");
        for (int i = 0; i < all.size(); i++) {
            JSONObject g = all.getJSONObject(i);
            if (g.getIntValue("minAge") <= moonAge && moonAge <= g.getIntValue("maxAge")) out.add(g);
        }
        return out;
    }

    /** How often the kid did the scheme: every day (date "") or on one date. */
    int doneCount(String kid, String scheme, String date) {
        int n = 0;
        JSONArray all = data.list("ara_guidance_done");
        for (int i = 0; i < all.size(); i++) {
            JSONObject d = all.getJSONObject(i);
            if (kid.equals(d.getString("childrenId")) && scheme.equals(d.getString("childrenMoiId"))
                    && (date.isEmpty() || date.equals(d.getString("date")))) n++;
        }
        return n;
    }

    /**
     * GET /children/moi/{childrenId}/{moonAge}/query/0 → ZyAraGuidanceListBean {now: the month's
     * schemes not done today (with aidList, their toys), next: the month's schemes with doneNum}.
     */
    private Object guidance(String id, int moonAge) throws ClapServer.Fail {
        String kid = kids.kid(id).getString("kid");
        JSONArray now = new JSONArray(), next = new JSONArray();
        for (JSONObject g : schemes(moonAge)) {
            String moi = g.getString("childrenMoiId");
            JSONObject n = new JSONObject();
            n.put("childrenMoiId", moi);
            n.put("categoryNum", g.getString("categoryNum"));
            n.put("childrenTwoId", kid);
            n.put("descriptionStr", g.getString("content"));
            n.put("moonAge", String.valueOf(moonAge));
            if (doneCount(kid, moi, LocalDate.now().toString()) == 0) {
                JSONObject t = new JSONObject(new java.util.HashMap<String, Object>(n));
                t.put("name", g.getString("name"));
                t.put("aidList", tools(moi));
                now.add(t);
            }
            n.put("moiName", g.getString("name"));
            n.put("doneNum", String.valueOf(doneCount(kid, moi, "")));
            next.add(n);
        }
        JSONObject r = new JSONObject();
        r.put("now", now);
        r.put("next", next);
        return r;
    }

    /** GET /children/moi/{childrenMoiId}/query/info/0 → GuidanceSchemeBean. */
    private Object scheme(String moi) throws ClapServer.Fail {
        JSONObject g = data.find("ara_guidance", "childrenMoiId", moi);
        if (g == null) throw new ClapServer.Fail("指导方案不存在");
        JSONObject b = new JSONObject(new java.util.HashMap<String, Object>(g));
        b.remove("toys");
        return b;
    }

    /** POST /children/moi/submit {childrenMoiId, status 1, childrenTwoId}: the kid did the scheme today. */
    private Object done(ClapServer.Req r) throws ClapServer.Fail {
        String kid = kids.kid(r.get("childrenTwoId")).getString("kid");
        String moi = r.need("childrenMoiId", "指导方案不存在");
        scheme(moi);
        if (!"1".equals(r.get("status"))) throw new ClapServer.Fail("状态不正确");
        if (doneCount(kid, moi, LocalDate.now().toString()) > 0) throw new ClapServer.Fail("今天已完成此指导方案");
        JSONObject d = new JSONObject();
        d.put("childrenId", kid);
        d.put("childrenMoiId", moi);
        d.put("date", LocalDate.now().toString());
        data.list("ara_guidance_done").add(d);
        return "";
    }

    /** GET /children/{childrenId}/getToy/list → ZyAraToyListBean {now: this month's toys, next: next month's new ones}. */
    private Object toyList(String id) throws ClapServer.Fail {
        JSONObject kid = kids.kid(id);
        int month = KidApi.months(kid.getString("birth_date"));
        JSONArray now = new JSONArray(), next = new JSONArray();
        for (JSONObject g : schemes(month)) {
            for (Object t : (JSONArray) tools(g.getString("childrenMoiId"))) if (!now.contains(t)) now.add(t);
        }
        for (JSONObject g : schemes(month + 1)) {
            for (Object t : (JSONArray) tools(g.getString("childrenMoiId"))) if (!now.contains(t) && !next.contains(t)) next.add(t);
        }
        JSONObject r = new JSONObject();
        r.put("now", now);
        r.put("next", next);
        return r;
    }

    private JSONObject category(int num) throws ClapServer.Fail {
        JSONObject c = data.find("ara_categories", "num", String.valueOf(num));
        if (c == null) throw new ClapServer.Fail("能区不存在");
        return c;
    }

    /** The items of a category, in evaluationNum order (the seed's order). */
    private List<JSONObject> items(int category) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = data.list("ara_items");
        for (int i = 0; i < all.size(); i++) {
            if (all.getJSONObject(i).getIntValue("categoryNum") == category) out.add(all.getJSONObject(i));
        }
        return out;
    }

    /** The kid's answers of a month (every month for moonAge -1), optionally of one category (0: all). */
    private List<JSONObject> answers(String kid, int moonAge, int category) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = data.list("ara_answers");
        for (int i = 0; i < all.size(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (kid.equals(a.getString("childrenId")) && (moonAge < 0 || a.getIntValue("moonAge") == moonAge)
                    && (category == 0 || a.getIntValue("categoryNum") == category)) out.add(a);
        }
        return out;
    }

    private JSONObject answer(String kid, int moonAge, int evaluationId) {
        for (JSONObject a : answers(kid, moonAge, 0)) {
            if (a.getIntValue("evaluationId") == evaluationId) return a;
        }
        return null;
    }

    boolean answered(String kid, int moonAge, int evaluationId) {
        return answer(kid, moonAge, evaluationId) != null;
    }

    /**
     * Keeps (or changes) the kid's answer to an item in a month: status "1" passed, "2" not, with its
     * reason (0: none given), and the teacher who evaluated.
     */
    void record(String kid, int moonAge, int id, int category, String status, int reason, String teacher) throws ClapServer.Fail {
        JSONObject item = data.find("ara_items", "evaluationId", String.valueOf(id));
        if (item == null || item.getIntValue("categoryNum") != category) throw new ClapServer.Fail("题目不存在");
        if (!"1".equals(status) && !"2".equals(status)) throw new ClapServer.Fail("请选择是或否");
        JSONObject a = answer(kid, moonAge, id);
        if (a == null) {
            a = new JSONObject();
            a.put("childrenId", kid);
            a.put("moonAge", moonAge);
            a.put("evaluationId", id);
            a.put("categoryNum", category);
            data.list("ara_answers").add(a);
        }
        a.put("status", status);
        a.put("reasonId", "2".equals(status) ? reason : 0);
        a.put("date", LocalDate.now().toString());
        a.put("teacher_uniqid", teacher);
    }

    /**
     * GET /children/evaluation/{userId}/{deviceId}/{childrenId}/{moonAge}/query/0 →
     * ZyEvaluateResultBean {sum (percent of the month's items answered), ratio [number, progress]
     * (categories still open first), childrenEvaluationList}.
     */
    private Object dashboard(String id, int moonAge) throws ClapServer.Fail {
        String kid = kids.kid(id).getString("kid");
        JSONArray open = new JSONArray(), done = new JSONArray(), list = new JSONArray();
        int total = 0, answered = 0;
        JSONArray cats = data.list("ara_categories");
        for (int i = 0; i < cats.size(); i++) {
            int num = cats.getJSONObject(i).getIntValue("num");
            int n = items(num).size(), a = answers(kid, moonAge, num).size();
            total += n;
            answered += a;
            JSONObject ratio = new JSONObject();
            ratio.put("number", String.valueOf(num));
            ratio.put("progress", String.valueOf(n == 0 ? 100 : a * 100 / n));
            (a < n ? open : done).add(ratio);
            JSONObject e = new JSONObject();
            e.put("categoryNum", num);
            e.put("categoryName", cats.getJSONObject(i).getString("name"));
            e.put("moonAge", moonAge);
            e.put("childrenId", kid);
            e.put("evaluationNum", a);
            e.put("status", a < n ? 0 : 1);
            list.add(e);
        }
        open.addAll(done);
        JSONObject r = new JSONObject();
        r.put("sum", String.valueOf(total == 0 ? 0 : answered * 100 / total));
        r.put("ratio", open);
        r.put("childrenEvaluationList", list);
        return r;
    }

    /** GET /children/{userId}/{deviceId}/{childrenId}/notify/0 → BabyNotifyBean: the next evaluation is on the next month birthday. */
    private Object notify(String id) throws ClapServer.Fail {
        JSONObject kid = kids.kid(id);
        LocalDate birth = LocalDate.parse(kid.getString("birth_date"));
        LocalDate next = birth.plusMonths(KidApi.months(kid.getString("birth_date")) + 1);
        JSONObject n = new JSONObject();
        n.put("nextDate", next.toString());
        n.put("days", String.valueOf(java.time.temporal.ChronoUnit.DAYS.between(LocalDate.now(), next)));
        n.put("status", "0");
        return n;
    }

    /**
     * POST /children/evaluation/submit/0 ReqEvalution {childrenTwoId, categoryNum, moonAge,
     * evaluationId, status ("" to start, "1" yes, "2" no with reasonId 1-4)} → the next open
     * EvaluationBean of the category (a recording as a full address); code 424 once the category
     * is done.
     */
    private Object submit(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject k = kids.kid(r.get("childrenTwoId").isEmpty() ? r.get("childrenId") : r.get("childrenTwoId"));
        String kid = k.getString("kid");
        int moonAge = r.body.getIntValue("moonAge");
        int category = r.body.getIntValue("categoryNum");
        JSONObject cat = category(category);
        String status = r.get("status");
        if (!status.isEmpty()) {
            int reason = r.body.getIntValue("reasonId");
            if ("2".equals(status) && (reason < 1 || reason > 4)) throw new ClapServer.Fail("请选择原因");
            record(kid, moonAge, r.body.getIntValue("evaluationId"), category, status, reason, k.getString("teacher_uniqid"));
        }
        for (JSONObject item : items(category)) {
            if (answer(kid, moonAge, item.getIntValue("evaluationId")) == null) {
                JSONObject e = new JSONObject(new java.util.HashMap<String, Object>(item));
                e.put("categoryName", cat.getString("name"));
                e.put("isDone", 0);
                e.put("audio", server.address(item.getString("audio")));
                e.remove("toys");
                return e;
            }
        }
        throw new ClapServer.Fail(424, cat.getString("name") + "测评已完成");
    }

    /** GET /children/{evaluationId}/{status}/getToy → [ZyAraTopicToolsBean] of the item (or guidance scheme). */
    Object tools(String id) throws ClapServer.Fail {
        JSONObject item = data.find("ara_items", "evaluationId", id);
        if (item == null) item = data.find("ara_guidance", "childrenMoiId", id);
        if (item == null) throw new ClapServer.Fail("题目不存在");
        JSONArray out = new JSONArray();
        JSONArray toys = item.getJSONArray("toys");
        for (int i = 0; toys != null && i < toys.size(); i++) {
            JSONObject t = data.find("ara_toys", "id", toys.getString(i));
            if (t != null) out.add(t);
        }
        return out;
    }

    /** GET /children/evaluation/{childrenId}/query/0 → [Integer]: the months with answers, in order. */
    Object months(String id) throws ClapServer.Fail {
        String kid = kids.kid(id).getString("kid");
        TreeSet<Integer> months = new TreeSet<>();
        for (JSONObject a : answers(kid, -1, 0)) months.add(a.getIntValue("moonAge"));
        return new JSONArray(new ArrayList<Object>(months));
    }

    /**
     * GET …/{childrenId}/{moonAge}/result/description/0 → [EvaluateResultBean] per answered
     * category: level (items passed), evaluationAge (the month less one per item not passed).
     */
    Object description(String id, int moonAge) throws ClapServer.Fail {
        String kid = kids.kid(id).getString("kid");
        JSONArray out = new JSONArray();
        JSONArray cats = data.list("ara_categories");
        for (int i = 0; i < cats.size(); i++) {
            int num = cats.getJSONObject(i).getIntValue("num");
            List<JSONObject> a = answers(kid, moonAge, num);
            if (a.isEmpty()) continue;
            int passed = 0;
            for (JSONObject o : a) if ("1".equals(o.getString("status"))) passed++;
            JSONObject e = new JSONObject();
            e.put("moonAge", moonAge);
            e.put("categoryNum", num);
            e.put("category_name", cats.getJSONObject(i).getString("name"));
            e.put("level", passed);
            e.put("status", passed == a.size() ? 1 : 0);
            e.put("evaluationAge", Math.max(0, moonAge - (a.size() - passed)));
            e.put("content", cats.getJSONObject(i).getString("name") + (passed == a.size() ? "：发育正常" : "：有" + (a.size() - passed) + "项未通过"));
            out.add(e);
        }
        return out;
    }

    /** GET …/result/advise/0 (or updateSession, month -1: the latest) → String: the advice for the month. */
    private Object advice(String id, int moonAge) throws ClapServer.Fail {
        String kid = kids.kid(id).getString("kid");
        List<JSONObject> a = answers(kid, moonAge, 0);
        if (a.isEmpty()) return moonAge < 0 ? "" : "本月尚未测评";
        StringBuilder weak = new StringBuilder();
        for (JSONObject o : a) {
            String name = category(o.getIntValue("categoryNum")).getString("name");
            if ("2".equals(o.getString("status")) && weak.indexOf(name) < 0) weak.append(weak.length() == 0 ? "" : "、").append(name);
        }
        return weak.length() == 0 ? "各能区发育良好，继续保持。" : "建议加强" + weak + "的练习。";
    }

    /** GET /children/updateSession/{childrenId}/{deviceId}/{userId}/0 → String: the user (a teacher or parent) now looks at the kid. */
    private Object session(String id, String user) throws ClapServer.Fail {
        if (data.account(user) == null && data.find("parents", "user_uniqid", user) == null) throw new ClapServer.Fail("用户不存在");
        kids.kid(id).put("viewer", user);
        return "";
    }

    /** GET …/{childrenId}/{moonAge}/result/share → ShareUrlBean {url}: the result page of the month. */
    private Object share(String id, String moonAge) throws ClapServer.Fail {
        JSONObject s = new JSONObject();
        s.put("url", "http://127.0.0.1/share/evaluation/" + kids.kid(id).getString("kid") + "/" + moonAge);
        return s;
    }

    /**
     * POST /children/evaluation/children/result/0 {childrenTwoId, categoryIdList, minAge, maxAge}
     * → [ZyAraBrokenLineBean categoryId, list [moonAge, differAge (evaluationAge − moonAge)]]: the
     * months from minAge to maxAge only.
     */
    private Object brokenLine(ClapServer.Req r) throws ClapServer.Fail {
        String kid = kids.kid(r.get("childrenTwoId")).getString("kid");
        int min = r.body.getIntValue("minAge"), max = r.body.getIntValue("maxAge");
        if (min > max) throw new ClapServer.Fail("月龄范围不正确");
        JSONArray ids = r.body.getJSONArray("categoryIdList");
        JSONArray out = new JSONArray();
        for (int i = 0; ids != null && i < ids.size(); i++) {
            int num = ids.getIntValue(i);
            JSONArray points = new JSONArray();
            for (Object m : (JSONArray) months(kid)) {
                int month = (Integer) m;
                if (month < min || month > max) continue;
                for (Object o : (JSONArray) description(kid, month)) {
                    JSONObject e = (JSONObject) o;
                    if (e.getIntValue("categoryNum") != num) continue;
                    JSONObject p = new JSONObject();
                    p.put("moonAge", month);
                    p.put("evaluationAge", e.getIntValue("evaluationAge"));
                    p.put("differAge", e.getIntValue("evaluationAge") - month);
                    p.put("categoryId", String.valueOf(num));
                    p.put("childrenTwoId", kid);
                    points.add(p);
                }
            }
            JSONObject line = new JSONObject();
            line.put("categoryId", String.valueOf(num));
            line.put("list", points);
            out.add(line);
        }
        return out;
    }
}
