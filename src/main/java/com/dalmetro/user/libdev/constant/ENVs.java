/*
 * Shared constants: an app id string and distinct event codes 1 to 4. The file path prefixes are
 * built once, at class load, from the SD card path.
 */
package com.dalmetro.user.libdev.constant;

import com.core.libcommon.utils.SDCardUtils;

import java.io.File;

public class ENVs {
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";//微信apikey

    //eventBus事件
    public static final int EVEN_LOGIN_SUCCEED = 1;//登录成功
    public static final int EVEN_OPEN_TOUCH = 2;//开启触屏
    public static final int EVEN_USER_UPDATE = 3;//用户信息更新
    public static final int EVEN_BABY_UPDATE = 4;//宝宝信息更新
    //===============================文件存放规则============================//

    /**
     * app目录
     */
    private static final String LOCA_FILE_PATH_DATA = SDCardUtils.getSDCardPath() + "zlsofthyy";

    /**
     * 视频临时文件存放
     */
    public static final String FILE_PATH_DATA_TEMP_VIDEO = LOCA_FILE_PATH_DATA + File.separator;
}
