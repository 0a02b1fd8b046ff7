/*
 * Starts the push SDK, relays its broadcasts to keyed listeners and sets the push alias. init must
 * run first: it stores the Application that setAliasExceptHuawei uses and registers mReceiver for
 * four actions. Each broadcast becomes a ReceiverInfo chosen by action. That ReceiverInfo goes to
 * a snapshot of the listeners in registration order, and each listener gets the one callback that
 * matches the action.
 */
package com.dalmetro.user.opsrc.push;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;

import com.core.libcommon.utils.AppUtils;
import com.dalmetro.user.opsrc.push.model.ReceiverInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送管理：启动推送通道（极光），设置别名，登记推送事件的监听。
 */
public class PushTargetManager {

    /**
     * Created eagerly when the class loads; getInstance always returns this one object.
     */
    private static final PushTargetManager sInstance = new PushTargetManager();

    /**
     * LinkedHashMap keeps listeners in the order their keys were first added. It is guarded by
     * this object's monitor.
     */
    private final Map<String, OnPushReceiverListener> mListeners = new LinkedHashMap<>();
    private Application mApplication;
    /**
     * Incremented before each setAlias call, so the first request carries sequence 1 and each
     * later one a new number.
     */
    private int mAliasSequence;

    public static PushTargetManager getInstance() {
        return sInstance;
    }

    public void init(Application application) {
        mApplication = application;
        JPushInterface.setDebugMode(AppUtils.isAppDebug());
        JPushInterface.init(application);
        IntentFilter filter = new IntentFilter();
        filter.addAction(JPushInterface.ACTION_REGISTRATION_ID);
        filter.addAction(JPushInterface.ACTION_MESSAGE_RECEIVED);
        filter.addAction(JPushInterface.ACTION_NOTIFICATION_RECEIVED);
        filter.addAction(JPushInterface.ACTION_NOTIFICATION_OPENED);
        application.registerReceiver(mReceiver, filter);
    }

    /**
     * 极光以广播把推送交给应用：转成 ReceiverInfo 分发给各监听。
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            String extra = intent.getStringExtra(JPushInterface.EXTRA_EXTRA);
            // Pass-through messages carry title and message. The registration broadcast carries
            // only the registration id, as content. Every other action here, received or opened
            // notification, uses the notification title and alert text.
            ReceiverInfo info = JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)
                    ? new ReceiverInfo(intent.getStringExtra(JPushInterface.EXTRA_TITLE), intent.getStringExtra(JPushInterface.EXTRA_MESSAGE), extra)
                    : JPushInterface.ACTION_REGISTRATION_ID.equals(action)
                    ? new ReceiverInfo(null, intent.getStringExtra(JPushInterface.EXTRA_REGISTRATION_ID), extra)
                    : new ReceiverInfo(intent.getStringExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE), intent.getStringExtra(JPushInterface.EXTRA_ALERT), extra);
            List<OnPushReceiverListener> listeners;
            // Copying under the lock lets a listener register others during dispatch without
            // touching the map being iterated.
            synchronized (PushTargetManager.this) {
                listeners = new ArrayList<>(mListeners.values());
            }
            for (OnPushReceiverListener listener : listeners) {
                if (JPushInterface.ACTION_REGISTRATION_ID.equals(action)) {
                    listener.onRegister(info);
                } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(action)) {
                    listener.onMessage(info);
                } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(action)) {
                    listener.onNotification(info);
                } else {
                    // The filter admits four actions, so this branch handles the
                    // notification-opened one.
                    listener.onOpened(info);
                }
            }
        }
    };

    /**
     * 设置推送别名。华为（含荣耀）设备走华为通道，不设极光别名。
     */
    public void setAliasExceptHuawei(String alias) {
        if (isHuawei()) {
            return;
        }
        JPushInterface.setAlias(mApplication, ++mAliasSequence, alias);
    }

    private static boolean isHuawei() {
        String manufacturer = Build.MANUFACTURER;
        return "HUAWEI".equalsIgnoreCase(manufacturer) || "HONOR".equalsIgnoreCase(manufacturer);
    }

    /**
     * 按 key 注册监听；同一个 key 再注册会替换之前的监听。
     */
    public synchronized void addPushReceiverListener(String key, OnPushReceiverListener listener) {
        mListeners.put(key, listener);
    }

    public interface OnPushReceiverListener {
        /** 推送通道注册成功 */
        void onRegister(ReceiverInfo receiverInfo);

        /** 收到透传消息 */
        void onMessage(ReceiverInfo receiverInfo);

        /** 收到通知 */
        void onNotification(ReceiverInfo receiverInfo);

        /** 用户点开了通知 */
        void onOpened(ReceiverInfo receiverInfo);

        /** 别名设置结果 */
        void onAlias(ReceiverInfo receiverInfo);
    }
}
