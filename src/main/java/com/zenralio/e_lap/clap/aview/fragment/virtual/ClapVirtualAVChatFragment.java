/*
 * Runs a timed question session and then gives access to two report panels. initView reads the
 * appointment and child arguments and starts ClapVirtualAVChatPresenter, which calls back through
 * ClapIQuestionAV. setData shows each question with its toy list, the right and wrong buttons send
 * an answer code with nextQuestion, and setTime starts a countdown that a Handler repeats every
 * second. setOnQuestion marks the session done, which unlocks iv_left and iv_mid. Each of these
 * fetches its report once, caches it, and toggles a ClapVirtualHistoryFragment or
 * ClapVirtualMonthFragment inside R.id.frame, so at most one of them is shown at a time.
 */
package com.zenralio.e_lap.clap.aview.fragment.virtual;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapAVChatToyAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIQuestionAV;
import com.zenralio.e_lap.clap.bean.ClapQuestionInfo;
import com.zenralio.e_lap.clap.bean.virtual.ReportEvaluation2;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapVirtualAVChatPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.xy.ara.data.bean.ZyAraGuidanceListBeanMy;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.ToastUtil;

/**
 * 模拟训练
 */
@ContentView(R.layout.clap_fragment_virtual_chat)
public class ClapVirtualAVChatFragment extends ClapBaseFragment implements ClapIQuestionAV {
    /**
     * Returned by getID; read with the type, kid and month arguments in initView.
     */
    private String appointment_id;
    private String kid_id;
    private String appointment_type;//模拟形式
    private String month;//月龄

    private ClapVirtualAVChatPresenter presenter;
    /**
     * Question currently shown; its toy field is a comma-separated list for the toy ListView.
     */
    private ClapQuestionInfo data;//题目相关数据

    @ViewInject(R.id.iv_mid)
    ImageView iv_mid;
    @ViewInject(R.id.iv_left)
    ImageView iv_left;
    @ViewInject(R.id.tv_time)
    TextView tv_time;
    @ViewInject(R.id.img_wrong)
    ImageView img_wrong;
    @ViewInject(R.id.img_right)
    ImageView img_right;

    @ViewInject(R.id.tv_title)
    TextView tv_title;
    @ViewInject(R.id.iv_arrow)
    ImageView iv_arrow;
    @ViewInject(R.id.tv_content)
    TextView tv_content;

    @ViewInject(R.id.rl_content)
    RelativeLayout rl_content;
    @ViewInject(R.id.listview)
    ListView listview;
    @ViewInject(R.id.iv_toy)
    ImageView iv_toy;
    @ViewInject(R.id.frame)
    FrameLayout frame;
    @ViewInject(R.id.rl_navi_left_back)
    LinearLayout rl_navi_left_back;

    //方法判断相关变量
    private boolean is_show_toy = true;
    private boolean is_can_click = false;//是否已经做完题目 用于点击看报告
    /**
     * True while tv_content is expanded under the title.
     */
    private boolean is_title_click = false;
    //用来定时
    private int second = 60;
    /**
     * Minutes on the countdown; setTime stores one less than requested because second starts at 60
     * and the first tick already shows 59.
     */
    private int minute = 0;
    /**
     * Bound to the looper of the thread that constructs the fragment; runnable reposts itself here
     * every second.
     */
    Handler handler = new Handler();

    @ViewInject(R.id.iv_categoryImage)
    ImageView iv_categoryImage;
    @ViewInject(R.id.tv_categoryName)
    TextView tv_categoryName;
    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;


    /**
     * Cached reports: once loaded, iv_left and iv_mid toggle their fragments without asking the
     * presenter again.
     */
    ReportEvaluation2 data_history;
    ZyAraGuidanceListBeanMy data_month;
    /**
     * Created lazily by initFragment1 and initFragment2 and kept for later toggles.
     */
    ClapVirtualHistoryFragment fragment_history;
    ClapVirtualMonthFragment fragment_month;

