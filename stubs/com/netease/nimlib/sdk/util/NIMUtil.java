/*
 * Stand-in for the NetEase NIM SDK's NIMUtil (com.netease.nimlib.sdk.util): only the process-name
 * helper the app's start path uses. Written from the callers, not from the SDK.
 */
package com.netease.nimlib.sdk.util;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.os.Process;
import android.text.TextUtils;

import java.io.FileInputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

public class NIMUtil {

    /**
     * Name of the process this code runs in, e.g. "com.example.app" or "com.example.app:push";
     * null if it cannot be found.
     */
    public static String getProcessName(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String name = Application.getProcessName();
            if (!TextUtils.isEmpty(name)) {
                return name;
            }
        }
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            List<ActivityManager.RunningAppProcessInfo> processes = am.getRunningAppProcesses();
            if (processes != null) {
                int pid = Process.myPid();
                for (ActivityManager.RunningAppProcessInfo info : processes) {
                    if (info.pid == pid) {
                        return info.processName;
                    }
                }
            }
        }
        return readCmdline();
    }

    private static String readCmdline() {
        try (FileInputStream in = new FileInputStream("/proc/self/cmdline")) {
            byte[] buf = new byte[256];
            int len = in.read(buf);
            if (len <= 0) {
                return null;
            }
            int end = 0;
            while (end < len && buf[end] != 0) {
                end++;
            }
            String name = new String(buf, 0, end, StandardCharsets.UTF_8).trim();
            return name.isEmpty() ? null : name;
        } catch (Exception e) {
            return null;
        }
    }
}
