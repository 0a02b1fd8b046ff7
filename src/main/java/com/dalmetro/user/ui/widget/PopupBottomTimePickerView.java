/*
 * Shows a bottom sheet with a date wheel and stores the picked date as a yyyy-MM-dd string.
 * onCreate builds the wheel through initData, starting at today's date. On submit, the wheel's
 * text is parsed with WheelTime.dateFormat, reformatted through getTime, and the sheet is
 * dismissed. Until a submit succeeds, getSelectTime returns the initial placeholder text.
 */
package com.dalmetro.user.ui.widget;

import android.content.Context;
import android.util.Log;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetro.user.libdev.ui.widget.WheelTime;
import com.rendanix.user.R;
import com.lxj.xpopup.core.BottomPopupView;
import com.lxj.xpopup.util.XPopupUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class PopupBottomTimePickerView extends BottomPopupView {

    private TextView mTextView;

    public PopupBottomTimePickerView(Context context) {
        super(context);
    }

    /**
     * Passed unchanged to WheelTime when the wheel is built; it is public, so a caller can replace
     * it before onCreate runs.
     */
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    private String selectTime = "等待设置";

    @Override
    protected void onCreate() {
        super.onCreate();
        WheelTime wheelTime = initData();
        mTextView = findViewById(R.id.tvTitle);
        findViewById(R.id.btnCancel).setOnClickListener(v -> {
            dismiss();
        });
        findViewById(R.id.btnSubmit).setOnClickListener(v -> {
            try {
                // If parsing fails, the stack trace is printed and the sheet stays open with
                // selectTime unchanged.
                selectTime = getTime(WheelTime.dateFormat.parse(wheelTime.getTime()));
                dismiss();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
    }

    public void setTextTitle(String title) {
        // mTextView is only assigned in onCreate, so a title set before then is silently dropped.
        if (mTextView != null) {
            mTextView.setText(title);
        }
    }

    private WheelTime initData() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Calendar months start at 0, so month index 1 is February; the time of day stays at the
        // current time.
        startDate.set(2010, 1, 1);
        Calendar endDate = Calendar.getInstance();
        // The upper bound is the current year plus ten, at month index 2 (March), day 28.
        endDate.set(selectedDate.get(Calendar.YEAR) + 10, 2, 28);

        LinearLayout timepickerView = findViewById(R.id.timepicker);
        WheelTime wheelTime = new WheelTime(timepickerView, type, 17, 18);

        wheelTime.setRangDate(startDate, endDate);
        wheelTime.setPicker(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        return wheelTime;
    }

    public String getSelectTime() {
        return selectTime;
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the sheet at 85% of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * .85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_pickerview_time;
    }
}
