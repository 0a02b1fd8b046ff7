/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: a response, with its command
 * id q(), success n(), the serial number of the request it answers and its result code.
 */
package com.netease.nimlib.c.d;

import com.netease.nimlib.sdk.ResponseCode;

public class a_2 {
    private final int command;
    private final int serial;
    private final int code;

    public a_2(int command, int serial, int code) {
        this.command = command;
        this.serial = serial;
        this.code = code;
    }

    /** Command id. */
    public int q() {
        return command;
    }

    /** True when the result code is success. */
    public boolean n() {
        return code == ResponseCode.RES_SUCCESS;
    }

    public int serial() {
        return serial;
    }

    public int code() {
        return code;
    }
}
