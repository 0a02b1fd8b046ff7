/*
 * Android onboarding screen where the user picks one of three stages: preparing for pregnancy,
 * pregnant, or with a child. It then fills in the fields that stage needs and submits them through
 * NewUsersSelectStatePresenter. Tapping a stage row records it in currentState and shows only the
 * matching input rows. Date and sex rows are filled from XPopup pickers. Submit checks for unset
 * rows, queries the user's IM teams, asks the user to leave any school-class teams, and then sends
 * the state. A successful response, or skipping with Back, opens MainActivity and finishes this
 * screen.
 */
package com.dalmetro.user.ui.activity;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.bean.MessageEventUpdate;
import com.dalmetro.user.libdev.constant.ENVs;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.mvp.contract.INewUsersSelectStateContract;
import com.dalmetro.user.mvp.presenter.NewUsersSelectStatePresenter;
import com.dalmetro.user.ui.widget.TitleImageViewBar;
import com.dalmetro.user.utils.ClientSchoolUtils;
import com.core.libcommon.utils.LogUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.model.Team;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the MVP View for NewUsersSelectStatePresenter and as the single click listener for every
 * tappable row and the submit button, dispatching on view id in onClick.
 */
public class NewUsersSelectStateActivity extends BaseMvpFastActivity<INewUsersSelectStateContract.View, NewUsersSelectStatePresenter> implements INewUsersSelectStateContract.View, View.OnClickListener {
    private LinearLayout mLlSetBabySex;
    private LinearLayout mLlSetBabyBirthday;
    private LinearLayout mLlSelectStateA;
    private LinearLayout mLlSelectStateB;
    private LinearLayout mLlSetYuChanQiParentClick;
    private LinearLayout mLlSelectStateC;
    private TitleImageViewBar mTvSelectState;
    private RadioButton mRbSelectStateA;
    private RadioButton mRbSelectStateB;
    private RadioButton mRbSelectStateC;
    private TextView mTvBabySex;
    private TextView mTvBabyBirthday;
    /**
     * Stays -1 until a stage row is tapped, then becomes 1, 2 or 3 for rows A, B or C. Submit
     * refuses any value not above 0, and the value is sent to the presenter as a string.
     */
    int currentState = -1;
    private LinearLayout mLlLastMenstrualPeriod;
    private TextView mPreProduction;
    private TextView mTvLastMenstrualPeriodShow;
    /**
     * Index of the last chosen sex in the two-entry list, so reopening the list highlights the
     * previous pick; starts at 0.
     */
    int mSelectPosition = 0;
    /**
     * Replaced with a fresh instance on each date pick; the dismissal callback reads the selected
     * time from whichever instance is current.
     */
    private PopupBottomTimePickerView mPopupBottomTimePickerView;
    private int preg_stage;
    /**
     * Label passed in the intent; it selects the matching stage row on open.
     */
    String currentStateText;
    boolean initiative;
    @Override
    protected void initView() {
        mTvBabySex = findViewById(R.id.tv_baby_sex);
        mLlSetBabySex = findViewById(R.id.ll_set_baby_sex);
        mTvSelectState = findViewById(R.id.tv_select_state);
        mTvBabyBirthday = findViewById(R.id.tv_baby_birthday);
        mRbSelectStateA = findViewById(R.id.rb_select_state_a);
        mLlSelectStateA = findViewById(R.id.ll_select_state_a);
        mRbSelectStateB = findViewById(R.id.rb_select_state_b);
        mLlSelectStateB = findViewById(R.id.ll_select_state_b);
        mLlSetYuChanQiParentClick = findViewById(R.id.ll_set_yu_chan_qi);
        mRbSelectStateC = findViewById(R.id.rb_select_state_c);
        mLlSelectStateC = findViewById(R.id.ll_select_state_c);
        mLlSetBabyBirthday = findViewById(R.id.ll_set_baby_birthday);
        mPreProduction = findViewById(R.id.tv_new_user_pre_production);
        mTvLastMenstrualPeriodShow = findViewById(R.id.tv_last_menstrual_period_show);
        mLlLastMenstrualPeriod = findViewById(R.id.ll_last_menstrual_period);

        // Configures the header bar, then hides all detail rows so that only a stage pick can
        // reveal them.
        mTvSelectState.setTitleImageView(R.drawable.ic_title_top_bg);
        mTvSelectState.setTitle("您当前的状态是");
        mTvSelectState.setIsShow(false);
        mTvSelectState.setTitleColor("#333333");
        mLlSetYuChanQiParentClick.setVisibility(View.GONE);
        mLlLastMenstrualPeriod.setVisibility(View.GONE);
        mLlSetBabySex.setVisibility(View.GONE);
        mLlSetBabyBirthday.setVisibility(View.GONE);
        mLlSetBabySex.setOnClickListener(this);
        mLlSetBabyBirthday.setOnClickListener(this);
        mLlSelectStateA.setOnClickListener(this);
        mLlSelectStateB.setOnClickListener(this);
        mLlSelectStateC.setOnClickListener(this);
        findViewById(R.id.btn_submit_click).setOnClickListener(this);
        mLlSetYuChanQiParentClick.setOnClickListener(this);
        mLlLastMenstrualPeriod.setOnClickListener(this);
        mPopupBottomTimePickerView = new PopupBottomTimePickerView(getBaseActivity(),false,false);
        preg_stage = getIntent().getIntExtra("preg_stage",0);
        currentStateText = getIntent().getStringExtra("currentState");
        initiative = getIntent().getBooleanExtra("initiative",false);
        // performClick goes through onClick, so a preselected stage sets currentState and row
        // visibility exactly as a tap would. A null or unrecognised label leaves currentState at
        // -1.
        if (!StringUtils.isEmpty(currentStateText)){
            switch (currentStateText){
                case "备孕中" :
                    mLlSelectStateA.performClick();
                    break;
                case "孕妈咪" :
                    mLlSelectStateB.performClick();
                    break;
                case "儿童期" :
                    mLlSelectStateC.performClick();
                    break;
            }
        }
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_new_users_select_state;
    }

