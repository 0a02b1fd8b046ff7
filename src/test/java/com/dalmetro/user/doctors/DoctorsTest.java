/*
 * Robolectric tests that drive the doctor screens by tapping shown text: each test logs a fresh
 * account in with Steps.logIn, opens a home card with Steps.card, then walks from the consultant
 * list into profiles, chats, comment and registration forms. Checks read visible texts, toasts,
 * intent extras, started intents and the comments the stub server stored. After a tap that starts
 * or loads something, the test lets the runner follow or idle before reading, so asserts see the
 * state the tap produced rather than the screen before it. Each test logs in with its own phone
 * number, and the comment check reads the server back by that number.
 */
package com.dalmetro.user.doctors;

import android.app.Activity;

import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.core.libcommon.router.RouterWrapper;
import com.dalmetro.stubserver.DoctorPaths;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.libdev.ui.activity.ClientBrowserActivity;
import com.dalmetro.user.libdev.ui.widget.TextGroupView;
import com.dalmetro.user.router.AppRouter;
import com.dalmetro.user.ui.activity.DoctorIntroduceActivity;
import com.dalmetro.user.ui.activity.OnlineConsultantActivity;
import com.dalmetro.user.ui.activity.RecordSessionActivity;
import com.dalmetro.user.ui.activity.RegisterGuaHaoActivity;
import com.dalmetro.user.ui.activity.WriteCommentActivity;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.netease.nim.uikit.api.model.session.SessionCustomization;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nimlib.local.LocalMsgService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.MessageBuilder;
import com.netease.nimlib.sdk.msg.MsgService;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.rendanix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Doctor lists and filters, profiles and chat, comments, records, registration, booking. */
@RunWith(RobolectricTestRunner.class)
public class DoctorsTest extends AppTestBase {

    /**
     * Checks the list under the default view, then a department tab, then the online-only filter,
     * then a by-hospital filter, asserting for each both the names that must appear and one that
     * must not.
     */
    @Test
    public void doctorsAreListedUnderEachFilter() throws Exception {
        AppRunner runner = runner();
        // Steps.logIn registers with a password made of a stem plus the number's last two digits,
        // here substring(9) of the eleven-digit number gives 01, and logs in with the same value.
        Activity main = Steps.logIn(runner, "13730000001");
        Activity list = Steps.card(runner, main, R.string.txt_online_consultant);
        assertEquals(OnlineConsultantActivity.class, list.getClass());
        // The rows are filled after the screen opens, so the runner follows before the texts are
        // read.
        runner.follow(1000);
        runner.show(list);
        List<String> all = texts(list);
        // containsAll checks presence only, not row order or extra rows; the full text list is the
        // failure message so a miss shows what was on screen.
        assertTrue(all.toString(), all.containsAll(List.of("清镇市妇幼保健院", "2 名顾问", "李文", "王芳", "张敏", "赵强")));
        // an online and an offline doctor keep their own row colour
        assertEquals(Color.parseColor("#FBF5F5"), rowColour(list, "李文"));
        // The two expected fills differ, so swapping the online and offline backgrounds would fail
        // one of these two lines.
        assertEquals(Color.parseColor("#EFEDEE"), rowColour(list, "赵强"));

        // The tab tap reloads the list; assertFalse on a doctor outside the department shows the
        // rows were replaced, not just added to.
        Steps.tap(runner, list, "儿保");
        runner.follow(1000);
        runner.show(list);
        List<String> child = texts(list);
        assertTrue(child.toString(), child.containsAll(List.of("李文", "赵强")));
        assertFalse(child.contains("王芳"));

        // The filter button is tapped each time before an entry: Steps.find skips views that are
        // not shown, so menu entries can only be found while the menu is open.
        Steps.tap(runner, list, "筛选");
        Steps.tap(runner, list, "仅显示在线");
        runner.follow(1000);
        List<String> online = texts(list);
        // The chosen filter's label joins the texts and the count label changes, while the offline
        // doctor drops out.
        assertTrue(online.toString(), online.containsAll(List.of("仅显示在线", "1 名顾问", "李文", "张敏")));
        assertFalse(online.contains("赵强"));

        Steps.tap(runner, list, "筛选");
        // Choosing by hospital first lists hospitals; the list is shown again so the hospital
        // entry can be found and tapped, and the list then reloads for it.
        Steps.tap(runner, list, "按医院显示");
        runner.follow(1000);
        runner.show(list);
        Steps.tap(runner, list, "清镇市第一人民医院");
        runner.follow(1000);
        runner.show(list);
        List<String> hospital = texts(list);
        assertTrue(hospital.toString(), hospital.containsAll(List.of("按医院显示", "清镇市第一人民医院", "张敏", "赵强")));
        assertFalse(hospital.contains("李文"));
    }

