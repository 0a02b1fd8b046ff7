/*
 * Extends the face SDK's detect screen. Once the parent has handled completion, a successful
 * capture with at least one image opens CollectionSuccessExpActivity with that image and a tag
 * naming this screen.
 */
package com.dalmetro.user.ui.baidu;

import android.content.Intent;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.ui.CollectionSuccessActivity;
import com.baidu.idl.face.platform.ui.FaceDetectActivity;

import java.util.HashMap;

/**
 * Face capture without liveness actions; the captured face goes to CollectionSuccessExpActivity
 * for real-name verification.
 */
public class FaceDetectExpActivity extends FaceDetectActivity {

    @Override
    public void onDetectCompletion(FaceStatusNewEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onDetectCompletion(status, message, base64ImageMap);
        // Failures, a null map or an empty map get only the parent's handling.
        if (status != FaceStatusNewEnum.OK || base64ImageMap == null || base64ImageMap.isEmpty()) {
            return;
        }
        Intent intent = new Intent(this, CollectionSuccessExpActivity.class);
        intent.putExtra(CollectionSuccessActivity.EXTRA_DESTROY_TYPE, "FaceDetectExpActivity");
        // Takes the first value in HashMap order; with several images, which one is sent is not
        // defined.
        intent.putExtra(CollectionSuccessActivity.EXTRA_BITMAP, base64ImageMap.values().iterator().next());
        startActivity(intent);
    }
}
