// Stand-in for the Baidu face SDK's FaceSDKManager: holds the FaceConfig and runs initialisation.
// The SDK's licence check stays: initialisation succeeds only when the licence file named by the
// caller is present in the app's assets (the stand-in cannot verify the licence's signature, and
// runs no detector).
package com.baidu.idl.face.platform;

import android.content.Context;

import com.baidu.idl.face.platform.listener.IInitCallback;

import java.io.IOException;
import java.io.InputStream;

public class FaceSDKManager {

    public static final int ERROR_LICENSE_NOT_FOUND = -1;

    private static final FaceSDKManager INSTANCE = new FaceSDKManager();

    private FaceConfig mFaceConfig = new FaceConfig();

    public static FaceSDKManager getInstance() {
        return INSTANCE;
    }

    public FaceConfig getFaceConfig() {
        return mFaceConfig;
    }

    public void setFaceConfig(FaceConfig faceConfig) {
        mFaceConfig = faceConfig;
    }

    public void initialize(Context context, String licenseId, String licenseFileName, IInitCallback callback) {
        Context app = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        new Thread(() -> {
            boolean found;
            try (InputStream in = app.getAssets().open(licenseFileName)) {
                found = in.read() != -1;
            } catch (IOException e) {
                found = false;
            }
            if (callback == null) {
                return;
            }
            if (found) {
                callback.initSuccess();
            } else {
                callback.initFailure(ERROR_LICENSE_NOT_FOUND, "license file " + licenseFileName + " not found");
            }
        }, "face-sdk-init").start();
    }
}
