/*
 * Shows a pregnancy record screen: a week-mode calendar that marks the dates passed in the intent,
 * with one record fragment below it. Dates from the "mData" extra become LocalDates in
 * DingAdapter, which styles each day cell. Picking a day sends the date to the fragment's
 * queryData, and the Save button sends the fragment an update message. The fragment is built on an
 * IO thread and stored in mFragmentList on the main thread, so the calendar and Save handlers rely
 * on that delivery having happened.
 */
package com.dalmetro.user.ui.activity;

import android.content.Context;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.dalmetro.user.bean.FragmentMessageEventUpdate;
import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.mvp.contract.IMaternalRecordContract;
import com.dalmetro.user.mvp.presenter.MaternalRecordPresenter;
import com.dalmetro.user.network.bean.GetTimeBean;
import com.dalmetro.user.opsrc.necer.calendar.Miui10Calendar;
import com.dalmetro.user.opsrc.necer.enumeration.CalendarType;
import com.dalmetro.user.opsrc.necer.painter.CalendarAdapter;
import com.dalmetro.user.opsrc.necer.utils.CalendarUtil;
import com.dalmetro.user.opsrc.necer.view.ICalendarView;
import com.dalmetro.user.ui.fragment.NewRecordDuringPregnancyFragment;
import com.core.libcommon.ui.adapter.FragmentViewPageAdapter;
import com.rendanix.user.R;

import java.util.ArrayList;
import java.util.List;

