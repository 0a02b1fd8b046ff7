/*
 * Handles incoming audio/video chat response packets by switching on response.q(). Depending on
 * the type, a case does one or more of three things: it completes the pending call through the
 * inherited a(response, result); it publishes an event to AVChatObserver listeners through
 * com.netease.nimlib.i.a_2.a, under keys such as "AVChatObserver/observeHangUpNotification"; and
 * it creates or updates a j record that is saved with e.a. Records built in cases 1 and 2 start as
 * Missed. Cases 5, 7 and 12 look records up with com.netease.nimlib.avchat.d.a and then change
 * their state or duration.
 */
package com.netease.nimlib.avchat.callback.handler;

import android.os.Handler;
import android.os.Looper;

import com.netease.nimlib.avchat.AVChatObserver;
import com.netease.nimlib.avchat.a.b.a.h;
import com.netease.nimlib.avchat.a.c.a.f;
import com.netease.nimlib.avchat.a.c.a.i;
import com.netease.nimlib.avchat.a.c.a.k;
import com.netease.nimlib.avchat.a.c.a.n;
import com.netease.nimlib.avchat.c;
import com.netease.nimlib.avchat.e;
import com.netease.nimlib.avchat.g;
import com.netease.nimlib.avchat.j;
import com.netease.nimlib.c.b.i_2;
import com.netease.nimlib.c.d.a_2;
import com.netease.nimlib.c.e_2;
import com.netease.nimlib.c_2;
import com.netease.nimlib.j.b_2;
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType;
import com.netease.nimlib.sdk.avchat.constant.AVChatRecordState;
import com.netease.nimlib.sdk.avchat.constant.AVChatType;
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent;
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 音视频请求相关的响应消息处理器
 */
