/*
 * Runs the appointment-registration verification form: a card-number field triggers a card-type
 * lookup, and the result decides whether the credit-card section is shown and required. Each time
 * the number reaches a length of 13, 15, 16 or 19, a two-second timer calls getCardType, which
 * stores the parsed BankCard in mBankCard. On submit, the phone is checked, and the card code and
 * expiry are also checked when mBankCard says "CC". The fields then go to the presenter. A
 * successful response stores the returned token and app code in DynamicValue, opens the
 * registration web page and closes this screen.
 */
package com.dalmetro.user.ui.activity;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.dalmetro.user.constant.DynamicValue;
import com.dalmetro.user.libdev.base.BaseMvpFastActivity;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.ui.widget.TextGroupView;
import com.dalmetro.user.libdev.ui.widget.TitleImageMaxViewBar;
import com.dalmetro.user.libdev.utils.go.callback.StringCallback;
import com.dalmetro.user.mvp.contract.IRegisterGuaHaoContract;
import com.dalmetro.user.mvp.presenter.RegisterGuaHaoPresenter;
import com.dalmetro.user.network.bean.RegisterGuaHaoBean;
import com.dalmetro.user.router.AppRouter;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.LogUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.lxj.xpopup.util.KeyboardUtils;

import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class RegisterGuaHaoActivity extends BaseMvpFastActivity<IRegisterGuaHaoContract.View,RegisterGuaHaoPresenter> implements IRegisterGuaHaoContract.View {

    /**
     * Built once in initView and reused every time the expiry row is tapped, so the last selected
     * time stays in the picker between openings.
     */
    private com.dalmetro.user.ui.widget.PopupBottomTimePickerView mPopupBottomTimePickerView;
    private TextGroupView mTvEditCardCode;
    private TextGroupView mSelect;
    private LinearLayout mLlCreditCard;
    /**
     * Result of the most recent successful lookup; it is null until a response parses. Submit
     * treats null like any non-"CC" card, so the code and expiry are not required.
     */
    private BankCard mBankCard;

    /**
     * Target for parsing the card-type lookup JSON; only cardType is read on this screen, and the
     * whole object is passed to the presenter on submit.
     */
    public class BankCard{
        public String key;
        public String stat;
        public boolean validated;
        public String bank;
        public String cardType;
    }

    @Override
    protected void initView() {
        TitleImageMaxViewBar mTvRegisterGuaHao = findViewById(R.id.tv_register_gua_hao);
        mTvRegisterGuaHao.setOnBackClick(view->finish());
        mTvRegisterGuaHao.setTitle("预约挂号认证");
        mTvRegisterGuaHao.setTitleColor("#333333");
        mPopupBottomTimePickerView = new com.dalmetro.user.ui.widget.PopupBottomTimePickerView(getBaseActivity());

        mLlCreditCard = findViewById(R.id.ll_credit_card);
        // Starts hidden; only a lookup whose cardType is "CC" makes the code and expiry fields
        // visible.
        mLlCreditCard.setVisibility(View.GONE);

        TextGroupView  mTvEditCardNumber = findViewById(R.id.tv_gua_hao_select_edit_card_number);
        editView = mTvEditCardNumber.getEditView();
        editView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                int length = s.toString().length();
                // A lookup is scheduled only when the text reaches one of these lengths. For
                // example, typing the 16th digit schedules one, while 17 or 18 digits schedule
                // nothing.
                if (length == 13||length == 15 ||length == 16 ||length == 19){
                    // The timer fires once after two seconds and delivers on the main thread, so
                    // the callback can touch views and start the request.
                    Observable.timer(2, TimeUnit.SECONDS).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread()).subscribe(new Action1<Long>() {

                        @Override
                        public void call(Long aLong) {
                            // s is the field's live Editable, so reading it after the delay gives
                            // the text as it stands now. If the user went on from 16 to 17 digits,
                            // the length check below fails and no lookup is made.
                            String cardNumber = s.toString();
                            int length = cardNumber.length();
                            if (length == 13||length == 15 ||length == 16 ||length == 19){
                                getCardType(cardNumber);
                            }

                        }

                    });
                }
            }
        });
        mTvEditCardCode = findViewById(R.id.tv_gua_hao_select_edit_card_code);

        mSelect = findViewById(R.id.tv_gua_hao_select_click_card_date);
        // Opens the bottom time picker; its selection is written back into this row's right text
        // when the popup closes.
        mSelect.setOnClickListener(v -> setPreProduction(mSelect));
        TextGroupView mEditPhone = findViewById(R.id.tv_gua_hao_select_edit_phone_number);
        findViewById(R.id.tv_gua_hao_select_click_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String cardNumber =mTvEditCardNumber.getEditText();
                String cardCode =mTvEditCardCode.getEditText();
                String rightText = mSelect.getRightText();
                String phone=mEditPhone.getEditText();

                // The phone is the only field required for every card type.
                if (StringUtils.isEmpty(phone)){
                    ToastUtils.showCenterToast("手机号不能为空");
                    return;
                }

                // Only a card looked up as "CC" needs the card code and a chosen expiry; the
                // placeholder right text means no date was picked.
                if (mBankCard != null && "CC".equals(mBankCard.cardType)) {
                    if (StringUtils.isEmpty(cardCode)){
                        ToastUtils.showCenterToast("请输入信用卡编码");
                        return;
                    }

                    if ("请选择信用卡有效期".equals(rightText)){
                        ToastUtils.showCenterToast("请选择信用卡有效期");
                        return;
                    }
                }else {
                    // For other cards the placeholder is cleared, so the presenter gets an empty
                    // expiry rather than the prompt text.
                    if ("请选择信用卡有效期".equals(rightText)){
                        rightText= "";
                    }
                }
                showLoading();
                // mBankCard may still be null here if no lookup succeeded or the response did not
                // parse.
                mPresenter.requestRegisterGuaHao(cardNumber,cardCode,rightText,mBankCard, phone);
            }
        });

    }

    @Override
    protected RegisterGuaHaoPresenter createPresenter() {
        return new RegisterGuaHaoPresenter();
    }


    @Override
    public void responseRegisterGuaHaoResult(boolean isSuccess, BaseDataBean<RegisterGuaHaoBean> response) {
        // On failure only the loading indicator is removed and the form stays open for another
        // try.
        hideLoading();
        if (isSuccess){
            // The token and app code are stored in DynamicValue first, and the URL is then built
            // from the stored values.
            DynamicValue.setmGuaHao(response.data.token);
            DynamicValue.setmGuaHaoCode(response.data.appCode);
            AppRouter.openWebView(OpenApiUserUrls.getRegister(DynamicValue.getmGuaHao(),DynamicValue.getmGuaHaoCode()),getBaseActivity(),"false","false");
            finish();

        }

    }
    /**
     * Shared between initView, which sets it, and getCardType, which hides the soft keyboard from
     * it once a card type is known.
     */
    EditText editView;

    private void setPreProduction(TextGroupView view) {
        new XPopup.Builder(getBaseActivity())
                .setPopupCallback(new SimpleCallback(){
                    @Override
                    public void onDismiss() {
                        // Runs whenever the popup is dismissed and copies the picker's current
                        // selection into the row.
                        view.setRightText(mPopupBottomTimePickerView.getSelectTime());
                    }
                })
                .asCustom(mPopupBottomTimePickerView)
                .show();
    }

    @Override
    protected int setContentView() {
        return R.layout.activity_register_gua_hao;
    }


    public void getCardType(String code) {
        // Issues a GET for the card-type URL built from the number and parses the body as JSON
        // into a new BankCard.
        OKGO.<String>get(OpenApiUserUrls.getBackCardType(code)).execute(new StringCallback() {
            @Override
            public void onSuccess(Response<String> response) {
                hideLoading();
                LogUtils.e("qqz>>>" + response.body());
                mBankCard = JsonUtil.stringToObject(response.body(), BankCard.class);
                // mBankCard is replaced even when this check fails. In that case the layout and
                // keyboard are left as they were.
                if (mBankCard!= null && mBankCard.cardType != null) {
                    // The keyboard is hidden only when a card type came back, so the user can see
                    // the section that may have just appeared.
                    KeyboardUtils.hideSoftInput(editView);
                    if (mBankCard.cardType.equals("CC")) {
                        mLlCreditCard.setVisibility(View.VISIBLE);
                    }else {
                        mLlCreditCard.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onError(Response<String> response) {
                // On error the previous mBankCard and section visibility are kept; only the log
                // and loading state change.
                super.onError(response);
                LogUtils.e("qqz>>>" + response.body());
                hideLoading();
            }
        });

    }
}
