/*
 * Event object carrying a single int code, fixed at construction.
 */
package com.dalmetro.user.libdev.bean;

public class MessageEventUpdate {
    public int code;

    public MessageEventUpdate(int code) {
        this.code = code;
    }
}
