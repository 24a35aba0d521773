/*
 * Shows a virtual teacher room for one appointment: the teacher's profile, a toy grid, a message
 * list and the selected kid. The appointment comes from the "appointment" extra, and its id and
 * type reach ClapCritualTeacherRoomPresenter through getID and getType. setData fills the teacher
 * header and toys and picks the default kid, and setAdapter refreshes the messages. The
 * presenter's image timer runs between onResume and onPause and is stopped again in onDestroy.
 * data and kid_select stay null until setData; the call, picker and report clicks do nothing while
 * they are null.
 */
package com.zenralio.e_lap.clap.aview.virtual;

import android.app.Service;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ClapVritualRoomMessageListAdapter;
import com.zenralio.e_lap.clap.adapter.virtualteacher.ClapVritualToyAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIVirtualTeacherRoom;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.virtual.ClapCalendarDayInfo;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualTeacherRoom;
import com.zenralio.e_lap.clap.bean.virtual.ClapVirtualToy;
import com.zenralio.e_lap.clap.network.ClapUrlSetting;
import com.zenralio.e_lap.clap.presenter.ClapCritualTeacherRoomPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;
import com.zenralio.e_lap.clap.widget.SpinerPopWindowKid;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

import tormevex.widget.MyListView;
import tormevex.widget.NoScrollGridView;

@ContentView(R.layout.clap_activity_teacher_room)
public class ClapVritualTeacherRoomActivity extends ClapBaseActivity implements ClapIVirtualTeacherRoom, AdapterView.OnItemClickListener {


    /**
     * Set in initView and cleared in onDestroy; lifecycle hooks and clicks check it or need it.
     */
    private ClapCritualTeacherRoomPresenter presenter;
    @ViewInject(R.id.my_listview)
    MyListView my_listview;

    private ClapVritualRoomMessageListAdapter messageAdapter;
    private ClapVritualToyAdapter toyAdapter;

    @ViewInject(R.id.recyclerView)
    NoScrollGridView recyclerView;
    @ViewInject(R.id.buttonSendMessage)
    ImageView buttonSendMessage;

    @ViewInject(R.id.iv_header)
    ImageView iv_header;
    @ViewInject(R.id.tv_name)
    TextView tv_name;
    @ViewInject(R.id.ll_user_info)
    RelativeLayout ll_user_info;
    @ViewInject(R.id.editTextMessage)
    EditText editTextMessage;
    @ViewInject(R.id.coordinator_layout)
    LinearLayout coordinator_layout;
    @ViewInject(R.id.rl_more)
    RelativeLayout rl_more;
    @ViewInject(R.id.iv_header_kid)
    ImageView iv_header_kid;
    @ViewInject(R.id.iv_more)
    ImageView iv_more;
    @ViewInject(R.id.tv_name_kid)
    TextView tv_name_kid;
    @ViewInject(R.id.tv_age_kid)
    TextView tv_age_kid;
    @ViewInject(R.id.scrollView)
    ScrollView scrollView;
    @ViewInject(R.id.tv_kid_report)
    TextView tv_kid_report;

    /**
     * A new popup is built on each iv_more click; onItemClick dismisses it.
     */
    private SpinerPopWindowKid pop;

    private ClapVirtualTeacherRoom data;

    /**
     * Shared by the popup and onItemClick, so a clicked position indexes this same list.
     */
    private ArrayList<ClapKid> data_kid_list;

    ArrayList<ClapVirtualTeacherRoom.RoomMessage> mMessageList;
    ArrayList<ClapVirtualToy> mToyList;

    ClapCalendarDayInfo calendarDayInfo;
    /**
     * Set only by setKidData; it stays null if no kid is marked default and none has been picked.
     */
    private ClapKid kid_select;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the keyboard closed when the screen opens.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Restarts the image timer on each resume; onPause stops it.
        if (presenter != null) {
            presenter.startImageTimerTask();

        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (presenter != null) {
            presenter.stopImageTimerTask();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (presenter != null) {
            // The timer is stopped before removeHandler so no further ticks are scheduled.
            presenter.stopImageTimerTask();
            presenter.removeHandler();
            presenter = null;
        }

    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources().getString(R.string.clap_title_virtual_room));
        setNaviLeftBackOnClickListener();
        setTv_rightText(getResources().getString(R.string.clap_title_virtual_room_start));
        setTvRightOnClickListener(this);
    }




