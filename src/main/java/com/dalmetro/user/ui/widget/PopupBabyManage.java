/*
 * Bottom sheet that lists the babies the user manages and lets them toggle management for each
 * one. The list first comes from the constructor's beans and is filtered locally. Tapping a row
 * asks the server to change is_babymanagement, and after a successful change the list is fetched
 * again with requestBabyList. A loading overlay, tied to the host activity, stays up until the
 * refresh or the error handler hides it.
 */
package com.dalmetro.user.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.dalmetro.user.libdev.ui.widget.LoadAnimUtils;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.ui.adapter.BabyBabyMultipleAdapter;
import com.core.libcommon.base.BaseActivity;
import com.core.libcommon.utils.LogUtils;
import com.core.libcommon.utils.ResUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

/**
 * 宝宝管理
 */
public class PopupBabyManage extends BottomPopupView {

    private Button mBtnCancel, btnSubmit;

    /**
     * 显示宝宝列表
     */
    private RecyclerView mRvBabyManage;
    private BabyBabyMultipleAdapter mBabyBabyMultipleAdapter;
    private List<BabyManageListBean.DataBean> mDataBeans;

    /**
     * Cleared by Cancel; on Submit, if still empty it falls back to the first bean's name.
     */
    private String mSelectText;
    /**
     * Must be a BaseActivity, since it is cast to one whenever the loading overlay is shown.
     */
    private Context mContext;

    public PopupBabyManage(Context context, List<BabyManageListBean.DataBean> dataBeans) {
        super(context);
        this.mContext = context;
        this.mDataBeans = dataBeans;
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        initView();
        initListAdapter();
    }

    private void initView() {
        mBtnCancel = findViewById(R.id.btnCancel);
        mBtnCancel.setOnClickListener(v -> {
                    mSelectText = null;
                    dismiss();
                }
        );

        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(v -> {
            if (StringUtils.isEmpty(mSelectText)) {
                // An absent or empty list leaves mSelectText unset instead of crashing the click.
                try {
                    mSelectText = mDataBeans.get(0).name;
                } catch (NullPointerException | IndexOutOfBoundsException ignored) {
                }
            }
            dismiss();

        });
    }

    private void initListAdapter() {
        mRvBabyManage = findViewById(R.id.rv_baby_manage_list);
        mBabyBabyMultipleAdapter = new BabyBabyMultipleAdapter(new ArrayList<>());
        mRvBabyManage.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvBabyManage.setAdapter(mBabyBabyMultipleAdapter);
        mBabyBabyMultipleAdapter.setOnItemClickListener((adapter, view, position) -> {
            BabyManageListBean.DataBean data = (BabyManageListBean.DataBean) adapter.getData().get(position);
            cancelBaby(position, data);
        });


        // Keeps beans whose social_relations is not "0", that are managed (is_babymanagement == 1)
        // and that have a non-empty idcard; the server refresh below skips the idcard check.
        List<BabyManageListBean.DataBean> list = new ArrayList<>();
        for (BabyManageListBean.DataBean dataBean : mDataBeans) {
            // 查询 社会关系
            if (!"0".equals(dataBean.social_relations)) {
                // 查询只显示已管理的宝宝
                if (dataBean.is_babymanagement == 1) {
                    //筛选 error
                    if (!StringUtils.isEmpty(dataBean.idcard)) {
                        list.add(dataBean);
                    }
                }
            }
        }
        mBabyBabyMultipleAdapter.setNewData(list);
    }

    /**
     * Sends the opposite of the row's current flag: a managed row (1) is asked to be released with
     * 0 behind a confirmation dialog, and any other row is asked to be managed with 1 directly.
     * The adapter's per-position selection is updated before the request completes.
     */
    private void cancelBaby(int position, BabyManageListBean.DataBean data) {

        if (data.is_babymanagement == 1) {

            XPopup.Builder builder1 = new XPopup.Builder(getContext());
            builder1.asConfirm(ResUtils.getString(R.string.txt_hint_title), String.format(ResUtils.getString(R.string._baby_show), data.name), () -> {
                LoadAnimUtils.getInstance().show((BaseActivity) mContext);
                mBabyBabyMultipleAdapter.sIsSelected.put(position, false);
                requestAddBabyManage(String.valueOf(data.basic_persinfo_id), 0);
                // submit() fires as soon as the request is sent, not when the server answers.
                if (mCallBack != null) {
                    mCallBack.submit();
                }

            }).show();

        } else {
            LoadAnimUtils.getInstance().show((BaseActivity) mContext);
            mBabyBabyMultipleAdapter.sIsSelected.put(position, true);
            requestAddBabyManage(String.valueOf(data.basic_persinfo_id), 1);
        }
    }

    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {
        void submit();

    }

    /**
     * On success the overlay stays up; requestBabyList hides it after reloading. On error it is
     * hidden here and the exception message is shown.
     */
    private void requestAddBabyManage(String basic_persinfo_id, int is_babymanagement) {
        PostRequest<BabyManageListBean> request = OKGO.post(OpenApiUserUrls.API_GET_Add_MANAGE);
        request.params("basic_persinfo_id", basic_persinfo_id, new boolean[0]);
        request.params("is_babymanagement", is_babymanagement, new boolean[0]);
        request.execute(new JsonCallback<BabyManageListBean>() {
            @Override
            public void onSuccess(Response<BabyManageListBean> response) {
                LogUtils.e();
                requestBabyList();
            }

            @Override
            public void onError(Response<BabyManageListBean> response) {
                super.onError(response);
                LoadAnimUtils.getInstance().hide();
                ToastUtils.showCenterToast(response.getException().getMessage());
            }
        });

    }

    /**
     * Fetches members with member_type 1 and keeps non-"0" social relations that are managed. An
     * empty result closes the sheet, because no rows would be left to show.
     */
    public void requestBabyList() {
        PostRequest<BabyManageListBean> request = OKGO.post(OpenApiUserUrls.API_GET_BABY_LIST);
        request.params("member_type", 1, new boolean[0]);
        request.execute(new JsonCallback<BabyManageListBean>() {
            @Override
            public void onSuccess(Response<BabyManageListBean> response) {

                if (response.body().data != null) {
                    List<BabyManageListBean.DataBean> list = new ArrayList<>();
                    for (BabyManageListBean.DataBean dataBean : response.body().data) {
                        // 查询 社会关系
                        if (!"0".equals(dataBean.social_relations)) {
                            // 查询只显示已管理的宝宝
                            if (dataBean.is_babymanagement == 1) {
                                list.add(dataBean);
                            }
                        }
                    }
                    if (list.size() == 0) {
                        dismiss();
                    }
                    mBabyBabyMultipleAdapter.setNewData(list);
                    LoadAnimUtils.getInstance().hide();
                }
            }

            @Override
            public void onError(Response<BabyManageListBean> response) {
                super.onError(response);
                LoadAnimUtils.getInstance().hide();
                ToastUtils.showCenterToast(response.getException().getMessage());
            }
        });
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_select_create_baby;
    }


}
