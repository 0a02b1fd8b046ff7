/*
 * Drives the logged-in home tab under Robolectric against the test server. Each test first seeds
 * its account's profile: life stage, real-name status and health password. It then logs in and
 * checks visible texts, toasts and the next started screen. The helpers from MainScreenTest
 * (press, tap, shown, opens, pin, pullToRefresh) all use the runner that logIn creates, so logIn
 * has to run before any of them. A server-side change made partway through a test reaches the
 * screen only after pullToRefresh. The tests cover the stage cards and first-use guide, the baby
 * switcher, the city and hospital choice, the hospital-dependent tile grid, and the real-name and
 * health-password gates in front of the tiles.
 */
package com.dalmetro.user.home;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.dalmetro.stubserver.HomePaths;
import com.dalmetro.stubserver.ReportPaths;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.libdev.sp.ConfigPreference;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.opsrc.citypicker.CityPickerDialogFragment;
import com.dalmetro.kampong.activity.KampongMainActivity;
import com.dalmetro.user.ui.activity.BabyManageActivity;
import com.dalmetro.user.libdev.utils.HomeDbWrapper;
import com.dalmetro.user.ui.activity.MyHealthRecordActivity;
import com.dalmetro.user.ui.activity.NewUsersSelectStateActivity;
import com.dalmetro.user.ui.activity.SelectHospitalActivity;
import com.dalmetro.user.ui.activity.OnLineReportActivity;
import com.dalmetro.user.ui.activity.OnlineConsultantActivity;
import com.dalmetro.user.ui.activity.SetHealthPasswordActivity;
import com.dalmetro.user.ui.activity.SimpleRealNameActivity;
import com.dalmetro.user.ui.activity.MainActivity;
import com.dalmetro.user.ui.activity.SwitchTheCityActivity;
import com.rendanix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab from the app's start: the life-stage cards, the advert, the city switch and the first-use guide. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest extends MainScreenTest {
    @Test
    public void pregnantUserSeesHerCardsAndTheGuideOnceThenOpensTheAdvert() throws Exception {
        // The password is "secret" plus the phone, the same pattern logIn types, so the login step
        // matches this registration.
        TestServer.register("13700000001", "secret13700000001");
        TestServer.get().approveRealName("13700000001");
        // The due date is computed from today, so the card figure asserted below comes out the
        // same on whatever day the test runs.
        stage("13700000001", 2, "due_date", LocalDate.now().plusDays(100).toString());
        // With the flag false the first-use guide is shown. The end of this test checks that
        // closing the guide sets the flag again, and the other tests set it true and never meet a
        // guide.
        ConfigPreference.getInstance().setsGroupA(false);
        UserPreference.getInstance().setSensitiveUpDateTime("");
        Activity main = logIn("13700000001");
        // texts gathers strings from the whole window's view tree, and List.contains needs an
        // exact match, so each expected string must be a view's complete text.
        List<String> home = texts(main.getWindow().getDecorView());
        // Using the list as the failure message prints every collected text when the card is
        // missing.
        assertTrue(home.toString(), home.contains("孕妈咪"));
        assertTrue(home.contains("180"));
        assertTrue(home.contains("清镇市妇幼保健院"));
        // All six tiles are expected for the hospital shown above. The next test shows that
        // another hospital narrows this grid.
        for (String tile : new String[]{"孕产建档", "预约挂号", "健康档案", "在线报告", "在线咨询", "妈妈部落"}) {
            assertTrue(tile, home.contains(tile));
        }
        // There is no further stage to step to, and the arrow answers with a toast instead of
        // opening anything.
        main.findViewById(R.id.iv_pregnancy_next).performClick();
        assertEquals("暂无更多", ShadowToast.getTextOfLatestToast());
        // opens only reads the component of the next started intent, so the stage screen is never
        // actually run.
        opens(NewUsersSelectStateActivity.class, () -> press(main, "孕妈咪"));
        // Logging in is expected to have filled the local sensitive-word table with at least two
        // entries.
        assertTrue(HomeDbWrapper.getmDaoSession().getSensitiveWordDao().loadAll().size() >= 2);
        // first use: the state guide, then the two tile guides, each closed by a tap
        tap(main, "点这里可以切换您当前的状态");
        tap(main, "在线报告：检查报告出来后在这里查看");
        runner.show(main);
        tap(main, "妈妈部落：和同期妈妈们一起交流");
        // The last guide tap writes the flag back to true, which keeps the guide from showing on
        // later starts.
        assertTrue(ConfigPreference.getInstance().getsGroupA());
        // find matches only shown TextViews, so null means the last guide text has gone or been
        // hidden.
        assertEquals(null, find(main.getWindow().getDecorView(), "妈妈部落：和同期妈妈们一起交流"));

        // The advert row is reached by scrolling to the adapter's last position and idling, so the
        // row is bound before its image is looked up by id.
        RecyclerView list = main.findViewById(R.id.rv_main_a_recycle_view);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        runner.idle();
        // webUrlOpenedBy checks that the browser screen was started and returns its webUrl extra,
        // which must be the server's lecture page.
        assertEquals(TestServer.get().baseUrl() + "WebUI/Advert/Lecture.html",
                webUrlOpenedBy(() -> main.findViewById(R.id.iv_ad_image).performClick()));
    }

    @Test
    public void userWithAChildSeesTheBabyCardAndSwitchesTheCity() throws Exception {
        TestServer.register("13700000002", "secret13700000002");
        TestServer.get().approveRealName("13700000002");
        // Stage 3 with a birth date 400 days back turns the card into the child stage instead of
        // the pregnancy one.
        stage("13700000002", 3, "baby_date", LocalDate.now().minusDays(400).toString());
        ConfigPreference.getInstance().setsGroupA(true);
        Activity main = logIn("13700000002");
        List<String> home = texts(main.getWindow().getDecorView());
        assertTrue(home.toString(), home.contains("儿童期"));
        assertFalse(home.contains("孕妈咪"));
        // no baby in her records yet: the card asks for one
        opens(BabyManageActivity.class, () -> press(main, "宝宝信息未同步，去添加宝宝"));
        // two babies in her records: the card switches between them
        ReportPaths.addMember(TestServer.get(), "13700000002", "乐乐", "儿子", "520102202504100028", "男");
        // The family members added on the server reach the card only after the refresh that
        // follows.
        ReportPaths.addMember(TestServer.get(), "13700000002", "朵朵", "女儿", "520103202608010015", "女");
        pullToRefresh(main);
        ViewPager babies = main.findViewById(R.id.vp_baby_switch_page);
        // With two babies the pager starts on the first one.
        assertEquals("乐乐", babyShown(babies));
        // Pressing previous from the first page brings up the other baby's name.
        main.findViewById(R.id.ll_baby_previous).performClick();
        runner.idle();
        assertEquals("朵朵", ((TextView) main.findViewById(R.id.tv_index_baby_one)).getText().toString());
        // A second previous press leaves the pager at index 1 on the same baby, so the switch does
        // not step past the second of two entries.
        main.findViewById(R.id.ll_baby_previous).performClick();
        runner.idle();
        assertEquals(1, babies.getCurrentItem());
        assertEquals("朵朵", babyShown(babies));
        // a third baby: the card starts on the middle one, previous shows the first, next the third
        ReportPaths.addMember(TestServer.get(), "13700000002", "豆豆", "儿子", "520102202510010010", "男");
        // After the refresh with three babies, the card starts on the middle entry, not on the
        // first.
        pullToRefresh(main);
        assertEquals("朵朵", babyShown(babies));
        main.findViewById(R.id.ll_baby_previous).performClick();
        runner.idle();
        assertEquals("乐乐", babyShown(babies));
        main.findViewById(R.id.ll_baby_next).performClick();
        runner.idle();
        assertEquals("豆豆", babyShown(babies));
        runner.show(main);
        // Both entries are checked only by the screen they start.
        opens(BabyManageActivity.class, () -> press(main, "宝宝管理"));
        opens(SelectHospitalActivity.class, () -> press(main, "切换医院"));

        // tap follows what the city label opens and returns that activity, so the returned object
        // is the city screen itself.
        Activity city = tap(main, "清镇市");
        assertEquals(SwitchTheCityActivity.class, city.getClass());
        CityPickerDialogFragment picker = null;
        // This keeps the last CityPickerDialogFragment found among the screen's fragments. If
        // there is none, picker stays null and the view lookups below fail.
        for (Fragment f : ((SwitchTheCityActivity) city).getSupportFragmentManager().getFragments()) {
            if (f instanceof CityPickerDialogFragment) picker = (CityPickerDialogFragment) f;
        }
        // The list and the search box are reached by child position: child 1 of the picker's root,
        // and the first child of child 0. A change in the picker's layout order breaks these
        // casts.
        ListView cities = (ListView) ((ViewGroup) picker.getView()).getChildAt(1);
        EditText search = (EditText) ((ViewGroup) ((ViewGroup) picker.getView()).getChildAt(0)).getChildAt(0);
        search.setText("北京");
        // Adapter count minus header rows gives the number of matching cities: none for the first
        // query, one for the second.
        assertEquals(0, cities.getAdapter().getCount() - cities.getHeaderViewsCount());
        search.setText("贵阳");
        runner.show(city);
        assertEquals(1, cities.getAdapter().getCount() - cities.getHeaderViewsCount());
        // The first row after the headers sits at the position equal to the header count, so this
        // picks the single match.
        cities.performItemClick(null, cities.getHeaderViewsCount(), 0);
        runner.follow(1000);
        assertTrue(city.isFinishing());
        // The result code and intent that the city screen set are handed to the main screen with
        // receiveResult, under an intent naming SwitchTheCityActivity.
        shadowOf(main).receiveResult(new Intent(main, SwitchTheCityActivity.class),
                shadowOf(city).getResultCode(), shadowOf(city).getResultIntent());
        runner.idle();
        // The label reads the full city name with its suffix, not the search text that was typed.
        assertEquals("贵阳市", ((TextView) main.findViewById(R.id.tv_index_current_location)).getText().toString());
        // Tab d is the Me tab; it must show the newly picked city too.
        main.findViewById(R.id.rd_main_tab_d).performClick();
        runner.idle();
        shown(main, "贵阳市");
        runner.show(main);
        // the city's hospitals, one picked
        main.findViewById(R.id.rd_main_tab_a).performClick();
        Activity pick = tap(main, "切换医院");
        // The new city offers exactly two hospitals in the picker's list.
        assertEquals(2, ((RecyclerView) pick.findViewById(R.id.rv_select_hospital_list)).getAdapter().getItemCount());
        tap(pick, "南明区妇幼保健院");
        shown(main, "南明区妇幼保健院");
        // a refresh of her user info (its new nick shows it came) keeps her choice
        HomePaths.setProfile(TestServer.get(), "13700000002", "user_nickname", "乐乐妈妈");
        pullToRefresh(main);
        // Switching to tab a and back to tab d makes the Me tab show again after the refresh.
        main.findViewById(R.id.rd_main_tab_a).performClick();
        main.findViewById(R.id.rd_main_tab_d).performClick();
        shown(main, "乐乐妈妈");
        shown(main, "贵阳市");
        // a second visit opens the picker from the kept cities; relocating there names the server's area
        main.findViewById(R.id.rd_main_tab_a).performClick();
        // The label now reads the picked city, so the picker is opened by tapping that text.
        city = tap(main, "贵阳市");
        for (Fragment f : ((SwitchTheCityActivity) city).getSupportFragmentManager().getFragments()) {
            if (f instanceof CityPickerDialogFragment) picker = (CityPickerDialogFragment) f;
        }
        View located = picker.getView();
        find(located, TextView.class, "重新定位").performClick();
        // until waits for the locating message to leave the picker before its texts are read.
        runner.until(() -> find(located, TextView.class, "正在定位…") == null);
        runner.show(city);
        // The relocation fills in the province name that the server returns for the area.
        assertNotNull(texts(located).toString(), find(located, TextView.class, "贵州省"));
    }

    @Test
    public void theServiceGridFollowsThePickedHospital() throws Exception {
        TestServer.register("13700000004", "secret13700000004");
        TestServer.get().approveRealName("13700000004");
        ConfigPreference.getInstance().setsGroupA(true);
        Activity main = logIn("13700000004");
        shown(main, "孕产建档");
        // The inner tap returns the hospital screen, and tapping a hospital name there returns to
        // the main screen.
        tap(tap(main, "切换医院"), "清镇市第一人民医院");
        shown(main, "清镇市第一人民医院");
        List<String> home = texts(main.getWindow().getDecorView());
        assertTrue(home.toString(), home.containsAll(List.of("预约挂号", "在线报告", "在线咨询")));
        // For this hospital the grid drops three of the six tiles seen in the first test, and
        // keeps only the three checked above.
        assertFalse(home.contains("孕产建档") || home.contains("健康档案") || home.contains("妈妈部落"));
        runner.show(main);
    }

    /** The name on the baby page the home card's switch shows. */
    private static String babyShown(ViewPager pager) {
        // The page's view is read from the fragment that getItem returns, so this relies on the
        // adapter handing back the fragment already attached for that position.
        View page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
        return ((TextView) page.findViewById(R.id.tv_baby_switch_name)).getText().toString();
    }

    @Test
    public void tilesPassTheRealNameAndHealthPasswordGates() throws Exception {
        TestServer.register("13700000003", "secret13700000003");
        // Stage 1 with an empty date. This account has no real-name approval and no health
        // password, so every gate below starts closed.
        stage("13700000003", 1, "last_menstrual", "");
        ConfigPreference.getInstance().setsGroupA(true);
        Activity main = logIn("13700000003");

        // real name not done: the popup, which leads to the real-name screen
        press(main, "在线报告");
        shown(main, "为了保证相关信息为本人查阅，请先完成实名认证！");
        runner.show(main);
        opens(SimpleRealNameActivity.class, () -> press(main, "确定"));
        // A real_name value of 1 on the server gives the under-review message, followed by an
        // offer of face verification that is cancelled here.
        HomePaths.setProfile(TestServer.get(), "13700000003", "real_name", 1);
        pullToRefresh(main);
        press(main, "在线报告");
        shown(main, "小主别急，实名认证正在审核中");
        press(main, "确定");
        shown(main, "您可以选择人脸验证,可快速通过实名,是否进入?");
        press(main, "取消");
        // A real_name value of -1 gives the returned-for-redo message, and its confirm leads back
        // to the real-name screen.
        HomePaths.setProfile(TestServer.get(), "13700000003", "real_name", -1);
        pullToRefresh(main);
        press(main, "在线报告");
        shown(main, "实名认证被退回,请重新认证!");
        opens(SimpleRealNameActivity.class, () -> press(main, "确定"));

        // approved, no health password yet: offered the set-password screen, the tile's screen not opened
        TestServer.get().approveRealName("13700000003");
        pullToRefresh(main);
        press(main, "在线报告");
        shown(main, "您还没有设置健康密码，是否现在设置？");
        opens(SetHealthPasswordActivity.class, () -> press(main, "确定"));

        // The wrong PIN gives a toast and starts nothing. peekNextStartedActivity returning null
        // shows that no screen was queued.
        TestServer.setHealthPassword("13700000003", "246810");
        pullToRefresh(main);
        press(main, "在线报告");
        pin(main, "111111");
        assertEquals("健康密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity());
        // Each gated tile brings the PIN popup up again, since pin asserts the popup is shown
        // before typing.
        opens(OnLineReportActivity.class, () -> pin(main, "246810"));
        press(main, "健康档案");
        opens(MyHealthRecordActivity.class, () -> pin(main, "246810"));
        press(main, "在线咨询");
        opens(OnlineConsultantActivity.class, () -> pin(main, "246810"));
        // The maternal-file tile needs no PIN. It hands the browser a URL that carries the session
        // token as a query parameter.
        assertTrue(webUrlOpenedBy(() -> press(main, "孕产建档")).contains("/WebUI/AppMother/motherList.html?action=1&token="));

        // Appointment booking goes through a confirm popup and ends in a toast, not in a started
        // screen.
        press(main, "预约挂号");
        press(main, "确定");
        assertEquals("该功能需要安装微信客户端", ShadowToast.getTextOfLatestToast());
        press(main, "妈妈部落");
        // The community tile first shows the class assignment message, then requires the PIN
        // before KampongMainActivity is started.
        shown(main, "根据您的信息,分配您进入[孕早期,乐童]班级。");
        press(main, "确定");
        opens(KampongMainActivity.class, () -> pin(main, "246810"));
    }
}
