// Part of the stand-in for the app's back ends (see ClapServer): the clap endpoints of the forum
// (sections, posts, comments, likes, reports, my posts and replies, the message centre), over ClapData.
package clapserver;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Seed lists: forums (forum_id, parent_id "0" for the top level, forum_type "1" for a section with
 * sub-sections), forum_adverts, postings (top and essence "1"/"0", liked_by), forum_comments,
 * report_reasons, forum_messages (to user_uniqid); forum_reports is written. Each result has the
 * field names of the bean its presenter parses (named per method).
 */
class ForumApi implements ClapServer.Api {
    static final int LIMIT = 10;
    private final ClapData data;

    ForumApi(ClapServer server) {
        this.data = server.data;
    }

    @Override
    public Object call(String path, ClapServer.Req r) throws ClapServer.Fail {
        switch (path) {
            case "/forum/forum_index": return home(r, "0");
            case "/forum/forum_secondary": return home(r, r.need("forum_id", "版块不存在"));
            case "/forum/forum_posting": return postings(r);
            case "/forum/search_posting": return search(r);
            case "/forum/forum_posting_info": return posting(r);
            case "/forum/add_comment_posting": return comment(r);
            case "/forum/like_posting": return like(posting(r.get("posting_id")), r);
            case "/forum/like_comment": return like(comment(r.get("comment_id")), r);
            case "/forum/forum_report": return reasons();
            case "/forum/add_forum_report": return report(r);
            case "/forum/add_posting": return addPosting(r);
            case "/forum/forum_my_posting": return myPostings(r);
            case "/forum/TOPIC_posting_delete": return deletePosting(r);
            case "/forum/forum_my_reply": return myReplies(r);
            case "/forum/message_index": return messageHome(r, "0");
            case "/forum/message_secondary": return messageHome(r, r.need("forum_id", "版块不存在"));
            case "/forum/message_center_list": return data.page(mine("forum_messages", r), r, LIMIT, "msg_info");
            case "/forum/message_center_info": return message(r);
            default: return ClapServer.NO;
        }
    }

    static String now() {
        return LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm"));
    }

    /** forum {forum_id} → ClapForumHomeInfo {image_info, forum_data}: the sections under parent. */
    private Object home(ClapServer.Req r, String parent) {
        JSONObject home = new JSONObject();
        home.put("image_info", data.list("forum_adverts"));
        home.put("forum_data", children(parent));
        return home;
    }

