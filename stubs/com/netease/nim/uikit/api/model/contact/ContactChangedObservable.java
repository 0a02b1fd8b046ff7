/*
 * Stand-in for the NIM UIKit's ContactChangedObservable: passes the SDK's friend-list changes on
 * to the UI observers registered here. (The local SDK has no black list, so those two calls are
 * never made.)
 */
package com.netease.nim.uikit.api.model.contact;

import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.friend.FriendServiceObserve;
import com.netease.nimlib.sdk.friend.model.FriendChangedNotify;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ContactChangedObservable {
    private final List<ContactChangedObserver> observers = new CopyOnWriteArrayList<>();

    public ContactChangedObservable() {
        NIMClient.getService(FriendServiceObserve.class).observeFriendChangedNotify(new Observer<FriendChangedNotify>() {
            @Override
            public void onEvent(FriendChangedNotify notify) {
                for (ContactChangedObserver o : observers) {
                    if (!notify.getAddedOrUpdatedFriendAccounts().isEmpty()) {
                        o.onAddedOrUpdatedFriends(notify.getAddedOrUpdatedFriendAccounts());
                    }
                    if (!notify.getDeletedFriendAccounts().isEmpty()) {
                        o.onDeletedFriends(notify.getDeletedFriendAccounts());
                    }
                }
            }
        }, true);
    }

    public void registerObserver(ContactChangedObserver o, boolean register) {
        if (o == null) {
            return;
        }
        if (register) {
            if (!observers.contains(o)) {
                observers.add(o);
            }
        } else {
            observers.remove(o);
        }
    }
}
