/*
 * Part of the local NIM stand-in (no NetEase server): sign-in is local. Any non-empty account is
 * accepted (the token cannot be checked without the server), nothing goes over the network; an
 * empty account fails with RES_EUIDPASS.
 */
package com.netease.nimlib.local;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;

public class LocalAuthService implements AuthService {

    private static volatile String sAccount;

    /** The signed-in account, or null. */
    public static String currentAccount() {
        return sAccount;
    }

    /** Signs in at once; used by login and by NIMClient.init's automatic sign-in. */
    public static boolean signIn(LoginInfo info) {
        if (info == null || TextUtils.isEmpty(info.getAccount())) {
            return false;
        }
        sAccount = info.getAccount();
        return true;
    }

    @Override
    public InvocationFuture<LoginInfo> login(LoginInfo info) {
        if (signIn(info)) {
            return LocalFuture.success(info);
        }
        return LocalFuture.failed(ResponseCode.RES_EUIDPASS);
    }

    @Override
    public void logout() {
        sAccount = null;
        // The stores are in memory only; the next account must not see this one's data.
        ((LocalMsgService) NIMClient.getService(MsgService.class)).clear();
        ((LocalTeamService) NIMClient.getService(TeamService.class)).clear();
        ((LocalFriendService) NIMClient.getService(FriendService.class)).clear();
    }
}
