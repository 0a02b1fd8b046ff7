/*
 * Static entry that gives each call a new Builder bound to the activity; the class itself is never
 * instantiated.
 */
package com.dalmetro.user.opsrc.guide;

import android.app.Activity;

import com.dalmetro.user.opsrc.guide.core.Builder;

/**
 * Entry of the newbie guide: NewbieGuide.with(activity).setLabel(...).addGuidePage(...).show().
 */
public final class NewbieGuide {

    private NewbieGuide() {
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }
}
