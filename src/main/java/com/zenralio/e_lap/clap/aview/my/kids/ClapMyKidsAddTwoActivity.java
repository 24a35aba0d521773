/*
 * Second step of adding a kid: gathers a name, a date, a guardian relation and a head photo, then
 * lets ClapMyKidsAddPresenter bind the kid. The sex chosen in step one arrives as the "sex" extra
 * and is kept in the inherited param field. The presenter reads the inputs back through the
 * ClapIMyKidsAdd getters and reports back through setHead and addKidSuccsee. The next, age and
 * retry clicks rely on the presenter that initView builds. On success the screen opens the kids
 * list and closes the activities registered with the shared manager.
 */
package com.zenralio.e_lap.clap.aview.my.kids;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapPhotoActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIMyKidsAdd;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapMyKidsAddPresenter;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.ClapAddKidData;
import com.zenralio.e_lap.clap.widget.LineEditText;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;

/**
 * 绑定学生
 */
@ContentView(R.layout.clap_activity_my_kid_add_two)
public class ClapMyKidsAddTwoActivity extends ClapPhotoActivity implements ClapIMyKidsAdd, AdapterView.OnItemClickListener {
    @ViewInject(R.id.let_kid_name) LineEditText let_kid_name;
    @ViewInject(R.id.let_kid_date) ClapAddKidData let_kid_date;
    @ViewInject(R.id.tv_next)TextView tv_next;
	@ViewInject(R.id.rl_next)RelativeLayout rl_next;
    @ViewInject(R.id.iv_head)ImageView iv_head;
	@ViewInject(R.id.tv_head_promp)TextView tv_head_promp;
    @ViewInject(R.id.view_line)View view_line;
    @ViewInject(R.id.ll_relation) LinearLayout ll_relation;
    @ViewInject(R.id.iv_relation) ImageView iv_relation;
    @ViewInject(R.id.tv_relation) TextView tv_relation;
    @ViewInject(R.id.tv_prompt_relation) TextView tv_prompt_relation;
    @ViewInject(R.id.iv_cover) ImageView iv_cover;

    private SpinerPopWindow pop;
    private DisplayImageOptions options;
    private Dialog dialog_sex;
    private TextView tv_man;
    private TextView tv_woman;
	/**
	 * Created in initView and released in onDestroy, where its handler is removed and the
	 * reference is dropped.
	 */
	private ClapMyKidsAddPresenter presenter;

    /**
     * Labels offered in the relation drop-down; onItemClick indexes this list by the tapped
     * position, so the popup must be built from this same list.
     */
    private ArrayList<String> relation = new ArrayList<String>();
    private boolean isAra = true;

	/**
	 * 启动Activity
	 * 
	 * @param activity
	 */

