/*
 * Shows one baby per page in a baby-select tab: name and age from the bean passed to getInstance.
 * A missing bean or one with emtpy == -1 hides both and shows an add button, which runs the
 * CardJumpEventCms check before opening BabyManageActivity. The presenter is created but its
 * result callback does nothing.
 */
package com.dalmetro.user.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseMvpFastFragment;
import com.dalmetro.user.libdev.network.bean.BabyManageListBean;
import com.dalmetro.user.mvp.contract.IBabySelectTabPageContract;
import com.dalmetro.user.mvp.presenter.BabySelectTabPagePresenter;
import com.dalmetro.user.ui.CardJumpEventCms;
import com.dalmetro.user.ui.activity.BabyManageActivity;
import com.rendanix.user.R;

import java.util.List;

/**
 * One baby's page in the mother-knowledge tab: name and age. The placeholder page (emtpy == -1,
 * used when no baby qualifies) offers adding a baby instead.
 */
public class BabySelectTabPageFragment extends BaseMvpFastFragment<IBabySelectTabPageContract.View, BabySelectTabPagePresenter>
        implements IBabySelectTabPageContract.View {

    /**
     * Argument key for the serialized bean; getInstance and initView must use the same key.
     */
    private static final String KEY_BABY = "baby";

    /**
     * The bean goes through the arguments, so the page can be rebuilt after the fragment is
     * recreated.
     */
    public static BabySelectTabPageFragment getInstance(BabyManageListBean.DataBean dataBean) {
        BabySelectTabPageFragment fragment = new BabySelectTabPageFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BABY, dataBean);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_baby_select_tab_page;
    }

    @Override
    public void initView(View view) {
        // Null arguments are treated like a missing bean and fall into the add branch.
        BabyManageListBean.DataBean baby = getArguments() != null
                ? (BabyManageListBean.DataBean) getArguments().getSerializable(KEY_BABY) : null;
        TextView name = view.findViewById(R.id.tv_baby_select_name);
        TextView age = view.findViewById(R.id.tv_baby_select_age);
        TextView add = view.findViewById(R.id.tv_baby_select_add);
        // The placeholder check runs before any field is read, so name and baby_age are never read
        // from a missing bean.
        if (baby == null || baby.emtpy == -1) {
            name.setVisibility(View.GONE);
            age.setVisibility(View.GONE);
            add.setVisibility(View.VISIBLE);
            // BabyManageActivity is opened only through the callback given to
            // CardJumpEventCms.isPassed, after its check.
            add.setOnClickListener(v -> CardJumpEventCms.isPassed(getBaseActivity(),
                    () -> startActivityEx(BabyManageActivity.class)));
            return;
        }
        name.setText(baby.name);
        age.setText(baby.baby_age);
    }

    @Override
    protected BabySelectTabPagePresenter createPresenter() {
        return new BabySelectTabPagePresenter();
    }

    @Override
    public void responseBabySelectTabPageResult(boolean isSuccess, List<BabyManageListBean.DataBean> mBaby) {
    }
}
