/*
 * Real-name entry screen that collects a name and an ID card number and hands them to the face
 * liveness check. onCreate resets DynamicValue.IS_CHANGE_PHONE and sets up and initializes the
 * face SDK. It prefills both fields from UserPreference when an ID card is already stored and
 * wires the submit button to startFaceCheck. startFaceCheck validates both fields, saves them,
 * launches FaceLivenessExpActivity with them as extras and closes this screen.
 */
package com.dalmetro.user.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.baidu.idl.face.platform.FaceSDKManager;
import com.baidu.idl.face.platform.listener.IInitCallback;
import com.dalmetro.user.constant.DynamicValue;
import com.dalmetro.user.libdev.base.BaseFastActivity;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.ui.baidu.BaiDuFaceUtils;
import com.dalmetro.user.ui.baidu.FaceLivenessExpActivity;
import com.core.libcommon.ui.widget.ClearEditText;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.bar.OnTitleBarListener;
import com.core.opsrc.bar.TitleBarCustom;
import com.rendanix.user.R;

public class SimpleRealNameActivity extends BaseFastActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_simple_real_name);

        DynamicValue.IS_CHANGE_PHONE = false;

        initLicense();

        TitleBarCustom titleThree = findViewById(R.id.title_happy_school);
        // All three title bar clicks are accepted and do nothing.
        titleThree.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {

            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

        ClearEditText etSimpleIdCardName = findViewById(R.id.et_simple_id_card_name);
        ClearEditText etSimpleIdCardNumber = findViewById(R.id.et_simple_id_card_number);
        findViewById(R.id.btn_simple_personal_click).setOnClickListener(v -> {
            startFaceCheck(etSimpleIdCardName.getTextString(), etSimpleIdCardNumber.getTextString());
        });

        // The fields are prefilled only when an ID card number is stored; the stored name is shown
        // alongside it, even if that name is empty.
        if (!StringUtils.isEmpty(UserPreference.getInstance().getsUserIdCard())) {
            etSimpleIdCardName.setText(UserPreference.getInstance().getsUserName());
            etSimpleIdCardNumber.setText(UserPreference.getInstance().getsUserIdCard());
        }

    }

    /**
     * The name is checked before the card, so when both are empty only the name toast appears;
     * either check returns before anything is saved.
     */
    public void startFaceCheck(String name, String card) {
        if (StringUtils.isEmpty(name)) {
            ToastUtils.showCenterToast("您的姓名还未填写哦");
            return;
        }
        if (StringUtils.isEmpty(card)) {
            ToastUtils.showCenterToast("您的身份证还未填写哦");
            return;
        }
        // Both values are written to UserPreference before the check starts, so the next visit
        // prefills them whatever the check's outcome.
        UserPreference.getInstance().setsUserName(name);
        UserPreference.getInstance().setsUserIdCard(card);
        Intent intent = new Intent(SimpleRealNameActivity.this, FaceLivenessExpActivity.class);
        intent.putExtra("userName", name);
        intent.putExtra("userRealCard", card);
        startActivityForResult(intent, 100);
        // This screen finishes right after the launch, so FaceLivenessExpActivity takes its place
        // in the back stack.
        finish();
    }


    /**
     * BaiDuFaceUtils.setFaceConfig runs before FaceSDKManager.initialize. Initialization reports
     * back through IInitCallback, and only a failure shows anything: a toast with the error code
     * and message, posted to the UI thread.
     */
    private void initLicense() {
        // 申请License取得的ID, assets目录下License文件名
        BaiDuFaceUtils.setFaceConfig();
        FaceSDKManager.getInstance().initialize(getBaseActivity(), "YOUR_FACE_LICENSE_ID", "idl-license.face-android", new IInitCallback() {
            @Override
            public void initSuccess() {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                    }
                });
            }

            @Override
            public void initFailure(int errCode, String msg) {
                runOnUiThread(()->showToast("哎哟,初始化失败 = " + errCode + ", " + msg));
            }
        });
    }


}
