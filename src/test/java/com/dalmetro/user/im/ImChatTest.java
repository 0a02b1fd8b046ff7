/*
 * Runs doctor chats end to end under Robolectric. Login goes through the test server, and incoming
 * messages are injected with the receive method of the IM message service, cast to
 * LocalMsgService. The helpers chain in order: logIn seeds real-name approval and health password
 * 123456, openRecords types that password on the Me tab, openChat finds a doctor's row and opens
 * MessageActivity, and send types text and presses send. Results are checked through the unread
 * counter and badge, adapter row counts, toasts, started intents, and the IM account after logout.
 * Screens started from the chat are not run; their results are fed back with receiveResult.
 */
package com.dalmetro.user.im;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.constant.DynamicValue;
import com.dalmetro.user.libdev.ui.nim.DemoCache;
import com.dalmetro.user.ui.activity.RecordSessionActivity;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.local.LocalMsgService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.rendanix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Chatting with doctors through the IM stand-in, from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class ImChatTest extends AppTestBase {

    static LocalMsgService im() {
        // The cast works only while the registered message service is a LocalMsgService, whose
        // receive is used to inject incoming messages.
        return (LocalMsgService) NIMClient.getService(MsgService.class);
    }

    /** Registers, logs in and returns the main screen. */
    static Activity logIn(AppRunner runner, String phone) throws Exception {
        TestServer.register(phone, "secret" + phone);
        TestServer.get().approveRealName(phone);
        // The password is fixed because openRecords always types 123456 into the popup.
        TestServer.setHealthPassword(phone, "123456");
        return logIn(runner, phone, "secret" + phone);
    }

    /** Me tab → consultation records, through the health-password popup. */
    static Activity openRecords(AppRunner runner, Activity main) throws Exception {
        main.findViewById(R.id.rd_main_tab_d).performClick();
        runner.idle();
        main.findViewById(R.id.tv_session_record).performClick();
        runner.idle();
        // Setting the digits into the popup's field is enough to submit them, and follow then
        // returns the records screen.
        find(main.findViewById(R.id.ppet), EditText.class, null).setText("123456");
        Activity records = runner.follow(1500);
        assertEquals(RecordSessionActivity.class, records.getClass());
        return records;
    }

    static Activity openChat(AppRunner runner, Activity records, String doctor) throws Exception {
        ListView list = find(records.getWindow().getDecorView(), ListView.class, null);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built from the adapter with no convertView so its text can be searched.
            // The matching position is then clicked, and the result must be a MessageActivity.
            View row = list.getAdapter().getView(i, null, list);
            if (find(row, TextView.class, doctor) != null) {
                list.performItemClick(row, i, i);
                Activity chat = runner.follow(1500);
                assertEquals(MessageActivity.class, chat.getClass());
                return chat;
            }
        }
        // Reached only when no adapter row names the doctor.
        throw new AssertionError("no row for " + doctor);
    }

    static void send(AppRunner runner, Activity chat, String text) throws Exception {
        find(chat.getWindow().getDecorView(), EditText.class, null).setText(text);
        find(chat.getWindow().getDecorView(), TextView.class, "发送").performClick();
        runner.idle();
    }

    static int rows(Activity chat) {
        // The message list's adapter count is used as the number of message rows shown in the
        // chat.
        return find(chat.getWindow().getDecorView(), RecyclerView.class, null).getAdapter().getItemCount();
    }

    @Test
    public void imLogsInAndChatsWithTwoDoctors() throws Exception {
        AppRunner runner = runner();
        Activity main = logIn(runner, "13740000001");
        String account = NimUIKit.getAccount();
        // The IM account is logged in as part of the app login. Its name starts with "im" and is
        // the same in DemoCache.
        assertTrue(account, account.startsWith("im"));
        assertEquals(account, DemoCache.getAccount());

        // Two doctors each send one message before the Me tab opens, so the unread count is 2 and
        // the badge reads "2".
        im().receive("ys2001", "ys2001", SessionTypeEnum.P2P, "您好，我是王医生", null);
        im().receive("ys2002", "ys2002", SessionTypeEnum.P2P, "您好，我是李医生", null);
        main.findViewById(R.id.rd_main_tab_d).performClick();
        runner.idle();
        assertEquals(2, DynamicValue.getP2PMessageCount());
        assertEquals("2", ((TextView) main.findViewById(R.id.tv_fragment_d_message_red)).getText().toString());
        runner.show(main);

        Activity records = openRecords(runner, main);
        assertTrue(texts(records).toString(), texts(records).contains("您好，我是王医生"));
        Activity chat = openChat(runner, records, "ys2001");
        // Opening one doctor's chat marks that doctor's message read, which brings the count down
        // to 1.
        assertEquals(1, DynamicValue.getP2PMessageCount());
        send(runner, chat, "王医生，我最近总是失眠");
        im().receive("ys2001", "ys2001", SessionTypeEnum.P2P, "睡前别看手机，少喝咖啡", null);
        runner.idle();
        // Three rows: the doctor's greeting, the sent question and the reply.
        assertEquals(3, rows(chat));
        runner.show(chat);
        assertTrue(texts(chat).contains("睡前别看手机，少喝咖啡"));

        send(runner, chat, "可以加微信吗");
        assertEquals("消息含有敏感词“加微信”，请修改后再发送", ShadowToast.getTextOfLatestToast());
        // The message containing the sensitive word is blocked with a toast and no row is added.
        assertEquals(3, rows(chat));
        chat.finish();

        chat = openChat(runner, records, "ys2002");
        send(runner, chat, "李医生，孕早期能运动吗");
        im().receive("ys2002", "ys2002", SessionTypeEnum.P2P, "可以散步", null);
        runner.idle();
        assertEquals(3, rows(chat));
        assertEquals(0, DynamicValue.getP2PMessageCount());
        // After both chats have been read the count is 0, and the badge is made invisible rather
        // than removed from layout.
        assertEquals(View.INVISIBLE, main.findViewById(R.id.tv_fragment_d_message_red).getVisibility());

        // photo: the camera app's picture goes out as an image message
        android.content.ComponentName camera = new android.content.ComponentName("com.example.camera", "Camera");
        // A camera activity with an image-capture filter is registered so the capture intent has a
        // target. The 8×8 bitmap passed in the result's "data" extra becomes the fourth row, shown
        // as the image placeholder text.
        org.robolectric.Shadows.shadowOf(chat.getPackageManager()).addActivityIfNotPresent(camera);
        android.content.IntentFilter filter = new android.content.IntentFilter(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        filter.addCategory(android.content.Intent.CATEGORY_DEFAULT);
        org.robolectric.Shadows.shadowOf(chat.getPackageManager()).addIntentFilterForActivity(camera, filter);
        find(chat.getWindow().getDecorView(), TextView.class, "拍摄").performClick();
        android.content.Intent capture = nextStarted();
        org.robolectric.Shadows.shadowOf(chat).receiveResult(capture, Activity.RESULT_OK, new android.content.Intent()
                .putExtra("data", android.graphics.Bitmap.createBitmap(8, 8, android.graphics.Bitmap.Config.ARGB_8888)));
        runner.idle();
        assertEquals(4, rows(chat));
        assertTrue(texts(chat).contains("[图片]"));
        runner.show(chat);

        // logging out of the app logs out of IM
        com.dalmetro.user.libdev.sp.UserPreference.getInstance().exitLogin();
        // Calling exitLogin on the preferences is enough: after follow, the IM account is null.
        runner.follow(500);
        assertNull(NimUIKit.getAccount());
    }

    /**
     * One day in milliseconds: 24 × 3 600 000 = 86 400 000.
     */
    private static final long DAY = 24 * 3600_000L;

    private static String custom(int type, String data) {
        // Wraps a payload in the {"type","data"} envelope that the custom attachment parser reads.
        return "{\"type\":" + type + ",\"data\":" + data + "}";
    }

    private static android.content.Intent nextStarted() {
        // Takes the next started intent off the queue, so a later call sees only newer ones; it
        // returns null when nothing was started.
        return org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void reportsCustomMessagesQuickRepliesAndEndingTheConsultation() throws Exception {
        AppRunner runner = runner();
        Activity main = logIn(runner, "13740000002");
        im().receive("ys2003", "ys2003", SessionTypeEnum.P2P, "请把检查报告发给我", null);
        Activity chat = openChat(runner, openRecords(runner, main), "ys2003");

        // Reports: the picker's "data" result becomes one report message each.
        find(chat.getWindow().getDecorView(), TextView.class, "报告").performClick();
        android.content.Intent picker = nextStarted();
        // The report picker belongs to another area and is checked only by its class name.
        assertEquals("com.dalmetro.user.libdev.ui.activity.MultiSelectReportMainActivity", picker.getComponent().getClassName());
        long now = System.currentTimeMillis();
        // Two picked reports with validities in minutes. The first is sent now with 60. The second
        // is sent two days ago with 4320 = 3 × 1440, so it expires at now + DAY.
        String data = "[{\"reportName\":\"血常规\",\"reportWebUrl\":\"http://www.webhome.example/r/1\",\"reportValidity\":\"60\",\"sendtime\":\"" + now + "\"},"
                + "{\"reportName\":\"B超\",\"reportWebUrl\":\"http://www.webhome.example/r/2\",\"reportValidity\":\"4320\",\"sendtime\":\"" + (now - 2 * DAY) + "\"}]";
        org.robolectric.Shadows.shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new android.content.Intent().putExtra("data", data));
        runner.idle();
        // An empty "data" result is refused with a toast. The row count stays 3: the doctor's
        // message plus the two report rows.
        org.robolectric.Shadows.shadowOf(chat).receiveResult(picker, Activity.RESULT_OK, new android.content.Intent().putExtra("data", ""));
        assertEquals("请重新选择", ShadowToast.getTextOfLatestToast());
        assertEquals(3, rows(chat));
        assertTrue(texts(chat).contains("B超"));
        ((View) find(chat.getWindow().getDecorView(), TextView.class, "血常规").getParent()).performClick();
        assertEquals("http://www.webhome.example/r/1", nextStarted().getStringExtra("webUrl"));

        // Each custom type the parser knows, delivered by the IM stand-in.
        im().receive("ys2003", "ys2003", SessionTypeEnum.P2P, null, custom(3, "{\"catalog\":\"ajmd\",\"chartlet\":\"ajmd001\"}"));
        im().receive("ys2003", "ys2003", SessionTypeEnum.P2P, null, custom(7, "{\"H1Device\":{\"h1data\":[{\"type\":1,\"value\":\"5.6\"},{\"type\":6,\"value\":\"56kg\"}]}}"));
        im().receive("ys2003", "ys2003", SessionTypeEnum.P2P, null, custom(10, "{\"question_Url\":\"http://www.webhome.example/q/1\",\"question_title\":\"孕期睡眠问卷\"}"));
        im().receive("ys2003", "ys2003", SessionTypeEnum.P2P, null, custom(12, "{\"url\":\"http://www.webhome.example/n/1\",\"title\":\"孕期补钙\",\"describe\":\"每天一杯牛奶\"}"));
        im().receive("ys2003", "ys2003", SessionTypeEnum.P2P, null, custom(13, "{\"url\":\"u\",\"title\":\"尿常规\",\"time\":\"30\",\"sendtime\":\"" + (now - 3600000) + "\"}"));
        // The second list report: now − DAY plus 4320 minutes gives now + 2 × DAY, the second
        // expiry label checked below.
        im().receive("ys2003", "ys2003", SessionTypeEnum.P2P, null, custom(13, "{\"url\":\"u\",\"title\":\"骨密度\",\"time\":\"4320\",\"sendtime\":\"" + (now - DAY) + "\"}"));
        // a device message without its readings shows an empty list
        im().receive("ys2003", "ys2003", SessionTypeEnum.P2P, null, custom(7, "{}"));
        runner.idle();
        android.support.v7.widget.RecyclerView list = find(chat.getWindow().getDecorView(), RecyclerView.class, null);
        // Both ends of the list are scrolled into view and their texts merged, because a
        // RecyclerView binds only the rows on screen.
        list.scrollToPosition(0);
        runner.idle();
        List<String> shown = texts(chat);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        runner.idle();
        runner.show(chat);
        shown.addAll(texts(chat));
        // sent for 3 days, two days ago and one day ago: each label is its send time plus the grant
        java.text.SimpleDateFormat minute = new java.text.SimpleDateFormat("yyyy-MM-dd HH:mm");
        // Each label is the send time plus the validity in minutes. The first list report, sent an
        // hour ago with 30 minutes, shows the expired text. The sticker shows the generic message
        // label.
        for (String text : new String[]{"[消息]", "空腹血糖", "5.6", "体重", "孕期睡眠问卷", "孕期补钙", "每天一杯牛奶", "尿常规", "当前报告已过期,无法查看",
                minute.format(now + DAY) + " 失效", minute.format(now + 2 * DAY) + " 失效"}) {
            assertTrue(text + " in " + shown, shown.contains(text));
        }
        ((View) find(chat.getWindow().getDecorView(), TextView.class, "孕期补钙").getParent()).performClick();
        // The news row hands its URL to the browser as the webUrl extra.
        assertEquals("http://www.webhome.example/n/1", nextStarted().getStringExtra("webUrl"));
        ((View) find(chat.getWindow().getDecorView(), TextView.class, "孕期睡眠问卷").getParent()).performClick();
        // The questionnaire row instead passes its URL inside a WebViewOption parcel under
        // extra_options.
        assertEquals("http://www.webhome.example/q/1", ((com.core.opsrc.utils.jsbridge.WebViewOption) nextStarted().getParcelableExtra("extra_options")).url);
        ((View) find(chat.getWindow().getDecorView(), TextView.class, "尿常规").getParent()).performClick();
        // The expired report's row starts nothing.
        assertNull(nextStarted());

        // Quick replies: an empty one refused, two added, one picked into the input.
        find(chat.getWindow().getDecorView(), TextView.class, "快捷回复").performClick();
        runner.idle();
        // The empty reply is refused with a toast and its screen stays open until it is finished
        // here. The other two save and finish their screens.
        for (String reply : new String[]{"", "谢谢医生", "好的，我知道了"}) {
            find(chat.getWindow().getDecorView(), TextView.class, "新建常用语").performClick();
            Activity add = runner.follow(1000);
            ((EditText) add.findViewById(R.id.et_useful_input)).setText(reply);
            find(add.getWindow().getDecorView(), TextView.class, "保存").performClick();
            runner.idle();
            if (reply.isEmpty()) {
                assertEquals("内容不能为空", ShadowToast.getTextOfLatestToast());
                assertFalse(add.isFinishing());
                add.finish();
            } else {
                assertTrue(add.isFinishing());
            }
            // back in the chat: the panel closed and opened again reads the list anew
            find(chat.getWindow().getDecorView(), TextView.class, "快捷回复").performClick();
            find(chat.getWindow().getDecorView(), TextView.class, "快捷回复").performClick();
            runner.idle();
        }
        runner.show(chat);
        ((View) find(chat.getWindow().getDecorView(), TextView.class, "好的，我知道了").getParent()).performClick();
        runner.idle();
        // Picking a reply only fills the input; nothing is sent.
        assertEquals("好的，我知道了", find(chat.getWindow().getDecorView(), EditText.class, null).getText().toString());
        // the panel takes no 16th reply
        StringBuilder full = new StringBuilder("{\"data\":[");
        for (int i = 1; i <= 15; i++) {
            full.append(i > 1 ? "," : "").append("{\"message_id\":").append(i).append(",\"message_content\":\"r").append(i).append("\"}");
        }
        com.netease.nim.uikit.business.contact.KitConstant.setObject(full.append("]}").toString());
        find(chat.getWindow().getDecorView(), TextView.class, "快捷回复").performClick();
        find(chat.getWindow().getDecorView(), TextView.class, "新建常用语").performClick();
        assertEquals("常用语已经添加到最大限度 15 条", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());

        // Ending: "no demand" names no screen; "need an appointment" opens the registration.
        find(chat.getWindow().getDecorView(), TextView.class, "结束会话").performClick();
        runner.idle();
        chat.findViewById(R.id.btn_privacy_cancel_pop).performClick();
        // Cancelling the end popup starts no screen.
        assertNull(nextStarted());
        find(chat.getWindow().getDecorView(), TextView.class, "结束会话").performClick();
        runner.idle();
        runner.show(chat);
        // The need button opens the registration screen and passes the doctor's session id under
        // sessionId.
        chat.findViewById(R.id.btn_need).performClick();
        Activity appointment = runner.follow(1500);
        assertEquals("com.dalmetro.user.ui.activity.RegisterGuaHaoActivity", appointment.getClass().getName());
        assertEquals("ys2003", appointment.getIntent().getStringExtra("sessionId"));
    }
}
