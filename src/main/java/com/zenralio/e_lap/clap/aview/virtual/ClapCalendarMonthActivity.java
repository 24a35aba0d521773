/*
 * Month calendar screen built on a ViewPager whose page count is effectively unbounded. Five
 * CalendarViewMonth views are reused by position modulo five, and the pager starts at page 1000.
 * Each page is loaded with its position and the selected week index. When a page is selected, its
 * title is set and its first date is saved under "calender_month_date" for the leave screen to
 * prefill. A floating menu and a bottom dialog both launch ClapCalendarActivity or
 * ClapCalendarLeaveActivity for result.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapICalendarMonthActivity;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarPageMonth;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualKidEdit;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.calendar.CalendarViewMonth;

import java.lang.reflect.Field;
import java.util.ArrayList;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.Logger;

public class ClapCalendarMonthActivity extends ClapBaseActivity implements ClapICalendarMonthActivity, ViewPager.OnPageChangeListener {
    @ViewInject(R.id.pager)
    ViewPager pager;
    @ViewInject(R.id.iv_add_time)
    ImageView iv_add_time;
    protected Dialog dialog;
    private FloatingActionButton fab1;
    private FloatingActionButton fab2;
    private FloatingActionMenu menuRed;

    /**
     * Stays -1 until clickSelect sets it; each page receives the current value when instantiated.
     */
    private int index_week = -1;
    ClapCalendarPageMonth calendarPage;

    private ClapVirtualKidEdit data;

    /**
     * Index of the selected page, starting at 1000 so there are earlier pages to swipe back to.
     * setTitle and saveTime ignore callbacks whose index differs, so preloaded neighbour pages do
     * not overwrite the title or the saved date.
     */
    private int index_viewPage = 1000;
    /**
     * Five reused page views. At the pager's default offscreen limit of one, at most three pages
     * are attached, so a view is not added twice. Page 1000 maps to view 0.
     */
    private ArrayList<CalendarViewMonth> list = new ArrayList<>();

    int color;
    MyAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_month);
        x.view().inject(ClapCalendarMonthActivity.this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
    }

    /**
     * @desc :标题
     * @param:
     * @return:
     */
    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();
    }

    /**
     * @return:
     * @desc :传值标题值 主要是集体 啊 时间
     * @param:
     */
    @Override
    public void setTitle(String str, int index) {

        if (index_viewPage == index) {
            settvTitleText(str);
        }

    }

    @Override
    public void saveTime(String str, int index) {
        if (index_viewPage == index) {
            SP.setParam(mContext, "calender_month_date",str);
            Logger.d("日历测试保存1", str);
        }
    }

    /**
     * @return:
     * @desc :=点击事件
     * @param:
     */
    @Override
    protected void assignViews() {
        iv_add_time.setOnClickListener(ClapCalendarMonthActivity.this);
        menuRed = (FloatingActionMenu) findViewById(R.id.menu_red);
        menuRed.setClosedOnTouchOutside(true);
        menuRed.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (menuRed.isOpened()) {

                }
                menuRed.toggle(true);
            }
        });

        fab1 = (FloatingActionButton) findViewById(R.id.fab1);
        fab2 = (FloatingActionButton) findViewById(R.id.fab2);
        fab1.setOnClickListener(this);
        fab2.setOnClickListener(this);

    }

    /**
     * @return:
     * @desc :初始化
     * @param:
     */
    @Override
    protected void initView() {

        data = (ClapVirtualKidEdit) getIntent().getSerializableExtra("appointment_time");

        for (int i = 0; i < 5; i++) {
            CalendarViewMonth calendarView = new CalendarViewMonth(mContext, ClapCalendarMonthActivity.this);
            list.add(calendarView);
        }

        if (adapter == null) {
            adapter = new MyAdapter(ClapCalendarMonthActivity.this, ClapCalendarMonthActivity.this, ClapCalendarMonthActivity.this);
            pager.setAdapter(adapter);
            // Uses reflection to set ViewPager's private mFirstLayout flag before jumping to page
            // 1000. If the field cannot be found, the stack trace is printed and setCurrentItem is
            // skipped, so the pager stays on its first page.
            try {
                // 反射设置 ViewPager 的 mFirstLayout 字段
                Field mFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
                mFirstLayout.setAccessible(true);
                mFirstLayout.set(pager, true);
                adapter.notifyDataSetChanged();

                pager.setCurrentItem(index_viewPage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        pager.setOnPageChangeListener(this);
        // Must run before any onClick that touches dialog, because the dialog's three buttons are
        // wired to this activity inside initDialog.
        initDialog();


    }

    /**
     * @return :
     * @desc :填入数据
     * @param:
     */
    @Override
    public void setData(Object object) {
        super.setData(object);

        // Only caches the page data; the title is taken from the selected view's own data in
        // onPageSelected.
        calendarPage = (ClapCalendarPageMonth) object;

    }

    /**
     * 滑动拿值
     */
    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // Uses the first entry of the page's data_calendar. For year Y, month M, day D it shows
        // the title "Y年M月" and saves "Y-M-D" without zero padding. If the view has no data yet,
        // nothing is saved and the previous date stays.
        index_viewPage = position;
        CalendarViewMonth calendarView = list.get(position % list.size());
        ClapCalendarPageMonth calendarPage = calendarView.getData();
        if (calendarPage != null) {
            settvTitleText(calendarPage.data_calendar.get(0).year + "年" + calendarPage.data_calendar.get(0).month + "月");
            Logger.d("日历测试1", calendarPage.data_calendar.get(0).year + "年" + calendarPage.data_calendar.get(0).month + "月"+calendarPage.data_calendar.get(0).day+"日");
            String time=calendarPage.data_calendar.get(0).year + "-" + calendarPage.data_calendar.get(0).month + "-"+calendarPage.data_calendar.get(0).day;
            SP.setParam(mContext,"calender_month_date",time);
        } else {
            Logger.d("ClapCalendarMonthActivity", "没获取到请返回 ");

        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private class MyAdapter extends PagerAdapter {

        protected ClapICalendarMonthActivity uiview;
        protected ClapCalendarMonthActivity activity;
        protected Context mContext;

        public MyAdapter(ClapCalendarMonthActivity activity, Context mContext, ClapICalendarMonthActivity uiview) {
            this.activity = activity;
            this.mContext = mContext;
            this.uiview = uiview;
        }

        @Override
        public int getCount() {
            // A maximum count gives effectively endless swiping in both directions from page 1000.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {

            return view == object;
        }

        @Override
        public Object instantiateItem(View container, int position) {
            Logger.d("ClapCalendarMonthActivity", "position = " + position + "  222 = ");
            ViewPager viewPage = (ViewPager) container;
            // The recycled view is reloaded for this position before being attached. The view
            // itself is the key object, which isViewFromObject compares by identity.
            CalendarViewMonth calendarView = list.get(position % list.size());
            calendarView.loading(position, index_week);
            viewPage.addView(calendarView);
            return calendarView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the same recycled view chosen by position modulo five; it is reloaded the
            // next time its slot is instantiated.
            container.removeView(list.get(position % list.size()));
        }
    }


    /**
     * @desc :加入点击事件
     * @param:[index]
     * @return:void
     */
    @Override
    public void clickSelect(int index) {
        // Only pages instantiated after this call receive the new week index through loading.
        index_week = index;
        for (int i = 0; i < list.size(); i++) {

        }
    }


    /**
     * @desc :点击事件
     * @param:[v]
     * @return:void
     */

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_add_time:

                // Opens the bottom dialog that offers the two creation screens.
                Window mWindow = dialog.getWindow();
                WindowManager.LayoutParams lp = mWindow.getAttributes();
                lp.x = -iv_add_time.getLeft() - iv_add_time.getWidth();
                lp.y = iv_add_time.getHeight();
                dialog.show();
                break;
            case R.id.fab1:

                // The appointment screen opens with no extra; only the dialog's tv_photo path
                // forwards the appointment_time data.
                intent = new Intent(ClapCalendarMonthActivity.this, ClapCalendarActivity.class);
                startActivityForResult(intent, 1);
                menuRed.close(true);

                dialog.dismiss();
                break;
            case R.id.fab2:
                // Opens the leave screen, which reads the date saved by onPageSelected.
                intent = new Intent(ClapCalendarMonthActivity.this, ClapCalendarLeaveActivity.class);
                startActivityForResult(intent, 1);
                menuRed.close(true);
                dialog.dismiss();

                break;
            case R.id.tv_photo:

                intent = new Intent(ClapCalendarMonthActivity.this, ClapCalendarActivity.class);

                // Forwards the ClapVirtualKidEdit received from this screen's own intent, which
                // may be null.
                intent.putExtra("appointment_time",data);
                startActivityForResult(intent, 1);
                dialog.dismiss();

                break;
            case R.id.tv_camera:

                intent = new Intent(ClapCalendarMonthActivity.this, ClapCalendarLeaveActivity.class);
                startActivityForResult(intent, 1);
                dialog.dismiss();

                break;
            case R.id.tv_close:
                dialog.dismiss();
                break;
            default:
                break;
        }
    }

    /**
     * Diaog 弹窗
     */
    protected void initDialog() {
        // The dialog is full width, bottom aligned and dismissed by an outside touch. Its photo,
        // camera and close buttons route to onClick above.
        dialog = new Dialog(ClapCalendarMonthActivity.this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_calendar_button);
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        dialogWindow.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim);
        TextView tv_photo = (TextView) dialog.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(this);
        TextView tv_camera = (TextView) dialog.findViewById(R.id.tv_camera);
        tv_camera.setOnClickListener(this);
        TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);


    }


}
