package com.dalmetro.user.opsrc.guide.model;

import android.support.annotation.LayoutRes;
import android.view.Gravity;

/**
 * A guide layout placed beside its highlighted view: gravity Gravity.TOP/BOTTOM/LEFT/RIGHT says
 * on which side, padding (px) the gap to it.
 */
public class RelativeGuide {

    @LayoutRes
    public final int layout;
    public final int gravity;
    public int padding;

    public RelativeGuide(@LayoutRes int layout, int gravity) {
        this(layout, gravity, 0);
    }

    public RelativeGuide(@LayoutRes int layout, int gravity, int padding) {
        this.layout = layout;
        this.gravity = gravity == 0 ? Gravity.BOTTOM : gravity;
        this.padding = padding;
    }
}
