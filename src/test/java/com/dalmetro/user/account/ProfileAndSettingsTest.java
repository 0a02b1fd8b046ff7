/*
 * Robolectric tests of the profile and settings screens, each on its own registered account. They
 * switch between the preparing, pregnant and baby life stages and check the dates the server
 * stores and the home card shows. They also clear the cache, send feedback, open the agreement
 * page and log out, then edit the nickname, address and avatar and see them again after a fresh
 * start. pregnant and preparing are reused steps that each return to the same MainActivity, and
 * the server profile read by profile is what decides whether a change was saved.
 */
package com.dalmetro.user.account;

import android.app.Activity;
import android.content.Intent;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.NumberPicker;

import com.dalmetro.user.libdev.ui.widget.TextGroupView;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.dalmetro.user.TestServer;
import com.dalmetro.user.libdev.ui.activity.ClientBrowserActivity;
import com.dalmetro.user.ui.activity.FeedBackActivity;
import com.dalmetro.user.ui.activity.LoginActivity;
import com.dalmetro.user.ui.activity.NewUsersSelectStateActivity;
import com.dalmetro.user.ui.activity.SettingActivity;
import com.rendanix.user.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ProfileAndSettingsTest extends AccountFlows {


    @Test
    public void eachLifeStageIsSavedWithItsDates() throws Exception {
        TestServer.register("13710000001", "pass0001");
        TestServer.get().approveRealName("13710000001");   // the home card opens nothing before it
        Activity main = logIn("13710000001", "pass0001");
        pregnant(main);

        // Each switch comes back to the same running main screen, whose card is bound again.
        preparing(main);
        // The third stage asks for the baby's sex and birthday.
        Activity state = click(main, R.id.ll_change_user_state);
        click(state, R.id.ll_select_state_c);
        click(state, R.id.ll_set_baby_sex);
        tap(state, "女");
        click(state, R.id.ll_set_baby_birthday);
        // Confirming the date wheels without moving them keeps today's date, so the day count
        // asserted below is 0.
        tap(state, "确定");
        String birthday = text(state, R.id.tv_baby_birthday);
        runner.show(state);
        // Submitting returns to the same main screen instance, not a new one.
        assertSame(main, click(state, R.id.btn_submit_click));
        JSONObject profile = profile();
        // The stored stage number and baby details must equal what the screen showed.
        assertEquals(3, profile.getInt("preg_stage"));
        assertEquals("女", profile.getString("baby_sex"));
        assertEquals(birthday, profile.getString("baby_date"));
        assertEquals("0", text(main, R.id.tv_card_pregnant_time));        // born today
        // The preparing-stage line must be gone once the baby stage is saved.
        assertFalse(texts(main).toString(), texts(main).contains("妈妈变化：备孕期间注意补充叶酸"));
        // Switching back through both other stages checks that each of them can follow the baby
        // stage.
        preparing(main);
        pregnant(main);
    }

    /** 切换状态 on the home card → 孕妈咪 with today's last period → 完成. */
    private void pregnant(Activity main) throws Exception {
        Activity state = click(main, R.id.ll_change_user_state);
        click(state, R.id.ll_select_state_b);
        click(state, R.id.btn_submit_click);
        // Submitting before the last period is set is refused.
        assertEquals("请设置孕产信息", ShadowToast.getTextOfLatestToast());
        click(state, R.id.ll_last_menstrual_period);
        tap(state, "确定");                       // the date wheels: today
        tap(state, "确定");                       // the computed due date taken
        String period = text(state, R.id.tv_last_menstrual_period_show);
        String due = text(state, R.id.tv_new_user_pre_production);
        // The due date on screen must equal getValue applied to the period with the arguments 1
        // and 15.
        assertEquals(NewUsersSelectStateActivity.getValue(period, "1", "15"), due);
        runner.show(state);
        assertSame(main, click(state, R.id.btn_submit_click));
        JSONObject profile = profile();
        assertEquals(2, profile.getInt("preg_stage"));
        // The server keeps both dates exactly as the screen showed them.
        assertEquals(due, profile.getString("due_date"));
        assertEquals(period, profile.getString("last_menstrual"));
        // A last period of today gives a day count of 0 on the card.
        assertEquals("0", text(main, R.id.tv_card_pregnant_time));
        assertTrue(texts(main).toString(), texts(main).contains("妈妈变化：注意休息，按时产检"));
    }

    /** 切换状态 → 备孕中 → 完成: the card shows no day count and the mother's line, as a fresh start does. */
    private void preparing(Activity main) throws Exception {
        Activity state = click(main, R.id.ll_change_user_state);
        click(state, R.id.ll_select_state_a);
        assertSame(main, click(state, R.id.btn_submit_click));
        // The stored stage is 1, and the card's day count below is empty.
        assertEquals(1, profile().getInt("preg_stage"));
        List<String> card = texts(main);
        assertTrue(card.toString(), card.contains("备孕中") && card.contains("妈妈变化：备孕期间注意补充叶酸"));
        assertEquals("", text(main, R.id.tv_card_pregnant_time));
    }

    @Test
    public void settingsClearTheCacheTakeFeedbackShowAboutAndLogOut() throws Exception {
        TestServer.register("13710000002", "pass0002");
        Activity main = logIn("13710000002", "pass0002");
        click(main, R.id.rd_main_tab_d);
        Activity setting = click(main, R.id.tv_user_setting);
        assertEquals(SettingActivity.class, setting.getClass());

        // The cache screen's clear button asks for confirmation, and the size afterwards reads
        // 0MB.
        Activity cache = click(setting, R.id.tv_setting_clear_cache);
        runner.show(cache);
        click(cache, R.id.btn_clear_cache_app_click);
        tap(cache, "确定");
        assertEquals("清理完成", ShadowToast.getTextOfLatestToast());
        assertEquals("0MB", text(cache, R.id.tv_app_cache));
        // Closed by hand, so settings is on top again for the feedback loop.
        cache.finish();

        // Four inputs cover the branches: empty text is refused by the app, blank text reaches the
        // server and is refused there, and real text is accepted and closes the screen.
        for (String words : new String[]{"", "   ", "希望增加夜间模式", "产检提醒很有用"}) {
            Activity feedback = click(setting, R.id.tv_feed_back_parent);
            assertEquals(FeedBackActivity.class, feedback.getClass());
            type(feedback, R.id.et_feed_comment, words);
            click(feedback, R.id.sp_submit_change_ok);
            if (words.isEmpty()) {
                assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
                // Refused feedback leaves its screen open, so it is finished before the next pass.
                feedback.finish();
            } else if (words.trim().isEmpty()) {
                // the server refuses blank text: its message shows and the loading is gone
                assertEquals("缺少参数: Content", ShadowToast.getTextOfLatestToast());
                assertFalse(texts(feedback).toString(), texts(feedback).contains("加载中…"));
                feedback.finish();
            } else {
                assertEquals("您的建议,我们已经收到啦,谢谢您的反馈", ShadowToast.getTextOfLatestToast());
                assertTrue(feedback.isFinishing());
            }
        }

        Activity about = click(main, R.id.tv_about_on_click);
        runner.show(about);
        about.findViewById(R.id.tv_about_us_server_agreement).performClick();
        // The agreement link is checked by the intent it starts, taken from the application's
        // shadow, instead of by opening the page.
        Intent page = shadowOf(about.getApplication()).getNextStartedActivity();
        assertEquals(ClientBrowserActivity.class.getName(), page.getComponent().getClassName());
        // The started page must point at the agreement path with type 8.
        assertTrue(page.getStringExtra("webUrl").endsWith("/AppAgreem/IndexV2?type=8"));
        about.finish();

        click(setting, R.id.btn_exit_click);
        // Logging out with confirmation lands on login, and a fresh start lands there too, so the
        // session was cleared.
        assertEquals(LoginActivity.class, tap(setting, "确定").getClass());
        runner = runner();
        assertEquals(LoginActivity.class, runner.launch(1500).getClass());
    }

    @Test
    public void nicknameAddressAndAvatarAreKeptAndShownAfterARestart() throws Exception {
        TestServer.register("13710000003", "pass0003");
        Activity main = logIn("13710000003", "pass0003");
        click(main, R.id.rd_main_tab_d);
        Activity profile = click(main, R.id.rl_fragment_user_parent_click);
        Activity name = click(profile, R.id.tv_user_nick);
        click(name, R.id.btn_modification_user_click);
        // Saving an empty nickname is refused first.
        assertEquals("不能什么都不输入哦", ShadowToast.getTextOfLatestToast());
        type(name, R.id.et_modification_user, "暖暖妈妈");
        click(name, R.id.btn_modification_user_click);
        // The nickname screen's result is delivered to the profile, whose row then shows the new
        // name.
        returnResult(profile, name);
        assertEquals("暖暖妈妈", ((TextGroupView) profile.findViewById(R.id.tv_user_nick)).getRightText());

        click(profile, R.id.tv_user_address);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = new ArrayList<>();
        // The address picker's NumberPickers are collected in tree order, and the second one is
        // moved to index 1.
        wheels(picker.getWindow().getDecorView(), wheels);
        wheels.get(1).setValue(1);
        tap(picker.getWindow().getDecorView(), "确定");
        // Confirming the address closes the profile screen, and the server stores province and
        // city as one string joined by " - ".
        assertTrue(profile.isFinishing());
        assertEquals("贵州省 - 遵义市", profile().getString("current_address_supplement"));

        // After a fresh start both values are shown again.
        runner = runner();
        main = runner.launch(1500);
        click(main, R.id.rd_main_tab_d);
        assertEquals("暖暖妈妈", text(main, R.id.tv_fragment_d_user));
        profile = click(main, R.id.rl_fragment_user_parent_click);
        assertEquals("贵州省 - 遵义市", ((TextGroupView) profile.findViewById(R.id.tv_user_address)).getRightText());
    }

    @Test
    public void anAvatarIsPickedUploadedAndSaved() throws Exception {
        TestServer.register("13710000005", "pass0005");
        Activity main = logIn("13710000005", "pass0005");
        click(main, R.id.rd_main_tab_d);
        Activity profile = click(main, R.id.rl_fragment_user_parent_click);
        click(profile, R.id.rl_user_setting_ico_parent_click);     // the picture selector opens
        // A 64 by 64 magenta JPEG is written to the cache directory, so the picked path points at
        // a real file.
        File picture = new File(profile.getCacheDir(), "face_compress.jpg");
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.MAGENTA);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 80, jpeg);
        Files.write(picture.toPath(), jpeg.toByteArray());
        // The selector hands back the picked, compressed picture.
        LocalMedia picked = new LocalMedia(picture.getPath(), "image/jpeg");
        picked.setCompressPath(picture.getPath());
        ArrayList<LocalMedia> media = new ArrayList<>();
        media.add(picked);
        // Result code 5 with RESULT_OK and the selection list is delivered to the profile's
        // onActivityResult by reflection, because that method is protected.
        ReflectionHelpers.callInstanceMethod(Activity.class, profile, "onActivityResult",
                ReflectionHelpers.ClassParameter.from(int.class, 5),
                ReflectionHelpers.ClassParameter.from(int.class, Activity.RESULT_OK),
                ReflectionHelpers.ClassParameter.from(Intent.class, new Intent().putParcelableArrayListExtra(PictureConfig.EXTRA_RESULT_SELECTION, media)));
        runner.follow(2000);
        assertTrue(profile.isFinishing());
        // After the upload the server keeps a head picture path containing /upload/.
        assertTrue(profile().getString("user_head").contains("/upload/"));

        // after a restart the Me tab loads the stored address and shows the picked picture
        runner = runner();
        main = runner.launch(1500);
        click(main, R.id.rd_main_tab_d);
        ImageView head = main.findViewById(R.id.iv_user_d_card_user_ico);
        // The picture loads asynchronously, so the runner idles up to 25 times until the centre
        // turns magenta.
        for (int i = 0; i < 25 && centre(head) != Color.MAGENTA; i++) runner.idle();
        assertEquals(Color.MAGENTA, centre(head));
    }

    /** The shown picture's centre colour, to the nearest full shade. */
    private static int centre(ImageView view) {
        // Draws the drawable into an 8 by 8 bitmap and reads pixel (4, 4) as its centre, which
        // also resets the drawable's bounds. Each channel snaps to 0 or 255 at 127, so JPEG noise
        // such as (250, 3, 252) still reads as magenta.
        Bitmap shown = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        view.getDrawable().setBounds(0, 0, 8, 8);
        view.getDrawable().draw(new Canvas(shown));
        int c = shown.getPixel(4, 4);
        return Color.rgb(Color.red(c) > 127 ? 255 : 0, Color.green(c) > 127 ? 255 : 0, Color.blue(c) > 127 ? 255 : 0);
    }

    private static void wheels(View view, List<NumberPicker> into) {
        // Depth-first walk that adds each NumberPicker in child order, so index 1 is the second
        // picker met.
        if (view instanceof NumberPicker) into.add((NumberPicker) view);
        else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) wheels(((ViewGroup) view).getChildAt(i), into);
        }
    }
}
