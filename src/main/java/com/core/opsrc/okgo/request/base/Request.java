/*
 * Holds a request's URL, params, headers and cache settings, which chained calls set and which
 * return the subclass type R. execute builds the okhttp call on the calling thread; run then
 * continues on the OKGO executor. There it may deliver the cache, makes the network call, reads
 * the body as text, converts it, writes the cache and posts a callback. Cache reads and writes go
 * through CacheManager under getCacheKey. Every callback after onStart passes through deliver,
 * which drops it if the call has been cancelled by the time it runs.
 */
package com.core.opsrc.okgo.request.base;

import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.cache.CacheEntity;
import com.core.opsrc.okgo.cache.CacheMode;
import com.core.opsrc.okgo.callback.AbsCallback;
import com.core.opsrc.okgo.db.CacheManager;
import com.core.opsrc.okgo.model.HttpHeaders;
import com.core.opsrc.okgo.model.HttpParams;
import com.core.opsrc.okgo.model.Response;

import java.io.IOException;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.Protocol;
import okhttp3.ResponseBody;

/**
 * 请求的公共部分：地址、参数、请求头、缓存设置和执行流程。
 * T 是回调得到的数据类型，R 是子类自身（供链式调用）。
 */
@SuppressWarnings({"unchecked", "rawtypes"})
public abstract class Request<T, R extends Request> {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");

    protected final String url;
    protected String cacheKey;
    protected CacheMode cacheMode = CacheMode.NO_CACHE;
    protected final HttpParams params = new HttpParams();
    protected final HttpHeaders headers = new HttpHeaders();

    public Request(String url) {
        this.url = url;
        // Common headers are copied first, so same-named headers passed to headers() override
        // them.
        headers.put(OKGO.getInstance().getCommonHeaders());
    }

    public R headers(HttpHeaders headers) {
        this.headers.put(headers);
        return (R) this;
    }

    public R params(HttpParams params) {
        this.params.put(params);
        return (R) this;
    }

