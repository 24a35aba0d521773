/*
 * Drives an appointment evaluation room: it loads the room's messages, posts new messages,
 * switches the kid tied to the appointment, and polls for new content. Polling uses a single
 * Handler runnable that calls refresh six seconds after each evaluation_room response, whether it
 * succeeds or fails. The view therefore keeps updating for as long as responses keep arriving.
 * Posting a message or changing the kid calls refresh on success instead of updating the view
 * directly.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapIVirtualTeacherRoom;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualTeacherRoom;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapCritualTeacherRoomPresenter extends ClapPresenter{

    private ClapIVirtualTeacherRoom uiView;
    private ClapaaaModel model;
    /**
     * A Handler built with no arguments is bound to the Looper of the thread that constructs the
     * presenter, so the polling runnable runs on that thread.
     */
    private Handler mHandler = new Handler();
    public ClapCritualTeacherRoomPresenter(Context mContext, ClapIVirtualTeacherRoom uiView) {
        super(mContext, uiView);
        this.uiView = uiView;

        model = new ClapaaaModel(mContext);
    }

    private Runnable mImageTimerTask = new Runnable() {
        public void run() {
            refresh();
        }
    };
    /**
     * 取消更新
     */
    public void stopImageTimerTask() {
        // Removes only the pending run. A request already in flight will still re-arm the timer
        // when its evaluation_room response arrives.
        mHandler.removeCallbacks(mImageTimerTask);
    }
    /**
     * 开始更新
     */
    public void startImageTimerTask() {
        // Clearing first keeps at most one run pending, so repeated responses cannot stack several
        // timers.
        stopImageTimerTask();
        // 延时6秒刷新
        mHandler.postDelayed(mImageTimerTask, 1000*6);
    }
    @Override
    public void loading() {
        // A manual load cancels the pending poll, and its response re-arms it.
        stopImageTimerTask();
        ClapPost.appointment obj = new ClapPost.appointment();
        obj.appointment_id = uiView.getID();
        action = new ClapApiAction(mContext, "/appointment/evaluation_room", obj, this);
        ClapApiClient.sendPost(action);
    }

    public void changeKis(String kid_id){
        ClapPost.appointment obj = new ClapPost.appointment();
        obj.appointment_id = uiView.getID();
        obj.kid = kid_id;
        action = new ClapApiAction(mContext, "/appointment/update_kid", obj, this);
        ClapApiClient.sendPost(action);
    }
    public void send(){
        String content = uiView.getContent();
        // Empty content shows a prompt toast and sends nothing.
        if(TextUtils.isEmpty(content)){
            ToastUtil.showToast(mContext, "请写点内容吧");
        }else{
            ClapPost.appointment obj = new ClapPost.appointment();
            obj.appointment_id = uiView.getID();
            obj.content = content;
            action = new ClapApiAction(mContext, "/appointment/add_evaluation_room", obj, this);
            ClapApiClient.sendPost(action);
        }
    }

    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {
            case "/appointment/evaluation_room":
                // The timer is re-armed before the code is checked, so an error code does not end
                // the polling.
                startImageTimerTask();
                if (model.getCode() == 0) {
                    ClapVirtualTeacherRoom data = model.getBean(ClapVirtualTeacherRoom.class);
                    if (data != null) {
                        uiView.setData(data);
                        ArrayList<ClapVirtualTeacherRoom.RoomMessage> mList = data.data;
                        // A null message list leaves the adapter as it was, though setData has
                        // already received the new room data.
                        if(mList!=null){
                            uiView.setAdapter(mList);
                        }
                    }
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/appointment/add_evaluation_room":
                if (model.getCode() == 0) {
                    // setContent is called on success; the new message reaches the list through
                    // refresh.
                    uiView.setContent();
                    refresh();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
            case "/appointment/update_kid":
                if (model.getCode() == 0) {
                    refresh();
                } else {
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }
    }

    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.showNoDataDialog();
        switch (url) {
            case "/appointment/evaluation_room":
                // Only an evaluation_room failure re-arms the timer. Failures on the other two
                // paths leave polling to whatever run is already pending.
                startImageTimerTask();
                break;
        }
    }


}
