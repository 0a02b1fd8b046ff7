/*
 * Robolectric test of the mother's daily record screen, reached from the knowledge tab's pregnancy
 * page. It enters values on two days of the week calendar, saves them and reads one back. It then
 * checks the temperature and weight curve pages served by the test server, the order of the
 * fetal-movement history, and the calendar's marks after reopening. logIn, choose and page are
 * package-visible and are used by the other tests in this package. Curve pages are fetched with
 * plain URL streams and split into points on their list-item markup.
 */
package com.dalmetro.user.babies;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.libdev.ui.widget.TextGroupView;
import com.dalmetro.user.opsrc.contrarywind.view.WheelView;
import com.dalmetro.user.ui.activity.MainActivity;
import com.dalmetro.user.ui.activity.NewMaternalRecordActivity;
import com.dalmetro.user.ui.activity.QuickeningRecordActivity;
import com.rendanix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The mother's records from the knowledge tab: daily records with the calendar and curves, fetal-movement history. */
@RunWith(RobolectricTestRunner.class)
public class PregnancyRecordTest extends AppTestBase {

    /** Logs in and shows the knowledge tab's pregnancy page; returns that page. */
    static View logIn(AppRunner runner, String phone) throws Exception {
        // The account must exist and be approved before logIn. The two idle passes also run work
        // that the first pass posts, before the sub-tab is pressed.
        TestServer.register(phone, "secret");
        TestServer.get().approveRealName(phone);
        Activity main = logIn(runner, phone, "secret");
        main.findViewById(R.id.rd_main_tab_c).performClick();
        runner.idle();
        runner.idle();
        main.findViewById(R.id.rb_yc_p).performClick();
        runner.follow(1000);
        ViewPager pager = main.findViewById(R.id.vp_doctor_mother_knowledge);
        // Index 1 of the knowledge pager is the pregnancy page. Its fragment's view must already
        // exist, because callers call findViewById on it.
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(1).getView();
    }

    /** Opens a wheel popup from a form row, turns each wheel to the given item and confirms. */
    static void choose(Activity screen, AppRunner runner, int row, int... items) throws Exception {
        screen.findViewById(row).performClick();
        runner.idle();
        // The wheels are found as the children of wv_hour's parent. items[i] turns the i-th child:
        // for example, items 1, 9 turn the first two wheels.
        ViewGroup wheels = (ViewGroup) screen.findViewById(R.id.wv_hour).getParent();
        for (int i = 0; i < items.length; i++) {
            HealthRecordsTest.spinTo((WheelView) wheels.getChildAt(i), items[i]);
        }
        screen.findViewById(R.id.btnSubmit).performClick();
        runner.idle();
    }

    private static String text(Activity screen, int row) {
        return ((TextGroupView) screen.findViewById(row)).getRightText();
    }

    private static void save(Activity screen, AppRunner runner) throws Exception {
        screen.findViewById(R.id.tv_right_hurdle).performClick();
        runner.follow(1000);
    }

    /** A day cell of the week calendar (the page's first child is its background). */
    private static View day(Activity screen, int column) {
        // Column 0 is child 1, because child 0 of the calendar page is its background.
        ViewGroup page = (ViewGroup) ((ViewGroup) screen.findViewById(R.id.d_d_calendar)).getChildAt(0);
        return page.getChildAt(1 + column);
    }

    private static int color(Activity screen, int column) {
        // The day label's text color is what marks a recorded day; the final assertions compare
        // it.
        return ((TextView) day(screen, column).findViewById(R.id.tv_item)).getCurrentTextColor();
    }

    /** The address of the web page a row opens (the browser screen itself is left unopened). */
    private static String webUrl(Activity screen, int row) {
        screen.findViewById(row).performClick();
        // Running the main looper records the click's startActivity. The intent is then read
        // without launching the browser screen.
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getStringExtra("webUrl");
    }

    static String page(String url) throws Exception {
        try (InputStream in = new URL(url).openStream(); Scanner s = new Scanner(in, "UTF-8")) {
            // With the \A delimiter, Scanner returns the whole stream as one token; an empty body
            // makes next throw NoSuchElementException. try-with-resources closes both the scanner
            // and the stream.
            return s.useDelimiter("\\A").next();
        }
    }

    private static List<String> points(String html) {
        List<String> points = new ArrayList<>();
        // Splitting on the point's opening tag leaves each point's text at the start of a part,
        // which is cut at the first closing tag.
        for (String part : html.split("<li class=\"point\">")) {
            if (part.contains("</li>")) points.add(part.substring(0, part.indexOf("</li>")));
        }
        return points;
    }

