/*
 * Shows one month's evaluation history for a child: a histogram of category results plus a text
 * conclusion, with left and right arrows that ask the hosting activity to move to the previous or
 * next page. When the view is built it reads moonAge, childrenId and name from the arguments. If
 * no results are cached, it asks the control for that month's results; a successful reply draws
 * the histogram and starts a second request for advice text. The list and conclusion stay in
 * fields, so a recreated view redraws from them without a new request.
 */
package com.xy.ara.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalmeto.common.utils.ToastUtil;
import com.xy.ara.R;
import com.xy.ara.activities.ZyAraHistoryEvaluateResultActivity;
import com.xy.ara.base.ZyBaseFragment;
import com.xy.ara.data.bean.EvaluateResultBean;
import com.xy.ara.data.controls.GetBabyEvaluatdResultControl;
import com.xy.ara.data.interfaces.ResultListInf;
import com.xy.ara.data.interfaces.ResultObjectInf;
import com.xy.ara.data.results.ResultListBean;
import com.xy.ara.data.results.ResultObjectBean;
import com.xy.ara.views.HistoryHistogramResultView;

import java.util.LinkedList;

public class ZyAraItemHistoryEvaluateResultFragment extends ZyBaseFragment implements View.OnClickListener {
	TextView zy_ara_tv_conclusion;
	ImageView zy_ara_iv_conclusion_left, zy_ara_iv_conclusion_right;
	HistoryHistogramResultView historyhistogram_result_view;
	TextView zy_ara_tv_child_name;
	TextView zy_ara_tv_child_age;
	String conclusion;
	ZyAraHistoryEvaluateResultActivity activity;
	int moonAge;
	String childrenId, name;
	LinkedList<EvaluateResultBean> list;
	GetBabyEvaluatdResultControl mGetBabyEvaluatdResultControl = null;
	/**
	 * Handles the month's results. A null reply, or a failure with no message, shows the generic
	 * error toast; a failure with a message shows that message. Every toast is shown only while
	 * the fragment is attached.
	 */
	ResultListInf<EvaluateResultBean> evaluateResult = new ResultListInf<EvaluateResultBean>() {
		@Override
		public void getListResult(ResultListBean<EvaluateResultBean> data) {
			if (data == null) {
				if (isAdded())
					ToastUtil.showToast(getActivity(), R.string.request_data_error, false);
			} else if (data.returnCode == 0) {
				// The advice request is started before the list is stored, and it reuses the same
				// control and the same child id and month.
				mGetBabyEvaluatdResultControl.getBabyEvaluatdResultAdvise(childrenId, moonAge, adviseCallback);
				list = data.result;
				// An empty or null result list leaves the histogram as it is, so nothing is drawn.
				if (list != null && list.size() > 0)

					historyhistogram_result_view.setData(moonAge, list);
			} else if (TextUtils.isEmpty(data.returnMsg)) {
				if (isAdded())
					ToastUtil.showToast(getActivity(), R.string.request_data_error, false);
			} else {
				if (isAdded())
					ToastUtil.showToast(getActivity(), data.returnMsg, false);
			}

		}
	};
	/**
	 * Handles the advice text with the same error handling as evaluateResult. A successful reply
	 * with empty text is ignored and leaves the conclusion unchanged.
	 */
	ResultObjectInf<String> adviseCallback = new ResultObjectInf<String>() {

		@Override
		public void getObjectResult(ResultObjectBean<String> data) {
			if (data == null) {
				if (isAdded())
					ToastUtil.showToast(getActivity(), R.string.request_data_error, false);
			} else if (data.returnCode == 0) {
				if (!TextUtils.isEmpty(data.result)) {
					conclusion = data.result;
					showCon();
				}
			} else if (TextUtils.isEmpty(data.returnMsg)) {
				if (isAdded())
					ToastUtil.showToast(getActivity(), R.string.request_data_error, false);
			} else {
				if (isAdded())
					ToastUtil.showToast(getActivity(), data.returnMsg, false);
			}

		}
	};

	@Override
	protected int onInitLayoutID() {
		return R.layout.item_fragment_history_evaluate_result;
	}

	@Override
	protected void onInitFindView(View v) {
		zy_ara_tv_conclusion = (TextView) v.findViewById(R.id.zy_ara_tv_conclusion);
		zy_ara_iv_conclusion_left = (ImageView) v.findViewById(R.id.zy_ara_iv_conclusion_left);
		zy_ara_iv_conclusion_right = (ImageView) v.findViewById(R.id.zy_ara_iv_conclusion_right);
		historyhistogram_result_view = (HistoryHistogramResultView) v
				.findViewById(R.id.historyhistogram_result_view);
		zy_ara_tv_child_name = (TextView) v.findViewById(R.id.zy_ara_tv_child_name);
		zy_ara_tv_child_age = (TextView) v.findViewById(R.id.zy_ara_tv_child_age);
		zy_ara_iv_conclusion_left.setOnClickListener(this);
		zy_ara_iv_conclusion_right.setOnClickListener(this);
		// Without arguments, moonAge stays 0 and childrenId and name stay null; the request is
		// still made with these values.
		if (getArguments() != null) {
			moonAge = getArguments().getInt("moonAge", 0);
			childrenId = getArguments().getString("childrenId");
			name = getArguments().getString("name");
		}
		if (isAdded()) {
			zy_ara_tv_child_age.setText(moonAge + "月龄");
			if (!TextUtils.isEmpty(name))
				zy_ara_tv_child_name.setText(name);
		}

		// After the view is recreated, a non-empty cached list is redrawn directly, and a cached
		// conclusion is shown again without a network call.
		if (list == null || list.size() == 0)
			getResult();
		else {
			historyhistogram_result_view.setData(moonAge, list);
			if (!TextUtils.isEmpty(conclusion))
				showCon();
		}
	}

	@Override
	protected void onInitFragment(Bundle arg0) {

	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.zy_ara_iv_conclusion_left) {
			// The cast assumes the host is ZyAraHistoryEvaluateResultActivity; the null check
			// covers a detached fragment.
			activity = (ZyAraHistoryEvaluateResultActivity) getActivity();
			if (activity != null)
				activity.goLast();
		} else if (v.getId() == R.id.zy_ara_iv_conclusion_right) {
			activity = (ZyAraHistoryEvaluateResultActivity) getActivity();
			if (activity != null)
				activity.goNext();
		}
	}

	/**
	 * Creates the control lazily, so evaluateResult can rely on it being set when it later
	 * requests advice.
	 */
	void getResult() {
		if (mGetBabyEvaluatdResultControl == null)
			mGetBabyEvaluatdResultControl = new GetBabyEvaluatdResultControl();
		mGetBabyEvaluatdResultControl.getBabyEvaluatdResultDescribtionWithMoonth(childrenId, moonAge,
				evaluateResult);
	}

	/**
	 * Builds the conclusion text. It takes the content of the last list item whose content is
	 * non-empty, followed by a newline and the advice. With items whose contents are "A", "" and
	 * "B", the text is "B\n" plus the advice.
	 */
	private void showCon() {
		String str = "";
		if (list != null && list.size() > 0)
			for (int i = 0; i < list.size(); i++) {
				if (!TextUtils.isEmpty(list.get(i).content))
					str = list.get(i).content;
			}
		zy_ara_tv_conclusion.setText(str + "\n" + conclusion);
	}
}
