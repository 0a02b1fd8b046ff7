/*
 * Stand-in for the NetEase NIM SDK's FriendService (obtained with NIMClient.getService).
 */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.friend.model.AddFriendData;

public interface FriendService {
    InvocationFuture<Void> addFriend(AddFriendData data);

    boolean isMyFriend(String account);
}
