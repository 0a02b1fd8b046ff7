/*
 * Stand-in for ModuleProxy of the app's forked NIM UIKit: what a chat screen does for its actions
 * (send a message; the fork adds ending the consultation and showing the quick-reply panel).
 */
package com.netease.nim.uikit.business.session.module;

import com.netease.nimlib.sdk.msg.model.IMMessage;

public interface ModuleProxy {
    boolean sendMessage(IMMessage message);

    void endSession();

    void showReplyPanel();
}
