package com.dalmetro.user.opsrc.guide.core;

import android.app.Activity;

import com.dalmetro.user.opsrc.guide.listener.OnGuideChangedListener;
import com.dalmetro.user.opsrc.guide.model.GuidePage;

import java.util.ArrayList;
import java.util.List;

/**
 * Options of one guide. label names it for the "shown once" record; alwaysShow(true) shows it
 * every time.
 */
public class Builder {

    final Activity activity;
    String label;
    boolean alwaysShow;
    final int showCounts = 1;
    final List<GuidePage> guidePages = new ArrayList<>();
    OnGuideChangedListener onGuideChangedListener;

    public Builder(Activity activity) {
        this.activity = activity;
    }

    public Builder setLabel(String label) {
        this.label = label;
        return this;
    }

    public Builder alwaysShow(boolean alwaysShow) {
        this.alwaysShow = alwaysShow;
        return this;
    }

    public Builder addGuidePage(GuidePage page) {
        guidePages.add(page);
        return this;
    }

    public Builder setOnGuideChangedListener(OnGuideChangedListener listener) {
        this.onGuideChangedListener = listener;
        return this;
    }

    /**
     * Shows the guide over the activity's content once the content is laid out.
     */
    public Controller show() {
        if (label == null || label.isEmpty()) {
            throw new IllegalArgumentException("the guide needs a label");
        }
        Controller controller = new Controller(this);
        controller.show();
        return controller;
    }
}