    /** The fill of the doctor's row in the list. */
    private static int rowColour(Activity list, String doctor) {
        // Steps.find returns the last shown TextView whose text equals the name; the loop climbs
        // parents until the row container's id, so the name must lie inside such a row for the
        // climb to stop within the tree.
        View row = Steps.find(list.getWindow().getDecorView(), doctor);
        while (row.getId() != R.id.rl_doctor_list_parent) {
            row = (View) row.getParent();
        }
        // The row background must be a GradientDrawable; the default colour of its ColorStateList
        // is the fill that the test compares.
        return ((GradientDrawable) row.getBackground()).getColor().getDefaultColor();
    }

    /** Opens the doctor's profile from the full list. */
    private static Activity profile(AppRunner runner, Activity list, String name) throws Exception {
        // Steps.tap climbs from the name to the nearest view with a click listener, or fires an
        // item click if it meets an AdapterView first; the activity that follow returns must be
        // the doctor introduction screen.
        Steps.tap(runner, list, name);
        Activity profile = runner.follow(1500);
        assertEquals(DoctorIntroduceActivity.class, profile.getClass());
        return profile;
    }

    /**
     * Opens two profiles: the first chat accepts input, the second belongs to an ended
     * consultation and opens read-only; after both, the consulted-only filter lists these two and
     * leaves out the doctor never opened.
     */
    @Test
    public void profilesOpenAndChatsStartNormalOrReadOnly() throws Exception {
        AppRunner runner = runner();
        Activity main = Steps.logIn(runner, "13730000002");
        Activity list = Steps.card(runner, main, R.string.txt_online_consultant);
        runner.follow(1000);

        Activity li = profile(runner, list, "李文");
        assertTrue(texts(li).containsAll(List.of("李文", "儿童保健科", "儿童营养、生长发育")));
        Steps.tap(runner, li, "从业经历");
        runner.show(li);
        assertTrue(texts(li).contains("从事儿童保健工作十年"));
        Steps.tap(runner, li, "咨询医生");
        Activity chat = runner.follow(1500);
        assertEquals(MessageActivity.class, chat.getClass());
        // The account extra is the IM id the chat talks to, tying the listed name to its account.
        assertEquals("doc_liwen", chat.getIntent().getStringExtra(MessageActivity.EXTRA_ACCOUNT));
        // readOnly false means the chat keeps its input for this doctor.
        assertFalse(customization(chat).readOnly);
        // Chat and profile are finished and the runner idled, so the next profile is opened from
        // the list with the earlier screens gone.
        chat.finish();
        li.finish();
        runner.idle();

        // The consultation with this doctor has ended: the chat opens read-only.
        Activity zhang = profile(runner, list, "张敏");
        assertTrue(texts(zhang).containsAll(List.of("张敏", "妇产科", "高危妊娠")));
        Steps.tap(runner, zhang, "咨询医生");
        Activity ended = runner.follow(1500);
        assertEquals("doc_zhangmin", ended.getIntent().getStringExtra(MessageActivity.EXTRA_ACCOUNT));
        assertTrue(customization(ended).readOnly);
        ended.finish();
        zhang.finish();
        runner.idle();

        // Both are consulted doctors now; the offline one would be listed after every hospital.
        Steps.tap(runner, list, "筛选");
        Steps.tap(runner, list, "仅显示已咨询");
        runner.follow(1000);
        List<String> consulted = texts(list);
        assertTrue(consulted.toString(), consulted.containsAll(List.of("仅显示已咨询", "李文", "张敏")));
        // assertFalse on the doctor never opened shows the filter removes rows rather than only
        // adding its label.
        assertFalse(consulted.contains("赵强"));
    }

    /**
     * getSerializableExtra gives null when the intent has no customization extra, and the callers'
     * readOnly reads would then throw.
     */
    private static SessionCustomization customization(Activity chat) {
        return (SessionCustomization) chat.getIntent().getSerializableExtra(MessageActivity.EXTRA_CUSTOMIZATION);
    }

    /** Opens the comment screen from the doctor's profile. */
    private static Activity comment(AppRunner runner, Activity doctor) throws Exception {
        // Called twice on the same profile, so each rating starts from a fresh form.
        Steps.tap(runner, doctor, "写评价");
        Activity comment = runner.follow(1000);
        assertEquals(WriteCommentActivity.class, comment.getClass());
        return comment;
    }