	public static void startActivity(Context activity, String sex, Boolean isAra) {
		Intent intent = new Intent();
		intent.setClass(activity, ClapMyKidsAddTwoActivity.class);
		intent.putExtra("sex", sex);
        intent.putExtra("is_ara", isAra);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		x.view().inject(this);
        // Registers this screen with the shared manager, as step one also does, so manager.exit in
        // mFinish reaches both.
        manager.putActivity(this);
	}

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
		settvTitleText(getResources().getString(
				R.string.clap_title_my_kids_add));
		setNaviLeftBackOnClickListener();
	}

	@Override
	protected void assignViews() {

	}

	@Override
	protected void initView() {
        isAra = getIntent().getBooleanExtra("is_ara",true);
		// Step one sends "1" or "0" here, and getSex returns it unchanged to the presenter.
		param=getIntent().getStringExtra("sex");

		presenter = new ClapMyKidsAddPresenter(ClapMyKidsAddTwoActivity.this,
				ClapMyKidsAddTwoActivity.this);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_head);

        relation.add("父母");
        relation.add("祖辈");
        relation.add("家政");
        relation.add("其他");


	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.rl_head:
			showDialog(null,iv_head,"111");
			break;
		case R.id.rl_sex:
				dialog_sex.show();
			break;
		case R.id.rl_age:
				presenter.selectDate();
			break;

		// cle and get come from the no-data dialog: cle gives up and closes the screen, and get
		// retries by running presenter.init again.
		case R.id.cle:
			dismissNoDataDialog();
			finish();
			break;
		case R.id.get:
			dismissNoDataDialog();
			presenter.init();
			break;
		}
	}

	@Override
	public void setData(Object object) {
        super.setData(object);
	}

	private void initSexDialog() {
		dialog_sex = new Dialog(ClapMyKidsAddTwoActivity.this, R.style.dialog);
		dialog_sex.setContentView(R.layout.dialog_layout_sex);
		Window dialogWindow_sex = dialog_sex.getWindow();
		dialogWindow_sex.setLayout(WindowManager.LayoutParams.WRAP_CONTENT,
				WindowManager.LayoutParams.WRAP_CONTENT);
		tv_man = (TextView) dialog_sex.findViewById(R.id.tv_man);
		tv_man.setOnClickListener(this);
		tv_woman = (TextView) dialog_sex.findViewById(R.id.tv_woman);
		tv_woman.setOnClickListener(this);

	}

	@Override
	public String getName() {
		// getName and getRealName both return the same name field text, so the presenter receives
		// one value for both.
		return let_kid_name.getText().toString();
	}

	@Override
	public String getRelation() {
		return tv_relation.getText().toString();
	}

	@Override
	public void setName(String name) {

	}

	@Override
	public String getRealName() {
		return let_kid_name.getText().toString();
	}

	@Override
	public void setRealName(String realName) {

	}

	@Override
	public String getAge() {
		// The age is the date widget's text as shown, not parsed.
		return let_kid_date.getText().toString();
	}

	@Override
	public String getSex() {
		return param;
	}

	@Override
	public void setSex(String sex) {

	}

	@Override
	public void setAge(String age) {

	}

	@Override
	public String getPhonePath() {
		// Returns whatever value the photo flow in ClapPhotoActivity last stored in its
		// saved-bitmap path field.
		return saveBmpToSd_path;
	}

	@Override
	public void setHead(String head) {
        // An empty or null head falls back to the default drawable; otherwise it becomes a URL,
        // e.g. head "k12" gives UrlBase_img + "k12.jpg".
        if(TextUtils.isEmpty(head)){
            iv_head.setImageResource(R.drawable.clap_default_head);
        }else {
            String img_url= ClapUrlSetting.UrlBase_img+head+".jpg";
            ImageLoader.getInstance().displayImage(img_url, iv_head, options);
        }
	}

	@Override
	public void addKidSuccsee() {
        // Opens the kids list with the same is_ara flag, then mFinish finishes this screen and
        // calls manager.exit.
        intent=new Intent(ClapMyKidsAddTwoActivity.this,ClapMyKidsActivity.class);
        intent.putExtra("is_ara",isAra);
        startActivity(intent);
        mFinish();
	}

    @Override
    public void mFinish() {
        super.mFinish();
        manager.exit();
        getLayoutInflater().inflate(R.layout.activity_splash,null,false);
    }

    @Event(value = {R.id.rl_next,R.id.ll_relation,R.id.iv_head},type = View.OnClickListener. class)
    private void btnClick(View view){
        switch (view.getId()){
            case R.id.rl_next:
                // Hands off to the presenter, which reads the inputs through the getters above.
                presenter.initDialogBind();
                break;
            case R.id.ll_relation:
                // A new popup is built on each tap, and its row clicks come back to onItemClick
                // because this activity is passed in as the listener.
                pop = new SpinerPopWindow<String>(this, relation,ClapMyKidsAddTwoActivity.this, null);
                int xPos = DensityUtil.getScreenHeight(this)-DensityUtil.dip2px(this,132.0F);
                Logger.d(TAG,"xpos =   "+xPos);
                pop.showAsDropDown(iv_cover);
                break;
            case R.id.iv_head:
                showDialog(null,iv_head,"111");
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position indexes relation directly, e.g. tapping the third row sets the third label;
        // pop is the popup that raised this click.
        tv_relation.setText(relation.get(position));
        pop.dismiss();
    }
}
