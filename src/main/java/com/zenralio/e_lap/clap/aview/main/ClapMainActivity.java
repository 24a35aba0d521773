/*
 * Entry screen with two choices. "Experience" posts a message to the main-thread Handler, which
 * opens the home screen and closes this one. "Login" stores the isGuideAll flag and starts the
 * login screen for a result, and this screen closes when that result is 2001.
 */
package com.zenralio.e_lap.clap.aview.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ImageButton;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHomeActivity;
import com.zenralio.e_lap.clap.aview.register.ClapLoginActivityT;
import com.zenralio.e_lap.clap.constant.ClapConstInt;
import com.zenralio.e_lap.clap.util.SP;

public class ClapMainActivity extends ClapBaseActivity implements View.OnClickListener {
	private ImageButton ibtn_login;
	private ImageButton ibtn_experience;

	private Intent intent;
	
	private final int TO_NEXT = 1;

	/**
	 * The no-argument Handler binds to the looper of the thread that creates the activity, so
	 * handleMessage runs on the UI thread.
	 */
	private Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
				case TO_NEXT: {
					intent = new Intent(ClapMainActivity.this, ClapHomeActivity.class);

					ClapMainActivity.this.startActivity(intent);
					// Finishing after the launch keeps this screen off the back stack.
					ClapMainActivity.this.finish();
					return;
				}
			}

		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		initView();
	}

	@Override
	public void initView() {
		ibtn_login = (ImageButton) findViewById(R.id.ibtn_login);
		ibtn_login.setOnClickListener(this);
		ibtn_experience = (ImageButton) findViewById(R.id.ibtn_experience);
		ibtn_experience.setOnClickListener(this);
	}

	final int REQ_ADD_BOY_CODE = 1000;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.ibtn_login:
				// The flag is written before the login screen starts, whatever the login outcome.
				SP.setParam(ClapMainActivity.this, "isGuideAll", 1);
				myStartActivityForResult(ClapLoginActivityT.class, ClapConstInt.REQUEST_LOGINACTIVITY_CODE);
				break;
			case R.id.ibtn_experience:
				// Opening home is queued as TO_NEXT and runs on a later pass of the message loop,
				// not inside this click.
				mHandler.sendEmptyMessage(TO_NEXT);
				break;
		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
			case REQ_ADD_BOY_CODE:
				// Only result 2001 counts here: the REQ_ADD_BOY_CODE branch opens home and then
				// finishes, while the login branch only finishes.
				if (resultCode == 2001) {
					myStartActivity(ClapHomeActivity.class);
					mFinish();
				}
				break;
			case ClapConstInt.REQUEST_LOGINACTIVITY_CODE:
				if (resultCode == 2001) {
					mFinish();
				}
				break;
			default:
				// super.onActivityResult runs only for request codes not handled above.
				super.onActivityResult(requestCode, resultCode, data);
				break;
		}
	}

}
