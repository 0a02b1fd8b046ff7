package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.network.bean.RegisterGuaHaoBean;
import com.dalmetro.user.ui.activity.RegisterGuaHaoActivity;
import com.core.libcommon.base.BaseView;

public interface IRegisterGuaHaoContract {

    interface View extends BaseView {
        void responseRegisterGuaHaoResult(boolean isSuccess, BaseDataBean<RegisterGuaHaoBean> mBaseDataBean);

    }

    interface Presenter {
        /**
         * The card parameter uses the BankCard type nested in RegisterGuaHaoActivity, so this
         * contract depends on that activity class.
         */
        void requestRegisterGuaHao(String mAccNo, String mCvn2, String mExpired, RegisterGuaHaoActivity.BankCard mBankCard, String mPhone);
    }
}