    /**
     * Submits an empty form to get the satisfaction prompt, then a comment with a photo and the
     * anonymous option, then one with text only, and finally checks the server holds exactly two
     * comments for this phone, both anonymous.
     */
    @Test
    public void aDoctorIsRatedWithAndWithoutAPhoto() throws Exception {
        AppRunner runner = runner();
        Activity main = Steps.logIn(runner, "13730000003");
        Activity list = Steps.card(runner, main, R.string.txt_online_consultant);
        runner.follow(1000);
        Activity doctor = profile(runner, list, "王芳");
        Activity comment = comment(runner, doctor);
        assertTrue(texts(comment).containsAll(List.of("王芳", "产科")));
        Steps.tap(runner, comment, "提交评价");
        // With nothing rated, submit is refused with a toast that asks whether the user was
        // satisfied.
        assertEquals("您对这次的服务满意吗?", ShadowToast.getTextOfLatestToast());

        // The add tile starts the picture picker for a result; Robolectric records that start
        // without running it, so the test answers it by hand.
        Steps.tap(runner, comment, "+");
        ShadowActivity.IntentForResult picker = shadowOf(comment).getNextStartedActivityForResult();
        // A real 40 by 40 PNG is written to the cache directory so the path handed back names an
        // existing image file.
        File photo = new File(comment.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        LocalMedia media = new LocalMedia(photo.getPath(), "image/png");
        // The original and compressed paths name the same file.
        media.setCompressPath(photo.getPath());
        // receiveResult answers the recorded picker request with RESULT_OK and the selection list
        // under the picker library's result key.
        shadowOf(comment).receiveResult(picker.intent, Activity.RESULT_OK, new Intent()
                .putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, new ArrayList<>(List.of(media))));
        runner.idle();
        // Once the photo is in, no shown view carries the add text any more.
        assertFalse(texts(comment).contains("+"));
        ((EditText) comment.findViewById(R.id.et_hotel_comment)).setText("回复及时");
        // The anonymous option is toggled before submit; the server check at the end relies on it.
        Steps.tap(runner, comment, "匿名评价");
        runner.show(comment);
        Steps.tap(runner, comment, "提交评价");
        runner.follow(2000);
        assertEquals("评论成功", ShadowToast.getTextOfLatestToast());
        // isFinishing shows the form closed itself after the success toast.
        assertTrue(comment.isFinishing());

        // The second comment has no photo, so a photo is not required for a successful submit.
        comment = comment(runner, doctor);
        ((EditText) comment.findViewById(R.id.et_hotel_comment)).setText("讲解很耐心");
        Steps.tap(runner, comment, "匿名评价");
        Steps.tap(runner, comment, "提交评价");
        runner.follow(1000);
        assertTrue(comment.isFinishing());
        // both were sent under 匿名, not the nickname
        for (Map<String, Object> stored : DoctorPaths.comments(TestServer.get(), "13730000003")) {
            assertEquals("匿名", stored.get("UserName"));
        }
        // The count is checked after the loop, so an empty result, which would pass the loop
        // without a single check, still fails here.
        assertEquals(2, DoctorPaths.comments(TestServer.get(), "13730000003").size());
    }

    /**
     * Starts chats with two doctors, sends one text in each through the IM MsgService, then opens
     * consultation records from the main tab, checks both sessions show with their messages,
     * reopens one, and checks the sender headers of a received message.
     */
    @Test
    public void consultationRecordsListTheChats() throws Exception {
        AppRunner runner = runner();
        Activity main = Steps.logIn(runner, "13730000004");
        Activity list = Steps.card(runner, main, R.string.txt_online_consultant);
        runner.follow(1000);
        for (String name : new String[]{"李文", "王芳"}) {
            Activity doctor = profile(runner, list, name);
            Steps.tap(runner, doctor, "咨询医生");
            Activity chat = runner.follow(1500);
            String account = chat.getIntent().getStringExtra(MessageActivity.EXTRA_ACCOUNT);
            NIMClient.getService(MsgService.class).sendMessage(
                    MessageBuilder.createTextMessage(account, SessionTypeEnum.P2P, "您好," + name + "医生"), false);
            chat.finish();
            doctor.finish();
            runner.idle();
        }
        // The consultant list is closed so the main screen is on top for the tab click.
        list.finish();
        main.findViewById(R.id.rd_main_tab_d).performClick();
        runner.idle();
        main.findViewById(R.id.tv_session_record).performClick();
        runner.idle();
        // The record entry asks for the health password on the main screen; typing all six digits
        // is what moves on, so no tap follows the text.
        firstEditText(main.findViewById(R.id.ppet)).setText("123456");
        Activity records = runner.follow(1500);
        assertEquals(RecordSessionActivity.class, records.getClass());
        List<String> texts = texts(records);
        assertTrue(texts.toString(), texts.containsAll(List.of("咨询记录", "李文", "您好,李文医生", "王芳", "您好,王芳医生")));
        // Tapping the last message opens that doctor's chat; the account extra must match the
        // second doctor.
        Steps.tap(runner, records, "您好,王芳医生");
        Activity chat = runner.follow(1500);
        assertEquals("doc_wangfang", chat.getIntent().getStringExtra(MessageActivity.EXTRA_ACCOUNT));
        assertTrue(texts(chat).toString(), texts(chat).contains("王芳"));
        // each row's header names its sender by the IM card: the doctor's name, the mother's nickname (a new user's)
        ((LocalMsgService) NIMClient.getService(MsgService.class)).receive("doc_wangfang", "doc_wangfang", SessionTypeEnum.P2P, "请讲", null);
        runner.idle();
        runner.show(chat);
        List<String> shown = texts(chat);
        // Only the start of each header, the name followed by two spaces, is compared, with one
        // header for the doctor and one for the user.
        assertTrue(shown.toString(), shown.stream().anyMatch(t -> t.startsWith("王芳  ")) && shown.stream().anyMatch(t -> t.startsWith("新用户  ")));
    }

