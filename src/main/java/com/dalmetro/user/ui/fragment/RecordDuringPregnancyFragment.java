/*
 * Shows and edits one week's mid-pregnancy record: temperature, weight, height, weight gain and
 * fetal-movement monitoring settings. On load it asks the presenter for the record of the page
 * position (argument index plus one). A successful reply fills the rows and switches the save mode
 * from create (1) to modify (2). Row taps open XPopup pickers that write the chosen value, with
 * its unit, back into the row; weight choices also recompute the gain. When upDate gets a save
 * event, it strips the units, fills in defaults, builds a JSON map and sends it through the
 * presenter, whose result comes back to responseRecordDuringPregnancyResult.
 */
package com.dalmetro.user.ui.fragment;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.widget.EditText;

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
import com.dalmetro.user.ui.widget.PopupBottomHourSelect;
import com.dalmetro.user.ui.widget.PopupBottomTimePickerView;
import com.core.libcommon.utils.ClickUtils;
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

import org.greenrobot.eventbus.EventBus;

/**
 * 孕中记录
 */
@Deprecated
public class RecordDuringPregnancyFragment extends BaseMvpFastFragment<IRecordDuringPregnancyContract.View, RecordDuringPregnancyPresenter> implements IRecordDuringPregnancyContract.View, View.OnClickListener {

    /**
     * 孕周--刷新是否数据
     */
    private int howManyWeeks;


    /**
     * Removes this fragment from the default EventBus when it is destroyed, after the base class
     * has done its own teardown.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    /**
     * 1:创建，2：修改
     */
    int isAdd = 1;
    /**
     * 主体的ID
     */
    private int contentId = 0;
    /**
     * 数据的添加
     */
    private int mDataId = 0;

    /**
     * Rows show their values with a unit suffix such as " kg", " cm", " ℃" or " 小时/次". upDate and
     * increaseWeight strip exactly these suffixes again, so the text added here and the text
     * removed there must stay the same.
     */
    private TextGroupView mTvPregnantMeasureDateClick, mTvMeasureHeatClick, mTvGraphHeatClick,
            mTvWeightMeasureClick, mTvHeightClick, mTvPregnancyAgoWightClick, mTvPregnancyCurrentWightClick,
            mTvPregnancyCurrentWightAuto, mTvPregnancyCurrentWightGraph, mTvMonitoringTimeClick,
            mTvMonitoringFrequencyClick, mTvMonitoringHistoryClick;

    @Override
    public int setContentView() {
        return R.layout.fragment_record_during_pregnancy;
    }

    @Override
    public void initView(View view) {
        mTvPregnantMeasureDateClick = view.findViewById(R.id.tv_pregnant_measure_date_click);
        mTvMeasureHeatClick = view.findViewById(R.id.ed_wen_du);

        // The temperature row is typed in rather than picked: input is limited to 6 characters and
        // to a numeric keyboard that allows a decimal point.
        final EditText editView = mTvMeasureHeatClick.getEditView();
        editView.setFilters(new InputFilter[]{new InputFilter.LengthFilter(6)});
        editView.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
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
        // The "index" argument is written by getInstance as a string and turned into a 1-based
        // position: index "0" gives position 1. With no argument, position stays 0. A non-numeric
        // string would make Integer.parseInt throw.
        if (getArguments() != null) {
            String string = getArguments().getString("index");
            if (!StringUtils.isEmpty(string)) {
                position = Integer.parseInt(string) + 1;
                LogUtils.e("qqz>>>页面创建" + position);
            }
        }
    }


    /**
     * Page position sent to requestQueryLog, set once in initView from the "index" argument.
     */
    int position;

    /**
     * Shows the loading indicator before the query. responseQueryLogResult hides it again on both
     * success and failure.
     */
    @Override
    public void loadData(boolean isVisibleToUser) {
        super.loadData(isVisibleToUser);
        LogUtils.e("qqz>>>loadData" + position);
        showLoading();
        mPresenter.requestQueryLog(String.valueOf(position));
    }

    @Override
    protected RecordDuringPregnancyPresenter createPresenter() {
        return new RecordDuringPregnancyPresenter();
    }

    /**
     * Hides the loading indicator in every case, but shows the server's errormessage text only
     * when the save succeeded.
     */
    @Override
    public void responseRecordDuringPregnancyResult(boolean isSuccess, BaseNotDataResponse status) {
        hideLoading();
        if (isSuccess) {
            ToastUtils.showCenterToast(status.errormessage);
        }
    }

