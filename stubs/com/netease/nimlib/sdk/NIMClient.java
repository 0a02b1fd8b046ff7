/*
 * Stand-in for the NetEase NIM SDK's NIMClient: SDK start-up and the service locator.
 * There is no NetEase server here; getService hands out the local stand-in services in
 * com.netease.nimlib.local, which keep their state in memory.
 */
package com.netease.nimlib.sdk;

import android.content.Context;

import com.netease.nimlib.local.LocalAuthService;
import com.netease.nimlib.local.LocalFriendService;
import com.netease.nimlib.local.LocalMsgService;
import com.netease.nimlib.local.LocalTeamService;
import com.netease.nimlib.local.LocalUserService;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.TeamServiceObserver;
import com.netease.nimlib.sdk.uinfo.UserService;

import java.util.HashMap;
import java.util.Map;

public class NIMClient {

    private static final Map<Class<?>, Object> SERVICES = new HashMap<>();

    static {
        LocalMsgService msgService = new LocalMsgService();
        SERVICES.put(MsgService.class, msgService);
        SERVICES.put(MsgServiceObserve.class, msgService);
        LocalTeamService teamService = new LocalTeamService();
        SERVICES.put(TeamService.class, teamService);
        SERVICES.put(TeamServiceObserver.class, teamService);
        LocalFriendService friendService = new LocalFriendService();
        SERVICES.put(FriendService.class, friendService);
        SERVICES.put(FriendServiceObserve.class, friendService);
        SERVICES.put(UserService.class, new LocalUserService());
        SERVICES.put(AuthService.class, new LocalAuthService());
    }

    private static Context sContext;
    private static SDKOptions sOptions;
    private static LoginInfo sLoginInfo;
    private static boolean sNotificationOn = true;
    private static StatusBarNotificationConfig sNotificationConfig;

    /**
     * Starts the SDK. loginInfo, if not null, is the account to sign in automatically (signed in
     * locally at once).
     */
    public static void init(Context context, LoginInfo loginInfo, SDKOptions options) {
        sContext = context.getApplicationContext();
        sOptions = options == null ? new SDKOptions() : options;
        sLoginInfo = loginInfo;
        LocalAuthService.signIn(loginInfo);
    }

    /**
     * The service implementing the given interface.
     */
    @SuppressWarnings("unchecked")
    public static <T> T getService(Class<T> clazz) {
        Object service = SERVICES.get(clazz);
        if (service == null) {
            throw new IllegalArgumentException("No NIM stand-in service for " + clazz.getName());
        }
        return (T) service;
    }

    public static Context getContext() {
        return sContext;
    }

    /** Turns new-message notifications in the status bar on or off. */
    public static void toggleNotification(boolean on) {
        sNotificationOn = on;
    }

    /** Sets how new-message notifications look and sound. */
    public static void updateStatusBarNotificationConfig(StatusBarNotificationConfig config) {
        sNotificationConfig = config;
    }
}
