/*
 * Subclasses the JPush WakedResultReceiver without overriding anything, so all behavior comes from
 * the base class.
 */
package com.dalmetro.user.libdev.receiver;

import cn.jpush.android.service.WakedResultReceiver;

public class MyWakedResultReceiver extends WakedResultReceiver {
}
