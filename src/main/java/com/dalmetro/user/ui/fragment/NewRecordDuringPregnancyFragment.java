/*
 * Edits one day's pregnancy record: body temperature, height, pre-pregnancy and current weight
 * with the gain between them, and fetal movement frequency, each with a date. queryData asks the
 * presenter for a date's record. responseQueryLogResult then fills the rows or clears them, and
 * sets contentId and isAdd to tell whether a record already exists. When its event asks to save,
 * upDate reads the rows back as plain numbers and dates, packs them into a JSON map and hands them
 * to the presenter; responseRecordDuringPregnancyResult then switches to update mode and
 * re-queries a newly added record for its id. Picker popups fill the height, weight and frequency
 * rows, and two rows open chart pages for the week last passed to upDate.
 */
package com.dalmetro.user.ui.fragment;

import android.os.Bundle;
import android.support.v4.widget.NestedScrollView;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.ProgressBar;

import com.dalmetro.user.bean.FragmentMessageEventUpdate;
import com.dalmetro.user.libdev.base.BaseMvpFastFragment;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.adapter.ArrayWheelAdapter;
import com.dalmetro.user.libdev.ui.widget.TextGroupView;
import com.dalmetro.user.mvp.contract.IRecordDuringPregnancyContract;
import com.dalmetro.user.mvp.presenter.RecordDuringPregnancyPresenter;
import com.dalmetro.user.network.bean.QueryDayBean;
import com.dalmetro.user.router.AppRouter;
import com.dalmetro.user.ui.activity.QuickeningRecordActivity;
import com.dalmetro.user.ui.widget.PopupBottomHourCustomSelect;
import com.dalmetro.user.ui.widget.PopupBottomHourSelect;
import com.core.libcommon.ui.widget.ClearEditText;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.LogUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.netease.nim.avchatkit.common.util.TimeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the MVP view for RecordDuringPregnancyPresenter and as the click listener for the rows
 * bound in initView.
 */
public class NewRecordDuringPregnancyFragment extends BaseMvpFastFragment<IRecordDuringPregnancyContract.View, RecordDuringPregnancyPresenter> implements IRecordDuringPregnancyContract.View, View.OnClickListener {

    private TextGroupView mTvPregnantMeasureDateClick;
    /**
     * Free-text temperature input; its value lives in the edit text itself, so it is read with
     * getTextString rather than getRightText like the other rows.
     */
    private ClearEditText mTvMeasureHeatClick;
    private TextGroupView mTvGraphHeatClick;
    private TextGroupView mTvWeightMeasureClick;
    private TextGroupView mTvHeightClick;
    private TextGroupView mTvPregnancyAgoWightClick;
    private TextGroupView mTvPregnancyCurrentWightClick;
    /**
     * Read-only row for current minus pre-pregnancy weight, written by increaseWeight and by query
     * results.
     */
    private TextGroupView mTvPregnancyCurrentWightAuto;
    private TextGroupView mTvPregnancyCurrentWightGraph;
    private TextGroupView mTvMonitoringTimeClick;
    private TextGroupView mTvMonitoringFrequencyClick;
    private TextGroupView mTvMonitoringHistoryClick;

    /**
     * Shown while a query is in flight, in place of the scroll view that holds the form.
     */
    private ProgressBar mProgressBar;
    private NestedScrollView mNestedScrollView;
    /**
     * Add/update mode passed to the presenter as a string: 1 while no stored record is known for
     * the day, 2 once contentId is nonzero or a save has succeeded.
     */
    int isAdd = 1;
    @Override
    public void onDestroy() {
        // Runs the base cleanup, then unregisters this fragment from the default EventBus.
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }
    @Override
    public void initView(View view) {
        mTvPregnantMeasureDateClick = view.findViewById(R.id.tv_pregnant_measure_date_click);
        mTvMeasureHeatClick = view.findViewById(R.id.ed_wen_du);
        // Limits the temperature to six characters and a number keyboard that allows a decimal
        // point.
        mTvMeasureHeatClick.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        mTvMeasureHeatClick.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);

