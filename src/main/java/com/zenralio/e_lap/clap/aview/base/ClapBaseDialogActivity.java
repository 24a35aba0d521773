/*
 * Builds two dialogs when the activity is created: a progress dialog with one text line, and a "no
 * data" dialog with a message and two buttons. Subclasses show, dismiss and rewire them through
 * the methods here. Both buttons close the no-data dialog until a subclass supplies its own
 * listener. The isRunning flag, toggled by onStopDialog and onStartDialog, gates every show. The
 * no-data dialog is also skipped once the activity is finishing, while dismissal ignores both
 * checks.
 */
package com.zenralio.e_lap.clap.aview.base;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.zenralio.e_lap.R;

/**
 * activity 父类，封装进度对话框和没数据对话框
 */
public class ClapBaseDialogActivity extends AppCompatActivity {
	/* 进度对话框 */
	protected Dialog mLoadingDialogFragment;
	final String FRAGMENT_TAG = "loadingDialog";
	protected Dialog noDataDialog;
	/**
	 * Both are looked up from the dialog layouts in the init methods and are null until onCreate
	 * has run.
	 */
	protected TextView tv_no_data, tv_loading_txt;
	/**
	 * The two buttons of the no-data dialog; the setters below replace their listeners, so those
	 * setters need onCreate to have run.
	 */
	protected Button get, cle;
	/* 状态 */
	private boolean isRunning = true;

	/**
	 * 对话框点击监听类，单独加载，每个dialog可以用一个，不用每次都new张
	 */
	private class DialogDismissListener implements OnClickListener {
		/**
		 * The one dialog this listener closes; with null, a click does nothing.
		 */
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
	protected void onCreate(Bundle savedInstanceState) {
		// Both dialogs are built here, so the null checks in the show and dismiss methods only
		// matter for calls made before onCreate.
		super.onCreate(savedInstanceState);
		// 进度对话框
		initDialogProgress();
		// 自定义没数据对话框
		initDialogNoData();
	}

	/**
	 * 通用没数据的对话框,可用于listview没数据的时候显示
	 */
	protected void initDialogNoData() {
		noDataDialog = new Dialog(this, R.style.dialog);
		noDataDialog.setContentView(R.layout.dialog_no_data);
		// Neither outside taps nor the back key close this dialog, so only its buttons or
		// dismissNoDataDialog can.
		noDataDialog.setCanceledOnTouchOutside(false);
		noDataDialog.setCancelable(false);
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
			// A show requested while stopped is dropped rather than deferred; onStartDialog does
			// not replay it.
			mLoadingDialogFragment.show();
		}
	}

	/**
	 * 显示进度对话框
	 */
	public void showLoadingDialog(String msg) {
		if (mLoadingDialogFragment != null && isRunning) {
			mLoadingDialogFragment.show();
			// Nothing resets this text, so the no-argument overload shows whatever message was set
			// last.
			tv_loading_txt.setText(msg);
		}
	}

	/**
	 * 初次新建进度框
	 */
	public void initDialogProgress() {
		mLoadingDialogFragment = new Dialog(this, R.style.dialog);
		mLoadingDialogFragment.setContentView(R.layout.dialog_progress);
		// Also non-cancelable, so the loading dialog stays up until dismissLoadingDialog is
		// called.
		mLoadingDialogFragment.setCanceledOnTouchOutside(false);
		mLoadingDialogFragment.setCancelable(false);

		tv_loading_txt = (TextView) mLoadingDialogFragment
				.findViewById(R.id.tv_loading_txt);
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
		// Unlike the loading dialog, this one is also skipped once isFinishing() is true.
		if (noDataDialog != null && isRunning && !isFinishing()) {
			noDataDialog.show();
		}
	}

	/**
	 * 取消没数据对话框
	 */
	public void dismissNoDataDialog() {
		// Like dismissLoadingDialog, dismissal has no isRunning check, so it can always close the
		// dialog.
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
		// A null listener is ignored and the current one, by default the dismiss listener, stays
		// in place.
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
	 * activity 停止的时候，设置isRunning为false
	 */
	public void onStopDialog() {
		// Only flips the flag: dialogs already showing stay up, and no lifecycle method in this
		// class calls it.
		isRunning = false;
	}

	/**
	 * 重新开始对话框，设置isRunning为true
	 */
	public void onStartDialog() {
		isRunning = true;
	}

}
