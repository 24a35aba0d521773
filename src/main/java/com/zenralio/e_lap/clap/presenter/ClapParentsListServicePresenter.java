/*
 * Fetches the parents bound to the logged-in teacher, using the model's uid, and saves them
 * through the model as contacts on a background thread. It implements the response handler
 * directly instead of extending the base presenter. init() sends the request, and the reply is
 * parsed into the list field, which the prebuilt thread th then reads. A second reply path turns a
 * contacts page into contact records, one per entry, and saves them on its own new thread. Failed
 * requests are ignored.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.netease.nim.uikit.clapdb.ClapWYUser;
import com.zenralio.e_lap.clap.bean.ClapContactsPage;
import com.zenralio.e_lap.clap.bean.ClapParentsList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.model.ClapPrentsModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;
import com.zenralio.e_lap.clap.network.ClapIResponseHandler;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;

import java.util.ArrayList;

public class ClapParentsListServicePresenter  implements ClapIResponseHandler {
    protected Context mContext;
    private ClapIContactService uiView;
    private ClapPrentsModel model;
    protected ClapApiAction action;

    public ClapParentsListServicePresenter(Context context, ClapIContactService view) {
        mContext = context;
        uiView = view;
        model = new ClapPrentsModel(mContext);
    }

    public void init() {
        ClapPost.Presents obj=new ClapPost.Presents();
        // The teacher id comes from the model's uid, not from the view.
        obj.teacher_uniqid=model.getUid();
        action = new ClapApiAction(mContext, "/teacher/getBindParentsList",
                obj, this);
        ClapApiClient.sendPost(action);
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        model.setResult(responseObject);
        switch (url) {
            case "/user/register":
                break;
            case "/teacher/getBindParentsList":
                if (model.getCode() == 0) {
                    // The parsed list is stored in a field before th starts, because th's Runnable
                    // reads the field instead of taking the list as an argument.
                    list = model.getBean(ClapParentsList.class);
                    // th is a single Thread object created together with this presenter.
                    new Thread(th).start();
                }
                break;
            case "/user/new_contacts ":
                if (model.getCode() == 0) {
                    data=model.getBean(ClapContactsPage.class);
                    // Returns before any save when the page, its data or the data list is null or
                    // empty.
                    if(data==null || data.data==null || data.data.size()<=0)
                        return;

                    new Thread(new Runnable() {

                        @Override
                        public void run() {

                            //更新当前联系人
                            ArrayList<ClapWYUser> list = new ArrayList<ClapWYUser>();
                            // Each entry becomes one contact keyed by user_uniqid and named by
                            // nick_name; an entry without an icon gets no avatar.
                            for(int i=0;i<data.data.size();i++){
                                ClapWYUser user = new ClapWYUser();
                                user.setAccount(data.data.get(i).user_uniqid);
                                user.setName(data.data.get(i).nick_name);
                                if (!TextUtils.isEmpty(data.data.get(i).icon))
                                    user.setAvatar(ClapUrlSetting.UrlBase_img
                                            + data.data.get(i).icon);
                                list.add(user);
                            }

                            model.savePrentsList(list);
                        }
                    }).start();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Failures are dropped: nothing is logged, shown or retried.
     */
    @Override
    public void apiRequestFail(String responseObject, String url) {

    }
    /**
     * Contacts page from the latest contacts reply, read by the save thread after the reply
     * assigns it.
     */
    ClapContactsPage data;
    private ClapParentsList list;
    Thread th=new Thread(new Runnable() {

        @Override
        public void run() {
            // Any exception from the save, including one from a null list when the reply had no
            // bean, is caught and printed, so the thread ends without crashing.
            try {
                model.savePrentsList(list.getlist());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    });
}
