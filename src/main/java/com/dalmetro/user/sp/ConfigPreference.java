/*
 * Keeps a single, lazily created instance that wraps an SPUtil store and reads and writes one
 * string, the saved version code, under the key "version".
 */
package com.dalmetro.user.sp;

import com.dalmetro.user.libdev.sp.UserPreference;
import com.core.libcommon.base.BaseApplication;
import com.core.libcommon.utils.SPUtil;

public class ConfigPreference {
    /**
     * Set on the first getInstance call; every later call returns this same object.
     */
    private static ConfigPreference sInstance;

    private SPUtil mSPUtil;

    private String mVersionCodeKey = "version";

    //--------------------------------------初始化及基础方法--------------------------------------

    private ConfigPreference() {
        // The store name is UserPreference's class name, so these entries go into the store opened
        // under that name.
        mSPUtil = new SPUtil(BaseApplication.getInstance(),
                UserPreference.class.getName());
    }

    public SPUtil getSPUtil(){
        return mSPUtil;
    }

    public static ConfigPreference getInstance() {
        if (sInstance == null) {
            sInstance = new ConfigPreference();
        }
        return sInstance;
    }


    public String getVersionCode(){
        // Gives an empty string when no version code has been saved yet.
        return getSPUtil().getString(mVersionCodeKey,"");
    }

    public void setVersionCode(String code){
        getSPUtil().putString(mVersionCodeKey,code);
    }





}
