/*
 * Robolectric tests of the report screens: members are added for the logged-in phone on the stub
 * server, then the report list, a group's report screen, the interpretation request, the doctor
 * picker and the multi-select report screens are driven by taps on shown text. Report taps are
 * checked through the browser intent recorded on the application rather than by running the web
 * page, and the multi-select screens through the JSON array they set as result. Two tests build
 * activities with ActivityController so they can act before loading finishes: a pull before the
 * tabs arrive, and a destroy before the list arrives.
 */
package com.dalmetro.user.doctors;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;

import com.core.libcommon.router.RouterWrapper;
import com.dalmetro.stubserver.ReportPaths;
import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.babies.BabyManageTest;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.activity.ClientBrowserActivity;
import com.dalmetro.user.libdev.ui.activity.MultiSelectReportActivityBack;
import com.dalmetro.user.libdev.ui.activity.MultiSelectReportMainActivity;
import com.dalmetro.user.libdev.ui.activity.OutpatientActivity;
import com.dalmetro.user.libdev.ui.fragment.OnLineReportFragment;
import com.dalmetro.user.router.AppRouter;
import com.dalmetro.user.ui.activity.OnLineReportActivity;
import com.dalmetro.user.ui.activity.SelectDoctorActivity;
import com.rendanix.user.R;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Report groups per member, a group's reports and interpretation, picking reports to send. */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends AppTestBase {
    /**
     * The same two member IDs are used throughout; the second is also given to baby management and
     * to the report fragment.
     */
    private static final String MOTHER = "520181199203150022";
    private static final String BABY = "520102202504100028";

    /**
     * Logs in, adds the mother and the son for this phone, then opens the report card, so the
     * member tabs load with both.
     */
    private static Activity reports(AppRunner runner, String phone) throws Exception {
        Activity main = Steps.logIn(runner, phone);
        ReportPaths.addMember(TestServer.get(), phone, "陈静", "0", MOTHER, "女");
        ReportPaths.addMember(TestServer.get(), phone, "乐乐", "儿子", BABY, "男");
        Activity reports = Steps.card(runner, main, R.string.txt_on_line_report);
        assertEquals(OnLineReportActivity.class, reports.getClass());
        runner.follow(1000);
        return reports;
    }

    /**
     * Includes the baby through baby management's helpers instead of ReportPaths, then opens the
     * report card from the screen on top and checks the child reports under the name given there.
     */
    @Test
    public void aBabyIncludedInBabyManagementHasHerReportsUnderHerTab() throws Exception {
        AppRunner runner = runner();
        Activity manage = BabyManageTest.openFromMine(runner, "13730000017", R.id.tv_baby_manage_click);
        BabyManageTest.include(manage, runner, 0, BABY, "朵朵");
        manage.finish();
        runner.idle();
        // runner.top() is the screen left after baby management closed, used as the card's host.
        Activity reports = Steps.card(runner, runner.top(), R.string.txt_on_line_report);
        assertEquals(OnLineReportActivity.class, reports.getClass());
        Steps.tap(runner, reports, "朵朵");
        runner.follow(1000);
        runner.show(reports);
        assertTrue(texts(reports).toString(), texts(reports).containsAll(List.of("儿童体检", "儿保复查", "2026-07-15")));
    }

    /**
     * Fires a refresh before the members arrive and gives one member a null gender; the screen
     * must still load both tabs and the mother's reports.
     */
    @Test
    public void aPullBeforeTheTabsAndAMemberWithNoGenderKeepTheScreen() throws Exception {
        AppRunner runner = runner();
        Activity main = Steps.logIn(runner, "13730000341");
        ReportPaths.addMember(TestServer.get(), "13730000341", "陈静", "0", MOTHER, "女");
        ReportPaths.addMember(TestServer.get(), "13730000341", "乐乐", "儿子", BABY, null);
        // opened as the report card opens it, and pulled down before the members (its tabs) have come
        ActivityController<OnLineReportActivity> controller = Robolectric.buildActivity(OnLineReportActivity.class,
                new Intent(main, OnLineReportActivity.class)).create();
        // The listener is read from the mListener field by reflection and called directly, after
        // create only, before any member request has answered.
        SwipeRefreshLayout pull = controller.get().findViewById(R.id.sr_report_pull_refresh);
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(pull, "mListener").onRefresh();
        // The rest of the lifecycle runs only after that refresh, so the refresh meets the screen
        // as create left it.
        controller.start().postCreate(null).resume().visible();
        runner.follow(1000);
        Activity reports = controller.get();
        runner.show(reports);
        // Both tabs and the mother's early-pregnancy report appear, so the first load survived the
        // early pull and the missing gender.
        assertTrue(texts(reports).toString(), texts(reports).containsAll(List.of("陈静", "乐乐", "孕早期检查")));
    }

    /** The activity started last without running it (the browser is the web area's). */
    private static Intent started() {
        // getNextStartedActivity also removes the intent it returns, so each call gives the next
        // start not yet read, or null when none is left.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The list shows groups for both members; the prenatal group lists two reports, each of which
     * starts the browser with a URL built from the server base URL, the record id and identity=1,
     * tagged with the report source.
     */
    @Test
    public void groupsOfTwoMembersOpenAndTheirReportsOpenAsWebPages() throws Exception {
        AppRunner runner = runner();
        Activity reports = reports(runner, "13730000011");
        runner.show(reports);
        List<String> texts = texts(reports);
        assertTrue(texts.toString(), texts.containsAll(List.of("陈静", "乐乐", "产前检查", "2026-05-10", "孕早期检查", "儿保复查", "儿童体检")));

        Steps.tap(runner, reports, "产前检查");
        Activity group = runner.follow(1000);
        assertEquals(OutpatientActivity.class, group.getClass());
        assertTrue(texts(group).containsAll(List.of("申请解读", "我的报告", "对报告有疑惑,去向医生申请解读", "B超检查", "肝功能")));
        // Each pair is a report name and the record id its URL must carry; startsWith leaves room
        // for more query parameters after identity.
        for (String[] report : new String[][]{{"B超检查", "R103"}, {"肝功能", "R104"}}) {
            Steps.tap(runner, group, report[0]);
            Intent web = started();
            assertEquals(ClientBrowserActivity.class.getName(), web.getComponent().getClassName());
            String url = web.getStringExtra("webUrl");
            assertTrue(url, url.startsWith(TestServer.get().baseUrl() + "WebUI/Report/ReportView.html?recordId=" + report[1] + "&identity=1"));
            assertEquals("report", web.getStringExtra("sourceTag"));
        }
    }

    /**
     * Cancel keeps the group open; confirm sends the request, closes the group and marks it sent
     * on the list; reopening shows the request date and the offline-doctor note, and the request
     * entry is gone.
     */
    @Test
    public void anInterpretationIsAskedForAndItsStateShows() throws Exception {
        AppRunner runner = runner();
        Activity reports = reports(runner, "13730000012");
        Steps.tap(runner, reports, "产前检查");
        Activity group = runner.follow(1000);
        Steps.tap(runner, group, "申请解读");
        assertTrue(texts(group).contains("需要医生帮您解读当前页面的报告吗？"));
        Steps.tap(runner, group, "取消");
        assertFalse(group.isFinishing());
        Steps.tap(runner, group, "申请解读");
        Steps.tap(runner, group, "确定");
        // follow allows for the request before the toast and isFinishing are read.
        runner.follow(1500);
        assertEquals("解读申请已发送", ShadowToast.getTextOfLatestToast());
        assertTrue(group.isFinishing());
        runner.show(reports);
        assertTrue(texts(reports).contains("报告已发送"));

        Steps.tap(runner, reports, "产前检查");
        // The group is reopened so its state is read from a new load.
        group = runner.follow(1500);
        runner.show(group);
        List<String> texts = texts(group);
        assertTrue(texts.toString(), texts.containsAll(List.of("2026-05-10申请的报告", "医生当前离线中，已经给TA留言了呢")));
        // The request entry is no longer shown once a request exists for this group.
        assertFalse(texts.contains("申请解读"));
    }

    /**
     * For each member in turn, a report page's interpretation entry is taken by routing
     * OPEN_REPORT_PARSE with the browser intent's extras, then a doctor is picked and confirmed;
     * picker and group close, and the group reopens without its request entry.
     */
    @Test
    public void aDoctorPickedFromTheReportPageInterpretsTheGroup() throws Exception {
        AppRunner runner = runner();
        Activity reports = reports(runner, "13730000013");
        // the mother's group, then the baby's: each request is found again on its own group
        for (String[] asked : new String[][]{{"陈静", "孕早期检查", "尿常规"}, {"乐乐", "儿童体检", "微量元素"}}) {
            // The member tab is tapped first so the group name is found on that member's list.
            Steps.tap(runner, reports, asked[0]);
            runner.follow(1000);
            Steps.tap(runner, reports, asked[1]);
            Activity group = runner.follow(1000);
            Steps.tap(runner, group, asked[2]);
            // The browser intent is read but not run; its extras are what the route receives next.
            Intent web = started();
            // The report page's "报告解读" entry routes on with the page's extras.
            RouterWrapper.Companion.routerJump(AppRouter.OPEN_REPORT_PARSE, web.getExtras()).go(group);
            Activity pick = runner.follow(1500);
            assertEquals(SelectDoctorActivity.class, pick.getClass());
            runner.show(pick);
            assertTrue(texts(pick).containsAll(List.of("选择医生帮您解读", "李文", "张敏")));
            Steps.tap(runner, pick, "李文");
            // Picking a doctor asks for confirmation naming that doctor before anything is sent.
            assertTrue(texts(pick).contains("选择[李文]医生帮你解读吗?"));
            Steps.tap(runner, pick, "确定");
            runner.follow(1500);
            assertEquals("解读申请已发送", ShadowToast.getTextOfLatestToast());
            assertTrue(pick.isFinishing());
            // Confirming closes both the picker and the group screen that led to it.
            assertTrue(group.isFinishing());

            Steps.tap(runner, reports, asked[1]);
            group = runner.follow(1500);
            runner.show(group);
            assertFalse(texts(group).toString(), texts(group).contains("申请解读"));
            group.finish();
        }
        // The list is closed and reopened from the top screen, so the sent mark on the baby's tab
        // comes from a fresh load rather than the screen already showing.
        reports.finish();
        reports = Steps.card(runner, runner.top(), R.string.txt_on_line_report);
        Steps.tap(runner, reports, "乐乐");
        runner.follow(1000);
        runner.show(reports);
        assertTrue(texts(reports).toString(), texts(reports).contains("报告已发送"));
    }

    /** The page of the multi-select screen that shows this report. */
    private static View page(Activity activity, String report) {
        View view = Steps.find(activity.getWindow().getDecorView(), report);
        // Climbs from the report's text to the first ancestor holding the authorize-send button,
        // so taps rooted there stay on that member's page; the report text must sit under such a
        // page for the climb to stop.
        while (view.findViewById(R.id.sb_authorized_report) == null) {
            view = (View) view.getParent();
        }
        return view;
    }

    /**
     * On the mother's page an empty send is refused; tapping urine, liver and ultrasound reports
     * and then liver again leaves two chosen, and the send popup returns RESULT_OK with a JSON
     * array of those two and the chosen period.
     */
    @Test
    public void twoReportsAndAPeriodAreHandedBack() throws Exception {
        AppRunner runner = runner();
        Activity main = Steps.logIn(runner, "13730000014");
        ReportPaths.addMember(TestServer.get(), "13730000014", "陈静", "0", MOTHER, "女");
        ReportPaths.addMember(TestServer.get(), "13730000014", "乐乐", "儿子", BABY, "男");
        // As the chat's report action does.
        main.startActivityForResult(new Intent(main, MultiSelectReportMainActivity.class), 9);
        Activity select = runner.follow(1500);
        assertEquals(MultiSelectReportMainActivity.class, select.getClass());
        assertTrue(texts(select).containsAll(List.of("陈静", "乐乐", "尿常规", "B超检查", "微量元素")));

        View mother = page(select, "尿常规");
        // Rooting the tap at the page searches only the mother's page, not another member's.
        Steps.tap(runner, mother, "授权发送报告");
        assertEquals("没有选择报告", ShadowToast.getTextOfLatestToast());
        Steps.tap(runner, mother, "尿常规");
        Steps.tap(runner, mother, "肝功能");
        Steps.tap(runner, mother, "B超检查");
        // The second tap on the liver report deselects it, which is why two reports are sent.
        Steps.tap(runner, mother, "肝功能");
        Steps.tap(runner, mother, "授权发送报告");
        runner.follow(1000);
        runner.show(select);
        assertTrue(texts(select).containsAll(List.of("选择报告授权时间", "发送")));
        // The send button is searched from the whole window, not the member page.
        Steps.tap(runner, select.getWindow().getDecorView(), "发送");
        assertTrue(select.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(select).getResultCode());
        JSONArray sent = new JSONArray(shadowOf(select).getResultIntent().getStringExtra("data"));
        assertEquals(2, sent.length());
        assertEquals("尿常规", sent.getJSONObject(0).getString("reportName"));
        // The array holds the urine report first and the ultrasound second, the order they were
        // tapped.
        assertEquals("B超检查", sent.getJSONObject(1).getString("reportName"));
        assertEquals("10080", sent.getJSONObject(1).getString("reportValidity"));     // 7天 in minutes
        assertTrue(sent.getJSONObject(1).getString("reportWebUrl").contains("recordId=R103&identity=1"));
        // The same minute count ends the report URL as authorizedTime: 7 × 24 × 60 = 10080.
        assertTrue(sent.getJSONObject(1).getString("reportWebUrl").endsWith("&authorizedTime=10080"));
    }

    /**
     * Select all opens the send popup; after it is closed, invert clears every mark and turns the
     * label back to select all, so the send is refused with the no-report toast and the screen
     * stays open.
     */
    @Test
    public void selectAllThenInvertLeavesNothingToSend() throws Exception {
        AppRunner runner = runner();
        Activity main = Steps.logIn(runner, "13730000015");
        ReportPaths.addMember(TestServer.get(), "13730000015", "陈静", "0", MOTHER, "女");
        main.startActivityForResult(new Intent(main, MultiSelectReportMainActivity.class), 9);
        Activity select = runner.follow(1500);
        Steps.tap(runner, select, "全选");
        runner.follow(1000);
        assertTrue(texts(select).containsAll(List.of("选择报告授权时间", "反选")));
        // The popup is closed with its close icon before invert is tapped.
        select.findViewById(R.id.iv_pop_send_report_close).performClick();
        runner.idle();
        Steps.tap(runner, select, "反选");
        assertTrue(texts(select).contains("全选"));
        Steps.tap(runner, select, "授权发送报告");
        assertEquals("没有选择报告", ShadowToast.getTextOfLatestToast());
        assertFalse(select.isFinishing());
    }

    /**
     * Destroys the picker straight after create, before its member request answers; follow then
     * lets the late answer arrive, and the activity must remain destroyed without the test
     * throwing.
     */
    @Test
    public void leavingThePickerBeforeTheMembersArriveKeepsTheApp() throws Exception {
        AppRunner runner = runner();
        Activity main = Steps.logIn(runner, "13730000342");
        // opened as the chat's report action opens it, and left before its list has come
        ActivityController<MultiSelectReportMainActivity> controller = Robolectric.buildActivity(MultiSelectReportMainActivity.class,
                new Intent(main, MultiSelectReportMainActivity.class)).create();
        controller.destroy();
        runner.follow(1000);
        assertTrue(controller.get().isDestroyed());
    }

    /**
     * Opens MultiSelectReportActivityBack and OnLineReportFragment directly, with the ID card
     * already kept in UserPreference.
     */
    @Test
    public void theUnopenedReportScreensWorkWithWhatTheyRead() throws Exception {
        AppRunner runner = runner();
        Activity main = Steps.logIn(runner, "13730000016");
        ReportPaths.addMember(TestServer.get(), "13730000016", "陈静", "0", MOTHER, "女");
        // The ID card the real-name screen keeps for the user.
        UserPreference.getInstance().setsUserIdCard(MOTHER);
        main.startActivityForResult(new Intent(main, MultiSelectReportActivityBack.class), 9);
        Activity back = runner.follow(1500);
        assertEquals(MultiSelectReportActivityBack.class, back.getClass());
        Steps.tap(runner, back, "肝功能");
        runner.follow(1000);
        Steps.tap(runner, back, "发送");
        assertEquals(Activity.RESULT_OK, shadowOf(back).getResultCode());
        // One report tapped then sent returns a one-element array.
        assertEquals(1, new JSONArray(shadowOf(back).getResultIntent().getStringExtra("data")).length());
        // one report chosen alone, the popup closed, then all: each report is sent once
        main.startActivityForResult(new Intent(main, MultiSelectReportActivityBack.class), 9);
        back = runner.follow(1500);
        Steps.tap(runner, back, "肝功能");
        runner.follow(1000);
        back.findViewById(R.id.iv_pop_send_report_close).performClick();
        runner.idle();
        Steps.tap(runner, back, "全选");
        runner.follow(1000);
        Steps.tap(runner, back, "发送");
        JSONArray sent = new JSONArray(shadowOf(back).getResultIntent().getStringExtra("data"));
        assertEquals(sent.toString(), 4, sent.length());

        // The fragment is built for the baby's ID and added with commitNow, so its view exists at
        // once; taps are then searched within the fragment's view only.
        OnLineReportFragment fragment = new OnLineReportFragment().getInstance("0", BABY);
        ((FragmentActivity) main).getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();
        runner.follow(1000);
        Steps.tap(runner, fragment.getView(), "微量元素");
        String url = started().getStringExtra("webUrl");
        // The report tapped in the fragment starts the browser with its own record id and
        // identity=1.
        assertTrue(url, url.contains("recordId=R202&identity=1"));
    }
}
