/*
 * Robolectric tests of the shared UI parts on a bare AppCompatActivity whose content is a
 * FrameLayout root, rebuilt before each test. They cover the CountDownUtil SMS countdown,
 * BaseQuickAdapter's empty view and load-more footer, and StateLayout's switching between states.
 * Time is moved forward by idling the main looper, not by real waits.
 */
package com.dalmetro.user.opsrc;

import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.core.libcommon.ui.widget.state.StateLayout;
import com.dalmetro.user.AppTestBase;
import com.dalmetro.user.opsrc.base.BaseQuickAdapter;
import com.dalmetro.user.opsrc.base.BaseViewHolder;
import com.dalmetro.user.opsrc.utils.CountDownUtil;
import com.rendanix.user.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Rules the shared UI parts hold: the SMS countdown, the list adapter's load-more and empty view, state switching. */
@RunWith(RobolectricTestRunner.class)
public class SharedPartsTest extends AppTestBase {
    private AppCompatActivity activity;
    private FrameLayout root;

    @Before
    public void setUp() {
        activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        // The app theme is applied so that views built on this activity resolve the app's style
        // attributes.
        activity.setTheme(R.style.AppTheme);
        root = new FrameLayout(activity);
        activity.setContentView(root);
    }

    private static void advance(long seconds) {
        // idleFor moves the paused main looper's clock forward and runs the callbacks that fall
        // due, so the countdown ticks without sleeping.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
    }

    @Test
    public void countdownDisablesTheButtonForSixtySecondsThenRestoresIt() {
        TextView send = new TextView(activity);
        send.setText("获取验证码");
        // Traced: after 1 s the button is disabled and shows 59. It is still disabled at 59 s, and
        // at 61 s it is enabled again with the original text.
        CountDownUtil.performCountDown(send, activity);
        advance(1);
        assertFalse(send.isEnabled());
        assertTrue(send.getText().toString(), send.getText().toString().contains("59"));
        advance(58);
        assertFalse(send.isEnabled());
        advance(2);
        assertTrue(send.isEnabled());
        assertEquals("获取验证码", send.getText().toString());
    }

    /**
     * A minimal adapter whose convert binds nothing, since only item counts and view types are
     * checked.
     */
    private static class Adapter extends BaseQuickAdapter<String, BaseViewHolder> {
        Adapter() {
            super(R.layout.xpopup_list_item, new ArrayList<>());
        }

        @Override
        protected void convert(BaseViewHolder helper, String item) {
        }
    }

    @Test
    public void emptyListShowsOnlyTheEmptyViewAndLoadMoreFiresAtTheEndUntilItEnds() {
        RecyclerView list = new RecyclerView(activity);
        list.setLayoutManager(new LinearLayoutManager(activity));
        root.addView(list, new FrameLayout.LayoutParams(-1, -1));
        Adapter adapter = new Adapter();
        int[] requests = {0};
        // The load-more listener is registered with the list before the adapter is set on it.
        adapter.setOnLoadMoreListener(() -> requests[0]++, list);
        list.setAdapter(adapter);
        adapter.setEmptyView(new View(activity));
        // No data plus an empty view gives exactly one item, of type EMPTY_VIEW.
        assertEquals(1, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.EMPTY_VIEW, adapter.getItemViewType(0));

        adapter.setNewData(new ArrayList<>(Arrays.asList("a", "b")));
        // Two data items plus the loading footer make three, with the footer at position 2.
        assertEquals(3, adapter.getItemCount());
        assertEquals(BaseQuickAdapter.LOADING_VIEW, adapter.getItemViewType(2));
        // Measuring and laying out at 720x1280 puts the footer on screen, and idling then fires
        // load-more exactly once.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1280, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 720, 1280);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, requests[0]);

        adapter.addData(Arrays.asList("c"));
        adapter.loadMoreEnd(true);
        // Three data items and no footer: after loadMoreEnd(true) the count stays at 3 even though
        // "c" was added.
        assertEquals(3, adapter.getItemCount());
    }

    @Test
    public void stateLayoutShowsOneStateAtATimeAndRetryCallsBack() {
        TextView content = new TextView(activity);
        root.addView(content);
        // wrap puts the StateLayout in content's place, at index 0 of root.
        StateLayout state = new StateLayout(activity).wrap(content);
        assertTrue(root.getChildAt(0) == state);

        state.showEmpty(R.drawable.ic_base_no_data);
        assertEquals(View.INVISIBLE, content.getVisibility());
        View[] retried = {null};
        // The callback is a Kotlin function type, so the lambda has to return
        // kotlin.Unit.INSTANCE.
        state.showError(view -> {
            retried[0] = view;
            return kotlin.Unit.INSTANCE;
        });
        View error = state.findViewById(R.id.tv_state_retry);
        assertTrue(error.isShown());
        // Clicking retry passes the clicked view to the callback and hides the error view.
        error.performClick();
        assertTrue(retried[0] != null);
        assertFalse(error.isShown());

        state.showContent();
        assertEquals(View.VISIBLE, content.getVisibility());
        // Child 0 is the wrapped content, and every child after it must be GONE.
        for (int i = 1; i < state.getChildCount(); i++) {
            assertEquals(View.GONE, state.getChildAt(i).getVisibility());
        }
    }
}
