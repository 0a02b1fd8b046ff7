package com.dalmetro.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.core.opsrc.okgo.OKGO;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.function.BooleanSupplier;

import rx.functions.Action0;
import rx.plugins.RxJavaHooks;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric as Android would: the application from the manifest, the launcher
 * activity from its launcher intent, then every activity the app starts, with the app's timers and
 * threads let run. Each screen is printed (class and visible texts) and written as a PNG.
 * A step waits for the work the app hands to its threads (OKGO's requests, Rx's scheduled actions) and
 * counts its quiet time on the app's clock, so a busy machine only makes it slower.
 */
public class AppRunner {
    /** The longest a step waits for what it expects. */
    public static final long LIMIT_MILLIS = 90_000;
    /** An Rx action not run this long after it was scheduled was unsubscribed; it never runs. */
    private static final long ACTION_MILLIS = 10_000;
    private static final AtomicInteger requests = new AtomicInteger();
    private static final Map<Action0, Long> actions = new ConcurrentHashMap<>();
    private final List<Activity> screens = new ArrayList<>();
    private final List<ActivityController<? extends Activity>> controllers = new ArrayList<>();
    private final File pngDir;
    private static int shot;

    public AppRunner(File pngDir) {
        this.pngDir = pngDir;
        pngDir.mkdirs();
        track();
    }

    /** Starts the launcher activity, waits until it hands on, and follows the activities started after it. */
    public Activity launch(long quietMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        until(() -> shadowOf(app).peekNextStartedActivity() != null);
        return follow(quietMillis);
    }

    /** Lets the app run until no new activity has been started for quietMillis of its clock; returns the top one. */
    public Activity follow(long quietMillis) throws Exception {
        for (long quiet = 0; quiet < quietMillis; quiet += 100) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                start(next);
                quiet = -100;
            }
        }
        return top();
    }

    /** Lets the app run until done holds, up to LIMIT_MILLIS; the activities it starts wait for follow. */
    public void until(BooleanSupplier done) throws Exception {
        long limit = System.currentTimeMillis() + LIMIT_MILLIS;
        while (!done.getAsBoolean()) {
            if (System.currentTimeMillis() > limit) {
                throw new AssertionError("waited " + LIMIT_MILLIS / 1000 + " s on " + show(top()));
            }
            idle();
        }
    }

    /**
     * Runs the main looper's due tasks for 100 ms of its clock, gives the app's own threads time to work,
     * and waits (the clock standing) until the requests and Rx actions they took on are done.
     */
    public void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
        long limit = System.currentTimeMillis() + LIMIT_MILLIS;
        shadowOf(Looper.getMainLooper()).idle();
        while (busy() && System.currentTimeMillis() < limit) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        settle();
    }

    /** Android's part when screens finish: each is paused, stopped and destroyed, and the one left on top resumed. */
    private void settle() {
        for (int i = 0; i < screens.size(); i++) {
            Activity screen = screens.get(i);
            if (!screen.isFinishing() || screen.isDestroyed()) continue;
            if (screen.isResumed()) controllers.get(i).pause();
            controllers.get(i).stop().destroy();
        }
        for (int i = screens.size() - 1; i >= 0; i--) {
            if (screens.get(i).isFinishing()) continue;
            if (!screens.get(i).isResumed()) controllers.get(i).resume();
            break;
        }
    }

    private static boolean busy() {
        long now = System.currentTimeMillis();
        actions.values().removeIf(since -> now - since > ACTION_MILLIS);
        return requests.get() > 0 || !actions.isEmpty();
    }

    /** Counts the requests OKGO's pool takes on and the actions Rx schedules, until each is done. */
    private static void track() {
        try {
            Field pool = OKGO.class.getDeclaredField("mExecutor");
            pool.setAccessible(true);
            if (pool.get(OKGO.getInstance()) instanceof Counted) return;
            pool.set(OKGO.getInstance(), new Counted());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        RxJavaHooks.setOnScheduleAction(action -> {
            Action0 counted = new Action0() {
                @Override
                public void call() {
                    try {
                        action.call();
                    } finally {
                        actions.remove(this);
                    }
                }
            };
            actions.put(counted, System.currentTimeMillis());
            return counted;
        });
    }

    /** OKGO's cached pool, counting each request from its hand-over until its reply has been posted. */
    private static class Counted extends ThreadPoolExecutor {
        Counted() {
            super(0, Integer.MAX_VALUE, 60L, TimeUnit.SECONDS, new SynchronousQueue<>());
        }

        @Override
        public void execute(Runnable command) {
            requests.incrementAndGet();
            super.execute(command);
        }

        @Override
        protected void afterExecute(Runnable r, Throwable t) {
            requests.decrementAndGet();
        }
    }

    /** The top screen a person sees: the last opaque activity still running. */
    public Activity top() {
        for (int i = screens.size() - 1; i >= 0; i--) {
            Activity activity = screens.get(i);
            if (!activity.isFinishing() && !translucent(activity)) return activity;
        }
        return screens.isEmpty() ? null : screens.get(screens.size() - 1);
    }

    private static boolean translucent(Activity activity) {
        TypedArray array = activity.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        try {
            return array.getBoolean(0, false);
        } finally {
            array.recycle();
        }
    }

    public List<Activity> screens() {
        return screens;
    }

    private void start(Intent intent) throws Exception {
        if (intent.getComponent() == null) {
            intent.setComponent(intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager()));
        }
        if (intent.getComponent() == null) {
            // an activity outside the app (system screens such as the permission dialog)
            System.out.println("INTENT outside the app: " + intent);
            return;
        }
        // a singleTask activity that is running is brought back: the screens above it finish, it gets the intent
        ActivityInfo info = intent.resolveActivityInfo(RuntimeEnvironment.getApplication().getPackageManager(), 0);
        for (int i = 0; info != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK && i < screens.size(); i++) {
            Activity running = screens.get(i);
            if (running.isFinishing() || !running.getClass().getName().equals(intent.getComponent().getClassName())) continue;
            for (Activity above : screens.subList(i + 1, screens.size())) above.finish();
            controllers.get(i).newIntent(intent);
            settle();
            shadowOf(Looper.getMainLooper()).idle();
            show(running);
            return;
        }
        // the screens it covers are paused
        for (ActivityController<? extends Activity> below : controllers) if (below.get().isResumed()) below.pause();
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller.get());
        controllers.add(controller);
        shadowOf(Looper.getMainLooper()).idle();
        show(controller.get());
    }

    /** Prints the screen's class and visible texts and writes its PNG. */
    public String show(Activity activity) throws IOException {
        View decor = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        collectTexts(decor, texts);
        String line = activity.getClass().getName() + " " + texts;
        System.out.println("SCREEN " + line);
        if (decor.getWidth() > 0 && decor.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
            bitmap.eraseColor(Color.WHITE);
            decor.draw(new Canvas(bitmap));
            File png = new File(pngDir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
            try (FileOutputStream out = new FileOutputStream(png)) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
        }
        return line;
    }

    public static void collectTexts(View view, List<String> texts) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            CharSequence text = textView.getText();
            if ((text == null || text.length() == 0) && view instanceof EditText) text = textView.getHint();
            if (text != null && text.length() > 0) texts.add(text.toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), texts);
        }
    }
}
