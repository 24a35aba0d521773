/*
 * Static helpers that store and read two kinds of rows through the DbManager returned by
 * PublicApplication.getDb(): ClapWYUser profiles keyed by account, and DBMessage rows in
 * db_message copied from IMMessage objects. Users are upserted by account, fetched singly, listed,
 * or searched by substring. Messages are written one at a time and read back with raw SQL filtered
 * by recipient and/or exact content. The methods that touch the database catch their exceptions
 * and print them, so readers return null on failure and writers fail silently.
 */
package com.netease.nim.uikit.clapdb;

import android.util.Log;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.ArrayList;

import org.xutils.DbManager;
import org.xutils.common.util.KeyValue;
import org.xutils.db.Selector;
import org.xutils.db.sqlite.SqlInfo;
import org.xutils.db.sqlite.WhereBuilder;
import org.xutils.db.table.DbModel;
import org.xutils.ex.DbException;

import tormevex.application.PublicApplication;

public class ClapWYDButils {
    private static final String TAG = "ClapWYDButils";

    /**
     * Upserts each element in list order through the single-user overload, which skips null
     * elements; the list itself is not null-checked.
     */
    public static void SaveWYUser(ArrayList<ClapWYUser> userinfoArray) {
        ClapWYUser user;
        for (int i = 0; i < userinfoArray.size(); i++) {
            user = userinfoArray.get(i);
            SaveWYUser(user);
        }

    }

    /**
     * 插入 更新用户
     * @param userinfo
     */
    public static void SaveWYUser(ClapWYUser userinfo) {
        DbManager db = PublicApplication.getDb();
        if (userinfo != null) {
            try {
                String name = userinfo.getAccount();
                // Existence is decided by account only; a null lookup, including one caused by a
                // query error swallowed inside getWXUserInfo, leads to a full insert.
                ClapWYUser dbuser = getWXUserInfo(name);
                if (dbuser == null) {
                    db.save(userinfo);
                } else {
                    // Only name and avatar are overwritten on rows with this account; other stored
                    // columns such as remark or nickname keep their values rather than taking the
                    // passed object's.
                    db.update(ClapWYUser.class, WhereBuilder.b("account", "=", name), new KeyValue("name", userinfo.getName()), new KeyValue("avatar", userinfo.getAvatar()));
                }
            } catch (DbException e) {
                e.printStackTrace();

            }
        }

    }

    /**
     * 更新用户信息
     * @param userInfo
     */
    public static void UpdateWYUser(ClapWYUser userInfo) {
        DbManager db = PublicApplication.getDb();
        if (userInfo != null) {
            try {
                // Writes the whole entity through xUtils' entity update, with no lookup by account
                // first.
                db.update(userInfo);
            } catch (DbException e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Returns the first row whose account equals uniqid, or null when none matches or the query
     * throws.
     */
    public static ClapWYUser getWXUserInfo(String uniqid) {
        DbManager db = PublicApplication.getDb();
        ClapWYUser data = null;
        try {
            Selector<ClapWYUser> selector = db.selector(ClapWYUser.class)
                    .where("account", "=", uniqid);
            if (selector != null) {
                data = selector.findFirst();
            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return data;
    }

    static public void  saveMessage(IMMessage imMessage){

        if (imMessage != null) {
            DbManager db = PublicApplication.getDb();
            DBMessage Message_my = new DBMessage();
            Message_my.setTo_uniqid(imMessage.getSessionId());
            Message_my.setFrom_uniqid(imMessage.getFromAccount());
            Message_my.setTime(imMessage.getTime());
            Message_my.setContent(imMessage.getContent());
            // Besides the copied columns the whole IMMessage is attached; of the readers here only
            // readMessageUid selects the msg column back.
            Message_my.setMsg(imMessage);

            try {
                db.save(Message_my);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Runs whether or not the save above succeeded.
            Log.d("DBMessage","XYZPerson "+",message_my"+Message_my.toString());


        }

    }
    static public ArrayList<DbModel> readMessage(String content){
        DbManager db = PublicApplication.getDb();
        ArrayList<DbModel> list = null;
        try {

            // One row per to_uniqid among messages with exactly this content, count(*) giving how
            // many; e.g. three matches to A and one to B yield two models with counts 3 and 1.
            String ddd = "select "+"from_uniqid "+",to_uniqid"+",content "+" , time "+",count(*)"
                    +" from db_message "+" where content=?"+" group by to_uniqid";

            SqlInfo sqlInfo = new SqlInfo(ddd);
            // String.valueOf turns a null content into the text "null", which is then matched
            // literally.
            sqlInfo.addBindArg(new KeyValue("content", String.valueOf(content)));
            list = (ArrayList<DbModel>) db.findDbModelAll(sqlInfo);

        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    static public ArrayList<DbModel> readMessage(String senduid,String content){
        DbManager db = PublicApplication.getDb();
        ArrayList<DbModel> list = null;
        try {

            String ddd = "select "+"from_uniqid "+",to_uniqid"+",content "+" , time "
                    +" from db_message "+" where to_uniqid=? and content=?";

            SqlInfo sqlInfo = new SqlInfo(ddd);
            sqlInfo.addBindArg(new KeyValue("to_uniqid", String.valueOf(senduid)));
            sqlInfo.addBindArg(new KeyValue("content", String.valueOf(content)));
            list = (ArrayList<DbModel>) db.findDbModelAll(sqlInfo);

        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }
    static public ArrayList<DbModel> readMessageUid(String senduid){
        DbManager db = PublicApplication.getDb();
        ArrayList<DbModel> list = null;
        try {

            // Unlike both readMessage queries, this also selects msg.
            String ddd = "select "+"from_uniqid "+",to_uniqid"+",content "+" ,msg"+" , time "
                    +" from db_message "+" where to_uniqid=?";

            SqlInfo sqlInfo = new SqlInfo(ddd);
            sqlInfo.addBindArg(new KeyValue("to_uniqid", String.valueOf(senduid)));
            list = (ArrayList<DbModel>) db.findDbModelAll(sqlInfo);

        } catch (DbException e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * Returns every stored user, or null if the query throws.
     */
    public static ArrayList<ClapWYUser> getWXUserAll() {
        DbManager db = PublicApplication.getDb();
        ArrayList<ClapWYUser> data = null;
        try {

            Selector<ClapWYUser> selector = db.selector(ClapWYUser.class);
            if (selector != null) {
                data = (ArrayList<ClapWYUser>) selector.findAll();

            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return data;
    }
    public static ArrayList<ClapWYUser> getWXUserAll(String keyStr) {
        DbManager db = PublicApplication.getDb();
        ArrayList<ClapWYUser> data = null;
        try {
            // The % wrapping makes each LIKE a substring test: "an" becomes "%an%" and matches any
            // name, remark or nickname containing "an"; a null keyStr becomes "%null%".
            keyStr = "%" + keyStr + "%";
            Selector<ClapWYUser> selector = db.selector(ClapWYUser.class)
                    .where("name", "like", keyStr)
                    .or("remark", "like", keyStr)
                    .or("nickname", "like", keyStr);


            if (selector != null) {
                data = (ArrayList<ClapWYUser>) selector.findAll();

            }
        } catch (DbException e) {
            e.printStackTrace();
        }
        return data;
    }






}
