/*
 * A centred XPopup dialog with three buttons. Two of the buttons open app pages through
 * RouterWrapper, passing the user id, session id and session type given to the constructor, and
 * then close the popup. The cancel button only closes it.
 */
package com.netease.nim.uikit.popup;

import android.content.Context;
import android.os.Bundle;
import android.widget.Button;

import com.core.libcommon.router.RouterWrapper;
import com.lxj.xpopup.core.CenterPopupView;
import com.netease.nim.uikit.R;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

public class PopBottomEndSession extends CenterPopupView {
    private Context mContext;
    private String userId;
    private String sessionId;
    private SessionTypeEnum sessionType;

    /**
     * Stores the ids and the type so the click listeners can read them after the popup has been
     * inflated.
     */
    public PopBottomEndSession(Context context, String userId, String sessionId, SessionTypeEnum sessionType) {
        super(context);
        this.mContext = context;
        this.userId = userId;
        this.sessionId = sessionId;
        this.sessionType = sessionType;
    }

    @Override
    protected int getImplLayoutId() {
        return R.layout.pop_end_session;
    }

    private Button mBtnNeed;
    private Button mBtnPrivacyCancelPop;
    private Button mBtnCancel;

    /**
     * The buttons can be found only after super.initPopupContent has set up the layout returned by
     * getImplLayoutId.
     */
    @Override
    protected void initPopupContent() {
        super.initPopupContent();
        mBtnNeed = findViewById(R.id.btn_need);
        mBtnPrivacyCancelPop = findViewById(R.id.btn_privacy_cancel_pop);
        mBtnCancel = findViewById(R.id.btn_cancel);


        mBtnNeed.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            // The receiving page must read the same keys: "userIdC", "sessionId" and
            // "sessionType".
            bundle.putString("userIdC", userId);
            bundle.putString("sessionId", sessionId);
            // SessionTypeEnum is an enum, and Java enums are Serializable, so it can be stored
            // with putSerializable.
            bundle.putSerializable("sessionType", sessionType);
            RouterWrapper.Companion.routerJump("router.app.open-appointment", bundle).go(mContext);
            // The popup is dismissed after the route has started, so it does not stay on top of
            // the new page.
            dismiss();
        });

        mBtnPrivacyCancelPop.setOnClickListener(view -> {
            Bundle bundle = new Bundle();
            bundle.putString("userIdC", userId);
            bundle.putString("sessionId", sessionId);
            bundle.putSerializable("sessionType", sessionType);
            RouterWrapper.Companion.routerJump("router.app.open-no-demand", bundle).go(mContext);
            dismiss();
        });

        mBtnCancel.setOnClickListener(view -> {
            dismiss();
        });
    }
}
