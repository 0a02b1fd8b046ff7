/*
 * Builds an OkHttpClient with a 15 s connect timeout and 30 s read and write timeouts. It hands
 * this client to OKGO along with the Application and a common Accept: application/json header.
 */
package com.dalmetro.user.utils;

import android.app.Application;

import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.HttpHeaders;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

/**
 * 网络配置：OkHttpClient 的超时、公共请求头，以及请求缓存所用的 Application。
 */
public class NetConfig {

    private static final long CONNECT_TIMEOUT_SECONDS = 15;
    private static final long READ_WRITE_TIMEOUT_SECONDS = 30;

    private static NetConfig sInstance;

    private NetConfig() {
    }

    public static NetConfig getInstance() {
        if (sInstance == null) {
            sInstance = new NetConfig();
        }
        return sInstance;
    }

    public void initNetWork(Application application) {
        OkHttpClient client = new OkHttpClient.Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(READ_WRITE_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .build();

        HttpHeaders headers = new HttpHeaders();
        headers.put("Accept", "application/json");

        // init(application) comes first in the chain, and the client and headers are then set on
        // that same OKGO instance.
        OKGO.getInstance()
                .init(application)
                .setOkHttpClient(client)
                .addCommonHeaders(headers);
    }
}
