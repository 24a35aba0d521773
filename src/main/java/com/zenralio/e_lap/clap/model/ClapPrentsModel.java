/*
 * Keeps the IM user records in the local store and reads them back grouped by type. savePrents
 * builds one record from a teacher, and savePrentsList stores a whole list. Both readPrentsList
 * overloads split the stored users into a try list for type "0" and an order list for type "1".
 */
package com.zenralio.e_lap.clap.model;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.clapdb.ClapWYDButils;
import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.clap.bean.ClapParentsList;
import com.zenralio.e_lap.clap.bean.ClapTeacher;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;

import java.util.ArrayList;

public class ClapPrentsModel extends ClapModel {

    public ClapPrentsModel(Context context) {
        super(context);
    }

    /**
     * 保存老师的账号、头像和名字
     * @param teacher
     */
    public void savePrents(ClapTeacher teacher) {
        ClapWYUser user = new ClapWYUser();
        user.setAccount(teacher.teacher_uniqid);
        // The avatar is stored as a full URL by prefixing the base URL to the teacher's icon path.
        user.setAvatar(ClapUrlSetting.UrlBase + teacher.icon);
        String name;
        // The resulting name is real_name when it is non-empty; otherwise it falls back to
        // teacher_uniqid.
        if(TextUtils.isEmpty(teacher.real_name)) {
            if(TextUtils.isEmpty(teacher.real_name)) {
                name = teacher.teacher_uniqid;
            } else {
                name = teacher.real_name;
            }
        } else {
            name = teacher.real_name;
        }
        user.setName(name);
        ClapWYDButils.SaveWYUser(user);
    }

    /**
     * 保存用户列表
     * @param list
     */
    public void savePrentsList(ArrayList<ClapWYUser> list) {
        ClapWYDButils.SaveWYUser(list);
    }

    /**
     * 读取全部用户，按type "0"/"1" 分组
     */
    public ClapParentsList readPrentsList() {
        ArrayList<ClapWYUser> list = ClapWYDButils.getWXUserAll();
        ClapParentsList pl = null;
        // A null list from the store yields a null result, while an empty list yields an object
        // with two empty lists.
        if(list != null) {
            pl = new ClapParentsList();
            pl.try_partents_list = new ArrayList<>();
            pl.order_partends_list = new ArrayList<>();
            for(int i = 0; i < list.size(); i++) {
                // Users whose type is empty, or any value other than "0" or "1", are left out of
                // both lists.
                if(!TextUtils.isEmpty(list.get(i).type)) {
                    if(list.get(i).type.equals("0")) {
                        pl.try_partents_list.add(list.get(i));
                    } else if(list.get(i).type.equals("1")) {
                        pl.order_partends_list.add(list.get(i));
                    }
                }
            }
        }
        return pl;
    }

    /**
     * 按条件读取用户，按type "0"/"1" 分组
     * @param parents_uniqid
     */
    public ClapParentsList readPrentsList(String parents_uniqid) {
        // Same grouping as the no-argument overload, applied only to the users the store returns
        // for parents_uniqid.
        ArrayList<ClapWYUser> list = ClapWYDButils.getWXUserAll(parents_uniqid);
        ClapParentsList pl = null;
        if(list != null) {
            pl = new ClapParentsList();
            pl.try_partents_list = new ArrayList<>();
            pl.order_partends_list = new ArrayList<>();
            for(int i = 0; i < list.size(); i++) {
                if(!TextUtils.isEmpty(list.get(i).type)) {
                    if(list.get(i).type.equals("0")) {
                        pl.try_partents_list.add(list.get(i));
                    } else if(list.get(i).type.equals("1")) {
                        pl.order_partends_list.add(list.get(i));
                    }
                }
            }
        }
        return pl;
    }

}
