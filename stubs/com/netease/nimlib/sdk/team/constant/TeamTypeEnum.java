/*
 * Stand-in for the NetEase NIM SDK's TeamTypeEnum: ordinary or advanced team.
 */
package com.netease.nimlib.sdk.team.constant;

public enum TeamTypeEnum {
    Normal,
    Advanced
}