        mTvMeasureHeatClick.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean isFocus) {//第一个参数就是当前的view，而第二个参数hasFocus则表示当前的焦点状态。
                LogUtils.e("qqz>>>>"+isFocus);
                if (isFocus) {
                    // On gaining focus the cursor moves after the existing text, so typing appends
                    // to it.
                    mTvMeasureHeatClick.setSelection(mTvMeasureHeatClick.getTextString().length());
                } else {
                    mTvMeasureHeatClick.clearFocus();
                }
            }
        });
        mTvGraphHeatClick = view.findViewById(R.id.tv_graph_heat_click);
        mTvWeightMeasureClick = view.findViewById(R.id.tv_weight_measure_click);
        mTvHeightClick = view.findViewById(R.id.tv_height_click);
        mTvPregnancyAgoWightClick = view.findViewById(R.id.tv_pregnancy_ago_wight_click);
        mTvPregnancyCurrentWightClick = view.findViewById(R.id.tv_pregnancy_current_wight_click);
        mTvPregnancyCurrentWightAuto = view.findViewById(R.id.tv_pregnancy_current_wight_auto);
        mTvPregnancyCurrentWightGraph = view.findViewById(R.id.tv_pregnancy_current_wight_graph);
        mTvMonitoringTimeClick = view.findViewById(R.id.tv_monitoring_time_click);
        mTvMonitoringFrequencyClick = view.findViewById(R.id.tv_monitoring_frequency_click);
        mTvMonitoringHistoryClick = view.findViewById(R.id.tv_monitoring_history_click);
        mProgressBar = view.findViewById(R.id.fr_record_pg_bar);
        mNestedScrollView = view.findViewById(R.id.ns_v_record_parent);


        mTvPregnantMeasureDateClick.setOnClickListener(this);
        mTvMeasureHeatClick.setOnClickListener(this);
        mTvGraphHeatClick.setOnClickListener(this);
        mTvWeightMeasureClick.setOnClickListener(this);
        mTvHeightClick.setOnClickListener(this);
        mTvPregnancyAgoWightClick.setOnClickListener(this);
        mTvPregnancyCurrentWightClick.setOnClickListener(this);
        mTvPregnancyCurrentWightGraph.setOnClickListener(this);
        mTvMonitoringTimeClick.setOnClickListener(this);
        mTvMonitoringFrequencyClick.setOnClickListener(this);
        mTvMonitoringHistoryClick.setOnClickListener(this);

        // The index argument written by getInstance is shifted by one, so position 0 gives
        // mPosition 1.
        if (getArguments() != null) {
            String index = getArguments().getString("index");
            if (!StringUtils.isEmpty(index)) {
                mPosition = Integer.parseInt(index) + 1;
            }
        }
    }


    @Override
    public void loadData(boolean isShowLoading) {
        // Only shows the loading indicator; the record itself is fetched through queryData.
        super.loadData(isShowLoading);
        LogUtils.e("qqz>>>loadData" + mPosition);
        if (isShowLoading) {
            showLoading();
        }

    }

    /**
     * One-based page position from the arguments; in this class it is only logged.
     */
    private int mPosition;


    @Override
    protected RecordDuringPregnancyPresenter createPresenter() {
        return new RecordDuringPregnancyPresenter();
    }


    @Override
    public void responseRecordDuringPregnancyResult(boolean isSuccess, BaseNotDataResponse baseNotDataResponse) {
        // hideLoading runs on both outcomes; a failed save shows no toast and leaves isAdd
        // unchanged.
        hideLoading();
        if (isSuccess) {
            isAdd = 2;
            ToastUtils.showCenterToast(baseNotDataResponse.errormessage);
            // A record just added is queried again for its id, which the next save sends.
            if (contentId == 0) {
                queryData(savedDay);
            }
        }
    }

    @Override
    public void responseQueryLogResult(boolean isSuccess, BaseDataBean<QueryDayBean> baseDataBean) {
        mNestedScrollView.setVisibility(View.VISIBLE);
        mProgressBar.setVisibility(View.GONE);
        hideLoading();
        if (isSuccess) {
            // An id of 0 means the server holds no record for that day, so later saves go in add
            // mode without an id.
            contentId = baseDataBean.data.id;
            if (contentId != 0) {
                isAdd = 2;
            } else {
                isAdd = 1;

            }
            // Dates arrive with a midnight time part that is stripped, so only the date is shown
            // and later sent back on save.
            mTvPregnantMeasureDateClick.setRightText(baseDataBean.data.temper_time.replace(" 00:00:00", ""));
            mTvMeasureHeatClick.setText(baseDataBean.data.temper + " ℃");
            mTvWeightMeasureClick.setRightText(baseDataBean.data.weight_time.replace(" 00:00:00", ""));
            mTvHeightClick.setRightText(baseDataBean.data.height + " cm");
            mTvPregnancyAgoWightClick.setRightText(baseDataBean.data.pre_pregnancy_weight + " kg");
            mTvPregnancyCurrentWightClick.setRightText(baseDataBean.data.weight_now + " kg");
            // The current-weight row is written three times in this branch; the last write,
            // weight_now, is what remains, while weight_gain goes to the auto row.
            mTvPregnancyCurrentWightClick.setRightText(baseDataBean.data.weight_gain + " kg");
            mTvMonitoringTimeClick.setRightText(baseDataBean.data.monit_time.replace(" 00:00:00", ""));
            // Builds the "<hours> 小时 <times> 次" text that upDate later splits back into its two
            // numbers.
            mTvMonitoringFrequencyClick.setRightText(baseDataBean.data.fetal_movement_times + " 小时 " + baseDataBean.data.fetal_movement_frequency + " 次");
            mTvPregnancyCurrentWightClick.setRightText(baseDataBean.data.weight_now + " kg");
            mTvPregnancyCurrentWightAuto.setRightText(baseDataBean.data.weight_gain + " kg");
        } else {
            // The date rows keep the date queryData set, while the value rows are emptied, so a
            // save sends zeros for them in add mode.
            isAdd = 1;
            contentId = 0;
            mTvMeasureHeatClick.setText("");
            mTvHeightClick.setRightText("");
            mTvPregnancyAgoWightClick.setRightText("");
            mTvPregnancyCurrentWightClick.setRightText("");
            mTvPregnancyCurrentWightClick.setRightText("");
            mTvMonitoringFrequencyClick.setRightText("");
            mTvPregnancyCurrentWightClick.setRightText("");
            mTvPregnancyCurrentWightAuto.setRightText("");
        }
    }


    /**
     * Stores the position as a string argument, read back and shifted in initView.
     */
    public static NewRecordDuringPregnancyFragment getInstance(int position) {
        NewRecordDuringPregnancyFragment fragment = new NewRecordDuringPregnancyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("index", String.valueOf(position));
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onClick(View view) {
        if (view == mTvGraphHeatClick) {
            // Opens the temperature chart for the week last received in upDate; before any upDate
            // call this is week 0.
            AppRouter.openWebView(OpenApiUserUrls.getTempCurve(String.valueOf(howManyWeeks)), getBaseActivity(), "true", "true");
        }
        if (view == mTvHeightClick) {
            List<String> listHeight = new ArrayList<>();
            PopupBottomHourSelect popupBottomHourSelect = new PopupBottomHourSelect(getBaseActivity());

            new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss() {
                            super.onDismiss();
                            // The popup's selected text is parsed as an index into the list, so 65
                            // yields "165 cm"; the list holds 110 entries, from 100 to 209 cm.
                            mTvHeightClick.setRightText(listHeight.get(Integer.parseInt(popupBottomHourSelect.getSelectText())));
                        }

                        @Override
                        public void onCreated() {
                            // The list is filled only when the popup is created, which happens
                            // before onDismiss can read from it.
                            for (int i = 100; i < 210; i++) {
                                listHeight.add(i + " cm");
                            }
                            popupBottomHourSelect.setAdapter(new ArrayWheelAdapter<>(listHeight));
                        }
                    })
                    .asCustom(popupBottomHourSelect)
                    .show();
        }
        if (view == mTvPregnancyAgoWightClick) {
            List<String> listHeight = new ArrayList<>();
            PopupBottomHourSelect popupBottomHourSelect = new PopupBottomHourSelect(getBaseActivity());

            new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss() {
                            super.onDismiss();
                            // Indexes 120 entries from 30 to 149 kg, so 20 gives "50 kg"; the gain
                            // row is then recomputed from both weight rows.
                            mTvPregnancyAgoWightClick.setRightText(listHeight.get(Integer.parseInt(popupBottomHourSelect.getSelectText())));
                            increaseWeight();
                        }

                        @Override
                        public void onCreated() {
                            for (int i = 30; i < 150; i++) {
                                listHeight.add(i + " kg");
                            }
                            popupBottomHourSelect.setAdapter(new ArrayWheelAdapter<>(listHeight));
                            popupBottomHourSelect.setTitle("孕前体重");
                        }
                    })
                    .asCustom(popupBottomHourSelect)
                    .show();
        }

        if (view == mTvPregnancyCurrentWightClick) {
            List<String> listHeight = new ArrayList<>();
            PopupBottomHourSelect popupBottomHourSelect = new PopupBottomHourSelect(getBaseActivity());

            new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss() {
                            super.onDismiss();
                            // Uses the same index mapping as the pre-pregnancy picker, followed by
                            // the same gain update.
                            mTvPregnancyCurrentWightClick.setRightText(listHeight.get(Integer.parseInt(popupBottomHourSelect.getSelectText())));
                            increaseWeight();
                        }

                        @Override
                        public void onCreated() {
                            for (int i = 30; i < 150; i++) {
                                listHeight.add(i + " kg");
                            }
                            popupBottomHourSelect.setTitle("当前体重");
                            popupBottomHourSelect.setAdapter(new ArrayWheelAdapter<>(listHeight));
                        }
                    })
                    .asCustom(popupBottomHourSelect)
                    .show();
        }

        if (view == mTvPregnancyCurrentWightGraph) {
            AppRouter.openWebView(OpenApiUserUrls.getWeight(String.valueOf(howManyWeeks)), getBaseActivity(), "true", "true");
        }

        if (view == mTvMonitoringFrequencyClick) {
            List<String> listLeft = new ArrayList<>();
            List<String> listRight = new ArrayList<>();
            PopupBottomHourCustomSelect popupBottomHourSelect = new PopupBottomHourCustomSelect(getBaseActivity());

            new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss() {
                            super.onDismiss();
                            // Unlike the other pickers, the selected text is used as is, so it has
                            // to have the "<hours> 小时 <times> 次" shape that upDate splits on
                            // spaces.
                            mTvMonitoringFrequencyClick.setRightText(popupBottomHourSelect.getSelectText());
                        }

                        @Override
                        public void onCreated() {
                            // Both wheels offer values from 1 to 71.
                            for (int i = 1; i < 72; i++) {
                                listLeft.add(i + " 小时");
                                listRight.add(i + " 次");
                            }
                            popupBottomHourSelect.setLeftAdapter(new ArrayWheelAdapter<>(listLeft));
                            popupBottomHourSelect.setRightAdapter(new ArrayWheelAdapter<>(listRight));
                            popupBottomHourSelect.setTitle("监测频率");
                        }
                    })
                    .asCustom(popupBottomHourSelect)
                    .show();
        }
        if (view == mTvMonitoringHistoryClick) {
            Bundle bundle = new Bundle();
            // The history screen receives week -1 rather than howManyWeeks.
            bundle.putString("week", String.valueOf(-1));
            startActivityEx(QuickeningRecordActivity.class, bundle);
        }
    }


    /**
     * Derives the gain in whole kilograms: after " kg" is stripped and empty text is treated as 0,
     * 62 and 55 give "7 kg". A current weight below the pre-pregnancy weight shows "0 kg".
     */
    private void increaseWeight() {
        String currentWeightText = mTvPregnancyCurrentWightClick.getRightText().replace(" kg", "");
        String agoWeightText = mTvPregnancyAgoWightClick.getRightText().replace(" kg", "");
        if (StringUtils.isEmpty(currentWeightText)) {
            currentWeightText = "0";
        }
        if (StringUtils.isEmpty(agoWeightText)) {
            agoWeightText = "0";
        }
        int currentWeight = 0, agoWeight = 0;
        // If parsing throws, a value already parsed is kept and the rest stay 0; a failure on the
        // current weight leaves both at 0, which shows "0 kg".
        try {
            currentWeight = Integer.parseInt(currentWeightText);
            agoWeight = Integer.parseInt(agoWeightText);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (currentWeight >= agoWeight) {
            mTvPregnancyCurrentWightAuto.setRightText(currentWeight - agoWeight + " kg");
        } else {
            mTvPregnancyCurrentWightAuto.setRightText("0 kg");
        }
    }

    public void queryData(String dateStr) {
        // Pre-fills all three date rows with the requested date and hides the form behind the
        // progress bar until responseQueryLogResult arrives.
        mTvPregnantMeasureDateClick.setRightText(dateStr);
        mTvWeightMeasureClick.setRightText(dateStr);
        mTvMonitoringTimeClick.setRightText(dateStr);
        mProgressBar.setVisibility(View.VISIBLE);
        mNestedScrollView.setVisibility(View.INVISIBLE);
        mPresenter.requestQueryLog(dateStr);
    }


    /**
     * Server id of the shown day's record, 0 when none; sent as id on save only when nonzero.
     */
    private int contentId;
    /**
     * Week number from the latest update event, used by both chart links.
     */
    private int howManyWeeks;
    /**
     * Temperature date of the last save request, re-queried after a successful add.
     */
    private String savedDay;

    public void upDate(FragmentMessageEventUpdate event) {
        LogUtils.e("qqz>>>event" + event.code);
        // Every event updates the week; only events with isSave build and send the record.
        howManyWeeks = event.code;
        if (event.isSave) {
            LogUtils.e("qqz>>>执行保存" + howManyWeeks);
            String temperTime;
            String temperTimeText = mTvPregnantMeasureDateClick.getRightText();
            // An empty row or the sentinel text falls back to today's date in yyyy-MM-dd form; the
            // weight and monitoring dates follow the same rule.
            if (StringUtils.isEmpty(temperTimeText) || temperTimeText.equals("等待设置")) {
                temperTime = TimeUtil.getNowDateTime("yyyy-MM-dd");
            } else {
                temperTime = temperTimeText;
            }
            String temper = mTvMeasureHeatClick.getTextString().replace(" ℃", "").replace("℃", "");
            // A lone decimal point is the only temperature input rejected here; the save stops
            // with a toast and no request is sent.
            if (temper.equals(".")) {
                ToastUtils.showCenterToast("请忽输入非法字符");

                return;
            }

            if (StringUtils.isEmpty(temper)) {
                temper = "0";
            }
            String weightTime;
            String weightTimeText = mTvWeightMeasureClick.getRightText();
            if (StringUtils.isEmpty(weightTimeText) || weightTimeText.equals("等待设置")) {
                weightTime = TimeUtil.getNowDateTime("yyyy-MM-dd");
            } else {
                weightTime = weightTimeText;
            }
            // Each numeric row has its unit stripped and sends 0 when empty.
            String height = mTvHeightClick.getRightText().replace(" cm", "");
            if (StringUtils.isEmpty(height)) {
                height = "0";
            }
            String prePregnancyWeight = mTvPregnancyAgoWightClick.getRightText().replace(" kg", "");
            if (StringUtils.isEmpty(prePregnancyWeight)) {
                prePregnancyWeight = "0";
            }
            String weightNow = mTvPregnancyCurrentWightClick.getRightText().replace(" kg", "");
            if (StringUtils.isEmpty(weightNow)) {
                weightNow = "0";
            }
            String weightGain = mTvPregnancyCurrentWightAuto.getRightText().replace(" kg", "");
            if (StringUtils.isEmpty(weightGain)) {
                weightGain = "0";
            }
            String monitTime;
            String monitTimeText = mTvMonitoringTimeClick.getRightText();
            if (StringUtils.isEmpty(monitTimeText) || monitTimeText.equals("等待设置")) {
                monitTime = TimeUtil.getNowDateTime("yyyy-MM-dd");
            } else {
                monitTime = monitTimeText;
            }
            // expected format: "<hours> 小时 <times> 次"
            String[] split = mTvMonitoringFrequencyClick.getRightText().split(" ");
            // With fewer than three parts, as with an empty row, both values are sent as 0; "3 小时
            // 10 次" gives times 3 and frequency 10.
            String fetalMovementTimes = split.length > 2 ? split[0] : "0";
            String fetalMovementFrequency = split.length > 2 ? split[2] : "0";

            Map<String, String> map = new HashMap<>(16);
            // Only an existing record carries its id, which goes with isAdd 2 for updates.
            if (contentId != 0) {
                map.put("id", String.valueOf(contentId));
            }
            // Kept so that a successful add can re-query this day and learn the new record's id.
            savedDay = temperTime;
            map.put("personal_id", UserPreference.getInstance().getPersonageId());
            map.put("temper_time", temperTime);
            map.put("temper", temper);
            map.put("weight_time", weightTime);
            map.put("height", height);
            map.put("pre_pregnancy_weight", prePregnancyWeight);
            map.put("weight_now", weightNow);
            map.put("weight_gain", weightGain);
            map.put("monit_time", monitTime);
            map.put("fetal_movement_times", fetalMovementTimes);
            map.put("fetal_movement_frequency", fetalMovementFrequency);
            showLoading();
            // The loading indicator shown here is cleared in responseRecordDuringPregnancyResult.
            mPresenter.requestRecordDuringPregnancy(String.valueOf(isAdd), JsonUtil.objectToJsonString(map));
        }
    }

    @Override
    public int setContentView() {
        // Layout that holds every view id looked up in initView.
        return R.layout.fragment_record_during_pregnancy;
    }
}
