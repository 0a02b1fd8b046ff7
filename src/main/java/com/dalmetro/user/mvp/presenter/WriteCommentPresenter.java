/*
 * Submits a review of a doctor as a form POST and reports the outcome to the attached view as a
 * success flag plus a message. The user ID comes from UserPreference, the photo field is sent only
 * when present, and on success the text shown comes from the server's errormessage field.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IWriteCommentContract;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

/**
 * @Description: 写评论
 */
public class WriteCommentPresenter extends BasePresenter<IWriteCommentContract.View> implements IWriteCommentContract.Presenter {

    @Override
    public void requestWriteComment(String commentDoctor, String doctorPid, String userId, String userName,
                                    String serviceStar, String serviceContent, String serviceOrgId, String
                                            serviceOrg, String photo) {
        PostRequest<BaseNotDataResponse> request = OKGO.post(OpenApiUserUrls.API_SUBMIT_COMMENT_TO_DOCTOR);
        request.params("commentDoctor", commentDoctor);
        request.params("doctorPid", doctorPid);
        // The user ID is read from UserPreference here, not from the caller's userId argument.
        request.params("UserId", UserPreference.getInstance().getUserId());
        request.params("UserName", userName);
        request.params("serviceStar", serviceStar);
        request.params("servicecontent", serviceContent);
        request.params("serviceOrgId", serviceOrgId);
        request.params("serviceOrg", serviceOrg);
        // An empty or missing photo leaves the photos field out of the request entirely.
        if (!StringUtils.isEmpty(photo)){
            request.params("photos",photo);
        }
        request.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (getView() == null) return;
                // On success the view receives the server's errormessage as the text to show.
                getView().responseWriteCommentResult(true, response.body().errormessage);
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (getView() == null) return;
                // On failure the exception message goes to the view and is also shown as a
                // centered toast.
                getView().responseWriteCommentResult(false, response.getException().getMessage());
                ToastUtils.showCenterToast(response.getException().getMessage());
            }
        });
    }
}