    @Override
    public void assignViews(View view) {
        img_right.setOnClickListener(this);
        img_wrong.setOnClickListener(this);
        iv_toy.setOnClickListener(this);
        rl_navi_left_back.setOnClickListener(this);
        iv_left.setOnClickListener(this);
        iv_mid.setOnClickListener(this);
        tv_title.setOnClickListener(this);
        // Question panel, its text and the category image start hidden until setData delivers a
        // question.
        rl_content.setVisibility(View.GONE);
        tv_content.setVisibility(View.GONE);
        iv_categoryImage.setVisibility(View.GONE);
    }
    @Override
    protected void initView(){
        // All four arguments are read as Strings, so getArguments must be non-null here.
        appointment_id = getArguments().getString("appointment_id");
        appointment_type = getArguments().getString("appointment_type");
        kid_id = getArguments().getString("kid_id");
        month = getArguments().getString("kid_month");
        presenter = new ClapVirtualAVChatPresenter(mContext,this);
        // Starts the session; results come back through the ClapIQuestionAV callbacks on this
        // fragment.
        presenter.init();
    }

    @Override
    public void setData(Object object) {
        // Any exception in the block below is logged. Views after the failing step keep their
        // previous state, and rl_content is hidden again when there is no question to show.
        data = (ClapQuestionInfo) object;

        // Shown before the try, so fields set before a failing step stay visible.
        rl_content.setVisibility(View.VISIBLE);
        try {
            String url = ClapUrlSetting.UrlBase_img + data.question.categoryImage;
            // The image view is hidden when categoryImage is empty, though displayImage below
            // still runs with the built URL.
            if (data.question != null && !TextUtils.isEmpty(data.question.categoryImage)) {
                iv_categoryImage.setVisibility(View.VISIBLE);
            } else {
                iv_categoryImage.setVisibility(View.GONE);
            }
            ImageLoaderUtil.displayImage(url, iv_categoryImage, options);
            tv_categoryName.setText(data.question.categoryName);
            tv_title.setText(data.question.name);
            tv_content.setText(data.question.content);

            String toy = data.toy;
            // Splits on commas, e.g. "ball,car" gives two adapter rows; String.split drops
            // trailing empty entries.
            String[] str_arr =  convertStrToArray(toy);
            System.out.println("调用convertStrToArray结果："+str_arr.toString());
            ClapAVChatToyAdapter adapter = new ClapAVChatToyAdapter(mContext,str_arr);
            listview.setAdapter(adapter);
        } catch (Exception e) {
            e.printStackTrace();
            if (data == null || data.question == null)
                rl_content.setVisibility(View.GONE);
        }
    }
    /**
     * 将以逗号分隔的字符串转换为字符串数组
     *
     */
    public static String[] convertStrToArray(String str) {
        String[] strArray = null;
        strArray = str.split(","); // 拆分字符为","号,然后将结果给字符串数组
        return strArray;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_title:
                // Toggles the description under the title and swaps the arrow icon; the first tap
                // expands it.
                if(is_title_click){
                    is_title_click = false;
                    tv_content.setVisibility(View.GONE);
                    iv_arrow.setImageResource(R.drawable.clap_home_arrow_up_white);
                }else {
                    is_title_click = true;
                    tv_content.setVisibility(View.VISIBLE);
                    iv_arrow.setImageResource(R.drawable.clap_home_arrow_down_white);
                }
                break;
            case R.id.img_right:
                // "1" and "2" are the answer codes sent for the right and wrong buttons.
                presenter.nextQuestion("1");
                break;
            case R.id.iv_mid:
                // Report buttons act only after setOnQuestion; the first press fetches, later
                // presses reuse the cache and toggle the panel.
                if(is_can_click){
                    if(data_month!=null){
                        initFragment2();
                    }else {
                        presenter.getTraining();
                    }
                }else{
                    ToastUtil.showToast(mContext,"做完题目才能查看报告");
                }
                break;
            case R.id.img_wrong:
                presenter.nextQuestion("2");
                break;
            case R.id.iv_left:
                if(is_can_click){
                    if(data_history!=null){
                        initFragment1();
                    }else{
                        presenter.getHistory();
                    }
                }else{
                    ToastUtil.showToast(mContext,"做完题目才能查看报告");
                }
                break;
            case R.id.iv_toy:
                // The list starts visible (is_show_toy true), so the first tap hides it.
                if(is_show_toy){
                    is_show_toy = false;
                    listview.setVisibility(View.GONE);
                }else{
                    is_show_toy = true;
                    listview.setVisibility(View.VISIBLE);
                }
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                // Closes the no-data dialog and restarts the session through presenter.init.
                dismissNoDataDialog();
                presenter.init();
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        x.view().inject(this, rootView);
        return rootView;
    }

