/*
 * Stand-in (plain, local) for an internal NIM SDK class, named as the in-tree
 * AVChatResponseHandler imports it; written from that caller only: the request sender. With no
 * server, a sent request is numbered and kept (with its callback, if any) until its response is
 * handled; sent requests can be read back from outbox().
 */
package com.netease.nimlib.c;

import com.netease.nimlib.sdk.RequestCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class e_2 {

    private static final e_2 INSTANCE = new e_2();

    private int nextSerial = 1;
    private final Map<Integer, Object> requests = new HashMap<>();
    private final Map<Integer, RequestCallback<Object>> callbacks = new HashMap<>();
    private final List<Object> outbox = new ArrayList<>();

    public static e_2 a() {
        return INSTANCE;
    }

    /** Sends request without a callback; returns its serial number. */
    public int a(Object request) {
        return a(request, null);
    }

    /** Sends request; callback gets the outcome when its response is handled. */
    public synchronized int a(Object request, RequestCallback<Object> callback) {
        int serial = nextSerial++;
        requests.put(serial, request);
        if (callback != null) {
            callbacks.put(serial, callback);
        }
        outbox.add(request);
        return serial;
    }

    /** The request with this serial number, still pending, or null. */
    public synchronized Object request(int serial) {
        return requests.get(serial);
    }

    /** Removes the pending request; returns its callback, or null. */
    public synchronized RequestCallback<Object> finish(int serial) {
        requests.remove(serial);
        return callbacks.remove(serial);
    }

    /** Every request sent so far, oldest first. */
    public synchronized List<Object> outbox() {
        return new ArrayList<>(outbox);
    }
}
