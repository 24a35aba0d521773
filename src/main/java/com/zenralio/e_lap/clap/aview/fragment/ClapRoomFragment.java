/*
 * Shows a chat room's items in a ListView and sends new messages, using a ClapRoomPresenter that
 * receives this fragment as its ClapIRoomList view. The presenter pushes lists back through
 * setAdapter, which builds the ChatMsgViewAdapter once and afterwards swaps its data. getRoomId
 * gives the room id from the host intent, and getID gives the id of the last item held, or "0"
 * before any list arrives. A refresh runs on creation, whenever the page becomes visible, and on
 * retry from the no-data dialog. The presenter's timer tasks are stopped in onDestroy.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.adapter.ChatMsgViewAdapter;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIRoomList;
import com.zenralio.e_lap.clap.bean.ClapKid;
import com.zenralio.e_lap.clap.bean.ClapRoom;
import com.zenralio.e_lap.clap.presenter.ClapRoomPresenter;

import java.util.ArrayList;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.clap_fragment_my_room)
public class ClapRoomFragment extends ClapBaseFragment implements ClapIRoomList, AdapterView.OnItemClickListener {

    private boolean isAra = true;
    private ClapRoomPresenter presenter;
    private ArrayList<ClapKid> list;
    private ArrayList<ClapRoom> allList;

    private ChatMsgViewAdapter kidsAdapter;
    @ViewInject(R.id.buttonSendMessage)
    ImageView buttonSendMessage;
    @ViewInject(R.id.editTextMessage)
    EditText editTextMessage;
    @ViewInject(R.id.my_listview)
    ListView recyclerView;
    @ViewInject(R.id.ll_edit)
    RelativeLayout ll_edit;
    private String chatroom_id;

    @Override
    public void assignViews(View view) {
        recyclerView.setOnItemClickListener(this);
        buttonSendMessage.setOnClickListener(this);
    }

    @Override
    protected void initView() {

        chatroom_id = getActivity().getIntent().getStringExtra("chatroom_id");
        // The presenter is created here, so visibility callbacks that arrive before initView find
        // it null and skip their refresh; the refresh just below covers that first load.
        presenter = new ClapRoomPresenter(mContext, this);
        presenter.refresh();
    }

    @Override
    public void refreshComplete() {
    }

    @Override
    public void loadMoreComplete(boolean bt) {
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (presenter != null) {
                presenter.refresh();
            }
        } else {
            // isVisible is a flag from the base class. Clearing it after removeHandler makes this
            // cleanup run once per hide, not on every hidden callback.
            if (isVisible) {
                presenter.removeHandler();
                isVisible = false;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Both presenter timer tasks are stopped here so they do not outlive the fragment; this
        // relies on initView having created the presenter.
        presenter.stopImageTimerTask();
        presenter.stopItemTimerTask();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Send goes to presenter.send(). get retries with a refresh, and cle only closes the
            // no-data dialog.
            case R.id.buttonSendMessage:
                presenter.send();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.refresh();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        x.view().inject(this, rootView);
        return rootView;

    }

    @Override
    public <T> T setAdapter(ArrayList<T> list) {
        // This is an unchecked cast, so callers must pass ClapRoom items; any other type fails
        // later, when elements are read as ClapRoom.
        allList = (ArrayList<ClapRoom>) list;
        if (kidsAdapter == null) {
            // The adapter is built once, with the current user's uniqid from the presenter. Later
            // calls reuse it, so the ListView keeps the same adapter and only its data changes.
            kidsAdapter = new ChatMsgViewAdapter(mContext, allList, presenter.getMyUserUniqid());
            recyclerView.setAdapter(kidsAdapter);
        } else {
            kidsAdapter.setList(allList);

            kidsAdapter.notifyDataSetChanged();

        }

        // toggle stack-from-bottom so the list jumps to the newest message
        if (recyclerView.isStackFromBottom()) {
            // Setting false first is what makes the following true take effect, because the
            // ListView ignores a call that sets the value it already has.
            recyclerView.setStackFromBottom(false);
        }
        recyclerView.setStackFromBottom(true);

        // Always returns null; the generic return type carries nothing back to the caller.
        return null;
    }

    @Override
    public void setContent() {
        editTextMessage.setText("");
    }

    @Override
    public String getContent() {
        return editTextMessage.getText().toString();
    }

    @Override
    public String getRoomId() {
        return chatroom_id;
    }

    @Override
    public String getID() {

        // A null list gives "0"; otherwise the id of the last element is returned, for example
        // items with ids 3, 5 and 9 give "9".
        return allList == null ? "0" : "" + allList.get(allList.size() - 1).id;
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
