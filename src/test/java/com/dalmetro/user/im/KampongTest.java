/*
 * Robolectric tests that drive the class-group flows through the real screens after logging in
 * with ImChatTest.logIn. The flows covered are scanning generated QR codes, joining on the
 * team-join screen, setting a group nickname, listing and searching classes, leaving, switching
 * pregnancy stage, class invitations and class files. The joined teams live in NIMClient's
 * TeamService, which every test shares with the app, so the assertions count that team list after
 * each step. Refusals are checked through the latest toast text read from ShadowToast, so each
 * check has to come right after the action that raises it.
 */
package com.dalmetro.user.im;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.core.libcommon.base.BaseActivity;
import com.core.libcommon.utils.ResUtils;
import com.core.opsrc.utils.jsbridge.WebViewOption;
import com.dalmetro.kampong.activity.KampongMainActivity;
import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.bean.IndexMultipleItemBean;
import com.dalmetro.user.libdev.ui.activity.GlobalSearchActivity;
import com.dalmetro.user.libdev.ui.activity.ScanQrActivity;
import com.dalmetro.user.libdev.ui.activity.UserGroupClassFileActivity;
import com.dalmetro.user.ui.CardJumpEventCms;
import com.dalmetro.user.ui.activity.InitGroupNickActivity;
import com.dalmetro.user.ui.activity.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nim.uikit.business.session.activity.MessageActivity;
import com.netease.nim.uikit.business.team.activity.AdvancedTeamJoinActivity;
import com.netease.nimlib.local.LocalTeam;
import com.netease.nimlib.local.LocalTeamService;
import com.netease.nimlib.sdk.NIMClient;
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.netease.nimlib.sdk.team.TeamService;
import com.netease.nimlib.sdk.team.constant.TeamTypeEnum;
import com.rendanix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Class groups: joining by QR code or by the class invitations, the lists, nickname, leaving, class files. */
@RunWith(RobolectricTestRunner.class)
public class KampongTest extends AppTestBase {

