/*
 * Bottom popup that lets the user pick a date on wheels and keeps the choice as a yyyy-MM-dd
 * string. The constructor flags decide whether today caps the range from above, from below or
 * both. onCreate builds the wheels through initData and wires the cancel and submit buttons. Only
 * a successful submit replaces the placeholder in selectTime, which callers read through
 * getSelectTime.
 */
package com.dalmetro.user.ui.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;
import android.view.Gravity;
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

/**
 * 时间选择器
 */
public class PopupBottomTimePickerView extends BottomPopupView {
    public boolean[] type = new boolean[]{true, true, true, false, false, false};// 显示类型（默认只显示年月日）

    private TextView mTextView;
    /**
     * Returned unchanged by getSelectTime when the popup is cancelled or never submitted.
     */
    private String selectTime = "等待设置";

    /**
     * 用来控制 最大值和 最小值
     */
    private boolean mIsMaxTime = false; // 最大时间限制为今天
    private boolean isMinTime = false; // 最小时间限制为今天

    public PopupBottomTimePickerView(Context context, boolean mIsMaxTime, boolean isMinTime) {
        super(context);
        this.mIsMaxTime = mIsMaxTime;
        this.isMinTime = isMinTime;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        final WheelTime wheelTime = initData();
        mTextView = findViewById(R.id.tvTitle);

        findViewById(R.id.btnCancel).setOnClickListener((v -> dismiss()));
        // The wheel text is parsed with WheelTime.dateFormat and reformatted by getTime; if
        // parsing fails the stack trace is printed, the popup stays open and selectTime is
        // unchanged.
        findViewById(R.id.btnSubmit).setOnClickListener((v -> {
            try {
                // 这里获取时间
                selectTime = getTime(WheelTime.dateFormat.parse(wheelTime.getTime()));
                dismiss();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }));
    }

    /**
     * 用来设置视图上的标题
     */
    public void setTextTitle(String title) {
        // mTextView is only looked up in onCreate, so a title set before the popup is created is
        // silently dropped.
        if (mTextView != null) {
            mTextView.setText(title);
        }
    }

    private WheelTime initData() {
        // 时间选择器
        Calendar c = Calendar.getInstance();// 获取现在时间

        Calendar minCal = Calendar.getInstance();
        // Calendar months are zero-based, so this is 1 February 2010, with the time of day left at
        // the current time.
        minCal.set(2010, 1, 1);

        final Calendar maxCal = Calendar.getInstance();
        // Month 2 is March, so the default upper bound is 28 March of the year ten years after the
        // current one.
        maxCal.set(c.get(Calendar.YEAR) + 10, 2, 28);

        // mIsMaxTime 为 true 时最大时间限制为今天，isMinTime 为 true 时最小时间限制为今天
        if (mIsMaxTime) {
            maxCal.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }

        // With both flags true the range collapses to today alone.
        if (isMinTime) {
            minCal.set(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
        }

        LinearLayout timepickerView = findViewById(R.id.timepicker);
        WheelTime wheelTime = new WheelTime(timepickerView, type, Gravity.CENTER, 18);

        wheelTime.setRangDate(minCal, maxCal);

        // The wheels start on today, which lies inside the range in every flag combination.
        wheelTime.setPicker(c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));

        return wheelTime;
    }

    /**
     * 获得当前选中时间
     *
     * @return 时间
     */
    public String getSelectTime() {
        return selectTime;
    }


    @SuppressLint("SimpleDateFormat")
    private String getTime(Date date) {
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    @Override
    protected int getMaxHeight() {
        // Caps the popup at 85 percent of the window height.
        return (int) (XPopupUtils.getWindowHeight(getContext()) * 0.85f);
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_pickerview_time;
    }
}
