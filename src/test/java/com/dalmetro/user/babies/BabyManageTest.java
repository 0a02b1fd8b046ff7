/*
 * Robolectric test of baby management, reached from the mine tab behind the health password, plus
 * static steps that other tests can reuse with their own AppRunner. openFromMine prepares a
 * registered, real-name approved account with the health password 123456, logs in and types the
 * PIN. include taps a baby row, accepts the prompt, fills in the ID and name and confirms. The
 * test checks that the popup catches a short ID and a missing name, that a bad check digit is
 * refused, and that each row's checkbox follows inclusion and removal.
 */
package com.dalmetro.user.babies;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.TestServer;
import com.dalmetro.user.opsrc.chebox.SmoothCheckBox;
import com.dalmetro.user.ui.activity.BabyManageActivity;
import com.dalmetro.user.ui.activity.MainActivity;
import com.rendanix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Baby management from the "mine" tab: include two babies (ID and name checked), remove one. */
@RunWith(RobolectricTestRunner.class)
public class BabyManageTest extends AppTestBase {

    /** Registers, logs in with a password and opens a "mine" entry behind the health password. */
    public static Activity openFromMine(AppRunner runner, String phone, int entry) throws Exception {
        // The login password and the health PIN are fixed here; only the phone and the entry vary
        // between callers.
        TestServer.register(phone, "secret");
        TestServer.get().approveRealName(phone);
        TestServer.setHealthPassword(phone, "123456");
        Activity main = logIn(runner, phone, "secret");
        main.findViewById(R.id.rd_main_tab_d).performClick();
        runner.idle();
        main.findViewById(entry).performClick();
        runner.idle();
        // Filling the popup's first EditText with the PIN set above is all it takes, and the
        // screen runner.follow reports is returned.
        firstEditText(main.findViewById(R.id.ppet)).setText("123456");
        return runner.follow(2000);
    }

    static View row(AppRunner runner, RecyclerView list, int position) throws Exception {
        runner.idle();
        // Idling first lets the RecyclerView lay out, because a position that is not laid out has
        // no view holder.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static void confirm(Activity activity, AppRunner runner) throws Exception {
        // Taps the popup's confirm button in the screen's view tree, then idles so its action
        // runs.
        activity.findViewById(R.id.xpopup_tv_confirm).performClick();
        runner.idle();
    }

    /** Taps an unmanaged baby, accepts the prompt and fills the ID popup. */
    public static void include(Activity screen, AppRunner runner, int position, String id, String name) throws Exception {
        RecyclerView list = screen.findViewById(R.id.rv_baby_manage_list);
        row(runner, list, position).performClick();
        runner.idle();
        // The first confirm accepts the prompt; the second, after the form, confirms the entered
        // details.
        confirm(screen, runner);
        ((EditText) screen.findViewById(R.id.ed_baby_id_card_input)).setText(id);
        ((EditText) screen.findViewById(R.id.ed_baby_name_input)).setText(name);
        screen.findViewById(R.id.btn_new_c_click).performClick();
        runner.idle();
        confirm(screen, runner);
        runner.follow(1500);
    }

    private static boolean checked(AppRunner runner, RecyclerView list, int position) throws Exception {
        // A row counts as included when its SmoothCheckBox is checked.
        return ((SmoothCheckBox) row(runner, list, position).findViewById(R.id.sb_box)).isChecked();
    }

    @Test
    public void includeTwoBabiesThenRemoveOne() throws Exception {
        AppRunner runner = runner();
        Activity screen = openFromMine(runner, "13720000001", R.id.tv_baby_manage_click);
        assertEquals(BabyManageActivity.class, screen.getClass());
        RecyclerView list = screen.findViewById(R.id.rv_baby_manage_list);
        runner.idle();
        // The list holds two babies for this account.
        assertEquals(2, list.getAdapter().getItemCount());
        runner.show(screen);

        // the unnamed baby: a short ID and a missing name are caught by the popup
        row(runner, list, 1).performClick();
        runner.idle();
        confirm(screen, runner);
        EditText id = screen.findViewById(R.id.ed_baby_id_card_input);
        id.setText("5201032026");
        screen.findViewById(R.id.btn_new_c_click).performClick();
        assertEquals("请输入正确的身份证号", ShadowToast.getTextOfLatestToast());
        id.setText("520103202608010015");
        // The ID field groups the digits in fours as they are typed, so the eighteen digits show
        // as five space-separated groups.
        assertEquals("5201 0320 2608 0100 15", id.getText().toString());
        screen.findViewById(R.id.btn_new_c_click).performClick();
        // With a valid ID the popup moves on to the missing name.
        assertEquals("请输入宝宝姓名", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.ed_baby_name_input)).setText("小石头");
        screen.findViewById(R.id.btn_new_c_click).performClick();
        runner.idle();
        runner.show(screen);
        confirm(screen, runner);
        runner.follow(1500);
        assertEquals("宝宝身份认证成功", ShadowToast.getTextOfLatestToast());
        // Row 1 is now included and shows the entered name.
        assertTrue(checked(runner, list, 1));
        assertEquals("小石头", ((TextView) row(runner, list, 1).findViewById(R.id.tv_baby_report_name)).getText().toString());

        // a wrong check digit is refused by the server and the baby stays out
        include(screen, runner, 0, "520102202504100027", "朵朵");
        assertEquals("身份证号不正确", ShadowToast.getTextOfLatestToast());
        assertFalse(checked(runner, list, 0));
        // the popup stays open: correct the ID there
        ((EditText) screen.findViewById(R.id.ed_baby_id_card_input)).setText("520102202504100028");
        screen.findViewById(R.id.btn_new_c_click).performClick();
        runner.idle();
        confirm(screen, runner);
        runner.follow(1500);
        assertTrue(checked(runner, list, 0));
        runner.show(screen);

        // remove the first again
        row(runner, list, 0).performClick();
        runner.idle();
        confirm(screen, runner);
        runner.follow(1500);
        // Only row 0 is cleared, and row 1 stays included.
        assertFalse(checked(runner, list, 0));
        assertTrue(checked(runner, list, 1));
        runner.show(screen);
    }
}
