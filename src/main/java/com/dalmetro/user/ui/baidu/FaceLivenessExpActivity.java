package com.dalmetro.user.ui.baidu;

import android.content.Intent;

import com.baidu.idl.face.platform.FaceStatusNewEnum;
import com.baidu.idl.face.platform.ui.CollectionSuccessActivity;
import com.baidu.idl.face.platform.ui.FaceLivenessActivity;

import java.util.HashMap;

/**
 * Liveness capture. A caller that registered a callback (the phone-change check) gets the captured
 * face as Base64 and the screen closes; otherwise the face goes to CollectionSuccessExpActivity
 * for real-name verification.
 */
public class FaceLivenessExpActivity extends FaceLivenessActivity {

    public interface OnFaceCallBack {
        void onFace(String faceImage);
    }

    /**
     * Belongs to one capture session: it is dropped when this screen is destroyed.
     */
    private static OnFaceCallBack sOnFaceCallBack;

    public static void setOnFaceCallBack(OnFaceCallBack callBack) {
        sOnFaceCallBack = callBack;
    }

    @Override
    public void onLivenessCompletion(FaceStatusNewEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        if (status != FaceStatusNewEnum.OK || base64ImageMap == null || base64ImageMap.isEmpty()) {
            return;
        }
        String bestImage = base64ImageMap.values().iterator().next();
        if (sOnFaceCallBack != null) {
            OnFaceCallBack callBack = sOnFaceCallBack;
            sOnFaceCallBack = null;
            callBack.onFace(bestImage);
            finish();
            return;
        }
        Intent intent = new Intent(this, CollectionSuccessExpActivity.class);
        intent.putExtra(CollectionSuccessActivity.EXTRA_DESTROY_TYPE, "FaceLivenessExpActivity");
        intent.putExtra(CollectionSuccessActivity.EXTRA_BITMAP, bestImage);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        sOnFaceCallBack = null;
        super.onDestroy();
    }
}
