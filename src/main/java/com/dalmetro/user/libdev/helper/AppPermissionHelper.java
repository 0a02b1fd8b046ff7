package com.dalmetro.user.libdev.helper;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import com.core.libcommon.utils.Utils;

import java.util.ArrayList;

/**
 * Asks for the runtime permissions the app works with (phone state, camera, storage) that are not
 * granted yet. The request is made by PermissionRequestActivity, so it can be started from code
 * without an activity at hand. Used as AppPermissionHelper.INSTANCE.
 */
public final class AppPermissionHelper {

    public static final AppPermissionHelper INSTANCE = new AppPermissionHelper();

    private static final String[] PERMISSIONS = {
            Manifest.permission.READ_PHONE_STATE,
            Manifest.permission.CAMERA,
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
    };

    private AppPermissionHelper() {
    }

    public void requestPermission() {
        Context context = Utils.getContext();
        ArrayList<String> missing = new ArrayList<>();
        for (String permission : PERMISSIONS) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            return;
        }
        Intent intent = new Intent(context, PermissionRequestActivity.class);
        intent.putStringArrayListExtra(PermissionRequestActivity.EXTRA_PERMISSIONS, missing);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
