/*
 * Shows results for one childrenTwoId as a line chart, one series per category 1 to 6, over a
 * month-age range taken from the launching intent. onInitData sends one request for all six
 * categories. The callback keeps the returned list in linkedList_line; then xPoint builds the x
 * axis, judgePoint turns the stored entries into points, and initLineChart rebuilds the chart.
 * Tapping a category in the grid or pressing the query button reruns those three steps on the
 * stored list, without a new request. The selection flags in ans_is_sel are shared by the grid
 * adapter, the click handler and judgePoint.
 */
package com.xy.ara.activities;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dalmeto.common.utils.ToastUtil;
import com.xy.ara.R;
import com.xy.ara.adapters.ZyAraBrokenActionAdapter;
import com.xy.ara.base.ZyBaseTitleActivity;
import com.xy.ara.data.bean.ZyAraBrokenLineBean;
import com.xy.ara.data.controls.ZyAraBrokenLineControl;
import com.xy.ara.data.interfaces.ResultListInf;
import com.xy.ara.data.request.ZyAraReBrokenLine;
import com.xy.ara.data.results.ResultListBean;
import com.xy.ara.views.MyGridView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import lecho.lib.hellocharts.gesture.ContainerScrollType;
import lecho.lib.hellocharts.gesture.ZoomType;
import lecho.lib.hellocharts.model.Axis;
import lecho.lib.hellocharts.model.AxisValue;
import lecho.lib.hellocharts.model.Line;
import lecho.lib.hellocharts.model.LineChartData;
import lecho.lib.hellocharts.model.PointValue;
import lecho.lib.hellocharts.model.ValueShape;
import lecho.lib.hellocharts.view.LineChartView;

public class ZyAraBrokenLineActivity extends ZyBaseTitleActivity implements View.OnClickListener {

	private MyGridView zy_ara_gv_action;
	private LineChartView line_chart;
	private EditText zy_ara_et_min_age;
	private EditText zy_ara_et_max_age;
	private TextView zy_ara_tv_query;
	private ZyAraBrokenActionAdapter zyAraBrokenActionAdapter;

	/**
	 * Eight flags, all true at start. Indices 0 to 5 switch categories 1 to 6, and index 6 is the
	 * select-all entry, which the grid click handler keeps in step with them. Index 7 is never
	 * read or changed in this class.
	 */
	private List<Boolean> ans_is_sel = new ArrayList<Boolean>();// 勾选
	/**
	 * Series points for category 1, where x is moonAge minus minAge and y is differAge; judgePoint
	 * refills it, and the next five lists hold categories 2 to 6 the same way.
	 */
	private List<PointValue> slight_action_point = new ArrayList<PointValue>();// 精细点
	private List<PointValue> big_action_point = new ArrayList<PointValue>();// 粗大点
	private List<PointValue> cognition_action_point = new ArrayList<PointValue>();// 认知点
	private List<PointValue> language_action_point = new ArrayList<PointValue>();// 语言
	private List<PointValue> social_action_point = new ArrayList<PointValue>();// 社会
	private List<PointValue> self_action_point = new ArrayList<PointValue>();// 自理
	/**
	 * One point at y = 0 for each x position, drawn as a transparent series so the points stay
	 * invisible but are still part of the chart data; xPoint appends to it.
	 */
	private List<PointValue> default_action_point = new ArrayList<PointValue>();// 默认点
	/**
	 * X-axis ticks at positions 0 to n-1, labelled with the ages minAge to maxAge, so they line up
	 * with the point x values.
	 */
	private List<AxisValue> mAxisValues = new ArrayList<AxisValue>();// x轴集合

	/**
	 * Current inclusive age range for the x axis; it is set from the intent and replaced by the
	 * query button.
	 */
	private int minAge;
	private int maxAge;
	private String childrenTwoId;
	private ImageView btnRight;
	private ImageView zy_ara_iv_question;
	private ImageView btnBrokenLine;

