/*
 * Forwards an existing chat message to another account or team, and opens the team picker used to
 * choose the target. doForwardMessage stores the message in a field that buildForwardRobotMessage
 * reads, so that field must be set before the builder runs. The built copy is sent, and on success
 * the share screen is closed. getInstance creates one shared instance lazily.
 */
package com.dalmetro.user.libdev.ui.nim.share;

import com.dalmetro.user.libdev.ui.activity.ShareUserActivity;
import com.core.libcommon.base.BaseActivity;
import com.core.libcommon.utils.ActivityUtils;
import com.core.libcommon.utils.ToastUtils;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.ResponseCode;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.MsgTypeEnum;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import com.netease.nimlib.sdk.robot.model.RobotAttachment;

public class NimShareUtils {

    private static NimShareUtils mNimShareUtils;

    public static NimShareUtils getInstance() {
        if (mNimShareUtils == null) {
            mNimShareUtils = new NimShareUtils();
        }
        return mNimShareUtils;
    }

    public void jumpSelectToGroup(BaseActivity baseActivity) {
        ContactSelectActivity.Option teamOption = new ContactSelectActivity.Option();
        teamOption.title = "选择转发的班级";
        teamOption.type = ContactSelectActivity.ContactSelectType.TEAM;
        // Single choice of exactly one team; the 2 is the request code, which whoever receives the
        // selector's result must match.
        teamOption.multi = false;
        teamOption.maxSelectNum = 1;
        NimUIKit.startContactSelector(baseActivity, teamOption, 2);
    }

    /**
     * Last message passed to doForwardMessage; it is still referenced after the send finishes.
     */
    private IMMessage forwardMessage;


    public void doForwardMessage(String toAccount, SessionTypeEnum sessionType, IMMessage forward) {
        this.forwardMessage = forward;
        // Robot messages are rebuilt as plain text from their content, while every other type goes
        // through the SDK's forward copy.
        IMMessage forwardMsg = forwardMessage.getMsgType() == MsgTypeEnum.robot ? buildForwardRobotMessage(toAccount, sessionType) : MessageBuilder.createForwardMessage(forwardMessage, toAccount, sessionType);
        // buildForwardRobotMessage yields null for robot messages that have no attachment or were
        // sent by the robot.
        if (forwardMsg == null) {
            ToastUtils.showCenterToast("该类型不支持转发");
            return;
        }
        // The false argument is the resend flag, so the copy goes out as a new message.
        NIMClient.getService(MsgService.class)
                .sendMessage(forwardMsg, false)
                .setCallback(new RequestCallbackWrapper<Void>() {
                    @Override
                    public void onResult(int code, Void result,
                                         Throwable exception) {
                        // Only success is handled; for any other code no toast is shown and the
                        // share screen stays open.
                        if (code == ResponseCode.RES_SUCCESS) {
                            ToastUtils.showCenterToast("分享成功☺");
                            ActivityUtils.finishActivity(ShareUserActivity.class, true);
                        }
                    }
                });
    }
    private IMMessage buildForwardRobotMessage(String toAccount, SessionTypeEnum sessionType) {
        // The type check repeats the caller's, so a non-robot message given here yields null
        // instead of a failed cast.
        if (forwardMessage.getMsgType() == MsgTypeEnum.robot && forwardMessage.getAttachment() != null) {
            RobotAttachment robotAttachment = (RobotAttachment) forwardMessage.getAttachment();
            // Replies sent by a robot are refused; only messages a user sent to a robot are
            // forwarded as text.
            if (robotAttachment.isRobotSend()) {
                return null;
            }
            return MessageBuilder.createTextMessage(toAccount, sessionType, forwardMessage.getContent());
        }
        return null;
    }
}
