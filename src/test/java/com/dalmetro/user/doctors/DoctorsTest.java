package com.dalmetro.user.doctors;

import android.app.Activity;

import com.dalmetro.user.AppRunner;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.ui.activity.OnlineConsultantActivity;
import com.rendanix.user.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Issue 11: doctor lists and filters, profiles and chat, comments, records, registration, booking. */
@RunWith(RobolectricTestRunner.class)
public class DoctorsTest extends AppTestBase {

    @Test
    public void doctorsAreListedUnderEachFilter() throws Exception {
        AppRunner runner = runner();
        Activity main = Steps.logIn(runner, "13730000001");
        Activity list = Steps.card(runner, main, R.string.txt_online_consultant);
        assertEquals(OnlineConsultantActivity.class, list.getClass());
        runner.follow(1000);
        runner.show(list);
        List<String> all = Steps.texts(list);
        assertTrue(all.toString(), all.containsAll(List.of("清镇市妇幼保健院", "2 名顾问", "李文", "王芳", "张敏", "赵强")));

        Steps.tap(runner, list, "儿保");
        runner.follow(1000);
        runner.show(list);
        List<String> child = Steps.texts(list);
        assertTrue(child.toString(), child.containsAll(List.of("李文", "赵强")));
        assertFalse(child.contains("王芳"));
    }
}
