/*
 * Robolectric tests that fill two forms reached from the pregnancy page returned by
 * PregnancyRecordTest.logIn. Each form is saved with the title-bar button and reopened to check
 * that the fields come back. Rows are TextGroupView widgets: pick opens a row's list popup and
 * taps an item by index, PregnancyRecordTest.choose turns wheels, and open taps a page entry and
 * returns the started activity. The postpartum test also fetches the stored record from the test
 * server's API to check the raw values.
 */
package com.dalmetro.user.babies;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.libdev.sp.UserPreference;
import com.dalmetro.user.libdev.ui.widget.TextGroupView;
import com.dalmetro.user.ui.activity.NewMomSituationActivity;
import com.dalmetro.user.ui.activity.PostpartumRecordActivity;
import com.rendanix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.net.URLEncoder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The expectant mother's basic-info form and the postpartum self-record: saved and read back. */
@RunWith(RobolectricTestRunner.class)
public class MotherFormsTest extends AppTestBase {

    private static TextGroupView row(Activity screen, int id) {
        // findViewById's generic return is cast to TextGroupView, so an id of another view type
        // fails here with ClassCastException.
        return screen.findViewById(id);
    }

    /** Opens a row's list popup and taps the item at index. */
    private static void pick(Activity screen, AppRunner runner, int id, int index) throws Exception {
        row(screen, id).performClick();
        runner.idle();
        ((ViewGroup) screen.findViewById(R.id.xpopup_list_container)).getChildAt(index).performClick();
        runner.idle();
    }

    private static Activity open(AppRunner runner, View page, int entry) throws Exception {
        // The same page view is reused to open a form a second time for the read-back.
        page.findViewById(entry).performClick();
        return runner.follow(1500);
    }

    @Test
    public void basicInfoFormSavedAndReadBack() throws Exception {
        AppRunner runner = runner();
        View page = PregnancyRecordTest.logIn(runner, "13720000004");
        Activity form = open(runner, page, R.id.ll_new_mom_situation);
        assertEquals(NewMomSituationActivity.class, form.getClass());
        // setEditText fills the row's inline field; the other rows get their values from popups.
        row(form, R.id.tv_new_mom_a_edit).setEditText("教师");
        pick(form, runner, R.id.tv_new_mom_d_click, 0);
        // job changes: a choice is required, and "other" needs its text
        row(form, R.id.tv_new_mom_c_click).performClick();
        runner.idle();
        form.findViewById(R.id.btn_new_mom_c_click).performClick();
        assertEquals("您还没有选择", ShadowToast.getTextOfLatestToast());
        form.findViewById(R.id.rg_select_pregnancy_data_c).performClick();
        form.findViewById(R.id.btn_new_mom_c_click).performClick();
        assertEquals("您还没有输入内容", ShadowToast.getTextOfLatestToast());
        ((EditText) form.findViewById(R.id.ed_select_pregnancy_other)).setText("调至文职");
        form.findViewById(R.id.btn_new_mom_c_click).performClick();
        runner.idle();
        // Item 1 of this row's list is the value read back below as 医疗保险, just as item 0 of the
        // earlier row comes back as 安静.
        pick(form, runner, R.id.tv_new_mom_l_click, 1);
        ((EditText) form.findViewById(R.id.tv_new_mom_m_edit)).setText("孕早期轻微孕吐");
        runner.show(form);
        form.findViewById(R.id.tv_right_hurdle).performClick();
        // The save reply is waited for before reopening, so the read-back sees the stored values.
        runner.follow(1000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());

        Activity again = open(runner, page, R.id.ll_new_mom_situation);
        assertEquals("教师", row(again, R.id.tv_new_mom_a_edit).getEditText());
        assertEquals("调至文职", row(again, R.id.tv_new_mom_c_click).getRightText());
        assertEquals("安静", row(again, R.id.tv_new_mom_d_click).getRightText());
        assertEquals("医疗保险", row(again, R.id.tv_new_mom_l_click).getRightText());
        assertEquals("孕早期轻微孕吐", ((EditText) again.findViewById(R.id.tv_new_mom_m_edit)).getText().toString());
        runner.show(again);
    }

    @Test
    public void postpartumRecordSavedAndReadBack() throws Exception {
        AppRunner runner = runner();
        View page = PregnancyRecordTest.logIn(runner, "13720000005");
        Activity form = open(runner, page, R.id.ll_postpartum_record);
        assertEquals(PostpartumRecordActivity.class, form.getClass());
        // Item 2 of this row's list is the value read back below as 混合.
        pick(form, runner, R.id.tv_postpartum_record_click_a, 2);
        // Wheel item 20 sets this row; its shown text is captured later and compared after
        // reopening instead of being written into the test.
        PregnancyRecordTest.choose(form, runner, R.id.tv_postpartum_record_click_f, 20);
        pick(form, runner, R.id.tv_postpartum_record_click_k, 0);
        // menstruation recovered: the row shows the picked date, which is saved with "恢复"
        pick(form, runner, R.id.tv_postpartum_record_click_g, 1);
        form.findViewById(R.id.btnSubmit).performClick();
        runner.idle();
        String recovered = row(form, R.id.tv_postpartum_record_click_g).getRightText();
        assertTrue(recovered, recovered.matches("\\d{4}-\\d{2}-\\d{2}"));
        ((EditText) form.findViewById(R.id.tv_postpartum_record_edit_r)).setText("注意休息");
        String weight = row(form, R.id.tv_postpartum_record_click_f).getRightText();
        runner.show(form);
        form.findViewById(R.id.tv_right_hurdle).performClick();
        runner.follow(1000);
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        // The table name is URL-encoded because it holds non-ASCII characters. The token is the
        // one UserPreference holds for the logged-in session.
        String record = PregnancyRecordTest.page(TestServer.get().baseUrl() + "api/ResidentAPI/GetPhrRecordDetail?table_name="
                + URLEncoder.encode("phr_产褥期自我记录", "UTF-8") + "&token=" + UserPreference.getInstance().getsToken());
        // The raw JSON text must hold both the recovered status and the picked date.
        assertTrue(record, record.contains("\"is_menstrua_recover\":\"恢复\"") && record.contains("\"menstrual_recovery\":\"" + recovered + "\""));

        Activity again = open(runner, page, R.id.ll_postpartum_record);
        assertEquals("混合", row(again, R.id.tv_postpartum_record_click_a).getRightText());
        assertEquals(recovered, row(again, R.id.tv_postpartum_record_click_g).getRightText());
        assertEquals(weight, row(again, R.id.tv_postpartum_record_click_f).getRightText());
        assertEquals("注意休息", ((EditText) again.findViewById(R.id.tv_postpartum_record_edit_r)).getText().toString());
        runner.show(again);
    }
}
