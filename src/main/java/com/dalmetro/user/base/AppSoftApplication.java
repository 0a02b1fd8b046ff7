/*
 * Application class that sets up the app once per process. MultiDex is installed when the base
 * context is attached, before onCreate runs. onCreate then sets the API and web base addresses and
 * the app tag, gives each non-main process its own WebView data directory, and after that starts
 * the crash reporting, push, analytics, IM, router, network and local database helpers in a fixed
 * order.
 */
package com.dalmetro.user.base;

import android.content.Context;
import android.os.Build;
import android.support.multidex.MultiDex;
import android.webkit.WebView;

import com.dalmetro.user.libdev.constant.UserURLs;
import com.dalmetro.user.libdev.utils.HomeDbWrapper;
import com.dalmetro.user.opsrc.push.PushTargetManager;
import com.dalmetro.user.router.AppRouter;
import com.dalmetro.user.utils.BuglyUtilsUser;
import com.dalmetro.user.utils.ImConfig;
import com.dalmetro.user.utils.NetConfig;
import com.dalmetro.user.utils.UmUtils;
import com.core.libcommon.base.BaseApplication;
import com.netease.nim.uikit.business.contact.KitConstant;
import com.netease.nimlib.sdk.util.NIMUtil;

public class AppSoftApplication extends BaseApplication {

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Loads the classes kept in secondary dex files, and it has to run before code that uses
        // them.
        MultiDex.install(this);
    }

    @Override
    public void onCreate() {
        // Android calls this in every process of the app, so each of the initializers below runs
        // again in each process.
        super.onCreate();
        UserURLs.setUrl("https://api.maternity.example:9001/");
        UserURLs.setWebUrl("https://webapp.maternity.example:9001/");
        KitConstant.setAppTAG("client");

        setWebViewPath();
        BuglyUtilsUser.getInstance().initBugly();
        PushTargetManager.getInstance().init(AppSoftApplication.getInstance());
        UmUtils.getInstance().initUm(this);

        ImConfig.getInstance().initIm(this);
        initRouter();
        NetConfig.getInstance().initNetWork(this);

        HomeDbWrapper.init(getApplicationContext());
    }

    private void setWebViewPath() {

        // From Android P, processes of one app may not share a WebView data directory, so each
        // process other than the default one adds its own name as a suffix to that directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P)
        {
            String processName = NIMUtil.getProcessName(this);
            if (!getPackageName().equals(processName)) {
                //判断不等于默认进程名称
                WebView.setDataDirectorySuffix(processName);
            }
        }
    }

    private void initRouter() {
        AppRouter.registerRouter();
    }
}
