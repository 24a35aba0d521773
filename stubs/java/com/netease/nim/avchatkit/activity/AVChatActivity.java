// Stand-in for the NetEase AVChatKit's AVChatActivity (not served by Maven Central): video calls need a device, so this plain screen, built in code, shows the call's parties and appointment and ends the call on its button.
package com.netease.nim.avchatkit.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.netease.nim.uikit.business.uinfo.UserInfoHelper;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.auth.AuthService;

public class AVChatActivity extends Activity {
    /** The SDK's call type of a video call (1 is audio). */
    private static final int TYPE_VIDEO = 2;

    /** Starts a call to account; source is where the call was started from and is not shown. */
    public static void outgoingCall(Context context, String account, String displayName, int callType, int source,
                                    String appointmentId, String appointmentType, String kid, String month) {
        Intent intent = new Intent(context, AVChatActivity.class);
        intent.putExtra("account", account);
        intent.putExtra("displayName", displayName);
        intent.putExtra("callType", callType);
        intent.putExtra("appointment_id", appointmentId);
        intent.putExtra("appointment_type", appointmentType);
        intent.putExtra("kid", kid);
        intent.putExtra("month", month);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        addText(root, intent.getIntExtra("callType", TYPE_VIDEO) == TYPE_VIDEO ? "视频通话" : "语音通话");
        String me = NIMClient.getService(AuthService.class).getAccount();
        addText(root, UserInfoHelper.getUserDisplayName(me) + " → " + intent.getStringExtra("displayName")
                + " (" + intent.getStringExtra("account") + ")");
        addText(root, "预约 " + intent.getStringExtra("appointment_id") + " / " + intent.getStringExtra("appointment_type")
                + "  宝宝 " + intent.getStringExtra("kid") + " / " + intent.getStringExtra("month"));
        Button hangUp = new Button(this);
        hangUp.setText("挂断");
        hangUp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        root.addView(hangUp);
        setContentView(root);
    }

    private void addText(LinearLayout root, String text) {
        TextView view = new TextView(this);
        view.setText(text);
        view.setGravity(Gravity.CENTER);
        view.setPadding(0, 16, 0, 16);
        root.addView(view);
    }
}
