/*
 * Shows a baby's evaluation results as one ViewPager page per month age that has results, and lets
 * the user share the current page or open a line chart across those ages. The baby comes from
 * Intent extras when "flag" is true; in that case a baby request is sent first and the month-age
 * request follows only when it succeeds. Otherwise the baby comes from the locally saved
 * "cur_baby" JSON and the month-age request is sent directly. The month-age callback stores the
 * ages in list and builds one fragment per age. pageIndex, kept current by the page listener,
 * picks which age the share request uses.
 */
package com.xy.ara.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.dalmeto.common.helper.FastJSONHelper;
import com.dalmeto.common.utils.ToastUtil;
import com.xy.ara.R;
import com.xy.ara.adapters.MyFragmentPageStateAdapter;
import com.xy.ara.base.ZyBaseTitleActivity;
import com.xy.ara.data.bean.BabyBean;
import com.xy.ara.data.bean.ShareUrlBean;
import com.xy.ara.data.controls.GetBabyEvaluatdResultControl;
import com.xy.ara.data.controls.GetShareUrl;
import com.xy.ara.data.interfaces.ResultListInf;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultListBean;
import com.xy.ara.data.results.ResultObjectBean;
import com.xy.ara.fragments.ZyAraItemHistoryEvaluateResultFragment;
import com.xy.ara.utils.ShareUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 测评结果
 *
 */
public class ZyAraHistoryEvaluateResultActivity extends ZyBaseTitleActivity implements View.OnClickListener {

    private ImageView btnBrokenLine;
    private ImageView btnRight;

    BabyBean baby;
    ViewPager pager;
    MyFragmentPageStateAdapter adapter;
    List<Fragment> fragmentsList;
    /**
     * Index of the selected page and also an index into list, since pages are built in list order.
     * It is changed only by onPageSelected and is read by getShareUrl, goLast and goNext.
     */
    int pageIndex;

    /*** true: 宝宝信息由 Intent 传入  false: 读取本地保存的当前宝宝 */
    boolean flag;

    /**
     * Only the selected position matters here; scrolling and scroll state are ignored.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageSelected(int position) {
            pageIndex = position;
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    };


    /**
     * Created lazily and shared by both getUpdateBaby and getResultMoonAges.
     */
    GetBabyEvaluatdResultControl mGetBabyEvaluatdResultControl;
    GetShareUrl mGetShareUrl;
    /**
     * Month ages returned by the server, one per page in the same order; null until the month-age
     * request succeeds.
     */
    LinkedList<Integer> list;

    @Override
    protected int onInitLayoutID() {
        return R.layout.zy_ara_activity_history_evaluate_result;
    }

    @Override
    protected void onInitFindView(Bundle savedInstanceState) {
        initView();
        initListener();
    }

