/*
 * Process-wide singleton holding the state every request shares. That state is the OkHttpClient,
 * common headers copied into each new request, the Application context the cache opens its file
 * with, a main-thread Handler for callbacks, and a cached thread pool that runs requests. post and
 * get only create request objects; no work starts until their execute is called.
 */
package com.core.opsrc.okgo;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.core.opsrc.okgo.model.HttpHeaders;
import com.core.opsrc.okgo.request.GetRequest;
import com.core.opsrc.okgo.request.PostRequest;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import okhttp3.Call;
import okhttp3.OkHttpClient;

/**
 * 网络请求入口：OKGO.post(url) / OKGO.get(url) 创建请求，链式设置参数后 execute(callback)。
 * 全局配置（OkHttpClient、公共请求头、缓存用的 Context）由 NetConfig 在 Application 里设置。
 */
public class OKGO {

    /**
     * volatile lets the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile OKGO sInstance;

    private Application mContext;
    private OkHttpClient mOkHttpClient;
    private final HttpHeaders mCommonHeaders = new HttpHeaders();
    private final Handler mDelivery = new Handler(Looper.getMainLooper());
    /** 每个请求在这里顺序执行：读缓存、请求网络、转换，结果再投递到主线程 */
    private final ExecutorService mExecutor = Executors.newCachedThreadPool();

    private OKGO() {
    }

    public static OKGO getInstance() {
        if (sInstance == null) {
            synchronized (OKGO.class) {
                if (sInstance == null) {
                    sInstance = new OKGO();
                }
            }
        }
        return sInstance;
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public OKGO init(Application app) {
        mContext = app;
        return this;
    }

    public Context getContext() {
        return mContext;
    }

    public OKGO setOkHttpClient(OkHttpClient okHttpClient) {
        mOkHttpClient = okHttpClient;
        return this;
    }

    /**
     * Synchronized so that concurrent first calls create only one default client; a client set
     * through setOkHttpClient is used by calls created after that.
     */
    public synchronized OkHttpClient getOkHttpClient() {
        if (mOkHttpClient == null) {
            mOkHttpClient = new OkHttpClient();
        }
        return mOkHttpClient;
    }

    public OKGO addCommonHeaders(HttpHeaders headers) {
        // Requests copy the common headers when they are constructed, so headers added here later
        // do not reach requests that already exist.
        mCommonHeaders.put(headers);
        return this;
    }

    public HttpHeaders getCommonHeaders() {
        return mCommonHeaders;
    }

    public Handler getDelivery() {
        return mDelivery;
    }

    public ExecutorService getExecutor() {
        return mExecutor;
    }

    /**
     * 取消 tag 相同的请求（排队的和进行中的），被取消的请求不再回调。
     */
    public void cancelTag(Object tag) {
        if (tag == null) {
            return;
        }
        // Both the waiting queue and the in-flight calls are scanned; a match is equals on the
        // okhttp request tag, and each matching call is cancelled.
        for (Call call : getOkHttpClient().dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
        for (Call call : getOkHttpClient().dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) {
                call.cancel();
            }
        }
    }
}
