/*
 * Stand-in for the NetEase NIM SDK's ResponseCode: result codes handed to RequestCallbackWrapper.
 */
package com.netease.nimlib.sdk;

public interface ResponseCode {
    /** The call succeeded. */
    short RES_SUCCESS = 200;
    /** Wrong account or token. */
    short RES_EUIDPASS = 302;
    /** The target (team, user) does not exist or the caller is not signed in. */
    short RES_ENONEXIST = 404;
    /** The call threw on the client side. */
    short RES_EXCEPTION = 1000;
}
