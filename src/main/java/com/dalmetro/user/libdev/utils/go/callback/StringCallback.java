/*
 * Returns the whole response body as one string and then closes the response, or returns null when
 * there is no body.
 */
package com.dalmetro.user.libdev.utils.go.callback;

import com.core.opsrc.okgo.callback.AbsCallback;

import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 把响应体原样作为字符串返回的回调。
 */
public abstract class StringCallback extends AbsCallback<String> {

    @Override
    public String convertResponse(Response response) throws Throwable {
        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }
        String text = body.string();
        response.close();
        return text;
    }
}