    @Override
    protected NewUsersSelectStatePresenter createPresenter() {
        return new NewUsersSelectStatePresenter();
    }

    /**
     * 更新当前用户的状态返回
     */
    @Override
    public void responseNewUsersSelectStateResult(boolean isSuccess, BaseNotDataResponse response) {
        // The loading indicator is cleared on either outcome, but only success leaves the screen;
        // on failure the user stays here and can submit again.
        hideLoading();
        if (isSuccess){
            // MainActivity is started before the toast and finish, so the toast shows over the new
            // screen rather than being lost with this one.
            startMain();
            ToastUtils.showCenterToast(response.errormessage);
            finish();
        }
    }

    private void startMain() {
        startActivityEx(MainActivity.class);
        // Shared by the success path and the Back-skip path, so both post the same
        // MessageEventUpdate with ENVs.EVEN_LOGIN_SUCCEED.
        EventBus.getDefault().post(new MessageEventUpdate(ENVs.EVEN_LOGIN_SUCCEED));
    }

    @Override
    public void onClick(View v) {
        // Each stage case checks its own radio button and unchecks the other two by hand, so
        // exactly one stays checked. Switching stage only hides the other rows; text already
        // entered in them is kept.
        switch (v.getId()){
            case R.id.ll_select_state_a:
                currentState = 1;
                mRbSelectStateA.setChecked(true);
                mRbSelectStateB.setChecked(false);
                mRbSelectStateC.setChecked(false);
                mLlSetBabySex.setVisibility(View.GONE);
                mLlSetBabyBirthday.setVisibility(View.GONE);
                mLlSetYuChanQiParentClick.setVisibility(View.GONE);
                mLlLastMenstrualPeriod.setVisibility(View.GONE);
                break;
            // The pregnant stage needs a due date and a last-period date, so only those two rows
            // are shown.
            case R.id.ll_select_state_b:
                currentState = 2;
                mRbSelectStateB.setChecked(true);
                mLlSetYuChanQiParentClick.setVisibility(View.VISIBLE);
                mLlLastMenstrualPeriod.setVisibility(View.VISIBLE);
                mLlSetBabySex.setVisibility(View.GONE);
                mLlSetBabyBirthday.setVisibility(View.GONE);
                mRbSelectStateA.setChecked(false);
                mRbSelectStateC.setChecked(false);
                break;
            // The child stage needs the baby's sex and birthday, so only those two rows are shown.
            case R.id.ll_select_state_c:
                currentState = 3;
                mRbSelectStateC.setChecked(true);
                mLlSetBabySex.setVisibility(View.VISIBLE);
                mLlSetBabyBirthday.setVisibility(View.VISIBLE);
                mLlSetYuChanQiParentClick.setVisibility(View.GONE);
                mLlLastMenstrualPeriod.setVisibility(View.GONE);
                mRbSelectStateB.setChecked(false);
                mRbSelectStateA.setChecked(false);
                break;
            case R.id.ll_set_yu_chan_qi:
                setPreProduction(mPreProduction,false);
                break;
            case R.id.ll_set_baby_birthday:
                setPreProduction(mTvBabyBirthday,false);
                break;
            case R.id.ll_set_baby_sex:
                setBabySex();
                break;
            // Only the last-period picker passes true for isLastTime; the due date and birthday
            // pickers pass false.
            case R.id.ll_last_menstrual_period:
                setPreProduction(mTvLastMenstrualPeriodShow,true);
                break;
            case R.id.btn_submit_click:
                // A row whose text still contains the character 设 counts as unset. Stage 1 needs
                // no extra rows, so it always reaches switchState. Stage 2 is blocked if either
                // pregnancy row is unset, and stage 3 if either baby row is unset.
                if (currentState > 0){
                    String dueDate = mPreProduction.getText().toString();
                    String babySex = mTvBabySex.getText().toString();
                    String babyBirthday = mTvBabyBirthday.getText().toString();
                    String lastPeriod = mTvLastMenstrualPeriodShow.getText().toString();
                    if (currentState == 2
                            && (dueDate.contains("设") || lastPeriod.contains("设"))){
                        ToastUtils.showCenterToast("请设置孕产信息");
                    }else if (currentState == 3 && (babyBirthday.contains("设") || babySex.contains("设"))){
                        ToastUtils.showCenterToast("请设置宝宝信息");
                    }else {
                        // All four texts are passed whatever the stage, including those from
                        // hidden rows.
                        switchState(dueDate, babySex, babyBirthday, lastPeriod);
                    }
                }else {
                    ToastUtils.showCenterToast("请选择您当前的状况.");
                }

                break;
        }
    }