    private List<JSONObject> children(String parent) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray forums = data.list("forums");
        for (int i = 0; i < forums.size(); i++) {
            if (parent.equals(forums.getJSONObject(i).getString("parent_id"))) out.add(forums.getJSONObject(i));
        }
        return out;
    }

    /**
     * forum {forum_id, page} → ClapForumListInfo: the pinned posts (with page 1 only) in
     * forum_posting_top and a page of the others, newest first, in forum_posting.
     */
    private Object postings(ClapServer.Req r) throws ClapServer.Fail {
        String forum = r.need("forum_id", "版块不存在");
        List<JSONObject> top = new ArrayList<>(), rest = new ArrayList<>();
        for (JSONObject p : data.newest("postings")) {
            if (forum.equals(p.getString("forum_id"))) ("1".equals(p.getString("top")) ? top : rest).add(p);
        }
        JSONObject page = data.page(rest, r, LIMIT, "forum_posting");
        page.put("forum_posting_top", r.body.getIntValue("page") <= 1 ? top : new ArrayList<>());
        return page;
    }

    /** forum {forum_id (may be empty), title, page} → ClapForumListInfo: posts whose title holds the words. */
    private Object search(ClapServer.Req r) {
        List<JSONObject> found = new ArrayList<>();
        for (JSONObject p : data.newest("postings")) {
            if ((r.get("forum_id").isEmpty() || r.get("forum_id").equals(p.getString("forum_id")))
                    && p.getString("title").contains(r.get("title"))) found.add(p);
        }
        return data.page(found, r, LIMIT, "forum_posting");
    }

    /** forum {posting_id, page} → ClapForumDataPage {forum_posting_info, forum_comment by floor}; page 1 counts a read. */
    private Object posting(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject p = posting(r.get("posting_id"));
        if (r.body.getIntValue("page") <= 1) p.put("read_count", String.valueOf(p.getIntValue("read_count") + 1));
        List<JSONObject> comments = new ArrayList<>();
        JSONArray all = data.list("forum_comments");
        for (int i = 0; i < all.size(); i++) {
            if (p.getString("posting_id").equals(all.getJSONObject(i).getString("posting_id"))) comments.add(all.getJSONObject(i));
        }
        JSONObject page = data.page(comments, r, LIMIT, "forum_comment");
        page.put("forum_posting_info", p);
        return page;
    }

    /**
     * forum {posting_id, forum_id, comment_id, content}: a new floor; with comment_id it replies to
     * that comment (its text quoted). The post's author gets a message in the message centre.
     */
    private Object comment(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject p = posting(r.get("posting_id"));
        String content = r.need("content", "请输入评论内容");
        JSONObject author = author(r);
        JSONObject c = new JSONObject();
        c.put("comment_id", data.nextId("forum_comments", "comment_id", 7001));
        c.put("posting_id", p.getString("posting_id"));
        c.put("forum_id", p.getString("forum_id"));
        c.put("parent_id", "0");
        if (!r.get("comment_id").isEmpty()) {
            JSONObject parent = comment(r.get("comment_id"));
            c.put("parent_id", parent.getString("comment_id"));
            c.put("quote", parent.getString("content"));
            c.put("reply_nick_name", parent.getString("nick_name"));
        }
        c.put("content", content);
        c.put("user_uniqid", author.getString("teacher_uniqid"));
        c.put("nick_name", author.getString("nick_name"));
        c.put("icon", author.getString("icon"));
        c.put("like_count", 0);
        c.put("created_time", now());
        c.put("updated_time", now());
        c.put("floor", String.valueOf(p.getIntValue("comment_count") + 1));
        data.list("forum_comments").add(c);
        p.put("comment_count", c.getString("floor"));
        if (!author.getString("teacher_uniqid").equals(p.getString("user_uniqid"))) {
            JSONObject m = new JSONObject();
            m.put("message_id", data.nextId("forum_messages", "message_id", 8001));
            m.put("user_uniqid", p.getString("user_uniqid"));
            m.put("posting_id", p.getString("posting_id"));
            m.put("forum_id", p.getString("forum_id"));
            m.put("posting_title", p.getString("title"));
            m.put("title", author.getString("nick_name") + "回复了你的帖子");
            m.put("content", content);
            m.put("icon", author.getString("icon"));
            m.put("is_read", "0");
            m.put("delete", "0");
            m.put("created_time", now());
            data.list("forum_messages").add(m);
        }
        return c;
    }

    /** A like of a post or comment, once for each teacher. */
    static Object like(JSONObject o, ClapServer.Req r) throws ClapServer.Fail {
        JSONArray by = o.getJSONArray("liked_by");
        if (by == null) o.put("liked_by", by = new JSONArray());
        if (by.contains(r.get("teacher_uniqid"))) throw new ClapServer.Fail("已经赞过了");
        by.add(r.get("teacher_uniqid"));
        o.put("like_count", o.getIntValue("like_count") + 1);
        return null;
    }

    private Object reasons() {
        JSONObject q = new JSONObject();
        q.put("data", data.list("report_reasons"));
        return q;
    }

    /** forum {title (the reason), content, comment_id, posting_id (a forum post's, or a topic post's)}: kept in forum_reports. */
    private Object report(ClapServer.Req r) throws ClapServer.Fail {
        String id = r.get("posting_id");
        JSONObject report = new JSONObject();
        report.put("posting_id", data.find("topic_posts", "topic_posting_id", id) != null ? id : posting(id).getString("posting_id"));
        report.put("comment_id", r.get("comment_id").isEmpty() ? "" : comment(r.get("comment_id")).getString("comment_id"));
        report.put("title", r.need("title", "请选择举报原因"));
        report.put("content", r.get("content"));
        report.put("teacher_uniqid", r.get("teacher_uniqid"));
        data.list("forum_reports").add(report);
        return null;
    }

    /** Multipart {teacher_uniqid, device_num, title, content, forum_id, image[]} → the new post. */
    private Object addPosting(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject forum = data.find("forums", "forum_id", r.get("forum_id"));
        if (forum == null) throw new ClapServer.Fail("请选择版块");
        JSONObject author = author(r);
        JSONObject p = new JSONObject();
        p.put("posting_id", data.nextId("postings", "posting_id", 6001));
        p.put("forum_id", forum.getString("forum_id"));
        p.put("title", r.need("title", "请输入标题"));
        p.put("content", r.need("content", "请输入内容"));
        p.put("user_uniqid", author.getString("teacher_uniqid"));
        p.put("nick_name", author.getString("nick_name"));
        p.put("icon", author.getString("icon"));
        p.put("top", "0");
        p.put("essence", "0");
        p.put("status", "1");
        p.put("status_name", "已发布");
        p.put("read_count", "0");
        p.put("comment_count", "0");
        p.put("like_count", 0);
        p.put("created_time", now());
        p.put("updated_time", now());
        p.put("image_info", images(r));
        data.list("postings").add(p);
        return p;
    }

    /** The stored image[] uploads of a new post as its image_info ({image, w, h}). */
    static JSONArray images(ClapServer.Req r) {
        JSONArray images = new JSONArray();
        List<String> uploads = r.uploads.get("image[]");
        for (int i = 0; uploads != null && i < uploads.size(); i++) {
            JSONObject image = new JSONObject();
            image.put("image", uploads.get(i));
            image.put("w", 64);
            image.put("h", 64);
            images.add(image);
        }
        return images;
    }

    /** forum {page} → ClapForumListInfo.data: the teacher's own posts, newest first. */
    private Object myPostings(ClapServer.Req r) {
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject p : data.newest("postings")) {
            if (r.get("teacher_uniqid").equals(p.getString("user_uniqid"))) mine.add(p);
        }
        return data.page(mine, r, LIMIT, "data");
    }

    /** forum {posting_id}: the teacher's own post goes, with its comments. */
    private Object deletePosting(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject p = posting(r.get("posting_id"));
        if (!r.get("teacher_uniqid").equals(p.getString("user_uniqid"))) throw new ClapServer.Fail("只能删除自己的帖子");
        data.list("postings").remove(p);
        JSONArray comments = data.list("forum_comments");
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (p.getString("posting_id").equals(comments.getJSONObject(i).getString("posting_id"))) comments.remove(i);
        }
        return null;
    }

    /** tip {page} → ClapForumMyReplyPage.data: the posts the teacher commented on, with the comment. */
    private Object myReplies(ClapServer.Req r) {
        List<JSONObject> replies = new ArrayList<>();
        List<JSONObject> comments = new ArrayList<>(mine("forum_comments", r));
        for (int i = comments.size() - 1; i >= 0; i--) {
            JSONObject p = data.find("postings", "posting_id", comments.get(i).getString("posting_id"));
            if (p == null) continue;
            JSONObject row = new JSONObject(new HashMap<String, Object>(p));
            row.put("content", comments.get(i).getString("content"));
            row.put("updated_time", comments.get(i).getString("created_time"));
            replies.add(row);
        }
        return data.page(replies, r, LIMIT, "data");
    }

    /** forum {forum_id} → ClapForumHomeInfo: the sections, is_read "1" where an unread message waits. */
    private Object messageHome(ClapServer.Req r, String parent) {
        List<JSONObject> sections = new ArrayList<>();
        for (JSONObject f : children(parent)) {
            JSONObject s = new JSONObject(new HashMap<String, Object>(f));
            s.put("is_read", "0");
            for (JSONObject m : mine("forum_messages", r)) {
                if ("0".equals(m.getString("is_read")) && f.getString("forum_id").equals(m.getString("forum_id"))) s.put("is_read", "1");
            }
            sections.add(s);
        }
        JSONObject home = new JSONObject();
        home.put("image_info", data.list("forum_adverts"));
        home.put("forum_data", sections);
        return home;
    }

    /** forum {message_id} → ClapForumMyMessageData.data; the message is read from now on. */
    private Object message(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject m = data.find("forum_messages", "message_id", r.get("message_id"));
        if (m == null || !r.get("teacher_uniqid").equals(m.getString("user_uniqid"))) throw new ClapServer.Fail("消息不存在");
        m.put("is_read", "1");
        JSONObject d = new JSONObject();
        d.put("data", m);
        return d;
    }

    private List<JSONObject> mine(String list, ClapServer.Req r) {
        List<JSONObject> out = new ArrayList<>();
        JSONArray a = data.list(list);
        for (int i = 0; i < a.size(); i++) {
            if (r.get("teacher_uniqid").equals(a.getJSONObject(i).getString("user_uniqid"))) out.add(a.getJSONObject(i));
        }
        return out;
    }

    private JSONObject posting(String id) throws ClapServer.Fail {
        JSONObject p = data.find("postings", "posting_id", id);
        if (p == null) throw new ClapServer.Fail("帖子不存在");
        return p;
    }

    private JSONObject comment(String id) throws ClapServer.Fail {
        JSONObject c = data.find("forum_comments", "comment_id", id);
        if (c == null) throw new ClapServer.Fail("评论不存在");
        return c;
    }

    private JSONObject author(ClapServer.Req r) throws ClapServer.Fail {
        JSONObject a = data.account(r.get("teacher_uniqid"));
        if (a == null) throw new ClapServer.Fail("请先登录");
        return a;
    }
}
