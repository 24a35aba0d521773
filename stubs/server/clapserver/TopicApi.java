// Part of the stand-in for the app's back ends (see ClapServer): the clap endpoints of the topics
// (categories, tracking, posts by label, comments and replies, likes, new posts, my posts and
// replies), over ClapData.
package clapserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Seed lists: topics (topic_id, data_label, tracked_by), topic_posts (topic_label_id, liked_by,
 * video_path), topic_comments (parent_id "0" for a comment, else the comment it replies to). Each
 * result has the field names of ClapTopicInfo or ClapTopicDataPage.
 */
class TopicApi implements ClapServer.Api {
    static final int LIMIT = 10;
    private final ClapData data;

    TopicApi(ClapServer server) {
        this.data = server.data;
    }

    @Override
    public Object call(String path, ClapServer.Req r) throws ClapServer.Fail {
        switch (path) {
            case "/topic/topic_list": return topics(r);
            case "/topic/track": return track(r);
            case "/topic/topic_post_list": return posts(r, false);
            case "/topic/my_post_list": return posts(r, true);
            case "/topic/del_posting": return deletePost(r);
            case "/topic/topic_posting_info": return post(r);
            case "/topic/add_comment_posting": return comment(r);
            case "/topic/del_comment": return deleteComment(r);
            case "/topic/like_topic_posting": return ForumApi.like(post(r.get("topic_posting_id")), r);
            case "/topic/add_posting": return addPost(r);
            case "/user/my_reply": return myReplies(r);
            default: return ClapServer.NO;
        }
    }

    /** BaseBean {page} → ClapTopicInfo.topic_data: the topics, is_track "1" for those the teacher follows. */
    private Object topics(ClapServer.Req r) {
        List<JSONObject> topics = new ArrayList<>();
        JSONArray all = data.list("topics");
        for (int i = 0; i < all.size(); i++) {
            JSONObject t = new JSONObject(new HashMap<String, Object>(all.getJSONObject(i)));
            JSONArray by = t.getJSONArray("tracked_by");
            t.remove("tracked_by");
            t.put("is_track", by != null && by.contains(r.get("teacher_uniqid")) ? "1" : "0");
            topics.add(t);
        }
        return data.page(topics, r, LIMIT, "topic_data");
    }

    /** topic {topic_id}: follows the topic, or stops following it. */
    private Object track(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject t = data.find("topics", "topic_id", r.get("topic_id"));
        if (t == null) throw new ClapServer.Fail("话题不存在");
        JSONArray by = t.getJSONArray("tracked_by");
        if (by == null) t.put("tracked_by", by = new JSONArray());
        if (!by.remove(r.get("teacher_uniqid"))) by.add(r.get("teacher_uniqid"));
        return null;
    }

