/*
 * Stand-in for the NetEase NIM SDK's Observer: the listener type every NIM "observe..." call takes.
 */
package com.netease.nimlib.sdk;

import java.io.Serializable;

public interface Observer<T> extends Serializable {
    void onEvent(T t);
}
