/*
 * Lets the user type a reply phrase, optionally prefilled from the launching intent. The title
 * bar's right button appends it to the JSON phrase list stored through KitConstant, then closes
 * the screen. Empty input is refused with a toast.
 */
package com.dalmetro.user.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.dalmetro.user.libdev.base.BaseFastActivity;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.bar.OnTitleBarListener;
import com.core.opsrc.bar.TitleBarCustom;
import com.rendanix.user.R;
import com.netease.nim.uikit.business.contact.KitConstant;
import com.netease.nim.uikit.business.session.module.reply.ReplyPanel;

import java.util.ArrayList;

public class NewUsefulExpressionsActivity extends BaseFastActivity {
    private EditText mEtUsefulInput;
    /**
     * Defaults to "0" and is replaced by the "optionType" extra whenever the intent carries
     * extras.
     */
    private String optionType="0";
    private TitleBarCustom mTbCreateEasyLanguage;
    private String mContentId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_useful_expressions);
        initView();
        // Runs after initView so mEtUsefulInput exists before the prefilled content is set.
        parseIntent();
    }

    private void initView() {
        mEtUsefulInput = findViewById(R.id.et_useful_input);
        mTbCreateEasyLanguage = findViewById(R.id.tb_create_easy_language);
        mTbCreateEasyLanguage.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View view) {
                finish();
            }
            @Override
            public void onTitleClick(View view) {
            }
            @Override
            public void onRightClick(View view) {
                String s = mEtUsefulInput.getText().toString();
                // Empty input shows a toast and keeps the screen open; nothing is stored.
                if(StringUtils.isEmpty(s)){
                    ToastUtils.showCenterToast("内容不能为空");
                    return;
                }
                // 加到快捷回复面板读的常用语列表里
                String json = (String) KitConstant.getObject();
                // With no stored JSON a fresh bean is started; otherwise the stored list is parsed
                // and extended.
                ReplyPanel.MessageBean bean = StringUtils.isEmpty(json) ? new ReplyPanel.MessageBean()
                        : JsonUtil.stringToObject(json, ReplyPanel.MessageBean.class);
                if (bean.data == null) {
                    bean.data = new ArrayList<>();
                }
                ReplyPanel.MessageBean.DataBean reply = new ReplyPanel.MessageBean.DataBean();
                // The new id is one above the largest existing id, so ids 3 and 7 give 8; with an
                // empty list it is the DataBean's initial id plus one.
                for (ReplyPanel.MessageBean.DataBean item : bean.data) {
                    reply.message_id = Math.max(reply.message_id, item.message_id);
                }
                reply.message_id++;
                reply.message_content = s;
                // The sort value is the count before adding, so the phrase goes last; with 2
                // phrases stored it gets sort 2.
                reply.sort = bean.data.size();
                bean.data.add(reply);
                // The whole list, old entries included, is written back as one JSON string.
                KitConstant.setObject(JsonUtil.objectToJsonString(bean));
                finish();
            }
        });
    }
    private void parseIntent() {
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            String content = bundle.getString("content");
            mEtUsefulInput.setText(content);
            optionType = bundle.getString("optionType");
        }
    }

}
