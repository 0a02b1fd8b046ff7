/*
 * Bottom sheet with two wheels whose current items are joined by a space into one result string
 * when the user submits. Callers must supply both wheel adapters, and the title, after
 * initPopupContent has found the views. getSelectText reads the result after the sheet closes.
 */
package com.dalmetro.user.ui.widget;

import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import com.dalmetro.user.opsrc.contrarywind.adapter.WheelAdapter;
import com.dalmetro.user.opsrc.contrarywind.view.WheelView;
import com.rendanix.user.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class PopupBottomHourCustomSelect extends BottomPopupView {


    private Button mBtnCancel, btnSubmit;
    private WheelView wvFrequency;
    private TextView tvTitle;

    private WheelView wv_hours;

    /**
     * Stays "0" unless Submit is pressed; Cancel leaves the previous value.
     */
    private String mSelectText = "0";

    public PopupBottomHourCustomSelect(Context context) {
        super(context);
    }


    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        tvTitle = findViewById(R.id.tvTitle);
        mBtnCancel = findViewById(R.id.btnCancel);
        mBtnCancel.setOnClickListener(v -> dismiss());

        btnSubmit = findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(v -> {
            // Uses the items under each wheel's current position, e.g. "2" and "times" give "2
            // times".
            mSelectText = wv_hours.getAdapter().getItem(wv_hours.getCurrentItem()) + " " + wvFrequency.getAdapter().getItem(wvFrequency.getCurrentItem());
            dismiss();

        });
        wv_hours = findViewById(R.id.wv_hour);
        // Both wheels start on their second item, index 1.
        wv_hours.setCurrentItem(1);
        wv_hours.setOnItemSelectedListener(index -> {

        });

        wvFrequency = findViewById(R.id.wv_frequency);
        wvFrequency.setCurrentItem(1);
        wvFrequency.setOnItemSelectedListener(index -> {

        });
    }

    public String getSelectText() {
        return mSelectText;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setLeftAdapter(WheelAdapter adapter) {
        wv_hours.setAdapter(adapter);
    }

    public void setRightAdapter(WheelAdapter adapter) {
        wvFrequency.setAdapter(adapter);
    }

    @Override
    protected int getMaxHeight() {
        // Limits the sheet to 85% of the window height, e.g. 1700 px on a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_hour_select_custom;
    }


}