	@Override
	protected int onInitLayoutID() {
		return R.layout.zy_ara_activity_broken_line;
	}

	@Override
	protected void onInitFindView(Bundle savedInstanceState) {
		// The bundle is used without a null check, so this screen must be started with the extras
		// minAge, maxAge and childrenTwoId.
		Bundle bundle = getIntent().getExtras();
		minAge = bundle.getInt("minAge");
		maxAge = bundle.getInt("maxAge");
		childrenTwoId = bundle.getString("childrenTwoId");
		setDataList();
		initView();
		// The adapter is handed ans_is_sel, and after each toggle setImageData passes it the
		// changed flags.
		zyAraBrokenActionAdapter = new ZyAraBrokenActionAdapter(this, ans_is_sel);
		zy_ara_gv_action.setAdapter(zyAraBrokenActionAdapter);
		zy_ara_et_min_age.setInputType(InputType.TYPE_CLASS_NUMBER);
		zy_ara_et_max_age.setInputType(InputType.TYPE_CLASS_NUMBER);
		zy_ara_tv_query.setOnClickListener(this);
		zyAraBrokenActionAdapter.setOnItemClick(new ZyAraBrokenActionAdapter.OnItemClickListen() {
			@Override
			public void onClick(View v, int pos) {
				// Position 6 sets or clears all of 0 to 5 at once, and clearing any of 0 to 5 also
				// clears 6. Setting one of them turns 6 on only when all six are set: with only 2
				// cleared, tapping 2 sets it, the scan finds 0 to 5 all true, and 6 turns on.
				if (ans_is_sel.get(pos)) {
					ans_is_sel.set(pos, false);// 已选，取消
					if (pos == 6) {
						for (int i = 0; i < 6; i++) {
							ans_is_sel.set(i, false);
						}
					} else {
						ans_is_sel.set(6, false);
					}
				} else {
					ans_is_sel.set(pos, true);// 未选，选中
					if (pos == 6) {
						for (int i = 0; i < 6; i++) {
							ans_is_sel.set(i, true);
						}
					} else {
						boolean allSelected = true;
						for (int i = 0; i < 6; i++) {
							if (!ans_is_sel.get(i)) {
								allSelected = false;
							}
						}
						if (allSelected) {
							ans_is_sel.set(6, true);
						}
					}
				}
				zyAraBrokenActionAdapter.setImageData(ans_is_sel);
				// Redraws from the stored linkedList_line, so toggling needs no new request;
				// judgePoint adds no points for cleared categories, which leaves their series
				// empty.
				xPoint();
				judgePoint(linkedList_line);
				initLineChart();
			}
		});
	}

	private void initView() {
		setBtnBack(true);
		setTitleText("测评结果");
		btnBrokenLine = (ImageView) findViewById(R.id.tab_head_right);
		btnBrokenLine.setVisibility(View.VISIBLE);
		btnBrokenLine.setImageResource(R.mipmap.zy_ara_top_column);
		btnBrokenLine.setOnClickListener(this);

		zy_ara_gv_action = (MyGridView) findViewById(R.id.zy_ara_gv_action);
		line_chart = (LineChartView) findViewById(R.id.line_chart);
		zy_ara_tv_query = (TextView) findViewById(R.id.zy_ara_tv_query);
		zy_ara_et_min_age = (EditText) findViewById(R.id.zy_ara_et_min_age);
		zy_ara_et_max_age = (EditText) findViewById(R.id.zy_ara_et_max_age);
		zy_ara_iv_question = (ImageView) findViewById(R.id.zy_ara_iv_question);
		zy_ara_iv_question.setOnClickListener(this);

	}

	/**
	 * Fills the eight flags that the click handler and judgePoint index; it must run before the
	 * adapter is built.
	 */
	public void setDataList() {
		for (int i = 0; i < 8; i++) {
			ans_is_sel.add(true);
		}
	}

	@Override
	protected void onInitData() {
		getData();
	}

