/*
 * Screen for composing a new forum post: a title, a body, one related topic picked from a list,
 * and up to three photos. initView reads the target forum id from the intent and creates the
 * presenter, whose init call can hand the related-topic list back through setData. On send, the
 * presenter can read the form through getForumTitle, getEvaluation, getProblem and getPhonePath.
 * Photo slots 0 to 2 map to entries of paths; deleting a slot stores "" there and restores the
 * placeholder image.
 */
package com.zenralio.e_lap.clap.aview.forum;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapPhotoActivity2;
import com.zenralio.e_lap.clap.aview.interf.ClapIForumAdd;
import com.zenralio.e_lap.clap.bean.forum.ClapForumHome;
import com.zenralio.e_lap.clap.presenter.ClapForumAddPresenter;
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

@ContentView(R.layout.clap_activity_aforum_add)
public class ClapForumAddActivity extends ClapPhotoActivity2 implements ClapIForumAdd, AdapterView.OnItemClickListener {

    @ViewInject(R.id.bt_send)
    ImageView bt_send;
    @ViewInject(R.id.et_title)
    EditText et_title;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.ll_relation)
    RelativeLayout ll_relation;
    @ViewInject(R.id.iv_relation)
    ImageView iv_relation;
    @ViewInject(R.id.tv_prompt_relation)
    TextView tv_prompt_relation;
    @ViewInject(R.id.tv_category)
    TextView tv_category;
    @ViewInject(R.id.tv_problem)
    TextView tv_problem;
    @ViewInject(R.id.iv_add_photo_1)
    ImageView iv_add_photo_1;
    @ViewInject(R.id.iv_add_photo_2)
    ImageView iv_add_photo_2;
    @ViewInject(R.id.iv_add_photo_3)
    ImageView iv_add_photo_3;
    @ViewInject(R.id.iv_delete_1)
    ImageView iv_delete_1;
    @ViewInject(R.id.iv_delete_2)
    ImageView iv_delete_2;
    @ViewInject(R.id.iv_delete_3)
    ImageView iv_delete_3;
    @ViewInject(R.id.iv_cover)
    ImageView iv_cover;

    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    @ViewInject(R.id.view_line)
    View view_line;
    private ClapForumAddPresenter presenter;
    private SpinerPopWindow pop;
    /**
     * Starts empty so the picker check in btnClick works before setData runs; setData replaces the
     * whole list.
     */
    private List<ClapForumHome> relation = new ArrayList<>();
    private String forum_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the presenter's handler and drops the reference; the null check covers teardown
        // before initView ran.
        if (presenter != null) {
            presenter.removeHandler();
            presenter = null;
        }
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_forum_title_add));
        setNaviLeftBackOnClickListener();

        setBackColor(R.color.orange_1);
        setTopBarColor(R.color.orange);
    }

    @Override
    protected void assignViews() {

    }
    @Override
    protected void initView() {
        // The forum id arrives under the "param" extra and is handed to the presenter through
        // getID.
        forum_id = getIntent().getStringExtra("param");
        presenter = new ClapForumAddPresenter(this, this);
        // Sets the inherited image options to square images with the default product picture as
        // placeholder.
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product);
        initInfo();
    }

    private void initInfo() {
        presenter.init();
    }

    @Event({R.id.ll_relation, R.id.bt_send, R.id.iv_add_photo_1, R.id.iv_delete_1, R.id.iv_add_photo_2,
            R.id.iv_delete_2, R.id.iv_add_photo_3, R.id.iv_delete_3})
    private void btnClick(View view) {
        switch (view.getId()) {
            case R.id.ll_relation:
                // The picker opens only after setData delivered a non-empty list; a null list from
                // setData also takes the toast branch. A new popup is built on every tap from
                // getList and anchored under iv_cover.
                if (relation != null && relation.size() > 0) {
                    pop = new SpinerPopWindow(this, getList(), this, iv_cover);
                    int xPos = DensityUtil.getScreenHeight(this) - DensityUtil.dip2px(this, 132);
                    Logger.d(TAG, "xpos =   " + xPos);
                    pop.showAsDropDown(iv_cover);
                } else {
                    ToastUtil.showToast(this, "请先刷新");
                }
                break;
            case R.id.bt_send:
                // Sending is allowed only when LogInUtil reports a logged-in user; otherwise the
                // tap does nothing here.
                if (LogInUtil.isLogin(this)) {
                    presenter.submit();
                }
                break;
            case R.id.iv_add_photo_1:
                // The third argument is the slot index into paths, so photo 1 fills paths[0].
                showDialog(null, iv_add_photo_1, 0);
                break;
            case R.id.iv_delete_1:
                // Clearing sets the slot to "" rather than null, so getPhonePath always returns
                // all three slots.
                paths[0] = "";
                iv_add_photo_1.setImageResource(R.drawable.clap_forum_default_add_img);
                break;
            case R.id.iv_add_photo_2:
                showDialog(null, iv_add_photo_2, 1);
                break;
            case R.id.iv_delete_2:
                paths[1] = "";
                iv_add_photo_2.setImageResource(R.drawable.clap_forum_default_add_img);
                break;
            case R.id.iv_add_photo_3:
                showDialog(null, iv_add_photo_3, 2);
                break;
            case R.id.iv_delete_3:
                paths[2] = "";
                iv_add_photo_3.setImageResource(R.drawable.clap_forum_default_add_img);
                break;

            default:
                break;
        }
    }

    /**
     * Titles keep relation's order, so a row position in the popup is also an index into relation,
     * which onItemClick relies on.
     */
    public List<String> getList() {
        List<String> ss = new ArrayList<>();
        for (int i = 0; i < relation.size(); i++) {
            ss.add(relation.get(i).title);
        }
        return ss;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Handles the no-data dialog: cle closes the screen, get dismisses it and asks the
        // presenter to load again.
        switch (v.getId()) {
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
        // Unchecked cast; a list of another element type would fail only when an element is read.
        relation = (List<ClapForumHome>) object;
    }

    @Event({R.id.bt_send})
    private void bntClick(View view) {
        switch (view.getId()) {
            case R.id.bt_send:
                if (LogInUtil.isLogin(this)) {
                    presenter.submit();
                }
                break;

            default:
                break;
        }
    }
    @Override
    public String getEvaluation() {
        return et_content.getText().toString();
    }

    @Override
    public String getProblem() {
        // Holds the title chosen in the popup, not free text typed by the user.
        return tv_problem.getText().toString();
    }

    @Override
    public String getForumTitle() {
        return et_title.getText().toString();
    }

    @Override
    public String[] getPhonePath() {
        // Returns the array itself, with "" for cleared slots.
        return paths;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position indexes relation in the same order getList produced; pop is the window opened
        // last in btnClick.
        tv_problem.setText(relation.get(position).title);
        pop.dismiss();
    }
}
