package com.dalmetro.user;

import com.dalmetro.stubserver.StubServer;

/**
 * One server stand-in per test JVM, started on a free port; app.server points the app at it before
 * the application is created (OpenApiUserUrls copies the base URL once).
 */
public final class TestServer {
    private static StubServer server;

    private TestServer() {
    }

    public static synchronized StubServer get() {
        if (server == null) {
            try {
                server = StubServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("app.server", server.baseUrl());
        return server;
    }
}
