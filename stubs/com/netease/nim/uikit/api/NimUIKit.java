/*
 * Stand-in for the NIM UIKit's NimUIKit facade: sign-in through the (local) SDK, opening chat and
 * picker screens, the team/contact change observables and the registry of message row holders.
 */
package com.netease.nim.uikit.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.netease.nim.uikit.api.model.contact.ContactChangedObservable;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.api.model.team.TeamChangedObservable;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nim.uikit.business.session.viewholder.MsgViewHolderBase;
import com.netease.nimlib.local.LocalAuthService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.auth.AuthService;
import com.netease.nimlib.sdk.auth.LoginInfo;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;

import java.util.HashMap;
import java.util.Map;

public class NimUIKit {

    private static TeamChangedObservable sTeamChangedObservable;
    private static ContactChangedObservable sContactChangedObservable;
    private static SessionCustomization sP2PCustomization;
    private static SessionCustomization sTeamCustomization;
    private static final Map<Class<? extends MsgAttachment>, Class<? extends MsgViewHolderBase>> HOLDERS = new HashMap<>();

    /** The signed-in IM account, or null. */
    public static String getAccount() {
        return LocalAuthService.currentAccount();
    }

    /** Signs in; callback gets the SDK's answer. */
    public static void login(LoginInfo loginInfo, final RequestCallback<LoginInfo> callback) {
        // The callback goes straight to the SDK here, whereas the UIKit's own login wraps it to
        // record the account and build its data cache on success before passing the result on.
        NIMClient.getService(AuthService.class).login(loginInfo).setCallback(callback);
    }

    public static void logout() {
        NIMClient.getService(AuthService.class).logout();
    }

    public static synchronized TeamChangedObservable getTeamChangedObservable() {
        if (sTeamChangedObservable == null) {
            sTeamChangedObservable = new TeamChangedObservable();
        }
        return sTeamChangedObservable;
    }

    public static synchronized ContactChangedObservable getContactChangedObservable() {
        if (sContactChangedObservable == null) {
            sContactChangedObservable = new ContactChangedObservable();
        }
        return sContactChangedObservable;
    }

    /** Messages with this attachment class are shown by holderClass. */
    public static void registerMsgItemViewHolder(Class<? extends MsgAttachment> attachmentClass,
                                                 Class<? extends MsgViewHolderBase> holderClass) {
        HOLDERS.put(attachmentClass, holderClass);
    }

    /** The holder registered for an attachment class, or null. */
    public static Class<? extends MsgViewHolderBase> getMsgItemViewHolder(Class<? extends MsgAttachment> attachmentClass) {
        return HOLDERS.get(attachmentClass);
    }

    public static void startP2PSession(Context context, String account) {
        startP2PSession(context, account, sP2PCustomization);
    }

    public static void startP2PSession(Context context, String account, SessionCustomization customization) {
        MessageActivity.start(context, account, SessionTypeEnum.P2P, customization);
    }

    public static void startTeamSession(Context context, String tid) {
        startTeamSession(context, tid, sTeamCustomization);
    }

    public static void startTeamSession(Context context, String tid, SessionCustomization customization) {
        MessageActivity.start(context, tid, SessionTypeEnum.Team, customization);
    }

    /** Opens the contact picker; the choice comes back to the activity under requestCode. */
    public static void startContactSelector(Context context, ContactSelectActivity.Option option, int requestCode) {
        Intent intent = new Intent(context, ContactSelectActivity.class);
        intent.putExtra(ContactSelectActivity.EXTRA_DATA, option);
        if (context instanceof Activity) {
            ((Activity) context).startActivityForResult(intent, requestCode);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }
}
