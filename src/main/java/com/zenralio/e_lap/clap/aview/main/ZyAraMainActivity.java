/*
 * Evaluation home screen for one child: a total-progress circle, a list of modules and the next
 * evaluation date. On every resume isBaby parses the "cur_baby" JSON extra into curBaby and saves
 * it to xmlDB. It then starts a chain of requests: getBabyExerciseProgress, testResultCallBack,
 * getBabyNotify, testBabyCallBack. The first callback fills the shared lists and the progress; the
 * last one shows the date, and shows a popup only while the xmlIsEnter flag is unset. getBabys and
 * setBaby are other ways to set curBaby, and they feed the same chain.
 */
package com.zenralio.e_lap.clap.aview.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ToastUtil;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.xy.ara.activities.ZyAraHistoryEvaluateResultActivity;
import com.xy.ara.activities.ZyGuidanceListActivity;
import com.xy.ara.activities.ZyToyListActivity;
import com.xy.ara.adapters.ZyListModuleAdapter;
import com.xy.ara.base.ZyBaseTitleActivity;
import com.xy.ara.data.bean.BabyBean;
import com.xy.ara.data.bean.BabyListBean;
import com.xy.ara.data.bean.BabyNotifyBean;
import com.xy.ara.data.bean.ZyEvaluateResultBean;
import com.xy.ara.data.controls.BabyNotifyControl;
import com.xy.ara.data.controls.GetBabyEvaluatdResultControl;
import com.xy.ara.data.controls.GetBabysControl;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultObjectBean;
import com.xy.ara.views.CircleProgressView;
import com.xy.ara.views.ZyMyListView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ZyAraMainActivity extends ZyBaseTitleActivity implements View.OnClickListener{



    private CircleProgressView mCirclePro;
    private ZyListModuleAdapter zyListModuleAdapter;
    private ZyMyListView lv_module;
    private LinearLayout ll_guidance_list;
    private LinearLayout ll_this_toy;
    private LinearLayout ll_conclusion;

    private LinearLayout zy_ara_ll_txt;
    private LinearLayout zy_ara_ll_txt_parent;
    /**
     * This list object goes to the adapter's constructor and is later cleared and refilled in
     * place, never replaced.
     */
    List<ZyEvaluateResultBean.Ratio> ratios = new ArrayList<>();
    List<ZyEvaluateResultBean.ZyChildrenEvaluationListBean> zy_ara_list_ChildrenEvaluation = new ArrayList<>();
     /**
      * Raw JSON string from the Intent; it is read once in onInitFindView and parsed again on each
      * resume.
      */
     String cur_baby;
     BabyNotifyControl babyNotifyControl;

     /**
      * Filled only by getBabysCallBack.
      */
     public LinkedList<BabyBean> babyList;
    private TextView rar_txt_name;
    private TextView rar_txt_age;
    private TextView rar_txt_new_time;
    private RelativeLayout main_rly;

    @Override
    protected int onInitLayoutID() {
        return R.layout.zy_ara_activity_mian;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        cur_baby = getIntent().getStringExtra("cur_baby");
        setBtnBack(true);
        setTitleText("测评系统");
        // The right button opens ClapHamburgerActivity on top of this screen without finishing it.
        setBtnRight(true, R.mipmap.zy_ara_back_home, new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                Intent intent=new Intent(ZyAraMainActivity.this, ClapHamburgerActivity.class);
                startActivity(intent);
            }
        });
        mCirclePro = (CircleProgressView) findViewById(R.id.rar_circle_total);

        lv_module = (ZyMyListView) findViewById(R.id.lv_module);
        ll_guidance_list = (LinearLayout) findViewById(R.id.ll_guidance_list);// 指导列表
        ll_this_toy = (LinearLayout) findViewById(R.id.ll_this_toy);// 本月玩具

        rar_txt_name = (TextView) findViewById(R.id.rar_txt_name);
        rar_txt_age = (TextView) findViewById(R.id.rar_txt_age);

        ll_conclusion = (LinearLayout) findViewById(R.id.ll_conclusion);// 结论
        rar_txt_new_time = (TextView) findViewById(R.id.rar_txt_new_time);// 下次测评时间

        zy_ara_ll_txt=(LinearLayout)findViewById(R.id.zy_ara_ll_txt);
        main_rly=(RelativeLayout)findViewById(R.id.main_rly);
        zy_ara_ll_txt_parent=(LinearLayout)findViewById(R.id.zy_ara_ll_txt_parent);

        mCirclePro.setCircleColor(Color.rgb(0, 188, 212));
        mCirclePro.setCircleLineStrokeWidth(36);
        mCirclePro.setmTxtHint("总进度");

        // The adapter is built with ratios still empty; results arrive later through
        // testResultCallBack.
        zyListModuleAdapter = new ZyListModuleAdapter(ZyAraMainActivity.this, ratios);
        lv_module.setAdapter(zyListModuleAdapter);

        ll_guidance_list.setOnClickListener(this);
        ll_this_toy.setOnClickListener(this);
        ll_conclusion.setOnClickListener(this);
    }

    @Override
    protected void onInitData() {
    }

    @Override
    public void onClick(View v) {
        // These two branches read curBaby, which is set only by isBaby, setBaby or
        // getBabysCallBack. With an empty "cur_baby" extra and neither of the others run, it is
        // still null, and then these branches do nothing.
        if (v.getId()==R.id.ll_guidance_list && curBaby != null){
            Intent intent =new Intent(ZyAraMainActivity.this,ZyGuidanceListActivity.class);
            intent.putExtra("childrenId",curBaby.childrenId);
            intent.putExtra("moonAge",curBaby.moonAge);
            startActivity(intent);
        } else
        if (v.getId()==R.id.ll_this_toy && curBaby != null){
            Intent intent =new Intent(ZyAraMainActivity.this,ZyToyListActivity.class);
            intent.putExtra("childrenId",curBaby.childrenId);
            startActivity(intent);
        }
        if (v.getId()==R.id.ll_conclusion){
            Intent intent=new Intent(ZyAraMainActivity.this,ZyAraHistoryEvaluateResultActivity.class);
            startActivity(intent);
        }

    }
    @Override
    protected void onResume() {



        super.onResume();
        // Because this runs on every resume, coming back to the screen repeats the progress and
        // notify requests.
        isBaby();//是否有值
    }



