/*
 * POST request that chooses its body by whether upJson was called: a JSON body, or form fields
 * built from the params.
 */
package com.core.opsrc.okgo.request;

import com.core.opsrc.okgo.request.base.Request;

import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * POST 请求：参数作为表单提交；调用了 upJson 时请求体是 JSON，参数拼在地址上。
 */
public class PostRequest<T> extends Request<T, PostRequest<T>> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    private String json;

    public PostRequest(String url) {
        super(url);
    }

    /**
     * Passing null switches the request back to form mode.
     */
    public PostRequest<T> upJson(String json) {
        this.json = json;
        return this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest() {
        if (json != null) {
            return new okhttp3.Request.Builder().url(urlWithParams()).post(RequestBody.create(MEDIA_TYPE_JSON, json));
        }
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, List<String>> entry : params.getParamsMap().entrySet()) {
            for (String value : entry.getValue()) {
                form.add(entry.getKey(), value);
            }
        }
        // The form path uses the bare url, so params appear only in the body; a key with several
        // values becomes several fields with that name.
        return new okhttp3.Request.Builder().url(url).post(form.build());
    }
}