    @Override
    public String getID() {
        return appointment_id;
    }

    @Override
    public void setOnQuestion() {
        // Called when the questions end: hides the question panel and unlocks both report buttons.
        rl_content.setVisibility(View.GONE);
        is_can_click = true;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removes the pending tick so the runnable stops reposting once the fragment is destroyed.
        if(handler!=null){
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Same stop as in onDestroy, for callers that end the countdown earlier.
     */
    public void removeCallbacks(){
        if(handler!=null){
            handler.removeCallbacks(runnable);
        }
    }

    @Override
    public String getMonth() {
        return month;
    }

    @Override
    public String getkidid() {
        return kid_id;
    }

    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // Counts down one second; at -1 the seconds wrap to 59 and one minute is taken, e.g.
            // 2:00 becomes 1:59.
            second--;
            if (second < 0) {
                second = 59;
                minute--;
            }
            // Pads single-digit seconds, e.g. minute 1, second 5 shows "1:05".
            if(second<10){
                tv_time.setText(minute + ":0" + second);
            }else{
                tv_time.setText(minute + ":" + second);
            }
            // Reposts itself, so the countdown keeps running until removeCallbacks is called.
            handler.postDelayed(this, 1000);// 1s后执行
        }
    };

    /**
     * Example: setTime(3) shows "3:00", and the first tick moves second from 60 to 59, showing
     * "2:59".
     */
    @Override
    public void setTime(int minute) {
        this.minute = minute-1;
        tv_time.setText(minute+":00");
        // First tick fires one second after the initial "m:00" text.
        handler.postDelayed(runnable, 1000);// 1s后执行
    }

    @Override
    public void setData_History(Object object) {
        // Unchecked cast to ReportEvaluation2; caching it here lets later iv_left presses skip the
        // fetch.
        data_history = (ReportEvaluation2) object;
        initFragment1();
    }

    @Override
    public void setData_Month(Object object) {
        data_month = (ZyAraGuidanceListBeanMy) object;
        initFragment2();
    }
    private void initFragment1(){
        // Nothing happens until a history report is cached.
        if(data_history!=null){
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            // Created and added only once, and its arguments are set only here, so a later report
            // does not reach an existing fragment.
            if(fragment_history ==null){
                fragment_history = new ClapVirtualHistoryFragment();
                Bundle bundle = new Bundle();
                //传递参数
                bundle.putSerializable("report_evaluation", data_history);
                fragment_history.setArguments(bundle);
                transaction.add(R.id.frame, fragment_history);
            }
            // Toggle: a hidden history panel is shown and the month panel hidden; a visible one is
            // hidden along with the month panel. A fragment added in this same transaction is not
            // yet visible, so the first press shows it.
            if(!fragment_history.isVisible()){
                transaction.show(fragment_history);
                if (fragment_month!=null){
                    if(fragment_month.isVisible()){
                        transaction.hide(fragment_month);
                    }
                }
            }else{
                hideFragment(transaction);
            }
            transaction.commit();
        }
    }
    private void initFragment2(){
        // Same toggle as initFragment1 for the month guidance, keyed on data_month and passing it
        // under "report_evaluation".
        if(data_month!=null){
            FragmentManager manager = getActivity().getSupportFragmentManager();
            FragmentTransaction transaction = manager.beginTransaction();
            if(fragment_month ==null){
                fragment_month = new ClapVirtualMonthFragment();
                Bundle bundle = new Bundle();
                //传递参数
                bundle.putSerializable("report_evaluation", data_month);
                fragment_month.setArguments(bundle);
                transaction.add(R.id.frame,fragment_month);
            }
            // Shows the month panel and hides a visible history panel, or hides both when the
            // month panel is already showing.
            if(!fragment_month.isVisible()){
                transaction.show(fragment_month);
                if (fragment_history!=null){
                    if(fragment_history.isVisible()){
                        transaction.hide(fragment_history);
                    }
                }
            }else{
                hideFragment(transaction);
            }
            transaction.commit();
        }

    }
    /**
     * Hides whichever of the two report fragments exist, leaving the frame empty.
     */
    private void hideFragment(FragmentTransaction transaction){
        if (fragment_history!=null){
            transaction.hide(fragment_history);
        }
        if (fragment_month!=null){
            transaction.hide(fragment_month);
        }
    }
}
