package com.dalmetro.user;

import com.dalmetro.stubserver.StubServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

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

    /** Registers an account on the stand-in directly, as the app does (MD5 of the password, upper-cased). */
    public static void register(String phone, String password) throws Exception {
        post("api/PublicAPI/SendSMS", "phone=" + phone + "&sendtype=1");
        String md5 = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(password.getBytes(StandardCharsets.UTF_8))));
        post("api/ResidentAPI/Register", "account_name=" + phone + "&veri_code=" + get().lastCode(phone)
                + "&password=" + md5 + "&conf_password=" + md5 + "&plat_proto=" + URLEncoder.encode("1", "UTF-8"));
    }

    private static void post(String path, String form) throws Exception {
        HttpURLConnection connection = (HttpURLConnection) new URL(get().baseUrl() + path).openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        try (InputStream in = connection.getInputStream()) {
            while (in.read() != -1) {
                // drain
            }
        }
    }
}
