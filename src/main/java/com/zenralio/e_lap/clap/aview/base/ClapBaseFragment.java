/*
 * Base fragment for the app's screens. onCreateView lets xUtils inflate and inject the layout.
 * onViewCreated then builds image options, finds the title bar views and runs the subclass hooks
 * assignViews, setTitle, initView and setListener, in that order. Resume and pause report page
 * start and end to MobclickAgent under the subclass name. onStart and onStop record whether the
 * host is visible, and onDestroy releases the presenter's handler. Title-bar setters all
 * null-check their view, and status-bar tint helpers work on KitKat and later.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.presenter.ClapMyKidsMyPresenter;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.x;

import tormevex.utils.SystemBarTintManager;

public class ClapBaseFragment extends ClapBaseDialogFragment implements
		ClapIBaseView, OnClickListener {
	/**
	 * TAG is the runtime subclass's simple name, so each screen is logged and reported to
	 * analytics as its own page.
	 */
	protected final String TAG = getClass().getSimpleName();
	protected DisplayImageOptions options_header;
	/**
	 * Set when onCreateView injects; if a subclass replaces onCreateView without calling it, the
	 * flag stays false and onViewCreated injects through getView() instead.
	 */
	protected boolean injected = false;
	/**
	 * True between onStart and onStop; getVisible exposes it.
	 */
	protected boolean mParentActivityVisible;
	/**
	 * A subclass that stores its view here keeps it across view destruction: onDestroyView
	 * detaches it and leaves init true.
	 */
	protected View mFragmentView;
	private boolean init = false;
	protected boolean isVisible = false;
	protected Intent intent;
	protected int INITIALVALUE = 1;
	protected int page = INITIALVALUE;
	// 子类声明一个presenter，可以用presenter.removeHandler()
	protected ClapMyKidsMyPresenter presenter;

	protected DisplayImageOptions options;

	@Override
	public void setData(Object object) {

	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		// The superclass builds the dialogs and the get/cle buttons; findTitleView below sets
		// listeners on those buttons, so this call must come first.
		super.onViewCreated(view, savedInstanceState);
		// The options are built before the subclass hooks so initView can use them.
		options = ImageLoaderUtil
				.getSquareImageOptions(R.drawable.clap_default_product_big);
		options_header = ImageLoaderUtil.getCircleImageOptions();
		if (!injected) {
			x.view().inject(this, getView());
		}
		// init is reset in onDestroyView unless the subclass keeps its view in mFragmentView, so
		// this whole setup block runs again for each newly inflated view.
		if (!init) {
			init = true;
			x.view().inject(this, getView());
			setNaviLeftBackOnClickListener();
			// Title views are found before the hooks run, so a subclass's setTitle can already use
			// the title setters.
			findTitleView(view);
			assignViews(view);
			setTitle();
			initView();
			setListener();
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// mContext is the host activity assigned in the superclass's onViewCreated.
		MobclickAgent.onResume(mContext);
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPause(mContext);
		MobclickAgent.onPageEnd(TAG);
	}

	// 如果有presenter，移除其handler
	@Override
	public void onDestroy() {
		super.onDestroy();
		Log.d(TAG, "BaseActivity里面的onDestroy方法");
		if (presenter != null) {
			Log.d(TAG, "BaseActivity里面的onDestroy方法  presenter  !=null ");
			presenter.removeHandler();
		}

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Marks injection as done so onViewCreated does not inject again through getView(); the
		// returned view is the one xUtils inflated.
		injected = true;
		return x.view().inject(this, inflater, container);
	}

	/**
	 * 注销视图
	 */
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mFragmentView == null)
			init = false;
		// A view can have only one parent, so a kept view is removed from its old container before
		// it is reused.
		if (mFragmentView != null)
			((ViewGroup) mFragmentView.getParent()).removeView(mFragmentView);
	}

	@Override
	public void onStart() {
		super.onStart();
		onActivityVisibilityChanged(true);
	}

	@Override
	public void onStop() {
		super.onStop();
		onActivityVisibilityChanged(false);
	}

	/**
	 * Subclasses can override this hook to react when the host starts or stops.
	 */
	protected void onActivityVisibilityChanged(boolean visible) {
		mParentActivityVisible = visible;
	}

	/**
	 * 当前Activity显示状态
	 * 
	 * @return
	 */
	public boolean getVisible() {
		return mParentActivityVisible;
	}

	/**
	 * 刷新控件
	 * 
	 * @param listener
	 * @param swipelayout
	 */
	protected void setSwipeRefreshLayout(OnRefreshListener listener,
			SwipeRefreshLayout swipelayout) {
		// setDistanceToTriggerSync and setProgressViewEndTarget take pixel values; false means the
		// spinner is not scaled as it moves.
		swipelayout.setColorSchemeResources(R.color.blue_1); // 刷新圈的颜色，加载样式
		swipelayout.setOnRefreshListener(listener); // 触发刷新数据
		swipelayout.setDistanceToTriggerSync(100); // 刷新样式的高度
		swipelayout.setProgressViewEndTarget(false, 200); // 刷新样式停留的高度
	}

	/**
	 * 这里是用来获取登录id的
	 * 
	 * @return
	 */
	public String getUid() {

		// Returns "" when no id has been stored. activity is assigned in onViewCreated, so this
		// needs that call to have run.
		return activity.getSharedPreferences("userinfo", Context.MODE_PRIVATE)
				.getString("uniqid_t", "");

	}

	protected void assignViews(View view) {

	}

	protected void setTitle() {

	}

	protected void initView() {

	}

	protected void setListener() {

	}

	public Resources res;

	/**
	 * 设置rl_back的背景颜色
	 * 
	 * @param colorResId
	 */
	public void setBackColor(int colorResId) {
		// Takes a color resource id, not an ARGB value, and resolves it through getResources().
		rl_back.setBackgroundColor(getResources().getColor(colorResId));
	}

	/**
	 * 设置状态栏颜色
	 * 
	 * @param colorResId
	 */
	public void setTopBarColor(int colorResId) {
		// Translucent status appears at KitKat; below that the call does nothing. Content then
		// draws under the status bar, and the tint manager colors the area behind it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(
					activity);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(colorResId);
		}
	}

	/**
	 * Same as the public version but with the fixed tab_bg_color.
	 */
	private void setTopBarColor() {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(
					activity);
			tintManager.setStatusBarTintEnabled(true);
			tintManager.setStatusBarTintResource(R.color.tab_bg_color);
		}
	}

	private void setTranslucentStatus(boolean on) {
		Window win = activity.getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		// Turning on ORs the flag in, and turning off clears just that bit with AND-NOT. For
		// example, flags 0 become 0x04000000, and the other flags are left as they are.
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		// Changes to the attribute copy take effect only once they are written back to the window.
		win.setAttributes(winParams);
	}

	private LinearLayout rlNaviLeftBack;
	private ImageView ivNaviLeftBack;
	private TextView tv_left;
	private TextView tvTitle;
	private ImageView iv_mid;
	private ImageView iv_right;
	public ImageView iv_search;
	private TextView tv_right;
	private View title_line;
	private RelativeLayout rl_back;

	private void findTitleView(View view) {
		// Every lookup is in this fragment's own view and yields null for any id the layout lacks,
		// which is why each setter checks for null.
		rlNaviLeftBack = (LinearLayout) view
				.findViewById(R.id.rl_navi_left_back);
		ivNaviLeftBack = (ImageView) view.findViewById(R.id.iv_navi_left_back);
		tv_left = (TextView) view.findViewById(R.id.tv_left);
		tvTitle = (TextView) view.findViewById(R.id.tv_title);
		iv_mid = (ImageView) view.findViewById(R.id.iv_mid);
		iv_right = (ImageView) view.findViewById(R.id.iv_right);
		iv_search = (ImageView) view.findViewById(R.id.iv_search);
		tv_right = (TextView) view.findViewById(R.id.tv_right);
		title_line = (View) view.findViewById(R.id.title_line);
		rl_back = (RelativeLayout) view.findViewById(R.id.rl_back);
		// This replaces the default dismiss listeners with this fragment's onClick, which here
		// closes the no-data dialog and which a subclass may override to handle the buttons itself.
		get.setOnClickListener(this);
		cle.setOnClickListener(this);
	}

	/**
	 * 设置标题
	 */
	protected void settvTitleText(String title) {
		if (tvTitle != null)
			tvTitle.setText(title);
	}

	/**
	 * 设置左上按钮图片是否显示
	 */
	protected void setIvLeftBack(boolean visibility) {
		if (ivNaviLeftBack != null) {
			// GONE, not INVISIBLE, so a hidden view also gives up its space.
			ivNaviLeftBack.setVisibility(visibility ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 设置左上文字是否显示
	 */
	protected void setTvLeftBack(boolean visibility) {
		if (tv_left != null) {
			tv_left.setVisibility(visibility ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 子类设置左上按钮的监听
	 */
	protected void setNaviLeftBackOnClickListener(OnClickListener listener) {
		if (rlNaviLeftBack != null && listener != null) {
			rlNaviLeftBack.setOnClickListener(listener);
		}
	}

	/**
	 * 设置左按钮是否显示
	 */
	protected void setNaviLeftBack(boolean visibility) {
		if (rlNaviLeftBack != null) {
			rlNaviLeftBack.setVisibility(visibility ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 左上按钮默认设置一个空的监听
	 */
	protected void setNaviLeftBackOnClickListener() {
		if (rlNaviLeftBack != null) {
			rlNaviLeftBack.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {

				}
			});
		}
	}

	/**
	 * 设置下划线
	 * 
	 * @param visibility
	 */
	protected void setTitleLine(boolean visibility) {
		if (title_line != null) {
			title_line.setVisibility(visibility ? View.VISIBLE : View.GONE);
		}
	}

	/**
	 * 标题更换中间图片
	 */
	protected void setIvMid(boolean visibility, int id) {
		if (iv_mid != null) {
			iv_mid.setVisibility(visibility ? View.VISIBLE : View.GONE);
			// The image is set even when hiding, so id must be a valid drawable either way.
			iv_mid.setImageResource(id);
		}
	}

	/**
	 * 标题更换搜索图片
	 */
	protected void setSearch(boolean visibility, int id) {
		if (iv_search != null) {
			iv_search.setVisibility(visibility ? View.VISIBLE : View.GONE);
			iv_search.setImageResource(id);
		}
	}

	/**
	 * 标题更换右边图片
	 */
	protected void setIvRight(boolean visibility, int id) {
		if (iv_right != null) {
			iv_right.setVisibility(visibility ? View.VISIBLE : View.GONE);
			iv_right.setImageResource(id);
		}
	}

	protected void setIvRightOnClickListener(OnClickListener listener) {
		if (iv_right != null && listener != null) {
			iv_right.setOnClickListener(listener);
		}
	}

	/**
	 * 按钮右上按钮 btn 名称
	 */
	protected void setTv_rightText(String str) {
		if (tv_right != null) {
			// Setting the text always makes the view visible; this method cannot hide it.
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText(str);
		}
	}

	protected void setTvRightOnClickListener(OnClickListener listener) {
		if (tv_right != null && listener != null) {
			tv_right.setOnClickListener(listener);
		}
	}

	@Override
	public void setPresenter(ClapPresenter cp) {

	}

	/**
	 * These interface methods are empty defaults for subclasses to override; getID yields null
	 * until then.
	 */
	@Override
	public String getID() {

		return null;
	}

	@Override
	public void mFinish() {

	}

	@Override
	public void onClick(View v) {
		// Matches by identity against the no-data buttons; a subclass overriding onClick must call
		// super or close the dialog itself.
		if (v == get || v == cle) {
			dismissNoDataDialog();
		}
	}

	protected Fragment getRootFragment() {
		// Walks up parent fragments to the outermost one: for C inside B inside A, called on C it
		// returns A.
		Fragment fragment = getParentFragment();
		while (fragment.getParentFragment() != null) {
			fragment = fragment.getParentFragment();
		}
		return fragment;
	}

	@Override
	public void mFinishResult(int RESULT_DATA) {

	}

	@Override
	public void mFinishResult(int RESULT_DATA, Intent data) {

	}

	@Override
	public void mFinishResult() {

	}

	private void onClickTextViewRemindAdvancetime() {

		Intent intent = new Intent();
		intent.putExtra("TAG", "TEST");
		// Starting from the root fragment means its onActivityResult receives request code 1001.
		getRootFragment().startActivityForResult(intent, 1001);

	}
}
