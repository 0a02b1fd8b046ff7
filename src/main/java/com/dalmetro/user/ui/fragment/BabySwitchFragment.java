/*
 * Shows one baby of the home card's baby switcher, name and age. getInstance stores the bean both
 * in a field and in the arguments; getSelectValue prefers the field and falls back to the
 * arguments, so the host can read the shown baby even after the fragment was recreated.
 */
package com.dalmetro.user.ui.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.dalmetro.user.bean.IndexMultipleItemBean;
import com.dalmetro.user.libdev.base.BaseFastFragment;
import com.rendanix.user.R;

/**
 * One baby of the home card's baby switcher: name and age.
 */
public class BabySwitchFragment extends BaseFastFragment {

    private static final String KEY_BABY = "baby";

    /**
     * Cache of the bean; null after recreation until getSelectValue reloads it.
     */
    private IndexMultipleItemBean.CardData.BabyList mBaby;

    public static BabySwitchFragment getInstance(IndexMultipleItemBean.CardData.BabyList baby) {
        BabySwitchFragment fragment = new BabySwitchFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable(KEY_BABY, baby);
        fragment.setArguments(bundle);
        // Set directly so getSelectValue works at once, without reading the arguments back.
        fragment.mBaby = baby;
        return fragment;
    }

    @Override
    public int setContentView() {
        return R.layout.fragment_baby_switch;
    }

    @Override
    public void initView(View view) {
        // A null bean leaves the layout's default texts untouched.
        IndexMultipleItemBean.CardData.BabyList baby = getSelectValue();
        if (baby == null) {
            return;
        }
        ((TextView) view.findViewById(R.id.tv_baby_switch_name)).setText(baby.baby_name);
        ((TextView) view.findViewById(R.id.tv_baby_switch_age)).setText(baby.baby_age);
    }

    /**
     * The baby this page shows.
     */
    public IndexMultipleItemBean.CardData.BabyList getSelectValue() {
        // Reads the arguments only once; later calls return the cached bean.
        if (mBaby == null && getArguments() != null) {
            mBaby = (IndexMultipleItemBean.CardData.BabyList) getArguments().getSerializable(KEY_BABY);
        }
        return mBaby;
    }
}
