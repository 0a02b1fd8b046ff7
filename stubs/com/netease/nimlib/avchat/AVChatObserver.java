/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: registers observers of the
 * call events the handler publishes under "AVChatObserver/<method name>".
 */
package com.netease.nimlib.avchat;

import com.netease.nimlib.i.a_2;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

import java.util.Map;

public class AVChatObserver {
    private static final String PREFIX = AVChatObserver.class.getSimpleName() + "/";

    public static void observeCalleeAckNotification(Observer<AVChatCalleeAckEvent> observer, boolean register) {
        a_2.register(PREFIX + "observeCalleeAckNotification", observer, register);
    }

    public static void observeHangUpNotification(Observer<AVChatCommonEvent> observer, boolean register) {
        a_2.register(PREFIX + "observeHangUpNotification", observer, register);
    }

    public static void observeControlNotification(Observer<AVChatControlEvent> observer, boolean register) {
        a_2.register(PREFIX + "observeControlNotification", observer, register);
    }

    public static void observeOnlineAckNotification(Observer<AVChatOnlineAckEvent> observer, boolean register) {
        a_2.register(PREFIX + "observeOnlineAckNotification", observer, register);
    }

    public static void observeUserAccountUidMappingNotification(Observer<Map<String, Long>> observer, boolean register) {
        a_2.register(PREFIX + "observeUserAccountUidMappingNotification", observer, register);
    }
}
