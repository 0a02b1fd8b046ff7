// Stand-in for the Baidu face SDK's FaceLivenessActivity: the liveness capture screen an app
// extends. No liveness actions are checked (see FaceCaptureBaseActivity); the captured photo is
// reported through onLivenessCompletion, and a failed capture is shown as a tip on the screen.
package com.baidu.idl.face.platform.ui;

import com.baidu.idl.face.platform.FaceStatusNewEnum;

import java.util.HashMap;

public class FaceLivenessActivity extends FaceCaptureBaseActivity {

    @Override
    final void onCaptureCompletion(FaceStatusNewEnum status, String message, HashMap<String, String> base64ImageMap) {
        onLivenessCompletion(status, message, base64ImageMap);
    }

    public void onLivenessCompletion(FaceStatusNewEnum status, String message, HashMap<String, String> base64ImageMap) {
        if (status != FaceStatusNewEnum.OK) {
            mTipsView.setText(message);
        }
    }
}
