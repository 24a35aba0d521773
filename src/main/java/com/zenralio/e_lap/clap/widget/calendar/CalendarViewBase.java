/*
 * Provides a RelativeLayout base for calendar views that owns two modal dialogs, a loading spinner
 * and a no-data notice, and implements ClapICalendar with default methods. The constructor stores
 * the context first because both dialog builders need it, then builds the no-data dialog followed
 * by the progress dialog. The show and dismiss methods only toggle those prebuilt instances. Every
 * interface getter returns null and every callback is empty, and subclasses can override any of
 * them.
 */
package com.zenralio.e_lap.clap.widget.calendar;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.interf.ClapICalendar;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualAppointment;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;

public class CalendarViewBase extends RelativeLayout implements
        ClapICalendar {

    Context mContext;
    protected Dialog mLoadingDialogFragment;
    protected Dialog noDataDialog;// 错误提示dialog
    /**
     * Message view of the no-data dialog, protected so subclasses can reach it before calling
     * showNoDataDialog.
     */
    protected TextView tv_no_data;
    protected Button get;
    protected Button cle;
    protected TextView tv_loading_txt;

	public CalendarViewBase(Context context) {
		super(context);
		mContext = context;
		initDialogNoData();
		initDialogProgress();
	}

	/**
	 * Neither outside taps nor the back key close this dialog; only its get and cle buttons do,
	 * each through a DialogDismissListener.
	 */
	protected void initDialogNoData() {
		noDataDialog = new Dialog(mContext, R.style.dialog);
		noDataDialog.setContentView(R.layout.dialog_no_data);
		noDataDialog.setCanceledOnTouchOutside(false);
		noDataDialog.setCancelable(false);
		tv_no_data = (TextView) noDataDialog.findViewById(R.id.tv_no_data);
		get = (Button) noDataDialog.findViewById(R.id.get);
		cle = (Button) noDataDialog.findViewById(R.id.cle);
		get.setOnClickListener(new DialogDismissListener(
				noDataDialog));
		cle.setOnClickListener(new DialogDismissListener(noDataDialog));
	}

	public void initDialogProgress() {
		// Built the same way and non-cancelable, so it stays up until dismissLoadingDialog is
		// called.
		mLoadingDialogFragment = new Dialog(mContext, R.style.dialog);
		mLoadingDialogFragment.setContentView(R.layout.dialog_progress);
		mLoadingDialogFragment.setCanceledOnTouchOutside(false);
		mLoadingDialogFragment.setCancelable(false);
	}

    
    /**
     * OnClickListener here is View.OnClickListener, inherited through RelativeLayout. The listener
     * dismisses whichever dialog it was given and ignores a null one.
     */
    private class DialogDismissListener implements OnClickListener {

       private Dialog dialog;

        public DialogDismissListener(Dialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void onClick(View v) {
            if (dialog != null) {
                dialog.dismiss();
            }
        }
    }

    /**
     * 弹出进度框
     */
    public void showLoadingDialog() {
        if (mLoadingDialogFragment != null) {
            mLoadingDialogFragment.show();
        }

    }
    
    /**
     * 弹出进度框
     */
    public void showLoadingDialog(String msg) {
        if (mLoadingDialogFragment != null) {
            mLoadingDialogFragment.show();
        }

    }
    

    
    /**
     * Closes the progress dialog built in the constructor; that one instance is reused for every
     * show.
     */
    public void dismissLoadingDialog() {
        if (mLoadingDialogFragment != null) {
            mLoadingDialogFragment.dismiss();
        }
    }
    
    public void showNoDataDialog() {
        if (noDataDialog != null) {
        	noDataDialog.show();
        }
    }
    
    public void dismissNoDataDialog() {
    }

	@Override
	public void clickSelect(int kid_position) {
	}

	/**
	 * This null return is the default for every ClapICalendar getter below, and callers get it
	 * unless a subclass overrides the getter.
	 */
	@Override
	public String getKidName() {
		return null;
	}

	@Override
	public String getKid_uniqid() {
		return null;
	}

	@Override
	public String getParentName() {
		return null;
	}

	@Override
	public String getUserUniqid() {
		return null;
	}

	@Override
	public String getEvent() {
		return null;
	}

	@Override
	public String getEvent_name() {
		return null;
	}

	@Override
	public String getAdds() {
		return null;
	}

	@Override
	public String getAdds_name() {
		return null;
	}

	@Override
	public String getAppointment_time() {
		return null;
	}

	@Override
	public String getStart_time() {
		return null;
	}

	@Override
	public String getEnd_time() {
		return null;
	}

	@Override
	public String getStart_date() {
		return null;
	}

	@Override
	public String getEnd_date() {
		return null;
	}

	@Override
	public String getAppointmentTime() {
		return null;
	}

	@Override
	public String getAppointmentId() {
		return null;
	}

	@Override
	public String getAppointmentType() {
		return null;
	}

	@Override
	public String getReason() {
		return null;
	}

	@Override
	public String getContent() {
		return null;
	}

	@Override
	public void setAppointmentData(ClapVirtualAppointment appointmentdata) {
	}

	/**
	 * The finish callbacks, setData and setPresenter do nothing in this base class.
	 */
	@Override
	public void mFinish() {
		
	}

	@Override
	public void mFinishResult() {
	}

	@Override
	public void mFinishResult(int resultCode) {
	}

	@Override
	public void mFinishResult(int resultCode, Intent data) {
	}

	@Override
	public void setData(Object obj) {
	}

	@Override
	public void setPresenter(ClapPresenter clapPresenter) {
	}

	@Override
	public String getID() {
		return null;
	}

}
