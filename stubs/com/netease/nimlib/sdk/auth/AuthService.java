/*
 * Stand-in for the NetEase NIM SDK's AuthService (obtained with NIMClient.getService): signing an
 * IM account in and out.
 */
package com.netease.nimlib.sdk.auth;

import com.netease.nimlib.sdk.InvocationFuture;

public interface AuthService {
    /** Signs in; the callback gets the same LoginInfo on success. */
    InvocationFuture<LoginInfo> login(LoginInfo info);

    void logout();
}
