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
}
