/*
 * Exercises the two knowledge tabs and the Me tab after a real login, using MainScreenTest's
 * helpers. Tab b is checked through the URL its WebView last loaded. Tab c is checked through its
 * texts, sub-tab switches and article rows, each of which must hand the browser screen an article
 * URL. Tab d is checked through the masked phone, the unread marker and each entry. Three of those
 * entries sit behind the health-password popup. The tab d test also covers the share popup and a
 * back press.
 */
package com.dalmetro.user.home;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.dalmetro.user.TestServer;
import com.dalmetro.user.libdev.sp.ConfigPreference;
import com.dalmetro.user.libdev.ui.widget.PopupBottomShare;
import com.dalmetro.user.ui.activity.AboutUsActivity;
import com.dalmetro.user.ui.activity.AppMessageMainActivity;
import com.dalmetro.user.ui.activity.BabyManageActivity;
import com.dalmetro.user.ui.activity.ModificationPersonalDataActivity;
import com.dalmetro.user.ui.activity.MyFavoriteActivity;
import com.dalmetro.user.ui.activity.MyHealthRecordActivity;
import com.dalmetro.user.ui.activity.NewMaternalRecordActivity;
import com.dalmetro.user.ui.activity.NewMomSituationActivity;
import com.dalmetro.user.ui.activity.PostpartumRecordActivity;
import com.dalmetro.user.ui.activity.RecordSessionActivity;
import com.dalmetro.user.ui.activity.SettingActivity;
import com.rendanix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The knowledge tabs and the Me tab from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class MainTabsTest extends MainScreenTest {

    /**
     * Depth-first pre-order search that returns the first view of the given type, starting with
     * the root itself, or null if none exists. Because the loop condition tests for ViewGroup, a
     * leaf view ends the loop at once.
     */
    static <T extends View> T first(View view, Class<T> type) {
        if (type.isInstance(view)) return type.cast(view);
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = first(((ViewGroup) view).getChildAt(i), type);
            if (found != null) return found;
        }
        return null;
    }

    /** Opens the article row and checks the browser got its page. */
    void article(Activity main, String title) throws Exception {
        // The row is pressed through webUrlOpenedBy, so the assertion also requires that the
        // browser screen was the one started.
        String url = webUrlOpenedBy(() -> press(main, title));
        assertTrue(url, url.startsWith(TestServer.get().baseUrl() + "WebUI/Knowledge/Article.html?id="));
    }

    @Test
    public void knowledgeTabsListTheirArticlesAndOpenThem() throws Exception {
        TestServer.register("13700000011", "secret13700000011");
        TestServer.get().approveRealName("13700000011");
        ConfigPreference.getInstance().setsGroupA(true);
        Activity main = logIn("13700000011");

        main.findViewById(R.id.rd_main_tab_b).performClick();
        runner.follow(1500);
        // The knowledge circle tab is a WebView, so it is checked through the URL the shadow
        // recorded as last loaded rather than through its texts.
        WebView web = first(main.findViewById(R.id.ll_fragment_b_know), WebView.class);
        assertNotNull(web);
        assertEquals(TestServer.get().baseUrl() + "/WebUI/AppKnowledgeCircle/KnowledgeCircle.html", shadowOf(web).getLastLoadedUrl());

        main.findViewById(R.id.rd_main_tab_c).performClick();
        runner.follow(1500);
        List<String> page = texts(main.getWindow().getDecorView());
        // The first sub-list shows its policy rows and a show-more link before any sub-tab is
        // tapped.
        assertTrue(page.toString(), page.contains("住院分娩补助"));
        assertTrue(page.contains("查看更多"));
        runner.show(main);
        article(main, "孕产妇免费产检政策");
        article(main, "如何科学补钙");
        // Tapping a sub-tab switches the list. Three of its rows open native record screens
        // instead of the browser.
        tap(main, "孕产");
        opens(NewMomSituationActivity.class, () -> press(main, "准妈妈基本情况"));
        opens(NewMaternalRecordActivity.class, () -> press(main, "孕期记录表"));
        opens(PostpartumRecordActivity.class, () -> press(main, "产褥期自我记录"));
        article(main, "孕期体重管理");
        article(main, "胎动怎么数");
        tap(main, "儿童");
        article(main, "新生儿黄疸");
        article(main, "儿童口腔保健");
        tap(main, "预防接种");
        runner.show(main);
        article(main, "国家免疫规划疫苗");
        article(main, "哪些情况暂缓接种");
    }

    @Test
    public void meTabShowsTheProfileAndOpensEachEntry() throws Exception {
        TestServer.register("13700000012", "secret13700000012");
        TestServer.get().approveRealName("13700000012");
        // The health password is set before login, so the three gated Me entries below get past
        // the PIN popup.
        TestServer.setHealthPassword("13700000012", "135790");
        Activity main = logIn("13700000012");
        main.findViewById(R.id.rd_main_tab_d).performClick();
        runner.follow(1000);
        List<String> me = texts(main.getWindow().getDecorView());
        assertTrue(me.toString(), me.contains("新用户"));
        // The phone is shown masked: the first four and last four digits are kept, and the middle
        // is replaced by three stars.
        assertTrue(me.contains("1370***0012"));
        runner.show(main);

        // A new account shows the unread-message marker on the Me tab.
        assertTrue(main.findViewById(R.id.tv_fragment_app_message_red_msg).isShown());
        opens(ModificationPersonalDataActivity.class, () -> press(main, "编辑资料"));
        opens(SettingActivity.class, () -> press(main, "设置"));
        opens(MyFavoriteActivity.class, () -> press(main, "我的收藏"));
        opens(AboutUsActivity.class, () -> press(main, "关于我们"));
        opens(AppMessageMainActivity.class, () -> press(main, "消息"));
        press(main, "我的健康档案");
        opens(MyHealthRecordActivity.class, () -> pin(main, "135790"));
        press(main, "宝宝管理");
        opens(BabyManageActivity.class, () -> pin(main, "135790"));
        press(main, "咨询记录");
        opens(RecordSessionActivity.class, () -> pin(main, "135790"));
        tap(main, "分享给好友");
        // The share popup is found by its widget type and must be showing after the tap.
        assertTrue(first(main.getWindow().getDecorView(), PopupBottomShare.class).isShown());
        runner.show(main);

        // A first back press on the main screen only shows the exit hint toast.
        main.onBackPressed();
        assertEquals(main.getString(R.string.txt_exit_app), ShadowToast.getTextOfLatestToast());
    }
}
