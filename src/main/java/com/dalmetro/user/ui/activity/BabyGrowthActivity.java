/*
 * Shows the baby growth-curve screen. The gender passed in the "gender" extra picks which of two
 * gender icons is visible.
 */
package com.dalmetro.user.ui.activity;

import android.os.Bundle;
import android.view.View;

import com.dalmetro.user.libdev.base.BaseFastActivity;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.core.libcommon.utils.StringUtils;
import com.rendanix.user.R;

public class BabyGrowthActivity extends BaseFastActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_baby_growth);

        TitleImageMaxViewBar titleImageMaxViewBar = findViewById(R.id.tv_baby_fa_yu_ico);
        titleImageMaxViewBar.setTitle("宝宝发育曲线图");
        titleImageMaxViewBar.setTitleColor("#333333");
        titleImageMaxViewBar.setOnBackClick(v -> {
            finish();
        });

        //传递过来宝宝的性别
        String mGender = getIntent().getStringExtra("gender");
        // Both icons are hidden first. A null or empty gender therefore leaves neither visible,
        // "女" shows iv_gender_she, and any other non-empty value shows iv_gender_boy.
        findViewById(R.id.iv_gender_boy).setVisibility(View.GONE);
        findViewById(R.id.iv_gender_she).setVisibility(View.GONE);
        if (!StringUtils.isEmpty(mGender)) {
            if (mGender.equals("女")) {
                findViewById(R.id.iv_gender_she).setVisibility(View.VISIBLE);
            } else {
                findViewById(R.id.iv_gender_boy).setVisibility(View.VISIBLE);
            }
        }


    }
}
