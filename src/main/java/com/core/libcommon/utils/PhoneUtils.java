package com.core.libcommon.utils;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * Device identity.
 */
public final class PhoneUtils {

    private PhoneUtils() {
    }

    /**
     * The IMEI where the system still gives it to apps (below Android 10, with READ_PHONE_STATE
     * granted); otherwise, or when it is empty, the ANDROID_ID of the device.
     */
    @SuppressLint({"HardwareIds", "MissingPermission"})
    public static String getIMEI() {
        Context context = Utils.getContext();
        String id = null;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q && context.checkCallingOrSelfPermission(
                Manifest.permission.READ_PHONE_STATE) == PackageManager.PERMISSION_GRANTED) {
            TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) id = tm.getDeviceId();
        }
        if (id == null || id.isEmpty()) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        }
        return id;
    }
}