    @Test
    public void dailyRecordsOnTwoDaysMarkedAndDrawn() throws Exception {
        AppRunner runner = runner();
        View pregnancyPage = logIn(runner, "13720000003");
        pregnancyPage.findViewById(R.id.ll_maternal_record).performClick();
        Activity screen = runner.follow(1500);
        assertEquals(NewMaternalRecordActivity.class, screen.getClass());

        // the first day of the shown week: temperature, height, weights (the gain follows), fetal movements
        day(screen, 0).performClick();
        // follow waits for the chosen day's record to load into the form before its date is read.
        runner.follow(800);
        String first = text(screen, R.id.tv_pregnant_measure_date_click);
        ((TextView) screen.findViewById(R.id.ed_wen_du)).setText("36.5");
        // Worked numbers: height item 60 reads back as 160 cm. Pre-pregnancy item 20 and current
        // item 26 give a 6 kg gain and a current weight of 56 kg.
        choose(screen, runner, R.id.tv_height_click, 60);
        choose(screen, runner, R.id.tv_pregnancy_ago_wight_click, 20);
        choose(screen, runner, R.id.tv_pregnancy_current_wight_click, 26);
        assertEquals("6 kg", text(screen, R.id.tv_pregnancy_current_wight_auto));
        // Two wheels: items 1 and 9 show 2 hours and 10 times, each one more than its index.
        choose(screen, runner, R.id.tv_monitoring_frequency_click, 1, 9);
        assertEquals("2 小时 10 次", text(screen, R.id.tv_monitoring_frequency_click));
        runner.show(screen);
        save(screen, runner);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // saved again at once: the record just added is changed by its id
        ShadowToast.reset();
        save(screen, runner);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        // read back; the next day, entered after it, keeps its own record
        day(screen, 0).performClick();
        runner.follow(800);
        assertEquals("36.5 ℃", ((TextView) screen.findViewById(R.id.ed_wen_du)).getText().toString());
        assertEquals("160 cm", text(screen, R.id.tv_height_click));
        assertEquals("56 kg", text(screen, R.id.tv_pregnancy_current_wight_click));

        // the second day: a lone "." is refused; saved without a temperature
        day(screen, 1).performClick();
        runner.follow(800);
        String second = text(screen, R.id.tv_pregnant_measure_date_click);
        // A day with no record shows 0 cm, so the form is cleared rather than keeping the first
        // day's values.
        assertEquals("0 cm", text(screen, R.id.tv_height_click));
        ((TextView) screen.findViewById(R.id.ed_wen_du)).setText(".");
        // The refused save leaves the field to be cleared, and the day is then saved without a
        // temperature.
        save(screen, runner);
        assertEquals("请忽输入非法字符", ShadowToast.getTextOfLatestToast());
        ((TextView) screen.findViewById(R.id.ed_wen_du)).setText("");
        choose(screen, runner, R.id.tv_pregnancy_ago_wight_click, 20);
        choose(screen, runner, R.id.tv_pregnancy_current_wight_click, 27);
        // Items 2 and 11 give 3 hours and 12 times by the same offset; the history below expects
        // 12 次 for this day.
        choose(screen, runner, R.id.tv_monitoring_frequency_click, 2, 11);
        save(screen, runner);

        // the curves: a point for each day that has the value
        String temperature = webUrl(screen, R.id.tv_graph_heat_click);
        assertTrue(temperature, temperature.contains("/WebUI/PreRecord/TempCurve.html"));
        // Only the first day has a temperature, so that curve has one point, while the weight
        // curve has one point per day.
        assertEquals("[" + first + " 36.5 ℃]", points(page(temperature)).toString());
        String weight = webUrl(screen, R.id.tv_pregnancy_current_wight_graph);
        assertEquals("[" + first + " 56 kg, " + second + " 57 kg]", points(page(weight)).toString());

        // the history of fetal movements, newest first
        screen.findViewById(R.id.tv_monitoring_history_click).performClick();
        Activity history = runner.follow(1000);
        assertEquals(QuickeningRecordActivity.class, history.getClass());
        List<String> rows = new ArrayList<>();
        AppRunner.collectTexts(history.findViewById(R.id.rv_quickening_record_view), rows);
        assertTrue(rows.toString(), rows.containsAll(java.util.Arrays.asList(second, "12 次", first, "10 次")));
        // Newest first: the second day's date must come before the first day's in the collected
        // texts.
        assertTrue(rows.indexOf(second) < rows.indexOf(first));

        // opened again, the calendar marks both days
        pregnancyPage.findViewById(R.id.ll_maternal_record).performClick();
        Activity again = runner.follow(1500);
        // 0xFF888888 is the label color the test expects for a day with a record; the third
        // column, which has no record, must differ.
        assertEquals(0xFF888888, color(again, 0));
        assertEquals(0xFF888888, color(again, 1));
        assertTrue(color(again, 2) != 0xFF888888);
        runner.show(again);
    }
}
