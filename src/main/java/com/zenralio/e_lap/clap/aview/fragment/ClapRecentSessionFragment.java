/*
 * Embeds the recent-contacts list of the NetEase IM UI kit in the messages_fragment container and
 * loads it lazily. initView creates the presenter and adds the list right away only if the page
 * became visible earlier, as recorded in CanLoaded. setUserVisibleHint adds the list whenever the
 * page is shown with a presenter present, and stops the presenter's handler when the page is
 * hidden. The list callback opens a P2P or team session on tap and supplies summary text for
 * custom attachments and tip messages. doLogin signs in to IM with the stored account id and token
 * and adds the list on success, while onIntent adds it without logging in.
 */
package com.zenralio.e_lap.clap.aview.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import bean.ShowRedDot;

import com.netease.nim.uikit.business.recent.RecentContactsCallback;
import com.netease.nim.uikit.business.recent.RecentContactsFragment;
import com.netease.nim.uikit.common.util.log.LogUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zenralio.e_lap.R;
import com.zenralio.e_lap.clap.aview.base.ClapBaseFragment;
import com.zenralio.e_lap.clap.aview.im.ClapRecordActivity;
import com.zenralio.e_lap.clap.aview.interf.ClapIRecentSessionActivity;
import com.zenralio.e_lap.clap.presenter.ClapRecentSessionPresenter;
import com.zenralio.e_lap.clap.util.LogInUtil;
import com.zenralio.e_lap.clap.util.SP;
import com.zenralio.e_lap.wangyi.DemoCache;
import com.zenralio.e_lap.wangyi.aamychange.extension.ClapGoodsAttachment;
import com.zenralio.e_lap.wangyi.aamychange.viewholder.SessionHelper;
import com.zenralio.e_lap.wangyi.session.extension.GuessAttachment;
import com.zenralio.e_lap.wangyi.session.extension.RTSAttachment;
import com.zenralio.e_lap.wangyi.session.extension.SnapChatAttachment;
import com.zenralio.e_lap.wangyi.session.extension.StickerAttachment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import tormevex.utils.ToastUtil;

public class ClapRecentSessionFragment extends ClapBaseFragment implements View.OnClickListener, ClapIRecentSessionActivity {

    @ViewInject(R.id.messages_fragment)
    LinearLayout messages_fragment;
    private RecentContactsFragment fragment;
    private Intent intent;
    private String uniqid_me;
    private String token;

    /**
     * Set when the page is shown before initView has created the presenter, so that initView does
     * the first load later.
     */
    protected boolean CanLoaded = false;//控制懒加载

    private ShowRedDot showRedDot;
    private ClapRecentSessionPresenter presenter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = View.inflate(getActivity(), R.layout.session_list, null);
        x.view().inject(this, view);

        // Clears the shared red-dot indicator each time the view is created.
        showRedDot = ShowRedDot.getInstancei();
        showRedDot.setIsShow(false);


        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    protected void setTitle() {
        get.setOnClickListener(this);
        cle.setOnClickListener(this);
    }


