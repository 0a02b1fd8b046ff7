/*
 * Shows a bottom sheet listing the babies passed to the constructor and reports the chosen name
 * through getSelect after it closes. onCreate copies each entry's name into mStrings in list
 * order, so a row position indexes both the adapter data and mStrings. Cancel clears the choice to
 * null, and submit falls back to the first name when no row was tapped.
 */
package com.dalmetro.user.ui.widget;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.Button;

import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.dalmetro.user.ui.adapter.BabyBabyMultipleAdapter;
import com.core.libcommon.utils.StringUtils;
import com.rendanix.user.R;
import com.lxj.xpopup.core.BottomPopupView;

import java.util.ArrayList;
import java.util.List;

public class PopupBottomSelectNexBaby extends BottomPopupView {

    private Button mBtnCancel, btnSubmit;
    private List<String> mStrings = new ArrayList<>();
    /**
     * Kept exactly as passed; onCreate iterates it, so it must be non-null by the time the popup
     * is created.
     */
    private List<BabyManageListBean.DataBean> mDataBeans;
    private String mSelectText;

    public PopupBottomSelectNexBaby(Context context, List<BabyManageListBean.DataBean> dataBeans) {
        super(context);
        this.mDataBeans = dataBeans;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        mBtnCancel = findViewById(R.id.btnCancel);
        mBtnCancel.setOnClickListener(view -> {
            // After a cancel, getSelect returns null even if a row was tapped earlier.
            mSelectText = null;
            dismiss();
        });
        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(view -> {
            // Default to the first option when nothing was chosen
            if (StringUtils.isEmpty(mSelectText) && !mStrings.isEmpty()) {
                mSelectText = mStrings.get(0);
            }
            dismiss();
        });
        // Names are collected before any row can be tapped, which keeps mStrings aligned index for
        // index with mDataBeans.
        for (BabyManageListBean.DataBean dataBean : mDataBeans) {
            mStrings.add(dataBean.name);
        }
        RecyclerView rvBabyList = findViewById(R.id.rv_baby_manage_list);
        BabyBabyMultipleAdapter babyAdapter = new BabyBabyMultipleAdapter(mDataBeans);
        rvBabyList.setLayoutManager(new LinearLayoutManager(getContext()));
        rvBabyList.setAdapter(babyAdapter);
        // A tapped row is the choice that submit keeps.
        babyAdapter.setOnItemClickListener((adapter, view, position) -> mSelectText = mStrings.get(position));
    }

    /**
     * Read this after dismissal. It is null after a cancel, or when the list is empty and nothing
     * was tapped; otherwise it holds the last tapped name or the first one.
     */
    public String getSelect() {
        return mSelectText;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_bottom_select_create_baby;
    }
}