    /**
     * Builds a real 240x240 QR image so that ZXingView.decodeQRCode runs its own decoding path on
     * the text. Each set module of the ZXing bit matrix becomes an opaque black pixel and every
     * other module becomes opaque white. The matrix and the bitmap must share the same size,
     * because matrix.get is read for every x and y from 0 to 239.
     */
    private static Bitmap qr(String text) throws Exception {
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 240, 240);
        Bitmap bitmap = Bitmap.createBitmap(240, 240, Bitmap.Config.ARGB_8888);
        for (int y = 0; y < 240; y++) {
            for (int x = 0; x < 240; x++) {
                bitmap.setPixel(x, y, matrix.get(x, y) ? 0xFF000000 : 0xFFFFFFFF);
            }
        }
        return bitmap;
    }

    /**
     * Opens the group tab of an already open kampong screen. It clicks the tab, lets the runner
     * work for 2200 ms, then shows the activity so that texts() can read the class list. It
     * returns the same activity it was given.
     */
    private static Activity groupTab(AppRunner runner, Activity kampong) throws Exception {
        kampong.findViewById(R.id.rd_happy_main_tab_b).performClick();
        runner.follow(2200);
        runner.show(kampong);
        return kampong;
    }

    @Test
    public void joinTwoGroupsByQrThenListSearchNameAndLeave() throws Exception {
        AppRunner runner = runner();
        Activity main = ImChatTest.logIn(runner, "13740000011");
        // There are four codes: two JSON group ids of existing classes, one plain URL and one JSON
        // id that matches no class. Traced through the loop, the URL fails the "{" check and only
        // raises a toast, while the unmatched id reaches the join screen and is refused with 404.
        // This leaves exactly two teams joined.
        for (String code : new String[]{"{\"groupId\":\"2878143916\"}", "https://www.example.com/app", "{\"groupId\":\"2878140000\"}", "{\"groupId\":\"2878143917\"}"}) {
            main.findViewById(R.id.iv_index_scan_qr).performClick();
            Activity scan = runner.follow(1000);
            assertEquals(ScanQrActivity.class, scan.getClass());
            ((ZXingView) scan.findViewById(R.id.zxingview)).decodeQRCode(qr(code));
            Activity next = runner.follow(1000);
            // The scanner finishes after every decode, whether or not the code is accepted.
            assertTrue(scan.isFinishing());
            if (!code.startsWith("{")) {
                assertEquals("扫一扫专为[啵咿呀]而生 ☺", ShadowToast.getTextOfLatestToast());
                continue;
            }
            assertEquals(AdvancedTeamJoinActivity.class, next.getClass());
            find(next.getWindow().getDecorView(), TextView.class, "申请加入").performClick();
            Activity chat = runner.follow(1000);
            if (code.contains("2878140000")) {   // no class has that number: refused
                assertEquals("加入失败：404", ShadowToast.getTextOfLatestToast());
                // The join screen is finished by hand so that the next scan starts again from
                // main.
                next.finish();
                continue;
            }
            assertEquals(MessageActivity.class, chat.getClass());
            chat.finish();
        }
        assertEquals(2, NIMClient.getService(TeamService.class).queryTeamListBlock().size());
        // Injects a team message from ys1001 into class 2878143916, and its text must later appear
        // on the kampong screen.
        ImChatTest.im().receive("ys1001", "2878143916", SessionTypeEnum.Team, "欢迎加入孕早期班", null);

        // The nickname screen (opened by the chat UI outside the code): empty refused, then on to the classes.
        main.startActivity(new Intent(main, InitGroupNickActivity.class));
        Activity nick = runner.follow(1000);
        // Clicks a first 确定 and idles the looper before the nickname form's own button is tried.
        find(nick.getWindow().getDecorView(), TextView.class, "确定").performClick();
        runner.idle();
        // With the nickname field still empty, the button only raises a toast and opens no screen.
        nick.findViewById(R.id.btn_set_group_click).performClick();
        assertEquals("哎呀呀,取个名字呀~", ShadowToast.getTextOfLatestToast());
        ((EditText) nick.findViewById(R.id.ed_set_user_nick)).setText("小雨妈妈");
        nick.findViewById(R.id.btn_set_group_click).performClick();
        Activity kampong = runner.follow(1500);
        assertEquals(KampongMainActivity.class, kampong.getClass());
        assertEquals("欢迎欢迎~", ShadowToast.getTextOfLatestToast());
        // The nickname is stored as the current account's team nick in class 2878143916.
        assertEquals("小雨妈妈", NIMClient.getService(TeamService.class)
                .queryTeamMemberBlock("2878143916", NimUIKit.getAccount()).getTeamNick());
        assertTrue(texts(kampong).toString(), texts(kampong).contains("欢迎加入孕早期班"));

        groupTab(runner, kampong);
        assertTrue(texts(kampong).toString(), texts(kampong).containsAll(java.util.Arrays.asList("孕早期一班", "乐童一班")));

        kampong.findViewById(R.id.ll_search_happy_group).performClick();
        Activity search = runner.follow(1000);
        assertEquals(GlobalSearchActivity.class, search.getClass());
        // The search text "乐童" matches only one of the two joined classes, so exactly one result
        // row is expected.
        find(search.getWindow().getDecorView(), EditText.class, null).setText("乐童");
        runner.idle();
        ListView results = find(search.getWindow().getDecorView(), ListView.class, null);
        assertEquals(1, results.getAdapter().getCount());
        // Clicking row 0 opens a chat whose EXTRA_ACCOUNT holds the team id of 乐童一班.
        results.performItemClick(null, 0, 0);
        Activity chat = runner.follow(1000);
        assertEquals("2878143917", chat.getIntent().getStringExtra(MessageActivity.EXTRA_ACCOUNT));

        // Leaving from the class chat: the team quit, the exit recorded, the class gone from the list.
        find(chat.getWindow().getDecorView(), TextView.class, "退出群聊").performClick();
        runner.follow(1500);
        // After leaving, the team count drops from two to one.
        assertEquals(1, NIMClient.getService(TeamService.class).queryTeamListBlock().size());
        // Search is closed so that the kampong screen is on top again and can be shown and
        // re-read.
        search.finish();
        runner.follow(2000);
        runner.show(kampong);
        assertFalse(texts(kampong).contains("乐童一班"));
        assertTrue(texts(kampong).contains("孕早期一班"));

        // the route the kampong module names opens the new quick-reply screen
        com.core.libcommon.router.RouterWrapper.Companion.routerJump(com.dalmetro.kampong.router.ModuleSchoolRouter.MAIN_NEW_USEFUL).go(kampong);
        assertEquals(com.dalmetro.user.ui.activity.NewUsefulExpressionsActivity.class, runner.follow(1000).getClass());
        // opened with an expression's content to edit, the input shows it
        android.os.Bundle edit = new android.os.Bundle();
        edit.putString("content", "谢谢医生");
        com.core.libcommon.router.RouterWrapper.Companion.routerJump(com.dalmetro.kampong.router.ModuleSchoolRouter.MAIN_NEW_USEFUL, edit).go(kampong);
        assertEquals("谢谢医生", ((EditText) runner.follow(1000).findViewById(R.id.et_useful_input)).getText().toString());
    }

    @Test
    public void switchingStageLeavesTheSchoolClassOnly() throws Exception {
        AppRunner runner = runner();
        Activity main = ImChatTest.logIn(runner, "13740000013");
        // Joins 乐童一班 (id ending in 7), then 孕中期一班 (id ending in 8), and submits a stage change
        // after each join.
        for (String group : new String[]{"2878143917", "2878143918"}) {
            main.findViewById(R.id.iv_index_scan_qr).performClick();
            ((ZXingView) runner.follow(1000).findViewById(R.id.zxingview)).decodeQRCode(qr("{\"groupId\":\"" + group + "\"}"));
            find(runner.follow(1000).getWindow().getDecorView(), TextView.class, "申请加入").performClick();
            Activity chat = runner.follow(1000);
            // The chat title shows the class just joined: an id ending in 7 means 乐童一班, and
            // otherwise 孕中期一班.
            assertTrue(texts(chat).toString(), texts(chat).contains(group.endsWith("7") ? "乐童一班" : "孕中期一班"));
            chat.finish();
            // Waits until the top screen has the stage-change entry again, which means main is
            // back after the chat closed.
            runner.until(() -> runner.top().findViewById(R.id.ll_change_user_state) != null);
            runner.top().findViewById(R.id.ll_change_user_state).performClick();
            Activity state = runner.follow(1000);
            state.findViewById(R.id.btn_submit_click).performClick();
            // Only the submit after joining 孕中期一班 asks for confirmation. In the first round no
            // class is asked about, so 乐童一班 stays.
            if (group.endsWith("8")) {   // a school class: asked, then only it is left
                runner.until(() -> texts(state).contains("您当前状态已经加入了[孕中期,]班级,切换孕期状态会退出班级,确定要这样做吗?"));
                runner.show(state);
                find(state.getWindow().getDecorView(), TextView.class, "确定").performClick();
            }
            main = runner.follow(1500);
            assertEquals(MainActivity.class, main.getClass());
            assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        }
        // Traced over both rounds: 乐童一班 kept, 孕中期一班 left after confirming, so one team remains,
        // named 乐童一班.
        assertEquals(1, NIMClient.getService(TeamService.class).queryTeamListBlock().size());
        assertEquals("乐童一班", NIMClient.getService(TeamService.class).queryTeamListBlock().get(0).getName());

        // a team the server gave no extension (a doctor's own group) is no school class: kept, the state saved
        ((LocalTeamService) NIMClient.getService(TeamService.class)).saveTeam(
                new LocalTeam("team-1", "孕妈课堂一班", null, "ys1001", TeamTypeEnum.Advanced, null), java.util.Collections.singletonList("ys1001"));
        // The stage change is submitted once more with team-1 present, and this time no
        // confirmation step is taken.
        runner.until(() -> runner.top().findViewById(R.id.ll_change_user_state) != null);
        runner.top().findViewById(R.id.ll_change_user_state).performClick();
        runner.follow(1000).findViewById(R.id.btn_submit_click).performClick();
        assertEquals(MainActivity.class, runner.follow(1500).getClass());
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // Two teams: 乐童一班 plus the locally saved team-1, neither of them removed.
        assertEquals(2, NIMClient.getService(TeamService.class).queryTeamListBlock().size());
    }

    @Test
    public void classInvitationsJoinOnceAndClassFilesOpen() throws Exception {
        AppRunner runner = runner();
        BaseActivity main = (BaseActivity) ImChatTest.logIn(runner, "13740000012");
        // A menu card titled with the txt_mom_bbs string, which cardJump routes from main.
        IndexMultipleItemBean.MenuTabData.MenuData card = new IndexMultipleItemBean.MenuTabData.MenuData(
                ResUtils.getString(R.string.txt_mom_bbs), 0, 5, 0, 0);
        ListView closedList = null;
        // There are two rounds. Only the first shows the allocation dialog for 孕早期 and 乐童 and
        // joins on 确定, while the second opens the same two classes without joining again.
        for (int round = 0; round < 2; round++) {
            CardJumpEventCms.cardJump(card, main);
            runner.follow(1000);
            if (round == 0) {
                assertTrue(texts(main).toString(), texts(main).contains("根据您的信息,分配您进入[孕早期,乐童]班级。"));
                runner.show(main);
                find(main.getWindow().getDecorView(), TextView.class, "确定").performClick();
                runner.follow(1000);
            }
            // Six digits typed into the EditText under ppet lead on to KampongMainActivity.
            find(main.findViewById(R.id.ppet), EditText.class, null).setText("123456");
            Activity kampong = runner.follow(1500);
            assertEquals(KampongMainActivity.class, kampong.getClass());
            groupTab(runner, kampong);
            assertTrue(texts(kampong).containsAll(java.util.Arrays.asList("孕早期一班", "乐童一班")));
            if (round == 0) {
                // The first round's list is kept so that it can be checked after its screen has
                // finished.
                closedList = kampong.findViewById(R.id.group_list);
            }
            kampong.finish();
        }
        // a class screen once closed follows no more team changes: a class left later leaves its list as it was
        runner.idle();
        // Snapshots the row count after pending work has run. Quitting 2878143917 and idling again
        // must leave this count unchanged.
        int listed = closedList.getAdapter().getCount();
        NIMClient.getService(TeamService.class).quitTeam("2878143917");
        runner.idle();
        assertEquals(listed, closedList.getAdapter().getCount());

        // Class files: two listed and opened; a start without the team id is refused.
        Intent files = new Intent(main, UserGroupClassFileActivity.class).putExtra("teamId", "2878143916").putExtra("creatorId", "ys1001");
        main.startActivity(files);
        Activity list = runner.follow(1500);
        runner.show(list);
        assertTrue(texts(list).containsAll(java.util.Arrays.asList("孕早期营养指南", "孕早期产检时间表")));
        RecyclerView rows = list.findViewById(R.id.rv_class_file);
        for (int i = 0; i < 2; i++) {
            rows.getChildAt(i).performClick();
            // Each row click starts a web screen, and getNextStartedActivity returns that intent.
            // Its WebViewOption under "extra_options" holds the page url: the nutrition page for
            // row 0 and the checkup page for row 1.
            Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            WebViewOption option = web.getParcelableExtra("extra_options");
            assertEquals(i == 0 ? "http://www.webhome.example/class/nutrition.html" : "http://www.webhome.example/class/checkup.html", option.url);
        }
        // Started without extras, the screen raises the toast naming group_im_id.
        main.startActivity(new Intent(main, UserGroupClassFileActivity.class));
        runner.follow(1500);
        assertEquals("缺少参数: group_im_id", ShadowToast.getTextOfLatestToast());
    }
}
