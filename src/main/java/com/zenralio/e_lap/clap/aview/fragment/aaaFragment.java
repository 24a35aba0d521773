/*
 * Guide-page fragment on the fragment_guide_fifth layout whose only behaviour is its click
 * handler. cle closes the no-data dialog, and get closes it and then calls init on the presenter
 * built in initView.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.view.View;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapaaaaInterf;
import com.zenralio.e_lap.clap.presenter.ClapaaaPresenter;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.fragment_guide_fifth)
public class aaaFragment extends ClapBaseFragment implements  ClapaaaaInterf {


	@Override
	public void assignViews(View view) {

	}

	@Override
	protected void setTitle() {
	}

	private ClapaaaPresenter presenter;
	@Override
	protected void initView() {
		 // onClick's get branch calls this presenter, so initView must run before that button is
		 // tapped.
		 presenter=new ClapaaaPresenter(mContext,this);
	}
	@Override
	protected void setListener() {
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.cle:
			dismissNoDataDialog();
			break;
		case R.id.get:
			dismissNoDataDialog();
			presenter.init();
			break;




		}
	}
}