    @Override
    protected void initView() {

        presenter = new ClapRecentSessionPresenter(getActivity(), this);
        // Loads here only if visibility was reported earlier. Otherwise the next
        // setUserVisibleHint(true) does the first load.
        if (CanLoaded) {
            onIntent();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            // A null presenter means initView has not run yet, so loading is deferred through
            // CanLoaded.
            if (null != presenter) {
                onIntent();
            } else {
                CanLoaded = true;
            }
        } else {
            // isVisible comes from the base class. It is cleared here, so removeHandler runs once
            // per hide and not on repeated false hints.
            if (isVisible) {
                // 相当于隐藏后，不显示页面//
                presenter.removeHandler();
                isVisible = false;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                intent = new Intent(activity, ClapRecordActivity.class);
                startActivity(intent);
                break;
            case R.id.cle:
                dismissNoDataDialog();
                break;
            case R.id.get:
                dismissNoDataDialog();
                onIntent();
                break;
        }
    }

    @Override
    public void addRecentContactsFragment() {
        // The same RecentContactsFragment instance is reused, so each replace puts back that
        // instance and not a fresh one.
        if (fragment == null) {
            fragment = new RecentContactsFragment();
        }

        // The commit is asynchronous, so the callback set just below is in place before the
        // transaction runs. The container is looked up through the host activity's fragment
        // manager.
        getActivity().getSupportFragmentManager().beginTransaction().replace(R.id.messages_fragment, fragment).commitAllowingStateLoss();

        // Every onIntent or successful login installs a new callback on the reused list fragment.
        fragment.setCallback(new RecentContactsCallback() {
            @Override
            public void onRecentContactsLoaded() {
                LogUtil.d(TAG, "最近联系人列表加载完毕");
            }

            @Override
            public void onUnreadCountChange(int unreadCount) {
                LogUtil.d(TAG, "有未读数更新时的回调函数，供更新除最近联系人列表外的其他界面和未读指示。");
            }

            @Override
            public void onItemClick(RecentContact recent) {
                // Only P2P and team sessions open a chat. Taps on other session types do nothing.
                switch (recent.getSessionType()) {
                    case P2P:
                        SessionHelper.startP2PSession(getActivity(), recent.getContactId());
                        break;
                    case Team:
                        SessionHelper.startTeamSession(getActivity(), recent.getContactId());
                        break;
                    default:
                        break;
                }
            }

            @Override
            public String getDigestOfAttachment(RecentContact recentContact, MsgAttachment attachment) {
                // 设置自定义消息的摘要消息，展示在最近联系人列表的消息缩略栏上
                String digest = null;

                // Only these five attachment types get a digest. Any other type returns null.
                if (attachment instanceof GuessAttachment) {
                    GuessAttachment guess = (GuessAttachment) attachment;
                    // A guess attachment shows the description of its value, and a goods
                    // attachment shows its own description text. The other three types use fixed
                    // labels.
                    digest = guess.getValue().getDesc();
                } else if (attachment instanceof RTSAttachment) {
                    digest = "[白板]";
                } else if (attachment instanceof StickerAttachment) {
                    digest = "[贴图]";
                } else if (attachment instanceof SnapChatAttachment) {
                    digest = "[阅后即焚]";
                } else if (attachment instanceof ClapGoodsAttachment) {
                    ClapGoodsAttachment goodsAttachment = (ClapGoodsAttachment) attachment;
                    digest = goodsAttachment.getDescribe();
                }

                return digest;
            }

            @Override
            public String getDigestOfTipMsg(RecentContact recent) {
                // Fetches the recent message by its id and returns the "content" entry of its
                // remote extension, for example an extension holding content "hi" gives "hi". The
                // entry must be a String or the cast throws. If no message or extension is found,
                // the result is null.
                String msgId = recent.getRecentMessageId();
                List<String> uuids = new ArrayList<>(1);
                uuids.add(msgId);
                List<IMMessage> msgs = NIMClient.getService(MsgService.class).queryMessageListByUuidBlock(uuids);
                if (msgs != null && !msgs.isEmpty()) {
                    IMMessage msg = msgs.get(0);
                    Map<String, Object> content = msg.getRemoteExtension();
                    if (content != null && !content.isEmpty()) {
                        return (String) content.get("content");
                    }
                }
                return null;
            }
        });
    }

    public void onIntent() {
        // Skips the IM login that doLogin does and adds the contact list directly.
        LogUtil.d(TAG, "登陆过了直接进入");
        addRecentContactsFragment();
    }

    public void doLogin() {
        showLoadingDialog();
        // Uses the account id and token saved for the signed-in user as the IM credentials.
        uniqid_me = SP.loadUserInfo(mContext, "uniqid_t", "");
        token = SP.loadUserInfo(mContext, "token", "");
        final LoginInfo info = new LoginInfo(uniqid_me, token);
        LogUtil.i(TAG, " 登陆中    uniqid_me =" + uniqid_me);
        RequestCallback<LoginInfo> callback =
                new RequestCallback<LoginInfo>() {

                    @Override
                    public void onSuccess(LoginInfo param) {
                        LogUtil.i(TAG, "login success");
                        dismissLoadingDialog();
                        // Records the IM account before the list is added.
                        DemoCache.setAccount(uniqid_me);
                        addRecentContactsFragment();
                    }

                    @Override
                    public void onFailed(int code) {
                        LogUtil.i(TAG, " code      " + code);
                        dismissLoadingDialog();
                        // The failure toast appears only while the app still considers the user
                        // logged in, and the failure code is always logged.
                        if (LogInUtil.isLogin(mContext)) {
                            ToastUtil.showToast(mContext, "网易登陆失败");
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        dismissLoadingDialog();
                        if (LogInUtil.isLogin(mContext)) {
                            ToastUtil.showToast(mContext, "请去先退出重新登陆");
                        }
                    }
                };
        // The login runs asynchronously. The loading dialog shown at the start closes in whichever
        // callback fires.
        NIMClient.getService(AuthService.class).login(info).setCallback(callback);
    }
}