public final class AVChatResponseHandler extends i_2 {
    @Override
    public final void a(a_2 response) {
        switch (response.q()) {
            case 1:
                n callResponse = (n) response;
                // The matching request object is fetched with the inherited b(...). Its d() list
                // supplies the other accounts for the record.
                h callRequest = (h) b(callResponse);
                j record = new j();
                record.a(AVChatType.typeOfValue(callRequest.e()));
                List<String> accounts = new ArrayList();
                // The account list starts with c_2.k() and is followed by the request's accounts.
                // Case 2 uses the reverse order.
                accounts.add(c_2.k());
                accounts.addAll(callRequest.d());
                record.a(accounts);
                record.b(System.currentTimeMillis());
                record.a(AVChatRecordState.Missed);
                c chatData = null;
                // If n() is false, chatData stays null. If the request's g() is true, a d request
                // carrying callResponse.b() is sent instead and chatData also stays null. In every
                // path, a(...) and e.a(record) still run.
                if (callResponse.n()) {
                    if (callRequest.g()) {
                        e_2.a().a(new com.netease.nimlib.avchat.a.b.a.d(callResponse.b()));
                    } else {
                        chatData = new c();
                        chatData.b(callResponse.a());
                        chatData.c(callResponse.d());
                        chatData.a(callResponse.b());
                        chatData.c(callResponse.g());
                        chatData.a(callResponse.c());
                        chatData.a(callResponse.e());
                        chatData.b(callResponse.f());
                        // The two flags separate the three builders: the first flag is true only
                        // for case 2, and the second only for case 14.
                        chatData.a(false);
                        chatData.b(false);
                        record.b(callResponse.a());
                        record.c(callResponse.b());
                    }
                }
                a(callResponse, chatData);
                e.a(record);
                return;
            case 2:
                com.netease.nimlib.avchat.a.c.a.b incomingCall = (com.netease.nimlib.avchat.a.c.a.b) response;
                // If the check with 14 fails, the code only sends a d request with
                // incomingCall.d(), and no record is created.
                if (com.netease.nimlib.avchat.b.b.a(14)) {
                    c incomingChatData = new c();
                    incomingChatData.b(incomingCall.e());
                    incomingChatData.a(AVChatType.typeOfValue(incomingCall.c()));
                    incomingChatData.a(incomingCall.d());
                    incomingChatData.a(incomingCall.b());
                    incomingChatData.c(incomingCall.f());
                    incomingChatData.c(incomingCall.a());
                    incomingChatData.a(incomingCall.g());
                    incomingChatData.b(incomingCall.h());
                    incomingChatData.a(incomingCall.i());
                    incomingChatData.a(true);
                    incomingChatData.b(false);
                    if (!incomingCall.o()) {
                        // The callback is posted to the main thread. The result of f() is checked
                        // for null inside run, because only its value at run time counts.
                        new Handler(Looper.getMainLooper()).post(new Runnable() {

                            public void run() {
                                if (com.netease.nimlib.b.c.f() != null) {
                                    com.netease.nimlib.b.c.f().a(incomingChatData);
                                }
                            }
                        });
                        b_2.c("AVChatResponseHandler", "receive an online incoming call");
                    }
                    // The record is saved whether or not o() suppressed the main-thread callback.
                    j incomingRecord = new j();
                    incomingRecord.a(AVChatRecordState.Missed);
                    incomingRecord.a(AVChatType.typeOfValue(incomingCall.c()));
                    incomingRecord.c(incomingCall.d());
                    incomingRecord.b(incomingCall.e());
                    List<String> incomingAccounts = new ArrayList();
                    incomingAccounts.add(incomingCall.b());
                    incomingAccounts.add(c_2.k());
                    incomingRecord.a(incomingAccounts);
                    e.a(incomingRecord);
                    return;
                }
                e_2.a().a(new com.netease.nimlib.avchat.a.b.a.d(incomingCall.d()));
                return;
            case 3:
                i resultResponse = (i) response;
                // The result wraps a() only when n() is true. Otherwise the call is completed with
                // null.
                a(resultResponse, resultResponse.n() ? new g(resultResponse.a()) : null);
                return;
            case 4:
            // These four types carry no payload, so they complete their pending call with a null
            // result.
            case 6:
            case 8:
            case 10:
                a((com.netease.nimlib.avchat.a.c.a.d) response, null);
                return;
            case 5:
                com.netease.nimlib.avchat.a.c.a.c calleeAck = (com.netease.nimlib.avchat.a.c.a.c) response;
                // The event is CALLEE_ACK_AGREE when d() is true, and CALLEE_ACK_REJECT otherwise.
                com.netease.nimlib.i.a_2.a(AVChatObserver.class.getSimpleName() + "/observeCalleeAckNotification", new AVChatCalleeAckEvent(calleeAck.d() ? AVChatEventType.CALLEE_ACK_AGREE : AVChatEventType.CALLEE_ACK_REJECT, new c(calleeAck.c(), calleeAck.a(), AVChatType.typeOfValue(calleeAck.b()))));
                record = com.netease.nimlib.avchat.d.a(calleeAck.c());
                // If no record is found for calleeAck.c(), the event is still published but
                // nothing is saved.
                if (record != null) {
                    if (calleeAck.d()) {
                        record.a(AVChatRecordState.Success);
                        record.d(System.currentTimeMillis());
                    } else {
                        record.a(AVChatRecordState.Rejected);
                    }
                    e.a(record);
                    return;
                }
                return;
            case 7:
                com.netease.nimlib.avchat.a.c.a.g hangUp = (com.netease.nimlib.avchat.a.c.a.g) response;
                com.netease.nimlib.i.a_2.a(AVChatObserver.class.getSimpleName() + "/observeHangUpNotification", new AVChatCommonEvent(AVChatEventType.PEER_HANG_UP, new c(hangUp.b(), hangUp.a(), AVChatType.UNKNOWN, hangUp.c())));
                record = com.netease.nimlib.avchat.d.a(hangUp.b());
                // Only a record whose duration is still 0 is updated, so a second hang-up for the
                // same id changes nothing. For example, hangUp.c() = 65000 and record.c() = 5000
                // give a duration of (65000 − 5000) / 1000 = 60. The duration stays 0 if e() is
                // true or c() is not positive, but e.a and e.b still run.
                if (record != null && record.getDuration() == 0) {
                    if (!record.e() && record.c() > 0) {
                        record.a((int) ((hangUp.c() - record.c()) / 1000));
                    }
                    e.a(record);
                    e.b(record);
                    return;
                }
                return;
            case 9:
                com.netease.nimlib.avchat.a.c.a.e control = (com.netease.nimlib.avchat.a.c.a.e) response;
                com.netease.nimlib.i.a_2.a(AVChatObserver.class.getSimpleName() + "/observeControlNotification", new AVChatControlEvent(AVChatEventType.CONTROL_NOTIFICATION, new c(control.c(), control.a(), AVChatType.UNKNOWN), control.b()));
                return;
            case 12:
                k onlineAck = (k) response;
                // The second argument of c is null here, unlike in cases 5, 7 and 9. onlineAck.e()
                // travels with the event.
                com.netease.nimlib.i.a_2.a(AVChatObserver.class.getSimpleName() + "/observeOnlineAckNotification", new AVChatOnlineAckEvent(onlineAck.d() ? AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE : AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_REJECT, new c(onlineAck.b(), null, AVChatType.typeOfValue(onlineAck.c()), onlineAck.a()), onlineAck.e()));
                record = com.netease.nimlib.avchat.d.a(onlineAck.b());
                // The record is updated with the same Success or Rejected logic as case 5.
                if (record != null) {
                    if (onlineAck.d()) {
                        record.a(AVChatRecordState.Success);
                        record.d(System.currentTimeMillis());
                    } else {
                        record.a(AVChatRecordState.Rejected);
                    }
                    e.a(record);
                    return;
                }
                return;
            case 13:
                f dataResponse = (f) response;
                com.netease.nimlib.avchat.b_2 result = new com.netease.nimlib.avchat.b_2();
                result.a(dataResponse.a());
                a(dataResponse, result);
                return;
            case 14:
                com.netease.nimlib.avchat.a.c.a.h multiResponse = (com.netease.nimlib.avchat.a.c.a.h) response;
                com.netease.nimlib.avchat.a.b.a.e multiRequest = (com.netease.nimlib.avchat.a.b.a.e) b(multiResponse);
                c multiChatData = null;
                // chatData is filled only when n() is true and the request's e() is false. The
                // value passed to c comes from the map c(), keyed by c_2.k().
                if (multiResponse.n() && !multiRequest.e()) {
                    multiChatData = new c();
                    multiChatData.b(multiResponse.a());
                    multiChatData.c(multiResponse.c().get(c_2.k()));
                    multiChatData.a(multiResponse.b());
                    multiChatData.c(multiResponse.d());
                    multiChatData.a(multiResponse.c());
                    multiChatData.b(multiResponse.e());
                    multiChatData.c(multiResponse.d());
                    multiChatData.e(multiResponse.f());
                    multiChatData.a(false);
                    multiChatData.b(true);
                }
                a(multiResponse, multiChatData);
                return;
            case 15:
                // The mapping is handed to observers as it is, without being copied or checked.
                Map uidMapping = ((com.netease.nimlib.avchat.a.c.a.a) response).a();
                com.netease.nimlib.i.a_2.a(AVChatObserver.class.getSimpleName() + "/observeUserAccountUidMappingNotification", uidMapping);
                return;
            // Unknown types are ignored, and no pending call is completed for them.
            default:
                return;
        }
    }
}