    @Override
    protected void assignViews() {
        buttonSendMessage.setOnClickListener(this);
        tv_kid_report.setOnClickListener(this);
        iv_more.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        calendarDayInfo= (ClapCalendarDayInfo) getIntent().getSerializableExtra("appointment");
        presenter = new ClapCritualTeacherRoomPresenter(this, this);
        presenter.init();
        // Gives focus to the name text so the message editor does not hold focus at start.
        tv_name.setFocusable(true);
        tv_name.setFocusableInTouchMode(true);
        tv_name.requestFocus();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_right:

                // Start a video call for the appointment with the selected kid
                if (data == null || kid_select == null) break;
                String uniqid =data.data_user.user_uniqid;
                // Writes the picked kid into the appointment before the call; a month of 18 is
                // passed as "18".
                calendarDayInfo.kid=kid_select.kid;
                calendarDayInfo.month=""+kid_select.month;
                AVChatActivity.outgoingCall(this, uniqid, UserInfoHelper.getUserDisplayName(uniqid), 2, 1,calendarDayInfo.appointment_id,
                        calendarDayInfo.appointment_type,kid_select.kid,""+kid_select.month);
                break;
            case R.id.buttonSendMessage:
                // Closes the keyboard first; the presenter reads the text through getContent.
                hideKeyboard();
                presenter.send();
                break;
            case R.id.iv_more:
                // The kid picker: onItemClick switches the appointment to the picked kid.
                if (data == null) break;
                // Lists data_kid_list and reports picks to this activity's onItemClick.
                pop = new SpinerPopWindowKid<>(this, data_kid_list, this, rl_more);
                pop.showAsDropDown(rl_more);
                break;
            case R.id.tv_kid_report:
                if (data == null || kid_select == null) break;
                ClapEvaluationConclusionActivity.startActivity(v.getContext(),data.data_user.user_uniqid,kid_select);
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
        // calendarDayInfo must already be read in initView before the presenter asks for these
        // values.
        return calendarDayInfo.appointment_id;
    }

    @Override
    public String getType() {
        return calendarDayInfo.appointment_type;
    }


    @Override
    public void setData(Object object) {
        super.setData(object);
        data= (ClapVirtualTeacherRoom) object;
        // Keeps the kid list for the popup and onItemClick.
        data_kid_list=data.data_kid;
        tv_name.setText(data.data_user.nick_name);

        String url= ClapUrlSetting.UrlBase_img+data.data_user.icon;
        ImageLoaderUtil.displayImage(url,iv_header, options_header);

        setToyAdapter(data.data_toy);

        // The loop does not stop at the first match, so the last kid with kid_default "1" wins;
        // for kids A "0", B "1", C "1", C is selected. If none matches, kid_select keeps its
        // earlier value.
        for (int  i=0;i<data_kid_list.size();i++){
            if("1".equals(data_kid_list.get(i).kid_default)){
                setKidData(data_kid_list.get(i));
            }
        }
        // The picker button is hidden when there are fewer than two kids, since there is nothing
        // to switch to.
        if(data_kid_list.size()<2){
            iv_more.setVisibility(View.GONE);
        }

    }
    /**
     * Records the kid used by the call and report clicks and shows its name, age with "月龄" and
     * avatar.
     */
    public void setKidData(ClapKid kid){
        kid_select=kid;
        tv_name_kid.setText(kid.real_name);
        tv_age_kid.setText(kid.month+"月龄");
        String url= ClapUrlSetting.UrlBase_img+kid.icon;
        ImageLoaderUtil.displayImage(url,iv_header_kid, options_header);

    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // An unchecked cast; the adapter is created once and later fed new lists through setList.
        mMessageList = (ArrayList<ClapVirtualTeacherRoom.RoomMessage>) list;
        if (messageAdapter == null) {
            messageAdapter = new ClapVritualRoomMessageListAdapter(this, mMessageList);
            my_listview.setAdapter(messageAdapter);
        } else {
            messageAdapter.setList(mMessageList);
            messageAdapter.notifyDataSetChanged();
        }
        my_listview.setSelection(my_listview.getBottom());
        my_listview.setSelection(View.FOCUS_DOWN);
        // Scrolls both the list and the outer ScrollView toward the end so new messages stay in
        // view, then focuses the editor; the return value carries nothing.
        scrollView.fullScroll(View.FOCUS_DOWN);
        editTextMessage.setFocusable(true);
        editTextMessage.setFocusableInTouchMode(true);
        editTextMessage.requestFocus();
        return null;
    }
    /**
     * Follows the same pattern as setAdapter: the adapter is created on the first call and
     * refreshed after that.
     */
    public void setToyAdapter(ArrayList<ClapVirtualToy> list){
        mToyList=list;
        if (toyAdapter == null) {
            toyAdapter = new ClapVritualToyAdapter(this, mToyList);
            recyclerView.setAdapter(toyAdapter);
        } else {
            toyAdapter.setList(mToyList);
            toyAdapter.notifyDataSetChanged();
        }
    }
    @Override
    public void refreshComplete() {

    }

    @Override
    public void loadMoreComplete(boolean bt) {

    }

    @Override
    public String getContent() {
        return editTextMessage.getText().toString();
    }

    @Override
    public void setContent() {
        // Empties the message editor.
        editTextMessage.setText("");
    }



    public void hideKeyboard(){
        // Hides the keyboard using the decor view's window token, so it works whichever view has
        // focus.
        InputMethodManager imm = (InputMethodManager) getSystemService(Service.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getWindow().getDecorView().getWindowToken(), 0);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Updates the shown kid, sends the picked kid's id to presenter.changeKis and closes the
        // popup.
        setKidData(data_kid_list.get(position));
        presenter.changeKis(data_kid_list.get(position).kid);
        pop.dismiss();
    }
}
