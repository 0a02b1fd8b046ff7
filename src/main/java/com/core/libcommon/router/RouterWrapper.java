package com.core.libcommon.router;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.ActivityOptionsCompat;

import com.core.libcommon.utils.LogUtils;

import java.util.concurrent.ConcurrentHashMap;
import java.util.Map;

/**
 * Navigation by route string. Routes are registered to an Activity class once at start-up,
 * through the Kotlin-style companion:
 * <pre>
 * RouterWrapper.Companion.register("router.app.open-web", ClientBrowserActivity.class);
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
            ACTIVITY_ROUTES.put(route, target);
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
     * Intent flags for the started Activity.
     */
    public RouterWrapper addFlags(int flags) {
        mFlags |= flags;
        return this;
    }

    /**
     * Enter and exit animations for the started Activity.
     */
    public RouterWrapper anim(int enterAnim, int exitAnim) {
        mEnterAnim = enterAnim;
        mExitAnim = exitAnim;
        return this;
    }

    /**
     * Opens the route from context. An Activity started from a context that is not an Activity
     * gets FLAG_ACTIVITY_NEW_TASK.
     */
    public void go(Context context) {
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
        LogUtils.e("RouterWrapper", "no target registered for route " + mRoute);
    }
}
