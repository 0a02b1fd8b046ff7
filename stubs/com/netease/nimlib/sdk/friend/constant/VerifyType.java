/*
 * Stand-in for the NetEase NIM SDK's VerifyType: how a friend is added.
 */
package com.netease.nimlib.sdk.friend.constant;

public enum VerifyType {
    /** Added at once. */
    DIRECT_ADD,
    /** A request the other side must accept. */
    VERIFY_REQUEST
}
