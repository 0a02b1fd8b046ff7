package com.core.libcommon.base;

import android.content.BroadcastReceiver;

/**
 * Common base of the app's receivers; subclasses implement onReceive.
 */
public abstract class BaseBroadcastReceiver extends BroadcastReceiver {
}
