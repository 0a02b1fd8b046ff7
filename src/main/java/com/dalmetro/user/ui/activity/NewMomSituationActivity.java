/*
 * Shows and saves an expectant mother's work and living details. On start it shows a loading state
 * and asks the presenter for the stored record, then fills the rows from the reply. On save it
 * reads every row back into a JSON map and sends it through the presenter. mIsAdd is set by the
 * load callback and passed to the save request. Picker rows open XPopup bottom lists or custom
 * popups that write the choice into the row's right text, which the save step later reads back.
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
import com.dalmetro.user.libdev.ui.widget.TextGroupView;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.libdev.utils.KeyboardPopHelper;
import com.dalmetro.user.mvp.contract.INewMomSituationContract;
import com.dalmetro.user.mvp.presenter.NewMomSituationPresenter;
import com.dalmetro.user.network.bean.NewMomInfoBean;
import com.dalmetro.user.ui.widget.PopupBottomTimePickerView;
import com.dalmetro.user.ui.widget.PopupPregnancyJobChanges;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;

import java.util.HashMap;

/**
 * Serves as the contract view for both presenter callbacks, and as the click listener for the
 * picker rows and the title bar's save button.
 */
public class NewMomSituationActivity extends BaseMvpFastActivity<INewMomSituationContract.View, NewMomSituationPresenter> implements INewMomSituationContract.View , View.OnClickListener {


    /**
     * Rows ending in Edit hold typed text read with getEditText; rows ending in Click hold a
     * picked value shown and read as right text.
     */
    private TextGroupView mTvNewMomAEdit;
    private TextGroupView mTvNewMomBEdit;
    private TextGroupView mTvNewMomCClick;
    private TextGroupView mTvNewMomDClick;
    private TextGroupView  mTvNewMomEClick;
    private TextGroupView  mTvNewMomFClick;
    private TextGroupView  mTvNewMomGEdit;
    private TextGroupView  mTvNewMomHClick;
    private TextGroupView  mTvNewMomIEdit;
    private TextGroupView  mTvNewMomJEdit;
    private TextGroupView  mTvNewMomKEdit;
    private TextGroupView  mTvNewMomLClick;
    /**
     * Plain EditText for the long free-text answer, whose length drives the "/500" counter.
     */
    private EditText mTvNewMomMEdit;
    /**
     * Built once in initView and reused by every date pick, so getSelectTime returns whatever was
     * last chosen in this one instance.
     */
    private PopupBottomTimePickerView mPopupBottomTimePickerView;
    /**
     * Starts at 1, becomes 2 once responseUserAddInfo succeeds, and goes back to 1 only on a
     * failure with code 204. It is sent as the first argument of requestNewMomSituation.
     */
    private  int mIsAdd=1;

    @Override
    protected void initView() {
        TitleImageMaxViewBar titleBar = findViewById(R.id.tv_new_mom_title_parent);
        titleBar.setTitle("准妈妈基本情况");
        titleBar.setTitleColor("#333333");
        titleBar.setRight("保存");
        // The right-hand "保存" view reaches onClick, where it is matched by the id tv_right_hurdle
        // rather than by a row id.
        titleBar.setonRightViewClick(this);
        titleBar.setOnBackClick(v -> finish());
        mTvNewMomAEdit = findViewById(R.id.tv_new_mom_a_edit);
        mTvNewMomBEdit = findViewById(R.id.tv_new_mom_b_edit);
        mTvNewMomCClick = findViewById(R.id.tv_new_mom_c_click);
        mTvNewMomDClick = findViewById(R.id.tv_new_mom_d_click);
        mTvNewMomEClick = findViewById(R.id.tv_new_mom_e_click);
        mTvNewMomFClick = findViewById(R.id.tv_new_mom_f_click);
        mTvNewMomGEdit = findViewById(R.id.tv_new_mom_g_edit);
        mTvNewMomHClick = findViewById(R.id.tv_new_mom_h_click);
        mTvNewMomIEdit = findViewById(R.id.tv_new_mom_i_edit);
        mTvNewMomJEdit = findViewById(R.id.tv_new_mom_j_edit);
        mTvNewMomKEdit = findViewById(R.id.tv_new_mom_k_edit);
        mTvNewMomLClick = findViewById(R.id.tv_new_mom_l_click);
        mTvNewMomMEdit = findViewById(R.id.tv_new_mom_m_edit);
        final TextView tvInputText = findViewById(R.id.tv_current_input_txt);
        // Only the six Click rows get listeners; the Edit rows are typed into directly.
        mTvNewMomCClick.setOnClickListener(this);
        mTvNewMomDClick.setOnClickListener(this);
        mTvNewMomEClick.setOnClickListener(this);
        mTvNewMomFClick.setOnClickListener(this);
        mTvNewMomHClick.setOnClickListener(this);
        mTvNewMomLClick.setOnClickListener(this);

        mTvNewMomMEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Reads the whole field rather than the changed span, so the counter shows the
                // total length; 12 characters show as "12/500".
                int length = mTvNewMomMEdit.getText().toString().length();
                tvInputText.setText(length + "/500");
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        KeyboardPopHelper.instance(this)
                .bindEditText(mTvNewMomMEdit)
                .bindRootView(findViewById(R.id.rl_new_mom_parent))
                .setMonitorFocusSizeChanged(true)
                .setBottomMargin(10).setOffset(-170).monitor();
        // Created before the load request so setPreProduction always has a picker to show.
        mPopupBottomTimePickerView = new PopupBottomTimePickerView(getBaseActivity());
        // Hidden again in responseUserAddInfo on both the success and failure paths.
        showLoading();
        mPresenter.requestUserAddInfo();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_new_mom_situation;
    }