    /**
     * topic {topic_id, topic_label_id ("0" for all), page} → ClapTopicInfo.data_posting, newest
     * first; mine: the teacher's own posts instead.
     */
    private Object posts(ClapServer.Req r, boolean mine) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = data.list("topic_posts");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject p = all.getJSONObject(i);
            boolean match = mine ? r.get("teacher_uniqid").equals(p.getString("user_uniqid"))
                    : p.getString("topic_id").equals(r.get("topic_id"))
                    && ("0".equals(r.get("topic_label_id")) || r.get("topic_label_id").isEmpty() || r.get("topic_label_id").equals(p.getString("topic_label_id")));
            if (match) out.add(shown(p, r));
        }
        return data.page(out, r, LIMIT, "data_posting");
    }

    /** A post as the app reads it: is_like for the asking teacher, no like list. */
    private static JSONObject shown(JSONObject p, ClapServer.Req r) {
        JSONObject s = new JSONObject(new HashMap<String, Object>(p));
        JSONArray by = p.getJSONArray("liked_by");
        s.remove("liked_by");
        s.put("is_like", by != null && by.contains(r.get("teacher_uniqid")) ? "1" : "0");
        return s;
    }

    /** topic {topic_posting_id}: the teacher's own post goes, with its comments. */
    private Object deletePost(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject p = post(r.get("topic_posting_id"));
        if (!r.get("teacher_uniqid").equals(p.getString("user_uniqid"))) throw new ClapServer.Fail("只能删除自己的帖子");
        data.list("topic_posts").remove(p);
        JSONArray comments = data.list("topic_comments");
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (p.getString("topic_posting_id").equals(comments.getJSONObject(i).getString("topic_posting_id"))) comments.remove(i);
        }
        return null;
    }

    /**
     * topic {topic_posting_id, page} → ClapTopicDataPage: the post and a page of its comments, each
     * with its replies in reference_data; delete "1" on the asking teacher's own.
     */
    private Object post(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject p = post(r.get("topic_posting_id"));
        if (r.body.getIntValue("page") <= 1) p.put("read_count", String.valueOf(p.getIntValue("read_count") + 1));
        List<JSONObject> comments = new ArrayList<>();
        JSONArray all = data.list("topic_comments");
        for (int i = 0; i < all.size(); i++) {
            JSONObject c = all.getJSONObject(i);
            if (!p.getString("topic_posting_id").equals(c.getString("topic_posting_id")) || !"0".equals(c.getString("parent_id"))) continue;
            JSONObject row = own(c, r);
            JSONArray replies = new JSONArray();
            for (int j = 0; j < all.size(); j++) {
                if (c.getString("comment_id").equals(all.getJSONObject(j).getString("parent_id"))) replies.add(own(all.getJSONObject(j), r));
            }
            row.put("reference_data", replies);
            comments.add(row);
        }
        JSONObject page = data.page(comments, r, LIMIT, "data_comment");
        page.put("topic_posting_info", shown(p, r));
        return page;
    }

    private static JSONObject own(JSONObject c, ClapServer.Req r) {
        JSONObject row = new JSONObject(new HashMap<String, Object>(c));
        row.put("delete", r.get("teacher_uniqid").equals(c.getString("user_uniqid")) ? "1" : "0");
        return row;
    }

    /** topic {topic_posting_id, comment_id (the comment replied to, or empty), content} → the new comment. */
    private Object comment(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject p = post(r.get("topic_posting_id"));
        String content = r.need("content", "请输入评论内容");
        String parent = r.get("comment_id").isEmpty() ? "0" : comment(r.get("comment_id")).getString("comment_id");
        JSONObject author = data.account(r.get("teacher_uniqid"));
        if (author == null) throw new ClapServer.Fail("请先登录");
        JSONObject c = new JSONObject();
        c.put("comment_id", data.nextId("topic_comments", "comment_id", 9501));
        c.put("topic_posting_id", p.getString("topic_posting_id"));
        c.put("parent_id", parent);
        c.put("content", content);
        c.put("user_uniqid", author.getString("teacher_uniqid"));
        c.put("nick_name", author.getString("nick_name"));
        c.put("icon", author.getString("icon"));
        c.put("time", ForumApi.now());
        c.put("created_time", ForumApi.now());
        c.put("like_count", "0");
        data.list("topic_comments").add(c);
        p.put("comment_count", String.valueOf(p.getIntValue("comment_count") + 1));
        return c;
    }

    /** topic {topic_posting_id, comment_id}: the teacher's own comment goes, with the replies to it. */
    private Object deleteComment(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject c = comment(r.get("comment_id"));
        if (!r.get("teacher_uniqid").equals(c.getString("user_uniqid"))) throw new ClapServer.Fail("只能删除自己的评论");
        JSONArray all = data.list("topic_comments");
        int removed = 0;
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject o = all.getJSONObject(i);
            if (o == c || c.getString("comment_id").equals(o.getString("parent_id"))) {
                all.remove(i);
                removed++;
            }
        }
        JSONObject p = data.find("topic_posts", "topic_posting_id", c.getString("topic_posting_id"));
        if (p != null) p.put("comment_count", String.valueOf(Math.max(0, p.getIntValue("comment_count") - removed)));
        return null;
    }

    /** Multipart {teacher_uniqid, device_num, title, content, topic_id, topic_label_id, image[]} → the new post. */
    private Object addPost(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject topic = data.find("topics", "topic_id", r.get("topic_id"));
        if (topic == null) throw new ClapServer.Fail("请选择话题");
        JSONObject label = null;
        JSONArray labels = topic.getJSONArray("data_label");
        for (int i = 0; labels != null && i < labels.size(); i++) {
            if (labels.getJSONObject(i).getString("topic_label_id").equals(r.get("topic_label_id"))) label = labels.getJSONObject(i);
        }
        if (label == null) throw new ClapServer.Fail("请选择话题分类");
        JSONObject author = data.account(r.get("teacher_uniqid"));
        if (author == null) throw new ClapServer.Fail("请先登录");
        JSONObject p = new JSONObject();
        p.put("topic_posting_id", data.nextId("topic_posts", "topic_posting_id", 9001));
        p.put("topic_id", topic.getString("topic_id"));
        p.put("topic_title", topic.getString("title"));
        p.put("topic_label_id", label.getString("topic_label_id"));
        p.put("label_title", label.getString("title"));
        p.put("title", r.need("title", "请输入标题"));
        p.put("content", r.need("content", "请输入内容"));
        p.put("user_uniqid", author.getString("teacher_uniqid"));
        p.put("nick_name", author.getString("nick_name"));
        p.put("icon", author.getString("icon"));
        p.put("time", ForumApi.now());
        p.put("created_time", ForumApi.now());
        p.put("like_count", 0);
        p.put("comment_count", "0");
        p.put("read_count", "0");
        p.put("image_info", ForumApi.images(r));
        data.list("topic_posts").add(p);
        return p;
    }

    /** topic {page} → ClapTopicInfo.data: the teacher's comments, newest first, each with its post's title. */
    private Object myReplies(ClapServer.Req r) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray all = data.list("topic_comments");
        for (int i = all.size() - 1; i >= 0; i--) {
            JSONObject c = all.getJSONObject(i);
            JSONObject p = data.find("topic_posts", "topic_posting_id", c.getString("topic_posting_id"));
            if (p == null || !r.get("teacher_uniqid").equals(c.getString("user_uniqid"))) continue;
            JSONObject row = shown(p, r);
            row.put("comment", c.getString("content"));
            row.put("comment_id", c.getString("comment_id"));
            row.put("time", c.getString("time"));
            out.add(row);
        }
        return data.page(out, r, LIMIT, "data");
    }

    private JSONObject post(String id) throws ClapServer.Fail {
        JSONObject p = data.find("topic_posts", "topic_posting_id", id);
        if (p == null) throw new ClapServer.Fail("帖子不存在");
        return p;
    }

    private JSONObject comment(String id) throws ClapServer.Fail {
        JSONObject c = data.find("topic_comments", "comment_id", id);
        if (c == null) throw new ClapServer.Fail("评论不存在");
        return c;
    }
}
