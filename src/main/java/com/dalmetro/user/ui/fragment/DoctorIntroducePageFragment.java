/*
 * Shows one text of the doctor profile, passed in through getInstance. initView reads the text
 * from the arguments and sends it through responseDoctorIntroducePageResult, the same method a
 * presenter result would use, which shows a fixed "no introduction" string when the text is empty.
 */
package com.dalmetro.user.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseMvpFastFragment;
import com.dalmetro.user.mvp.contract.IDoctorIntroducePageContract;
import com.dalmetro.user.mvp.presenter.DoctorIntroducePagePresenter;
import com.core.libcommon.utils.StringUtils;
import com.rendanix.user.R;

/**
 * One page of the doctor profile: shows the text it was created with (specialities or
 * experience).
 */
public class DoctorIntroducePageFragment extends BaseMvpFastFragment<IDoctorIntroducePageContract.View, DoctorIntroducePagePresenter>
        implements IDoctorIntroducePageContract.View {

    private static final String KEY_TEXT = "text";

    /**
     * Null until initView runs; the response method checks it, so an earlier result is dropped.
     */
    private TextView mTextView;

    public static DoctorIntroducePageFragment getInstance(String text) {
        DoctorIntroducePageFragment fragment = new DoctorIntroducePageFragment();
        Bundle bundle = new Bundle();
        bundle.putString(KEY_TEXT, text);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_doctor_introduce_page;
    }

    @Override
    public void initView(View view) {
        mTextView = view.findViewById(R.id.tv_doctor_introduce_text);
        // Missing arguments give null, which ends up as the placeholder text.
        String text = getArguments() != null ? getArguments().getString(KEY_TEXT) : null;
        // Reuses the view callback, so locally given text and presenter results share one display
        // path.
        responseDoctorIntroducePageResult(true, text);
    }

    @Override
    protected DoctorIntroducePagePresenter createPresenter() {
        return new DoctorIntroducePagePresenter();
    }

    @Override
    public void responseDoctorIntroducePageResult(boolean isSuccess, String mResult) {
        if (mTextView != null) {
            // StringUtils.isEmpty decides the fallback; for example, null or "" shows the
            // placeholder text.
            mTextView.setText(StringUtils.isEmpty(mResult) ? "暂无介绍" : mResult);
        }
    }
}
