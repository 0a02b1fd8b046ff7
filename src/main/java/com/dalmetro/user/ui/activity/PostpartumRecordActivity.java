/*
 * Shows and edits a postpartum self-record form made of sixteen tap-to-pick cells and three
 * free-text fields. On start it asks the presenter for the stored record, and responseUserAddInfo
 * fills every field and sets isAdd to 2. Each cell tap opens a popup, which may be a fixed list, a
 * number wheel, a multi-select or a time picker, and the popup writes the choice back as the
 * cell's right text. The cells themselves therefore hold the form state. Tapping the title bar's
 * save view runs submitTab, which reads every field, strips unit suffixes, builds a JSON parameter
 * map and sends it to the presenter with isAdd. responseNewMomSituationResult handles a save
 * result by showing a toast and closing the screen on success.
 */
package com.dalmetro.user.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.adapter.ArrayWheelAdapter;
import com.dalmetro.user.libdev.ui.widget.TextGroupView;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.libdev.utils.KeyboardPopHelper;
import com.dalmetro.user.mvp.contract.IPostpartumRecordContract;
import com.dalmetro.user.mvp.presenter.PostpartumRecordPresenter;
import com.dalmetro.user.network.bean.NewMomInfoBean;
import com.dalmetro.user.ui.widget.PopupBottomContraceptionManage;
import com.dalmetro.user.ui.widget.PopupBottomHourSelect;
import com.dalmetro.user.ui.widget.PopupBottomTimePickerView;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnSelectListener;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Acts as the MVP view that receives presenter callbacks and also as the one click listener for
 * the save view and every cell, so all taps route through onClick.
 */
public class PostpartumRecordActivity extends BaseMvpFastActivity<IPostpartumRecordContract.View, PostpartumRecordPresenter> implements IPostpartumRecordContract.View, View.OnClickListener {

    /**
     * Sixteen picker cells, A through P. The text on each cell's right side is the only storage
     * for that answer: responseUserAddInfo or a popup writes it, and submitTab reads it back.
     */
    private TextGroupView mTvPostpartumRecordClickA;
    private TextGroupView mTvPostpartumRecordClickB;
    private TextGroupView mTvPostpartumRecordClickC;
    private TextGroupView mTvPostpartumRecordClickD;
    private TextGroupView mTvPostpartumRecordClickE;
    private TextGroupView mTvPostpartumRecordClickF;
    private TextGroupView mTvPostpartumRecordClickG;
    private TextGroupView mTvPostpartumRecordClickH;
    private TextGroupView mTvPostpartumRecordClickI;
    private TextGroupView mTvPostpartumRecordClickJ;
    private TextGroupView mTvPostpartumRecordClickK;
    private TextGroupView mTvPostpartumRecordClickL;
    private TextGroupView mTvPostpartumRecordClickM;
    private TextGroupView mTvPostpartumRecordClickN;
    private TextGroupView mTvPostpartumRecordClickO;
    private TextGroupView mTvPostpartumRecordClickP;
    /**
     * Free-text answers sent as record_problem, doctor_advice and parenting_experience, each with
     * a live character counter set up in initView.
     */
    private EditText mTvPostpartumRecordEditQ;
    private EditText mTvPostpartumRecordEditR;
    private EditText mEdPostpartumRecordEditS;
    /**
     * Sent as a string with every save. It starts at 1 and becomes 2 once responseUserAddInfo
     * loads a record. Only a failed load reporting error code "204" sets it back to 1; other
     * failures leave it unchanged.
     */
    int isAdd = 1;
    private PopupBottomTimePickerView mPopupBottomTimePickerView;