import org.joda.time.LocalDate;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class NewMaternalRecordActivity
        extends BaseMvpFastActivity<IMaternalRecordContract.View, MaternalRecordPresenter>
        implements IMaternalRecordContract.View {

    private Miui10Calendar mMiui10Calendar;

    private List<Fragment> mFragmentList;
    /**
     * Number of record pages built; with 1 there is a single fragment and a single title "0周".
     */
    private int fragmentPageCount = 1;
    private List<GetTimeBean.DataBean> mDataBeans;


    @Override
    protected int setContentView() {
        return R.layout.activity_new_maternal_record;
    }

    @Override
    protected void initView() {
        TitleImageMaxViewBar bar = findViewById(R.id.tv_new_mom_title_parent);
        bar.setTitle("孕期记录表");
        bar.setTitleColor("#333333");
        bar.setRight("保存");
        bar.setOnBackClick((v) -> finish());
        // Save calls the first fragment's upDate directly with a FragmentMessageEventUpdate built
        // from true and 0, not through an event bus.
        bar.setonRightViewClick(
                (v) -> {
                    ((NewRecordDuringPregnancyFragment) mFragmentList.get(0)).upDate(
                            new FragmentMessageEventUpdate(true, 0)
                    );
                }
        );
        // The extra is cast to a list without a check; when it is absent, the calendar gets no
        // marked dates.
        mDataBeans = (List<GetTimeBean.DataBean>) getIntent().getSerializableExtra("mData");
        if (mDataBeans != null) {
            List<String> dataTime = new ArrayList<>();
            for (GetTimeBean.DataBean dataBean : mDataBeans) {
                // Strips the midnight time part, so "yyyy-MM-dd 00:00:00" becomes "yyyy-MM-dd",
                // the form DingAdapter parses into LocalDate.
                dataTime.add(
                        dataBean.recording_time.replace(" 00:00:00", "")
                );
            }
            initCalendar(dataTime);
        } else {
            initCalendar(new ArrayList<>());
        }
        // The presenter's answer arrives in responseMaternalRecordResult, which leaves the screen
        // unchanged.
        mPresenter.requestMaternalRecord();
        final ViewPager viewPager = findViewById(R.id.vp_maternal_record_page);
        final String[] title = new String[fragmentPageCount];
        // Fragments are built off the main thread and handed to the ViewPager on the main thread;
        // the title array is filled along the way.
        Observable.create((Observable.OnSubscribe<List<Fragment>>) emitter -> {
            final List<Fragment> fragments = new ArrayList<>();
            for (int i = 0; i < fragmentPageCount; i++) {
                fragments.add(NewRecordDuringPregnancyFragment.getInstance(i));
                title[i] = i + "周";
            }
            emitter.onNext(fragments);
            emitter.onCompleted();
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        fragments -> {
                            mFragmentList = fragments;
                            viewPager.setOffscreenPageLimit(1);
                            viewPager.setAdapter(new FragmentViewPageAdapter(getSupportFragmentManager(),
                                    fragments));
                            // The progress bar is hidden only after the adapter is set.
                            findViewById(R.id.vp_record_pg_bar).setVisibility(View.GONE);
                        }
                );
    }

    private void initCalendar(List<String> dataTime) {
        mMiui10Calendar = findViewById(R.id.d_d_calendar);
        // Starts the calendar collapsed to a single week.
        mMiui10Calendar.toWeek();
        mMiui10Calendar.setCalendarAdapter(
                new DingAdapter(dataTime)
        );
        mMiui10Calendar.setOnCalendarChangedListener(
                (baseCalendar, currentDateView, dateChanged, localDate) -> {
                    Log.e("qqz>>>", "onCalendarChange:::" + localDate);
                    // LocalDate.toString gives the ISO yyyy-MM-dd form, the same shape as the
                    // intent dates.
                    final String date = localDate.toString();
                    ((NewRecordDuringPregnancyFragment) mFragmentList.get(0)).queryData(date);
                }
        );
    }

    @Override
    protected MaternalRecordPresenter createPresenter() {
        return new MaternalRecordPresenter();
    }

    @Override
    public void responseMaternalRecordResult(boolean isSuccess, List<GetTimeBean.DataBean> bean) {
    }

    /**
     * Calendar cell renderer that highlights recorded dates. In each day-cell bind method, a
     * recorded date keeps its marked look even when selected, a selected date comes next, and
     * every other date uses the unchecked background.
     */
    public static class DingAdapter extends CalendarAdapter {

        /**
         * Recorded dates; contains relies on LocalDate equality, so only the day is compared.
         */
        private List<LocalDate> defaultDateList = new ArrayList<>();


        /**
         * Each string must be parseable by Joda's LocalDate constructor, which throws on malformed
         * input.
         */
        public DingAdapter(List<String> dates) {
            for (String date : dates) {
                defaultDateList.add(new LocalDate(date));
            }
        }

        @Override
        public View getCalendarItemView(Context context) {
            return LayoutInflater.from(context).inflate(R.layout.item_calendar, null);
        }

        @Override
        public View getCalendarBackgroundView(Context context) {
            return LayoutInflater.from(context).inflate(R.layout.bg_calendar, null);
        }

        @Override
        public void onBindCalendarBackgroundView(ICalendarView iCalendarView, View view,
                LocalDate localDate, int dateColCount, int dateRowCount) {
            super.onBindCalendarBackgroundView(iCalendarView, view, localDate, dateColCount, dateRowCount);
            // Background text is set only in month view; in week view the background view is left
            // as inflated.
            if (iCalendarView.getCalendarType() == CalendarType.MONTH) {
                TextView tv_bg = view.findViewById(R.id.tv_bg);
                if (dateColCount != 0) {
                    // Alpha is the row count divided by the column count; for example, 5 rows and
                    // 7 columns give about 0.71. The zero check above keeps the column count from
                    // being a divisor of zero.
                    tv_bg.setAlpha((float) dateRowCount / dateColCount);
                    tv_bg.setText(String.valueOf(localDate.getMonthOfYear()));
                    Log.e("onBindCalenww", "onBindCalendarBackgroundView:::" + localDate);
                }
            }
        }

        @Override
        public void onBindToadyView(View view, LocalDate localDate, List<LocalDate> currentSelectDateList) {
            View ll_content = view.findViewById(R.id.ll_content);
            TextView tv_item = view.findViewById(R.id.tv_item);
            tv_item.setText(String.valueOf(localDate.getDayOfMonth()));
            setLunar(view, localDate, currentSelectDateList);
            // Today's cell follows the same priority as current-month cells.
            if (defaultDateList.contains(localDate)) {
                tv_item.setTextColor(0xFF888888);
                ll_content.setBackgroundResource(R.drawable.shape_ffe5de_online);
            } else if (currentSelectDateList.contains(localDate)) {
                tv_item.setTextColor(0xFFFFFFFF);
                ll_content.setBackgroundResource(R.drawable.bg_calendar_checked_ding);
            } else {
                tv_item.setTextColor(0xFF000000);
                ll_content.setBackgroundResource(R.drawable.bg_calendar_unchecked);
            }
        }

        @Override
        public void onBindCurrentMonthOrWeekView(View view, LocalDate localDate, List<LocalDate> currentSelectDateList) {
            View ll_content = view.findViewById(R.id.ll_content);
            TextView tv_item = view.findViewById(R.id.tv_item);
            // Black is set first and then replaced by whichever branch below applies.
            tv_item.setTextColor(0xFF000000);
            tv_item.setText(String.valueOf(localDate.getDayOfMonth()));

            setLunar(view, localDate, currentSelectDateList);
            if (defaultDateList.contains(localDate)) {
                tv_item.setTextColor(0xFF888888);
                ll_content.setBackgroundResource(R.drawable.shape_ffe5de_online);
            } else if (currentSelectDateList.contains(localDate)) {
                tv_item.setTextColor(0xFFFFFFFF);
                ll_content.setBackgroundResource(R.drawable.bg_calendar_checked_ding);
            } else {
                tv_item.setTextColor(0xFF000000);
                ll_content.setBackgroundResource(R.drawable.bg_calendar_unchecked);
            }
        }

        @Override
        public void onBindLastOrNextMonthView(View view, LocalDate localDate, List<LocalDate> currentSelectDateList) {

            View ll_content = view.findViewById(R.id.ll_content);
            TextView tv_item = view.findViewById(R.id.tv_item);
            tv_item.setText(String.valueOf(localDate.getDayOfMonth()));

            setLunar(view, localDate, currentSelectDateList);

            if (defaultDateList.contains(localDate)) {
                tv_item.setTextColor(0xFF888888);
                ll_content.setBackgroundResource(R.drawable.shape_ffe5de_online);
            } else if (currentSelectDateList.contains(localDate)) {
                tv_item.setTextColor(0xFFFFFFFF);
                ll_content.setBackgroundResource(R.drawable.bg_calendar_checked_ding_last_next);
            } else {
                // Days outside the shown month are grey when unselected and use a separate checked
                // background when selected.
                tv_item.setTextColor(0xFF888888);
                ll_content.setBackgroundResource(R.drawable.bg_calendar_unchecked);
            }
        }

        private void setLunar(View view, LocalDate localDate, List<LocalDate> currentSelectDateList) {
            TextView tv_lunar = view.findViewById(R.id.tv_lunar);
            // The lunar text comes from CalendarUtil for the date. Its colour follows selection
            // only, so a recorded, selected date gets white lunar text over the recorded
            // background.
            tv_lunar.setText(CalendarUtil.getCalendarDate(localDate).lunar.lunarOnDrawStr);
            if (currentSelectDateList.contains(localDate)) {
                tv_lunar.setTextColor(0xFFFFFFFF);
            } else {
                tv_lunar.setTextColor(0xFF888888);
            }
        }
    }

}
