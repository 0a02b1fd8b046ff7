/*
 * Logs in for each test, shares the app link from tab rd_main_tab_d to each platform button and to
 * a team chosen in the chat SDK's contact picker, and simulates pushes by broadcasting the push
 * library's actions to the app's own package. A share passes when the share screen finishes and
 * its toast appears. Pushes are checked through the notifications posted, the messageId each one
 * carries, and the details screen that an opened push leads to. The picker's results are handed to
 * the share screen by hand through its shadow.
 */
package com.dalmetro.user.web;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.ListView;

import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.activity.ShareUserActivity;
import com.dalmetro.user.libdev.ui.nim.session.SessionHelper;
import com.dalmetro.user.ui.activity.AppSystemDetailsActivity;
import com.netease.nim.uikit.business.contact.selector.activity.ContactSelectActivity;
import com.netease.nimlib.local.LocalTeam;
import com.netease.nimlib.local.LocalTeamService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.rendanix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import cn.jpush.android.api.JPushInterface;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Sharing from the "mine" tab to each platform and to a team, and pushes received and opened. */
@RunWith(RobolectricTestRunner.class)
public class ShareAndPushTest extends AppTestBase {
    private AppRunner runner;

    /**
     * The password is "secret" plus the phone, matching the registration above it; the method also
     * sets runner for the other helpers.
     */
    private Activity logIn(String phone) throws Exception {
        TestServer.register(phone, "secret" + phone);
        runner = runner();
        return logIn(runner, phone, "secret" + phone);
    }

    /**
     * Opens the share panel, makes sure it lists 新浪微博 so it is known to be open, clicks the given
     * platform, and returns the screen that follow gives.
     */
    private Activity shareTo(Activity main, int platform) throws Exception {
        main.findViewById(R.id.tv_share_onclick).performClick();
        runner.idle();
        assertTrue(texts(main).contains("新浪微博"));
        runner.show(main);
        main.findViewById(platform).performClick();
        return runner.follow(1500);
    }

    @Test
    public void aLinkIsSharedToEachPlatformAndForwardedToATeam() throws Exception {
        Activity main = logIn("13750000011");
        main.findViewById(R.id.rd_main_tab_d).performClick();
        runner.idle();
        // Five platform buttons; each round resets the toasts, so showedToast only sees that
        // round's 分享成功.
        int[] platforms = {R.id.tv_share_wx, R.id.tv_share_wx_q, R.id.tv_share_qq, R.id.tv_share_kj, R.id.tv_share_sina};
        for (int platform : platforms) {
            ShadowToast.reset();
            shareTo(main, platform);
            // The share screen is the last one started and is expected to be finishing once the
            // share completes.
            Activity share = runner.screens().get(runner.screens().size() - 1);
            assertEquals(ShareUserActivity.class, share.getClass());
            assertTrue(share.isFinishing());
            assertTrue(ShadowToast.showedToast("分享成功"));
        }

        ((LocalTeamService) NIMClient.getService(TeamService.class)).saveTeam(
                new LocalTeam("team-1", "孕妈课堂一班", null, "doctor1", TeamTypeEnum.Advanced, null), Collections.singletonList("doctor1"));
        // the team picker left without a choice closes the share screen
        Activity picker = shareTo(main, R.id.tv_share_oneself);
        // The picker is expected to list the team saved just above through the team service, cast
        // to LocalTeamService, with one member.
        assertEquals(ContactSelectActivity.class, picker.getClass());
        // The share screen sits just below the picker, second from the end of the started screens.
        Activity share = runner.screens().get(runner.screens().size() - 2);
        picker.finish();
        // Robolectric does not pass a finished activity's result back by itself, so the cancel is
        // handed to the share screen through its shadow.
        shadowOf(share).receiveResult(picker.getIntent(), Activity.RESULT_CANCELED, null);
        assertTrue(share.isFinishing());

        picker = shareTo(main, R.id.tv_share_oneself);
        share = runner.screens().get(runner.screens().size() - 2);
        assertTrue(texts(picker).contains("孕妈课堂一班"));
        ListView teams = findList(picker.getWindow().getDecorView());
        // Clicking the first list item picks the team; the picker's own result code and intent are
        // then passed on.
        teams.performItemClick(teams.getChildAt(0), 0, 0);
        shadowOf(share).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
        runner.follow(1500);
        assertTrue(ShadowToast.showedToast("分享成功☺"));
        assertTrue(share.isFinishing());

        SessionHelper.startTeamSession(main, "team-1");
        Activity chat = runner.follow(1500);
        // Opening the team's chat afterwards shows the forwarded link, whose text 乐宝下载地址 ends with
        // a space.
        assertTrue(texts(chat).toString(), texts(chat).contains("乐宝下载地址 "));
    }

    /**
     * Depth-first search of the view tree that returns the first ListView found, or null if there
     * is none.
     */
    private static ListView findList(android.view.View view) {
        if (view instanceof ListView) return (ListView) view;
        if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                ListView found = findList(((android.view.ViewGroup) view).getChildAt(i));
                if (found != null) return found;
            }
        }
        return null;
    }

    private static void push(String action, String title, String text, String keyId) {
        Application app = RuntimeEnvironment.getApplication();
        // Limited to this app's package; keyId goes into the JSON text as is, so 101 gives
        // {"keyid":"101"}.
        app.sendBroadcast(new Intent(action).setPackage(app.getPackageName())
                .putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, title)
                .putExtra(JPushInterface.EXTRA_ALERT, text)
                .putExtra(JPushInterface.EXTRA_EXTRA, "{\"keyid\":\"" + keyId + "\"}"));
    }

    @Test
    public void pushesAreShownAndAnOpenedOneShowsItsMessage() throws Exception {
        logIn("13750000012");
        // Reads the push library's private static sAlias by reflection to check that login set the
        // alias to the user's token.
        Field alias = JPushInterface.class.getDeclaredField("sAlias");
        alias.setAccessible(true);
        assertEquals(UserPreference.getInstance().getsToken(), alias.get(null));

        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "版本更新说明", "新增报告解读功能", "101");
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "预约成功", "产科门诊预约成功", "103");
        runner.idle();
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Notification> shown = shadowOf(manager).getAllNotifications();
        // Two received pushes are expected to post two notifications.
        assertEquals(2, shown.size());
        List<String> ids = new ArrayList<>();
        for (Notification notification : shown) {
            // Each notification's content intent carries the push's keyid as messageId, so 101 and
            // 103 should both appear.
            ids.add(shadowOf(notification.contentIntent).getSavedIntent().getStringExtra("messageId"));
        }
        assertTrue(ids.toString(), ids.contains("101") && ids.contains("103"));

        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "预约成功", "产科门诊预约成功", "103");
        // Opening push 103 should show its details screen; pushes get the longer 2000 wait.
        Activity details = runner.follow(2000);
        assertEquals(AppSystemDetailsActivity.class, details.getClass());
        assertTrue(texts(details).toString(), texts(details).contains("您已成功预约12月20日上午产科门诊。 "));
        // 101 is not its category's newest (102 is)
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "版本更新说明", "新增报告解读功能", "101");
        // The details shown still belong to message 101 itself, not to its category's newest
        // message.
        details = runner.follow(2000);
        assertEquals(AppSystemDetailsActivity.class, details.getClass());
        assertTrue(texts(details).toString(), texts(details).contains("新版本新增了报告解读功能，欢迎体验。 "));
    }
}