    @Override
    public void responseQueryLogResult(boolean isSuccess, BaseDataBean<QueryDayBean> baseDataBean) {
        hideLoading();
        if (isSuccess) {
            //已有记录，则切换为修改
            isAdd = 2;
            //修改获取mDataId
            mDataId = baseDataBean.data.is_data_today;
            // Kept so that upDate can add it to the save map as "id". It stays 0 until a record
            // has been loaded.
            contentId = baseDataBean.data.id;
            //体温测量日期
            mTvPregnantMeasureDateClick.setRightText(baseDataBean.data.temper_time.replace(" 00:00:00", ""));
            //体温测量
            mTvMeasureHeatClick.setEditText(baseDataBean.data.temper + " ℃");
            //体重称量日期
            mTvWeightMeasureClick.setRightText(baseDataBean.data.weight_time.replace(" 00:00:00", ""));
            //身高
            mTvHeightClick.setRightText(baseDataBean.data.height + " cm");
            //孕前体重
            mTvPregnancyAgoWightClick.setRightText(baseDataBean.data.pre_pregnancy_weight + " kg");
            //当前体重
            mTvPregnancyCurrentWightClick.setRightText(baseDataBean.data.weight_now + " kg");
            //增重-手动计算
            mTvPregnancyCurrentWightClick.setRightText(baseDataBean.data.weight_gain + " kg");
            //监测起始时间
            mTvMonitoringTimeClick.setRightText(baseDataBean.data.monit_time.replace(" 00:00:00", ""));
            //胎动监测频率
            mTvMonitoringFrequencyClick.setRightText(baseDataBean.data.fetal_movement_times + " 小时/次");
            //当前体重：用户录入的
            mTvPregnancyCurrentWightClick.setRightText(baseDataBean.data.weight_now + " kg");
            //自动计算的：当前体重 - 孕前体重
            mTvPregnancyCurrentWightAuto.setRightText(baseDataBean.data.weight_gain + " kg");
        } else {
            // With no record, saving goes back to create mode. contentId and mDataId keep whatever
            // values they held before.
            isAdd = 1;
        }
    }

    /**
     * Stores the position as a string under "index". initView reads it back and adds one, so
     * getInstance(2) gives a page that queries position 3.
     */
    public static RecordDuringPregnancyFragment getInstance(int position) {
        RecordDuringPregnancyFragment instance = new RecordDuringPregnancyFragment();
        Bundle bundle = new Bundle();
        bundle.putString("index", String.valueOf(position));
        instance.setArguments(bundle);
        return instance;
    }


