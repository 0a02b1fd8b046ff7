package com.dalmetro.user.opsrc.guide;

import android.app.Activity;
import android.support.v4.app.Fragment;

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

    public static Builder with(Fragment fragment) {
        return new Builder(fragment);
    }
}
