/*
 * Robolectric tests of the health-record screen opened from the Mine page. The first test covers
 * the first page of twenty records, the second page loaded on scroll with its load-end footer, the
 * date filter with a valid and a reversed range, a baby tab added through baby management, and the
 * report URL a record opens. The other two tests check that a filter applied after paging, or
 * after an empty result, shows its own rows. spinTo, pick and filter drive the date wheels with
 * synthetic touches. records reads the list of the pager's current page, so it must be called
 * again after the tab changes.
 */
package com.dalmetro.user.babies;

import android.app.Activity;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.test.platform.app.InstrumentationRegistry;

import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.opsrc.contrarywind.view.WheelView;
import com.dalmetro.user.ui.activity.BabyManageActivity;
import com.dalmetro.user.ui.activity.MyHealthRecordActivity;
import com.rendanix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** My health records: one tab per member, paging on scroll, the date filter. */
@RunWith(RobolectricTestRunner.class)
public class HealthRecordsTest extends AppTestBase {

    /** Drags a wheel by whole items (positive: later items), slowly enough not to fling. */
    static void spinTo(WheelView wheel, int item) {
        // One item is taken as a fifth of the wheel's height. Example: on a 500 px wheel at item
        // 3, going to item 16 drags 13 × 100 = 1300 px up from the middle.
        int step = wheel.getHeight() / 5;
        long t = SystemClock.uptimeMillis();
        float y = wheel.getHeight() / 2f;
        // Subtracting moves the finger up for later items, which scrolls the wheel forward.
        float to = y - (item - wheel.getCurrentItem()) * step;
        // All three events share one downTime. The move and up are stamped one and two seconds
        // later, which keeps the speed low so the wheel settles on the item instead of flinging
        // past it.
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_MOVE, 10, to, 0));
        wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 2000, MotionEvent.ACTION_UP, 10, to, 0));
    }

    /** Picks a date on the filter popup's wheels (year, month, day). */
    private static void pick(Activity screen, int tab, int year, int month, int day) {
        screen.findViewById(tab).performClick();
        LinearLayout wheels = screen.findViewById(R.id.timepicker);
        // Wheel items are offsets from the first value: years count from 2010, and months and days
        // from 1. So 2026-11-30 becomes items 16, 10 and 29.
        spinTo((WheelView) wheels.getChildAt(0), year - 2010);
        spinTo((WheelView) wheels.getChildAt(1), month - 1);
        spinTo((WheelView) wheels.getChildAt(2), day - 1);
    }

    /** Filters the records by two dates of 2026 on the filter popup and waits for the reply. */
    private static void filter(AppRunner runner, Activity screen, int fromMonth, int fromDay, int toMonth, int toDay) throws Exception {
        // Opens the filter popup, sets both ends and submits, in the same order the first test
        // writes out by hand.
        screen.findViewById(R.id.tv_filtrate_parent_click).performClick();
        runner.idle();
        pick(screen, R.id.ll_start_time_parent_click, 2026, fromMonth, fromDay);
        pick(screen, R.id.ll_end_time_parent_click, 2026, toMonth, toDay);
        screen.findViewById(R.id.btnSubmit).performClick();
        runner.follow(1000);
    }

    /**
     * Only children that contain tv_document_name are counted, so footer or empty-view rows are
     * skipped. Only attached children, meaning rows on screen, are read.
     */
    private static List<String> names(RecyclerView list) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView name = list.getChildAt(i).findViewById(R.id.tv_document_name);
            if (name != null) names.add(name.getText().toString());
        }
        return names;
    }

    private static RecyclerView records(Activity screen) {
        ViewPager pager = screen.findViewById(R.id.vp_my_health_record_parent);
        // Reads the current page each time, so after a member tab changes, a new call returns that
        // member's list.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        return page.getView().findViewById(R.id.rv_my_document_record);
    }

    @Test
    public void recordsPerMemberPagedAndFilteredByDate() throws Exception {
        AppRunner runner = runner();
        Activity screen = BabyManageTest.openFromMine(runner, "13720000002", R.id.tv_health_onclick);
        assertEquals(MyHealthRecordActivity.class, screen.getClass());
        runner.follow(1000);
        RecyclerView list = records(screen);
        // One is subtracted from the adapter count to leave out the footer item, so the first page
        // holds 20 records.
        assertEquals(20, list.getAdapter().getItemCount() - 1);
        runner.show(screen);

        // the second page loads on scroll; it is the last
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        runner.follow(1000);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        runner.idle();
        // The adapter count grows from 21 to 23 with the second page.
        assertEquals(23, list.getAdapter().getItemCount());
        List<String> texts = new ArrayList<>();
        AppRunner.collectTexts(list, texts);
        assertTrue(texts.toString(), texts.contains(screen.getString(R.string.quick_adapter_load_end)));
        runner.show(screen);

        // November only
        screen.findViewById(R.id.tv_filtrate_parent_click).performClick();
        runner.idle();
        pick(screen, R.id.ll_start_time_parent_click, 2026, 11, 1);
        pick(screen, R.id.ll_end_time_parent_click, 2026, 11, 30);
        // Both shown dates update as soon as the wheels stop, before submit is pressed.
        assertEquals("2026-11-01", ((TextView) screen.findViewById(R.id.tv_start_time_show)).getText().toString());
        assertEquals("2026-11-30", ((TextView) screen.findViewById(R.id.tv_end_time_show)).getText().toString());
        runner.show(screen);
        screen.findViewById(R.id.btnSubmit).performClick();
        runner.follow(1000);
        // The expected names are compared in the order the list shows them for November.
        assertEquals("[血常规, B超检查, 尿常规, 产前检查]", names(list).toString());
        runner.show(screen);

        // an end before the start finds nothing
        screen.findViewById(R.id.tv_filtrate_parent_click).performClick();
        runner.idle();
        // The start is after the end, so the reply is empty and the screen reports that with a
        // toast.
        pick(screen, R.id.ll_start_time_parent_click, 2026, 12, 1);
        pick(screen, R.id.ll_end_time_parent_click, 2026, 11, 1);
        screen.findViewById(R.id.btnSubmit).performClick();
        runner.follow(1000);
        assertEquals("没有查询到,筛选范围的档案", ShadowToast.getTextOfLatestToast());

        // no managed baby yet: the babies button offers baby management; a baby included there gets a tab
        screen.findViewById(R.id.tv_new_create_record).performClick();
        runner.idle();
        screen.findViewById(R.id.xpopup_tv_confirm).performClick();
        runner.idle();
        firstEditText(screen.findViewById(R.id.ppet)).setText("123456");
        Activity manage = runner.follow(1500);
        assertEquals(BabyManageActivity.class, manage.getClass());
        RecyclerView babies = manage.findViewById(R.id.rv_baby_manage_list);
        BabyManageTest.row(runner, babies, 0).performClick();
        runner.idle();
        manage.findViewById(R.id.xpopup_tv_confirm).performClick();
        runner.idle();
        ((EditText) manage.findViewById(R.id.ed_baby_id_card_input)).setText("520102202504100028");
        ((EditText) manage.findViewById(R.id.ed_baby_name_input)).setText("朵朵");
        manage.findViewById(R.id.btn_new_c_click).performClick();
        runner.idle();
        manage.findViewById(R.id.xpopup_tv_confirm).performClick();
        runner.follow(1500);
        // onBackPressed finishes the screen, but Robolectric does not run its lifecycle on its
        // own. onDestroy is therefore called directly before the record screen's tabs are checked.
        manage.onBackPressed();
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(manage);
        runner.follow(1500);
        List<String> tabs = new ArrayList<>();
        // collectTexts gathers every text under the tab strip; the new baby's tab follows the
        // existing member tab.
        AppRunner.collectTexts(screen.findViewById(R.id.stl_layout_horizontal), tabs);
        assertEquals("[新用户, 朵朵]", tabs.toString());
        // The tab views sit under the strip's first child, so index 1 is the baby's tab.
        ViewGroup strip = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.stl_layout_horizontal)).getChildAt(0);
        strip.getChildAt(1).performClick();
        runner.follow(1000);
        // records is called again because the pager now shows the baby's page.
        assertEquals("[儿童体检, 疫苗接种]", names(records(screen)).toString());
        runner.show(screen);

        // a record opens its report page on the web base
        records(screen).getChildAt(0).performClick();
        runner.idle();
        // getNextStartedActivity takes the intent the row click queued without opening the web
        // screen. Only the URL prefix is checked, so any parameters after identity=1 are allowed.
        String url = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("webUrl");
        assertTrue(url, url.startsWith(TestServer.get().baseUrl() + "WebUI/Report/ReportView.html?recordId=B0001&identity=1"));
    }

    @Test
    public void aFilterAfterPagingLoadsAllItsRows() throws Exception {
        AppRunner runner = runner();
        // Each test uses its own phone number, so it gets its own server account and records.
        Activity screen = BabyManageTest.openFromMine(runner, "13720000006", R.id.tv_health_onclick);
        runner.follow(1000);
        RecyclerView list = records(screen);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        runner.follow(1000);
        // 23 items show the second page loaded before the filter. The check below requires the
        // filtered list to end with June rows and the no-more footer, not with rows left over from
        // paging.
        assertEquals(23, list.getAdapter().getItemCount());
        filter(runner, screen, 6, 1, 12, 31);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        runner.follow(1000);
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        runner.idle();
        // runner.show returns the screen's collected texts as a string, whose tail is checked
        // here.
        assertTrue(runner.show(screen).contains("产前检查, 2026-06-11 09:30:00, 血常规, 2026-06-02 09:30:00, 没有更多数据了]"));
    }

    @Test
    public void aFilterAfterAnEmptyOneShowsItsRows() throws Exception {
        AppRunner runner = runner();
        Activity screen = BabyManageTest.openFromMine(runner, "13720000007", R.id.tv_health_onclick);
        runner.follow(1000);
        // A reversed range first empties the list and shows the empty text. The valid range that
        // follows must then fill that emptied list again.
        filter(runner, screen, 12, 1, 11, 1);
        assertEquals("没有查询到,筛选范围的档案", ShadowToast.getTextOfLatestToast());
        assertTrue(runner.show(screen).contains("暂无数据"));
        filter(runner, screen, 11, 1, 11, 30);
        assertEquals("[血常规, B超检查, 尿常规, 产前检查]", names(records(screen)).toString());
        runner.show(screen);
    }
}
