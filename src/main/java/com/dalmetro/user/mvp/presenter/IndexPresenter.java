/*
 * Loads the home screen and keeps the sensitive-word filter current. requestIndex fetches the home
 * cards with a cache-first policy, saves the archiving hospital id in UserPreference, and turns
 * the card data into two item lists for the view. getKeyWord uses the last update time to decide
 * whether to refetch the word list. Fetched words are written to the SensitiveWordDao table, and
 * on every path the stored words are then loaded into SensitiveUtils by addKeyWordIntercept off
 * the main thread. scanQR opens the scanner and joins a team named by a groupId in the scanned
 * text.
 */
package com.dalmetro.user.mvp.presenter;

import android.util.Log;

import com.dalmetro.user.bean.IndexMultipleItemBean;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.db.bean.SensitiveWord;
import com.dalmetro.user.libdev.db.dao.SensitiveWordDao;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.SensitiveBean;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.activity.ScanQrActivity;
import com.dalmetro.user.libdev.utils.HomeDbWrapper;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.IIndexContract;
import com.dalmetro.user.network.bean.IndexCardBean;
import com.dalmetro.user.utils.CmsBaseServerUtils;
import com.dalmetro.user.utils.CmsUtils;
import com.core.libcommon.base.BasePresenter;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.LogUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.TimeUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.cache.CacheMode;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;
import com.core.opsrc.sensi.utils.SensitiveUtils;
import com.netease.nim.uikit.business.team.activity.AdvancedTeamJoinActivity;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class IndexPresenter extends BasePresenter<IIndexContract.View>
        implements IIndexContract.Presenter {

    /**
     * Set by the first onSuccess and never cleared. Once a response has arrived, every later
     * cached response for this presenter is ignored, including on later requestIndex calls.
     */
    private boolean isFirstLoad = false;

    @Override
    public void requestIndex() {
        // FIRST_CACHE_THEN_REQUEST first delivers the response stored under key "IndexPresenter"
        // through onCacheSuccess, then delivers the network result through onSuccess, so the view
        // can be filled twice.
        PostRequest request = OKGO.post(OpenApiUserUrls.API_GET_USER_HOME_CARD)
                .cacheKey("IndexPresenter")
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST);
        request.execute(new JsonCallback<BaseDataBean<IndexCardBean>>() {
            @Override
            public void onSuccess(Response<BaseDataBean<IndexCardBean>> response) {
                // 医院的ID
                if (response.body().data != null && response.body().data.archiving_hospital != null) {
                    // The id is saved only when both data and archiving_hospital are present;
                    // otherwise the previously stored id stays. DocumentRecordPresenter reads this
                    // value.
                    UserPreference.getInstance().setsHospitalId(String.valueOf(response.body().data.archiving_hospital.hospital_id));
                }
                buildData(response.body().data);
                isFirstLoad = true;
            }

            @Override
            public void onCacheSuccess(Response<BaseDataBean<IndexCardBean>> response) {
                // A cached response is treated like a network one only until a network success has
                // been seen. Without this check, a cached response arriving after the network
                // result would overwrite fresh cards with stale ones.
                if (!isFirstLoad) {
                    onSuccess(response);
                }
            }

            @Override
            public void onError(Response<BaseDataBean<IndexCardBean>> response) {
                super.onError(response);
                // The toast is shown even when no view is attached; an attached view then receives
                // false with both lists null.
                ToastUtils.showCenterToast(response.getException().getMessage());
                if (getView() != null) {
                    getView().onResponseIndexResult(false, null, null);
                }
            }
        });
    }

    @Override
    public void scanQR() {
        // The result comes back through a static callback on ScanQrActivity, registered right
        // after the activity is started, not through an activity result.
        getView().getBaseActivity().startActivityEx(ScanQrActivity.class);
        ScanQrActivity.setScanCallBackResult(new ScanQrActivity.ScanCallBackResult() {

            @Override
            public void onSucceed(String result) {
                // Only scanned text from which JsonUtil.findFirstValue extracts a non-empty
                // groupId opens AdvancedTeamJoinActivity. Any other result shows a toast and
                // stops.
                String groupId = JsonUtil.findFirstValue(result, "groupId");
                if (StringUtils.isEmpty(groupId)) {
                    ToastUtils.showCenterToast("扫一扫专为[啵咿呀]而生 ☺");
                    return;
                }
                AdvancedTeamJoinActivity.start(getView().getBaseActivity(), groupId);
            }

            @Override
            public void onError(String errorMsg) {
            }
        });
    }

    /**
     * Both lists are built from the same card bean. The CmsUtils output is passed as the first
     * list to onResponseIndexResult and the CmsBaseServerUtils output as the second.
     */
    private void buildData(IndexCardBean indexCardBean) {
        List<IndexMultipleItemBean> mDatas = CmsUtils.buildData(indexCardBean);
        List<IndexMultipleItemBean> mDataServer = CmsBaseServerUtils.buildData(indexCardBean);
        if (getView() != null) {
            getView().onResponseIndexResult(true, mDatas, mDataServer);
        }
    }

    public void getKeyWord() {
        String sensitiveUpDateTime = UserPreference.getInstance().getSensitiveUpDateTime();
        String nowDateTime = TimeUtils.millis2String(TimeUtils.getNowTimeMills());
        // The span between the stored update time and now comes from getFitTimeSpan with precision
        // 1; the part before the first "天" is taken as the day count.
        String day = TimeUtils.getFitTimeSpan(sensitiveUpDateTime, nowDateTime, 1);
        // dayCount stays "-1" when the span is empty, so the second test below fails.
        String dayCount = "-1";
        if (!StringUtils.isEmpty(day)) {
            dayCount = day.substring(0, day.indexOf("天"));
        }
        final SensitiveWordDao sensitiveWordDao
                = HomeDbWrapper.getmDaoSession().getSensitiveWordDao();
        // A non-empty span alone triggers the request. Trace: empty span, dayCount -1, -1 >= 1 is
        // false, so the else branch loads only the stored words. Any non-empty span goes to the
        // network.
        if (!StringUtils.isEmpty(day) || Integer.parseInt(dayCount) >= 1) {
            // 去请求网络
            PostRequest request = OKGO.post(OpenApiUserUrls.API_GET_THESAURUS)
                    .cacheKey(OpenApiUserUrls.API_GET_THESAURUS)
                    .cacheMode(CacheMode.REQUEST_FAILED_READ_CACHE);
            // REQUEST_FAILED_READ_CACHE serves the response cached under the API path when the
            // request fails. onCacheSuccess handles that cached list exactly like a fresh one.
            request.execute(new JsonCallback<SensitiveBean>() {
                @Override
                public void onSuccess(Response<SensitiveBean> response) {
                    // The table is emptied on the callback thread before the insert is scheduled,
                    // so between this call and the background insert it holds no rows.
                    sensitiveWordDao.deleteAll();
                    final List<SensitiveBean.DataBean.ItemBean> item = response.body().data.item;
                    Observable.just(item)
                            .subscribeOn(Schedulers.io())
                            .observeOn(Schedulers.newThread())
                            .map(object -> {
                                LogUtils.e("qqz>>>>>>>>", "开始插入");
                                long timeMillis = System.currentTimeMillis();
                                List<SensitiveWord> ts = new ArrayList<>();
                                for (SensitiveBean.DataBean.ItemBean itemBean : item) {
                                    SensitiveWord sw = new SensitiveWord();
                                    sw.setKeyWord(itemBean.thesaurus_name);
                                    ts.add(sw);
                                }
                                // 插入数据库 并且 去除session级缓存
                                sensitiveWordDao.insertOrReplaceInTx(ts);
                                sensitiveWordDao.detachAll();
                                long time = System.currentTimeMillis() - timeMillis;
                                LogUtils.e("qqz>>>>>>>>", "插入完成", time / 60);
                                Log.e("qqz>>>>>>>>>>>插入完成", "");
                                // 更新记录上次时间
                                UserPreference.getInstance().setSensitiveUpDateTime(
                                        TimeUtils.millis2String(TimeUtils.getNowTimeMills()));
                                // The true value only signals completion. The subscriber ignores
                                // it and loads every stored word into the filter.
                                return true;
                            })
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(
                                    object -> {
                                        LogUtils.e("qqz>>>>>>>开始装载...");
                                        addKeyWordIntercept(sensitiveWordDao.loadAll());
                                    }
                            );
                }

                @Override
                public void onCacheSuccess(Response<SensitiveBean> response) {
                    onSuccess(response);
                }

                @Override
                public void onError(Response<SensitiveBean> response) {
                    super.onError(response);
                    // On failure the previously stored words are still loaded, so the filter is
                    // rebuilt from the last successful fetch.
                    addKeyWordIntercept(sensitiveWordDao.loadAll());
                }
            });

        } else {
            addKeyWordIntercept(sensitiveWordDao.loadAll());
        }
    }

    /**
     * Rebuilds the SensitiveUtils dictionary from the given words off the main thread. An empty
     * list leaves the existing dictionary untouched rather than clearing it. Words shorter than
     * two characters are skipped, so ["a", "ab", "abc"] adds only "ab" and "abc". The result and
     * any error are only logged.
     */
    public void addKeyWordIntercept(List<SensitiveWord> ts) {
        Observable.just(ts)
                .subscribeOn(Schedulers.io())
                .observeOn(Schedulers.newThread())
                .map(object -> {
                    if (object.size() != 0) {
                        // 清空敏感词库
                        SensitiveUtils.getInstance().clear();
                        for (SensitiveWord sw : object) {
                            // A null keyWord would throw inside map, and that exception reaches
                            // the error logger below instead of the dictionary.
                            if (sw.keyWord.length() >= 2) {
                                SensitiveUtils.getInstance().add(sw.keyWord);
                            }
                        }
                    }
                    return true;
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        result -> LogUtils.e("qqz>>>>添加完毕", result),
                        throwable -> LogUtils.e("qqz>>>>", throwable.getMessage())
                );
    }
}
