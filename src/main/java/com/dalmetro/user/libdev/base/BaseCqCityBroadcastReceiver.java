/*
 * Abstract receiver base that adds nothing to BaseBroadcastReceiver.
 */
package com.dalmetro.user.libdev.base;

import com.core.libcommon.base.BaseBroadcastReceiver;

public abstract class BaseCqCityBroadcastReceiver extends BaseBroadcastReceiver {
}
