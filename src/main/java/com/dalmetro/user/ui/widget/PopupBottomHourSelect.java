/*
 * Single-wheel bottom sheet that reports the chosen wheel position as a string. The value is
 * updated both on submit and whenever the wheel settles on an item. setAdapter and setTitle need
 * initPopupContent to have run first.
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

public class PopupBottomHourSelect extends BottomPopupView {


    private Button mBtnCancel, btnSubmit;

    private WheelView wv_hours;
    private TextView tvTitle;

    /**
     * Holds an index, not item text: "0" until the wheel is scrolled or Submit is pressed, even
     * though the wheel starts at 1.
     */
    private String mSelectText = "0";

    public PopupBottomHourSelect(Context context) {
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
            // Picking the third item gives "2", whatever that item's label is.
            mSelectText = String.valueOf(wv_hours.getCurrentItem());
            dismiss();
        });
        wv_hours = findViewById(R.id.wv_hour);
        wv_hours.setCurrentItem(1);
        // Because scrolling already updates the value, a scroll followed by Cancel still changes
        // what getSelectText returns.
        wv_hours.setOnItemSelectedListener(index -> mSelectText = String.valueOf(index));
    }

    public String getSelectText() {
        return mSelectText;
    }

    public void setTitle(String title) {
        tvTitle.setText(title);
    }

    public void setAdapter(WheelAdapter adapter) {
        wv_hours.setAdapter(adapter);
    }

    @Override
    protected int getMaxHeight() {
        // 85% of window height, e.g. 1700 px on a 2000 px window.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }


    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_hour_select;
    }


}
