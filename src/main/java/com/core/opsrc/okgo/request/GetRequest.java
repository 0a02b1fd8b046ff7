/*
 * Builds a GET okhttp request whose URL carries every parameter as a query pair; Request.execute
 * adds the headers afterwards.
 */
package com.core.opsrc.okgo.request;

import com.core.opsrc.okgo.request.base.Request;

/**
 * GET 请求：参数拼在地址的查询串上。
 */
public class GetRequest<T> extends Request<T, GetRequest<T>> {

    public GetRequest(String url) {
        super(url);
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        return new okhttp3.Request.Builder().url(urlWithParams()).get();
    }
}
