/*
 * Base screen for the app's activities. In onCreate it registers the activity with
 * ActivityCollector, injects views through xUtils, reads the screen metrics and starts watching
 * the instant-messaging login status. If the SDK reports that it won't log in again automatically,
 * it opens the login screen, logs out and exits the managed activities. On the first onStart it
 * finds the shared title-bar views and then calls the subclass hooks assignViews, setTitle and
 * initView, in that order. It also reports page analytics, hides the soft keyboard on taps outside
 * a focused EditText, and offers title, status-bar, navigation and finish-with-result helpers.
 * onDestroy undoes the registrations and releases the presenter.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.StatusCode;
import com.netease.nimlib.sdk.auth.AuthServiceObserver;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapIBaseView;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivityT;
import com.zenralio.e_lap.clap.model.ActivityCollector;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.util.ActivityManager;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.util.LogoutHelper;
import com.zenralio.e_lap.clap.util.PermissionUtils;
import com.zenralio.e_lap.clap.util.SP;


import org.xutils.x;

import tormevex.utils.SystemBarTintManager;

public class ClapBaseActivity extends ClapBaseDialogActivity implements ClapIBaseView,View.OnClickListener
{

	/**
	 * This is the runtime subclass's simple name, so analytics and logs report each subclass under
	 * its own name.
	 */
	protected final String TAG = getClass().getSimpleName();
	protected ClapPresenter presenter;
	public TextView tvTitle;
	protected
	String param = "";

	/**
	 * Screen width, height and density from the display metrics, filled in onCreate. Width and
	 * height are in pixels.
	 */
	protected
	int mWidth;
	protected
	int mHight;
	protected
	float mdensity;


	private TextView tv_right;

	protected
	Intent intent;
	protected
	ImageView iv_mid , iv_right;
	private ImageView ivNaviLeftBack;
	protected
	LinearLayout rlNaviLeftBack;
	private boolean init = false;
	private Observer<StatusCode> onlineStatusObserver;
	private RelativeLayout rl_back;
	private TextView tv_left;
	private View title_line;
	protected
	Toolbar toolbar;
	/**
	 * Created at field initialisation. The logout path calls exit() on it, which covers the
	 * activities that were handed to setActivityExit.
	 */
	protected
	ActivityManager manager = ActivityManager.getActivityManager(this);

	protected
	DisplayImageOptions options, options_header;
	protected
	Context mContext;
	public
	Resources res;

	@Override
	protected
	void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ActivityCollector.addActivity(this , getClass());
		res = getResources();
		mContext = this;
		// Handles the @ContentView and @ViewInject annotations, so it sets the content view and
		// injected fields before onStart looks up the title views.
		x.view().inject(this);
        options = ImageLoaderUtil.getSquareImageOptions(R.drawable.clap_default_product_big);
		options_header = ImageLoaderUtil.getCircleImageOptions();
		DisplayMetrics outMetrics = getResources().getDisplayMetrics();
		mWidth = outMetrics.widthPixels;
		mHight = outMetrics.heightPixels;
		mdensity = outMetrics.density;
		// The same observer object is kept so onDestroy can unregister it with false. Otherwise
		// the SDK would keep calling back into a destroyed activity.
		NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver = new Observer<StatusCode>() {

			public void onEvent(StatusCode status) {
				Log.i("tag", "User status changed to: " + status);
				if (status.wontAutoLogin()) {
					Intent intent = new Intent(ClapBaseActivity.this.mContext, ClapLoginActivityT.class);
					ClapBaseActivity.this.mContext.startActivity(intent);
					LogoutHelper.logout(ClapBaseActivity.this.mContext);
					ClapBaseActivity.this.manager.exit();
				}

			}
		}, true /* register */);
	}

	/**
	 * Whatever presenter is set here is released in onDestroy through removeHandler and then
	 * cleared.
	 */
	@Override
	public
	void setPresenter(ClapPresenter cp) {
		presenter = cp;
	}

	@Override
	protected
	void onStart() {
		super.onStart();
		// The init flag makes the view setup run only on the first onStart, not after returning
		// from another screen. The order matters: findTitleView must fill the title fields before
		// setTitle's helpers use them, and assignViews and setTitle run before initView.
		if (init == false) {
			findTitleView();
			assignViews();
			setTitle();
			initView();
			init = true;
		}

	}

	@Override
	protected
	void onResume() {
		super.onResume();
		//Umeng 统计分析
		MobclickAgent.onResume(this);
		// onPageStart here and onPageEnd in onPause must stay paired under the same TAG.
		MobclickAgent.onPageStart(TAG);
	}

	@Override
	protected
	void onPause() {
		super.onPause();
		//Umeng 统计分析
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(TAG);
	}

	@Override
	protected
	void onDestroy() {

		super.onDestroy();
		ActivityCollector.removeActivity(this);
		// Passing false removes the observer registered in onCreate. Clearing the field keeps a
		// second onDestroy from unregistering it again.
		if (onlineStatusObserver != null) {
			NIMClient.getService(AuthServiceObserver.class).observeOnlineStatus(onlineStatusObserver, false);
			onlineStatusObserver = null;
		}
		Log.d(TAG , "BaseActivity里面的onDestroy方法");
		if (presenter != null) {
			Log.d(TAG , "BaseActivity里面的onDestroy方法"+"  presenter  !=null ");
			presenter.removeHandler();
			presenter = null;
		}
	}

	public
	SessionTypeEnum getSessionTypeEnum(String account) {
		// A non-empty account whose length isn't 32 means Team, and anything else means P2P. For
		// example, "12345" gives Team, while "" or a 32-character account gives P2P.
		return !TextUtils.isEmpty(account) && account.length() != 32 ? SessionTypeEnum.Team : SessionTypeEnum.P2P;
	}

	protected
	void setActivityExit(Activity atv) {
		manager.putActivity(atv);
	}


	public
	String getUid() {
		// Reads the stored "uniqid_t" value and returns "" when it isn't stored.
		return SP.loadUserInfo(mContext , "uniqid_t" , "");
	}


	@Override
	public
	String getID() {
		return "";
	}

	/**
	 * 申请成功的接口
	 */
	protected
	PermissionUtils.PermissionGrant mPermissionGrant = new PermissionUtils.PermissionGrant() {

		@Override
		public
		void onPermissionGranted(int requestCode) {
			// Request codes 0 to 8 each show a toast. Any other code does nothing.
			switch (requestCode) {
				case 0:// CODE_RECORD_AUDIO
					Toast.makeText(mContext , "Result Permission Grant CODE_RECORD_AUDIO" , Toast.LENGTH_SHORT).show();
					break;
				case 1:// CODE_GET_ACCOUNTS
					Toast.makeText(mContext , "Result Permission Grant CODE_GET_ACCOUNTS" , Toast.LENGTH_SHORT).show();
					break;
				case 2:// CODE_READ_PHONE_STATE
					Toast.makeText(mContext , "Result Permission Grant CODE_READ_PHONE_STATE" , Toast.LENGTH_SHORT).show();
					break;
				case 3:// CODE_CALL_PHONE
					Toast.makeText(mContext , "Result Permission Grant CODE_CALL_PHONE" , Toast.LENGTH_SHORT).show();
					break;
				case 4:// CODE_CAMERA
					Toast.makeText(mContext , "Result Permission Grant CODE_CAMERA" , Toast.LENGTH_SHORT).show();
					break;
				case 5:// CODE_ACCESS_FINE_LOCATION
					Toast.makeText(mContext , "Result Permission Grant CODE_ACCESS_FINE_LOCATION" , Toast.LENGTH_SHORT).show();
					break;
				case 6:// CODE_ACCESS_COARSE_LOCATION
					Toast.makeText(mContext , "Result Permission Grant CODE_ACCESS_COARSE_LOCATION" , Toast.LENGTH_SHORT).show();
					break;
				case 7:// CODE_READ_EXTERNAL_STORAGE
					Toast.makeText(mContext , "Result Permission Grant CODE_READ_EXTERNAL_STORAGE" , Toast.LENGTH_SHORT).show();
					break;
				case 8:// CODE_WRITE_EXTERNAL_STORAGE
					Toast.makeText(mContext , "已有权限 CODE_WRITE_EXTERNAL_STORAGE" , Toast.LENGTH_SHORT).show();
					break;

			}
		}
	};


	@Override
	public
	void mFinish() {
		finish();
	}

	@Override
	public
	void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public
	void mFinishResult() {
		setResult(RESULT_OK);
		finish();
	}

	@Override
	public
	void mFinishResult(int code) {
		intent = new Intent();
		setResult(RESULT_OK , intent);
		finish();
	}

	@Override
	public
	void mFinishResult(int code , Intent data) {
		setResult(RESULT_OK , data);
		finish();
	}

	@Override
	public
	void setData(Object object) {

	}

	protected
	void assignViews() {
	}

	;

	protected
	void initView() {
	}

	;

	protected
	void setTitle() {
	}

	;

	/**
	 * Like the other title helpers, this does nothing when the layout has no rl_back view, since
	 * findViewById then returns null.
	 */
	public
	void setBackColor(int colorResId) {
		if (rl_back != null) {
			rl_back.setBackgroundColor(getResources().getColor(colorResId));
		}
	}

	public
	void setBackColor2(int colorResId) {
		if (rl_back != null) {
			rl_back.setBackgroundColor(getResources().getColor(colorResId));
		}

	}

	public
	void setBackDraw(int id) {
		if (rl_back != null) {
			rl_back.setBackgroundDrawable(getResources().getDrawable(id));
		}
	}

	public
	void setTopBarColor(int colorResId) {
		// Runs only on API 19 or higher. It makes the status bar translucent first and then draws
		// the tint colour behind it.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// 开启系统栏的色调
			tintManager.setStatusBarTintEnabled(true);
			// 设置顶部栏颜色
			tintManager.setStatusBarTintResource(colorResId);
		}

	}

	public
	void setTopBarColor2(int colorResId) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// 开启系统栏的色调
			tintManager.setStatusBarTintEnabled(true);
			// 设置顶部栏颜色
			tintManager.setStatusBarTintResource(colorResId);
		}

	}

	private
	void setTopBarColor() {

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
			// 透明状态栏
			setTranslucentStatus(true);
			SystemBarTintManager tintManager = new SystemBarTintManager(this);
			// 开启系统栏的色调
			tintManager.setStatusBarTintEnabled(true);
			// 设置顶部栏颜色
			tintManager.setStatusBarTintResource(R.color.tab_bg_color);
		}
	}

	/**
	 * 创建透明的statusbar
	 */
	private
	void setTranslucentStatus(boolean on) {
		// Sets or clears only the FLAG_TRANSLUCENT_STATUS bit and keeps the other window flags.
		// The attributes must be written back with setAttributes to take effect.
		Window win = getWindow();
		WindowManager.LayoutParams winParams = win.getAttributes();
		final int bits = WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS;
		if (on) {
			winParams.flags |= bits;
		} else {
			winParams.flags &= ~bits;
		}
		win.setAttributes(winParams);
	}

	/**
	 * Any of these lookups can return null when a subclass's layout lacks that id, which is why
	 * the setters below check for null.
	 */
	protected
	void findTitleView() {
		rlNaviLeftBack = (LinearLayout) findViewById(R.id.rl_navi_left_back);
		ivNaviLeftBack = (ImageView) findViewById(R.id.iv_navi_left_back);
		tv_left = (TextView) findViewById(R.id.tv_left);
		tvTitle = (TextView) findViewById(R.id.tv_title);
		iv_mid = (ImageView) findViewById(R.id.iv_mid);
		iv_right = (ImageView) findViewById(R.id.iv_right);
		tv_right = (TextView) findViewById(R.id.tv_right);
		title_line = findViewById(R.id.title_line);
		rl_back = (RelativeLayout) findViewById(R.id.rl_back);

		toolbar = (Toolbar) findViewById(R.id.toolbar);

		// These get and cle views route to onClick, where both close the no-data dialog. cle then
		// finishes the screen, and get restarts the presenter.
		get.setOnClickListener(this);
		cle.setOnClickListener(this);

		// By default the back area finishes the activity through mFinish.
		setNaviLeftBackOnClickListener();


	}



	protected
	void setSwipeRefreshLayout(SwipeRefreshLayout.OnRefreshListener listener , SwipeRefreshLayout swipelayout) {
		swipelayout.setColorSchemeResources(R.color.blue_1);
		swipelayout.setOnRefreshListener(listener);
	}

	protected
	void settvTitleText(String title) {
		if (tvTitle != null)
			tvTitle.setText(title);
	}

	protected
	void settvTitleTextColor(int colorResId) {
		if (tvTitle != null)
			tvTitle.setTextColor(getResources().getColor(colorResId));
	}

	protected
	void setIvLeftBack(int id) {
		if (ivNaviLeftBack != null)
			ivNaviLeftBack.setImageResource(id);
	}

	protected
	void setTvLeftBack(boolean visible) {
		if (tv_left != null)
			tv_left.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected
	void setNaviLeftBackOnClickListener(View.OnClickListener listener) {
		if (rlNaviLeftBack != null && listener != null)
			rlNaviLeftBack.setOnClickListener(listener);
	}

	protected
	void setNaviLeftBack(boolean visible) {
		if (rlNaviLeftBack != null)
			rlNaviLeftBack.setVisibility(visible ? View.VISIBLE : View.GONE);
	}

	protected
	void setNaviLeftBackOnClickListener() {
		if (rlNaviLeftBack != null)
			rlNaviLeftBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public
				void onClick(View v) {
					mFinish();
				}
			});
	}

	protected
	void setTitleLine(boolean visible) {
		if (title_line != null)
			title_line.setVisibility(visible ? View.VISIBLE : View.GONE);
	}


	protected
	void setIvMid(boolean visible , int id) {
		if (iv_mid != null) {
			iv_mid.setVisibility(visible ? View.VISIBLE : View.GONE);
			iv_mid.setImageResource(id);
		}

	}

	protected
	void setIvRightOnClickListener(View.OnClickListener listener) {
		if (iv_right != null && listener != null)
			iv_right.setOnClickListener(listener);
	}

	protected
	void setIvRight(boolean visible , int id) {
		if (iv_right != null) {
			iv_right.setVisibility(visible ? View.VISIBLE : View.GONE);
			iv_right.setImageResource(id);
		}

	}

	/**
	 * This also makes the right text visible, so calling it alone is enough to show the button.
	 */
	protected
	void setTv_rightText(String str) {

		if (tv_right != null) {
			tv_right.setVisibility(View.VISIBLE);
			tv_right.setText(str);
		}
	}

	protected
	void setTv_rightTextColor(int colorResId) {

		if (tv_right != null) {
			tv_right.setTextColor(getResources().getColor(colorResId));
		}
	}


	protected
	void setTvRightOnClickListener(View.OnClickListener listener) {
		if (tv_right != null && listener != null)
			tv_right.setOnClickListener(listener);
	}


	@Override
	public
	boolean dispatchTouchEvent(MotionEvent ev) {
		// Only ACTION_DOWN is checked, and the event is always passed on to super, so the tap
		// still reaches its target after the keyboard hides.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			View v = getCurrentFocus();
			if (isShouldHideKeyboard(v , ev)) {
				hideKeyboard(v.getWindowToken());
			}

		}
		return super.dispatchTouchEvent(ev);
	}

	/**
	 * 根据event的x、y坐标获取view的mRect。 计算偏移量，用来计算使否点击的是view。
	 */
	private
	boolean isShouldHideKeyboard(View v , MotionEvent event) {
		// Returns true only when the focused view is an EditText and the touch falls outside it.
		// For example, with the field at left 100 and width 200, right is 300: x = 50 gives true,
		// and x = 150 inside its height gives false. The bounds are strict, so a tap exactly on an
		// edge counts as outside.
		boolean show = false;
		if (v != null && (v instanceof EditText)) {
			// 得到输入框当前位置
			int[] l = {0 , 0};
			v.getLocationInWindow(l);
			int left = l[0];
			int top = l[1];
			int bottom = top + v.getHeight();
			int right = left + v.getWidth();
			if (event.getX() > left && event.getX() < right
					&& event.getY() > top && event.getY() < bottom) {
				show = false;
			} else {
				show = true;
			}
			return show;
		}
		return show;
	}

	private
	void hideKeyboard(IBinder token) {
		// A null window token leaves the keyboard alone.
		if (token != null) {
			InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			im.hideSoftInputFromWindow(token , InputMethodManager.HIDE_NOT_ALWAYS);
		}
	}

	public
	void startActivityLogin(Intent intent) {
		// Starts the Intent only when LogInUtil reports a login. Otherwise nothing is started
		// here.
		if (LogInUtil.isLogin(this))
			startActivity(intent);
	}


	public
	void myStartActivity(Intent intent) {
		if (LogInUtil.isLogin(this))
			startActivity(intent);
	}

	/**
	 * Unlike the Intent overload, the class-based overloads below start without any login check.
	 */
	public
	void myStartActivity(Class<?> cls) {
		Intent intent = new Intent(this , cls);
		startActivity(intent);
	}

	public
	void myStartActivity(Class<?> cls , Bundle bundle) {
		Intent intent = new Intent(this , cls);
		if (bundle != null)
			intent.putExtras(bundle);
		startActivity(intent);
	}



	public
	void myStartActivityForResult(Class<?> cls , int requestCode) {
		Intent intent = new Intent(this , cls);
		startActivityForResult(intent , requestCode);
	}

	public
	void myStartActivityForResult(Class<?> cls , int requestCode , Bundle bundle) {
		Intent intent = new Intent(this , cls);
		if (bundle != null)
			intent.putExtras(bundle);
		startActivityForResult(intent , requestCode);
	}



	@Override
	protected
	void onActivityResult(int requestCode , int resultCode , Intent data) {
		// FragmentActivity hands a fragment's result (request code above 0xffff) to the fragment
		// that asked, nested ones included, by the request index it gave out.
		super.onActivityResult(requestCode , resultCode , data);
	}

	@Override
	public
	void onClick(View v) {
		// Handles the no-data dialog's buttons. cle closes the dialog and the screen. get closes
		// it and calls presenter.init() to load again, skipping that call when no presenter is
		// set.
		switch (v.getId()) {
			case R.id.cle:
				dismissNoDataDialog();
				finish();
				break;
			case R.id.get:
				dismissNoDataDialog();
				if(presenter!=null)
					presenter.init();
				break;
		}
	}
}
