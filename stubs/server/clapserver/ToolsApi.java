// Part of the stand-in for the app's back ends (see ClapServer): the clap endpoints of the content a
// teacher sends in a chat (tool categories, the knowledge base, promotions), over ClapData.
package clapserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/** Each result has the field names of the bean its presenter parses (named per method). */
class ToolsApi implements ClapServer.Api {
    private final ClapData data;

    ToolsApi(ClapServer server) {
        this.data = server.data;
    }

    @Override
    public Object call(String path, ClapServer.Req r) throws ClapServer.Fail {
        switch (path) {
            case "/teacher/tools_type": return toolTypes();
            case "/teacher/knowledgebase_search": return knowledgeSearch(r);
            case "/user/promotion_list": return data.page(data.list("promotions"), r, 10, "data");
            default: return ClapServer.NO;
        }
    }

    /** goods {} → ClapTool {data: [ToolClassification {product_name, product_type}]}, the seeded tool_types. */
    private Object toolTypes() {
        JSONObject tools = new JSONObject();
        tools.put("data", data.list("tool_types"));
        return tools;
    }

    /* /user/promotion_list: goods {page} → ClapPromotionPage {data: [ClapPromotion {id, content, created_time}], limit, count_page}. */

    /**
     * goods {search_title, page} → ClapKnowledgePage {product_list, limit, count_page}: the
     * knowledge items whose title holds the text (the list itself comes from /teacher/gettools
     * with product_type "6").
     */
    private Object knowledgeSearch(ClapServer.Req r) {
        JSONArray found = new JSONArray();
        for (Object o : data.list("knowledge")) {
            if (((JSONObject) o).getString("title").contains(r.get("search_title"))) found.add(o);
        }
        return data.page(found, r, 10, "product_list");
    }
}
