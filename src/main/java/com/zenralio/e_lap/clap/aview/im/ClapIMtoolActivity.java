/*
 * Receives an account when started for a result, builds a ClapaaaPresenter bound to itself, and
 * relays results from screens it launches back to its own caller. Request 7101 returns a
 * message_list and 7102 returns a single message. On RESULT_OK either one is copied into a new
 * Intent and set as this activity's result, and the activity finishes, so the caller receives it
 * directly.
 */
package com.zenralio.e_lap.clap.aview.im;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapPresenter;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;

import java.util.ArrayList;

public class ClapIMtoolActivity extends ClapBaseActivity implements View.OnClickListener, ClapaaaaInterf {

	private TextView tvStore,tvAnswer,tvKnowledge;
	private IMMessage message;
	ArrayList<IMMessage> messageList;
	private Intent intent;
	private ClapPresenter presenter;
	private String account;

	/**
	 * Callers read the outcome in onActivityResult under the reqCode they pass; account is read
	 * back in initView.
	 */
	public static void startActivityForResult(Activity act, int reqCode,
											  String account) {
		Intent it = new Intent();
		it.setClass(act, ClapIMtoolActivity.class);
		it.putExtra("account", account);
		act.startActivityForResult(it, reqCode);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clap_activity_tool);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// presenter is only created in initView, so it may still be null here; removeHandler is
		// tied to the activity's destruction.
		if (presenter != null) {
			presenter.removeHandler();
		}
	}

	@Override
	protected void setTitle() {
		get.setOnClickListener(this);
		cle.setOnClickListener(this);

		settvTitleText(getResources().getString(R.string.clap_title_tool));
	}

	@Override
	protected void assignViews() {
		tvStore = (TextView) findViewById(R.id.tv_store);
		tvStore.setOnClickListener(this);
		tvAnswer = (TextView) findViewById(R.id.tv_answer);
		tvAnswer.setOnClickListener(this);
		tvKnowledge = (TextView) findViewById(R.id.tv_knowledge);
		tvKnowledge.setOnClickListener(this);

	}

	@Override
	protected void initView() {
		account = getIntent().getStringExtra("account");
		presenter = new ClapaaaPresenter(this,this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			// cle and get come from the base class: cle closes the screen, while get closes the
			// no-data dialog and asks the presenter to load again.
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
			case 7101:
				if (resultCode == RESULT_OK) {
					// Results other than RESULT_OK fall through without setting a result or
					// finishing.
					messageList = (ArrayList<IMMessage>) data.getSerializableExtra("message_list");
					intent = new Intent();
					intent.putExtra("message_list", messageList);
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			case 7102:
				if (resultCode == RESULT_OK) {
					IMMessage message = (IMMessage) data.getSerializableExtra("message");
					intent = new Intent();
					intent.putExtra("message", message);
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			default:
				break;
		}
	}
}