    @Override
    protected void initView() {
        // The title bar's right view acts as the save button. Its click reaches onClick because
        // this activity is passed as its listener.
        TitleImageMaxViewBar titleBar = findViewById(R.id.tv_new_mom_title_parent);
        titleBar.setTitle("产褥期情况自我记录");
        titleBar.setTitleColor("#333333");
        titleBar.setRight("保存");
        titleBar.setonRightViewClick(this);
        titleBar.setOnBackClick(v ->finish());
        mTvPostpartumRecordClickA = findViewById(R.id.tv_postpartum_record_click_a);
        mTvPostpartumRecordClickB = findViewById(R.id.tv_postpartum_record_click_b);
        mTvPostpartumRecordClickC = findViewById(R.id.tv_postpartum_record_click_c);
        mTvPostpartumRecordClickD = findViewById(R.id.tv_postpartum_record_click_d);
        mTvPostpartumRecordClickE = findViewById(R.id.tv_postpartum_record_click_e);
        mTvPostpartumRecordClickF = findViewById(R.id.tv_postpartum_record_click_f);
        mTvPostpartumRecordClickG = findViewById(R.id.tv_postpartum_record_click_g);
        mTvPostpartumRecordClickH = findViewById(R.id.tv_postpartum_record_click_h);
        mTvPostpartumRecordClickI = findViewById(R.id.tv_postpartum_record_click_i);
        mTvPostpartumRecordClickJ = findViewById(R.id.tv_postpartum_record_click_j);
        mTvPostpartumRecordClickK = findViewById(R.id.tv_postpartum_record_click_k);
        mTvPostpartumRecordClickL = findViewById(R.id.tv_postpartum_record_click_l);
        mTvPostpartumRecordClickM = findViewById(R.id.tv_postpartum_record_click_m);
        mTvPostpartumRecordClickN = findViewById(R.id.tv_postpartum_record_click_n);
        mTvPostpartumRecordClickO = findViewById(R.id.tv_postpartum_record_click_o);
        mTvPostpartumRecordClickP = findViewById(R.id.tv_postpartum_record_click_p);
        mTvPostpartumRecordEditQ = findViewById(R.id.tv_postpartum_record_edit_q);
        mTvPostpartumRecordEditR = findViewById(R.id.tv_postpartum_record_edit_r);
        mEdPostpartumRecordEditS = findViewById(R.id.tv_postpartum_record_edit_s);
        final TextView tv_record_edit_size_q = findViewById(R.id.tv_record_edit_size_q);
        mTvPostpartumRecordEditQ.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Counts the length of the whole field rather than the changed span, so the
                // counter stays right after pastes and deletions. EditText.setText also fires this
                // watcher, so text loaded by responseUserAddInfo updates the counter too.
                int number = mTvPostpartumRecordEditQ.getText().toString().length();
                tv_record_edit_size_q.setText(number + "/300");
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        final TextView tv_doctor_suggest = findViewById(R.id.tv_doctor_suggest);
        mTvPostpartumRecordEditR.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same whole-field count for the doctor-advice field, shown in tv_doctor_suggest
                // as for example "12/300".
                int number = mTvPostpartumRecordEditR.getText().toString().length();
                tv_doctor_suggest.setText(number + "/300");
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        final TextView tv_child_rearing_experience = findViewById(R.id.tv_child_rearing_experience);
        mEdPostpartumRecordEditS.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same whole-field count for the third field, shown in
                // tv_child_rearing_experience.
                int number = mEdPostpartumRecordEditS.getText().toString().length();
                tv_child_rearing_experience.setText(number + "/300");
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2, int arg3) {

            }

