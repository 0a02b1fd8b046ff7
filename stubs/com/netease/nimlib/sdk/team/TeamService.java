/*
 * Stand-in for the NetEase NIM SDK's TeamService (obtained with NIMClient.getService): only the
 * members used so far.
 */
package com.netease.nimlib.sdk.team;

import com.netease.nimlib.sdk.InvocationFuture;

public interface TeamService {
    /** Accepts an invitation from inviter to join team teamId. */
    InvocationFuture<Void> acceptInvite(String teamId, String inviter);
}