    public R params(String key, String value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R params(String key, int value, boolean... isReplace) {
        params.put(key, value, isReplace);
        return (R) this;
    }

    public R cacheKey(String cacheKey) {
        this.cacheKey = cacheKey;
        return (R) this;
    }

    public R cacheMode(CacheMode cacheMode) {
        this.cacheMode = cacheMode;
        return (R) this;
    }

    public String getUrl() {
        return url;
    }

    public HttpParams getParams() {
        return params;
    }

    public String getCacheKey() {
        // Without an explicit key the URL is the key, so requests to one URL with different params
        // share a single cache entry.
        return cacheKey == null ? url : cacheKey;
    }

    /**
     * 子类按请求方法生成 okhttp 请求（地址、方法、请求体），请求头由这里加上。
     */
    protected abstract okhttp3.Request.Builder generateRequest();

    /**
     * 把参数拼到地址的查询串上。
     */
    protected HttpUrl urlWithParams() {
        // HttpUrl.get throws IllegalArgumentException on a malformed URL, which execute's
        // RuntimeException catch turns into onError.
        HttpUrl httpUrl = HttpUrl.get(url);
        HttpUrl.Builder builder = httpUrl.newBuilder();
        for (Map.Entry<String, List<String>> entry : params.getParamsMap().entrySet()) {
            for (String value : entry.getValue()) {
                builder.addQueryParameter(entry.getKey(), value);
            }
        }
        return builder.build();
    }

    /**
     * 发出请求。callback.onStart 先在当前线程调用，其余步骤在子线程执行，回调投递到主线程。
     */
    public void execute(AbsCallback<? extends T> callback) {
        final AbsCallback cb = callback;
        // onStart runs before generateRequest, so params and headers it adds are included in the
        // request.
        cb.onStart(this);

        final Call call;
        try {
            okhttp3.Request.Builder builder = generateRequest();
            // header() replaces any header of the same name that the builder already holds.
            for (Map.Entry<String, String> entry : headers.getHeadersMap().entrySet()) {
                builder.header(entry.getKey(), entry.getValue());
            }
            call = OKGO.getInstance().getOkHttpClient().newCall(builder.build());
        } catch (RuntimeException e) {
            // 地址或请求头不合法，请求没有发出
            deliver(null, () -> cb.onError(Response.error(null, e)));
            // No executor task starts; the error is still posted to the main thread, with a null
            // raw response and no cancel check.
            return;
        }

        // Mode and key are captured now, so cacheMode or cacheKey calls made after execute do not
        // affect this run.
        final CacheMode mode = cacheMode;
        final String key = getCacheKey();
        OKGO.getInstance().getExecutor().execute(() -> run(cb, call, mode, key));
    }

    private void run(AbsCallback cb, Call call, CacheMode mode, String key) {
        if (mode == CacheMode.FIRST_CACHE_THEN_REQUEST) {
            // The cache is delivered before the network call and its result is ignored; with no
            // usable cache, only the network result arrives.
            deliverCache(cb, call, key);
        }

        okhttp3.Response raw;
        String text;
        try {
            raw = call.execute();
            // Non-2xx statuses become an IOException so they take the same failure path, including
            // the REQUEST_FAILED_READ_CACHE fallback.
            if (!raw.isSuccessful()) {
                raw.close();
                throw new IOException("服务器错误 HTTP " + raw.code() + " " + raw.message());
            }
            ResponseBody body = raw.body();
            // string() reads the whole body and closes it; a missing body becomes empty text.
            text = body == null ? "" : body.string();
        } catch (IOException e) {
            // A cancelled call ends silently, with no onError and no cache fallback.
            if (call.isCanceled()) {
                return;
            }
            onRequestFailed(cb, call, mode, key, e);
            return;
        }

        // 响应体已读成字符串，另建一个响应交给转换器，同一字符串用于缓存
        okhttp3.Response copy = raw.newBuilder()
                .body(ResponseBody.create(raw.body() == null ? MEDIA_TYPE_JSON : raw.body().contentType(), text))
                .build();
        // The converter gets a copy whose body is rebuilt from text, since string() consumed the
        // original; the content type is kept, or JSON when the body was missing.
        Object data;
        try {
            data = cb.convertResponse(copy);
        } catch (Throwable t) {
            // A conversion failure reports onError with the real raw response and skips the cache
            // write.
            deliver(call, () -> cb.onError(Response.error(raw, t)));
            return;
        }
        // Only text that the converter accepted is stored, and it is the raw text that is stored,
        // not the converted object.
        if (mode != CacheMode.NO_CACHE) {
            CacheManager.getInstance().replace(key, text);
        }
        Response response = Response.success(data, raw);
        deliver(call, () -> cb.onSuccess(response));
    }

    /**
     * 网络请求失败：REQUEST_FAILED_READ_CACHE 且有缓存时回调缓存，否则回调错误。
     */
    private void onRequestFailed(AbsCallback cb, Call call, CacheMode mode, String key, IOException e) {
        // Falls through to onError when there is no cache entry or the entry fails to convert.
        if (mode == CacheMode.REQUEST_FAILED_READ_CACHE && deliverCache(cb, call, key)) {
            return;
        }
        deliver(call, () -> cb.onError(Response.error(null, e)));
    }

    /**
     * 有 key 的缓存且能转换时回调 onCacheSuccess；返回是否回调了。
     */
    private boolean deliverCache(AbsCallback cb, Call call, String key) {
        CacheEntity<String> entity = CacheManager.getInstance().get(key);
        if (entity == null) {
            return false;
        }
        Object cached = convertCache(cb, call, entity);
        // A converter that returns null counts as no cache, the same as one that throws.
        if (cached == null) {
            return false;
        }
        Response response = Response.success(cached, null);
        deliver(call, () -> cb.onCacheSuccess(response));
        return true;
    }

    /**
     * 用缓存的响应体走一遍转换器，转换失败返回 null。
     */
    private Object convertCache(AbsCallback cb, Call call, CacheEntity<String> entity) {
        // A synthetic 200 response wrapped around the original request lets the same converter
        // parse cached text as if it came from the network.
        okhttp3.Response cachedResponse = new okhttp3.Response.Builder()
                .request(call.request())
                .protocol(Protocol.HTTP_1_1)
                .code(200)
                .message("OK")
                .body(ResponseBody.create(MEDIA_TYPE_JSON, entity.getData()))
                .build();
        try {
            return cb.convertResponse(cachedResponse);
        } catch (Throwable t) {
            t.printStackTrace();
            return null;
        }
    }

    private void deliver(Call call, Runnable runnable) {
        OKGO.getInstance().getDelivery().post(() -> {
            // The cancel check runs on the main thread when the callback is delivered, so a cancel
            // after the post still suppresses it; a null call, from a failed build, always
            // delivers.
            if (call == null || !call.isCanceled()) {
                runnable.run();
            }
        });
    }
}
