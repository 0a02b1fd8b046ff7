/*
 * Shows a bottom sheet listing hospitals for the city code stored in UserPreference, fetched by a
 * POST once the popup content is initialised. initPopupContent makes both buttons dismiss the
 * sheet, binds an empty SelectHospitalAdapter to the RecyclerView, and then calls getHospitalList.
 * getHospitalList fills that adapter first from a cached copy for the city and then from the
 * network reply. Callers receive the tapped row through getSelectOnItemClick, which has to run
 * after initPopupContent because the adapter field is only assigned there.
 */
package com.dalmetro.user.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;
import android.widget.TextView;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.network.bean.HospitalListBean;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.contrarywind.adapter.WheelAdapter;
import com.dalmetro.user.ui.adapter.SelectHospitalAdapter;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.cache.CacheMode;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;
import com.rendanix.user.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.util.ArrayList;

public class PopupBottomSelectHospital extends BottomPopupView {

    private TextView tvTitle;
    private Button mBtnCancel, btnSubmit;
    private String mSelectText = "0";
    private RecyclerView mRvSelectHospitalList;
    private SelectHospitalAdapter mSelectHospitalAdapter;

    public PopupBottomSelectHospital(Context context) {
        super(context);
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tvTitle = findViewById(R.id.tvTitle);
        mBtnCancel = findViewById(R.id.btnCancel);
        mBtnCancel.setOnClickListener(view -> dismiss());
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(v ->
                dismiss()
        );
        mRvSelectHospitalList = findViewById(R.id.rv_select_hospital_manage_list);
        // The list starts empty so the RecyclerView has an adapter before any data arrives;
        // getHospitalList later replaces its contents through setNewData.
        mSelectHospitalAdapter = new SelectHospitalAdapter(new ArrayList<>());
        mRvSelectHospitalList.setLayoutManager(new LinearLayoutManager(getContext()));
        mRvSelectHospitalList.setAdapter(mSelectHospitalAdapter);

        // Fetching comes last because both callbacks write into mSelectHospitalAdapter, which must
        // already be assigned.
        getHospitalList();
    }

    /**
     * Only forwards the listener to the adapter, so it takes effect only after initPopupContent
     * has created that adapter.
     */
    public void getSelectOnItemClick(BaseQuickAdapter.OnItemClickListener onItemChildClickListener) {
        this.mSelectHospitalAdapter.setOnItemClickListener(onItemChildClickListener);
    }

    /**
     * tvTitle is looked up only in initPopupContent, so a title set before the content exists has
     * nowhere to go.
     */
    public void setTitle(String title) {
        this.tvTitle.setText(title);
    }

    public void dissmins() {
        this.dismiss();
    }

    public void setAdapter(WheelAdapter adapter) {

    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of the window height; for a 2000 px window that is (int) 1700.0 =
        // 1700 px.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_select_hospital;
    }

    public void getHospitalList() {
        PostRequest postRequest = OKGO.<HospitalListBean>post(OpenApiUserUrls.API_GET_HOSPITAL_LIST);
        postRequest.params("AdministrativeCode", UserPreference.getInstance().getsChooseCityCode());
        // The key carries the city code, so each city keeps its own cached list.
        // FIRST_CACHE_THEN_REQUEST hands any cached copy to onCacheSuccess and still sends the
        // request, so the list can be set twice.
        postRequest.cacheKey("PopupBottomSelectHospital" + UserPreference.getInstance().getsChooseCityCode())
                .cacheMode(CacheMode.FIRST_CACHE_THEN_REQUEST)
                .execute(new JsonCallback<HospitalListBean>() {

                    @Override
                    public void onSuccess(Response<HospitalListBean> response) {
                        mSelectHospitalAdapter.setNewData(response.body().data);
                    }

                    @Override
                    public void onCacheSuccess(Response<HospitalListBean> response) {
                        // Cached and fresh replies take the same path, and each one replaces the
                        // adapter's data.
                        onSuccess(response);
                    }

                    @Override
                    public void onError(Response<HospitalListBean> response) {
                        super.onError(response);
                        // Shows the request's exception message as a centred toast; the list keeps
                        // whatever it already held.
                        ToastUtils.showCenterToast(response.getException().getMessage());
                    }
                });
    }
}