//    设置baby
    public void setBaby() {
        // Builds a child with fixed identifiers and moonAge 7, saves it like the other paths and
        // requests its progress.
        curBaby = new BabyBean();
        curBaby.userId = "24bb3103b67e0ef8e39cf44940c8a022";
        curBaby.deviceId = "clap201612231716264866";
        curBaby.childrenId = "9ed8217e7972ebade07a27678433e9da";
        curBaby.moonAge = 7;

        // The same "cur_baby" key is written by isBaby, setBaby and getBabysCallBack, so xmlDB
        // keeps whichever child was set last.
        xmlDB.saveKey("cur_baby", FastJSONHelper.serialize(curBaby));

        getBabyExerciseProgress();
    }

    public void isBaby(){
        // An empty or missing extra skips everything: no request is sent and the name and age
        // labels stay unchanged.
        if (!TextUtils.isEmpty(cur_baby)){
            curBaby = FastJSONHelper.deserialize(cur_baby, BabyBean.class);
            xmlDB.saveKey("cur_baby", FastJSONHelper.serialize(curBaby));

            // 请求 测试计划
            getBabyExerciseProgress();
            if (!TextUtils.isEmpty(curBaby.name)) {
                rar_txt_name.setText(curBaby.name);
            }

            // Age is joined as text, e.g. moonAge 7 gives "月龄：7".
            rar_txt_age.setText("月龄：" + curBaby.moonAge);
        }
    }

    GetBabysControl mGetBabysControl;

    public void getBabys() {
        // The control is created lazily, once, and reused on later calls.
        if (mGetBabysControl == null) {
            mGetBabysControl = new GetBabysControl();
        }
        mGetBabysControl.getBabys(user.customerId, getBabysCallBack);
    }

    ResultObjectInf<BabyListBean> getBabysCallBack = new ResultObjectInf<BabyListBean>() {

        @Override
        public void getObjectResult(ResultObjectBean<BabyListBean> data) {

            if (data == null) {
                ToastUtil.showToast(ZyAraMainActivity.this,R.string.request_data_error,false);

            } else {
                if (data.returnCode == 0) {

                    babyList = data.result.childrenList;

                    // Only the first child is used; a null or empty list leaves curBaby unchanged
                    // and sends no request.
                    if (babyList != null && babyList.size() > 0) {

                        curBaby = babyList.get(0);
                        xmlDB.saveKey("cur_baby", FastJSONHelper.serialize(curBaby));

                        // 请求 测试计划
                        getBabyExerciseProgress();
                        if (!TextUtils.isEmpty(curBaby.name)) {
                            rar_txt_name.setText(curBaby.name);
                        }

                        rar_txt_age.setText("月龄：" + curBaby.moonAge);

                    }
                } else {
                    // A non-empty server message is shown when there is one; otherwise the generic
                    // error string is shown.
                    if (TextUtils.isEmpty(data.returnMsg)) {
                        ToastUtil.showToast(ZyAraMainActivity.this,R.string.request_data_error,false);
                    } else {
                        ToastUtil.showToast(ZyAraMainActivity.this, data.returnMsg, false);
                    }

                }
            }
        }

    };


    /**
     * Reads curBaby's user, device and children IDs and its moonAge; every caller shown sets
     * curBaby first.
     */
    void getBabyExerciseProgress() {
        if (mGetBabyEvaluatdResultControl == null) {
            mGetBabyEvaluatdResultControl = new GetBabyEvaluatdResultControl();
        }

        mGetBabyEvaluatdResultControl.getBabyEvaluatdHistoryResultWithMoonth(curBaby.userId, curBaby.deviceId,
                curBaby.childrenId, curBaby.moonAge, testResultCallBack);
    }

    GetBabyEvaluatdResultControl mGetBabyEvaluatdResultControl;

    /***
     * 测评结果回调
     */
    ResultObjectInf<ZyEvaluateResultBean> testResultCallBack = new ResultObjectInf<ZyEvaluateResultBean>() {

        @Override
        public void getObjectResult(ResultObjectBean<ZyEvaluateResultBean> data) {

            if (data == null) {
                ToastUtil.showToast(ZyAraMainActivity.this,R.string.request_data_error,false);
            } else {
                if (data.returnCode == 0) {

                    // The ratios are replaced only when the response has some; a null or empty
                    // ratio list keeps the previous ones.
                    if (data.result.ratio != null && data.result.ratio.size() > 0) {
                        ratios.clear();
                        ratios.addAll(data.result.ratio);
                    }

                    if (!TextUtils.isEmpty(data.result.sum)) {


//                        测试sum中含有非数字
                        Pattern p = Pattern.compile("[0-9]*");
                        Matcher m = p.matcher(data.result.sum);
                        // matches() needs the whole string to be digits: "85" sets progress 85,
                        // while "85%" or "-3" leave it unchanged. The empty string also matches
                        // [0-9]*, which is why isEmpty is checked before parsing.
                        if (m.matches() ){
                            int sum=Integer.parseInt(data.result.sum);
                            mCirclePro.setProgress(sum);
                        }


                    }
                    if (data.result.childrenEvaluationList != null && data.result.childrenEvaluationList.size() > 0) {
                        zy_ara_list_ChildrenEvaluation.clear();
                        zy_ara_list_ChildrenEvaluation.addAll(data.result.childrenEvaluationList);
                        // The evaluation list is refilled in place and handed to the adapter only
                        // when the response has entries.
                        zyListModuleAdapter.setData(zy_ara_list_ChildrenEvaluation);
                    }

                    // The current child is handed to the adapter and the list is refreshed on
                    // every successful response, even when neither list changed.
                    zyListModuleAdapter.setBabyData(curBaby);
                    zyListModuleAdapter.notifyDataSetChanged();

                } else {
                    if (TextUtils.isEmpty(data.returnMsg)) {
                        ToastUtil.showToast(ZyAraMainActivity.this,R.string.request_data_error,false);
                    } else {
                        ToastUtil.showToast(ZyAraMainActivity.this, data.returnMsg, false);
                    }

                }
                // The notify request follows both success and error return codes, but not a null
                // response.
                getBabyNotify();
            }
        }

    };

    /***
     * 下次测评提醒回调
     */
    ResultObjectInf<BabyNotifyBean> testBabyCallBack = new ResultObjectInf<BabyNotifyBean>() {

        @Override
        public void getObjectResult(ResultObjectBean<BabyNotifyBean> data) {

            if (data == null) {

                ToastUtil.showToast(ZyAraMainActivity.this,R.string.request_data_error,false);
            } else {
                if (data.returnCode == 0) {
                    if (data.result!=null) {

                        if (!TextUtils.isEmpty(data.result.nextDate)) {

                            rar_txt_new_time.setText(data.result.nextDate);
                            // The popup appears only while the xmlIsEnter key is false; once it is
                            // set, later responses only update the label.
                            if (!xmlDB.getKeyBooleanValue("xmlIsEnter", false)) {
                                showPopWindow(data.result.nextDate);
                                xmlDB.saveKey("xmlIsEnter", true);
                            }
                        }
                    }

                } else {
                    if (TextUtils.isEmpty(data.returnMsg)) {
                        ToastUtil.showToast(ZyAraMainActivity.this,R.string.request_data_error,false);
                    } else {
                        ToastUtil.showToast(ZyAraMainActivity.this, data.returnMsg, false);
                    }

                }
            }
        }

    };

    /**
     * 下次测评提醒通知
     */
    void getBabyNotify() {
        if (babyNotifyControl == null) {
            babyNotifyControl = new BabyNotifyControl();
        }

        // Uses the same curBaby that the progress request used.
        babyNotifyControl.getBabyNotify(curBaby.userId, curBaby.deviceId, curBaby.childrenId, testBabyCallBack);
    }
    /**
     * Set by isBaby, setBaby or getBabysCallBack.
     */
    BabyBean curBaby;
    public void showPopWindow(String s) {
        // Inflated with no parent view, so the layout's own root becomes the popup's content.
        View content= LayoutInflater.from(mContext).inflate(R.layout.zy_ara_main_pop_window,null);
        final PopupWindow popupWindow=new PopupWindow();
        popupWindow.setContentView(content);
        LinearLayout zy_ara_pop_window_txt=(LinearLayout)content.findViewById(R.id.zy_ara_pop_window_txt);
        TextView rar_pop_window_txt_new_time=(TextView)content.findViewById(R.id.rar_pop_window_txt_new_time);
        ImageView iv_arrow=(ImageView)content.findViewById(R.id.zy_ara_pop_window_iv_arrow);
        TextView tv_remind=(TextView)content.findViewById(R.id.zy_ara_pop_window_tv_remind);
        RelativeLayout zy_ara_rl_main_pop_window=(RelativeLayout)content.findViewById(R.id.zy_ara_rl_main_pop_window);
        int[] location=new int[2];
        zy_ara_ll_txt.getLocationOnScreen(location);
        int left=zy_ara_ll_txt.getLeft();
        int top=zy_ara_ll_txt.getTop();
        int right=zy_ara_ll_txt.getRight();
        int bottom=zy_ara_ll_txt.getBottom();


        int[] location_parent=new int[2];
        zy_ara_ll_txt_parent.getLocationOnScreen(location_parent);
        int left_parent=zy_ara_ll_txt_parent.getLeft();
        int top_parent=zy_ara_ll_txt_parent.getTop();
        int right_parent=zy_ara_ll_txt_parent.getRight();
        int bottom_parent=zy_ara_ll_txt_parent.getBottom();


        RelativeLayout.LayoutParams layoutParams= (RelativeLayout.LayoutParams) zy_ara_pop_window_txt.getLayoutParams();

        ViewGroup.MarginLayoutParams margin=new ViewGroup.MarginLayoutParams(layoutParams);
        // getLeft and getTop are relative to each view's own parent, so the two are added to line
        // the text up with zy_ara_ll_txt, plus 20 downward. E.g. parent left 0, child left 30,
        // tops 100 and 40 give margins (30, 160).
        layoutParams.setMargins(left_parent+left,top+top_parent+20,0,0);

        rar_pop_window_txt_new_time.setText(s);

        // A tap anywhere on the full-screen root closes the popup.
        zy_ara_rl_main_pop_window.setOnClickListener(new View.OnClickListener(){


            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
        popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        // ColorDrawable(0) is fully transparent, so only the inflated views are visible over the
        // screen.
        ColorDrawable dw = new ColorDrawable(0);
        popupWindow.setBackgroundDrawable(dw);
        // Anchored below main_rly; with MATCH_PARENT size the popup covers the rest of the window.
        popupWindow.showAsDropDown(main_rly);
    }
}