    @Override
    protected NewMomSituationPresenter createPresenter() {
        return new NewMomSituationPresenter();
    }

    @Override
    public void responseNewMomSituationResult(boolean isSuccess, BaseNotDataResponse response) {
        // Loading is cleared on any result. On failure the screen stays open with the entered
        // data; on success the server's errormessage is shown if non-empty, else a default toast,
        // and the screen closes.
        hideLoading();
        if (isSuccess){
           if(StringUtils.isEmpty(response.errormessage)){
               ToastUtils.showCenterToast("保存成功");
           }else {
               ToastUtils.showCenterToast(response.errormessage);
           }
            finish();
        }

    }

    @Override
    public void responseUserAddInfo(boolean isSuccess, String code, BaseDataBean<NewMomInfoBean> beanBaseDataBean) {
        // On success every row is overwritten from the returned bean, and the save that follows is
        // sent with mIsAdd 2.
        if(isSuccess){
            mIsAdd=2;
            NewMomInfoBean newMomInfoBean = beanBaseDataBean.data;
            mTvNewMomAEdit.setEditText(newMomInfoBean.occupation);
            mTvNewMomBEdit.setEditText(newMomInfoBean.commuting_vehicles);
            mTvNewMomCClick.setRightText(newMomInfoBean.work_after);
            mTvNewMomDClick.setRightText(newMomInfoBean.work_environment);
            // Adds the unit suffix so a stored 20 shows as "20 分钟"; the save step strips it again.
            mTvNewMomEClick.setRightText(newMomInfoBean.one_waywork+" 分钟");
            mTvNewMomFClick.setRightText(newMomInfoBean.family_living);
            mTvNewMomGEdit.setEditText(newMomInfoBean.work_telephone);
            // Drops a midnight time part, so a value ending in " 00:00:00" shows only its date;
            // any other time part is left as is.
            mTvNewMomHClick.setRightText(newMomInfoBean.creation_time.replace(" 00:00:00",""));
            mTvNewMomIEdit.setEditText(newMomInfoBean.delivery_hospital);
            mTvNewMomJEdit.setEditText(newMomInfoBean.natal_training_address);
            mTvNewMomKEdit.setEditText(newMomInfoBean.natal_visit_unit);
            mTvNewMomLClick.setRightText(newMomInfoBean.medical_insurance);
            mTvNewMomMEdit.setText(newMomInfoBean.concep_pregnancy);
        }else {
            // Only code 204 resets to 1; other failures keep the current value and leave the rows
            // empty.
            if("204".equals(code)){
                mIsAdd=1;
            }
        }
        hideLoading();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.tv_new_mom_c_click:
                showWorkChangesPopup();
                break;
            // Save button: gathers all thirteen answers as currently displayed, with no
            // validation, so empty rows are sent as they are.
            case R.id.tv_right_hurdle:
                String mTvNewMomMEditText = mTvNewMomMEdit.getText().toString();
                String mTvNewMomAEditText = mTvNewMomAEdit.getEditText();
                String mTvNewMomBEditText = mTvNewMomBEdit.getEditText();
                String mTvNewMomCClickText = mTvNewMomCClick.getRightText();
                String mTvNewMomDClickText = mTvNewMomDClick.getRightText();
                // Removes the unit suffix, turning "20 分钟" into "20"; the choices "一小时" and
                // "一个半小时" have no suffix and pass through unchanged.
                String mTvNewMomEClickText = mTvNewMomEClick.getRightText().replace(" 分钟","");
                String mTvNewMomFClickText = mTvNewMomFClick.getRightText();
                String mTvNewMomGEditText = mTvNewMomGEdit.getEditText();
                String mTvNewMomHClickText = mTvNewMomHClick.getRightText();
                String mTvNewMomIEditText = mTvNewMomIEdit.getEditText();
                String mTvNewMomJEditText = mTvNewMomJEdit.getEditText();
                String mTvNewMomKEditText = mTvNewMomKEdit.getEditText();
                String mTvNewMomLClickText = mTvNewMomLClick.getRightText();
                if(mTvNewMomEClickText.equals("10 分钟")){
                    mTvNewMomEClickText="0.1";
                }

                // Keys match the NewMomInfoBean fields read in responseUserAddInfo, so a saved
                // record reloads into the same rows.
                HashMap<String, String> paramsMap = new HashMap<>(16);
                paramsMap.put("personal_id", UserPreference.getInstance().getPersonageId());
                // Sent as the constant "0" on every save.
                paramsMap.put("special_id", "0");
                paramsMap.put("occupation", mTvNewMomAEditText);
                paramsMap.put("commuting_vehicles", mTvNewMomBEditText);
                paramsMap.put("work_after", mTvNewMomCClickText);
                paramsMap.put("work_environment", mTvNewMomDClickText);
                paramsMap.put("one_waywork", String.valueOf(mTvNewMomEClickText));
                paramsMap.put("family_living", mTvNewMomFClickText);
                paramsMap.put("work_telephone", mTvNewMomGEditText);
                paramsMap.put("creation_time", mTvNewMomHClickText);
                paramsMap.put("delivery_hospital", mTvNewMomIEditText);
                paramsMap.put("natal_training_address", mTvNewMomJEditText);
                paramsMap.put("natal_visit_unit", mTvNewMomKEditText);
                paramsMap.put("medical_insurance", mTvNewMomLClickText);
                paramsMap.put("concep_pregnancy", mTvNewMomMEditText);
                showLoading();
                // mIsAdd goes as the string "1" or "2"; the loading shown just before is cleared
                // in responseNewMomSituation.
                mPresenter.requestNewMomSituation(String.valueOf(mIsAdd),JsonUtil.mapToJsonString(paramsMap));
                break;
            case R.id.tv_new_mom_e_click:
                // The picked text is stored with its suffix, such as "30 分钟", and is stripped only
                // at save time.
                new XPopup.Builder(getContext()).asBottomList("上班单程时间", new String[]{"3 分钟","10 分钟","20 分钟","30 分钟","40 分钟","50 分钟","一小时","一个半小时"},
                        (position, text) -> mTvNewMomEClick.setRightText(text))
                        .show();
                break;
            // Family living and work environment offer the same three noise levels.
            case R.id.tv_new_mom_f_click:
                new XPopup.Builder(getContext()).asBottomList("家庭居住环境", new String[]{"安静", "一般","嘈杂"},
                        (position, text) -> mTvNewMomFClick.setRightText(text))
                        .show();
                break;
            case R.id.tv_new_mom_d_click:
                new XPopup.Builder(getContext()).asBottomList("工作环境", new String[]{"安静", "一般","嘈杂"},
                        (position, text) -> mTvNewMomDClick.setRightText(text))
                        .show();
                break;
            case R.id.tv_new_mom_h_click:
                // Opens the shared date picker for the H row.
                setPreProduction(mTvNewMomHClick);
                break;
            case R.id.tv_new_mom_l_click:
                new XPopup.Builder(getContext()).asBottomList("孕妇保障类型", new String[]{"自费", "医疗保险","公费医疗","生育保险","新农合","商业保险"},
                        (position, text) -> mTvNewMomLClick.setRightText(text))
                        .show();
                break;
            default:
                break;
        }
    }

    /**
     * The dismiss callback copies getSelectTime into the row on any close, including one where
     * nothing new was picked.
     */
    private void setPreProduction(TextGroupView textView) {
        new XPopup.Builder(getBaseActivity())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss() {
                        String selectTime = mPopupBottomTimePickerView.getSelectTime();
                        textView.setRightText(selectTime);
                    }
                })
                .asCustom(mPopupBottomTimePickerView)
                .show();
    }

    /**
     * A fresh popup is built per click. Outside touches and the back key cannot close it, so it
     * closes only through its own controls, and its selection is copied into the C row on dismiss.
     */
    private void showWorkChangesPopup(){
        final PopupPregnancyJobChanges popupPregnancyJobChanges = new PopupPregnancyJobChanges(getContext());
        new XPopup.Builder(getContext())
                .dismissOnTouchOutside(false)
                .dismissOnBackPressed(false)
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        mTvNewMomCClick.setRightText(popupPregnancyJobChanges.getSelectText());

                    }
                })
                .asCustom(popupPregnancyJobChanges)
                .show();
    }

}
