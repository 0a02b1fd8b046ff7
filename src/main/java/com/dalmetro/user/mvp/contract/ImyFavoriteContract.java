/*
 * Defines the contract for loading and cancelling favourites. The int position appears in both the
 * cancel request and its response callback, so each cancel result carries the list position it was
 * made for.
 */
package com.dalmetro.user.mvp.contract;

import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.MyCollectBean;
import com.core.libcommon.base.BaseView;

/**
 * 我的收藏
 */
public interface ImyFavoriteContract {

    interface View extends BaseView {
        void responseMyFavoriteResult(boolean isSuccess, MyCollectBean data);
        void responseMyCancelFavoriteResult(boolean isSuccess, BaseDataBean<MyCollectBean> data, int position);
    }

    interface Presenter {
        void requestMyFavorite();
        void requestCancelFavorite(String articleId, int position);
    }
}
