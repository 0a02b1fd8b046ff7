/*
 * Loads the user's message index with the cache read first and then the network, passing the
 * body's data to the view each time. With no first-load flag, the view may receive two successful
 * results for one call: the cached copy, then the fresh one.
 */
package com.dalmetro.user.mvp.presenter;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.ISystemMessageContract;
import com.dalmetro.user.network.bean.AppMessageBean;
import com.core.libcommon.base.BasePresenter;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.cache.CacheMode;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;

public class SystemMessagePresenter extends BasePresenter<ISystemMessageContract.View> implements ISystemMessageContract.Presenter {


    @Override
    public void requestSystemMessage() {
        PostRequest<AppMessageBean> postRequest = OKGO.post(OpenApiUserUrls.API_GET_USER_MESSAGE_INDEX);
        // The cache key is the bare URL, so every call shares one cache entry.
        postRequest.cacheKey(OpenApiUserUrls.API_GET_USER_MESSAGE_INDEX).cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);

        postRequest.execute(new JsonCallback<AppMessageBean>() {
            @Override
            public void onSuccess(Response<AppMessageBean> response) {
                if (null != getView()) {
                    getView().responseSystemMessageResult(true, response.body().data);
                }
            }

            @Override
            public void onCacheSuccess(Response<AppMessageBean> response) {
                // The parent's cache handling runs first, then the cached response takes the same
                // path as a network success.
                super.onCacheSuccess(response);
                onSuccess(response);
            }

            @Override
            public void onError(Response<AppMessageBean> response) {
                super.onError(response);
                if (null != getView()) {
                    getView().responseSystemMessageResult(false, null);
                }
            }
        });
    }
}
