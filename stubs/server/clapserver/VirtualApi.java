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
    private final ClapData data;
    private final KidApi kids;
    private final AraApi ara;

    VirtualApi(ClapServer server) {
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
     * {category_id, category_name, status 1 passed | 2 not, create_dt, title}, data_kid, count_page}.
     */
    private Object questions(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject kid = kids.kid(r.get("kid"));
        int month = r.body.getIntValue("month");
        JSONArray list = new JSONArray();
        JSONArray all = data.list("ara_answers");
        for (int i = 0; i < all.size(); i++) {
            JSONObject a = all.getJSONObject(i);
            if (!kid.getString("kid").equals(a.getString("childrenId")) || a.getIntValue("moonAge") != month) continue;
            JSONObject item = data.find("ara_items", "evaluationId", a.getString("evaluationId"));
            JSONObject q = new JSONObject();
            q.put("category_id", a.getString("categoryNum"));
            q.put("category_name", data.find("ara_categories", "num", a.getString("categoryNum")).getString("name"));
            q.put("status", a.getIntValue("status"));
            q.put("create_dt", a.getString("date"));
            q.put("title", item == null ? "" : item.getString("name"));
            list.add(q);
        }
        int limit = 10, page = Math.max(1, r.body.getIntValue("page"));
        JSONObject p = new JSONObject();
        p.put("data", list.subList(Math.min(list.size(), (page - 1) * limit), Math.min(list.size(), page * limit)));
        p.put("data_kid", kid);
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

    /** {childrenMoiId, kid_uniqid} → ClapGuideInfoVip {data: ClapGuideVip with its audio, video and toy list}. */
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
        v.put("audio", g.getString("audio"));
        v.put("video", g.getString("video"));
        v.put("toy", ara.tools(g.getString("childrenMoiId")));
        JSONObject info = new JSONObject();
        info.put("data", v);
        return info;
    }
}