    private void switchState(String dueDate, String babySex, String babyBirthday, String lastPeriod) {
        showLoading();
        // Looks up the IM teams the user belongs to before the state is changed. With no school
        // class among them the state is submitted straight away. Otherwise the user must confirm
        // leaving the listed school classes first.
        NIMClient.getService(TeamService.class).queryTeamList().setCallback(new RequestCallbackWrapper<List<Team>>() {
            @Override
            public void onResult(int i, List<Team> teams, Throwable throwable) {
                // Cleared before the dialog can appear, so a cancelled confirmation leaves no
                // spinner and no state change.
                hideLoading();
                    //弹出群组
                    StringBuilder stringBuilder = new StringBuilder();
                    List<String> teamIds = new ArrayList<>();
                    for (Team team : teams) {
                        String exServer = team.getExtServer();
                        LogUtils.e("qqz>>>>>", exServer);
                        // A team counts as a school class only when the group type parsed from its
                        // server extension equals "1". Its class-type text is appended with a
                        // trailing comma, so two classes display as "X,Y," in the dialog.
                        String s = ClientSchoolUtils.parsExGroupType(exServer);
                        if ("1".equals(s)) {
                            stringBuilder.append(ClientSchoolUtils.getClassTypeTxt(ClientSchoolUtils.parsExClassType(exServer)));
                            stringBuilder.append(",");
                            teamIds.add(team.getId());
                        }
                    }
                if (teamIds.size() == 0) {
                    mPresenter.requestNewUsersSelectState(String.valueOf(currentState), dueDate, babySex, babyBirthday, lastPeriod);
                } else {
                    // Cancelling does nothing. Confirming starts the exit flow for every collected
                    // team id and then submits the state.
                    new XPopup.Builder(getBaseActivity()).asConfirm("退群提示", "您当前状态已经加入了[" + stringBuilder.toString() + "]班级,切换孕期状态会退出班级,确定要这样做吗?",
                            () -> {
                                showLoading();
                                // For each school-class team, the server exit-log endpoint is
                                // posted first with the user's IM account and the team id. Only
                                // when that succeeds is the IM team itself quit.
                                for (int index = 0; index < teamIds.size(); index++) {
                                    String teamId = teamIds.get(index);
                                    OKGO.<BaseNotDataResponse>post(OpenApiUserUrls.API_EXIT_GROUP_LOG).params("im_account", NimUIKit.getAccount())
                                            .params("group_id", teamId).execute(new JsonCallback<BaseNotDataResponse>() {
                                        @Override
                                        public void onSuccess(Response<BaseNotDataResponse> response) {
                                            NIMClient.getService(TeamService.class).quitTeam(teamId)
                                                    .setCallback(new RequestCallback<Void>() {
                                                        @Override
                                                        public void onSuccess(Void param) {
                                                        }

                                                        @Override
                                                        public void onFailed(int code) {
                                                            // A failed quit only hides the loading indicator and
                                                            // shows a toast; the state request is still issued
                                                            // from the loop below.
                                                            hideLoading();
                                                            ToastUtils.showCenterToast("退群失败了");
                                                        }

                                                        @Override
                                                        public void onException(Throwable exception) {
                                                            DialogMaker.dismissProgressDialog();
                                                            hideLoading();
                                                        }
                                                    });
                                        }

                                        @Override
                                        public void onError(Response<BaseNotDataResponse> response) {
                                            // Calls the base JsonCallback handling first, then
                                            // shows the exception message to the user.
                                            super.onError(response);
                                            hideLoading();
                                            LogUtils.e(response.getException().getMessage());
                                            ToastUtils.showCenterToast(response.getException().getMessage());
                                        }
                                    });
                                    // The state request is issued once, on the last pass of the
                                    // loop; teamIds is never empty here.
                                    if (index == teamIds.size() - 1) {
                                        // The exit and quit calls above report back through
                                        // callbacks, so the loop reaches this point without
                                        // waiting for them.
                                        hideLoading();
                                        mPresenter.requestNewUsersSelectState(String.valueOf(currentState), dueDate, babySex, babyBirthday, lastPeriod);
                                    }
                                }
                            }).show();
                }
            }
        });
    }