            @Override
            public void afterTextChanged(Editable arg0) {

            }
        });
        // Every cell shares this activity as its listener, and onClick tells them apart by view
        // id. A new cell needs both a listener here and a case there.
        mTvPostpartumRecordClickA.setOnClickListener(this);
        mTvPostpartumRecordClickB.setOnClickListener(this);
        mTvPostpartumRecordClickC.setOnClickListener(this);
        mTvPostpartumRecordClickD.setOnClickListener(this);
        mTvPostpartumRecordClickE.setOnClickListener(this);
        mTvPostpartumRecordClickF.setOnClickListener(this);
        mTvPostpartumRecordClickG.setOnClickListener(this);
        mTvPostpartumRecordClickH.setOnClickListener(this);
        mTvPostpartumRecordClickI.setOnClickListener(this);
        mTvPostpartumRecordClickJ.setOnClickListener(this);
        mTvPostpartumRecordClickK.setOnClickListener(this);
        mTvPostpartumRecordClickL.setOnClickListener(this);
        mTvPostpartumRecordClickM.setOnClickListener(this);
        mTvPostpartumRecordClickN.setOnClickListener(this);
        mTvPostpartumRecordClickO.setOnClickListener(this);
        mTvPostpartumRecordClickP.setOnClickListener(this);
        // A single time picker instance is kept for the whole screen. setPreProduction shows it
        // and writes its time into the cell that submitTab sends as "menstrual_recovery".
        mPopupBottomTimePickerView = new PopupBottomTimePickerView(getBaseActivity());
        // The indicator shown here is hidden by responseUserAddInfo, which calls hideLoading after
        // both its success and failure branches.
        showLoading();
        mPresenter.requestUserAddInfo();
        // Registers the R and S fields and the root layout with the keyboard helper, passing
        // focus-size monitoring, bottom margin 10 and offset -170 as given.
        KeyboardPopHelper.instance(this)
                .bindEditText(mTvPostpartumRecordEditR,mEdPostpartumRecordEditS)
                .bindRootView(findViewById(R.id.rl_postpartum_record_parent))
                .setMonitorFocusSizeChanged(true)
                .setBottomMargin(10)
                .setOffset(-170)
                .monitor();
    }

    @Override
    protected PostpartumRecordPresenter createPresenter() {
        return new PostpartumRecordPresenter();
    }


    @Override
    protected int setContentView() {
        return R.layout.activity_postpartum_record;
    }

    @Override
    public void responseNewMomSituationResult(boolean success, BaseNotDataResponse result) {
        // Hides the indicator shown by submitTab. On failure nothing else happens, so the form
        // stays open with its entries for another attempt.
        hideLoading();
        if (success) {
            // A successful save shows the server's errormessage if it has one, otherwise "保存成功",
            // and then closes the screen in both cases.
            if (StringUtils.isEmpty(result.errormessage)) {
                ToastUtils.showCenterToast("保存成功");
            } else {
                ToastUtils.showCenterToast(result.errormessage);
            }
            finish();
        }
    }

    @Override
    public void responseUserAddInfo(boolean success, String errorCode, BaseDataBean<NewMomInfoBean> result) {
        if (success) {
            // Marks the form as having a stored record before filling the cells, so later saves
            // send "2".
            isAdd = 2;
            NewMomInfoBean data = result.data;
            mTvPostpartumRecordClickA.setRightText(data.feeding_pattern);
            // Units are appended so that a loaded value looks like a wheel entry. submitTab strips
            // the same " 小时", " 天" and " kg" suffixes, so changing a suffix means changing the
            // wheel list, this fill and submitTab together.
            mTvPostpartumRecordClickB.setRightText(data.first_lactat + " 小时");
            mTvPostpartumRecordClickC.setRightText(data.vaginal_bleeding + " 天");
            mTvPostpartumRecordClickD.setRightText(data.postpa_visit_result);
            mTvPostpartumRecordClickE.setRightText(data.postpa_exam);
            mTvPostpartumRecordClickF.setRightText(data.body_weight+" kg");
            // Mirrors submitTab. When the stored status is "恢复" the cell shows the recovery date
            // instead, so after a load the cell holds either the date or the raw status text.
            mTvPostpartumRecordClickG.setRightText("恢复".equals(data.is_menstrua_recover) ? data.menstrual_recovery : data.is_menstrua_recover);
            mTvPostpartumRecordClickH.setRightText(data.birth_control);
            mTvPostpartumRecordClickJ.setRightText(data.other_postcond);
            mTvPostpartumRecordClickI.setRightText(data.postpartum);
            mTvPostpartumRecordClickK.setRightText(data.abdominal);
            mTvPostpartumRecordClickL.setRightText(data.fever);
            mTvPostpartumRecordClickM.setRightText(data.stink_vaginal);
            mTvPostpartumRecordClickN.setRightText(data.rednes_swelling);
            mTvPostpartumRecordClickO.setRightText(data.abnorma_wound_healing);
            mTvPostpartumRecordClickP.setRightText(data.emotio_abnor);
            // Setting these texts fires the counter watchers from initView, so the "n/300" labels
            // match the loaded text.
            mTvPostpartumRecordEditQ.setText(data.record_problem);
            mTvPostpartumRecordEditR.setText(data.doctor_advice);
            mEdPostpartumRecordEditS.setText(data.parenting_experience);
        } else {
            if ("204".equals(errorCode)) {
                isAdd = 1;
            }
        }
        // Runs after either branch, pairing with the showLoading call in initView.
        hideLoading();
    }

    @Override
    public void onClick(View v) {
        // Each case opens a popup whose result lands in the matching cell. Nothing is sent until
        // the save view's case runs submitTab.
        switch (v.getId()) {
            // The title bar's right "保存" view sends its click here through
            // setonRightViewClick(this); its id, tv_right_hurdle, starts the save.
            case R.id.tv_right_hurdle:
                submitTab();
                break;
            case R.id.tv_postpartum_record_click_a:
                // Plain list popups like this one write the chosen text straight into the cell.
                // The position argument is not used.
                new XPopup.Builder(getContext())
                        .asBottomList("喂养方式", new String[]{"母乳", "人工", "混合"}, (position, text) -> {
                            mTvPostpartumRecordClickA.setRightText(text);
                        }).show();
                break;
            case R.id.tv_postpartum_record_click_b:
                // Each tap builds a fresh list and popup, so entries do not pile up across
                // openings.
                final List<String> listHour = new ArrayList<>();
                final PopupBottomHourSelect popupBottomHourSelect = new PopupBottomHourSelect(getContext());
                new XPopup.Builder(getContext()).dismissOnTouchOutside(true).setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        // The popup's selected text is parsed as an int and used as an index into
                        // listHour, which starts at 30. Index 0 gives "30 小时" and index 5 gives
                        // "35 小时", and submitTab then sends "35". This runs on every dismissal,
                        // including a tap outside.
                        mTvPostpartumRecordClickB.setRightText(listHour.get(Integer.parseInt(popupBottomHourSelect.getSelectText())));
                    }

                    @Override
                    public void onCreated() {
                        super.onCreated();
                        // Builds 120 entries, 30 through 149 hours, in onCreated before the
                        // adapter is set, so the wheel has its rows when it first shows.
                        for (int i = 30; i < 150; i++) {
                            listHour.add(i + " 小时");
                        }
                        popupBottomHourSelect.setTitle("首次哺乳时长（时）");
                        popupBottomHourSelect.setAdapter(new ArrayWheelAdapter<>(listHour));
                    }
                }).asCustom(popupBottomHourSelect).show();
                break;
            case R.id.tv_postpartum_record_click_c:
                final List<String> listDays = new ArrayList<>();
                final PopupBottomHourSelect popupBottom = new PopupBottomHourSelect(getContext());
                new XPopup.Builder(getContext()).dismissOnTouchOutside(true).setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        // Uses the same index lookup, but listDays starts at 0. Index 3 yields "3
                        // 天", which submitTab sends as "3".
                        mTvPostpartumRecordClickC.setRightText(listDays.get(Integer.parseInt(popupBottom.getSelectText())));
                    }

                    @Override
                    public void onCreated() {
                        super.onCreated();
                        popupBottom.setTitle("产后阴道流血持续(天)");
                        // Sixty entries, 0 through 59 days, built before the adapter is attached.
                        for (int i = 0; i < 60; i++) {
                            listDays.add(i + " 天");
                        }
                        popupBottom.setAdapter(new ArrayWheelAdapter<>(listDays));
                    }
                }).asCustom(popupBottom).show();
                break;
            case R.id.tv_postpartum_record_click_d:
                new XPopup.Builder(getContext())
                        .asBottomList("产后访视结果", new String[]{"正常", "异常", "其他"}, (position, text) -> {
                            mTvPostpartumRecordClickD.setRightText(text);
                        }).show();
                break;
            case R.id.tv_postpartum_record_click_e:
                new XPopup.Builder(getContext())
                        .asBottomList("产后42天检查结果", new String[]{"正常", "异常", "其他"}, (position, text) -> {
                            mTvPostpartumRecordClickE.setRightText(text);
                        }).show();
                break;
            case R.id.tv_postpartum_record_click_f:
                final List<String> listHeight = new ArrayList<>();
                final PopupBottomHourSelect popupBottomWeightSelect = new PopupBottomHourSelect(getBaseActivity());
                new XPopup.Builder(getContext()).dismissOnTouchOutside(true).setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        // listHeight holds weight entries from 30 to 149 kg. Index 10 yields "40
                        // kg", which submitTab sends as "40".
                        mTvPostpartumRecordClickF.setRightText(listHeight.get(Integer.parseInt(popupBottomWeightSelect.getSelectText())));
                    }

                    @Override
                    public void onCreated() {
                        for (int i = 30; i < 150; i++) {
                            listHeight.add(i + " kg");
                        }
                        popupBottomWeightSelect.setAdapter(new ArrayWheelAdapter<>(listHeight));
                        popupBottomWeightSelect.setTitle("产后42天体重");
                    }
                }).asCustom(popupBottomWeightSelect).show();
                break;
            case R.id.tv_postpartum_record_click_g:
                new XPopup.Builder(getContext())
                        .asBottomList("月经是否恢复", new String[]{"未恢复", "恢复"}, new OnSelectListener() {
                            @Override
                            public void onSelect(int position, String text) {
                                if ("恢复".equals(text)) {
                                    setPreProduction(mTvPostpartumRecordClickG);
                                } else {
                                    mTvPostpartumRecordClickG.setRightText(text);
                                }
                            }
                        }).show();
                break;
            case R.id.tv_postpartum_record_click_h:
                new XPopup.Builder(getContext())
                        .asBottomList("产后有无避孕", new String[]{"无", "有"}, (position, text) -> {
                            mTvPostpartumRecordClickH.setRightText(text);
                        }).show();
                break;
            case R.id.tv_postpartum_record_click_i:
                // Four fixed contraception choices, offered in a multi-select popup.
                String[] arrContraception = new String[]{"避孕套", "有宫内节育器", "避孕药", "皮下埋植"};
                PopupBottomContraceptionManage contraceptionManage = new PopupBottomContraceptionManage(getContext(), arrContraception);
                new XPopup.Builder(getContext()).setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onCreated() {
                        super.onCreated();
                        // The cell is written only when the popup's submit action runs. Closing
                        // the popup another way leaves the cell unchanged.
                        contraceptionManage.setSubmit(view -> {
                            List<String> selectList = contraceptionManage.getSelectList();
                            if (selectList != null) {
                                String[] arr = selectList.toArray(new String[selectList.size()]);
                                // The chosen items are turned into a JSON array, and its brackets
                                // and double quotes are removed, leaving comma-separated names.
                                // Selecting 避孕套 and 皮下埋植 gives ["避孕套","皮下埋植"], then 避孕套,皮下埋植. An
                                // empty selection gives "[]", which becomes an empty string.
                                mTvPostpartumRecordClickI.setRightText(JsonUtil.objectToJsonString(arr).replace("[", "").replace("]", "").replace("\"", ""));
                            }
                        });
                    }
                }).asCustom(contraceptionManage).show();
                break;
            case R.id.tv_postpartum_record_click_j:
                new XPopup.Builder(getContext())
                        .asBottomList("产后其他情况", new String[]{"无", "有","其他"}, (position, text) -> {
                            mTvPostpartumRecordClickJ.setRightText(text);
                        }).show();
                break;
            case R.id.tv_postpartum_record_click_k:
                new XPopup.Builder(getContext())
                        .asBottomList("腹痛", new String[]{"无", "有"}, (position, text) -> {
                            mTvPostpartumRecordClickK.setRightText(text);
                        }).show();
                break;
            case R.id.tv_postpartum_record_click_l:
                new XPopup.Builder(getContext())
                        .asBottomList("发热", new String[]{"无", "有"}, (position, text) -> {
                            mTvPostpartumRecordClickL.setRightText(text);
                        }).show();
                break;
            case R.id.tv_postpartum_record_click_m:
                new XPopup.Builder(getContext())
                        .asBottomList("阴道分泌物臭味", new String[]{"无", "有"}, (position, text) -> {
                            mTvPostpartumRecordClickM.setRightText(text);
                        }).show();

                break;
            case R.id.tv_postpartum_record_click_n:
                new XPopup.Builder(getContext())
                        .asBottomList("乳房红肿热痛", new String[]{"无", "有"}, (position, text) -> {
                            mTvPostpartumRecordClickN.setRightText(text);
                        }).show();
                break;
            case R.id.tv_postpartum_record_click_o:
                new XPopup.Builder(getContext())
                        .asBottomList("伤口愈合不良/疼痛/感染", new String[]{"无", "有"}, (position, text) -> {
                            mTvPostpartumRecordClickO.setRightText(text);
                        }).show();
                break;
            case R.id.tv_postpartum_record_click_p:
                new XPopup.Builder(getContext())
                        .asBottomList("情绪低落/易哭泣", new String[]{"无", "有"}, (position, text) -> {
                            mTvPostpartumRecordClickP.setRightText(text);
                        }).show();
                break;
        }
    }

    /**
     * Reads every cell and text field, maps each value to its server field name, and hands the map
     * to the presenter as JSON together with isAdd. Nothing is checked for completeness, so
     * unanswered cells are sent as they are, except the four numeric-style ones defaulted to "0".
     */
    private void submitTab() {
        String strClickA = mTvPostpartumRecordClickA.getRightText();
        // Removes the unit suffixes that the wheels and responseUserAddInfo append, so only the
        // number is sent: "35 小时" becomes "35".
        String strClickB = mTvPostpartumRecordClickB.getRightText().replace(" 小时", "");
        String strClickC = mTvPostpartumRecordClickC.getRightText().replace(" 天", "");
        // Empty A, B, C and F cells are sent as "0" rather than blank. For example, a never-picked
        // bleeding cell gives vaginal_bleeding "0".
        if (StringUtils.isEmpty(strClickA)) {
            strClickA = "0";
        }
        if (StringUtils.isEmpty(strClickB)) {
            strClickB = "0";
        }
        if (StringUtils.isEmpty(strClickC)) {
            strClickC = "0";
        }
        String strClickD = mTvPostpartumRecordClickD.getRightText();
        String strClickE = mTvPostpartumRecordClickE.getRightText();
        String strClickF = mTvPostpartumRecordClickF.getRightText().replace(" kg", "");
        if (StringUtils.isEmpty(strClickF)) {
            strClickF = "0";
        }
        String strClickG = mTvPostpartumRecordClickG.getRightText();
        String strClickH = mTvPostpartumRecordClickH.getRightText();
        String strClickI = mTvPostpartumRecordClickI.getRightText();
        String strClickJ = mTvPostpartumRecordClickJ.getRightText();
        String strClickK = mTvPostpartumRecordClickK.getRightText();
        String strClickL = mTvPostpartumRecordClickL.getRightText();
        String strClickM = mTvPostpartumRecordClickM.getRightText();
        String strClickN = mTvPostpartumRecordClickN.getRightText();
        String strClickO = mTvPostpartumRecordClickO.getRightText();
        String strClickP = mTvPostpartumRecordClickP.getRightText();
        String strQ = mTvPostpartumRecordEditQ.getText().toString();
        String strR = mTvPostpartumRecordEditR.getText().toString();
        String strS = mEdPostpartumRecordEditS.getText().toString();
        // Starts with capacity 16 and grows as more than sixteen entries are added below.
        HashMap<String, Object> hashParams = new HashMap<>(16);
        hashParams.put("feeding_pattern", strClickA);
        // The stored personage id ties the record to the current user preference.
        hashParams.put("personal_id", UserPreference.getInstance().getPersonageId());
        hashParams.put("first_lactat", strClickB);
        hashParams.put("vaginal_bleeding", strClickC);
        hashParams.put("postpa_visit_result", strClickD);
        hashParams.put("postpa_exam", strClickE);
        hashParams.put("body_weight", strClickF);
        // A recovered period shows its date in the cell: "恢复" is sent with that date.
        boolean recovered = !StringUtils.isEmpty(strClickG) && !"未恢复".equals(strClickG);
        hashParams.put("is_menstrua_recover", recovered ? "恢复" : strClickG);
        if (recovered) {
            hashParams.put("menstrual_recovery", strClickG);
        }
        hashParams.put("birth_control", strClickH);
        hashParams.put("postpartum", strClickI);
        hashParams.put("other_postcond", strClickJ);
        // other_postnatal always gets this fixed text. No field on this screen feeds it.
        hashParams.put("other_postnatal", "产后其他描述");
        hashParams.put("abdominal", strClickK);
        hashParams.put("fever", strClickL);
        hashParams.put("stink_vaginal", strClickM);
        hashParams.put("rednes_swelling", strClickN);
        hashParams.put("abnorma_wound_healing", strClickO);
        hashParams.put("emotio_abnor", strClickP);
        hashParams.put("record_problem", strQ);
        hashParams.put("doctor_advice", strR);
        hashParams.put("parenting_experience", strS);
        // Paired with hideLoading in responseNewMomSituationResult.
        showLoading();
        // The whole map travels as one JSON string, next to isAdd as "1" or "2".
        mPresenter.requestPostpartumRecord(String.valueOf(isAdd), JsonUtil.objectToJsonString(hashParams));
    }

    /**
     * Opens the shared time picker under the title "您的月经恢复时间是" and writes its result into the
     * given cell, which is cell G in this screen.
     */
    private void setPreProduction(final TextGroupView view) {
        new XPopup.Builder(getBaseActivity())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss() {
                        // The cell is written in onDismiss rather than on a confirm action.
                        // Whatever getSelectTime returns when the picker closes replaces the cell
                        // text, however the picker is closed.
                        view.setRightText(mPopupBottomTimePickerView.getSelectTime());
                    }

                    @Override
                    public void onCreated() {
                        super.onCreated();
                        // The title is set in onCreated on the reused picker instance, before it
                        // first shows.
                        mPopupBottomTimePickerView.setTextTitle("您的月经恢复时间是");
                    }
                })
                .asCustom(mPopupBottomTimePickerView).show();
    }
}
