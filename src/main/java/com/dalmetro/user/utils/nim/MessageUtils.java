/*
 * Registers and unregisters message-receive observers with the instant-messaging SDK, keeping one
 * per view in a static map. On each batch of received messages, the observer writes the batch size
 * to its view as a badge or as text.
 */
package com.dalmetro.user.utils.nim;

import android.view.View;
import android.widget.TextView;

import com.dalmetro.user.libdev.ui.widget.badge.BadgeTabView;
import com.core.libcommon.utils.LogUtils;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.Observer;
import com.netease.nimlib.sdk.msg.MsgServiceObserve;
import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MessageUtils {
    // The observer registered for each view, so that register false removes that same one.
    private static final Map<View, Observer<List<IMMessage>>> observers = new HashMap<>();

    // 注册/注销接收消息的观察者，收到消息时在传入的控件上显示数量
    public static void registerSystemMessageObservers(boolean register,View mView) {
        // When register is false, the observer stored for mView is taken out of the map, so the
        // SDK gets back the same instance it registered. Registering one view twice replaces the
        // stored observer while the earlier one stays registered.
        Observer<List<IMMessage>> observer = !register ? observers.remove(mView) : new Observer<List<IMMessage>>() {
            @Override
            public void onEvent(List<IMMessage> imMessages) {
                LogUtils.e("qqz>>>MsgServiceObserve>"+imMessages.size());
                // The count is the size of each delivered batch, so a later batch of 1 overwrites
                // an earlier 3.
                if (mView!=null){
                    if (mView instanceof BadgeTabView) {
                        ((BadgeTabView) mView).showBadge( imMessages.size());
                    }
                    if (mView instanceof TextView) {
                        ((TextView) mView).setText(imMessages.size()+"");
                        mView.setVisibility(View.VISIBLE);
                    }
                }

            }
        };
        if (register) {
            observers.put(mView, observer);
        }
        NIMClient.getService(MsgServiceObserve.class).observeReceiveMessage(observer, register);
    }
}
