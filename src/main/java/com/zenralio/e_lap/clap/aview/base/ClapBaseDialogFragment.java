/*
 * Fragment counterpart of the activity dialog helper. It builds a progress dialog and a no-data
 * dialog with two buttons, using the host activity as context. Unlike the activity version, the
 * dialogs are built in onViewCreated. The progress dialog closes on the back key or an outside
 * tap, and the no-data dialog closes on the back key. Showing the no-data dialog also requires the
 * fragment to be visible. The isRunning flag set by onStopDialog and onStartDialog gates both show
 * methods.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.zenralio.e_lap.R;

/**
 * fragment 父类，封装进度对话框和没数据对话框
 */
public class ClapBaseDialogFragment extends Fragment {
	/* 进度对话框 */
	protected Dialog mLoadingDialogFragment;
	final String FRAGMENT_TAG = "loadingDialog";
	/* 没数据对话框 */
	protected Dialog noDataDialog;
	// Prompt
	protected TextView tv_prompt;
	/* 没数据对话框的view */
	protected TextView tv_no_data;
	/**
	 * Both mContext and activity hold getActivity() from onViewCreated and are null before it.
	 */
	protected Context mContext;
	protected TextView tv_loading_txt;
	/**
	 * These are found in the no-data dialog layout; the two setters below need onViewCreated to
	 * have run.
	 */
	protected Button get, cle;
	protected FragmentActivity activity;
	/* 状态 */
	private boolean isRunning = true;

	/**
	 * 对话框点击监听类，单独加载，每个dialog可以用一个，不用每次都new张
	 */
	private class DialogDismissListener implements OnClickListener {
		private Dialog dialog;

		public DialogDismissListener(Dialog dialog) {
			this.dialog = dialog;
		}

		@Override
		public void onClick(View v) {
			if (dialog != null)
				dialog.dismiss();
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// With a null view the framework does not call onViewCreated, so the dialogs here are
		// built only when a subclass returns a real view.
		return null;
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		// The context must be set before the init calls below, which pass it to the Dialog
		// constructors.
		mContext = getActivity();
		activity = getActivity();
		// 进度对话框
		initDialogProgress();
		// 自定义没数据对话框
		initDialogNoData();
	}

	/**
	 * 初始化进度对话框
	 */
	public void initDialogProgress() {

		mLoadingDialogFragment = new Dialog(mContext, R.style.dialog);
		mLoadingDialogFragment.setContentView(R.layout.dialog_progress);
		// Outside taps and the back key cancel this dialog, so it may already be gone when
		// dismissLoadingDialog runs; that call just does nothing then.
		mLoadingDialogFragment.setCanceledOnTouchOutside(true);
		mLoadingDialogFragment.setCancelable(true);

		tv_loading_txt = (TextView) mLoadingDialogFragment
				.findViewById(R.id.tv_loading_txt);

	}

	/**
	 * 通用没数据的对话框,可用于listview没数据的时候显示
	 */
	protected void initDialogNoData() {
		noDataDialog = new Dialog(mContext, R.style.dialog);
		noDataDialog.setContentView(R.layout.dialog_no_data);
		// setCancelable is left at the Dialog default, so the back key still closes this dialog
		// even though outside taps do not.
		noDataDialog.setCanceledOnTouchOutside(false);
		// 没数据的对话框的view
		tv_no_data = (TextView) noDataDialog.findViewById(R.id.tv_no_data);
		get = (Button) noDataDialog.findViewById(R.id.get);
		cle = (Button) noDataDialog.findViewById(R.id.cle);
		// ok button监听,直接取消对话框
		get.setOnClickListener(new DialogDismissListener(noDataDialog));
		// cancle button监听，默认dismiss dialog,子类可以通过setCancleButttonOnCliclkListener替换
		cle.setOnClickListener(new DialogDismissListener(noDataDialog));
	}

	/**
	 * 显示进度对话框
	 */
	public void showLoadingDialog() {
		if (mLoadingDialogFragment != null && isRunning) {
			mLoadingDialogFragment.show();
		}
	}

	/**
	 * 显示进度对话框
	 */
	public void showLoadingDialog(String msg) {
		if (mLoadingDialogFragment != null && isRunning) {
			mLoadingDialogFragment.show();
			// The text is set after show; the no-argument overload keeps the previous message.
			tv_loading_txt.setText(msg);
		}
	}

	/**
	 * 取消加载进度对话框
	 */
	public void dismissLoadingDialog() {
		if (mLoadingDialogFragment != null)
			mLoadingDialogFragment.dismiss();
	}

	/**
	 * 显示没数据的对话框
	 */
	public void showNoDataDialog() {
		// isVisible() needs the fragment added, not hidden and its view attached and shown, so a
		// fragment in a hidden page never pops this dialog.
		if (noDataDialog != null && isRunning && isVisible()) {
			noDataDialog.show();
		}
	}

	/**
	 * 取消没数据对话框
	 */
	public void dismissNoDataDialog() {
		if (noDataDialog != null) {
			noDataDialog.dismiss();
		}
	}

	/**
	 * 取消按钮的onClick事件，每个对话框的cancle事件一般不同，子类可以自己设置。
	 * 
	 * @param listener
	 */
	public void setCancleButttonOnCliclkListener(OnClickListener listener) {
		// A null listener keeps the default dismiss listener.
		if (listener != null)
			cle.setOnClickListener(listener);
	}

	/**
	 * 确定按钮的onClick事件，每个对话框OK事件一般不同，子类可以自己设置
	 * 
	 * @param listener
	 */
	public void setGetButtonOnCLickListener(OnClickListener listener) {
		if (listener != null)
			get.setOnClickListener(listener);
	}

	/**
	 * 停止的时候，设置isRunning为false
	 */
	public void onStopDialog() {
		// Flips the flag only; dialogs already showing stay up.
		isRunning = false;
	}

	/**
	 * 重新开始对话框，设置isRunning为true
	 */
	public void onStartDialog() {
		isRunning = true;
	}
}
