/*
 * Bottom sheet that fetches grant-time options from the server and shows their names in a
 * horizontal picker. When the send button is tapped, it passes the chosen option's value to a
 * listener. onCreate wires the buttons and the picker, then starts the request. The response fills
 * mListsBeans, the picker and a default choice, and the picker listener and send button share the
 * chosen entry through listsBean.
 */
package com.dalmetro.user.libdev.ui.widget;

import android.content.Context;

import com.dalmetro.user.libdev.R;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.ReportTimeBean;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * Bottom pop-up for choosing the report grant time
 */
public class PopupBottomSendReport extends BottomPopupView {
    private List<ReportTimeBean.ListsBean> mListsBeans;
    /**
     * Currently chosen entry. It stays null until data arrives, and the send button does nothing
     * while it is null.
     */
    private ReportTimeBean.ListsBean listsBean;
    private HorizontalSelectedView mHorizontalSelectedView;
    private OnSendReport mOnSendReport;

    public PopupBottomSendReport(Context context) {
        super(context);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_send_report;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.iv_pop_send_report_close).setOnClickListener(view -> dismiss());
        findViewById(R.id.sb_select_send_report).setOnClickListener(view -> {
            if (mOnSendReport != null && listsBean != null) mOnSendReport.onCallReport(listsBean.value);
        });
        mHorizontalSelectedView = findViewById(R.id.h_s_view);
        mHorizontalSelectedView.setOnSelectListener((content, pos) -> {
            // pos indexes mListsBeans directly, which works because the picker's strings were
            // built from that list in the same order.
            listsBean = mListsBeans.get(pos);
        });
        getTime();
    }

    public void setOnReportCallBack(OnSendReport onSendReport) {
        mOnSendReport = onSendReport;
    }

    /**
     * Lets only the first successful delivery, cached or from the network, fill the list; later
     * deliveries are ignored.
     */
    boolean mIsLoad = false;

    /**
     * Get the grant time
     */
    public void getTime() {
        PostRequest<BaseDataBean<ReportTimeBean>> getRequest = OKGO.post(OpenApiUserUrls.API_GET_REPORT_GRANT_TIME);
        // With a cache key set, a cached response arriving through onCacheSuccess is handled
        // exactly like a network one.
        getRequest.cacheKey("PopupBottomSendReport")
                .execute(new JsonCallback<BaseDataBean<ReportTimeBean>>() {
                    @Override
                    public void onSuccess(Response<BaseDataBean<ReportTimeBean>> response) {
                        if (!mIsLoad) {
                            mIsLoad = true;
                            mListsBeans = response.body().data.Lists;
                            List<String> strings = new ArrayList<>();
                            for (ReportTimeBean.ListsBean bean : mListsBeans) {
                                strings.add(bean.name);
                            }
                            mHorizontalSelectedView.setData(strings);
                            try {
                                // Defaults to the middle entry, e.g. index 2 of 5 or index 2 of 4.
                                // On an empty list get(0) throws, and the catch leaves listsBean
                                // null.
                                listsBean = mListsBeans.get(mListsBeans.size() / 2);
                            } catch (Exception ignored) {
                            }
                        }
                    }

                    @Override
                    public void onCacheSuccess(Response<BaseDataBean<ReportTimeBean>> response) {
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<BaseDataBean<ReportTimeBean>> response) {
                        super.onError(response);
                        ToastUtils.showCenterToast("获取授权时间失败");
                    }
                });
    }


    /**
     * Send the report
     */
    public interface OnSendReport {
        /**
         * Receives the value field of the chosen entry, not its displayed name.
         */
        void onCallReport(String time);
    }
}