	/**
	 * Created on the first getData call and reused afterwards.
	 */
	ZyAraBrokenLineControl zyAraBrokenLineControl;

	private void getData() {
		if (zyAraBrokenLineControl == null) {
			zyAraBrokenLineControl = new ZyAraBrokenLineControl();
		}
		ZyAraReBrokenLine req = new ZyAraReBrokenLine();
		req.minAge = minAge;
		req.maxAge = maxAge;
		req.childrenTwoId = childrenTwoId;
		// All six categories are always requested; hiding a category happens only locally, in
		// judgePoint.
		List<Integer> list = new ArrayList<>();
		list.add(1);
		list.add(2);
		list.add(3);
		list.add(4);
		list.add(5);
		list.add(6);
		req.categoryIdList = list;
		// The reply arrives through callback, which does the drawing.
		zyAraBrokenLineControl.brokenLine(req, callback);
	}

	// 折线图显示
	private void initLineChart() {
		// Builds a fresh LineChartData on each call from the current point lists, so it must run
		// after xPoint and judgePoint. Lines are added in category order 1 to 6, then the
		// transparent default series. Each line's later setCubic(true) overrides the
		// setCubic(false) chained on its constructor, so the curves are smoothed.
		List<Line> lines = new ArrayList<Line>();
		Line slight_line = new Line(slight_action_point).setColor(Color.rgb(154, 99, 156)).setCubic(false);
		slight_line.setShape(ValueShape.CIRCLE);
		slight_line.setCubic(true);
		slight_line.setFilled(false);
		slight_line.setHasLabelsOnlyForSelected(true);
		slight_line.setHasLines(true);
		slight_line.setHasPoints(true);
		slight_line.setStrokeWidth(1);
		// 拐点大小
		slight_line.setPointRadius(3);
		lines.add(slight_line);

		Line big_line = new Line(big_action_point).setColor(Color.rgb(216, 65, 116)).setCubic(false);
		big_line.setShape(ValueShape.CIRCLE);
		big_line.setCubic(true);
		big_line.setFilled(false);
		big_line.setHasLabelsOnlyForSelected(true);
		big_line.setHasLines(true);
		big_line.setHasPoints(true);
		big_line.setStrokeWidth(1);
		// 拐点大小
		big_line.setPointRadius(3);
		lines.add(big_line);

		Line cognition_line = new Line(cognition_action_point).setColor(Color.rgb(177, 186, 61)).setCubic(false);
		cognition_line.setShape(ValueShape.CIRCLE);
		cognition_line.setCubic(true);
		cognition_line.setFilled(false);
		cognition_line.setHasLabelsOnlyForSelected(true);
		cognition_line.setHasLines(true);
		cognition_line.setHasPoints(true);
		cognition_line.setStrokeWidth(1);
		// 拐点大小
		cognition_line.setPointRadius(3);
		lines.add(cognition_line);

		Line language_line = new Line(language_action_point).setColor(Color.rgb(112, 121, 176)).setCubic(false);
		language_line.setShape(ValueShape.CIRCLE);
		language_line.setCubic(true);
		language_line.setFilled(false);
		language_line.setHasLabelsOnlyForSelected(true);
		language_line.setHasLines(true);
		language_line.setHasPoints(true);
		language_line.setStrokeWidth(1);
		// 拐点大小
		language_line.setPointRadius(3);
		lines.add(language_line);

		Line social_line = new Line(social_action_point).setColor(Color.rgb(123, 184, 125)).setCubic(false);
		social_line.setShape(ValueShape.CIRCLE);
		social_line.setCubic(true);
		social_line.setFilled(false);
		social_line.setHasLabelsOnlyForSelected(true);
		social_line.setHasLines(true);
		social_line.setHasPoints(true);
		social_line.setStrokeWidth(1);
		// 拐点大小
		social_line.setPointRadius(3);
		lines.add(social_line);

		Line self_line = new Line(self_action_point).setColor(Color.rgb(86, 170, 217)).setCubic(false);
		self_line.setShape(ValueShape.CIRCLE);
		self_line.setCubic(true);
		self_line.setFilled(false);
		self_line.setHasLabelsOnlyForSelected(true);
		self_line.setHasLines(true);
		self_line.setHasPoints(true);
		self_line.setStrokeWidth(1);
		// 拐点大小
		self_line.setPointRadius(3);
		lines.add(self_line);

		// No stroke width or point radius is set for this series, so the library defaults apply.
		Line default_line = new Line(default_action_point).setColor(Color.TRANSPARENT).setCubic(false);
		default_line.setShape(ValueShape.CIRCLE);
		default_line.setCubic(true);
		default_line.setFilled(false);
		default_line.setHasLabelsOnlyForSelected(true);
		default_line.setHasLines(true);
		default_line.setHasPoints(true);
		lines.add(default_line);

		LineChartData data = new LineChartData();
		data.setLines(lines);

		/**
		 * 坐标轴
		 */
		// 底部轴样式
		Axis axisX = new Axis();
		axisX.setHasTiltedLabels(true);
		// 字体颜色
		axisX.setTextColor(getResources().getColor(R.color.color_424242));
		// 字体大小
		axisX.setTextSize(10);
		// 坐标点
		axisX.setValues(mAxisValues);
		// The labels come from mAxisValues, whose positions 0 to n-1 match the point x values,
		// moonAge minus minAge.
		data.setAxisXBottom(axisX);

		// 左边轴样式
		Axis axisY = new Axis();
		// The library generates the y labels from the data, each up to 7 characters wide.
		axisY.setMaxLabelChars(7);
		axisY.setTextSize(10);
		axisY.setTextColor(getResources().getColor(R.color.color_424242));
		data.setAxisYLeft(axisY);

		/**
		 * Note:说明 Inter active 设为false 表示点击时不显示数值
		 */
		line_chart.setInteractive(false);
		// 缩放类型
		line_chart.setZoomType(ZoomType.HORIZONTAL_AND_VERTICAL);
		// 使边界内容可滚动
		line_chart.setContainerScrollEnabled(true, ContainerScrollType.HORIZONTAL);
		// 把数据给图形实例
		line_chart.setLineChartData(data);
		line_chart.setVisibility(View.VISIBLE);

	}

