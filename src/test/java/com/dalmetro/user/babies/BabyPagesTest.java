/*
 * Robolectric test that logs in, checks the children's knowledge tab before any baby exists, and
 * then opens baby management by calling the knowledge web page's JavaScript bridge directly. On
 * that screen it includes two babies with the include helper. It then returns to the tab and
 * checks that there is one tab and one page per baby, with the right name and age. Each UI action
 * is followed by runner.idle or runner.follow, so that queued work and server replies finish
 * before the next view lookup.
 */
package com.dalmetro.user.babies;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.libdev.sp.ConfigPreference;
import com.dalmetro.user.libdev.utils.AndroidInterface;
import com.dalmetro.user.ui.activity.BabyManageActivity;
import com.rendanix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The knowledge circle page opens baby management (router.app.open-baby); the babies included there get their pages on the children's knowledge tab. */
@RunWith(RobolectricTestRunner.class)
public class BabyPagesTest extends AppTestBase {

    /**
     * Steps through one inclusion: the row tap, a confirm popup, the ID and name inputs, the
     * submit button, then a second confirm popup. Each idle lets the next popup or form attach
     * before its views are looked up; otherwise findViewById returns null and performClick throws
     * NullPointerException.
     */
    private static void include(Activity screen, AppRunner runner, int position, String id, String name) throws Exception {
        BabyManageTest.row(runner, screen.findViewById(R.id.rv_baby_manage_list), position).performClick();
        runner.idle();
        screen.findViewById(R.id.xpopup_tv_confirm).performClick();
        runner.idle();
        ((EditText) screen.findViewById(R.id.ed_baby_id_card_input)).setText(id);
        ((EditText) screen.findViewById(R.id.ed_baby_name_input)).setText(name);
        screen.findViewById(R.id.btn_new_c_click).performClick();
        runner.idle();
        screen.findViewById(R.id.xpopup_tv_confirm).performClick();
        // The longer follow gives the server's reply time to arrive before the next inclusion or
        // the screen's close.
        runner.follow(1500);
    }

    /** The name and age the pager's current baby page shows. */
    private static String current(ViewPager pager) {
        // Reaches the shown page's fragment through the adapter's getItem at the current index.
        // The assertion below turns a missing view into a named failure instead of a
        // NullPointerException.
        Fragment page = ((FragmentStatePagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem());
        assertNotNull("baby page has no view", page.getView());
        // The name and age are joined with one space, the same format the test's expected strings
        // use.
        return ((TextView) page.getView().findViewById(R.id.tv_baby_select_name)).getText() + " "
                + ((TextView) page.getView().findViewById(R.id.tv_baby_select_age)).getText();
    }

    @Test
    public void babiesIncludedFromTheWebPageGetTheirPages() throws Exception {
        // The account is registered and approved on the test server before logIn, and the group-A
        // preference is set before the runner is created.
        String phone = "13760000001";
        TestServer.register(phone, "secret");
        TestServer.get().approveRealName(phone);
        ConfigPreference.getInstance().setsGroupA(true);
        AppRunner runner = runner();
        Activity main = logIn(runner, phone, "secret");

        // no baby yet: the children's tab has one page that offers adding one
        main.findViewById(R.id.rd_main_tab_c).performClick();
        // Each follow gives that tab's network loads time to answer before the visibility checks.
        runner.follow(1000);
        main.findViewById(R.id.rb_et_p).performClick();
        runner.follow(1500);
        assertTrue(main.findViewById(R.id.tv_baby_select_add).isShown());
        assertFalse(main.findViewById(R.id.tl_baby_tab).isShown());

        // the knowledge circle page asks the app for its native baby screen
        main.findViewById(R.id.rd_main_tab_b).performClick();
        runner.follow(1000);
        // follow returns the activity that openNative started, which the next line checks is baby
        // management.
        WebView web = find(main.findViewById(R.id.ll_fragment_b_know), WebView.class, null);
        ((AndroidInterface) shadowOf(web).getJavascriptInterface("android")).openNative();
        Activity manage = runner.follow(1500);
        assertEquals(BabyManageActivity.class, manage.getClass());
        // Both babies are included on the same management screen, tapping rows 0 and 1 in turn.
        include(manage, runner, 0, "520103202503100428", "禾禾");
        include(manage, runner, 1, "520103202608010015", "小石头");
        manage.finish();
        runner.follow(500);

        // back on the children's tab after another one: the pages are built again
        main.findViewById(R.id.rd_main_tab_c).performClick();
        runner.follow(1000);
        // Switching to another sub-tab and back is what makes the baby pages rebuild with the new
        // list; the counts below depend on it.
        main.findViewById(R.id.rb_yq_p).performClick();
        runner.follow(500);
        main.findViewById(R.id.rb_et_p).performClick();
        runner.follow(1500);
        // The tab views sit under the tab layout's first child, so that child's child count is the
        // number of babies.
        ViewGroup tabs = (ViewGroup) ((ViewGroup) main.findViewById(R.id.tl_baby_tab)).getChildAt(0);
        assertTrue(tabs.isShown());
        assertEquals(2, tabs.getChildCount());
        assertEquals("禾禾", ((TextView) tabs.getChildAt(0)).getText().toString());
        assertEquals("小石头", ((TextView) tabs.getChildAt(1)).getText().toString());
        ViewPager pager = main.findViewById(R.id.vp_baby_select_tab_page);
        // A positive height shows the pager was laid out, not only attached.
        assertTrue(pager.getHeight() > 0);
        // her age counts from the birth date in her ID (2025-03-10), not the hospital's row
        java.time.Period age = java.time.Period.between(java.time.LocalDate.of(2025, 3, 10), java.time.LocalDate.now());
        // Worked example: on a run date of 2026-08-15, Period.between gives 1 year 5 months, so
        // the expected text ends in 1岁5个月. On an exact birthday, the months part is left out.
        assertEquals("禾禾 " + age.getYears() + "岁" + (age.getMonths() > 0 ? age.getMonths() + "个月" : ""), current(pager));
        runner.show(main);

        // Tapping the second tab must move the pager to index 1. The regex accepts months or days
        // because this age depends on the run date.
        tabs.getChildAt(1).performClick();
        runner.follow(500);
        assertEquals(1, pager.getCurrentItem());
        assertTrue(current(pager), current(pager).matches("小石头 \\d+(个月|天)"));
        runner.show(main);
    }
}
