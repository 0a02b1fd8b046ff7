/*
 * Lists the user's favorites and removes one from them. Both requests identify the user by the id
 * stored in UserPreference. requestMyFavorite asks for the first page only. requestCancelFavorite
 * carries the list position through to the view untouched, so the view can update the row that
 * started the call.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.MyCollectBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.ImyFavoriteContract;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class MyFavoritePresenter extends BasePresenter<ImyFavoriteContract.View> implements ImyFavoriteContract.Presenter {
    @Override
    public void requestMyFavorite() {
        // The request is raw-typed, so the callback's generic type alone decides how the reply is
        // parsed.
        PostRequest request = OKGO.post(OpenApiUserUrls.API_MY_COLLECT);
        request.params("accountId", UserPreference.getInstance().getUserId());
        // Only page 1 with a size of 10 is requested, and no method here asks for later pages. The
        // page index is sent as a string while the page size is sent as a number.
        request.params("pageindex","1");
        // The collection type is fixed, so only favorites of that one type are listed.
        request.params("collection_type", "1");
        request.params("pagesize", 10);
        request.execute(new JsonCallback<BaseDataBean<MyCollectBean>>() {


            @Override
            public void onSuccess(Response<BaseDataBean<MyCollectBean>> response) {
                if (getView() != null) {
                    getView().responseMyFavoriteResult(true,response.body().data);

                }
            }
            @Override
            public void onError(Response<BaseDataBean<MyCollectBean>> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseMyFavoriteResult(false,null);
                }
            }
        });
    }

    /**
     * 取消收藏
     * @param articleId 收藏id
     */
    @Override
    public void requestCancelFavorite(String articleId, final int position) {
        PostRequest request = OKGO.post(OpenApiUserUrls.API_MY_CANCEL);
        request.params("accountId", UserPreference.getInstance().getUserId());
        request.params("articleId", articleId);
        // The fixed state value -1 is what this request sends to cancel; the article to cancel is
        // given by articleId.
        request.params("state", -1);
        request.execute(new JsonCallback<BaseDataBean>() {
            @Override
            public void onSuccess(Response<BaseDataBean> response) {
                if (getView() != null) {
                    // The position is final so the anonymous callback can capture it. It is echoed
                    // back unchanged on both success and failure.
                    getView().responseMyCancelFavoriteResult(true, response.body(), position);

                }
            }

            @Override
            public void onError(Response<BaseDataBean> response) {
                super.onError(response);
                if (getView() != null) {
                    ToastUtils.showCenterToast(response.getException().getMessage());
                    getView().responseMyCancelFavoriteResult(false, null, position);
                }
            }
        });
    }
}
