/*
 * Stand-in for the NetEase NIM SDK's ResponseCode: result codes handed to RequestCallbackWrapper.
 */
package com.netease.nimlib.sdk;

public interface ResponseCode {
    /** The call succeeded. */
    short RES_SUCCESS = 200;
    /** The call threw on the client side. */
    short RES_EXCEPTION = 1000;
}
