/*
 * Logs in fresh for each test through the test server, switches to tab rd_main_tab_d, and drives
 * the message centre, the favourites list and the in-app browser. The helpers open a screen by
 * clicking a view and taking what follow(1500) returns, read a RecyclerView row's item view by
 * adapter position, and gather every text in a view tree for contains checks. The bridge tests
 * take the WebView's "android" JavaScript interface from Robolectric's shadow and call it through
 * fromPage. They then idle the runner so that UI work the calls posted has run. The last test
 * checks that the token reaches the app's own pages and not pages of other sites.
 */
package com.dalmetro.user.web;

import android.app.Activity;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;

import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.activity.ClientBrowserActivity;
import com.dalmetro.user.libdev.utils.AndroidInterface;
import com.dalmetro.user.ui.activity.AppMessageListActivity;
import com.dalmetro.user.ui.activity.AppMessageMainActivity;
import com.dalmetro.user.ui.activity.AppSystemDetailsActivity;
import com.dalmetro.user.ui.activity.BabyManageActivity;
import com.dalmetro.user.ui.activity.MyFavoriteActivity;
import com.rendanix.user.R;

import androidx.test.platform.app.InstrumentationRegistry;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** System messages, favourites and the web pages they open, with the page's "android" bridge. */
@RunWith(RobolectricTestRunner.class)
public class MessagesAndWebTest extends AppTestBase {
    /**
     * Set by logIn, so every helper that uses the runner must run after logIn in the same test.
     */
    private AppRunner runner;

    /**
     * Overloads the inherited three-argument logIn. The password is always "secret" plus the
     * phone, so registration and login agree, and the main screen is left on tab rd_main_tab_d.
     */
    private Activity logIn(String phone) throws Exception {
        TestServer.register(phone, "secret" + phone);
        runner = runner();
        Activity main = logIn(runner, phone, "secret" + phone);
        main.findViewById(R.id.rd_main_tab_d).performClick();
        runner.idle();
        return main;
    }

    private Activity open(Activity from, int id) throws Exception {
        from.findViewById(id).performClick();
        return runner.follow(1500);
    }

