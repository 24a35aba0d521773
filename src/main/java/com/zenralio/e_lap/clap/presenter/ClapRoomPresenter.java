/*
 * Polls a chat room's message list and hands the records to the view in small slices. loading()
 * posts the room id and the view's id to the list endpoint. On success the records go into
 * list_new, and runnable replays them slice by slice every TIME ms through spileData, which
 * appends each slice to mList and shows it. Each slice, and each empty or error-code list
 * response, schedules mImageTimerTask, which calls refresh() three seconds later. send() posts the
 * typed content; on success it clears the input and calls refresh() at once.
 */
package com.zenralio.e_lap.clap.presenter;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.zenralio.e_lap.clap.aview.interf.ClapIRoomList;
import com.zenralio.e_lap.clap.bean.ClapPost;
import com.zenralio.e_lap.clap.bean.ClapRoom;
import com.zenralio.e_lap.clap.bean.ClapRoomChat;
import com.zenralio.e_lap.clap.model.ClapaaaModel;
import com.zenralio.e_lap.clap.network.ClapApiAction;
import com.zenralio.e_lap.clap.network.ClapApiClient;

import java.util.ArrayList;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapRoomPresenter extends ClapPresenter {

    /**
     * VIEW层的接口类对象
     */
    private ClapIRoomList uiView;
    /**
     * 数据模型
     */
    private ClapaaaModel model;
    /**
     * 数据列表
     */
    private ArrayList<ClapRoom> mList = new ArrayList<ClapRoom>();

    /**
     * Handler for the delayed refresh; the no-argument constructor binds it to the constructing
     * thread's looper, so the task runs on that thread.
     */
    private Handler mHandler = new Handler();
    /**
     * 滚动消息
     */
    private Runnable mImageTimerTask = new Runnable() {

        @Override
        public void run() {
            // Runs 3000 ms after the last startImageTimerTask call.
            refresh();
        }
    };


    public ClapRoomPresenter(Context mContext, ClapIRoomList uiView) {
        super(mContext, uiView);
        this.uiView = uiView;
        model = new ClapaaaModel(mContext);
    }

    public String getMyUserUniqid() {
        return model.getUid();
    }

    /**
     * 启动图片滚动
     */
    public void startImageCycle() {
        startImageTimerTask();
    }

    /**
     * 暂停图片滚动
     */
    public void pushImageCycle() {
        stopImageTimerTask();
    }

    /**
     * 开始滚动图片
     */
    private void startImageTimerTask() {
        // Removing first keeps at most one refresh pending; since spileData restarts the timer for
        // every slice, the refresh fires three seconds after the last slice rather than once per
        // slice.
        stopImageTimerTask();
        // 每3秒刷新一次
        mHandler.postDelayed(mImageTimerTask, 3000);
    }

    /**
     * 停止item滚动
     */
    public void stopItemTimerTask() {
        // Cancels the slice replay, which is posted on handler, not on mHandler.
        handler.removeCallbacks(runnable);
    }

    /**
     * 停止图片滚动
     */
    public void stopImageTimerTask() {
        mHandler.removeCallbacks(mImageTimerTask);
    }

    /**
     * 获取列表数据
     */
    @Override
    public void loading() {
        ClapPost.Room obj = new ClapPost.Room();
        obj.room_id = uiView.getRoomId();
        obj.id = uiView.getID();
        action = new ClapApiAction(mContext, "/chatroom/chatrecord_list", obj, this);
        ClapApiClient.sendPost(action);
    }

    //滚动加载数据
    ArrayList<ClapRoom> list_new;
    /**
     * TIME is the delay between slices, index the slice size and page_item the number of the next
     * slice.
     */
    int TIME = 100;
    int index = 1;
    int page_item = 0;
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                ArrayList<ClapRoom> list_item = new ArrayList<>();
                // End of the slice, capped at the list size: with 250 records index is 2, so slice
                // 0 is [0,2) and slice 124 is [248,250), 125 slices at 100 ms each.
                int i = (page_item + 1) * index < list_new.size() ? (page_item + 1) * index : list_new.size();
                list_item.addAll(list_new.subList(page_item * index, i));
                spileData(list_item);
                page_item++;
                // Reposts only while records remain past this slice's end, so the replay stops by
                // itself.
                if (i < list_new.size())
                    handler.postDelayed(this, TIME);

            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    public void send() {
        String content = uiView.getContent();
        if (TextUtils.isEmpty(content)) {
            ToastUtil.showToast(mContext, "请写点内容吧");
        } else {
            ClapPost.Room obj = new ClapPost.Room();
            obj.room_id = uiView.getRoomId();
            obj.id = uiView.getID();
            obj.content = content;
            action = new ClapApiAction(mContext, "/chatroom/add_chatrecord", obj, this);
            ClapApiClient.sendPost(action);
        }
    }

    /**
     * 接口请求成功反馈
     *
     * @param responseObject 后台返回的数据
     * @param url            返回的接口地址
     */
    @Override
    public void apiRequestSuccess(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        uiView.dismissNoDataDialog();
        model.setResult(responseObject);
        switch (url) {

            case "/chatroom/chatrecord_list"://接口:获取列表
                if (model.getCode() == 0) {
                    ClapRoomChat data = model.getBean(ClapRoomChat.class);
                    if (data != null) {
                        list_new = data.chatrecord_list;
                        // An empty list has nothing to replay and only schedules the next refresh;
                        // a null list ends load-more instead.
                        if (list_new != null && list_new.size() == 0) {
                            startImageTimerTask();
                        } else {
                            if (list_new != null) {

                                TIME = list_new.size() / 10 / 10;
                                //修改滚动时间100ms
                                TIME = 100;

                                // Slice size is one hundredth of the list, at least 1, giving
                                // about 100 slices: 99 records gives 0, raised to 1, one record
                                // per slice.
                                index = list_new.size() / 100;
                                if (index < 1) index = 1;
                                // Cancels any replay still running from an earlier response and
                                // restarts at slice 0, so only one replay chain walks list_new.
                                handler.removeCallbacks(runnable);
                                page_item = 0;
                                //添加滚动事件
                                handler.postDelayed(runnable, TIME);
                            } else
                                uiView.loadMoreComplete(false);
                        }
                    }
                } else {
                    startImageTimerTask();
                }
                break;
            case "/chatroom/add_chatrecord"://接口:发送
                if (model.getCode() == 0) {
                    uiView.setContent();
                    refresh();
                } else {
                    // Shows the server message, or connection_fails when it is empty.
                    ToastUtil.showToast(mContext, model.getMsg().isEmpty() ? connection_fails : model.getMsg());
                }
                break;
        }

    }

    /**
     * 接口请求失败反馈
     *
     * @param responseObject 后台返回的数据
     * @param url            返回的接口地址
     */
    @Override
    public void apiRequestFail(String responseObject, String url) {
        Logger.d(TAG, responseObject);
        uiView.dismissLoadingDialog();
        // No refresh is scheduled here, so after a failed request the room is not polled again
        // until a refresh is started elsewhere.
        uiView.showNoDataDialog();
    }

    /**
     * Appends rather than replaces, so the view always receives the whole list gathered so far.
     */
    public void spileData(ArrayList<ClapRoom> listSuccess) {
        if (listSuccess != null) {
            startImageTimerTask();
            mList.addAll(listSuccess);
            uiView.setAdapter(mList);
        }
    }
}
