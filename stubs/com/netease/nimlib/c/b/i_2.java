/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: base of response handlers.
 * b(response) is the request the response answers; a(response, data) ends that request and gives
 * its callback data on success or the result code on failure.
 */
package com.netease.nimlib.c.b;

import com.netease.nimlib.c.d.a_2;
import com.netease.nimlib.c.e_2;
import com.netease.nimlib.sdk.RequestCallback;

public abstract class i_2 {

    public abstract void a(a_2 response);

    protected void a(a_2 response, Object data) {
        RequestCallback<Object> callback = e_2.a().finish(response.serial());
        if (callback == null) {
            return;
        }
        if (response.n()) {
            callback.onSuccess(data);
        } else {
            callback.onFailed(response.code());
        }
    }

    protected Object b(a_2 response) {
        return e_2.a().request(response.serial());
    }
}
