/*
 * Collects chat-room feedback as three star ratings plus free text, and passes submission to a
 * ClapRoomFeedbackPresenter. The room id comes from the host activity's intent extra
 * "chatroom_id". The presenter is given this fragment as its ClapIRoomFeedback view, and the form
 * values are exposed through that interface's getters. Pressing the send button goes through
 * onClick to presenter.submit(). setSuccess and hideKeyboard are the callbacks for after a send.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.interf.ClapIRoomFeedback;
import com.zenralio.e_lap.clap.presenter.ClapRoomFeedbackPresenter;
import com.zenralio.e_lap.clap.util.ImageLoaderUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.clap_fragment_my_room_feedback)
public class ClapRoomFeedbackFragment extends ClapBaseFragment implements ClapIRoomFeedback {

    private ClapRoomFeedbackPresenter presenter;
    private String chatroom_id;
    @ViewInject(R.id.rating_quality)
    RatingBar rating_quality;
    @ViewInject(R.id.rating_setting)
    RatingBar rating_setting;
    @ViewInject(R.id.rating_interesting)
    RatingBar rating_interesting;
    @ViewInject(R.id.et_content)
    EditText et_content;
    @ViewInject(R.id.bt_send)
    TextView bt_send;
    private DisplayImageOptions options;

    @Override
    public void assignViews(View view) {

    }

    @Override
    protected void initView() {
        // The presenter must exist before the send listener below can fire, because onClick calls
        // it directly.
        presenter = new ClapRoomFeedbackPresenter(mContext, this);
        // This is null if the host activity was started without the "chatroom_id" extra; getID
        // then returns null.
        chatroom_id = getActivity().getIntent().getStringExtra("chatroom_id");
        options = ImageLoaderUtil.getCircleImageOptions();
        bt_send.setOnClickListener(this);
    }

    @Override
    protected void setListener() {

    }

    @Override
    protected void setTitle() {

    }

    @Override
    public void onClick(View v) {
        // Two more ids, get and cle, are handled alongside the send button. Both close the base
        // class's no-data dialog, and only get re-runs presenter.init().
        switch (v.getId()) {
            case R.id.bt_send:
                presenter.submit();
                break;
            case R.id.get:
                dismissNoDataDialog();
                presenter.init();
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;

        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = super.onCreateView(inflater, container, savedInstanceState);
        // Binds the ViewInject-annotated fields from the root view the base class builds; until
        // this runs, those fields are null.
        x.view().inject(this, rootView);
        return rootView;

    }

    @Override
    public int getQuality() {
        // The cast drops any fraction, so a rating of 3.5 stars is reported as 3; getReasonable
        // and getInteresting do the same for their bars.
        return (int) rating_quality.getRating();
    }

    @Override
    public int getReasonable() {
        return (int) rating_setting.getRating();
    }

    @Override
    public int getInteresting() {
        return (int) rating_interesting.getRating();
    }

    @Override
    public String getContent() {
        return et_content.getText().toString();
    }

    @Override
    public void setSuccess() {
        // Only the text is cleared; the three rating bars keep their values after a successful
        // send.
        et_content.setText("");
    }

    @Override
    public String getID() {
        return chatroom_id;
    }

    @Override
    public void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden whichever view in the
        // activity holds focus.
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(), 0);
    }
}
