/*
 * Stand-in for the NetEase NIM SDK's FriendServiceObserve (obtained with NIMClient.getService).
 */
package com.netease.nimlib.sdk.friend;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

public interface FriendServiceObserve {
    void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register);
}
