/*
 * Static helpers that UI screens call to act on home cards, open doctor chats, enter the community
 * area, launch the WeChat mini program and post push notifications. Card taps are matched by
 * display name and routed to activities, web views or network flows. Most routes first pass the
 * AppDialog approval check and then isPassed, which runs the given action only through the
 * health-password popup. openIm adds the doctor as an IM friend and fetches the last chat report,
 * whose age decides whether an enabled or disabled P2P session opens. getGroupTips loads class
 * assignments, accepts each group invite through agreeGroup and then enters the community screen.
 */
package com.dalmetro.user.ui;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.support.v4.app.NotificationCompat;
import android.text.TextUtils;

import com.dalmetro.kampong.activity.KampongMainActivity;
import com.dalmetro.user.bean.AgreeGroupBean;
import com.dalmetro.user.bean.IndexMultipleItemBean;
import com.dalmetro.user.constant.DynamicValue;
import com.dalmetro.user.libdev.constant.OpenApiUserUrls;
import com.dalmetro.user.libdev.network.bean.BaseDataBean;
import com.dalmetro.user.libdev.network.bean.BaseNotDataResponse;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.nim.DemoCache;
import com.dalmetro.user.libdev.ui.nim.session.SessionHelper;
import com.dalmetro.user.libdev.ui.widget.LoadAnimUtils;
import com.dalmetro.user.libdev.utils.go.callback.JsonCallback;
import com.dalmetro.user.network.bean.GroupTipsBean;
import com.dalmetro.user.network.bean.ObtainLastChatBean;
import com.dalmetro.user.network.bean.RegisterGuaHaoBean;
import com.dalmetro.user.opsrc.push.model.ReceiverInfo;
import com.dalmetro.user.router.AppRouter;
import com.dalmetro.user.ui.activity.AppMessageMainActivity;
import com.dalmetro.user.ui.activity.DoctorIntroduceActivity;
import com.dalmetro.user.ui.activity.LoginActivity;
import com.dalmetro.user.ui.activity.MyHealthRecordActivity;
import com.dalmetro.user.ui.activity.OnLineReportActivity;
import com.dalmetro.user.ui.activity.OnlineConsultantActivity;
import com.dalmetro.user.ui.activity.RegisterGuaHaoActivity;
import com.dalmetro.user.ui.activity.SetHealthPasswordActivity;
import com.dalmetro.user.ui.widget.AppDialog;
import com.dalmetro.user.ui.widget.PopupCenterVerifyHealthPassword;
import com.dalmetro.user.utils.ImConfig;
import com.core.libcommon.base.BaseActivity;
import com.core.libcommon.utils.JsonUtil;
import com.core.libcommon.utils.LogUtils;
import com.core.libcommon.utils.ResUtils;
import com.core.libcommon.utils.StringUtils;
import com.core.libcommon.utils.TimeUtils;
import com.core.libcommon.utils.ToastUtils;
import com.core.opsrc.okgo.OKGO;
import com.core.opsrc.okgo.model.Response;
import com.rendanix.user.R;
import com.lxj.xpopup.XPopup;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.SimpleCallback;
import com.netease.nim.uikit.common.ui.dialog.DialogMaker;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.RequestCallback;
import com.netease.nimlib.sdk.RequestCallbackWrapper;
import com.netease.nimlib.sdk.friend.FriendService;
import com.netease.nimlib.sdk.friend.constant.VerifyType;
import com.netease.nimlib.sdk.friend.model.AddFriendData;
import com.netease.nimlib.sdk.uinfo.UserService;
import com.netease.nimlib.sdk.uinfo.model.NimUserInfo;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.ycbjie.notificationlib.NotificationUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CardJumpEventCms {
    /**
     * 首页卡片跳转事件
     *
     * @param menuData       卡片数据
     * @param mBaseActivity  页面activity
     */
    public static void cardJump(IndexMultipleItemBean.MenuTabData.MenuData menuData, BaseActivity mBaseActivity) {
        // Nothing on the card runs unless AppDialog reports approval; the check is repeated inside
        // isPassed for callers that go there directly.
        if (!AppDialog.getInstance(mBaseActivity).isApprove()){
            return;
        }
        // Each card is found by comparing its name with the localized string resources, so mName
        // must match the current language text exactly. The checks are separate ifs, not else-ifs,
        // but only one name can match a given card.
        if(ResUtils.getString(R.string.txt_online_registration).equals(menuData.mName)){
            //微信小程序挂号
            onlineRegistration(mBaseActivity);

        }

        //在线咨询专家
        if(ResUtils.getString(R.string.txt_online_consultant).equals(menuData.mName)){
            // The activity opens only after the health-password popup invokes the callback; if no
            // password is set the user is sent to set one and this action is dropped.
            isPassed(mBaseActivity, () -> {
                mBaseActivity.startActivityEx(OnlineConsultantActivity.class);
            });
        }
        //健康云档案
        if(ResUtils.getString(R.string.txt_heakt_doc).equals(menuData.mName)){
            isPassed(mBaseActivity, () -> {
                    mBaseActivity.startActivityEx(MyHealthRecordActivity.class);
            });
        }
        //在线报告
        if(ResUtils.getString(R.string.txt_on_line_report).equals(menuData.mName)){
            isPassed(mBaseActivity, () -> {
               mBaseActivity.startActivityEx(OnLineReportActivity.class);
            });
        }
        if(ResUtils.getString(R.string.txt_create_doc).equals(menuData.mName)){
            // The build-record page opens as a web view, and it skips the health-password gate
            // that the cards above use.
            AppRouter.openWebView(OpenApiUserUrls.getBuildDoc(),mBaseActivity,"false","false");
        }
        //妈妈圈
        if(ResUtils.getString(R.string.txt_mom_bbs).equals(menuData.mName)){
                // Loads the class assignments first; the community screen is reached only from
                // inside that response.
                getGroupTips(mBaseActivity);
        }

    }
    /**
     * 打开Im,获取对方用户信息
     *
     * @param mActivity 页面activity
     * @param account   对方用户账号
     */
    public static void openIm(BaseActivity mActivity, String account) {
        // A logged-out user goes to the login screen, and neither the friend request nor the chat
        // lookup runs.
        if (!UserPreference.getInstance().getIsLogin()) {
            mActivity.startActivityEx(LoginActivity.class);
            return;
        }
        if (TextUtils.isEmpty(account)) {
            ToastUtils.showCenterToast(ResUtils.getString(R.string.user_not_exsit));
            return;
        }
        // Passing true selects DIRECT_ADD. Both calls are asynchronous and run side by side, so
        // the chat may open before the friend request finishes.
        doAddFriend(mActivity, account, true);
        // The account is lowercased here and again wherever a session is started, so the lookup
        // and the session use the same form.
        queryUserReportState(mActivity, account.toLowerCase());
    }


    private static void queryUserReportState(BaseActivity mBaseActivity, String doctor_account) {

        // The user info comes from the local IM user service, and its extension map supplies the
        // doctor's organization id.
        NimUserInfo nimUserInfo = NIMClient.getService(UserService.class).getUserInfo(doctor_account);
        Map<String, Object> map;
        if (nimUserInfo != null){
            map = nimUserInfo.getExtensionMap();

        }else {
            map =null;
        }

        // When there is no user info the request sends "999" as orgid; otherwise the first "orgid"
        // value found in the map's JSON text is used.
        String orgid=map!=null? JsonUtil.findFirstValue(JsonUtil.objectToJsonString(map), "orgid"):"999";
        mBaseActivity.showLoading();
        // The server returns the last report date and the end time for this doctor, and their
        // relation to each other and to now picks the session mode.
        OKGO.<BaseDataBean<ObtainLastChatBean>>post(OpenApiUserUrls.API_GET_LAST_CHAT)
                .params("doctor_im_account", doctor_account, new boolean[0])
                .params("orgid", orgid, new boolean[0])
                .execute(new JsonCallback<BaseDataBean<ObtainLastChatBean>>() {
                    @Override
                    public void onSuccess(Response<BaseDataBean<ObtainLastChatBean>> response) {
                        ObtainLastChatBean obtainLastChatBean = response.body().data;
                        // Measures the time from report_date to now as text, with precision 5
                        // giving up to five units, such as a day count followed by hours and
                        // minutes. An empty result opens a normal session.
                        String time=TimeUtils.getFitTimeSpan(obtainLastChatBean.report_date,TimeUtils.millis2String(TimeUtils.getNowTimeMills()),5);
                        if (StringUtils.isEmpty(time)){
                            mBaseActivity.hideLoading();
                            SessionHelper.startP2PSession(mBaseActivity, doctor_account.toLowerCase());
                        }else {
                            mBaseActivity.hideLoading();
                            // For a day-based span the number before the day character is parsed;
                            // for example "3天2小时" gives 3. Within 7 days the end-versus-report
                            // comparison decides the mode, and beyond 7 days the session always
                            // opens disabled.
                            if (time.contains("天")) {
                                String days = time.substring(0, time.indexOf("天"));
                                long endMillis=TimeUtils.string2Millis(obtainLastChatBean.end_time,"yyyy-MM-dd HH:mm:ss");
                                long reportMillis=TimeUtils.string2Millis(obtainLastChatBean.report_date,"yyyy-MM-dd HH:mm:ss");
                                // A seven-day span still counts as within range because the test
                                // is <=.
                                if (Integer.parseInt(days)<=7){
                                    if (endMillis>reportMillis){
                                        SessionHelper.startP2PDisabled(mBaseActivity, doctor_account.toLowerCase());
                                    }else {
                                        SessionHelper.startP2PSession(mBaseActivity, doctor_account.toLowerCase());
                                    }
                                }else {
                                    SessionHelper.startP2PDisabled(mBaseActivity, doctor_account.toLowerCase());
                                }
                                return;
                            }
                            // Spans under a day skip the day limit and use only the
                            // end-versus-report comparison in accessRight.
                            if (time.contains("时")) {
                                CardJumpEventCms.accessRight(obtainLastChatBean,mBaseActivity,doctor_account);
                                return;
                            }
                            // Minutes, and under a minute seconds (秒, 毫秒), are decided the same way.
                            if (time.contains("分")){
                                CardJumpEventCms.accessRight(obtainLastChatBean,mBaseActivity,doctor_account);
                            } else if (time.contains("秒")) {
                                CardJumpEventCms.accessRight(obtainLastChatBean,mBaseActivity,doctor_account);
                            }
                        }
                    }

                    @Override
                    public void onError(Response<BaseDataBean<ObtainLastChatBean>> response) {
                        super.onError(response);
                        LogUtils.e("qqz>>>>>>>>>哎哟,", response);
                        ToastUtils.showCenterToast(response.getException().getMessage());
                        SessionHelper.startP2PDisabled(mBaseActivity, doctor_account.toLowerCase());
                        mBaseActivity.hideLoading();
                    }
                });
    }


    /**
     * Shared by the hour, minute and second branches: both strings are parsed with the same
     * pattern, and an end_time later than report_date opens a disabled session.
     */
    private static void accessRight(ObtainLastChatBean obtainLastChatBean,BaseActivity baseActivity,String doctor_account){
        long endMillis=TimeUtils.string2Millis(obtainLastChatBean.end_time,"yyyy-MM-dd HH:mm:ss");
        long reportMillis=TimeUtils.string2Millis(obtainLastChatBean.report_date,"yyyy-MM-dd HH:mm:ss");

        // For example, a report at 10:00 with end_time 11:00 opens a disabled session, while
        // end_time 09:00 opens a normal one. Equal times also open a normal session.
        if (endMillis>reportMillis){
            //到期
            SessionHelper.startP2PDisabled(baseActivity, doctor_account.toLowerCase());
        }else {
            //未到期
            SessionHelper.startP2PSession(baseActivity, doctor_account.toLowerCase());
        }
    }

    /**
     * 添加好友
     *
     * @param mBaseActivity  页面activity
     * @param account        用户id
     * @param needVerify     为true时直接添加，否则发送验证请求
     */
    private static void doAddFriend(BaseActivity mBaseActivity, String account, boolean needVerify) {
        // With no network nothing is sent and only a toast appears; openIm still goes on to query
        // the chat state.
        if (!NetworkUtil.isNetAvailable(mBaseActivity)) {
            ToastUtils.showCenterToast(ResUtils.getString(R.string.network_is_not_available));
            return;
        }

        // An account equal to the logged-in IM account is dropped before any request; an empty
        // account passes this check and reaches the service.
        if (!TextUtils.isEmpty(account) && account.equals(DemoCache.getAccount())) {
            LogUtils.e("qqz>>>不能加自己为好友");
            return;
        }
        // true maps to DIRECT_ADD and false to VERIFY_REQUEST, which is the choice the success log
        // reports.
        final VerifyType verifyType = needVerify ? VerifyType.DIRECT_ADD : VerifyType.VERIFY_REQUEST;

        NIMClient.getService(FriendService.class).addFriend(new AddFriendData(account, verifyType, null))
                .setCallback(new RequestCallback<Void>() {
                    @Override
                    public void onSuccess(Void param) {
                        // Every callback path dismisses the progress dialog, so a dialog shown
                        // elsewhere is always closed.
                        DialogMaker.dismissProgressDialog();
                        if (VerifyType.DIRECT_ADD == verifyType) {
                            LogUtils.e("qqz>>>添加好友成功");
                        } else {
                            LogUtils.e("qqz>>>添加好友请求发送成功");
                        }
                    }

                    @Override
                    public void onFailed(int code) {
                        DialogMaker.dismissProgressDialog();
                        // Failure code 408 is reported as lost network; any other code is shown
                        // raw.
                        if (code == 408) {
                            ToastUtils.showCenterToast(ResUtils.getString(R.string.network_is_not_available));
                        } else {
                            ToastUtils.showCenterToast("on failed:" + code);
                        }
                    }

                    @Override
                    public void onException(Throwable exception) {
                        DialogMaker.dismissProgressDialog();
                    }
                });
    }

    /**
     * 打开医生详情
     *
     * @param mBaseActivity  页面activity
     * @param doctorId       医生id
     * @param value          科室
     */
    public static void openDoctorInfo(BaseActivity mBaseActivity, String doctorId, String value) {

        // The extras go under the literal keys doctorId and DepartmentName, so changing these keys
        // changes what the target activity receives.
        Bundle bundle = new Bundle();
        bundle.putString("doctorId", doctorId);
        bundle.putString("DepartmentName", value);
        mBaseActivity.startActivityEx(DoctorIntroduceActivity.class, bundle);
    }

    /**
     * 判断是否设置健康密码
     *
     * @param mBaseActivity activity
     */
    public static void isPassed(BaseActivity mBaseActivity, PopupCenterVerifyHealthPassword.onPopupCallBack onPopupCallBack) {
        if (!AppDialog.getInstance(mBaseActivity).isApprove()){
            return;
        }
        // With a health password set, the verify popup gets the callback and decides when to run
        // it. Without one, the confirm dialog only leads to SetHealthPasswordActivity and the
        // callback never runs.
        if (UserPreference.getInstance().getIsSetHealth()) {
            PopupCenterVerifyHealthPassword popupCenterVerifyHealthPassword = new PopupCenterVerifyHealthPassword(mBaseActivity);
            new XPopup.Builder(mBaseActivity)
                    .isRequestFocus(false)
                    .autoOpenSoftInput(true)
                    .setPopupCallback(new SimpleCallback() {
                        @Override
                        public void onCreated() {
                            super.onCreated();
                            // The callback is attached in onCreated, after XPopup has built the
                            // popup view, and not right after the constructor.
                            popupCenterVerifyHealthPassword.setOnPopupCallBack(onPopupCallBack);
                        }
                    })
                    .asCustom(popupCenterVerifyHealthPassword)
                    .show();
        } else {
            new XPopup.Builder(mBaseActivity).asConfirm(ResUtils.getString(R.string.txt_hint_title), ResUtils.getString(R.string.txt_health_tips), () -> {
                mBaseActivity.startActivityEx(SetHealthPasswordActivity.class);
            })
                    .show();
        }
    }

    public static void getGroupTips(BaseActivity baseActivity) {
        baseActivity.showLoading();
        OKGO.<GroupTipsBean>post(OpenApiUserUrls.API_GET_GUIDE_TIPS)
                .execute(new JsonCallback<GroupTipsBean>() {
                    @Override
                    public void onSuccess(Response<GroupTipsBean> response) {
                        baseActivity.hideLoading();

                        List<GroupTipsBean.DataBean> data = response.body().data;

                        // -2 marks "no qualifying entry". After the loop membershipType is either
                        // -2 or 1, and state is -2 or 0.
                        int membershipType = -2;
                        int state = -2;
                        StringBuilder builder = new StringBuilder();

                        List<AgreeGroupBean> mAgreeGroupBeans = new ArrayList<>(16);
                        if (data != null) {
                            for (int index = 0; index < data.size(); index++) {
                                GroupTipsBean.DataBean dataBean = data.get(index);
                                //会员类型，1是会员
                                if (!StringUtils.isEmpty(dataBean.membership_type) && dataBean.membership_type.equals("1")) {
                                    membershipType = Integer.parseInt(dataBean.membership_type);
                                } else {
                                    continue;
                                }
                                if (!StringUtils.isEmpty(dataBean.state) && dataBean.state.equals("0")) {
                                    state = Integer.parseInt(dataBean.state);
                                } else {
                                    continue;
                                }
                                if (!StringUtils.isEmpty(dataBean.class_type)) {
                                    // A group_type of "1" uses the pregnancy-stage names; any
                                    // other group_type uses the child-class names.
                                    if ("1".equals(dataBean.group_type)) {
                                        builder.append(getClassTypeText(dataBean.class_type));
                                    } else {
                                        builder.append(getTongClassType(dataBean.class_type));
                                    }
                                    // The comma depends on the position in the full data list, not
                                    // among kept entries, so the last kept entry gets no trailing
                                    // comma only when it is also the last element of data.
                                    if (index != data.size() - 1) {
                                        builder.append(",");
                                    }
                                }

                                // Each kept entry becomes an invite to accept later, carrying the
                                // group id, the inviting doctor and the record id to mark as
                                // handled.
                                AgreeGroupBean agreeGroupBean = new AgreeGroupBean();
                                agreeGroupBean.groupId = dataBean.group_id;
                                agreeGroupBean.inviterAccount = dataBean.doctor_account;
                                agreeGroupBean.id = dataBean.id;

                                mAgreeGroupBeans.add(agreeGroupBean);
                            }
                        }


                        // When no entry is a member entry, the "no class assigned" prompt appears,
                        // and confirming it still leads through the password gate to the community
                        // screen.
                        if (membershipType == -2) {
                            new XPopup.Builder(baseActivity)
                                    .asConfirm("温馨提示", "您当前状态未分配班级", "cancelBtnText", "确定", new OnConfirmListener() {
                                        @Override
                                        public void onConfirm() {
                                            isPassed(baseActivity, () -> {
                                                baseActivity.startActivityEx(KampongMainActivity.class);
                                            });
                                        }
                                    }, null, true)
                                    .show();
                        } else {
                            if (membershipType == 1) {

                                // Only when an entry with state "0" was kept does the user see the
                                // class list, and the invites are accepted only after confirming.
                                if (state == 0) {
                                    new XPopup.Builder(baseActivity)
                                            .asConfirm("温馨提示", "根据您的信息,分配您进入[" + builder + "]班级。", "cancelBtnText", "确定", new OnConfirmListener() {
                                                @Override
                                                public void onConfirm() {

                                                    for (int position = 0; position < mAgreeGroupBeans.size(); position++) {
                                                        AgreeGroupBean agreeGroupBean = mAgreeGroupBeans.get(position);
                                                        JsonUtil.objectToJsonString("qqz" + agreeGroupBean);
                                                        // Each accept call is asynchronous, so the screen
                                                        // below opens without waiting for the invites or the
                                                        // server updates.
                                                        agreeGroup(agreeGroupBean.groupId, agreeGroupBean.inviterAccount, agreeGroupBean.id);
                                                    }

                                                    isPassed(baseActivity, () -> {
                                                        baseActivity.startActivityEx(KampongMainActivity.class);
                                                    });
                                                }
                                            }, null, true)
                                            .show();
                                } else {
                                    // A member whose entries all had another state goes straight
                                    // to the password gate with no prompt.
                                    if (-2 == state) {
                                        isPassed(baseActivity, () -> {
                                            baseActivity.startActivityEx(KampongMainActivity.class);
                                        });
                                    }
                                }

                            } else {
                                isPassed(baseActivity, () -> {
                                    baseActivity.startActivityEx(KampongMainActivity.class);
                                });
                            }
                        }

                    }

                    @Override
                    public void onError(Response<GroupTipsBean> response) {
                        super.onError(response);
                        ToastUtils.showCenterToast(response.getException().getMessage());
                        baseActivity.hideLoading();
                    }
                });
    }


    private static void agreeGroup(String groupId, String inviterAccount, String id) {
        // String.valueOf turns a null id into the text "null" rather than throwing.
        ImConfig.getInstance().acceptInvite(String.valueOf(groupId), String.valueOf(inviterAccount), new RequestCallbackWrapper<Void>() {
            @Override
            public void onResult(int code, Void result, Throwable exception) {
                // The record is marked on the server inside onResult without looking at code or
                // exception, so it is updated whether or not the invite was accepted.
                OKGO.<BaseNotDataResponse>post(OpenApiUserUrls.API_UPDATE_GUIDE_TIPS)
                        .params("id", id, new boolean[0])
                        .execute(new JsonCallback<BaseNotDataResponse>() {
                            @Override
                            public void onSuccess(Response<BaseNotDataResponse> response) {
                                LogUtils.e("qqz>>>>>>>", response.body().errormessage);
                            }

                            @Override
                            public void onError(Response<BaseNotDataResponse> response) {
                                super.onError(response);
                                LogUtils.e("qqz>>>>>>>>>", response.getException().getMessage());
                                ToastUtils.showCenterToast(response.getException().getMessage());
                            }
                        });

            }

            @Override
            public void onSuccess(Void param) {
                super.onSuccess(param);
            }
        });
    }

    public static String getClassTypeText(String classType) {
        String type;
        // Maps pregnancy-stage codes: "1" early, "2" middle, "3" late, "999" VIP, and any other
        // code "unassigned". A null code would throw in the switch, so callers pass only non-empty
        // values.
        switch (classType) {
            case "1":
                type = "孕早期";
                break;
            case "2":
                type = "孕中期";
                break;
            case "3":
                type = "孕晚期";
                break;
            case "999":
                type = "VIP";
                break;
            default:
                type = "未分配";
                break;
        }
        return type;
    }

    public static String getTongClassType(String classType) {
        String type;
        // Only "999" differs; "1" and any unknown code give the same base class name.
        switch (classType) {
            case "1":
                type = "乐童";
                break;
            case "999":
                type = "乐童VIP";
                break;
            default:
                type = "乐童";
                break;
        }
        return type;
    }

    private static void temporaryNotOpen(BaseActivity mActivity) {
        // Shows a "not yet open" notice whose confirm button does nothing.
        new XPopup.Builder(mActivity)
                .asConfirm("温馨提示", "暂未开放，敬请期待",
                        () -> {

                        })
                .show();
    }

    private static void onlineRegistration(BaseActivity mActivity){
        new XPopup.Builder(mActivity)
                .asConfirm("挂号提示", "即将打开微信开启院内挂号服务",
                        () -> {
                            //跳转微信小程序
                            final IWXAPI api = WXAPIFactory.createWXAPI(mActivity,
                                    "YOUR_WECHAT_APP_ID");
                            // Without WeChat installed only a toast appears. Otherwise WeChat is
                            // opened and the release build of the mini program is launched, using
                            // the original id from resources.
                            if (api.isWXAppInstalled()) {
                                api.openWXApp();
                                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();

                                //就是在"小程序管理后台"中获取到的原始ID。
                                req.userName = ResUtils.getString(R.string.txt_origin_id);

                                //拉起小程序页面的可带参路径，不填默认拉起小程序首页
                                req.path="";
                                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;

                                api.sendReq(req);

                            }else {
                                ToastUtils.showCenterToast("该功能需要安装微信客户端");
                            }
                        })
                .show();
    }

    private static void goWeb(BaseActivity baseActivity){
        String token = DynamicValue.getmGuaHao();
        String appCode = DynamicValue.getmGuaHaoCode();

        // The token and app code are cached in DynamicValue. If either one is empty both are
        // fetched, stored and used; otherwise the cached pair opens the registration page with no
        // request.
        if (StringUtils.isEmpty(token)||StringUtils.isEmpty(appCode)){
            baseActivity.showLoading();
            OKGO.<BaseDataBean<RegisterGuaHaoBean>>post(OpenApiUserUrls.API_GET_OPEN_YU_YUE)
                    .execute(new JsonCallback<BaseDataBean<RegisterGuaHaoBean>>() {
                        @Override
                        public void onSuccess(Response<BaseDataBean<RegisterGuaHaoBean>> response) {
                            LoadAnimUtils.getInstance().hide();
                            DynamicValue.setmGuaHao(response.body().data.token);
                            DynamicValue.setmGuaHaoCode(response.body().data.appCode);
                            AppRouter.openWebView(OpenApiUserUrls.getRegister(DynamicValue.getmGuaHao(),DynamicValue.getmGuaHaoCode()),baseActivity,"true","false");
                        }

                        @Override
                        public void onError(Response<BaseDataBean<RegisterGuaHaoBean>> response) {
                            super.onError(response);
                            LoadAnimUtils.getInstance().hide();
                            // An error message that contains "存" sends the user to the
                            // registration form activity; any other error is only shown.
                            if (response.getException().getMessage().contains("存")){
                                baseActivity.startActivityEx(RegisterGuaHaoActivity.class);
                            }else {
                                ToastUtils.showCenterToast(response.getException().getMessage());
                            }
                        }
                    });
        }else {
            AppRouter.openWebView(OpenApiUserUrls.getRegister(token,DynamicValue.getmGuaHaoCode()),baseActivity,"true","false");
        }

    }

    public static void notification(BaseActivity mActivity, NotificationUtils notification, int notId, ReceiverInfo receiverInfo) {
        // The "keyid" value from the push extras becomes the messageId extra, so a tap opens the
        // message screen for that message.
        String keyId = JsonUtil.findFirstValue(receiverInfo.getExtra(), "keyid");
        Intent intent = new Intent(mActivity,AppMessageMainActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.putExtra("messageId",keyId);
        //用getActivity
        PendingIntent pi = PendingIntent.getActivity(mActivity, notId, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        LogUtils.e("qqz>>>推送消息"+receiverInfo.getExtra());
        //消息持续性设置
        notification
                .setOngoing(true)
                //消息点击事件
                .setContentIntent(pi)
                //悬浮通知
                .setTicker(receiverInfo.getTitle())
                //提示音通知
                .setSound(Settings.System.DEFAULT_NOTIFICATION_URI)
                //优先级
                .setPriority(NotificationCompat.PRIORITY_DEFAULT)
                //震动通知
                .setVibrate(new long[]{0,500,1000,1500})
                //不可清除
                .setFlags(Notification.FLAG_NO_CLEAR);
        // Reusing a notId replaces the earlier notification with that id rather than adding a new
        // one.
        notification.sendNotification(notId,receiverInfo.getTitle(), receiverInfo.getContent(), R.drawable.ic_default_user_head);
    }




}