    /**
     * Opens the appointment route with a one-to-one session bundle, checks the credit-card section
     * follows the card type looked up from the number, then walks the submit refusals in order:
     * phone, then expiry; with a date picked, submit closes the form and starts the in-app
     * browser.
     */
    @Test
    public void registrationDetailsAreSubmittedFromTheEndConsultationRoute() throws Exception {
        AppRunner runner = runner();
        Activity main = Steps.logIn(runner, "13730000005");
        Bundle extras = new Bundle();
        // Both the user and the session id are the doctor's IM account, and the session type is
        // P2P.
        extras.putString("userIdC", "doc_liwen");
        extras.putString("sessionId", "doc_liwen");
        extras.putSerializable("sessionType", SessionTypeEnum.P2P);
        RouterWrapper.Companion.routerJump(AppRouter.OPEN_APPOINTMENT, extras).go(main);
        Activity form = runner.follow(1000);
        assertEquals(RegisterGuaHaoActivity.class, form.getClass());
        TextGroupView card = form.findViewById(R.id.tv_gua_hao_select_edit_card_number);
        // the card type, looked up from the number: a credit card shows its fields, a debit card not
        card.getEditView().setText("6222021234567890123");
        // follow(3000) allows for the card-type lookup before the section's visibility is read.
        runner.follow(3000);
        assertEquals(View.GONE, form.findViewById(R.id.ll_credit_card).getVisibility());
        card.getEditView().setText("6225881234567890");
        runner.follow(3000);
        assertEquals(View.VISIBLE, form.findViewById(R.id.ll_credit_card).getVisibility());
        Steps.tap(runner, form, "提交认证");
        // With only a card number, the phone check refuses first, ahead of the code and the
        // expiry.
        assertEquals("手机号不能为空", ShadowToast.getTextOfLatestToast());
        ((TextGroupView) form.findViewById(R.id.tv_gua_hao_select_edit_phone_number)).getEditView().setText("13730000005");
        ((TextGroupView) form.findViewById(R.id.tv_gua_hao_select_edit_card_code)).getEditView().setText("123");
        Steps.tap(runner, form, "提交认证");
        // With phone and code filled, the missing expiry is the next refusal; its placeholder is
        // also the row text tapped below.
        assertEquals("请选择信用卡有效期", ShadowToast.getTextOfLatestToast());
        // the expiry row opens the date picker; the picked date shows in the row
        Steps.tap(runner, form, "请选择信用卡有效期");
        // Confirm takes the picker's preset date; only the four-two-two digit shape is asserted,
        // so no particular date is expected.
        Steps.tap(runner, form, "确定");
        runner.show(form);
        String expiry = ((TextGroupView) form.findViewById(R.id.tv_gua_hao_select_click_card_date)).getRightText();
        assertTrue(expiry, expiry.matches("\\d{4}-\\d{2}-\\d{2}"));
        Steps.tap(runner, form, "提交认证");
        runner.idle();
        runner.idle();
        assertTrue(form.isFinishing());
        // getNextStartedActivity reads the browser start from the application's shadow without
        // launching it.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ClientBrowserActivity.class.getName(), web.getComponent().getClassName());
        String url = web.getStringExtra("webUrl");
        // The URL must start with the registration site, carry a token query value beginning with
        // GZ and end with the app code parameter.
        assertTrue(url, url.startsWith("https://open.guizhou12320.org.cn/") && url.contains("token=GZ") && url.endsWith("appCode=lebao"));
    }

    /**
     * The online registration card shows a prompt to open an outside app; confirming on the
     * Robolectric device, where that app is not installed, gives the install-needed toast.
     */
    @Test
    public void bookingAsksForWeChat() throws Exception {
        AppRunner runner = runner();
        Activity main = Steps.logIn(runner, "13730000006");
        Steps.card(runner, main, R.string.txt_online_registration);
        runner.show(main);
        assertTrue(texts(main).contains("即将打开微信开启院内挂号服务"));
        Steps.tap(runner, main, "确定");
        assertEquals("该功能需要安装微信客户端", ShadowToast.getTextOfLatestToast());
    }
}
