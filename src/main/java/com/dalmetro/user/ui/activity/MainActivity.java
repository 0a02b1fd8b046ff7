/*
 * Hosts four tab fragments in one container and swaps them from the badge tab bar, keeping the
 * fourth tab's message badge in step with push and IM unread counts. Setup registers with EventBus
 * and a push listener, then asks the presenter for fingerprint info. The presenter answers through
 * onResponseFingerprintInfo, which either starts fingerprint login (logging out any current
 * session first) or loads data for a user who is already logged in. EventBus events posted here
 * and elsewhere trigger reloading login data, reopening fingerprint login and refreshing the user.
 * Intents delivered to the running activity are routed to IM sessions or an ongoing call.
 */
package com.dalmetro.user.ui.activity;

import android.content.Intent;
import android.text.TextUtils;

import com.dalmetro.user.constant.DynamicValue;
import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.bean.MessageEventUpdate;
import com.dalmetro.user.libdev.constant.ENVs;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.PersonageBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.nim.reminder.ReminderItem;
import com.dalmetro.user.libdev.ui.nim.reminder.ReminderManager;
import com.dalmetro.user.libdev.ui.nim.session.SessionHelper;
import com.dalmetro.user.libdev.ui.widget.badge.BadgeTabLayout;
import com.dalmetro.user.libdev.ui.widget.badge.BadgeTabView;
import com.dalmetro.user.mvp.contract.MainContract;
import com.dalmetro.user.mvp.presenter.UserMainPresenter;
import com.dalmetro.user.opsrc.fingerprintidentify.FingerprintIdentify;
import com.dalmetro.user.opsrc.fingerprintidentify.base.BaseFingerprint;
import com.dalmetro.user.opsrc.push.PushTargetManager;
import com.dalmetro.user.opsrc.push.model.ReceiverInfo;
import com.dalmetro.user.router.AppRouter;
import com.dalmetro.user.ui.CardJumpEventCms;
import com.dalmetro.user.ui.fragment.MainFragmentA;
import com.dalmetro.user.ui.fragment.MainFragmentB;
import com.dalmetro.user.ui.fragment.MainFragmentC;
import com.dalmetro.user.ui.fragment.MainFragmentD;
import com.dalmetro.user.ui.widget.AppFingerprintDialog;
import com.dalmetro.user.utils.FingerprintUtils;
import com.dalmetro.user.utils.ImConfig;
import com.core.libcommon.utils.ActivityUtils;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.ResUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.netease.nim.avchatkit.AVChatProfile;
import com.netease.nim.avchatkit.activity.AVChatActivity;
import com.netease.nim.avchatkit.constant.AVChatExtras;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.tencent.bugly.beta.Beta;
import com.ycbjie.notificationlib.NotificationUtils;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Acts as the MVP view for UserMainPresenter, as the tab bar's check listener and as the
 * unread-count callback for ReminderManager.
 */