	@Override
	public void onClick(View v) {
		// If either age field is empty, nothing changes.
		if (v.getId() == R.id.zy_ara_tv_query) {
			if (!TextUtils.isEmpty(zy_ara_et_min_age.getText().toString())
					&& !TextUtils.isEmpty(zy_ara_et_max_age.getText().toString())) {
				int newMinAge = Integer.parseInt(zy_ara_et_min_age.getText().toString());
				int newMaxAge = Integer.parseInt(zy_ara_et_max_age.getText().toString());
				// Only a strictly increasing range is applied and redraws.
				if (newMinAge < newMaxAge) {
					// Only the range changes, and the stored response is filtered again without a
					// new request, so only entries already in linkedList_line can appear.
					minAge = newMinAge;
					maxAge = newMaxAge;
					xPoint();
					judgePoint(linkedList_line);
					initLineChart();
				}
			}
		} else if (v.getId() == R.id.tab_head_right) {// 历史柱状
			// finish() removes this screen from the back stack after the history screen is opened.
			loadNext(ZyAraHistoryEvaluateResultActivity.class);
			finish();
		} else if (v.getId() == R.id.zy_ara_iv_question) {
			showPopWindow(v);
		}
	}

	/**
	 * Age labels as strings, rebuilt by xPoint.
	 */
	List<String> x_list = new ArrayList<String>();
	/**
	 * Last successful response, kept so toggles and range queries can redraw. It starts empty, so
	 * judgePoint does nothing before the first reply.
	 */
	LinkedList<ZyAraBrokenLineBean> linkedList_line = new LinkedList<ZyAraBrokenLineBean>();

