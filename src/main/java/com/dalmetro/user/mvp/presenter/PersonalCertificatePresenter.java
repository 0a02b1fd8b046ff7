/*
 * Submits a real-name identity check built from ID card fields and reports the server's message to
 * the view. It also forwards permission requests to the shared permission helper. Before sending,
 * the identity request reformats the validity start, the validity end and the birth date from
 * compact digits into dash-separated dates, and it fills the account id from user preferences.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.helper.AppPermissionHelper;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IPersonalCertificateContract;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class PersonalCertificatePresenter extends BasePresenter<IPersonalCertificateContract.View> implements IPersonalCertificateContract.Presenter {

    @Override
    public void requestPersonalCertificate(String username, String cardNo,
                                           String idno, String issuedat, String
                                                   address, String picpath, String sex,
                                           String issuedby, String nation, String validitystart,
                                           String validityend, String birthday) {
        PostRequest<BaseNotDataResponse> request = OKGO.post(OpenApiUserUrls.API_GET_REAL_NAME_AUTHEN);
        request.params("UserName", username);
        request.params("Sex", sex);
        request.params("Address", address);
        request.params("OrganOffice", issuedby);
        // Inserting at 4 and then at 7 turns an eight-digit value such as 20200115 into
        // 2020-01-15. The second offset is 7 because the first dash has already shifted the text
        // by one. A value shorter than six characters makes one of the inserts throw
        // StringIndexOutOfBoundsException.
        StringBuffer validitystartSB = new StringBuffer(validitystart);
        validitystartSB.insert(4, "-");
        validitystartSB.insert(7, "-");
        validitystart = validitystartSB.toString();
        request.params("EffectiveDate", validitystart);
        StringBuffer validityendSB = new StringBuffer(validityend);
        // The end date is reformatted only when it has exactly eight characters. A value of any
        // other length is sent as given.
        if (validityendSB.length() == 8) {
            validityendSB.insert(4, "-");
            validityendSB.insert(7, "-");
        }
        validityend = validityendSB.toString();
        request.params("ExpirationDate", validityend);
        request.params("CarId", cardNo);
        // The birth date gets the same two inserts as the start date, with no length check, so it
        // has the same six-character minimum.
        StringBuffer birthdaySB = new StringBuffer(birthday);
        birthdaySB.insert(4, "-");
        birthdaySB.insert(7, "-");
        birthday = birthdaySB.toString();
        request.params("BrithDate", birthday);
        request.params("Nation", nation);
        request.params("AccountId", UserPreference.getInstance().getUserId());
        request.params("Photos", picpath);
        request.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (getView() != null) {
                    // On success the view receives only the body's errormessage field, not the
                    // whole response.
                    getView().responsePersonalCertificateResult(true, response.body().errormessage);
                }
            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (null != getView()) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responsePersonalCertificateResult(false, null);
                }
            }
        });
    }

    @Override
    public void requestOfflineFaceliven(String idCard, String name, String accountId) {

    }

    @Override
    public void requestPermission() {
        AppPermissionHelper.INSTANCE.requestPermission();
    }

}