    /**
     * 选择时间并显示到指定控件
     */
    private void setPreProduction(final TextGroupView view) {
        // Opens a bottom time picker. When it closes, whatever getSelectTime returns is written
        // into the given row. Its title is set in onCreated, once the popup view exists.
        final PopupBottomTimePickerView mPopupBottomTimePickerView = new PopupBottomTimePickerView(getBaseActivity());
        new XPopup.Builder(getBaseActivity())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss() {
                        view.setRightText(mPopupBottomTimePickerView.getSelectTime());
                    }

                    @Override
                    public void onCreated() {
                        super.onCreated();
                        mPopupBottomTimePickerView.setTextTitle("选择时间");
                    }
                })
                .asCustom(mPopupBottomTimePickerView)
                .show();
    }

    @Override
    public void onClick(View v) {
        // The branches are independent if blocks that compare the clicked view by identity, so
        // each row reacts only to its own field.
        if (v == mTvPregnantMeasureDateClick) {
            //体温测量日期
            setPreProduction(mTvPregnantMeasureDateClick);
        }
        if (v == mTvGraphHeatClick) {
            //體溫折線圖
            AppRouter.openWebView(OpenApiUserUrls.getTempCurve(String.valueOf(howManyWeeks)), getBaseActivity(), "true", "true");
        }
        if (v == mTvWeightMeasureClick) {
            //体重称量日期
            setPreProduction(mTvWeightMeasureClick);
        }
        if (v == mTvHeightClick) {
            //身高
            List<String> listHeight = new ArrayList<>();
            // The picker's selected text is read as an integer index into listHeight. The list
            // holds 100 to 209 cm, so index 0 gives "100 cm" and index 70 gives "170 cm".
            PopupBottomHourSelect popupBottomHourSelect = new PopupBottomHourSelect(getBaseActivity());
            new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss() {
                            super.onDismiss();
                            mTvHeightClick.setRightText(listHeight.get(Integer.parseInt(popupBottomHourSelect.getSelectText())));
                        }

                        @Override
                        public void onCreated() {
                            // The option list is built when the popup is created, and the adapter
                            // is set only after it is filled. onDismiss later reads from this same
                            // list.
                            for (int i = 100; i < 210; i++) {
                                listHeight.add(i + " cm");
                            }
                            popupBottomHourSelect.setAdapter(new ArrayWheelAdapter<>(listHeight));
                        }
                    })
                    .asCustom(popupBottomHourSelect).show();
        }
        if (v == mTvPregnancyAgoWightClick) {
            //孕前体重
            List<String> listHeight = new ArrayList<>();
            PopupBottomHourSelect popupBottomHourSelect = new PopupBottomHourSelect(getBaseActivity());
            new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss() {
                            super.onDismiss();
                            // Weight lists run from 30 to 149 kg in 120 entries, so index 25 gives
                            // "55 kg". After the row is set, the gain is recomputed from the new
                            // value.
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
                    .asCustom(popupBottomHourSelect).show();
        }
        if (v == mTvPregnancyCurrentWightClick) {
            //当前体重
            List<String> listHeight = new ArrayList<>();
            PopupBottomHourSelect popupBottomHourSelect = new PopupBottomHourSelect(getBaseActivity());
            new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss() {
                            super.onDismiss();
                            // Same index lookup as for pre-pregnancy weight. The new current
                            // weight feeds straight into increaseWeight, so the gain row always
                            // follows the last choice.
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
                    .asCustom(popupBottomHourSelect).show();
        }
        if (v == mTvPregnancyCurrentWightGraph) {
            //体重折线图
            AppRouter.openWebView(OpenApiUserUrls.getWeight(String.valueOf(howManyWeeks)), getBaseActivity(), "true", "true");
        }
        if (v == mTvMonitoringTimeClick) {
            //监测起始时间
            setPreProduction(mTvMonitoringTimeClick);
        }
        if (v == mTvMonitoringFrequencyClick) {
            //胎动监测频率
            List<String> listFrequency = new ArrayList<>();
            PopupBottomHourSelect popupBottomHourSelect = new PopupBottomHourSelect(getBaseActivity());
            new XPopup.Builder(getContext())
                    .dismissOnTouchOutside(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onDismiss() {
                            super.onDismiss();
                            // Frequency options run from 1 to 71 hours, so index 0 gives "1 小时/次".
                            // upDate strips the suffix before saving.
                            mTvMonitoringFrequencyClick.setRightText(listFrequency.get(Integer.parseInt(popupBottomHourSelect.getSelectText())));
                        }


                        @Override
                        public void onCreated() {
                            for (int i = 1; i < 72; i++) {
                                listFrequency.add(i + " 小时/次");
                            }
                            popupBottomHourSelect.setAdapter(new ArrayWheelAdapter<>(listFrequency));
                            popupBottomHourSelect.setTitle("监测频率");
                        }
                    })
                    .asCustom(popupBottomHourSelect).show();
        }
        if (v == mTvMonitoringHistoryClick) {
            //历史记录
            Bundle bundle = new Bundle();
            // Opens the quickening history screen with week "-1" rather than the current week.
            bundle.putString("week", String.valueOf(-1));
            startActivityEx(QuickeningRecordActivity.class, bundle);
        }
    }


    /**
     * 当前体重 增重
     */
    private void increaseWeight() {
        // Reads both weight rows, removes " kg" and treats empty text as 0. For example, a current
        // weight of 68 and a pre-pregnancy weight of 55 give a gain of "13 kg".
        String currentWeightText = mTvPregnancyCurrentWightClick.getRightText().replace(" kg", "");
        String agoWeightText = mTvPregnancyAgoWightClick.getRightText().replace(" kg", "");
        if (StringUtils.isEmpty(currentWeightText)) {
            currentWeightText = "0";
        }
        if (StringUtils.isEmpty(agoWeightText)) {
            agoWeightText = "0";
        }
        int currentWeightTextInt = 0;
        int agoWeightTextInt = 0;
        // Text that is not a whole number makes parseInt throw. Any value parsed before the
        // failure is kept, and the rest stays 0.
        try {
            currentWeightTextInt = Integer.parseInt(currentWeightText);
            agoWeightTextInt = Integer.parseInt(agoWeightText);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A loss is never shown as a negative gain: current 50 with pre-pregnancy 55 displays "0
        // kg".
        if (currentWeightTextInt >= agoWeightTextInt) {
            mTvPregnancyCurrentWightAuto.setRightText((currentWeightTextInt - agoWeightTextInt) + " kg");
        } else {
            mTvPregnancyCurrentWightAuto.setRightText("0 kg");
        }
    }

    /**
     * 孕中记录全部内容
     */
    public void upDate(FragmentMessageEventUpdate event) {
        LogUtils.e("qqz>>>event" + event.code);
        // The week is stored before the fast-click check, so even throttled events update the week
        // used by the graph links and the save map.
        howManyWeeks = event.code;
        if (ClickUtils.isFastClick()) {
            return;
        }
        // Events without isSave only update the week. Saving reads each row's text, removes its
        // unit and replaces missing values.
        if (event.isSave) {
            //体温测量日期
            String temperTime = mTvPregnantMeasureDateClick.getRightText();
            // An empty date, or the text "等待设置", falls back to today's date formatted as
            // yyyy-MM-dd. The two other date rows follow the same rule.
            if (StringUtils.isEmpty(temperTime) || temperTime.equals("等待设置")) {
                temperTime = TimeUtil.getNowDateTime("yyyy-MM-dd");
            }

            //体温测量
            String temper = mTvMeasureHeatClick.getEditText().replace(" ℃", "");
            // Numeric fields left empty are sent as "0" instead of as an empty string.
            if (StringUtils.isEmpty(temper)) {
                temper = "0";
            }
            //体重称量日期
            String weightTime = mTvWeightMeasureClick.getRightText();
            if (StringUtils.isEmpty(weightTime) || weightTime.equals("等待设置")) {
                weightTime = TimeUtil.getNowDateTime("yyyy-MM-dd");
            }
            //身高
            String height = mTvHeightClick.getRightText().replace(" cm", "");
            if (StringUtils.isEmpty(height)) {
                height = "0";
            }
            //孕前体重
            String prePregnancyWeight = mTvPregnancyAgoWightClick.getRightText().replace(" kg", "");
            if (StringUtils.isEmpty(prePregnancyWeight)) {
                prePregnancyWeight = "0";
            }
            //当前体重
            String weightNow = mTvPregnancyCurrentWightClick.getRightText().replace(" kg", "");
            if (StringUtils.isEmpty(weightNow)) {
                weightNow = "0";
            }
            //增重
            String weightGain = mTvPregnancyCurrentWightAuto.getRightText().replace(" kg", "");
            if (StringUtils.isEmpty(weightGain)) {
                weightGain = "0";
            }
            //监测起始时间
            String monitTime = mTvMonitoringTimeClick.getRightText();
            if (StringUtils.isEmpty(monitTime) || monitTime.equals("等待设置")) {
                monitTime = TimeUtil.getNowDateTime("yyyy-MM-dd");
            }
            //胎动监测频率
            String fetalMovementTimes = mTvMonitoringFrequencyClick.getRightText().replace(" 小时/次", "");
            if (StringUtils.isEmpty(fetalMovementTimes)) {
                fetalMovementTimes = "0";
            }

            // All values go into the map as strings and are serialized to JSON in a single call.
            HashMap<String, String> map = new HashMap<>(16);
            //0的时候不用传,不等于0的时候都要传
            if (contentId != 0) {
                map.put("id", String.valueOf(contentId));
            }
            map.put("personal_id", UserPreference.getInstance().getPersonageId());
            // gestatage_measu carries the week from this event, not the page position used for
            // loading.
            map.put("gestatage_measu", String.valueOf(howManyWeeks));
            map.put("temper_time", temperTime);
            map.put("temper", temper);
            map.put("weight_time", weightTime);
            map.put("height", height);
            map.put("pre_pregnancy_weight", prePregnancyWeight);
            map.put("weight_now", weightNow);
            map.put("weight_gain", weightGain);
            map.put("monit_time", monitTime);
            map.put("fetal_movement_times", fetalMovementTimes);

            showLoading();
            // isAdd selects create (1) or modify (2). The loading indicator shown here is hidden
            // in responseRecordDuringPregnancyResult.
            mPresenter.requestRecordDuringPregnancy(String.valueOf(isAdd), JsonUtil.objectToJsonString(map));
        }

    }
}
