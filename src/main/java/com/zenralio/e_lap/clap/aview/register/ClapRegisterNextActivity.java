/*
 * Runs the second registration step, where the user picks a nickname and a profile photo. Tapping
 * the photo opens the photo dialog inherited from ClapPhotoActivity. The saved image path it
 * leaves in saveBmpToSd_path is what getPhonePath hands the presenter. Submitting needs a
 * non-empty nickname and then defers to presenter.submit(). mFinish, also used for back presses,
 * reads the "from_welcome" preference. When it is true, mFinish opens ClapHamburgerActivity and
 * exits the managed stack. When it is false, it returns RESULT_OK to the caller.
 */
package com.zenralio.e_lap.clap.aview.register;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapPhotoActivity;
import com.zenralio.e_lap.clap.aview.home.ClapHamburgerActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIRegisterNext;
import com.zenralio.e_lap.clap.presenter.ClapRegistreNextPresenter;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.clap.widget.LineEditText;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.clap_activity_register_next)
public class ClapRegisterNextActivity extends ClapPhotoActivity implements ClapIRegisterNext {
    @ViewInject(R.id.let_nick_name)
    LineEditText let_nick_name;

    @ViewInject(R.id.iv_head)
    ImageView iv_head;
    @ViewInject(R.id.rl_next)
    RelativeLayout rl_next;
    @ViewInject(R.id.tv_next)
    TextView tv_next;

    private ClapRegistreNextPresenter presenter;
    /**
     * 完善信息
     */
    private final int REQ_ADD_BOY_CODE = 301;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        manager.putActivity(this);
    }

    @Override
    protected void setTitle() {
        settvTitleText(getResources()
                .getString(R.string.title_text_register_next));
        setNaviLeftBackOnClickListener();

        // The submit button reuses the shared orange background and shows the "submit" label
        // instead of a next-step label.
        rl_next.setBackgroundResource(R.drawable.clap_selector_bg_color_orange);
        tv_next.setText(getResources()
                .getString(R.string.clap_title_text_right_submit));
    }

    @Override
    protected void initView() {
        // The activity is both the context and the ClapIRegisterNext view the presenter reads
        // through getPhonePath, getNickName and getRealName.
        presenter = new ClapRegistreNextPresenter(this, this);
    }

    @Event(value = {
            R.id.rl_next, R.id.iv_head})
    private void btClick(View view) {
        switch (view.getId()) {
            case R.id.rl_next:
                submit();
                break;
            case R.id.iv_head:
                // Delegates to ClapPhotoActivity's dialog with iv_head as the image to update; the
                // last argument is passed as given.
                showDialog(null, iv_head, "111");
                break;

            default:
                break;
        }
    }

    public void submit() {
        // TextUtils.isEmpty rejects both null and ""; this method does not trim, so a nickname of
        // spaces reaches the presenter.
        if (TextUtils.isEmpty(getNickName())) {
            let_nick_name.setPrompt("昵称不能为空");
        } else {
            presenter.submit();
        }
    }

    @Override
    public String getPhonePath() {
        // Whatever path the inherited photo code last stored; before any photo is chosen it holds
        // that field's initial value.
        return saveBmpToSd_path;
    }

    @Override
    public void setPrompt(String str) {
        let_nick_name.setPrompt(str);
    }

    @Override
    public String getNickName() {
        return let_nick_name.getText();
    }

    @Override
    public String getRealName() {
        // This step collects no real name, so the presenter always receives an empty string here.
        return "";
    }

    @Override
    public void mFinish() {
        super.mFinish();

        // A missing preference counts as true, so the default path is to open the home screen and
        // exit the stack.
        boolean fromWelcome = (Boolean) SP.getParam(ClapRegisterNextActivity.this,
                "from_welcome", true);
        if (fromWelcome) {
            Intent intent = new Intent(ClapRegisterNextActivity.this,
                    ClapHamburgerActivity.class);
            startActivity(intent);
            manager.exit();
        } else {
            // Returns RESULT_OK, not the 2001 code used by the other registration screens, when
            // the flow was not started from the welcome path.
            setResult(Activity.RESULT_OK);
            mFinishResult();
        }
    }

    @Override
    public void onBackPressed() {
        // Back is routed through mFinish, so it follows the same from_welcome choice as a finished
        // submission.
        mFinish();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case REQ_ADD_BOY_CODE:
                // 2001 from the info-completion screen opens the home screen and passes 2001 to
                // the caller. Either way mFinish then runs its from_welcome logic.
                if (resultCode == 2001) {
                    myStartActivity(ClapHamburgerActivity.class);
                    setResult(2001);
                    mFinish();
                } else {
                    mFinish();
                }
                break;
            default:
                super.onActivityResult(requestCode, resultCode, data);
                break;
        }
    }

}
