// Stand-in for the Baidu face SDK's FaceDetectActivity: the plain face capture screen (no liveness
// actions) an app extends. The captured photo is reported through onDetectCompletion, and a
// failed capture is shown as a tip on the screen.
package com.baidu.idl.face.platform.ui;

import com.baidu.idl.face.platform.FaceStatusNewEnum;

import java.util.HashMap;

public class FaceDetectActivity extends FaceCaptureBaseActivity {

    @Override
    final void onCaptureCompletion(FaceStatusNewEnum status, String message, HashMap<String, String> base64ImageMap) {
        onDetectCompletion(status, message, base64ImageMap);
    }

    public void onDetectCompletion(FaceStatusNewEnum status, String message, HashMap<String, String> base64ImageMap) {
        if (status != FaceStatusNewEnum.OK) {
            mTipsView.setText(message);
        }
    }
}
