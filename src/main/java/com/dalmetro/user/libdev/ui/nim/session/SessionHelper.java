/*
 * Opens NIM UIKit chat screens for a one-to-one consultation, a read-only one-to-one view and a
 * team chat. Each entry point first calls init, which registers the custom attachment types with
 * their message view holders once per process. It then builds a fresh SessionCustomization whose
 * action list decides the input-panel buttons.
 */
package com.dalmetro.user.libdev.ui.nim.session;

import android.content.Context;

import com.dalmetro.user.libdev.ui.nim.session.action.ReportAction;
import com.dalmetro.user.libdev.ui.nim.session.extension.H1DeviceAttachment;
import com.dalmetro.user.libdev.ui.nim.session.extension.NewsAttachment;
import com.dalmetro.user.libdev.ui.nim.session.extension.QuestionnaireAttachment;
import com.dalmetro.user.libdev.ui.nim.session.extension.ReportAttachment;
import com.dalmetro.user.libdev.ui.nim.session.extension.ReportListAttachment;
import com.dalmetro.user.libdev.ui.nim.session.viewholder.MsgViewHolderH1Device;
import com.dalmetro.user.libdev.ui.nim.session.viewholder.MsgViewHolderNews;
import com.dalmetro.user.libdev.ui.nim.session.viewholder.MsgViewHolderQuestionnaire;
import com.dalmetro.user.libdev.ui.nim.session.viewholder.MsgViewHolderReport;
import com.dalmetro.user.libdev.ui.nim.session.viewholder.MsgViewHolderReportList;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.actions.EndSessionAction;
import com.netease.nim.uikit.business.session.actions.ReplyAction;
import com.netease.nim.uikit.business.session.actions.TakePhotoAction;

/**
 * 打开聊天界面：单聊（咨询医生）、只读单聊（咨询已结束）和群聊。
 * 第一次使用时向 UIKit 注册自定义消息的显示方式。
 */
public class SessionHelper {

    /**
     * Guarded by the class lock, because init is synchronized.
     */
    private static boolean initialized;

    public static synchronized void init() {
        if (initialized) {
            return;
        }
        // The flag is set before registering, so a repeated call returns early even if a later
        // registration throws.
        initialized = true;
        // Each pairing lets UIKit choose the view holder for messages whose attachment is of that
        // class.
        NimUIKit.registerMsgItemViewHolder(H1DeviceAttachment.class, MsgViewHolderH1Device.class);
        NimUIKit.registerMsgItemViewHolder(ReportAttachment.class, MsgViewHolderReport.class);
        NimUIKit.registerMsgItemViewHolder(NewsAttachment.class, MsgViewHolderNews.class);
        NimUIKit.registerMsgItemViewHolder(QuestionnaireAttachment.class, MsgViewHolderQuestionnaire.class);
        NimUIKit.registerMsgItemViewHolder(ReportListAttachment.class, MsgViewHolderReportList.class);
    }

    /**
     * 单聊：拍摄、发送报告、快速回复、结束会话。
     */
    private static SessionCustomization p2pCustomization() {
        // Creates a new object on each call, so actions added for one session never carry over
        // into another.
        SessionCustomization customization = new SessionCustomization();
        customization.actions.add(new TakePhotoAction());
        customization.actions.add(new ReportAction());
        customization.actions.add(new ReplyAction());
        customization.actions.add(new EndSessionAction());
        return customization;
    }

    public static void startP2PSession(Context context, String account) {
        // Registration runs before the session opens, so the first screen can already render the
        // custom messages.
        init();
        NimUIKit.startP2PSession(context, account, p2pCustomization());
    }

    /**
     * 咨询已结束：只能查看聊天记录，不能再发消息。
     */
    public static void startP2PDisabled(Context context, String account) {
        init();
        SessionCustomization customization = new SessionCustomization();
        // readOnly is the only setting here; no actions are added.
        customization.readOnly = true;
        NimUIKit.startP2PSession(context, account, customization);
    }

    /**
     * 群聊：拍摄。
     */
    public static void startTeamSession(Context context, String teamId) {
        init();
        // Team chats get only the photo action.
        SessionCustomization customization = new SessionCustomization();
        customization.actions.add(new TakePhotoAction());
        NimUIKit.startTeamSession(context, teamId, customization);
    }
}
