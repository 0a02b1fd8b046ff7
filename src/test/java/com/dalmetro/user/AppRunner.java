package com.dalmetro.user;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app in Robolectric as Android would: the application from the manifest, the launcher
 * activity from its launcher intent, then every activity the app starts, with the app's timers and
 * threads let run. Each screen is printed (class and visible texts) and written as a PNG.
 */
public class AppRunner {
    private final List<Activity> screens = new ArrayList<>();
    private final File pngDir;
    private static int shot;

    public AppRunner(File pngDir) {
        this.pngDir = pngDir;
        pngDir.mkdirs();
    }

    /** Starts the launcher activity and follows the activities started after it. */
    public Activity launch(long quietMillis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        return follow(quietMillis);
    }

    /** Lets the app run until no new activity has been started for quietMillis; returns the top one. */
    public Activity follow(long quietMillis) throws Exception {
        long quietSince = System.currentTimeMillis();
        while (System.currentTimeMillis() - quietSince < quietMillis) {
            idle();
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (next != null) {
                start(next);
                quietSince = System.currentTimeMillis();
            }
        }
        return top();
    }

    /** Runs the main looper's due tasks and gives the app's own threads time to work. */
    public void idle() throws InterruptedException {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        Thread.sleep(100);
        shadowOf(Looper.getMainLooper()).idle();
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
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        ActivityController<? extends Activity> controller = Robolectric.buildActivity(type, intent).setup();
        screens.add(controller.get());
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
