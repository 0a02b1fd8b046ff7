/*
 * Runs the system permission dialog for the list it is started with and closes once the user
 * answers. onCreate reads the list from the intent and asks for all of them in one request;
 * onRequestPermissionsResult only finishes.
 */
package com.dalmetro.user.libdev.helper;

import android.app.Activity;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;

import java.util.ArrayList;

/**
 * Window-less screen that asks for the permissions in EXTRA_PERMISSIONS and closes when the user
 * has answered.
 */
public class PermissionRequestActivity extends Activity {

    /**
     * Intent key under which the starter puts an ArrayList of permission names.
     */
    static final String EXTRA_PERMISSIONS = "permissions";
    /**
     * Passed with the request; the result callback does not check it.
     */
    private static final int REQUEST_CODE = 0x0A11;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A saved state means the activity was recreated while the first request was still open,
        // so it is not asked a second time.
        if (savedInstanceState != null) {
            return;
        }
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        // With nothing to ask, the screen closes at once instead of staying open.
        if (permissions == null || permissions.isEmpty()) {
            finish();
            return;
        }
        ActivityCompat.requestPermissions(this, permissions.toArray(new String[0]), REQUEST_CODE);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Closes whatever the user chose; the grant results are not passed on.
        finish();
    }
}
