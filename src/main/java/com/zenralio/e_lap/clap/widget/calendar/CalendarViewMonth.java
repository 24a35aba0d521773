/*
 * A month-calendar widget that shows a grid of days above a list of the selected day's entries.
 * setData fills the grid with blank cells for the weekday offset, marks today and selects a day.
 * Selecting a day, either at load or by tapping the grid, shows that day's info list or an
 * empty-state label. Tapping a list entry opens a screen chosen by the entry's type_index. Paging
 * goes through a presenter built in init, and the chosen date and month title are passed to the
 * hosting ClapICalendarMonthActivity.
 */
package com.zenralio.e_lap.clap.widget.calendar;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ClapVirtualActivityListAdapter;
import com.zenralio.e_lap.clap.adapter.virtualteacher.VirtualDateAdapter;
import com.zenralio.e_lap.clap.aview.interf.ClapICalendarMonthActivity;
import com.zenralio.e_lap.clap.aview.live.activity.ClapLiveActivityDataMyActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapCalendarActivity;
import com.zenralio.e_lap.clap.aview.virtual.ClapCalendarLeaveActivity;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarDayInfo;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarDayMonth;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarPageMonth;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidData;
import com.zenralio.e_lap.clap.presenter.ClapCalendarPresenterMonth;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;

