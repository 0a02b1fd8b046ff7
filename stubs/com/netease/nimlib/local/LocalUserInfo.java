/*
 * Part of the local NIM stand-in (no NetEase server): a user card kept in memory. A card without a
 * name set (updateUserInfo, saveUserInfo) is named, when asked, by the server stand-in's nickname
 * for an app user's IM account.
 */
package com.netease.nimlib.local;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.dalmetro.stubserver.StubServer;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;

import java.util.HashMap;
import java.util.Map;

public class LocalUserInfo implements NimUserInfo {
    private final String account;
    String name;
    String avatar;
    String signature;
    String mobile;
    String extension;

    public LocalUserInfo(String account, String name, String avatar, String extension) {
        this.account = account;
        this.name = name;
        this.avatar = avatar;
        this.extension = extension;
    }

    @Override
    public String getAccount() {
        return account;
    }

    @Override
    public String getName() {
        return name != null ? name : StubServer.nicknameOf(account);
    }

    @Override
    public String getAvatar() {
        return avatar;
    }

    @Override
    public String getSignature() {
        return signature;
    }

    @Override
    public String getMobile() {
        return mobile;
    }

    @Override
    public String getExtension() {
        return extension;
    }

    @Override
    public Map<String, Object> getExtensionMap() {
        if (TextUtils.isEmpty(extension)) {
            return null;
        }
        try {
            JSONObject object = JSON.parseObject(extension);
            return object == null ? null : new HashMap<>(object);
        } catch (Exception e) {
            return null;
        }
    }
}
