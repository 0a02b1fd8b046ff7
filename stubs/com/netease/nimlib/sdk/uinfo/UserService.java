/*
 * Stand-in for the NetEase NIM SDK's UserService (obtained with NIMClient.getService).
 */
package com.netease.nimlib.sdk.uinfo;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.uinfo.constant.UserInfoFieldEnum;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.Map;

public interface UserService {
    /** The known card of account, or null. */
    NimUserInfo getUserInfo(String account);

    /** Changes fields of one's own card. */
    InvocationFuture<Void> updateUserInfo(Map<UserInfoFieldEnum, Object> fields);
}
