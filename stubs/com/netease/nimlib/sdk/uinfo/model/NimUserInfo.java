/*
 * Stand-in for the NetEase NIM SDK's NimUserInfo: the user card of an account.
 */
package com.netease.nimlib.sdk.uinfo.model;

import java.io.Serializable;
import java.util.Map;

public interface NimUserInfo extends Serializable {
    String getAccount();

    String getName();

    String getAvatar();

    String getSignature();

    String getMobile();

    /** The extension text as set. */
    String getExtension();

    /** The extension read as a JSON object, or null when it is empty or not JSON. */
    Map<String, Object> getExtensionMap();
}