    /**
     * Text of the last sex picked from the list; it stays null until the first pick and decides
     * whether onDismiss writes the default.
     */
    private String mBabySex;

    private void setBabySex() {
        new XPopup.Builder(getContext())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss() {
                        super.onDismiss();
                        // If the list closes before any pick, the sex row shows "男". Once
                        // mBabySex holds a pick, later dismissals leave the shown value alone.
                        if (StringUtils.isEmpty(mBabySex)) {
                            mTvBabySex.setText("男");
                        }
                    }
                })
                .asCenterList("选择宝宝性别", new String[]{"男", "女"}, null, mSelectPosition, (position, text) -> {
                    mBabySex = text;
                    if (!StringUtils.isEmpty(text)) {
                        mTvBabySex.setText(text);
                    }
                    mSelectPosition = position;
                }).show();
    }

    /**
     * 选择日期并显示
     *
     * @param tvPreProduction TextView
     */
    private void setPreProduction(TextView tvPreProduction,boolean isLastTime) {
        // A new picker is built on every call so that the isLastTime flag for this row takes
        // effect.
        mPopupBottomTimePickerView = new PopupBottomTimePickerView(getBaseActivity(),isLastTime,false);
        new XPopup.Builder(getBaseActivity())
                .setPopupCallback(new SimpleCallback() {
                    @Override
                    public void onDismiss() {
                        // Whatever time the picker reports on dismissal is written into the row
                        // that opened it.
                        String selectTime = mPopupBottomTimePickerView.getSelectTime();
                        tvPreProduction.setText(mPopupBottomTimePickerView.getSelectTime());
                        // The check is by identity, so only the last-period row offers a computed
                        // due date. getValue with "1" and "15" adds 15 − 1 + 266 = 280 days to the
                        // picked date, and confirming overwrites the due-date row with the result.
                        if (mTvLastMenstrualPeriodShow == tvPreProduction){
                            new XPopup.Builder(getBaseActivity()).asConfirm("提示", "我们为您推算了预产期,是否选用",
                                    () -> {
                                        mPreProduction.setText(getValue(selectTime,"1","15"));
                                    }).show();
                        }
                    }
                }).asCustom(mPopupBottomTimePickerView).show();
    }

    @Override
    public void onBackPressed() {
        // super is not called, so Back never closes the screen by itself. Confirming skips
        // onboarding the same way a successful submit does, opening MainActivity without sending
        // any state.
        new XPopup.Builder(getContext())
                .asConfirm("提示", "为了更好的服务您,请设置你当前状态。确认跳过该步骤吗？",
                        () -> {
                            startMain();
                            finish();
                        })
                .show();
    }

    /**
     * Parses beginTime as yyyy-MM-dd and returns that date shifted by days − endTime + 266 days,
     * in the same format. For example, endTime "1" and days "15" give an offset of 280 days. An
     * unparsable beginTime makes it return an empty string.
     */
    public static String getValue(String beginTime,String endTime,String days){
        // 末次月经日（yyyy-MM-dd）
        String babyBirthday = "";
        // The same formatter both parses the input and formats the output, so the result uses the
        // yyyy-MM-dd pattern the input needs.
        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date datetime = df.parse(beginTime);
            Calendar c = Calendar.getInstance();
            c.setTime(datetime);// 末次月经
            // The arithmetic is done on a clone, leaving c holding the parsed start date.
            Calendar calendar = (Calendar)c.clone();
            // 预产期 = 末次月经 + (days - endTime) + 266
            calendar.add(Calendar.DATE, Integer.parseInt(days) - Integer.parseInt(endTime) + 266);
            // Calendar.add rolls the month and year as needed, so an offset of 280 days can cross
            // a year boundary.
            babyBirthday = df.format(calendar.getTime());
        } catch (ParseException e) {
            // On a ParseException the stack trace is printed and babyBirthday keeps its initial
            // empty string, which becomes the return value.
            e.printStackTrace();
        }
        return babyBirthday;
    }
}
