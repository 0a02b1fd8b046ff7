/*
 * Stand-in for the NetEase NIM SDK's MsgServiceObserve (obtained with NIMClient.getService):
 * registers (register = true) or removes (false) message observers.
 */
package com.netease.nimlib.sdk.msg;

import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.msg.model.RecentContact;

import java.util.List;

public interface MsgServiceObserve {
    /** Called with each batch of newly received messages. */
    void observeReceiveMessage(Observer<List<IMMessage>> observer, boolean register);

    /** Called with the recent-conversation entries that changed. */
    void observeRecentContact(Observer<List<RecentContact>> observer, boolean register);
}
