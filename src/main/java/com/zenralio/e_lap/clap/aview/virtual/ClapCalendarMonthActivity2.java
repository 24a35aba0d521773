/*
 * Shows a month calendar as a pager that can be swiped without end in both directions, built from
 * five reused CalendarViewMonth pages. It also offers a bottom dialog and floating buttons that
 * open two other calendar screens. The adapter reports a count of Integer.MAX_VALUE and maps every
 * position onto the cached views by position % 5, while the pager starts at page 1000 so there is
 * room to swipe back. Each calendar view calls back through setTitle and saveTime with its page
 * position, and only the page matching index_viewPage may change the title or the date stored
 * under "calender_month_date". onPageSelected keeps that index current and rewrites the title and
 * stored date from the selected view's data.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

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

public class ClapCalendarMonthActivity2 extends ClapBaseActivity implements ClapICalendarMonthActivity, ViewPager.OnPageChangeListener {
    /**
     * Last index passed to clickSelect, or -1 until something is selected; it is handed to each
     * page when instantiateItem loads it.
     */
    private int index_week = -1;// 选中的周index
    /**
     * Position of the page on screen. It starts at 1000, far from 0, so the pager can be swiped
     * backward as well as forward, and it is the filter that setTitle and saveTime check against.
     */
    private int index_viewPage = 1000;//  viewPager 的index
    /**
     * Five views are reused for all positions, which leaves slack beyond the three pages that
     * ViewPager's default offscreen limit keeps attached around the current one.
     */
    private ArrayList<CalendarViewMonth> list = new ArrayList<>();// 缓存5个view页面

    @ViewInject(R.id.pager)
    ViewPager pager;
    MyAdapter adapter;
    ClapCalendarPageMonth calendarPage;

    private ClapVirtualKidEdit data;

    @ViewInject(R.id.iv_add_time)
    ImageView iv_add_time;

    protected Dialog dialog;
    int color;
    private FloatingActionMenu menuRed;
    private FloatingActionButton fab1;
    private FloatingActionButton fab2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_calendar_month);
        // Binds the @ViewInject fields pager and iv_add_time; it must run after setContentView so
        // their ids exist in the inflated layout.
        x.view().inject(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {

        super.onNewIntent(intent);

    }

    @Override
    protected void setTitle() {
        setNaviLeftBackOnClickListener();
    }

    @Override
    public void setTitle(String title, int index) {
        // Calendar views report a title together with the pager position they were loaded for;
        // titles from neighbouring offscreen pages are dropped because their index differs from
        // index_viewPage.
        if (index_viewPage == index) {
            settvTitleText(title);
        }
    }

    @Override
    public void saveTime(String time, int index) {
        // Same filter as setTitle: only the visible page's time reaches shared preferences, under
        // the same key that onPageSelected writes.
        if (index_viewPage == index){
            SP.setParam(mContext, "calender_month_date", time);
            Logger.d("日历测试保存1",time);
        }
    }

    @Override
    protected void assignViews() {
        iv_add_time.setOnClickListener(this);
        menuRed = (FloatingActionMenu) findViewById(R.id.menu_red);
        menuRed.setVisibility(View.VISIBLE);
        // Adds a mini button to the red menu in code; its click listener only recolours that
        // button's own label.
        final FloatingActionButton programFab1 = new FloatingActionButton(this);
        programFab1.setButtonSize(FloatingActionButton.SIZE_MINI);
        programFab1.setLabelText(getString(R.string.lorem_ipsum));
        programFab1.setImageResource(R.drawable.clap_my_bt_edit);
        menuRed.addMenuButton(programFab1);

        programFab1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                programFab1.setLabelColors(ContextCompat.getColor(mContext, R.color.grey), ContextCompat.getColor(mContext, R.color.blue_1), ContextCompat.getColor(mContext, R.color.orange_1));
                programFab1.setLabelTextColor(ContextCompat.getColor(mContext, R.color.black));
            }
        });

        menuRed.setClosedOnTouchOutside(true);
        // The menu's main button is hidden, with animation, right after the menu was made visible.
        menuRed.hideMenuButton(true);

        menuRed.setOnMenuButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When the menu is already open, the toast shows the menu label before toggle
                // closes it; when it is closed, the click just opens it.
                if (menuRed.isOpened()) {
                    Toast.makeText(mContext, menuRed.getMenuButtonLabelText(), Toast.LENGTH_SHORT).show();
                }
                menuRed.toggle(true);
            }
        });

        // fab1 and fab2 share onClick with the dialog rows; fab1 leads to the same screen as
        // tv_photo, and fab2 to the same screen as tv_camera.
        fab1 = (FloatingActionButton) findViewById(R.id.fab1);
        fab2 = (FloatingActionButton) findViewById(R.id.fab2);
        fab1.setOnClickListener(this);
        fab2.setOnClickListener(this);
    }

    @Override
    protected void initView() {
        data = (ClapVirtualKidEdit) getIntent().getSerializableExtra("appointment_time");
        // The five views must exist before the adapter is set, because instantiateItem indexes
        // into list as soon as the pager lays out.
        for (int i = 0; i < 5; i++) {
            CalendarViewMonth calendarView = new CalendarViewMonth(mContext, this);
            list.add(calendarView);
        }

        if (adapter == null) {
            adapter = new MyAdapter(this, this, this);
            pager.setAdapter(adapter);
            try {
                // Through reflection, ViewPager's private mFirstLayout flag is set to true so
                // setCurrentItem(1000) places the pager directly, as on a first layout, instead of
                // scrolling there from page 0. If the field lookup throws, the catch also skips
                // setCurrentItem and the pager stays at position 0.
                Field mFirstLayout = ViewPager.class.getDeclaredField("mFirstLayout");
                mFirstLayout.setAccessible(true);
                mFirstLayout.set(pager, true);
                adapter.notifyDataSetChanged();
                pager.setCurrentItem(index_viewPage);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // The listener is registered after the jump to 1000, so this activity's onPageSelected
        // does not run for that initial jump.
        pager.setOnPageChangeListener(this);
        initDialog();
    }


    @Override
    public void setData(Object object) {
        super.setData(object);
        // Keeps the data handed in through the base class; onPageSelected reads each view's own
        // data instead, through a local variable of the same name.
        calendarPage = (ClapCalendarPageMonth) object;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
      // Updated first so that setTitle and saveTime callbacks carrying this position are accepted
      // from now on.
      index_viewPage = position;
        // Example: position 1002 maps to list.get(1002 % 5), the view at index 2.
        CalendarViewMonth calendarView = list.get(position % list.size());
        ClapCalendarPageMonth calendarPage = calendarView.getData();
        // A view whose data has not loaded yet returns null; the method then logs and returns,
        // leaving the title and stored date unchanged until that view reports them itself through
        // setTitle and saveTime.
        if (calendarPage != null) {
            settvTitleText(calendarPage.data_calendar.get(0).year+"年"+calendarPage.data_calendar.get(0).month+"月"); // 有数据后 重新设置标题为 日历的年月份
        }else {
            Logger.d("ClapCalendarMonthActivity", "没获取到 ");
            return;
        }
        Logger.d("日历测试1",calendarPage.data_calendar.get(0).year+"年"+calendarPage.data_calendar.get(0).month+"月"+calendarPage.data_calendar.get(0).day+"日");
        // The first entry of data_calendar stands for the whole page, so the list must not be
        // empty. Year, month and day are joined with dashes and no zero padding, so a one-digit
        // month stays one digit.
        String time = calendarPage.data_calendar.get(0).year + "-" + calendarPage.data_calendar.get(0).month + "-" + calendarPage.data_calendar.get(0).day;
        SP.setParam(mContext, "calender_month_date", time);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void clickSelect(int index) {
        // Only remembers the index; views that are already attached keep their state, and the
        // value reaches a view the next time instantiateItem loads it.
        index_week = index;
        for (int i = 0; i < list.size(); i++) {
        }

    }

    /**
     * Pager adapter over the five cached views; the same view object serves every position with
     * the same remainder modulo 5.
     */
    private class MyAdapter extends PagerAdapter {
        protected Context mContext;
        protected ClapICalendarMonthActivity uiview;
        protected ClapCalendarMonthActivity2 activity;

        public MyAdapter(ClapCalendarMonthActivity2 calendarActivity, Context context, ClapICalendarMonthActivity view) {
            activity = calendarActivity;
            mContext = context;
            uiview = view;
        }

        @Override
        public int getCount() {
            // An unbounded count lets the pager keep paging in either direction from 1000.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the view itself, so an identity check is enough here.
            return view == object;
        }

        @Override
        public Object instantiateItem(final View view, final int position) {
            Logger.d("ClapCalendarMonthActivity", "position = " + position + "  222 = ");
            final ViewPager viewPage = (ViewPager) view;
            // loading gets the absolute position, not the remainder, plus the current week
            // selection, before the view is attached.
            final CalendarViewMonth calendarView = list.get(position % list.size());

            calendarView.loading(position,index_week);

            viewPage.addView(calendarView);
            return calendarView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view through the same remainder mapping that instantiateItem used.
            container.removeView(list.get(position % list.size()));

        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_time:
                WindowManager.LayoutParams lp;
                // Relies on dialog having been built by initDialog.
                Window mWindow = dialog.getWindow();

                lp = mWindow.getAttributes();
                // Offsets taken from the button's left edge and size are written into the dialog
                // window's attribute object before show.
                lp.x = -iv_add_time.getLeft() - iv_add_time.getWidth();
                lp.y = iv_add_time.getHeight();

                dialog.show();
                break;

            case R.id.fab1:
                intent = new Intent(this, ClapCalendarActivity.class);
                startActivityForResult(intent, 1);
                // Each fab and dialog path dismisses the dialog whether or not it is showing, and
                // every screen opened here uses request code 1.
                dialog.dismiss();
                break;
            case R.id.fab2:
                intent = new Intent(this, ClapCalendarLeaveActivity.class);
                startActivityForResult(intent, 1);
                dialog.dismiss();
                break;
            case R.id.tv_photo:
                intent = new Intent(this, ClapCalendarActivity.class);
                startActivityForResult(intent, 1);
                dialog.dismiss();
                break;
            case R.id.tv_camera:
                intent = new Intent(this, ClapCalendarLeaveActivity.class);
                startActivityForResult(intent, 1);
                dialog.dismiss();
                break;
            case R.id.tv_close:
                dialog.dismiss();
                break;
        }
    }

    protected void initDialog() {
        // The dialog's three rows send clicks back to this activity's onClick, which tells them
        // apart by id.
        dialog = new Dialog(this, R.style.dialog);
        dialog.setContentView(R.layout.dialog_calendar_button);
        Window dialogWindow = dialog.getWindow();
        dialog.setCanceledOnTouchOutside(true);
        // Full width, wrap height, pinned to the bottom edge by the gravity set below.
        dialogWindow.setLayout(WindowManager.LayoutParams.MATCH_PARENT,
                WindowManager.LayoutParams.WRAP_CONTENT);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();

        dialogWindow.setGravity(Gravity.BOTTOM);

        dialogWindow.setWindowAnimations(R.style.dialogWindowAnim); // 添加动画
        TextView tv_photo = (TextView) dialog.findViewById(R.id.tv_photo);
        tv_photo.setOnClickListener(this);
        TextView tv_camera = (TextView) dialog.findViewById(R.id.tv_camera);
        tv_camera.setOnClickListener(this);
        TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);
        tv_close.setOnClickListener(this);
    }
}
