/*
 * Screen for composing a new forum topic. The user enters a title and a body, picks a topic from
 * one dropdown and then one of that topic's labels from a second dropdown, and attaches up to
 * three photos from the gallery or the camera. The presenter is built in initView and loads the
 * topic list, which it hands back through setData; when submit runs it reads the form back through
 * getters such as getForumTitle, getProblem and getPhonePath. The photo list paths comes from the
 * base class, and a handler registered with that class refreshes the horizontal photo strip. The
 * index field links the two dropdowns, so the label list is always built from the topic picked in
 * the first one.
 */
package com.zenralio.e_lap.clap.aview.topic;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.adapter.topic.ClapRecyclerViewTopicAddPhotoAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapPhotoActivityTopic;
import com.zenralio.e_lap.clap.aview.interf.ClapITopicAdd;
import com.zenralio.e_lap.clap.bean.topic.ClapTopic;
import com.zenralio.e_lap.clap.presenter.ClapTopicAddPresenter;
import com.zenralio.e_lap.clap.util.ClapDialogUtils;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;
import tormevex.widget.MyRecyclerView.SpaceItemDecorationlevel;

@ContentView(R.layout.clap_activity_topic_add)
public class ClapTopicAddActivity extends ClapPhotoActivityTopic implements ClapITopicAdd, AdapterView.OnItemClickListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    /**
     * Read from the "param" intent extra in initView and handed to the presenter through getID.
     */
    private String forum_id;
    private ClapTopicAddPresenter presenter;
    /**
     * Position in relation of the topic picked in the first dropdown. It starts at 0, so if the
     * label dropdown is opened first, it lists the labels of the first topic.
     */
    private int index = 0;
    @ViewInject(R.id.iv_cover)
    ImageView iv_cover;
    @ViewInject(R.id.iv_photo)
    ImageView iv_photo;
    @ViewInject(R.id.tv_problem)
    TextView tv_problem;
    @ViewInject(R.id.et_title)
    EditText et_title;
    @ViewInject(R.id.et_content)
    EditText et_content;
    /**
     * Both popups are rebuilt on every tap of their row. The item listeners read these fields to
     * dismiss the popup that was just shown.
     */
    private SpinerPopWindow pop,pop2;
    @ViewInject(R.id.iv_camera)
    ImageView iv_camera;
    @ViewInject(R.id.ll_photo)
    LinearLayout ll_photo;
    @ViewInject(R.id.recyclerView)
    RecyclerView recyclerView;
    @ViewInject(R.id.ll_relation)
    RelativeLayout ll_relation;
    @ViewInject(R.id.ll_relation2)
    RelativeLayout ll_relation2;
    @ViewInject(R.id.view_line)
    View view_line;
    @ViewInject(R.id.tv_prompt_relation)
    TextView tv_prompt_relation;
    @ViewInject(R.id.iv_relation)
    ImageView iv_relation;
    @ViewInject(R.id.tv_problem2)
    TextView tv_problem2;
    @ViewInject(R.id.iv_cover2)
    ImageView iv_cover2;
    @ViewInject(R.id.iv_relation2)
    ImageView iv_relation2;
    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    /**
     * Topic list from the presenter, replaced as a whole by setData. Each entry's data_label list
     * feeds the second dropdown.
     */
    private List<ClapTopic> relation = new ArrayList<>();
    private ClapDialogUtils clapDialogUtils;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Detaches the presenter's handler before dropping the reference, so a reply that arrives late
     * does not reach views that are being destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_forum_title_add));
        // Installs the default back handler first; the call below replaces it with one that asks
        // for confirmation before leaving.
        setNaviLeftBackOnClickListener();
        setNaviLeftBackOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                initDialogDelete2();
            }
        });
        setTv_rightText("发布");
        // The right-hand title button routes to onClick under R.id.tv_right, where the form is
        // checked.
        setTvRightOnClickListener(this);
    }

    @Override
    protected void assignViews() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(linearLayoutManager);
        // Converts 16dp into pixels for the current screen density; this becomes the gap between
        // photo thumbnails in the horizontal strip.
        int spacingInPixels = DensityUtil.dip2px(mContext, 16);
        recyclerView.addItemDecoration(new SpaceItemDecorationlevel(spacingInPixels));
    }

    @Override
    protected void initView() {
        forum_id = getIntent().getStringExtra("param");
        presenter = new ClapTopicAddPresenter(this, this);
        // Starts loading the topic list. The dropdowns show a toast instead of opening until
        // setData has filled relation.
        presenter.init();
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        // The base class keeps this handler; each message it delivers calls setAdapter to redraw
        // the photo strip.
        setmHandler(mHandler);
        clapDialogUtils = new ClapDialogUtils(this);
    }

    @Event({R.id.ll_relation, R.id.iv_photo, R.id.iv_camera,R.id.ll_relation2})
    private void btnClick(View v) {
        switch (v.getId()) {
            case R.id.ll_relation:
                if (relation != null && relation.size() > 0) {
                    pop = new SpinerPopWindow<String>(this, getList(), new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // Changing the topic clears the chosen label and its tag, because that
                            // label belonged to the previous topic. Picking the same topic again
                            // keeps it.
                            if (index != position) {
                                tv_problem2.setText(null);
                                tv_problem2.setTag(null);
                            }
                            index=position;
                            tv_problem.setText(relation.get(position).title);
                            // The tag holds the topic id that getProblem returns; the visible text
                            // is only for display.
                            tv_problem.setTag(relation.get(position).id);
                            pop.dismiss();
                        }
                    },iv_cover);
                    int xPos = DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 132);
                    Logger.d(TAG, "xpos =   " + xPos);
                    pop.showAsDropDown(iv_cover);
                } else {
                    ToastUtil.showToast(this, "请先刷新");
                }
                break;
            case R.id.iv_photo:
                // Enforces the three-photo limit before either picker opens. For example, with
                // paths holding 3 entries the toast shows and no intent starts.
                if (paths.size() >= 3) {
                    ToastUtil.showToast(mContext, "最多三张照片");
                    return;
                }
                // Only shows a toast when a permission is missing; the gallery intent below starts
                // either way.
                getPermission();
                intent = new Intent(Intent.ACTION_PICK, null);
                intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                // Request code 2 marks a gallery pick, so the result handler can tell it apart
                // from a camera capture.
                startActivityForResult(intent, 2);
                break;
            case R.id.iv_camera:
                if (paths.size() >= 3) {
                    ToastUtil.showToast(mContext, "最多三张照片");
                    return;
                }
                getPermission();
                // The camera is started only when external storage is mounted; otherwise a long
                // toast asks the user to check the storage card.
                if (Environment.getExternalStorageState().equals(
                        Environment.MEDIA_MOUNTED)) {
                    cameraPic();
                } else {
                    Toast.makeText(getApplicationContext(), "请确认已经插入SD卡",
                            Toast.LENGTH_LONG).show();
                }
                break;
            case R.id.ll_relation2:
                if (relation != null && relation.size() > 0) {
                    pop2 = new SpinerPopWindow<String>(this, getList2(), new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent,
                                                View view, int position, long id) {
                            // Labels are read from the topic at index. For example, with index 1
                            // and position 2 this takes relation[1].data_label[2], and its
                            // topic_label_id becomes the tag that getProblem2 returns.
                            tv_problem2.setText(relation.get(index).data_label.get(position).title);
                            tv_problem2.setTag(relation.get(index).data_label.get(position).topic_label_id);
                            pop2.dismiss();
                        }
                    },iv_cover2);
                    int xPos = DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 132);
                    Logger.d(TAG, "xpos =   " + xPos);
                    pop2.showAsDropDown(iv_cover2);
                } else {
                    ToastUtil.showToast(this, "请先刷新");
                }
                break;
        }
    }

    /**
     * Builds the first dropdown's entries from each topic's title, in the same order as relation,
     * so a clicked position maps straight back into relation.
     */
    public List<String> getList() {
        List<String> ss = new ArrayList<>();
        for (int i = 0; i < relation.size(); i++) {
            ss.add(relation.get(i).title);
        }
        return ss;
    }

    /**
     * Builds the label dropdown for the topic at index. Callers check first that relation is not
     * empty.
     */
    public List<String> getList2() {
        List<String> ss = new ArrayList<>();
        ArrayList<ClapTopic.TopicLabel> data_label = relation.get(index).data_label;
        for (int i = 0; i < data_label.size(); i++) {
            ss.add(relation.get(index).data_label.get(i).title);
        }
        return ss;
    }

    @Override
    public void onClick(View v) {
        // The base class handles its own clicks first; the cases below cover this screen's
        // buttons.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_right:
                // Nothing happens unless the login check passes. The checks then run in order:
                // title, body, label, topic, and the first empty one shows its toast and stops.
                if (LogInUtil.isLogin(ClapTopicAddActivity.this)) {
                    //提交
                    if (TextUtils.isEmpty(getForumTitle())) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.clap_forum_title_add_title_prompt));
                        return;
                    }
                    if (TextUtils.isEmpty(getEvaluation())) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.clap_forum_title_add_content));
                        return;
                    }
                    // Both the label and the topic are checked through their tags, not their text,
                    // so a value counts only if it was chosen from a dropdown.
                    if (TextUtils.isEmpty(getProblem2())) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.clap_topic_choose_category));
                        return;
                    }
                    if (TextUtils.isEmpty(getProblem())) {
                        ToastUtil.showToast(mContext, mContext.getString(R.string.clap_topic_choose_category));
                        return;
                    }
                    // Submission still waits for the user to confirm in a dialog.
                    initDialogDelete3();
                }
                break;
            // cle and get come from the no-data dialog: cle closes the screen, and get dismisses
            // the dialog and reloads the topics.
            case R.id.cle:
                dismissNoDataDialog();
                finish();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            default:
                break;
        }
    }


    @Override
    public String getID() {
        return forum_id;
    }

    @Override
    public void setData(Object object) {
        // Unchecked cast: the presenter must pass a List of ClapTopic, or later reads from
        // relation will fail.
        relation= (List<ClapTopic>) object;
    }

    /**
     * Unlike the title button, this path calls submit directly, without the field checks or the
     * confirmation dialog.
     */
    @Event(R.id.bt_send)
    private void bntClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                presenter.submit();
                break;
        }
    }

    @Override
    public String getEvaluation() {
        return et_content.getText().toString();
    }

    @Override
    public String getProblem() {
        // Returns null until a topic has been picked, and the tag is cast to String.
        return (String) tv_problem.getTag();
    }

    @Override
    public String getProblem2() {
        return (String) tv_problem2.getTag();
    }

    @Override
    public String getForumTitle() {
        return et_title.getText().toString();
    }


    /**
     * Copies paths into an array of the same length, in order; it is empty when no photo is
     * attached.
     */
    @Override
    public String[] getPhonePath() {
        String[] array = new String[paths.size()];
        for (int i = 0; i < paths.size(); i++) {
            array[i] = paths.get(i);
        }
        return array;
    }

    /**
     * Matches on the clicked view's id. Unlike the popup listeners in btnClick, it sets only the
     * text, not the tag.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        switch (view.getId()){
            case R.id.tv_problem:
                index=position;
                tv_problem.setText(relation.get(position).title);
                pop.dismiss();
                break;
            case R.id.tv_problem2:
                tv_problem2.setText(relation.get(index).data_label.get(position).title);
                pop2.dismiss();
                break;
        }
    }

    ClapRecyclerViewTopicAddPhotoAdapter adapter;

    /**
     * Creates the photo adapter on the first call, bound to the shared paths list; later calls
     * only notify it, since it already points at that same list.
     */
    public void setAdapter() {
        if (adapter == null) {
            adapter = new ClapRecyclerViewTopicAddPhotoAdapter(mContext, paths);
            adapter.setOnItemClickListener(this);
            recyclerView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            setAdapter();
        }
    };

    int index_photo;

    /**
     * A tap on a thumbnail saves its position for the delete dialog. The save runs before the user
     * confirms, so the position is set by the time the confirm listener reads it.
     */
    @Override
    public void onItemClick(View view, int position) {
        initDialogDelete();
        index_photo = position;
    }


    public void initDialogDelete() {
        clapDialogUtils.initDialogSure("确认删除？", "删除", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removes the photo by the position saved in index_photo, then refreshes the strip
                // so the adapter positions match paths again.
                paths.remove(index_photo);
                clapDialogUtils.dismissDialog();
                setAdapter();
            }
        });
    }

    /**
     * Back-button confirmation: leaving drops whatever was typed on the form.
     */
    public void initDialogDelete2() {
        clapDialogUtils.initDialogSure("确认退出？", "退出", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clapDialogUtils.dismissDialog();
                finish();
            }
        });
    }

    /**
     * Confirming here calls the same submit as bt_send, but only after the checks in onClick have
     * passed.
     */
    public void initDialogDelete3() {
        clapDialogUtils.initDialogSure("确认发布？", "发布", "取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clapDialogUtils.dismissDialog();
                presenter.submit();
            }
        });
    }

    /**
     * Checks the camera permission first and the storage permission second, and shows at most one
     * toast. It never requests a permission.
     */
    public void getPermission() {
        Log.i(TAG, "111114444");
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) !=
                PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast(this, "请打开相机权限");
        } else if (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            ToastUtil.showToast(this, "请打开手机存储权限");
        }
    }
}