    @Override
    protected void onInitData() {
        initParams();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tab_head_right_right) {
            // Share only when list has an entry at pageIndex, so list.get(pageIndex) in
            // getShareUrl stays in bounds.
            if (list != null && list.size() > 0 && pageIndex < list.size())
                getShareUrl();
        } else if (view.getId() == R.id.tab_head_right) {
            // The chart range is taken from the ends of the list, e.g. ages [3, 6, 12] give minAge
            // 3 and maxAge 12. This screen is closed after the chart is started.
            if (list != null && list.size() > 0) {
                Bundle bundle = new Bundle();
                int minMoonAge = list.getFirst().intValue();
                int maxMoonAge = list.getLast().intValue();
                String childrenTwoId = baby.childrenId;
                bundle.putString("childrenTwoId", childrenTwoId);
                bundle.putInt("minAge", minMoonAge);
                bundle.putInt("maxAge", maxMoonAge);
                loadNext(ZyAraBrokenLineActivity.class, bundle);
                finish();
            }
        }
    }

    /**
     * 初始化参数
     */
    public void initParams() {
        // Missing extra defaults to false, which selects the saved baby.
        flag = getIntent().getBooleanExtra("flag", false);
        if (flag) {
            baby = new BabyBean();
            String childrenId = this.getIntent().getStringExtra("childrenId");
            String userId = this.getIntent().getStringExtra("userId");
            String deviceId = this.getIntent().getStringExtra("deviceId");
            String name = this.getIntent().getStringExtra("name");
            baby.childrenId = childrenId;
            baby.deviceId = deviceId;
            baby.userId = userId;
            baby.name = name;
            // Month ages are not fetched here; resultCallBack requests them after this call
            // returns success.
            getUpdateBaby();
        } else {
            // If nothing is saved, or the JSON cannot be turned into a BabyBean, baby stays null.
            String str = xmlDB.getKeyStringValue("cur_baby", null);
            if (!TextUtils.isEmpty(str)) {
                baby = FastJSONHelper.deserialize(str, BabyBean.class);

                if (baby != null)
                    getResultMoonAges();
            }
        }

        // Only the saved-baby branch can leave baby null; the screen then closes because every
        // request needs baby.childrenId.
        if (baby == null)
            finish();
    }

    /**
     * 初始化View
     */
    public void initView() {
        this.setBtnBack( true);
        this.setTitleText( "测评结果");
        btnRight = (ImageView) findViewById(R.id.tab_head_right_right);
        btnRight.setVisibility(View.VISIBLE);
        btnRight.setOnClickListener(this);
        btnRight.setImageResource(R.mipmap.zy_ara_top_share);

        pager = (ViewPager) findViewById(R.id.pager);

        btnBrokenLine = (ImageView) findViewById(R.id.tab_head_right);
        btnBrokenLine.setVisibility(View.VISIBLE);
        btnBrokenLine.setImageResource(R.mipmap.zy_ara_top_line);
        btnBrokenLine.setOnClickListener(this);

    }

    /**
     * 初始化事件
     */
    public void initListener() {
        pager.addOnPageChangeListener(pageChangeListener);
    }


    //region 相关接口
    //根据ID获取宝宝当时宝宝的信息
    ResultObjectInf<String> resultCallBack = new ResultObjectInf<String>() {

        @Override
        public void getObjectResult(ResultObjectBean<String> data) {
            if (data == null) {
                ToastUtil.showToast( ZyAraHistoryEvaluateResultActivity.this, R.string.request_data_error, false);
                return;
            }

            // Only success triggers the month-age request; the returned string itself is not used,
            // and a non-zero code ends here without a message.
            if (data.returnCode == 0) {
                getResultMoonAges();
            }
        }

    };

    void getUpdateBaby() {
        if (mGetBabyEvaluatdResultControl == null) {
            mGetBabyEvaluatdResultControl = new GetBabyEvaluatdResultControl();
        }
        mGetBabyEvaluatdResultControl.getBabyFirst(baby.childrenId, baby.userId, baby.deviceId, resultCallBack);
    }

    //获取有测评的宝宝月龄
    ResultListInf<Integer> evaluateResultCallback = new ResultListInf<Integer>() {
        @Override
        public void getListResult(ResultListBean<Integer> data) {
            if (data == null) {
                ToastUtil.showToast( ZyAraHistoryEvaluateResultActivity.this, R.string.request_data_error, false);
            } else {
                // On failure the server's message is preferred and the generic error string is
                // used when it is empty.
                if (data.returnCode == 0) {
                    list = data.result;
                    addPagers();
                } else {
                    if (TextUtils.isEmpty(data.returnMsg)) {
                        ToastUtil.showToast( ZyAraHistoryEvaluateResultActivity.this, R.string.request_data_error, false);
                    } else {
                        ToastUtil.showToast( ZyAraHistoryEvaluateResultActivity.this, data.returnMsg, false);
                    }
                }
            }

        }
    };

    void getResultMoonAges() {
        if (mGetBabyEvaluatdResultControl == null) {
            mGetBabyEvaluatdResultControl = new GetBabyEvaluatdResultControl();
        }
        mGetBabyEvaluatdResultControl.getBabyEvaluatdHistoryMoonth(baby.childrenId, evaluateResultCallback);
    }

    /***加载数据*/
    void addPagers() {
        // A null or empty list leaves the pager without an adapter, so nothing is shown.
        if (list != null && list.size() > 0) {
            fragmentsList = new LinkedList<>();
            for (Integer item : list) {
                ZyAraItemHistoryEvaluateResultFragment fragment = new ZyAraItemHistoryEvaluateResultFragment();
                Bundle bun = new Bundle();
                // Each page gets its own month age plus the baby's id and name as arguments.
                bun.putInt("moonAge", item);
                bun.putString("childrenId", baby.childrenId);
                bun.putString("name", baby.name);
                fragment.setArguments(bun);
                fragmentsList.add(fragment);
            }
            adapter = new MyFragmentPageStateAdapter(getSupportFragmentManager(), fragmentsList);
            pager.setAdapter(adapter);
            // Opens on the last page, e.g. 3 ages open page index 2.
            pager.setCurrentItem(list.size() - 1);

        }
    }
//endregion

    //region 获取分享地址
    String shareUrl;

    ResultObjectInf<ShareUrlBean> shareUrlCallBack = new ResultObjectInf<ShareUrlBean>() {

        @Override
        public void getObjectResult(ResultObjectBean<ShareUrlBean> data) {
            if (data == null) {
                ToastUtil.showToast( ZyAraHistoryEvaluateResultActivity.this, R.string.request_data_error, false);
                return;
            }

            // Success needs both a zero code and a result object; the URL is kept in shareUrl and
            // passed to the share dialog.
            if (data.returnCode == 0 && data.result != null) {
                shareUrl = data.result.url;  //url

                //显示分享框
                ShareUtils.showShare(ZyAraHistoryEvaluateResultActivity.this, null, shareUrl);
            } else {
                if (TextUtils.isEmpty(data.returnMsg)) {
                    ToastUtil.showToast( ZyAraHistoryEvaluateResultActivity.this, R.string.request_data_error, false);
                } else {
                    ToastUtil.showToast( ZyAraHistoryEvaluateResultActivity.this, data.returnMsg, false);
                }
            }
        }
    };

    //获取分享地址
    void getShareUrl() {
        if (mGetShareUrl == null) {
            mGetShareUrl = new GetShareUrl();
        }
        // Sends the month age of the page currently shown.
        mGetShareUrl.getShareUrl(baby.childrenId, list.get(pageIndex), shareUrlCallBack);
    }
    //endregion

    //region 切换Item
    public void goLast() {
        // ViewPager clamps the target position to its page range, so at the first or last page
        // these calls leave it where it is.
        pager.setCurrentItem(pageIndex - 1);
    }

    public void goNext() {
        pager.setCurrentItem(pageIndex + 1);
    }
    //endregion

}
