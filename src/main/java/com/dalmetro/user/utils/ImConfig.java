/*
 * Starts the NetEase IM SDK with a file folder and, when the user is logged in, the saved IM
 * account. It also keeps the total of unread one-to-one messages, which two observers recompute on
 * each recent-session change or incoming message and write to DynamicValue and ReminderManager. It
 * can also report, or clear and then report, the size of the SDK's file folder off the main
 * thread. The other methods call NIMClient services, so they rely on initIm having run.
 */
package com.dalmetro.user.utils;

import android.app.Application;
import android.content.Context;
import android.widget.TextView;

import com.core.libcommon.utils.FileUtils;
import com.dalmetro.user.constant.DynamicValue;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.nim.reminder.ReminderManager;
import com.dalmetro.user.libdev.ui.nim.session.SessionHelper;
import com.dalmetro.user.libdev.ui.nim.session.extension.CustomAttachParser;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.SDKOptions;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.netease.nimlib.sdk.team.TeamService;

import java.io.File;
import java.util.List;
import java.util.Locale;

/**
 * 网易云信（IM）的初始化和全局观察者。
 */
public class ImConfig {

    private static final ImConfig sInstance = new ImConfig();

    /** IM SDK 存放声音、图片、视频等文件的目录 */
    private String mSdkStorageRootPath;

    /**
     * 最近会话变化时重算单聊未读数。
     */
    private final Observer<List<RecentContact>> mRecentContactObserver = recentContacts -> refreshP2PUnreadCount();

    /**
     * 收到新消息时重算单聊未读数。
     */
    private final Observer<List<IMMessage>> mIncomingMessageObserver = messages -> refreshP2PUnreadCount();

    public static ImConfig getInstance() {
        return sInstance;
    }

    /**
     * 初始化 IM SDK。已登录时带上保存的 IM 帐号，SDK 启动后自动登录。
     */
    public void initIm(Application application) {
        // Kept in the field so getSDKDirCacheSize measures the same folder the SDK writes to.
        mSdkStorageRootPath = getSdkStorageRootPath(application);
        SDKOptions options = new SDKOptions();
        options.sdkStorageRootPath = mSdkStorageRootPath;
        // When logged out, getLoginInfo returns null and the SDK starts without logging in.
        NIMClient.init(application, getLoginInfo(), options);
        // 自定义消息的解析器和显示方式
        NIMClient.getService(MsgService.class).registerCustomAttachmentParser(new CustomAttachParser());
        SessionHelper.init();
    }

    private LoginInfo getLoginInfo() {
        UserPreference preference = UserPreference.getInstance();
        if (!preference.getIsLogin()) {
            return null;
        }
        return new LoginInfo(preference.getsImAccount(), preference.getsImToken());
    }

    private static String getSdkStorageRootPath(Context context) {
        // Uses the app's external files folder. getExternalFilesDir returns null when that storage
        // is unavailable, and then the internal files folder is used. Either way the result is
        // root/nim.
        File root = context.getExternalFilesDir(null);
        if (root == null) {
            root = context.getFilesDir();
        }
        return new File(root, "nim").getAbsolutePath();
    }

    /**
     * 注册最近会话观察者，并马上按当前会话算一次未读数。
     */
    public void registerRecentListObservers() {
        NIMClient.getService(MsgServiceObserve.class).observeRecentContact(mRecentContactObserver, true);
        // Counts once now so the badges are right before the first change arrives.
        refreshP2PUnreadCount();
    }

    /**
     * 注册（register = true）或注销收到消息的观察者。
     */
    public void registerMessageObserver(boolean register) {
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(mIncomingMessageObserver, register);
    }

    /**
     * 单聊未读总数写入 DynamicValue（首页、我的、消息中心的角标读它）。
     */
    private void refreshP2PUnreadCount() {
        int unread = 0;
        // Blocking query of all recent sessions. Only P2P sessions add up: sessions P2P 2, team 5
        // and P2P 3 give 5.
        List<RecentContact> contacts = NIMClient.getService(MsgService.class).queryRecentContactsBlock();
        for (RecentContact contact : contacts) {
            if (contact.getSessionType() == SessionTypeEnum.P2P) {
                unread += contact.getUnreadCount();
            }
        }
        DynamicValue.setP2PMessageCount(unread);
        ReminderManager.getInstance().updateP2PSessionUnreadNum(unread);
    }

    /**
     * IM 文件缓存（声音、图片、视频、其他文件）的大小显示到 textView 上，单位 MB。
     *
     * @param mode 0 只统计；1 先清空再统计
     */
    public void getSDKDirCacheSize(TextView textView, int mode) {
        // Falls back to the same path initIm would set, so the size is right even if initIm has
        // not run in this process.
        if (mSdkStorageRootPath == null) {
            mSdkStorageRootPath = getSdkStorageRootPath(textView.getContext().getApplicationContext());
        }
        final File root = new File(mSdkStorageRootPath);
        // Deleting and walking the folder run on a new thread, and the text is set back on the UI
        // thread through post.
        new Thread(() -> {
            // Mode 1 empties the folder first, so the size shown is whatever deleteFilesInDir
            // left. Any other value only measures.
            if (mode == 1) {
                FileUtils.deleteFilesInDir(root);
            }
            long size = sizeOf(root);
            // Converts bytes to MB with two decimals, so 3,145,728 bytes gives 3.00MB. The decimal
            // mark follows the device locale.
            String text = String.format(Locale.getDefault(), "%.2fMB", size / 1024f / 1024f);
            textView.post(() -> textView.setText(text));
        }).start();
    }

    private static long sizeOf(File file) {
        // A file counts its length and a folder sums its children recursively. A missing path gets
        // null from listFiles and counts 0.
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += sizeOf(child);
            }
        }
        return size;
    }

    /**
     * 接受 inviter 邀请，加入群 teamId。
     */
    public void acceptInvite(String teamId, String inviter, RequestCallbackWrapper<Void> callback) {
        // The result arrives later through callback, not as a return value.
        NIMClient.getService(TeamService.class).acceptInvite(teamId, inviter).setCallback(callback);
    }
}
