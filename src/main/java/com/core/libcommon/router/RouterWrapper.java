package com.core.libcommon.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityOptionsCompat;

import com.core.libcommon.utils.LogUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * Navigation by route string. Routes are registered once at start-up, either to an Activity class
 * or to an Action (for targets that are not activities, e.g. popups), through the Kotlin-style
 * companion:
 * <pre>
 * RouterWrapper.Companion.register("router.app.open-web", ClientBrowserActivity.class);
 * RouterWrapper.Companion.register("router.app.open-x", (context, extras) -> ...);
 * </pre>
 * and used as
 * <pre>
 * RouterWrapper.Companion.routerJump("router.app.open-web", bundle).go(context);
 * </pre>
 * A route that was never registered is logged and does nothing.
 */
public class RouterWrapper {

    public static final Companion Companion = new Companion();

    private static final Map<String, Class<? extends Activity>> ACTIVITY_ROUTES = new ConcurrentHashMap<>();
    private static final Map<String, Action> ACTION_ROUTES = new ConcurrentHashMap<>();

    /**
     * Target of a route that is not an Activity. Always called on the main thread.
     */
    public interface Action {
        /**
         * @param extras the Bundle given to routerJump, never null
         */
        void go(Context context, Bundle extras);
    }

    public static final class Companion {

        private Companion() {
        }

        public RouterWrapper routerJump(String route) {
            return new RouterWrapper(route, null);
        }

        public RouterWrapper routerJump(String route, Bundle extras) {
            return new RouterWrapper(route, extras);
        }

        /**
         * Routes route to an Activity; a later registration of the same route replaces it.
         */
        public void register(String route, Class<? extends Activity> target) {
            ACTION_ROUTES.remove(route);
            ACTIVITY_ROUTES.put(route, target);
        }

        /**
         * Routes route to an Action; a later registration of the same route replaces it.
         */
        public void register(String route, Action action) {
            ACTIVITY_ROUTES.remove(route);
            ACTION_ROUTES.put(route, action);
        }

        public boolean isRegistered(String route) {
            return ACTIVITY_ROUTES.containsKey(route) || ACTION_ROUTES.containsKey(route);
        }
    }

    private final String mRoute;
    private final Bundle mExtras;
    private int mFlags;
    private int mEnterAnim;
    private int mExitAnim;

    private RouterWrapper(String route, Bundle extras) {
        mRoute = route;
        mExtras = extras == null ? new Bundle() : extras;
    }

    /**
     * Intent flags for an Activity route; ignored by Action routes.
     */
    public RouterWrapper addFlags(int flags) {
        mFlags |= flags;
        return this;
    }

    /**
     * Enter and exit animations for an Activity route; ignored by Action routes.
     */
    public RouterWrapper anim(int enterAnim, int exitAnim) {
        mEnterAnim = enterAnim;
        mExitAnim = exitAnim;
        return this;
    }

    /**
     * Opens the route from context. An Activity route started from a context that is not an
     * Activity gets FLAG_ACTIVITY_NEW_TASK.
     */
    public void go(final Context context) {
        Class<? extends Activity> target = ACTIVITY_ROUTES.get(mRoute);
        if (target != null) {
            Intent intent = new Intent(context, target);
            intent.putExtras(mExtras);
            intent.addFlags(mFlags);
            if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            if (mEnterAnim != 0 || mExitAnim != 0) {
                context.startActivity(intent, ActivityOptionsCompat
                        .makeCustomAnimation(context, mEnterAnim, mExitAnim).toBundle());
            } else {
                context.startActivity(intent);
            }
            return;
        }
        final Action action = ACTION_ROUTES.get(mRoute);
        if (action != null) {
            if (Looper.myLooper() == Looper.getMainLooper()) {
                action.go(context, mExtras);
            } else {
                new Handler(Looper.getMainLooper()).post(() -> action.go(context, mExtras));
            }
            return;
        }
        LogUtils.e("RouterWrapper", "no target registered for route " + mRoute);
    }
}
