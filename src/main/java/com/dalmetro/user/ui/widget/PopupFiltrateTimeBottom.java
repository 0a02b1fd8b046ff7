/*
 * Shows a bottom sheet for picking a start date and an end date with one shared date wheel. Two
 * tabs choose which date the wheel edits, and each wheel change writes the reformatted date into
 * that side's text. Both texts start at today's date. The submit button has no action of its own;
 * the caller attaches one through setBtnCancelListener and reads the range from getSelectTime.
 */
package com.dalmetro.user.ui.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetro.user.libdev.ui.widget.WheelTime;
import com.rendanix.user.R;
import com.lxj.xpopup.core.BottomPopupView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/*
 * 筛选条件
 * */
public class PopupFiltrateTimeBottom extends BottomPopupView {

    private RecyclerView mRvBabyManage;

    private Button mBtnCancel, btnSubmit;
    private String mSelectText;
    public boolean[] type = new boolean[]{true, true, true, false, false, false};
    /**
     * Chooses which text the wheel writes into: false for the start date, true for the end date.
     */
    private boolean isSelectTwo = false;
    private Context mContext;
    private TextView startTime;
    private TextView endTime;

    public PopupFiltrateTimeBottom(Context context) {
        super(context);
        this.mContext = context;
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();

        initView();
        WheelTime wheelTime = initData();

        View view = findViewById(R.id.v_show_tab_one);
        View view2 = findViewById(R.id.v_show_tab_two);
        // The start tab is shown as active at first, matching isSelectTwo's initial value of
        // false.
        view.setVisibility(View.VISIBLE);
        view2.setVisibility(View.INVISIBLE);

        LinearLayout llStartTimeParentClick = findViewById(R.id.ll_start_time_parent_click);
        LinearLayout llEndTimeParentClick = findViewById(R.id.ll_end_time_parent_click);
        // Switching tabs only changes the target. The wheel keeps its position, and neither text
        // changes until the wheel moves.
        llStartTimeParentClick.setOnClickListener(v -> {
            view.setVisibility(View.VISIBLE);
            view2.setVisibility(View.INVISIBLE);
            isSelectTwo = false;
        });
        llEndTimeParentClick.setOnClickListener(v -> {
            view.setVisibility(View.INVISIBLE);
            view2.setVisibility(View.VISIBLE);
            isSelectTwo = true;
        });

        startTime = findViewById(R.id.tv_start_time_show);
        endTime = findViewById(R.id.tv_end_time_show);

        // Both texts get today's date, so each side shows a value before any wheel change; a parse
        // failure only prints the stack trace.
        try {
            String time = getTime(WheelTime.dateFormat.parse(wheelTime.getTime()));
            startTime.setText(time);
            endTime.setText(time);
        } catch (ParseException e) {
            e.printStackTrace();
        }

        wheelTime.setSelectChangeCallback(() -> {
            try {
                String time1 = getTime(WheelTime.dateFormat.parse(wheelTime.getTime()));
                // Only the active side is written. For example, on the end tab, moving the wheel
                // one day later changes endTime and leaves startTime as it was.
                if (isSelectTwo) {
                    endTime.setText(time1);
                } else {
                    startTime.setText(time1);
                }
            } catch (ParseException e) {
                e.printStackTrace();
            }
        });
    }

    private String getTime(Date date) {//可根据需要自行截取数据显示
        Log.d("getTime()", "choice date millis: " + date.getTime());
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(date);
    }

    private void initView() {
        mBtnCancel = findViewById(R.id.btnCancel);
        mBtnCancel.setOnClickListener(view -> {
            mSelectText = null;
            dismiss();
        });
        btnSubmit = findViewById(R.id.btnSubmit);
    }

    /**
     * Attaches the listener to the submit button and ignores null; btnSubmit exists only after
     * initPopupContent has run.
     */
    public void setBtnCancelListener(View.OnClickListener onClickListener) {
        if (onClickListener != null) {
            btnSubmit.setOnClickListener(onClickListener);
        }
    }

    /**
     * Returns the start text, '@', then the end text, so callers split on '@' to get the two
     * yyyy-MM-dd strings. The order is not enforced, so an end before the start is returned as it
     * is.
     */
    public String getSelectTime() {
        return startTime.getText() + "@" + endTime.getText();
    }

    public void dissmi() {
        dismiss();
    }

    private WheelTime initData() {

        Calendar selectedDate = Calendar.getInstance();//系统当前时间
        Calendar startDate = Calendar.getInstance();
        // Same range as the single-date picker: month indexes 1 and 2 are February and March
        // because Calendar months start at 0.
        startDate.set(2010, 1, 1);
        Calendar endDate = Calendar.getInstance();
        endDate.set(selectedDate.get(Calendar.YEAR) + 10, 2, 28);

        LinearLayout timepickerView = findViewById(R.id.timepicker);
        WheelTime wheelTime = new WheelTime(timepickerView, type, 17, 18);

        wheelTime.setRangDate(startDate, endDate);
        wheelTime.setPicker(selectedDate.get(Calendar.YEAR), selectedDate.get(Calendar.MONTH), selectedDate.get(Calendar.DAY_OF_MONTH));
        return wheelTime;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_filtrate_pickerview_time;
    }
}
