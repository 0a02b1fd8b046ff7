package com.dalmetro.user.opsrc.push;

import android.app.Application;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.core.libcommon.utils.AppUtils;
import com.dalmetro.user.opsrc.push.model.ReceiverInfo;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;

/**
 * 推送管理：启动推送通道（极光），设置别名，把收到的推送事件分发给注册的监听。
 * 推送通道的接收器调用 onRegister/onMessage/onNotification/onOpened/onAlias，监听在主线程收到。
 */
public class PushTargetManager {

    private static final PushTargetManager sInstance = new PushTargetManager();

    private final Map<String, OnPushReceiverListener> mListeners = new LinkedHashMap<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private Application mApplication;
    private int mAliasSequence;

    public static PushTargetManager getInstance() {
        return sInstance;
    }

    public void init(Application application) {
        mApplication = application;
        JPushInterface.setDebugMode(AppUtils.isAppDebug());
        JPushInterface.init(application);
    }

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

    public synchronized void removePushReceiverListener(String key) {
        mListeners.remove(key);
    }

    public void onRegister(ReceiverInfo info) {
        dispatch(listener -> listener.onRegister(info));
    }

    public void onMessage(ReceiverInfo info) {
        dispatch(listener -> listener.onMessage(info));
    }

    public void onNotification(ReceiverInfo info) {
        dispatch(listener -> listener.onNotification(info));
    }

    public void onOpened(ReceiverInfo info) {
        dispatch(listener -> listener.onOpened(info));
    }

    public void onAlias(ReceiverInfo info) {
        dispatch(listener -> listener.onAlias(info));
    }

    private interface Event {
        void deliver(OnPushReceiverListener listener);
    }

    private void dispatch(Event event) {
        final List<OnPushReceiverListener> listeners;
        synchronized (this) {
            listeners = new ArrayList<>(mListeners.values());
        }
        mMainHandler.post(() -> {
            for (OnPushReceiverListener listener : listeners) {
                event.deliver(listener);
            }
        });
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
