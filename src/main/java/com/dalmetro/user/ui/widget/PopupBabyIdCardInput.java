/*
 * Shows a centred dialog for verifying a baby's identity by entering an ID card number and a name,
 * and posts them to the baby-information endpoint. onCreate builds the view: it fills in the
 * header from the name given to the constructor and attaches a formatter that groups the ID digits
 * in fours. The submit button validates the input and asks for confirmation. Only after
 * confirmation does modifyBabyInfo run, and it reports the outcome through the optional CallBack
 * set with setCallBack.
 */
package com.dalmetro.user.ui.widget;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Selection;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.core.opsrc.okgo.request.PostRequest;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.util.XPopupUtils;

public class PopupBabyIdCardInput extends CenterPopupView {

    /**
     * Record id sent as basic_persinfo_id, and the display name used only in the header text; the
     * name actually submitted is the one typed into etName.
     */
    String mPersonId, mName;

    public PopupBabyIdCardInput(Context context, String basic_persinfo_id, String name) {
        super(context);
        mPersonId = basic_persinfo_id;
        mName = name;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_center_baby_idcard_record_dialog;
    }

    @Override
    protected int getMaxWidth() {
        return XPopupUtils.getWindowHeight(getContext());
    }

    @Override
    protected int getMaxHeight() {
        return super.getMaxHeight();
    }

    @Override
    protected void onCreate() {
        super.onCreate();

        TextView textView = findViewById(R.id.tv_baby_id_card_input);
        textView.setText("进行 [ " + mName + " ] 宝宝身份认证(没有名字的宝宝需要上户后才可以认证)");

        EditText etIdCard = findViewById(R.id.ed_baby_id_card_input);
        EditText etName = findViewById(R.id.ed_baby_name_input);
        // Must be attached before the user types, so the field already holds its spaced grouping
        // when the button reads it.
        idCardInput(etIdCard);

        findViewById(R.id.btn_new_c_click).setOnClickListener(v -> {

            String idCard = etIdCard.getText().toString();
            String name = etName.getText().toString();
            if (StringUtils.isEmpty(idCard)) {
                ToastUtils.showCenterToast("身份证不能为空");
                return;
            }
            // The length check counts the grouping spaces too, so a 12-digit entry shown as "1234
            // 5678 9012" (14 chars) is rejected, while "1234 5678 9012 3" (16 chars) passes.
            if (idCard.length() < 15) {
                ToastUtils.showCenterToast("请输入正确的身份证号");
                return;
            }
            if (StringUtils.isEmpty(name)) {
                ToastUtils.showCenterToast("请输入宝宝姓名");
                return;
            }
            XPopup.Builder builder = new XPopup.Builder(getContext());
            // The confirmation text shows the spaced form; the value actually sent has every space
            // removed.
            builder.asConfirm("提交确认", "[ " + name + " ]身份证号是[ " + idCard + " ]", () -> {
                modifyBabyInfo(mPersonId, idCard.trim().replace(" ", ""), name);
            }).show();
        });
    }

    /**
     * Posts the record id, name and space-free ID number as form params; the response carries no
     * data, so success is judged only by which JsonCallback method fires.
     */
    public void modifyBabyInfo(String basic_persinfo_id, String idcard, String name) {
        PostRequest<BaseNotDataResponse> request = OKGO.post(OpenApiUserUrls.API_MODIFY_BABY_INFORMATION);
        request.params("basic_persinfo_id", basic_persinfo_id, new boolean[0]);
        request.params("name", name, new boolean[0]);
        request.params("idcard", idcard, new boolean[0]);
        request.execute(new JsonCallback<BaseNotDataResponse>() {
            @Override
            public void onSuccess(Response<BaseNotDataResponse> response) {
                if (mCallBack != null) {
                    mCallBack.success();
                    ToastUtils.showCenterToast("宝宝身份认证成功");
                    dismiss();
                }

            }

            @Override
            public void onError(Response<BaseNotDataResponse> response) {
                super.onError(response);
                if (mCallBack != null) {
                    mCallBack.failure();
                    // The toast text comes from the exception the request layer attached to the
                    // failed response.
                    ToastUtils.showCenterToast(response.getException().getMessage());
                }
            }
        });
    }


