/*
 * Event object holding a message's time, code and content; MESSAGE_CODE marks a sent message.
 */
package com.netease.nim.uikit.business.even;

/**
 * Description : 消息展示的eventbus
 */
public class MessageEvent {
    //发送消息
    public static final String MESSAGE_CODE = "sendMessage";
    //消息时间
    public String time;
    public String code;
    //消息体
    public String content;

}
