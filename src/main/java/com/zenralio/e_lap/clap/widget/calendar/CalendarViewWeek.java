/*
 * A week calendar page that shows seven day cells across the top, a column of hour labels on the
 * left and, on the right, the chosen day's appointments as blocks placed by time, above a form for
 * booking a new appointment. setData takes a loaded page, fills the day cells, picks the
 * highlighted day and passes the page up to the activity. Clicks on day cells run clickSelect,
 * which rebuilds the right pane and the start and end date labels. Event, address and start time
 * are picked from drop-down lists that share one pop field, and the id of the clicked view is kept
 * in type so onItemClick knows which list the picked position belongs to. Confirm checks four
 * fields and opens a child-choice dialog, whose own button calls presenter.submit.
 */
package com.zenralio.e_lap.clap.widget.calendar;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ClapBeasRecyclerViewAdapter;
import com.zenralio.e_lap.clap.aview.interf.ClapICalendarActivity;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarPage;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKid;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidData;
import com.zenralio.e_lap.clap.presenter.ClapCalendarPresenter2;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

/**
 * The class is its own listener for view clicks, drop-down list items and child-grid items, so all
 * three kinds of click come back into the methods below.
 */
public class CalendarViewWeek extends CalendarViewBase implements View.OnClickListener, AdapterView.OnItemClickListener, ClapBeasRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    LinearLayout ll_calendar_left;
    RelativeLayout ll_calendar_right;
    /**
     * The seven day cells in order; index i here matches index i of calendarPage.data and the
     * values index_week takes.
     */
    ClapCalendarDate[] textViews;
    RelativeLayout rl_address, rl_evetn;
    private TextView tvEvetn1;
    private EditText tvEvetn2;
    private TextView tvAddress1;
    private EditText tvAddress2;
    private TextView tvStartDate;
    private TextView tvStartTime;
    private TextView tvEndDate;
    private TextView tvEndTime;
    /**
     * Only written in clickSelect; it keeps the last colour that parsed, so a bad colour string
     * leaves it at the previous value.
     */
    private int color;
    private RelativeLayout rlNext;
    private TextView tvNext;

    Context mContext;
    ClapICalendarActivity uiview;
    ClapCalendarPage calendarPage;
    private ClapCalendarDate selet1;
    private ClapCalendarDate selet2;
    private ClapCalendarDate selet3;
    private ClapCalendarDate selet4;
    private ClapCalendarDate selet5;
    private ClapCalendarDate selet6;
    private ClapCalendarDate selet7;
    private SpinerPopWindow pop;
    private ClapVirtualKidData appointmentdata;

    private LinearLayout llCalendarLeft;
    private RelativeLayout llCalendarRight;
    private LinearLayout llBottom;
    /**
     * Set at the start of every onClick, day cells included, and read by onItemClick to tell which
     * list a picked position comes from.
     */
    private int type;
    private String[] times;
    private float mdensity;
    /**
     * Start times from 9:00 to 21:00 and end times from 9:00 to 24:00, both in 5-minute steps,
     * giving 145 and 181 entries.
     */
    private ArrayList<String> timeList, timeList2;
    public ArrayList<ClapVirtualKid> data_kid;
    private Dialog mDialoChoose;
    private RecyclerView recyclerView;
    private RelativeLayout rl_next_dialog;
    private ImageView ivClose;
    /**
     * Set by a click in the child grid and cleared when the dialog is closed; the dialog's confirm
     * button will not submit while it is empty.
     */
    private String kid_uniqid;
    private TextView tvDate;
    private TextView tvTime;
    private ClapCalendarPresenter2 presenter;
    /**
     * index_week is the chosen day, 0 to 6; page is the number last passed to loading, and setData
     * treats 1000 as the page whose own weekday should be highlighted.
     */
    private int index_week = 0, page = 0;
    /**
     * Taken from each loaded page; divided by 5 it gives how many 5-minute steps the end time lies
     * after the start time.
     */
    private int data_time = 0;


    /**
     * findTitleView must run before init, because init adds hour labels to ll_calendar_left, which
     * only exists once the layout is inflated and bound.
     */
    public CalendarViewWeek(Context context, ClapICalendarActivity uiview) {
        super(context);
        mContext = context;
        this.uiview = uiview;
        findTitleView();
        init();
    }

    /**
     * findView
     */
    protected void findTitleView() {
        // The layout is inflated into this view, so the findViewById calls below find its
        // children.
        LayoutInflater.from(mContext).inflate(R.layout.virtual_calendar_week, this);
        ll_calendar_left = (LinearLayout) findViewById(R.id.ll_calendar_left);
        ll_calendar_right = (RelativeLayout) findViewById(R.id.ll_calendar_right);
        selet1 = (ClapCalendarDate) findViewById(R.id.selet_1);
        selet2 = (ClapCalendarDate) findViewById(R.id.selet_2);
        selet3 = (ClapCalendarDate) findViewById(R.id.selet_3);
        selet4 = (ClapCalendarDate) findViewById(R.id.selet_4);
        selet5 = (ClapCalendarDate) findViewById(R.id.selet_5);
        selet6 = (ClapCalendarDate) findViewById(R.id.selet_6);
        selet7 = (ClapCalendarDate) findViewById(R.id.selet_7);
        // The order of this array fixes which cell stands for which index in setDate, setColor and
        // clickSelect.
        textViews = new ClapCalendarDate[]{selet1, selet2, selet3, selet4, selet5, selet6, selet7};
        // Bound to the same ids as ll_calendar_left and ll_calendar_right above.
        llCalendarLeft = (LinearLayout) findViewById(R.id.ll_calendar_left);
        llCalendarRight = (RelativeLayout) findViewById(R.id.ll_calendar_right);
        llBottom = (LinearLayout) findViewById(R.id.ll_bottom);
        tvEvetn1 = (TextView) findViewById(R.id.tv_evetn_1);
        tvEvetn2 = (EditText) findViewById(R.id.tv_evetn_2);
        tvAddress1 = (TextView) findViewById(R.id.tv_address_1);
        tvAddress2 = (EditText) findViewById(R.id.tv_address_2);
        tvStartDate = (TextView) findViewById(R.id.tv_start_date);
        tvStartTime = (TextView) findViewById(R.id.tv_start_time);
        tvEndDate = (TextView) findViewById(R.id.tv_end_date);
        tvEndTime = (TextView) findViewById(R.id.tv_end_time);
        rl_evetn = (RelativeLayout) findViewById(R.id.rl_evetn);
        rl_evetn.setOnClickListener(this);
        rl_address = (RelativeLayout) findViewById(R.id.rl_address);
        rl_address.setOnClickListener(this);
        tvStartTime.setOnClickListener(this);
        rlNext = (RelativeLayout) findViewById(R.id.rl_next);
        tvNext = (TextView) findViewById(R.id.tv_next);
        tvNext.setText("确认");
        rlNext.setOnClickListener(this);

        // Every day cell reports to onClick, which maps its id to an index from 0 to 6.
        for (int i = 0; i < textViews.length; i++) {
            textViews[i].setOnClickListener(this);
        }
        selet1.setFocusable(true);
        selet1.setFocusableInTouchMode(true);
        selet1.requestFocus();
    }

    private void init() {
        presenter = new ClapCalendarPresenter2(mContext, this);
        timeList = time("9:00", "21:00");
        timeList2 = time("9:00", "24:00");
        DisplayMetrics dm = getResources().getDisplayMetrics();
        mdensity = dm.density;
        times = mContext.getResources().getStringArray(R.array.calendar_time);
        // One label per entry of the time resource, each a fixed 120 px high; appointment blocks
        // in clickSelect use two pixels per minute, so 60 minutes gives the same 120 px as one
        // label.
        for (int i = 0; i < times.length; i++) {
            TextView textView = new TextView(mContext);
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 120);
            textView.setLayoutParams(params);
            textView.setText(times[i]);
            textView.setTextColor(getResources().getColor(R.color.black));
            textView.setTextSize(15);
            ll_calendar_left.addView(textView);
        }
    }

    /**
     * 具体加载数据的函数
     *
     * @param page
     */
    public void loading(int page, int index_week) {
        // The page number is kept because setData decides which day to highlight from it.
        this.page = page;
        presenter.loadMore(page);
    }

    /**
     * Fills the form from an existing appointment; the end date label gets the same
     * appointment_time as the start. A null argument leaves the fields unchanged, but
     * getAppointmentTime and getAppointmentId then return null.
     */
    public void setAppointmentData(ClapVirtualKidData vd) {
        appointmentdata = vd;
        if (appointmentdata != null) {
            tvEvetn1.setText(vd.event);
            tvEvetn2.setText(vd.event_name);
            tvAddress1.setText(vd.adds);
            tvAddress2.setText(vd.adds_name);
            tvStartDate.setText(vd.appointment_time);
            tvStartTime.setText(vd.start_time);
            tvEndDate.setText(vd.appointment_time);//endTime
            tvEndTime.setText(vd.end_time);
        }
    }

    public void setWeek(int week) {
        this.index_week = week;
    }

    @Override
    public void setData(Object object) {
        // The argument must be a ClapCalendarPage, or the cast throws.
        calendarPage = (ClapCalendarPage) object;
        data_kid = calendarPage.data_kid;
        setDate(calendarPage, index_week);
        data_time = calendarPage.data_time;
        Logger.d("1111", "instantiateIte 四大啊啊啊 = ");
        //中间 高亮
        if (page == 1000) {
            index_week = calendarPage.week - 1;
        } else {
            index_week = 0;
        }
        clickSelect(index_week);
        // The title comes from the year and month of the page's first day.
        uiview.setTitle(calendarPage.data.get(0).year + "年" + calendarPage.data.get(0).month + "月", page);
        uiview.setData(calendarPage);
        Logger.d("CalendarViewWeek3", "index_week = " + index_week);

    }

    public void setDate(ClapCalendarPage mData, int index_week) {
        // Assumes the page holds at least seven days; a day's left or right marker is shown only
        // when its flag is the string "1", and any other value, null included, hides it.
        for (int i = 0; i < 7; i++) {
            if (mData != null && mData.data != null && textViews != null) {
                textViews[i].setText(mData.data.get(i).day);
                if ("1".equals(mData.data.get(i).calendar_huang)) {
                    textViews[i].setBottomBackLeft(true);
                } else {
                    textViews[i].setBottomBackLeft(false);
                }
                if ("1".equals(mData.data.get(i).calendar_lan)) {
                    textViews[i].setBottomBackRight(true);
                } else {
                    textViews[i].setBottomBackRight(false);
                }
            }
        }
    }

    public void setColor(int index) {
        // Both date labels are set to the chosen day's month and day, and then only that cell gets
        // the highlighted background.
        tvStartDate.setText(calendarPage.data.get(index).month + "月" + calendarPage.data.get(index).day + "日");
        tvEndDate.setText(calendarPage.data.get(index).month + "月" + calendarPage.data.get(index).day + "日");
        for (int i = 0; i < 7; i++) {
            if (i == index) {
                textViews[i].setBackground(true);
            } else {
                textViews[i].setBackground(false);
            }
        }
    }

    @Override
    public void clickSelect(int index) {
        // Rebuilds the appointment pane first, then updates the date labels and the highlight
        // through setColor.
        clickSelect(calendarPage, index);
        setColor(index);
    }

    public void clickSelect(ClapCalendarPage mData, int x) {
        this.calendarPage = mData;
        // Old blocks are removed first, or blocks from the previously chosen day would stay
        // stacked under the new ones.
        ll_calendar_right.removeAllViews();
        index_week = x;
        for (int i = 0; i < mData.data.get(index_week).date_appointment.size(); i++) {
            TextView textView = new TextView(mContext);
            // Height is minute times 2 and the top margin is height_time times 2, both in pixels;
            // minute 30 and height_time 90 give a block 60 px tall starting 180 px from the top.
            int h = mData.data.get(index_week).date_appointment.get(i).minute * 2;
            int m_top = mData.data.get(index_week).date_appointment.get(i).height_time * 2;
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, h);
            params.setMargins(0, m_top, 0, 0);
            textView.setLayoutParams(params);
            textView.setPadding((int) (16 * mdensity), (int) (4 * mdensity), (int) (16 * mdensity), (int) (4 * mdensity));
            textView.setText(mData.data.get(index_week).date_appointment.get(i).appointment_type_name);
            textView.setTextColor(getResources().getColor(R.color.black));
            // The colour is stored without '#', so "FF8800" is parsed as "#FF8800"; a string that
            // does not parse leaves the block with no background.
            if (!TextUtils.isEmpty(mData.data.get(index_week).date_appointment.get(i).colour)) {
                try {
                    color = Color.parseColor("#" + mData.data.get(index_week).date_appointment.get(i).colour);
                    textView.setBackgroundColor(color);
                } catch (Exception e) {
                }
            }
            textView.setTextSize(12);
            ll_calendar_right.addView(textView);
        }
    }

    @Override
    public void onClick(View v) {
        // The id is stored before the switch, so any later click changes which list onItemClick
        // thinks is open.
        type = v.getId();
        switch (v.getId()) {
            case R.id.rl_back:
                uiview.finish();
                break;
            // Closing the dialog also drops the chosen child, so one must be picked again before
            // submitting.
            case R.id.iv_close:
                mDialoChoose.dismiss();
                kid_uniqid = ("");//选择
                break;

            // Checks run in the order event, address, start time, end time; the first empty one
            // shows a toast and returns without opening the dialog. The end time is only filled
            // when a start time is picked.
            case R.id.rl_next:
                if (TextUtils.isEmpty(getEvent())) {
                    ToastUtil.showToast(mContext, "请选择事件类型");
                    return;
                }
                if (TextUtils.isEmpty(getAdds())) {
                    ToastUtil.showToast(mContext, "请选择地点");
                    return;
                }
                if (TextUtils.isEmpty(getStart_time())) {
                    ToastUtil.showToast(mContext, "请选择开始时间");
                    return;
                }
                if (TextUtils.isEmpty(getEnd_time())) {
                    ToastUtil.showToast(mContext, "请选择结束时间");
                    return;
                }
                showDialog();
                break;

            case R.id.rl_address:
                // The address list opens only when the loaded page has a non-empty address list;
                // otherwise a toast is shown and nothing opens.
                if (calendarPage.data_adds == null || calendarPage.data_adds.adds == null || calendarPage.data_adds.adds.size() <= 0) {
                    ToastUtil.showToast(mContext, "请先刷新");
                    return;
                } else {
                    pop = new SpinerPopWindow(mContext, calendarPage.data_adds.adds, this, rl_address);

                    int height = DensityUtil.getScreenHeight(mContext) - DensityUtil.dip2px(mContext, 44 + 44 * 2);
                    pop.showAsDropDown(rl_address);
                }
                break;
            // A child must have been picked in the grid; the dialog is dismissed before the
            // presenter submits.
            case R.id.rl_next_dialog:
                if (TextUtils.isEmpty(kid_uniqid)) {
                    ToastUtil.showToast(mContext, "请选择宝宝");
                    return;
                }

                mDialoChoose.dismiss();
                presenter.submit();//数据提交
                break;

            case R.id.rl_evetn:
                // Same check as for addresses, over the page's event list.
                if (calendarPage.data_event == null || calendarPage.data_event.event == null || calendarPage.data_event.event.size() <= 0) {
                    ToastUtil.showToast(mContext, "请先刷新");
                    return;
                } else {
                    pop = new SpinerPopWindow(mContext, calendarPage.data_event.event, this, rl_evetn);
                    int height = DensityUtil.getScreenHeight(mContext) - DensityUtil.dip2px(mContext, 44 + 44 * 2);
                    pop.showAsDropDown(rl_evetn);
                }
                break;

            // Start times come from the fixed list built in init, so no loaded data is needed
            // here.
            case R.id.tv_start_time:
                pop = new SpinerPopWindow(mContext, timeList, this, tvStartTime);
                int height = DensityUtil.getScreenHeight(mContext) - DensityUtil.dip2px(mContext, 44 + 44 * 2);
                pop.showAsDropDown(tvStartTime);

                break;

            // Each day cell id maps to its index; clickSelect(int) also stores the index in
            // index_week.
            case R.id.selet_1:
                index_week = 0;
                clickSelect(index_week);
                break;
            case R.id.selet_2:
                index_week = 1;
                clickSelect(index_week);
                break;
            case R.id.selet_3:
                index_week = 2;
                clickSelect(index_week);
                break;
            case R.id.selet_4:
                index_week = 3;
                clickSelect(index_week);
                break;
            case R.id.selet_5:
                index_week = 4;
                clickSelect(index_week);
                break;
            case R.id.selet_6:
                index_week = 5;
                clickSelect(index_week);
                break;
            case R.id.selet_7:
                index_week = 6;
                clickSelect(index_week);
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // If type holds any id other than these three, the picked item is ignored and the list
        // stays open.
        switch (type) {
            case R.id.rl_address:
                tvAddress1.setText(calendarPage.data_adds.adds.get(position));
                pop.dismiss();
                break;
            case R.id.rl_evetn:
                tvEvetn1.setText(calendarPage.data_event.event.get(position));
                pop.dismiss();
                break;
            case R.id.tv_start_time:
                tvStartTime.setText(timeList.get(position));
                // The end time is the start index plus data_time / 5; picking 09:00 (index 0) with
                // data_time 60 gives index 12, which is 10:00 in timeList2. The longer timeList2
                // lets an end time go past 21:00.
                tvEndTime.setText(timeList2.get(position + (data_time / 5)));
                pop.dismiss();
                break;
        }
    }

    public ClapCalendarPage getData() {
        return calendarPage;
    }

    /**
     * These getters read the booking form and the chosen day back for the presenter interface.
     */
    @Override
    public String getKid_uniqid() {
        return kid_uniqid;
    }

    @Override
    public String getEvent() {
        return tvEvetn1.getText().toString();
    }

    @Override
    public String getEvent_name() {
        return tvEvetn2.getText().toString();
    }

    @Override
    public String getAdds() {
        return tvAddress1.getText().toString();
    }

    @Override
    public String getAdds_name() {
        return tvAddress2.getText().toString();
    }

    @Override
    public String getAppointment_time() {
        // Built as year-month-day from the chosen day with no zero padding, so a one-digit month
        // stays one digit.
        return calendarPage.data.get(index_week).year + "-" + calendarPage.data.get(index_week).month + "-" + calendarPage.data.get(index_week).day;
    }

    @Override
    public String getStart_date() {
        // The booking starts and ends on the selected day.
        return getAppointment_time();
    }

    @Override
    public String getEnd_date() {
        return getAppointment_time();
    }

    @Override
    public String getStart_time() {

        return tvStartTime.getText().toString();
    }

    @Override
    public String getEnd_time() {
        return tvEndTime.getText().toString();
    }

    @Override
    public void mFinishResult() {

    }

    /**
     * Both return null until setAppointmentData has been given a non-null value.
     */
    @Override
    public String getAppointmentTime() {
        return appointmentdata != null ? appointmentdata.appointment_time : null;
    }

    @Override
    public String getAppointmentId() {
        return appointmentdata != null ? appointmentdata.appointment_id : null;
    }

    /**
     * Builds the 8:00 to 12:00 list, 49 entries, and prints it to standard output.
     */
    public void getTimes() {
        try {
            ArrayList<String> time = time("8:00", "12:00");
            System.out.println(time);
        } catch (Exception e) {
        }
    }

    /**
     * Takes the first H:MM found in each string, turns both into minutes since midnight and lists
     * every 5-minute step from start to end inclusive, zero-padded as HH:MM. "9:00" to "21:00" is
     * 540 to 1260 minutes, giving 145 entries from "09:00" to "21:00". If either string has no
     * match, or the start is after the end, the list is empty.
     */
    public static ArrayList<String> time(String startTime, String endTime) {
        ArrayList<String> result = new ArrayList<String>();
        // 发现两个时间，直接相减不好算，所以还是采取转换成分钟来计算
        Matcher matcher1 = Pattern.compile("([\\d]+):([\\d]+)").matcher(startTime);
        Matcher matcher2 = Pattern.compile("([\\d]+):([\\d]+)").matcher(endTime);
        if (matcher1.find() && matcher2.find()) {
            int t1 = Integer.parseInt(matcher1.group(1)) * 60 + Integer.parseInt(matcher1.group(2));
            int t2 = Integer.parseInt(matcher2.group(1)) * 60 + Integer.parseInt(matcher2.group(2));
            for (int start = t1; start <= t2; start += 5) {
                result.add(String.format(Locale.getDefault(), "%02d:%02d", start / 60, start % 60));
            }
        }
        return result;
    }

    public void showDialog() {
        // The dialog and its views are built once and reused. The date and time labels and the
        // child grid, over the children of this page's last load, are refreshed on each show.
        if (mDialoChoose == null) {

            mDialoChoose = new Dialog(mContext, R.style.dialog);
            mDialoChoose.setContentView(R.layout.dialog_virtual_kids_choose);
            ivClose = (ImageView) mDialoChoose.findViewById(R.id.iv_close);
            ivClose.setOnClickListener(this);
            tvDate = (TextView) mDialoChoose.findViewById(R.id.tv_date);
            tvTime = (TextView) mDialoChoose.findViewById(R.id.tv_time);
            recyclerView = (RecyclerView) mDialoChoose.findViewById(R.id.recyclerView);

            // Children are laid out in a vertical grid of three columns.
            RecyclerView.LayoutManager mLayoutManager = new StaggeredGridLayoutManager(3, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(mLayoutManager);

            rl_next_dialog = (RelativeLayout) mDialoChoose.findViewById(R.id.rl_next_dialog);
            rl_next_dialog.setOnClickListener(this);
        }
        tvDate.setText(getAppointment_time());
        tvTime.setText(getStart_time() + "--" + getEnd_time());
        // A new adapter is built on every show, so the grid always reflects the current data_kid.
        ClapBeasRecyclerViewAdapter adapter = new ClapBeasRecyclerViewAdapter() {
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
                final RecyclerView.ViewHolder holder = new RecyclerView.ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.clap_item_my_kid_my, parent, false)) {
                };
                holder.itemView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The holder's current adapter position is passed on to this class's
                        // onItemClick(View, int).
                        mOnItemClickListener.onItemClick(v, holder.getAdapterPosition());
                    }
                });
                return holder;
            }

            @Override
            public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView.findViewById(R.id.tv_name)).setText(data_kid.get(position).nick_name);
            }

            @Override
            public int getItemCount() {
                // An empty grid is shown when the page carried no children.
                return data_kid == null ? 0 : data_kid.size();
            }
        };
        adapter.setOnItemClickListener(this);
        recyclerView.setAdapter(adapter);
        mDialoChoose.show();
    }

    @Override
    public void onItemClick(View view, int position) {
        // Keeps the picked child's kid value and marks only that child as checked, clearing the
        // flag on every other child.
        kid_uniqid = data_kid.get(position).kid;
        for (int i = 0; i < data_kid.size(); i++) {
            if (position == i) {
                data_kid.get(i).check = true;
            } else {
                data_kid.get(i).check = false;
            }
        }
    }
}
