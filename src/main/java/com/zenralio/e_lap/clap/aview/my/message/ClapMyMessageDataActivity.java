/*
 * Shows one personal message in detail. startActivity packs the ClapMyMessage as the serializable
 * "my_message" extra, and initView reads it back and starts ClapMyMessageDataPresenter. The
 * presenter asks getID for the message id and delivers the loaded message to setData, which fills
 * the title, content and time views.
 */
package com.zenralio.e_lap.clap.aview.my.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicData;
import com.zenralio.e_lap.clap.bean.ClapMyMessage;
import com.zenralio.e_lap.clap.presenter.ClapMyMessageDataPresenter;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 功能:个人消息数据详情
*/
@ContentView(R.layout.clap_activity_my_news_data)
public class ClapMyMessageDataActivity extends ClapBaseActivity implements ClapIPublicData {
	@ViewInject(R.id.tv_time)TextView tv_time;
	@ViewInject(R.id.tv_author)TextView tv_author;
	@ViewInject(R.id.tv_my_title)TextView tv_my_title;
	@ViewInject(R.id.tv_content)TextView tv_content;

	private ClapMyMessage myMessage;
	private ClapMyMessageDataPresenter presenter;

	/**
	 * 启动Activity
	 *
	 * @param activity
	 */
	public static void startActivity(Context activity,ClapMyMessage tip) {
		Intent intent=new Intent();
		intent.setClass(activity, ClapMyMessageDataActivity.class);
		intent.putExtra("my_message",tip);
		activity.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(presenter!=null){
			presenter.removeHandler();
			presenter=null;
		}
	}

	@Override
	protected void setTitle() {
		setNaviLeftBackOnClickListener();
	}

	@Override
	protected void assignViews() {

	}

	@Override
	protected void initView() {
		// Must come before presenter.init, since getID dereferences myMessage and would throw on a
		// null message.
		myMessage= (ClapMyMessage) getIntent().getSerializableExtra("my_message");
		settvTitleText(getResources().getString(R.string.title_activity_my_message_data));
		presenter = new ClapMyMessageDataPresenter(ClapMyMessageDataActivity.this, ClapMyMessageDataActivity.this);
		presenter.init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// tv_right and the no-data dialog's get button both reload through presenter.init, while
		// cle closes the screen.
		case R.id.tv_right:
			presenter.init();
			break;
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
	public String getID() {
		return myMessage.msg_id;
	}

	@Override
	public void setData(Object object) {
		// Replaces the message passed in the intent with the one the presenter delivered; the
		// sender line is fixed text and is not taken from the message.
		myMessage= (ClapMyMessage) object;
		tv_my_title.setText(myMessage.title);
		tv_author.setText("发送人：示例平台");
		tv_content.setText(myMessage.content);
		String time=myMessage.created_time;
		tv_time.setText(time);
	}
}
