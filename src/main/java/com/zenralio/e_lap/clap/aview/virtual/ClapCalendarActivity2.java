/*
 * Drives an Android appointment form: a ViewPager pages without end through weekly calendar views,
 * while dropdowns and a date-picking activity fill the address, event, date and time fields.
 * initView builds five reused week views, attaches the adapter and creates the presenter. The
 * currently shown week's ClapCalendarPage is held in calendarPage, and every field click is
 * ignored while it is null. btnClick records the clicked view id in type, so the later onItemClick
 * from a SpinerPopWindow knows which field the picked row fills. The getters return the current
 * field text, values from appointmentdata, or null.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapICalendarActivity;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarPage;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualAppointment;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidData;
import com.zenralio.e_lap.clap.presenter.ClapCalendarPresenter2;
import com.zenralio.e_lap.clap.util.DensityUtil;
import com.zenralio.e_lap.clap.widget.SpinerPopWindow;
import com.zenralio.e_lap.clap.widget.calendar.CalendarViewWeek;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;
import tormevex.utils.ToastUtil;

public class ClapCalendarActivity2 extends ClapBaseActivity implements ClapICalendarActivity, ViewPager.OnPageChangeListener, AdapterView.OnItemClickListener {
    /**
     * Created at the end of initView; the next button's click calls submit on it.
     */
    private ClapCalendarPresenter2 presenter;

    @ViewInject(R.id.pager)
    ViewPager pager;
    /**
     * Created only once, in initView, when still null.
     */
    MyAdapter adapter;

    @ViewInject(R.id.rl_address)
    RelativeLayout rl_address;

    @ViewInject(R.id.tv_address_1)
    TextView tv_address_1;

    @ViewInject(R.id.tv_address_2)
    EditText tv_address_2;

    @ViewInject(R.id.rl_evetn)
    RelativeLayout rl_evetn;

    @ViewInject(R.id.tv_evetn_1)
    TextView tv_evetn_1;

    @ViewInject(R.id.tv_evetn_2)
    EditText tv_evetn_2;

    @ViewInject(R.id.tv_start_date)
    TextView tv_start_date;

    @ViewInject(R.id.tv_end_date)
    TextView tv_end_date;

    @ViewInject(R.id.tv_start_time)
    TextView tv_start_time;


    @ViewInject(R.id.tv_end_time)
    TextView tv_end_time;

    @ViewInject(R.id.et_content)
    EditText et_content;

    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;

    @ViewInject(R.id.tv_next)
    TextView tv_next;

    @ViewInject(R.id.ll_bottom)
    LinearLayout ll_bottom;

    /**
     * Kid data read from the "appointment_time" intent extra in initView; null when the extra is
     * absent.
     */
    private ClapVirtualKidData data;
    /**
     * Last value handed to setAppointmentData(ClapVirtualKidData), possibly null;
     * getAppointmentTime, getAppointmentId and getAppointment_time read from it.
     */
    private ClapVirtualKidData appointmentdata;
    /**
     * The dropdown most recently opened by btnClick; onItemClick dismisses it after a row is
     * picked.
     */
    private SpinerPopWindow pop;
    int color;
    /**
     * Id of the view last clicked in btnClick; onItemClick switches on it to decide which field
     * the selected row fills.
     */
    private int type;
    /**
     * Five-minute slots from 07:00 to 23:00 inclusive, which is 193 entries; timeList2 has
     * identical content and supplies the end-time selection.
     */
    private ArrayList<String> timeList;
    private ArrayList<String> timeList2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.virtual_activity_calendar_week2);
        x.view().inject(this);
    }
    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();
        Calendar c = Calendar.getInstance();
        final int year = c.get(Calendar.YEAR);
        // Calendar.MONTH is zero-based
        final int month = c.get(Calendar.MONTH) + 1;
        final int day = c.get(Calendar.DAY_OF_MONTH);
        final int hour = c.get(Calendar.HOUR_OF_DAY);
        final int minute = c.get(Calendar.MINUTE);
        String months;
        // Pads single-digit months to two characters, so month 3 gives "03" and the title ends in
        // "03月".
        if (month > 9) {
            months = String.valueOf(month);
        } else {
            months = '0' + String.valueOf(month);
        }
        settvTitleText(year + "年" + months + "月");
    }

    @Override
    public void setTitle(String str, int index) {
        // Only the page currently selected may set the title, so a neighbouring week that loads
        // off screen cannot overwrite it.
        if (index_viewPage==index)
            settvTitleText(str);
    }

    @Override
    public String getContent() {
        return et_content.getText().toString();
    }

    @Override
    public void setAppointmentData(ClapVirtualAppointment data) {

    }
    @Override
    protected void assignViews() {

    }

    @Override
    protected void initView() {

        data = (ClapVirtualKidData) getIntent().getSerializableExtra("appointment_time");
        if (data != null)
            setAppointmentData(data);

        // The five views are recycled across all pager positions through position % 5; with
        // ViewPager's default of one page kept on each side, at most three are attached at once,
        // so the three positions always map to distinct views.
        for (int i = 0; i < 5; i++) {
            CalendarViewWeek view = new CalendarViewWeek(mContext, this);
            list.add(view);
        }

        if (adapter == null) {
            adapter = new MyAdapter(this, this);
            pager.setAdapter(adapter);
            // Starting at index_viewPage (1000) rather than 0 leaves room to page backwards; if
            // the reflective access fails, the error is only printed.
            try {
                // Force a first layout so the initial item is set without scrolling
                Field mFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
                mFirstLayout.setAccessible(true);
                mFirstLayout.set(pager, true);
                adapter.notifyDataSetChanged();
                pager.setCurrentItem(index_viewPage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Registered after setCurrentItem, so the initial page does not trigger onPageSelected;
        // calendarPage stays null until setData or a page change assigns it.
        pager.setOnPageChangeListener(this);
        presenter = new ClapCalendarPresenter2(mContext, this);

        timeList = time("7:00","23:00");
        timeList2 = time("7:00","23:00");
    }


    @Override
    public void setData(Object data) {
        super.setData(data);
        // Any argument that is not a ClapCalendarPage throws ClassCastException here.
        this.calendarPage = (ClapCalendarPage) data;
    }


    /**
     * Stays -1 until clickSelect runs; it is passed to each week view's loading call.
     */
    private int index_week = -1;
    /**
     * Initial selected position, far from 0 within the adapter's Integer.MAX_VALUE count.
     */
    private int index_viewPage = 1000;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        index_viewPage=position;
        // Maps the virtual position onto one of the five views, for example 1003 % 5 = 3.
        CalendarViewWeek view = list.get(position % list.size());
        calendarPage = view.getData();
        if (calendarPage != null) {
            // The title uses the year and month of the first entry in the week's data.
            settvTitleText(calendarPage.data.get(0).year + "年" + calendarPage.data.get(0).month + "月");
        } else {
            Logger.d("ClapCalendarActivity", "没获取到 ");
        }
        Logger.d("ClapCalendarActivity", "position = " + position + "  index_week = " + index_week);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void clickSelect(int index) {
        // Only stores the index; week views read it when instantiateItem next loads them.
        index_week = index;

        for (int i = 0; i < list.size(); i++) {
        }
    }

    ClapCalendarPage calendarPage;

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
        return tv_evetn_1.getText().toString();
    }

    @Override
    public String getEvent_name() {
        return tv_evetn_2.getText().toString();
    }

    @Override
    public String getAdds() {
        return tv_address_1.getText().toString();
    }

    @Override
    public String getAdds_name() {
        return tv_address_2.getText().toString();
    }

    @Override
    public String getAppointment_time() {
        // Returns the part of start_appointment_time before the first whitespace, so "D T" gives
        // "D". If appointmentdata is null, the method returns null. If end_appointment_time alone
        // is null, its split throws and the unsplit start string is returned.
        String start_time = null;
        String end_time = null;
        try{
            start_time = appointmentdata.start_appointment_time;
            end_time = appointmentdata.end_appointment_time;
            String[] stime = start_time.split("\\s+");
            String[] endtime = end_time.split("\\s+");
            start_time = stime[0];
        }catch (Exception e){

        }

        return start_time;
    }

    @Override
    public String getStart_date() {
        return tv_start_date.getText().toString();
    }

    @Override
    public String getEnd_date() {
        return tv_end_date.getText().toString();
    }

    @Override
    public String getStart_time() {
        return tv_start_time.getText().toString();
    }

    @Override
    public String getEnd_time() {
        return tv_end_time.getText().toString();
    }

    @Override
    public String getAppointmentTime() {
        // Null-safe: returns null before any appointment data has been set.
        return appointmentdata!=null?appointmentdata.appointment_time:null;
    }

    @Override
    public String getAppointmentId() {
        return appointmentdata!=null?appointmentdata.appointment_id:null;
    }

    @Override
    public String getAppointmentType() {
        return null;
    }

    @Override
    public String getReason() {
        return null;
    }

    /**
     * These request codes tell onActivityResult which date field the CalendarViewActivity result
     * fills.
     */
    private final int REQUEST_CODE_START = 100;
    private final int REQUEST_CODE_END = 101;

    @Event(value = {R.id.rl_address, R.id.rl_evetn,
            R.id.tv_start_date,R.id.tv_start_time,
            R.id.tv_end_date,R.id.tv_end_time,
            R.id.rl_next})
    private void btnClick(View view) {
        // Every click is ignored until a calendar page is available.
        if (this.calendarPage == null)
            return;
        // Saved before the switch, so date clicks overwrite it too; onItemClick has no case for
        // those ids and ignores them.
        type = view.getId();
        Intent intent;
        switch (view.getId()) {
            case R.id.rl_next:
                presenter.submit();
                break;
            case R.id.rl_address:
                // The address list must be non-empty to show the dropdown; otherwise a toast asks
                // the user to refresh.
                if (calendarPage.data_adds == null || calendarPage.data_adds.adds == null || calendarPage.data_adds.adds.size() <= 0) {
                    ToastUtil.showToast(mContext, "请先刷新");
                    return;
                }
                pop = new SpinerPopWindow(this.mContext, calendarPage.data_adds.adds, this, rl_address);
                int showHeight = DensityUtil.getScreenHeight(mContext) - (DensityUtil.dip2px(mContext, 44 * 3));
                pop.showAsDropDown(rl_address);
                break;
            case R.id.rl_evetn:
                if (calendarPage.data_event == null || calendarPage.data_event.event == null || calendarPage.data_event.event.size() <= 0) {
                    ToastUtil.showToast(mContext, "请先刷新");
                    return;
                }
                pop = new SpinerPopWindow(this.mContext, calendarPage.data_event.event, this, rl_evetn);
                int showHeight2 = DensityUtil.getScreenHeight(mContext) - (DensityUtil.dip2px(mContext, 44 * 3));
                pop.showAsDropDown(rl_evetn);
                break;
            case R.id.tv_start_date:
                intent = new Intent(mContext, CalendarViewActivity.class);
                startActivityForResult(intent, REQUEST_CODE_START);
                break;
            case R.id.tv_start_time:
                // Both the start and end time dropdowns display timeList; the two lists hold the
                // same slots, so the row positions match.
                pop = new SpinerPopWindow(this.mContext, timeList, this, tv_start_time);
                pop.showAsDropDown(tv_start_time);
                break;
            case R.id.tv_end_date:
                intent = new Intent(mContext, CalendarViewActivity.class);
                startActivityForResult(intent, REQUEST_CODE_END);
                break;
            case R.id.tv_end_time:
                pop = new SpinerPopWindow(this.mContext, timeList, this, tv_end_time);
                pop.showAsDropDown(tv_end_time);
                break;
            case R.id.ll_bottom:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Cancelled pickers leave the fields unchanged; on success, the "data" string extra
        // becomes the date text.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case REQUEST_CODE_START:
                    data.getStringExtra("data");
                    tv_start_date.setText(data.getStringExtra("data"));
                    break;
                case REQUEST_CODE_END:
                    tv_end_date.setText(data.getStringExtra("data"));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // position indexes the same list the popup was built from in btnClick, so both must stay
        // in sync.
        switch (type) {
            case R.id.rl_address:
                tv_address_1.setText(calendarPage.data_adds.adds.get(position));
                pop.dismiss();
                break;
            case R.id.rl_evetn:
                tv_evetn_1.setText(calendarPage.data_event.event.get(position));
                pop.dismiss();
                break;
            case R.id.tv_start_time:
                tv_start_time.setText(timeList.get(position));
                pop.dismiss();
                break;
            case R.id.tv_end_time:
                tv_end_time.setText(timeList2.get(position));
                pop.dismiss();
                break;
        }
    }

    private ArrayList<CalendarViewWeek> list = new ArrayList<CalendarViewWeek>();

    /**
     * Presents the five recycled week views as an effectively endless sequence of pages.
     */
    private class MyAdapter extends PagerAdapter {
        protected Context mContext;
        protected ClapICalendarActivity uiview;

        public MyAdapter(Context mContext, ClapICalendarActivity uiview) {
            super();
            this.mContext = mContext;
            this.uiview = uiview;
        }

        @Override
        public int getCount() {
            // An effectively infinite count lets the user keep paging in either direction.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View arg0, Object arg1) {
            return arg0 == arg1;
        }

        /**
         * PagerAdapter's ViewGroup overload delegates to this View overload by default; it loads
         * the recycled view for the position using the current index_week, then attaches it.
         */
        @Override
        public Object instantiateItem(View container, int position) {
            Logger.d("ClapCalendarActivity", "position = " + position + "  222 = ");
            ViewPager mContainer = (ViewPager) container;
            CalendarViewWeek view = list.get(position % list.size());
            if (data != null) {

            }
            view.loading(position, index_week);

            mContainer.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view chosen by the same modulo mapping that instantiateItem used.
            container.removeView(list.get(position % list.size()));
        }

    }

    /** Times in five-minute steps from time1 to time2 inclusive; both given as H:mm. */
    public static ArrayList<String>  time(String sdate1, String sdate2) {
        ArrayList<String> timeList=new ArrayList<>();

        Matcher m = Pattern.compile("([\\d]+):([\\d]+)").matcher(sdate1);
        Matcher m2 = Pattern.compile("([\\d]+):([\\d]+)").matcher(sdate2);
        // If either argument lacks an H:mm match, an empty list is returned.
        if (!m.find() || !m2.find()) return timeList;

        // Converts to minutes since midnight, so "7:00" becomes 420 and "23:00" becomes 1380.
        int time1 = Integer.parseInt(m.group(1)) * 60 + Integer.parseInt(m.group(2));
        int time2 = Integer.parseInt(m2.group(1)) * 60 + Integer.parseInt(m2.group(2));
        // The loop includes the end time; 425 formats as "07:05". If the start is after the end,
        // the list is empty. An end time that is not on a five-minute step is left out.
        for (int i = time1; i <= time2; i=i+5){
            timeList.add(String.format(Locale.getDefault(),"%02d:%02d",i / 60,i % 60));
        }

        return timeList;
    }

    /**
     * initView calls this overload, not the empty interface method taking ClapVirtualAppointment,
     * because data has the type ClapVirtualKidData.
     */
    public void setAppointmentData(ClapVirtualKidData data) {
        this.appointmentdata = data;
        if (data == null)
            return;

        tv_evetn_1.setText(data.event);
        tv_evetn_2.setText(data.event_name);
        tv_address_1.setText(data.adds);
        tv_address_2.setText(data.adds_name);

        et_content.setText(data.remarks);

        // Each timestamp is split at whitespace into its date and time parts; a null value or a
        // missing part throws, and the exception is swallowed, so the fields stay partly filled.
        try {
            String start_time = data.start_appointment_time;
            String end_time = data.end_appointment_time;
            String[] stime = start_time.split("\\s+");
            String[] endtime = end_time.split("\\s+");
            tv_start_date.setText(stime[0]);
            tv_start_date.setText(stime[0]);
            tv_start_time.setText(stime[1]);
            tv_end_date.setText(endtime[0]);
            tv_end_time.setText(endtime[1]);
        }catch (Exception e){

        }
    }
}