    private static View row(Activity activity, int listId, int position) {
        RecyclerView list = activity.findViewById(listId);
        // findViewHolderForAdapterPosition gives null for a position that is not bound, and
        // .itemView would then throw NullPointerException, so callers only ask for rows the list
        // has laid out.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /**
     * The tests only use contains on the result, so the order in which collectTexts adds the texts
     * does not matter.
     */
    private static List<String> texts(View view) {
        List<String> texts = new ArrayList<>();
        AppRunner.collectTexts(view, texts);
        return texts;
    }

    @Test
    public void messagesAreListedOpenedAndTheirReadMarksClear() throws Exception {
        Activity main = logIn("13750000001");
        // the Me tab's dot and the home bell's dot show while a message is unread
        View meDot = main.findViewById(R.id.tv_fragment_app_message_red_msg);
        View bellDot = main.findViewById(R.id.tv_fragment_app_index_message_red);
        // meDot is checked with isShown, which also needs its parents shown, while bellDot is
        // checked only by its own visibility flag.
        assertTrue(meDot.isShown());
        assertEquals(View.VISIBLE, bellDot.getVisibility());
        Activity messages = open(main, R.id.iv_index_bg_parent);
        assertEquals(AppMessageMainActivity.class, messages.getClass());
        List<String> category = texts(row(messages, R.id.rv_system_message, 0));
        // Row 0 is expected to be the 系统消息 (system messages) category, still marked 未读 (unread).
        assertTrue(category.toString(), category.contains("系统消息") && category.contains("未读"));

        row(messages, R.id.rv_system_message, 0).performClick();
        Activity list = runner.follow(1500);
        assertEquals(AppMessageListActivity.class, list.getClass());
        // Exactly two system messages are expected from the test server for this account.
        assertEquals(2, ((RecyclerView) list.findViewById(R.id.rv_message_list)).getAdapter().getItemCount());
        // Each message is opened in turn and recognised by a title text in the details screen:
        // position 0 by the first title, position 1 by the second.
        for (int i = 0; i < 2; i++) {
            row(list, R.id.rv_message_list, i).performClick();
            Activity details = runner.follow(1500);
            assertEquals(AppSystemDetailsActivity.class, details.getClass());
            assertTrue(texts(details.getWindow().getDecorView()).toString(),
                    texts(details.getWindow().getDecorView()).contains(i == 0 ? "孕期课堂开课" : "版本更新说明"));
            // Finishing the details screen and idling returns to the list before the next row is
            // clicked.
            details.finish();
            runner.idle();
        }
        list.finish();
        runner.idle();
        // Calls onResume on the message centre, which stayed under the list, so that its
        // resume-time work runs; follow lets that work finish before the rows are read again.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(messages);
        runner.follow(1500);
        runner.show(messages);
        category = texts(row(messages, R.id.rv_system_message, 0));
        // With both of its messages read, row 0 loses its unread mark, while row 1 still shows 未读.
        assertFalse(category.toString(), category.contains("未读"));
        assertTrue(texts(row(messages, R.id.rv_system_message, 1)).contains("未读"));

        row(messages, R.id.rv_system_message, 1).performClick();
        list = runner.follow(1500);
        row(list, R.id.rv_message_list, 0).performClick();
        // Opening and at once closing row 1's first message is all that happens before the dots
        // are checked.
        runner.follow(1500).finish();
        list.finish();
        // The list is destroyed by hand, as finish() alone does not run its onDestroy under
        // Robolectric.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(list);
        // Idles for up to 25 rounds and stops as soon as the dot hides, because the dot can take
        // more than one round of posted work to update; a dot that never hides fails the assert
        // below.
        for (int i = 0; i < 25 && meDot.isShown(); i++) runner.idle();
        assertFalse(meDot.isShown());
        // Once everything is read the bell dot is INVISIBLE, not GONE.
        assertEquals(View.INVISIBLE, bellDot.getVisibility());
    }

    @Test
    public void anEmptyMessageListSaysSo() throws Exception {
        Activity messages = open(logIn("13750000004"), R.id.iv_index_bg_parent);
        // Row 2 is a category with no messages for this account.
        row(messages, R.id.rv_system_message, 2).performClick();
        Activity list = runner.follow(1500);
        assertEquals(AppMessageListActivity.class, list.getClass());
        // The rendering that show returns is expected to hold the list title next to the
        // empty-state text 暂无数据 (no data).
        assertTrue(runner.show(list).contains("[消息列表, 暂无数据]"));
    }

    @Test
    public void favouritesAreListedOpenedAndRemoved() throws Exception {
        Activity favourites = open(logIn("13750000002"), R.id.tv_my_favorite);
        assertEquals(MyFavoriteActivity.class, favourites.getClass());
        RecyclerView list = favourites.findViewById(R.id.srv_delete);
        // This account is expected to have three favourites.
        assertEquals(3, list.getAdapter().getItemCount());

        row(favourites, R.id.srv_delete, 1).findViewById(R.id.dynamic_operation_img).performClick();
        // Removing position 1 of three leaves two rows, so position 0 is the former first row and
        // position 1 the former third; the URL checks below confirm this.
        row(favourites, R.id.srv_delete, 1).findViewById(R.id.tv_slide_delete).performClick();
        runner.follow(1500);
        assertEquals("已取消收藏", ShadowToast.getTextOfLatestToast());
        assertEquals(2, list.getAdapter().getItemCount());
        runner.show(favourites);

        // The share action on row 0 opens a platform chooser, recognised by its 朋友圈 entry among
        // the window's texts.
        row(favourites, R.id.srv_delete, 0).findViewById(R.id.tv_slide_share).performClick();
        runner.idle();
        assertTrue(texts(favourites.getWindow().getDecorView()).contains("朋友圈"));
        runner.show(favourites);
        favourites.findViewById(R.id.tv_share_wx).performClick();
        runner.follow(1500);
        assertTrue(ShadowToast.showedToast("分享成功"));
        // The last screen started carries the shared page's URL in shareWebUrl; for row 0 that is
        // article a1.
        assertEquals(TestServer.get().baseUrl() + "WebUI/Knowledge/Article.html?id=a1",
                runner.screens().get(runner.screens().size() - 1).getIntent().getStringExtra("shareWebUrl"));
        // After the share completes the chooser is gone from the favourites window.
        assertFalse(texts(favourites.getWindow().getDecorView()).contains("朋友圈"));

        // After the removal, position 1 holds article a3, which opens in ClientBrowserActivity.
        row(favourites, R.id.srv_delete, 1).performClick();
        Activity page = runner.follow(1500);
        assertEquals(ClientBrowserActivity.class, page.getClass());
        WebView web = find(page.getWindow().getDecorView(), WebView.class, null);
        assertEquals(TestServer.get().baseUrl() + "WebUI/Knowledge/Article.html?id=a3", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void backGoesBackInThePageBeforeItClosesThePage() throws Exception {
        Activity page = favouritePage("13750000004");
        WebView web = find(page.getWindow().getDecorView(), WebView.class, null);
        // the reader followed a link in the page
        shadowOf(web).pushEntryToHistory(shadowOf(web).getLastLoadedUrl());
        // Two entries in the shadow's history give the page somewhere to go back to: the loaded
        // article, then a2 as the followed link.
        shadowOf(web).pushEntryToHistory(TestServer.get().baseUrl() + "WebUI/Knowledge/Article.html?id=a2");
        pressBack(page);
        // The first back press is expected to call goBack once and keep the page open.
        assertEquals(1, shadowOf(web).getGoBackInvocations());
        assertFalse(page.isFinishing());
        // The main looper's clock moves on a second before the second press.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        pressBack(page);
        // With the page already gone back once, this second back finishes the screen.
        assertTrue(page.isFinishing());
    }

    /** The user's first favourite, opened from 我的收藏. */
    private Activity favouritePage(String phone) throws Exception {
        // Opens favourites from the main screen and clicks the first row; follow returns the
        // browser screen that opens.
        row(open(logIn(phone), R.id.tv_my_favorite), R.id.srv_delete, 0).performClick();
        return runner.follow(1500);
    }

    private static void pressBack(Activity page) {
        // A full down-and-up pair is sent, as for a real key press.
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        page.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
    }

    @Test
    public void theBridgeDoesWhatAPageAsksFor() throws Exception {
        Activity page = favouritePage("13750000003");
        WebView web = find(page.getWindow().getDecorView(), WebView.class, null);
        // The interface registered under the name "android", which is the name a page calls it by.
        AndroidInterface android = (AndroidInterface) shadowOf(web).getJavascriptInterface("android");

        String user = fromPage(android::getUserInfo);
        // On the app's own page getUserInfo is expected to include 1000 and the saved token.
        assertTrue(user, user.contains("1000") && user.contains(UserPreference.getInstance().getsToken()));
        fromPage(() -> android.showToast("来自网页"));
        // showToast is called off the main thread, so the toast is checked only after idle has run
        // what was posted.
        runner.idle();
        assertEquals("来自网页", ShadowToast.getTextOfLatestToast());
        assertTrue(fromPage(android::clearWebCache).contains("清理成功"));
        assertTrue(fromPage(() -> android.androidBookmarking("x")).contains("1000"));

        fromPage(() -> android.openShare("标题", "内容", "http://a.example/1"));
        runner.idle();
        assertTrue(texts(page.getWindow().getDecorView()).contains("朋友圈"));
        // The three-argument openShare opened the chooser above; the four-argument form with an
        // empty platform answers with 没有找到对应平台.
        assertTrue(fromPage(() -> android.openShare("标题", "内容", "http://a.example/1", "")).contains("没有找到对应平台"));
        fromPage(() -> android.openShare("标题", "内容", "http://a.example/1", "qq"));
        runner.follow(1500);
        assertTrue(ShadowToast.showedToast("分享成功"));

        fromPage(() -> android.openNative());
        // openNative leads to BabyManageActivity, which is finished so that the browser page is on
        // top again.
        assertEquals(BabyManageActivity.class, runner.follow(1500).getClass());
        runner.top().finish();

        String second = TestServer.get().baseUrl() + "WebUI/Knowledge/Article.html?id=a2";
        fromPage(() -> android.openWeb(second, "true", "false"));
        Activity page2 = runner.follow(1500);
        // openWeb opens a second browser activity rather than loading into the first one.
        assertTrue(page2 != page && page2 instanceof ClientBrowserActivity);
        assertEquals(second, shadowOf(find(page2.getWindow().getDecorView(), WebView.class, null)).getLastLoadedUrl());
        WebView web2 = find(page2.getWindow().getDecorView(), WebView.class, null);
        // The title is fed through the chrome client as a page would report it; the 12-character
        // title is expected on screen as its first 10 characters followed by "...".
        shadowOf(web2).getWebChromeClient().onReceivedTitle(web2, "新生儿护理要点与常见问题");
        assertTrue(texts(page2.getWindow().getDecorView()).toString(),
                texts(page2.getWindow().getDecorView()).contains("新生儿护理要点与常见..."));
        runner.idle();
        runner.show(page2);
        AndroidInterface android2 = (AndroidInterface) shadowOf(web2).getJavascriptInterface("android");
        // closeWeb answers with text containing 关闭 and finishes only the second page; the first
        // stays open.
        assertTrue(fromPage(android2::closeWeb).contains("关闭"));
        runner.idle();
        assertTrue(page2.isFinishing());
        assertFalse(page.isFinishing());
        // a page leaving for http://back/ closes its screen
        shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "http://back/");
        // Called directly on the WebViewClient, as the WebView would call it when the page
        // navigates.
        assertTrue(page.isFinishing());
    }

    @Test
    public void theBridgeGivesTheTokenToTheAppsOwnPagesOnly() throws Exception {
        Activity page = favouritePage("13750000005");
        WebView web = find(page.getWindow().getDecorView(), WebView.class, null);
        AndroidInterface android = (AndroidInterface) shadowOf(web).getJavascriptInterface("android");
        String token = UserPreference.getInstance().getsToken();

        // the reader followed a link in the article to another site
        shadowOf(web).getWebViewClient().onPageStarted(web, "http://www.webhome.example/class/food.html", null);
        // After onPageStarted for another site's URL, getUserInfo answers with 1001 and without
        // the token.
        String user = fromPage(android::getUserInfo);
        assertTrue(user, user.contains("1001") && !user.contains(token));
        shadowOf(web).getWebViewClient().onPageStarted(web, TestServer.get().baseUrl() + "WebUI/Knowledge/Article.html?id=a2", null);
        // Starting one of the app's own pages again brings the token back.
        assertTrue(fromPage(android::getUserInfo).contains(token));

        // a page opens another site's page in a new screen
        fromPage(() -> android.openWeb("http://www.webhome.example/class/food.html", "true", "false"));
        // A foreign page opened with openWeb gets its own screen and bridge, which also withhold
        // the token.
        Activity page2 = runner.follow(1500);
        WebView web2 = find(page2.getWindow().getDecorView(), WebView.class, null);
        AndroidInterface android2 = (AndroidInterface) shadowOf(web2).getJavascriptInterface("android");
        assertFalse(fromPage(android2::getUserInfo).contains(token));
    }

    /** Called on another thread, as the WebView's JavaScript bridge calls it. */
    private static String fromPage(Callable<String> call) throws Exception {
        // The test thread waits in get() for the result, and a failure in the call comes back
        // wrapped in ExecutionException. Work the call posts to the main looper stays queued until
        // the test idles, which is why the tests idle after calls that show something.
        FutureTask<String> task = new FutureTask<>(call);
        new Thread(task, "JavaBridge").start();
        return task.get();
    }

}