import java.util.ArrayList;
import java.util.Calendar;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class CalendarViewMonth extends CalendarViewBase implements
		View.OnClickListener,AdapterView.OnItemClickListener
{

	private String current_date;
	private int index_week = 0;
	ClapICalendarMonthActivity uiview;
	ClapCalendarPageMonth calendarPage;
	private int page = 0;
	Context mContext;
	private int type;
	private ClapCalendarPresenterMonth presenter;
	/**
	 * Backs the grid: the leading blank cells come first, then the page's days, so a list index
	 * equals a grid position.
	 */
	public ArrayList<ClapCalendarDayMonth> data_calendar_list = new ArrayList<ClapCalendarDayMonth>();

	private VirtualDateAdapter dateAdapter;
	private GridView record_gridView;
	
	private ImageView record_left;
	private ImageView record_right;
	private TextView tv_no_data;
	private TextView tv_no_data_data;
	ClapVirtualActivityListAdapter adapter_day;
	private ListView listview;
    private int data_time = 0;
	/**
	 * Today's date as year-month-day with zero-padded month and day, compared with each cell's
	 * date in setData to find today.
	 */
	String date_my;

	public CalendarViewMonth(Context context, ClapICalendarMonthActivity uiview)
	{
		super(context);
		mContext = context;
		this.uiview = uiview;
		findTitleView();
		init();
	}

	protected void findTitleView()
	{
		// Inflating with this as root attaches the layout here, so the findViewById calls below
		// search this widget's own children.
		LayoutInflater.from(mContext).inflate(R.layout.virtual_calendar_month, this);

		tv_no_data = (TextView) findViewById(R.id.tv_no_data);
		tv_no_data_data = (TextView) findViewById(R.id.tv_no_data_data);


		record_gridView = (GridView) findViewById(R.id.record_gridView);
		record_gridView.setOnItemClickListener(this);
		listview = (ListView)findViewById(R.id.listview);
		listview.setOnItemClickListener(new AdapterView.OnItemClickListener()
		{
			Intent intent;
			@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
			{


				// Reads the tapped entry from adapter_day, the list adapter that clickSelect
				// creates or updates.
				ClapCalendarDayInfo calendarDayInfo = adapter_day.getItem(position);
				// type_index "1" or "2" opens ClapCalendarActivity and "3" opens the live-activity
				// page. Both show a cancelled toast instead when is_delete is "1". "5" opens the
				// leave screen whatever is_delete is, and any other value does nothing.
				switch (calendarDayInfo.type_index)
				{
					case "1":
					case "2":
						if(!"1".equals(calendarDayInfo.is_delete))
						{
							intent = new Intent(mContext, ClapCalendarActivity.class);
							intent.putExtra("appointment_id", calendarDayInfo.appointment_id);
							intent.putExtra("appointment_type", calendarDayInfo.appointment_type);
							mContext.startActivity(intent);
						}
						else
						{
							ToastUtil.showToast(mContext,"已取消");
						}
					break;
					case "3":
						if(!"1".equals(calendarDayInfo.is_delete))
						{
							// This case builds its own Intent with FLAG_ACTIVITY_NEW_TASK, and
							// passes is_delete through as is_cancel.
							Intent intent = new Intent(mContext, ClapLiveActivityDataMyActivity.class);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.putExtra("activity_id", calendarDayInfo.activity_id);
							intent.putExtra("order_id", calendarDayInfo.order_id);
							intent.putExtra("is_cancel", calendarDayInfo.is_delete);
							intent.putExtra("is_my", true);
							mContext.startActivity(intent);
						}
						else
						{
							ToastUtil.showToast(mContext,"已取消");
						}
						break;
					case "5":
						// Copies the entry's appointment fields into a ClapVirtualKidData, which
						// is sent as a single "appointment" extra.
						ClapVirtualKidData info = new ClapVirtualKidData();
						info.appointment_id = calendarDayInfo.appointment_id;
						info.appointment_type = calendarDayInfo.appointment_type;
						info.start_time = calendarDayInfo.start_time;
						info.end_time = calendarDayInfo.end_time;
						info.event = calendarDayInfo.event;
						info.event_name = calendarDayInfo.event_name;
						info.appointment_time = calendarDayInfo.appointment_time;
						intent = new Intent(mContext, ClapCalendarLeaveActivity.class);
						intent.putExtra("appointment",info);
						mContext.startActivity(intent);
						break;
				}
			}
		});
		record_gridView.setVerticalSpacing(10);
		record_gridView.setEnabled(true);
		record_left = (ImageView) findViewById(R.id.record_left);
		record_right = (ImageView) findViewById(R.id.record_right);

	}


	private void init()
	{
		presenter = new ClapCalendarPresenterMonth(mContext, this);

		// set日期的初始值为当天
		Calendar c = Calendar.getInstance();
		int year_my = c.get(Calendar.YEAR); // 获取当前年份
		// Calendar.MONTH counts from zero, so one is added to get the calendar month.
		int month_my = c.get(Calendar.MONTH) + 1;// 获取当前月份
		int day_my = c.get(Calendar.DAY_OF_MONTH);// 获取当前月份的日期
		int hour = c.get(Calendar.HOUR_OF_DAY);
		int minute = c.get(Calendar.MINUTE);

		String my_month;
		// Pads to two digits, so month 3 becomes "03" and date_my can equal the cells' date
		// strings.
		if (month_my < 10)
			my_month = "0" + month_my;
		else
			my_month = month_my + "";

		String my_day;
		if (day_my < 10)
			my_day = "0" + day_my;
		else
			my_day = day_my + "";

		date_my = year_my+"-"+my_month+"-"+my_day;

	}

    /**
     * 加载更多
     */
	public void loading(int page, int index_week)
	{
		// Only page is kept, and it is later passed along with the title and the saved times. The
		// index_week argument is not used.
		this.page = page;
        presenter.loadMore(page);
	}

    /**
     * 设置数据
     */
	@Override
	public void setData(Object object)
	{
		// Clearing first keeps an earlier page's cells from piling up when a new page is loaded.
		data_calendar_list.clear();
		calendarPage= (ClapCalendarPageMonth) object;
        ArrayList<ClapCalendarDayMonth> data_calendar = calendarPage.data_calendar;
		int week = calendarPage.week;
	    // week blank cells shift the days to the right weekday: with week 3, positions 0 to 2 are
	    // blank and the first day sits at position 3.
	    for (int i = 0; i < week; i++) {
			ClapCalendarDayMonth dayMonth = new ClapCalendarDayMonth();
			dayMonth.day="";
			data_calendar_list.add(dayMonth);
		}
		data_calendar_list.addAll(data_calendar);
        // By default the first real day, at index week, is selected and reported. This needs
        // data_calendar to hold at least one day, or get(week) fails.
        saveTime(week);
        clickSelect(week);
		for (int i = 0; i < data_calendar_list.size(); i++) {
            Logger.d("today","date_my"+date_my);
            Logger.d("today","data"+data_calendar_list.get(i).date);
			// When today is on this page, the default selection at index week is unchecked. Today
			// is then selected and reported instead, so the later saveTime call overrides the
			// first one.
			if(date_my.equals(data_calendar_list.get(i).date)){
				data_calendar_list.get(i).today = true;
                data_calendar_list.get(week).check=false;
                clickSelect(i);
                saveTime(i);
			}
		}

		dateAdapter = new VirtualDateAdapter(mContext, data_calendar_list);
		record_gridView.setAdapter(dateAdapter);
			// The title uses the year and month of the page's first real day, not of a padding
			// cell.
			uiview.setTitle(calendarPage.data_calendar.get(0).year + "年" + calendarPage.data_calendar.get(0).month + "月", page);

	}

    /**
     * Builds the time string from the cell's year, month and day and reports it to the host with
     * the current page. It should get a real day's position, since padding cells only have day
     * set.
     */
    public void saveTime(int position) {
        String time = 	data_calendar_list.get(position).year + "-" +data_calendar_list.get(position).month + "-" + data_calendar_list.get(position).day;

        Logger.d("日历测试5", time);

        uiview.saveTime(time, page);
    }


    @Override public void onClick(View v)
	{
		// Stores the clicked view's id. Only rl_back is handled, and it closes the host.
		type = v.getId();
		switch (v.getId())
		{

			case R.id.rl_back:
				uiview.finish();
				break;

			default:
				break;
		}

	}



	@Override public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// Unchecks every cell so that only the tapped one stays selected after
		// notifyDataSetChanged.
		for (int i = 0; i < data_calendar_list.size(); i++) {
			data_calendar_list.get(i).check = false;
		}
		clickSelect(position);

		dateAdapter.notifyDataSetChanged();
		String time = 	data_calendar_list.get(position).year + "-" +data_calendar_list.get(position).month + "-" + data_calendar_list.get(position).day;
        Logger.d("日历测试保存1","position="+position+"  time  "+time);
		// Unlike saveTime, a tap stores the chosen date in SP under "calender_month_date" and does
		// not report it to uiview.
		SP.setParam(mContext, "calender_month_date", time);

	}

	@Override public void clickSelect(int position)
	{
        if(data_calendar_list.get(position)!=null){
				data_calendar_list.get(position).check = true;
				// A non-empty info list hides both empty labels and shows the list. The adapter is
				// created on the first selection and reused after that through setList.
				if (data_calendar_list.get(position).info.size()>0) {
					tv_no_data.setVisibility(View.GONE);
					tv_no_data_data.setVisibility(View.GONE);
					listview.setVisibility(View.VISIBLE);
                    if(adapter_day==null)
                    {
                        adapter_day = new ClapVirtualActivityListAdapter(mContext, data_calendar_list.get(position), null);
                        listview.setAdapter(adapter_day);
                    }
                    else
                    {
                        adapter_day.setList(data_calendar_list.get(position));
                        adapter_day.notifyDataSetChanged();
                    }
				} else {
					tv_no_data.setVisibility(View.VISIBLE);
					tv_no_data_data.setVisibility(View.VISIBLE);
					// For an empty day, the label shows the cell's month and day, for example
					// "3月5日".
					tv_no_data_data.setText(data_calendar_list.get(position).month+"月"+data_calendar_list.get(position).day+"日");
					listview.setVisibility(View.GONE);
				}
        }
    }

	public  ClapCalendarPageMonth getData(){
		return calendarPage;
	}

    @Override public void mFinishResult()
    {

    }

    private String kid_uniqid;
    @Override public String getKid_uniqid()
    {
        return kid_uniqid;
    }
    private SpinerPopWindow pop;

    @Override
    public String getAppointment_time() {
        return null;
    }

    private ClapVirtualKidData appointmentdata;

    /**
     * Returns null until appointmentdata is set; the same holds for getAppointmentId.
     */
    @Override public String getAppointmentTime()
    {
        return appointmentdata !=null?appointmentdata.appointment_time:null;
    }

    @Override public String getAppointmentId()
    {
        return appointmentdata !=null?appointmentdata.appointment_id:null;
    }



}
