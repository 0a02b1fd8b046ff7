/*
 * Verifies the user's face before a phone-number change. On creation it sets a static flag marking
 * that change and starts the Baidu face SDK. The verify button opens the liveness screen with the
 * stored real name and ID card number. The face image it captures comes back through a static
 * callback and is posted with that name and card to the recognition endpoint. A successful check
 * opens the new-phone screen and closes this one.
 */
package com.dalmetro.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.dalmetro.user.constant.DynamicValue;
import com.dalmetro.user.libdev.base.BaseFastActivity;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonNoEncryptionCallback;
import com.dalmetro.user.ui.baidu.BaiDuFaceUtils;
import com.dalmetro.user.ui.baidu.FaceLivenessExpActivity;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.rendanix.user.R;

/**
 * 描述 : 人脸识别
 */
public class FaceIntroduceActivity extends BaseFastActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_face_introduce);
        // This static flag is set on every creation of this screen, and nothing in this class
        // clears it.
        DynamicValue.IS_CHANGE_PHONE = true;
        initLicense();
        findViewById(R.id.btn_face_verify).setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), FaceLivenessExpActivity.class);
            intent.putExtra("userName", UserPreference.getInstance().getsUserName());
            intent.putExtra("userRealCard", UserPreference.getInstance().getsUserIdCard());
            // The face image is delivered by the callback registered just below. The callback, not
            // request code 100, drives the upload.
            startActivityForResult(intent, 100);
            // Each button click registers the callback again, and it captures this activity, so
            // the upload result applies to this screen.
            FaceLivenessExpActivity.setOnFaceCallBack(faceImage -> {
                OKGO.<BaseNotDataResponse>post(OpenApiUserUrls.API_GET_FACE_RECOGNITION)
                        .params("userrealname", UserPreference.getInstance().getsUserName())
                        .params("userrealcard", UserPreference.getInstance().getsUserIdCard())
                        .params("faceimage", faceImage).execute(new JsonNoEncryptionCallback<BaseNotDataResponse>() {
                    @Override
                    public void onSuccess(Response<BaseNotDataResponse> response) {
                        // Only a successful recognition moves on. An error shows the message and
                        // leaves this screen open so the user can try again.
                        startActivityEx(InputNewPhoneActivity.class);
                        finish();
                    }

                    @Override
                    public void onError(Response<BaseNotDataResponse> response) {
                        super.onError(response);
                        ToastUtils.showCenterToast(response.getException().getMessage());
                    }
                });
            });
        });
    }

    private void initLicense() {
        // The face configuration is applied before the SDK is initialized, so the initialization
        // uses these settings.
        BaiDuFaceUtils.setFaceConfig();
        FaceSDKManager.getInstance().initialize(getBaseActivity(), "YOUR_FACE_LICENSE_ID",
                "idl-license.face-android", new IInitCallback() {
                    @Override
                    public void initSuccess() {

                    }

                    @Override
                    public void initFailure(final int errCode, final String errMsg) {
                        // The failure toast is posted through runOnUiThread so it is shown on the
                        // UI thread even if the SDK reports from another thread.
                        runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                showToast("哎哟,初始化失败 = " + errCode + ", " + errMsg);
                            }
                        });
                    }
                });
    }

}
