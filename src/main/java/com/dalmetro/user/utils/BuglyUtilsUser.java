/*
 * Eagerly created singleton that starts Bugly crash reporting with the application context.
 * initBugly allows report upload only from the main process, where the process name equals the
 * package name or cannot be read.
 */
package com.dalmetro.user.utils;

import android.content.Context;

import com.core.libcommon.base.BaseApplication;
import com.core.libcommon.utils.AppUtils;
import com.netease.nimlib.sdk.util.NIMUtil;
import com.tencent.bugly.Bugly;
import com.tencent.bugly.crashreport.CrashReport;

public class BuglyUtilsUser {
    private static BuglyUtilsUser sInstance = new BuglyUtilsUser();

    public static BuglyUtilsUser getInstance(){
        return sInstance;
    }

    public void initBugly() {
        Context context = BaseApplication.getInstance();
        // 获取当前包名
        String packageName = context.getPackageName();


        String processName = NIMUtil.getProcessName(context); // 获取当前进程名
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(context);
        // A null process name counts as the main process, so uploads are not lost when the name
        // cannot be found.
        boolean isMainProcess = processName == null || processName.equals(packageName);
        strategy.setUploadProcess(isMainProcess);
        Bugly.init(context, "YOUR_BUGLY_APP_ID", AppUtils.isAppDebug(), strategy);
    }
}
