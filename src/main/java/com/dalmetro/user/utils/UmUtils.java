/*
 * Initialises Umeng for phone devices on the umeng channel and registers the WeChat share platform
 * under ENVs.APP_ID.
 */
package com.dalmetro.user.utils;

import android.app.Application;

import com.core.libcommon.utils.AppUtils;
import com.dalmetro.user.libdev.constant.ENVs;
import com.umeng.commonsdk.UMConfigure;
import com.umeng.socialize.PlatformConfig;

/**
 * 友盟初始化（分享用）。
 */
public class UmUtils {

    private static final UmUtils sInstance = new UmUtils();

    public static UmUtils getInstance() {
        return sInstance;
    }

    public void initUm(Application application) {
        // Umeng logs only in debug builds.
        UMConfigure.setLogEnabled(AppUtils.isAppDebug());
        UMConfigure.init(application, "YOUR_UMENG_APPKEY", "umeng", UMConfigure.DEVICE_TYPE_PHONE, "");
        // 微信分享
        PlatformConfig.setWeixin(ENVs.APP_ID, "YOUR_WECHAT_APP_SECRET");
    }
}
