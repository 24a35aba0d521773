/*
 * Lists teachers alphabetically with a letter side bar and returns the whole list to the caller
 * when the right title button is tapped. ClapGroupTeacherListPresenter loads on every onResume, on
 * pull-to-refresh and on retry. It hands the rows to setAdapter, which sets each entry's pinyin,
 * sorts, and then creates or refreshes the adapter. A row tap opens ClapTeacherDataActivity for
 * that teacher, and a side-bar letter scrolls to the first matching entry.
 */
package com.zenralio.e_lap.clap.aview.my.teacher;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.aview.Contacts.SideBar;
import com.zenralio.e_lap.clap.aview.Contacts.SortAdapterRecyclerViewTeacher;
import com.zenralio.e_lap.clap.aview.Contacts.UserTeacher;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIPublicList;
import com.zenralio.e_lap.clap.constant.ClapConstant;
import com.zenralio.e_lap.clap.presenter.ClapGroupTeacherListPresenter;
import com.zenralio.e_lap.clap.widget.SearchView;

import java.util.ArrayList;
import java.util.Collections;

public class ClapTeacherListActivity extends ClapBaseActivity implements View.OnClickListener, ClapIPublicList,
		AdapterView.OnItemClickListener, SwipeRefreshLayout.OnRefreshListener, SearchView.SearchViewListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener{

	private ClapGroupTeacherListPresenter presenter;
	private SortAdapterRecyclerViewTeacher adapter;
	/**
	 * Sorted rows from the latest setAdapter call. Side-bar lookups and row clicks index into it,
	 * so its order must match the adapter's.
	 */
	private ArrayList<UserTeacher> mList;

	private SearchView searchLayout;
	private SwipeRefreshLayout mSwipeLayout;
	private RecyclerView recyclerView;

	private SideBar sideBar;

	private IMMessage message;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clap_activity_parents_list);
	}

	@Override
	protected void setTitle() {
		get.setOnClickListener(this);
		cle.setOnClickListener(this);
		settvTitleText(getResources().getString(R.string.clap_title_teacher_list_choose));
		setTvRightOnClickListener(this);
	}

	@Override
	public void assignViews() {
		mSwipeLayout = (SwipeRefreshLayout) findViewById(R.id.id_swipe_ly);
		mSwipeLayout.setOnRefreshListener(this);
		setSwipeRefreshLayout(this, mSwipeLayout);

		recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
		recyclerView.setLayoutManager(new LinearLayoutManager(mContext));

		searchLayout = (SearchView) findViewById(R.id.search_layout);
		searchLayout.setSearchViewListener(this);
		searchLayout.btnBack.setVisibility(View.GONE);

		sideBar = (SideBar) findViewById(R.id.side_bar);

		sideBar.setOnStrSelectCallBack(new SideBar.ISideBarSelectCallBack() {

			@Override
			public void onSelectStr(int index, String selectStr) {
				// Linear scan that stops at the first match. Before the first load mList is null
				// and nothing happens; a letter with no entry leaves the scroll where it is.
				for (int i = 0; mList != null && i < mList.size(); i++) {
					if (selectStr.equalsIgnoreCase(mList.get(i).getFirstLetter())) {
						recyclerView.scrollToPosition(i); // 选择到首字母出现的位置
						return;
					}
				}
			}
		});
	}

	@Override
	protected void initView() {
		// The caller may set the right button text; without it, a default string is used.
		String title = getIntent().getStringExtra(ClapConstant.KEY_TITLE);
		if (!TextUtils.isEmpty(title)) {
			setTv_rightText(title);
		} else {
			setTv_rightText(getResources().getString(R.string.title_text_right_group));
		}
		message = (IMMessage) getIntent().getSerializableExtra("message");

		presenter = new ClapGroupTeacherListPresenter(this, this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reloads on every resume, including the return from a teacher's detail page.
		presenter.init();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tv_right:
				// The list is read back from the adapter, so before the first load nothing is
				// returned and the page stays open.
				mList = adapter == null ? null : adapter.getList();
				if (mList != null) {
					intent = new Intent();
					intent.putExtra("parent_list", mList);
					setResult(RESULT_OK, intent);
					finish();
				}
				break;
			case R.id.cle:
				dismissNoDataDialog();
				finish();
				break;
			case R.id.get:
				dismissNoDataDialog();
				presenter.init();
				break;
			default:
				break;
		}
	}

	@Override
	public <T> T setAdapter(ArrayList<T> list) {
		mList = (ArrayList<UserTeacher>) list;
		for (int i = 0; i < mList.size(); i++) {
			mList.get(i).setPinyin();
		}
		Collections.sort(mList);
		// The first load creates the adapter and attaches the row listener; later loads only swap
		// the list and redraw.
		if (adapter == null) {
			adapter = new SortAdapterRecyclerViewTeacher(mContext, mList, true);
			recyclerView.setAdapter(adapter);
			adapter.setOnItemClickListener(this);
		} else {
			adapter.setList(mList);
			adapter.notifyDataSetChanged();
		}
		return null;
	}


	@Override
	public void refreshComplete() {

	}

	@Override
	public void loadMoreComplete(boolean bt) {
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	}

	@Override
	public void onItemClick(View view, int position) {
		// position indexes mList, which holds the same sorted rows the adapter shows.
		intent = new Intent(this, ClapTeacherDataActivity.class);
		intent.putExtra("to_uniqid_t", mList.get(position).teacher_uniqid);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		presenter.init();
	}

	@Override
	public void onSearch(String text) {
	}

	@Override
	public void clear() {
	}
}
