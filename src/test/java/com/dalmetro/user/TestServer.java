package com.dalmetro.user;

import com.dalmetro.stubserver.StubServer;

import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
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
        String md5 = md5(password);
        post("api/ResidentAPI/Register", "account_name=" + phone + "&veri_code=" + get().lastCode(phone)
                + "&password=" + md5 + "&conf_password=" + md5 + "&plat_proto=1");
    }

    /** Sets the account's health password as the app does (reset-code SMS, ForgetPassword type 2). */
    public static void setHealthPassword(String phone, String password) throws Exception {
        post("api/PublicAPI/SendSMS", "phone=" + phone + "&sendtype=3");
        post("api/ResidentAPI/ForgetPassword", "account_name=" + phone + "&veri_code=" + get().lastCode(phone)
                + "&new_password=" + md5(password) + "&type=2");
    }

    private static String md5(String text) throws Exception {
        return String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))));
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
