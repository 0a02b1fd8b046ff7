package com.dalmetro.user.mvp.contract;

import com.core.libcommon.base.BaseView;

/**
 * Real-name certification with the ID card's fields.
 */
public interface IPersonalCertificateContract {

    interface View extends BaseView {
        /**
         * @param result the server's message on success; null on failure
         */
        void responsePersonalCertificateResult(boolean isSuccess, String result);
    }

    interface Presenter {
        void requestPersonalCertificate(String username, String cardNo, String idno, String issuedat,
                                        String address, String picpath, String sex, String issuedby,
                                        String nation, String validitystart, String validityend,
                                        String birthday);

        void requestOfflineFaceliven(String idCard, String name, String accountId);

        void requestPermission();
    }
}
