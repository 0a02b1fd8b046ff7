/*
 * Shows a centred dialog with three radio options and a confirm button, and exposes the result
 * through getSelectText. selectCount records which option is checked: 0 for none, 1 and 2 for the
 * fixed choices, and 3 for the free-text option. The confirm handler uses selectCount to decide
 * whether to refuse, read the text field, or just close. mSelectData holds a fixed string for the
 * first two options and the typed text for the third.
 */
package com.dalmetro.user.ui.widget;

import android.content.Context;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.dalmetro.user.opsrc.supperbutton.SuperButton;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.rendanix.user.R;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class PopupPregnancyJobChanges extends CenterPopupView {

    private RadioGroup mRgSelectPregnancyData;
    private RadioButton mRgSelectPregnancyDataA, mRgSelectPregnancyDataB, mRgSelectPregnancyDataC;
    /**
     * Set as soon as option one or two is checked, before confirm; for option three it is set only
     * on confirm.
     */
    private String mSelectData = "";
    private SuperButton mBtnNewMomCClick;
    private EditText edSelectPregnancyOther;
    private int selectCount = 0;

    public PopupPregnancyJobChanges(Context context) {
        super(context);
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getWindowHeight(getContext());
    }

    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        initView();

    }

    public void initView() {

        mRgSelectPregnancyDataA = findViewById(R.id.rg_select_pregnancy_data_a);
        mRgSelectPregnancyDataB = findViewById(R.id.rg_select_pregnancy_data_b);
        mRgSelectPregnancyDataC = findViewById(R.id.rg_select_pregnancy_data_c);
        mRgSelectPregnancyData = findViewById(R.id.rg_select_pregnancy_data);
        mBtnNewMomCClick = findViewById(R.id.btn_new_mom_c_click);
        edSelectPregnancyOther = findViewById(R.id.ed_select_pregnancy_other);
        // The free-text field stays hidden until the third option is checked.
        edSelectPregnancyOther.setVisibility(GONE);
        mBtnNewMomCClick.setOnClickListener(view -> {

            // With nothing checked, a toast is shown and the dialog stays open.
            if (selectCount == 0) {
                ToastUtils.showCenterToast("您还没有选择");
                return;
            }

            // For the third option, the typed text becomes the result, and empty input keeps the
            // dialog open.
            if (selectCount == 3) {
                String otherText = edSelectPregnancyOther.getText().toString();
                if (StringUtils.isEmpty(otherText)) {
                    ToastUtils.showCenterToast("您还没有输入内容");
                    return;
                }
                mSelectData = otherText;
                dismiss();
            } else {
                dismiss();
            }

        });

        mRgSelectPregnancyData.setOnCheckedChangeListener((radioGroup, i) -> {
            // Hiding the field first means it is visible only while the third option is checked.
            edSelectPregnancyOther.setVisibility(GONE);
            switch (i) {
                case R.id.rg_select_pregnancy_data_a:
                    mSelectData = "无";
                    selectCount = 1;
                    break;
                case R.id.rg_select_pregnancy_data_b:
                    mSelectData = "有";
                    selectCount = 2;
                    break;
                // mSelectData is not touched here; it is filled from the text field on confirm. So
                // switching from option one to option three keeps the earlier fixed string until
                // the user confirms.
                case R.id.rg_select_pregnancy_data_c:
                    edSelectPregnancyOther.setVisibility(VISIBLE);
                    selectCount = 3;
                    break;
                default:
                    break;
            }
        });

    }

    public String getSelectText() {
        return mSelectData;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_center_pregnancy_dialog;
    }
}