	// 折线图数据填充
	private void judgePoint(LinkedList<ZyAraBrokenLineBean> linkedList) {
		// An entry with categoryId "1" to "6" refills the matching series: the list is cleared,
		// and if that category's flag is set, each non-null entry with a non-null childrenTwoId
		// and minAge <= moonAge <= maxAge becomes a point. With minAge 3 and maxAge 6, moonAge 5
		// and differAge 2 become (2, 2) under the label "5", while moonAge 7 is dropped. Other
		// categoryId values are ignored, and a series whose category is absent from the list keeps
		// its earlier points.
		if (linkedList != null && linkedList.size() > 0) {
			for (int i = 0; i < linkedList.size(); i++) {
				if ("1".equals(linkedList.get(i).categoryId)) {
					slight_action_point.clear();
					// The flag index is categoryId minus one, and the same pattern repeats for
					// categories 2 to 6 below.
					if (ans_is_sel.get(0) && linkedList.get(i).list != null && linkedList.get(i).list.size() > 0) {
						for (int j = 0; j < linkedList.get(i).list.size(); j++) {
							if (linkedList.get(i).list.get(j) != null
									&& linkedList.get(i).list.get(j).childrenTwoId != null
									&& linkedList.get(i).list.get(j).moonAge >= minAge
									&& linkedList.get(i).list.get(j).moonAge <= maxAge) {
								slight_action_point
										.add(new PointValue(linkedList.get(i).list.get(j).moonAge - minAge, linkedList.get(i).list.get(j).differAge));
							}
						}
					}
				} else if ("2".equals(linkedList.get(i).categoryId)) {
					big_action_point.clear();
					if (ans_is_sel.get(1) && linkedList.get(i).list != null && linkedList.get(i).list.size() > 0) {
						for (int j = 0; j < linkedList.get(i).list.size(); j++) {
							if (linkedList.get(i).list.get(j) != null
									&& linkedList.get(i).list.get(j).childrenTwoId != null
									&& linkedList.get(i).list.get(j).moonAge >= minAge
									&& linkedList.get(i).list.get(j).moonAge <= maxAge) {
								big_action_point.add(new PointValue(linkedList.get(i).list.get(j).moonAge - minAge, linkedList.get(i).list.get(j).differAge));
							}
						}
					}
				} else if ("3".equals(linkedList.get(i).categoryId)) {
					cognition_action_point.clear();
					if (ans_is_sel.get(2) && linkedList.get(i).list != null && linkedList.get(i).list.size() > 0) {
						for (int j = 0; j < linkedList.get(i).list.size(); j++) {
							if (linkedList.get(i).list.get(j) != null
									&& linkedList.get(i).list.get(j).childrenTwoId != null
									&& linkedList.get(i).list.get(j).moonAge >= minAge
									&& linkedList.get(i).list.get(j).moonAge <= maxAge) {
								cognition_action_point
										.add(new PointValue(linkedList.get(i).list.get(j).moonAge - minAge, linkedList.get(i).list.get(j).differAge));
							}
						}
					}
				} else if ("4".equals(linkedList.get(i).categoryId)) {
					language_action_point.clear();
					if (ans_is_sel.get(3) && linkedList.get(i).list != null && linkedList.get(i).list.size() > 0) {
						for (int j = 0; j < linkedList.get(i).list.size(); j++) {
							if (linkedList.get(i).list.get(j) != null
									&& linkedList.get(i).list.get(j).childrenTwoId != null
									&& linkedList.get(i).list.get(j).moonAge >= minAge
									&& linkedList.get(i).list.get(j).moonAge <= maxAge) {
								language_action_point
										.add(new PointValue(linkedList.get(i).list.get(j).moonAge - minAge, linkedList.get(i).list.get(j).differAge));
							}
						}
					}
				} else if ("5".equals(linkedList.get(i).categoryId)) {
					social_action_point.clear();
					if (ans_is_sel.get(4) && linkedList.get(i).list != null && linkedList.get(i).list.size() > 0) {
						for (int j = 0; j < linkedList.get(i).list.size(); j++) {
							if (linkedList.get(i).list.get(j) != null
									&& linkedList.get(i).list.get(j).childrenTwoId != null
									&& linkedList.get(i).list.get(j).moonAge >= minAge
									&& linkedList.get(i).list.get(j).moonAge <= maxAge) {
								social_action_point
										.add(new PointValue(linkedList.get(i).list.get(j).moonAge - minAge, linkedList.get(i).list.get(j).differAge));
							}
						}
					}
				} else if ("6".equals(linkedList.get(i).categoryId)) {
					self_action_point.clear();
					if (ans_is_sel.get(5) && linkedList.get(i).list != null && linkedList.get(i).list.size() > 0) {
						for (int j = 0; j < linkedList.get(i).list.size(); j++) {
							if (linkedList.get(i).list.get(j) != null
									&& linkedList.get(i).list.get(j).childrenTwoId != null
									&& linkedList.get(i).list.get(j).moonAge >= minAge
									&& linkedList.get(i).list.get(j).moonAge <= maxAge) {
								self_action_point.add(new PointValue(linkedList.get(i).list.get(j).moonAge - minAge, linkedList.get(i).list.get(j).differAge));
							}
						}
					}
				}
			}
		}
	}

