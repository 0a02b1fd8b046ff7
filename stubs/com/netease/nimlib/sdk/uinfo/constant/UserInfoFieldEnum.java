/*
 * Stand-in for the NetEase NIM SDK's UserInfoFieldEnum: fields of one's own user card that
 * UserService.updateUserInfo can change.
 */
package com.netease.nimlib.sdk.uinfo.constant;

public enum UserInfoFieldEnum {
    Name,
    AVATAR,
    SIGNATURE,
    MOBILE,
    /** Free extension text (JSON in practice). */
    EXTEND
}
