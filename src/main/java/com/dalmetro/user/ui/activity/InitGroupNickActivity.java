/*
 * Shows an informational dialog, styles the nickname input and loads the stored user avatar. When
 * the button is pressed, it sets the user's nickname in a fixed team through the messaging SDK's
 * TeamService. Every outcome of that request (success, failure code or exception) opens
 * KampongMainActivity and finishes this screen. The outcomes differ only in the toast shown.
 */
package com.dalmetro.user.ui.activity;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;

import com.dalmetro.kampong.activity.KampongMainActivity;
import com.dalmetro.user.libdev.base.BaseFastActivity;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.core.libcommon.ui.widget.ClearEditText;
import com.core.libcommon.utils.ConvertUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.libcommon.utils.loader.LoaderFactory;
import com.core.opsrc.bar.OnTitleBarListener;
import com.core.opsrc.bar.TitleBarCustom;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.team.TeamService;

public class InitGroupNickActivity extends BaseFastActivity {

    private ClearEditText mEdSetUserNick;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_group_nick);

        // The dialog's confirm action is empty, and the rest of onCreate runs without waiting for
        // it.
        new XPopup.Builder(getBaseActivity())
                .asConfirm("qqz test do to 温馨提示", "根据您的信息,分配您进入{孕早期}班级,请先完善信息。", () -> {
                })
                .show();

        mEdSetUserNick = findViewById(R.id.ed_set_user_nick);

        // The background is cast straight to GradientDrawable, so the layout must give this input
        // a shape drawable or the cast throws ClassCastException. The stroke is 1 pixel wide and
        // the corner radius is 30dp converted to pixels.
        GradientDrawable drawable = (GradientDrawable) mEdSetUserNick.getBackground();
        drawable.setStroke(1, Color.parseColor("#FEE5E5"));
        drawable.setColor(Color.parseColor("#F3F0EF"));
        drawable.setCornerRadius(ConvertUtils.dp2px(30.0F));

        LoaderFactory.getILoader().loadNet(findViewById(R.id.iv_user_group_card_user_ico), UserPreference.getInstance().getsUserHead());

        findViewById(R.id.btn_set_group_click).setOnClickListener(view -> {
            String nick = mEdSetUserNick.getTextString();
            // An empty nick stops here with a toast, and no request is sent and no loading
            // indicator is shown.
            if (StringUtils.isEmpty(nick)) {
                ToastUtils.showCenterToast("哎呀呀,取个名字呀~");
                return;
            }
            // The team id is a fixed literal, so every user's nick is set in that same team.
            setGroupNick("2878143916", nick);
        });


        TitleBarCustom titleBarView = findViewById(R.id.title_set_group_name);
        titleBarView.setOnTitleBarListener(new OnTitleBarListener() {
            @Override
            public void onLeftClick(View v) {
                finish();
            }

            @Override
            public void onTitleClick(View v) {

            }

            @Override
            public void onRightClick(View v) {

            }
        });

    }

    private void setGroupNick(String teamId, String nick) {
        // Every callback below ends by finishing the activity rather than calling hideLoading.
        showLoading();
        NIMClient.getService(TeamService.class)
                .updateMyTeamNick(teamId, nick).setCallback(new RequestCallback<Void>() {
            @Override
            public void onSuccess(Void param) {
                ToastUtils.showCenterToast("欢迎欢迎~");
                startActivityEx(KampongMainActivity.class);
                finish();
            }

            // A failure still moves on to the main screen, so a rejected nick does not keep the
            // user here. The code only appears in the toast.
            @Override
            public void onFailed(int code) {
                ToastUtils.showCenterToast("设置失败了code:" + code);
                startActivityEx(KampongMainActivity.class);
                finish();
            }

            @Override
            public void onException(Throwable exception) {
                // exception.getMessage() may return null, and string concatenation then prints
                // "null".
                startActivityEx(KampongMainActivity.class);
                ToastUtils.showCenterToast("设置失败了" + exception.getMessage());
                finish();
            }
        });
    }
}
