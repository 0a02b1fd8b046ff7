/*
 * Has no layout: it posts the IM account and team id from its intent extras to the exit-group log
 * endpoint, then closes whether the call succeeds or fails.
 */
package com.dalmetro.user.ui.activity;

import android.os.Bundle;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.core.libcommon.base.BaseActivity;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;

public class ExitGroupActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        String exitAccount = getIntent().getStringExtra("exitAccount");
        String exitTeamId = getIntent().getStringExtra("exitTeamId");
        showLoading();
        // The extras are sent as "im_account" and "group_id". A missing extra is passed on as null
        // without any check.
        OKGO.<BaseNotDataResponse>post(OpenApiUserUrls.API_EXIT_GROUP_LOG).params("im_account", exitAccount).params("group_id", exitTeamId).execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                hideLoading();
                finish();
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                // On failure, the exception message is shown as a toast before closing, so the
                // user only sees the error.
                ToastUtils.showCenterToast(response.getException().getMessage());
                finish();
            }
        });
    }
}