    private CallBack mCallBack;

    public void setCallBack(CallBack callBack) {
        mCallBack = callBack;
    }

    public interface CallBack {

        void success();

        void failure();
    }

    /**
     * Caps the field at 24 chars (18 digits plus 4 separators leaves room) and regroups the text
     * after each edit, e.g. typing "12345" becomes "1234 5" with the cursor moved past the new
     * space.
     */
    public static void idCardInput(EditText idCardEdit) {
        idCardEdit.setFilters(new InputFilter[]{new InputFilter.LengthFilter(24)});
        idCardEdit.addTextChangedListener(new TextWatcher() {
            // Watcher state carried from beforeTextChanged to afterTextChanged within one edit:
            // text length, space count, and a rebuilt copy of the text.
            char space = ' ';
            int beforeTextLength = 0;
            int onTextLength = 0;
            // Set when an edit needs regrouping; it also lets the watcher ignore the extra
            // callbacks raised by its own setText.
            boolean isChanged = false;
            int location = 0;// 记录光标的位置
            private char[] tempChar;
            private StringBuffer buffer = new StringBuffer();
            int spacesBefore = 0;


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                beforeTextLength = s.length();
                if (buffer.length() > 0) {
                    buffer.delete(0, buffer.length());
                }
                // Counts the spaces present before the edit, so afterTextChanged can tell how many
                // separators were added and shift the cursor by that many.
                spacesBefore = 0;
                for (int i = 0; i < s.length(); i++) {
                    if (s.charAt(i) == ' ') {
                        spacesBefore++;
                    }
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextLength = s.length();
                buffer.append(s.toString());

                // Skips edits that keep the length the same, leave 3 chars or fewer, or come from
                // the watcher's own setText (isChanged still true); the flag is cleared so the
                // next user edit is handled.
                if (onTextLength == beforeTextLength || onTextLength <= 3 || isChanged) {
                    isChanged = false;
                    return;
                }
                isChanged = true;
            }

            @Override
            public void afterTextChanged(Editable s) {

                if (isChanged) {
                    location = idCardEdit.getSelectionEnd();
                    int index = 0;
                    // Removes every space first, so regrouping starts from bare digits no matter
                    // where the user inserted or deleted.
                    while (index < buffer.length()) {
                        if (buffer.charAt(index) == space) {
                            buffer.deleteCharAt(index);
                        } else {
                            index++;
                        }
                    }

                    index = 0;
                    int spacesAfter = 0;
                    while (index < buffer.length()) {
                        // Checks positions against the growing buffer, so each inserted space
                        // shifts later digits: "123456789" becomes "1234 5678 9", with spaces at 4
                        // and 9.
                        if (index == 4 || index == 9 || index == 14 || index == 19) {
                            buffer.insert(index, space);
                            spacesAfter++;
                        }
                        index++;
                    }

                    // Only added separators move the cursor; when spaces drop away (deletion) the
                    // cursor stays at its raw position and is then clamped.
                    if (spacesAfter > spacesBefore) {
                        location += (spacesAfter - spacesBefore);
                    }

                    tempChar = new char[buffer.length()];
                    buffer.getChars(0, buffer.length(), tempChar, 0);
                    String str = buffer.toString();
                    // Clamping keeps setSelection inside the new text, which can be shorter than
                    // the old cursor offset after spaces are removed.
                    if (location > str.length()) {
                        location = str.length();
                    } else if (location < 0) {
                        location = 0;
                    }

                    // setText re-enters this watcher; isChanged is still true here, so that nested
                    // pass returns early in onTextChanged instead of formatting again.
                    idCardEdit.setText(str);
                    Editable etable = idCardEdit.getText();
                    Selection.setSelection(etable, location);
                    isChanged = false;
                }
            }
        });


    }


}
