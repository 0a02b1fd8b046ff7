/*
 * Input-panel action with the end-session icon and label; a click calls the container proxy's
 * endSession.
 */
package com.netease.nim.uikit.business.session.actions;

import com.netease.nim.uikit.R;

/**
 * Description : 结束会话
 */
public class EndSessionAction extends BaseAction {

    public EndSessionAction() {
        super(R.drawable.icon_zixun_jieshuduihua, R.string.input_end_session);
    }

    @Override
    public void onClick() {
        getContainer().proxy.endSession();
    }
}