public class MainActivity
        extends BaseMvpFastActivity<MainContract.View, UserMainPresenter>
        implements MainContract.View, BadgeTabLayout.OnCheckedChangeListener , ReminderManager.UnreadNumChangedCallback{

    /**
     * Each fragment is created once with the activity and reused: tab switches show and hide these
     * same instances, so their state survives switching.
     */
    private MainFragmentA fragmentA = new MainFragmentA();
    private MainFragmentB fragmentB = new MainFragmentB();
    private MainFragmentC fragmentC = new MainFragmentC();
    private MainFragmentD fragmentD = new MainFragmentD();
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always falls outside the 2000 ms window.
     */
    private long mFirstPressedTime = 0;
    private FingerprintIdentify mIdentify;//指纹识别模块
    private BadgeTabView mBadgeTabView;
    /**
     * Increases by one for each push notification, giving the first notification id 1 and each
     * later one a new id.
     */
    private int messageId = 0;
    private NotificationUtils mNotificationUtils;
    private static final String EXTRA_APP_QUIT = "APP_QUIT";

    @Override
    protected void onPause() {
        super.onPause();
        // mIdentify stays null until initIdentify runs, so a screen that never used fingerprint
        // login skips this.
        if (mIdentify != null) {
            mIdentify.cancelIdentify();
        }
    }

    /**
     * Registers or unregisters this activity for unread-count changes. Both paths then call the
     * two ImConfig register methods; onDestroy follows the unregister call with
     * registerMessageObserver(false).
     */
    private void registerMsgUnreadInfoObserver(boolean register) {
        if (register) {
            ReminderManager.getInstance().registerUnreadNumChangedCallback(this);
        } else {
            ReminderManager.getInstance().unregisterUnreadNumChangedCallback(this);
        }

        ImConfig.getInstance().registerRecentListObservers();
        ImConfig.getInstance().registerMessageObserver(true);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in initView; without it EventBus would keep this activity
        // and still deliver upDate after destruction.
        EventBus.getDefault().unregister(this);
        registerMsgUnreadInfoObserver(false);
        ImConfig.getInstance().registerMessageObserver(false);
        AppFingerprintDialog.getInstance(getBaseActivity()).destroy();
    }

    @Override
    protected UserMainPresenter createPresenter() {
        return new UserMainPresenter();
    }

    @Override
    protected void initView() {
        super.initView();
        EventBus.getDefault().register(this);
        initReceiver();
        mNotificationUtils = new NotificationUtils(getBaseActivity());
        // The presenter replies through onResponseFingerprintInfo, which decides between
        // fingerprint login and a normal data load.
        mPresenter.queryFingerprintInfo();
        // Badge view on the fourth tab, updated by refreshMessageBadge.
        mBadgeTabView = findViewById(R.id.rd_main_tab_d);

        BadgeTabLayout tabLayout = findViewById(R.id.badge_tabLayout);
        tabLayout.setOnCheckedChangeListener(this);
        // The first tab's fragment is shown at start; later switches go through onCheckedChanged.
        showFragment(R.id.fl_main_fragment_container, fragmentA);
        Beta.checkUpgrade(false, false);
        registerMsgUnreadInfoObserver(true);
    }

    /**
     * The P2P count takes priority over the app count; they are not added. Example: P2P 3 and app
     * 1 shows 3; P2P 0 and app 1 shows 1; both 0 hides the badge.
     */
    private void refreshMessageBadge() {
        int p2pMessageCount = DynamicValue.getP2PMessageCount();
        int appMessageCount = DynamicValue.getAppMessageCount();

        mBadgeTabView.showBadge(0);
        if(p2pMessageCount == 0 && appMessageCount == 0){
            mBadgeTabView.hideBadge();
        }else{
            if(p2pMessageCount != 0){
                mBadgeTabView.showBadge(p2pMessageCount);
            }else{
                mBadgeTabView.showBadge(appMessageCount);
            }

        }

        // Each of these fragments refreshes its own red dot from the same shared counts.
        fragmentA.setMessageRed();
        fragmentD.setMessageRed();
        fragmentC.setMessageRed();

    }


    /**
     * Called at startup for a logged-in user without fingerprint login, and again whenever
     * EVEN_LOGIN_SUCCEED arrives.
     */
    public void loadUserLoginData() {
        mPresenter.onLoginIm();
        mPresenter.onUpdateUserInfo();
    }

    private void initReceiver() {
        PushTargetManager pushManager = PushTargetManager.getInstance();
        pushManager.addPushReceiverListener("", new PushTargetManager.OnPushReceiverListener() {
            @Override
            public void onRegister(ReceiverInfo receiverInfo) {

            }

            @Override
            public void onAlias(ReceiverInfo receiverInfo) {

            }

            @Override
            public void onMessage(ReceiverInfo receiverInfo) {
                // The app count is set to 1, not incremented, so any number of pushes shows at
                // most 1 when there are no P2P messages.
                DynamicValue.setAppMessageCount(1);
                refreshMessageBadge();
            }

            @Override
            public void onNotification(ReceiverInfo receiverInfo) {
                // Incrementing before use gives each notification a distinct id.
                messageId++;
                CardJumpEventCms.notification(getBaseActivity(), mNotificationUtils, messageId, receiverInfo);
                DynamicValue.setAppMessageCount(1);
                refreshMessageBadge();
            }

            @Override
            public void onOpened(ReceiverInfo receiverInfo) {

                // This local string is separate from the int field with the same name; it is read
                // from the "keyid" entry of the push extra.
                String messageId = JsonUtil.findFirstValue(receiverInfo.getExtra(), "keyid");
                Intent intent = new Intent(getBaseActivity(), AppMessageMainActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("messageId",messageId);
                startActivity(intent);
                // upDate handles this event by asking the presenter to refresh user info.
                EventBus.getDefault().post(new MessageEventUpdate(ENVs.EVEN_USER_UPDATE));

            }
        });
    }

    /**
     * Fingerprint login runs only when the identifier reports fingerprint enabled, hardware
     * present and a fingerprint registered. In that case it marks touch as supported, shows the
     * verify dialog and starts identification after a two-second delay. Otherwise it leaves the
     * app for the login screen.
     */
    private void initIdentify() {
        mIdentify = FingerprintUtils.getFingerprintUtils().initFingerprint(getBaseActivity(), message -> {

        });
        boolean isFingerprintEnable = mIdentify.isFingerprintEnable();
        boolean isHardwareEnable = mIdentify.isHardwareEnable();
        boolean isRegisteredFingerprint = mIdentify.isRegisteredFingerprint();
        if (isFingerprintEnable && isHardwareEnable && isRegisteredFingerprint) {
            if (isHardwareEnable) {
                UserPreference.getInstance().setsSupportTouch(true);
            }
            AppFingerprintDialog.getInstance(getBaseActivity()).fingerVerifyDialog(new SimpleCallback() {
                @Override
                public void onDismiss() {
                    super.onDismiss();
                }
            }, true, true);
            // The timer runs on the io scheduler but is observed on the main thread, so the
            // listener and the dialog calls below run on the UI thread.
            Observable.timer(2, TimeUnit.SECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(i -> {
                        mIdentify.startIdentify(5, new BaseFingerprint.FingerprintIdentifyListener() {
                            @Override
                            public void onSucceed() {
                                AppFingerprintDialog.getInstance(getBaseActivity()).fingerSucceed();
                                showLoading();
                                // The result comes back through onTouchLogin, which hides this
                                // loading indicator.
                                mPresenter.onTouchLogin();
                            }

                            @Override
                            public void onNotMatch(int availableTimes) {
                                AppFingerprintDialog.getInstance(getBaseActivity()).tryFingerVerifyDialog(getBaseActivity(), true);
                            }

                            @Override
                            public void onFailed() {
                                AppFingerprintDialog.getInstance(getBaseActivity()).fingerVerifyErrorDialog();
                            }
                        });
                    });
        } else {
            // Clearing both preference flags below makes onResponseFingerprintInfo take the
            // non-fingerprint path next time; finishing all activities first leaves only the login
            // screen open.
            ToastUtils.showCenterToast("设备指纹功能无法使用");
            ActivityUtils.finishAllActivities();
            UserPreference.getInstance().setsTouchIsOpen(false);
            UserPreference.getInstance().setsSupportTouch(false);
            AppRouter.openLoginActivity(getContext());
        }
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        if (mIdentify != null) {
            // Pairs with the cancel in onPause, so identification resumes when the screen returns.
            mIdentify.resumeIdentify();
        }
    }

    @Override
    public void onResponseFingerprintInfo() {
        // Both the open flag and the support flag must be set. An existing login is dropped so the
        // session is re-established only by fingerprint verification.
        if (UserPreference.getInstance().getsTouchIsOpen() && UserPreference.getInstance().getsSupportTouch()) {
            if (UserPreference.getInstance().getIsLogin()) {
                UserPreference.getInstance().exitLogin();
            }
            initIdentify();
        } else {
            if (UserPreference.getInstance().getIsLogin()) {
                loadUserLoginData();
            }
        }
    }

    @Override
    public void onLocationResult(String city) {
        String chooseCity = UserPreference.getInstance().getsChooseCity();
        // A chosen city wins whenever one is stored. Example: located empty and chosen B shows B;
        // located A and chosen B shows B; located A and chosen empty shows A.
        String nowCity = StringUtils.isEmpty(city) ? chooseCity : city;
        if (StringUtils.isEmpty(city)) {
            //当前城市找不到 取选择的
            fragmentA.mCity.setText(nowCity);
        } else {
            //当前有城市 判断是否切换城市了
            if (!StringUtils.isEmpty(chooseCity)) {
                fragmentA.mCity.setText(chooseCity);
            } else {
                fragmentA.mCity.setText(nowCity);
            }
        }
    }

    @Override
    public void onUpdateUserData() {
        // Reloads the first tab's index through that fragment's own presenter.
        fragmentA.mPresenter.requestIndex();
    }

    @Override
    public void onTouchLogin(boolean isSuccess, BaseDataBean<PersonageBean> response) {
        // Runs on both outcomes so the loading shown in onSucceed is always dismissed.
        hideLoading();
        if (isSuccess) {
            // This event returns to upDate here, which then calls loadUserLoginData.
            EventBus.getDefault().post(new MessageEventUpdate(ENVs.EVEN_LOGIN_SUCCEED));
            ToastUtils.showCenterToast(response.errormessage);
        }
    }


    /**
     * Delivered on the main thread so handlers may touch views. Each code is checked with its own
     * if, so exactly one handler runs per event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void upDate(MessageEventUpdate update) {
        if (update.code == ENVs.EVEN_LOGIN_SUCCEED) {
            loadUserLoginData();
        }
        if (update.code == ENVs.EVEN_OPEN_TOUCH) {
            initIdentify();
        }
        if (update.code == ENVs.EVEN_USER_UPDATE) {
            mPresenter.onUpdateUserInfo();
        }

    }


    @Override
    public void onBackPressed() {
        // Two presses within 2000 ms end the process. Example: a press at t then another at t+1500
        // exits; a second press at t+2500 shows the toast again and resets the time.
        if (System.currentTimeMillis() - mFirstPressedTime < 2000) {
            System.exit(0);
        } else {
            ToastUtils.showLongToast(ResUtils.getString(R.string.txt_exit_app));
            mFirstPressedTime = System.currentTimeMillis();
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_main;
    }


    @Override
    public void onCheckedChanged(BadgeTabLayout tabLayout, int btnID) {
        // Each branch shows one fragment and hides the other three; an id outside the four tabs
        // changes nothing.
        if (btnID == R.id.rd_main_tab_a) {
            showFragment(R.id.fl_main_fragment_container, fragmentA);
            hideFragment(fragmentB);
            hideFragment(fragmentC);
            hideFragment(fragmentD);
        } else if (btnID == R.id.rd_main_tab_b) {
            showFragment(R.id.fl_main_fragment_container, fragmentB);
            hideFragment(fragmentA);
            hideFragment(fragmentC);
            hideFragment(fragmentD);
        } else if (btnID == R.id.rd_main_tab_c) {
            showFragment(R.id.fl_main_fragment_container, fragmentC);
            hideFragment(fragmentA);
            hideFragment(fragmentB);
            hideFragment(fragmentD);
        } else if (btnID == R.id.rd_main_tab_d) {
            showFragment(R.id.fl_main_fragment_container, fragmentD);
            hideFragment(fragmentA);
            hideFragment(fragmentB);
            hideFragment(fragmentC);
        }
    }
    @Override
    protected void onNewIntent(Intent intent) {
        // setIntent is needed because parseIntent reads getIntent, which would otherwise still
        // return the launching intent.
        setIntent(intent);
        parseIntent();
    }

    /**
     * Checks run in order and the first match wins, returning true; false means nothing was
     * handled. Matched extras are removed so the same intent is not handled twice.
     */
    private boolean parseIntent() {

        Intent intent = getIntent();

        if (intent.hasExtra(EXTRA_APP_QUIT)) {
            intent.removeExtra(EXTRA_APP_QUIT);

            return true;
        }

        if (intent.hasExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT")) {
            IMMessage message = (IMMessage) intent.getSerializableExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            intent.removeExtra("com.netease.nim.EXTRA.NOTIFY_CONTENT");
            // P2P messages open a single chat and Team messages open a team session; any other
            // session type does nothing but still counts as handled.
            switch (message.getSessionType()) {
                case P2P:
                    CardJumpEventCms.openIm(this, message.getSessionId());
                    break;
                case Team:
                    SessionHelper.startTeamSession(this, message.getSessionId());
                    break;
                default:
                    break;
            }
            return true;
        }

        //如果有通话就直接打开
        if (intent.hasExtra("INTENT_ACTION_AVCHAT") && AVChatProfile.getInstance().isAVChatting()) {
            // Reached only while AVChatProfile reports an active call; otherwise the extra is kept
            // and later checks run.
            intent.removeExtra("INTENT_ACTION_AVCHAT");
            Intent micIntent = new Intent();
            micIntent.setClass(this, AVChatActivity.class);
            startActivity(micIntent);
            return true;
        }

        String account = intent.getStringExtra(AVChatExtras.EXTRA_ACCOUNT);
        // Both the notification flag and a non-empty account are required before the chat is
        // opened.
        if (intent.hasExtra(AVChatExtras.EXTRA_FROM_NOTIFICATION) && !TextUtils.isEmpty(account)) {
            intent.removeExtra(AVChatExtras.EXTRA_FROM_NOTIFICATION);
            CardJumpEventCms.openIm(this, account);
            return true;
        }

        return false;
    }

    @Override
    public void onAppUnreadNumChanged(ReminderItem item) {
        // App and IM unread changes lead to the same refresh.
        refreshView();
    }

    @Override
    public void onNimUnreadNumChanged(ReminderItem item) {
        refreshView();
    }

    private void refreshView() {
        refreshMessageBadge();
        fragmentA.setMessageRed();
    }
}