	// x轴
	private void xPoint() {
		// Acts only when minAge < maxAge; otherwise the axis values stay as they were. For minAge
		// 3 and maxAge 6 it makes the labels "3" to "6" at positions 0 to 3 and appends four y = 0
		// points to default_action_point, which is not cleared here.
		if (minAge < maxAge) {
			x_list.clear();
			for (int i = minAge; i <= maxAge; i++) {
				x_list.add("" + i);
			}
			mAxisValues.clear();
			for (int pointValueX = 0; pointValueX < x_list.size(); pointValueX++) {
				// x轴刻度及标签
				mAxisValues.add(new AxisValue(pointValueX).setLabel(x_list.get(pointValueX)));
				// 每个坐标点对应的y轴默认数据0
				default_action_point.add(new PointValue(pointValueX, 0));
			}
		}
	}

	/**
	 * Shows a full-screen explanation popup centred over the window, and the cancel image
	 * dismisses it. The popup is focusable, so it takes key input such as back.
	 */
	private void showPopWindow(View view) {
		View contentView = LayoutInflater.from(mContext).inflate(R.layout.zy_ara_question_pop_window, null);
		final PopupWindow popupWindow = new PopupWindow();
		popupWindow.setContentView(contentView);
		ImageView zy_ara_iv_question_cancel = (ImageView) contentView.findViewById(R.id.zy_ara_iv_question_cancel);
		TextView zy_ara_tv_question_content = (TextView) contentView.findViewById(R.id.zy_ara_tv_question_content);
		zy_ara_iv_question_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				popupWindow.dismiss();
			}
		});
		popupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
		popupWindow.showAtLocation(view, Gravity.CENTER, 0, 0);
	}

	ResultListInf<ZyAraBrokenLineBean> callback = new ResultListInf<ZyAraBrokenLineBean>() {

		@Override
		public void getListResult(ResultListBean<ZyAraBrokenLineBean> data) {
			// A null result is treated as a failed request: a toast is shown and nothing is drawn.
			if (data == null) {
				ToastUtil.showToast(ZyAraBrokenLineActivity.this, R.string.request_data_error, false);
			} else {
				// The axis is built for any non-null reply, and the chart is drawn even when
				// returnCode is not 0, using whatever points the series already hold.
				xPoint();
				if (data.returnCode == 0) {
					// Stores the result for later redraws before drawing from it.
					linkedList_line = data.result;
					judgePoint(data.result);
				}
				initLineChart();
			}
		}
	};
}
