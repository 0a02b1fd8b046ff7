/*
 * Part of the local NIM stand-in (no NetEase server): the friend list kept in memory. DIRECT_ADD
 * adds the account at once; a VERIFY_REQUEST is sent (succeeds) but, with nobody to accept it,
 * adds nothing.
 */
package com.netease.nimlib.local;

import android.text.TextUtils;

import com.netease.nimlib.sdk.InvocationFuture;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocalFriendService implements FriendService, FriendServiceObserve {

    private final Set<String> friends = Collections.synchronizedSet(new LinkedHashSet<String>());
    private final List<Observer<FriendChangedNotify>> observers = new CopyOnWriteArrayList<>();

    @Override
    public InvocationFuture<Void> addFriend(AddFriendData data) {
        if (TextUtils.isEmpty(data.getAccount())) {
            return LocalFuture.failed(ResponseCode.RES_ENONEXIST);
        }
        if (data.getVerifyType() == VerifyType.DIRECT_ADD && friends.add(data.getAccount())) {
            FriendChangedNotify notify = new FriendChangedNotify(
                    Collections.singletonList(data.getAccount()), Collections.<String>emptyList());
            for (Observer<FriendChangedNotify> observer : observers) {
                observer.onEvent(notify);
            }
        }
        return LocalFuture.success(null);
    }

    @Override
    public boolean isMyFriend(String account) {
        return friends.contains(account);
    }

    @Override
    public void observeFriendChangedNotify(Observer<FriendChangedNotify> observer, boolean register) {
        LocalTeamService.toggle(observers, observer, register);
    }

    /** Forgets every friend (used when the account signs out). */
    public void clear() {
        friends.clear();
    }
}
