/*
 * Keeps a list of registered SlideLayout views so that one can close all the others. onChange adds
 * or removes entries, and closeAll closes and drops every non-null entry except the given one.
 */
package com.dalmetro.user.libdev.ui.widget.slide;

import java.util.ArrayList;
import java.util.List;

public class SlideManager {

    private List<SlideLayout> mSlides;

    public SlideManager() {
        mSlides = new ArrayList<>();
    }

    /**
     * 操作数据
     */
    public void onChange(SlideLayout slideLayout, boolean isAdd) {
        if (isAdd) {
            mSlides.add(slideLayout);
        } else {
            mSlides.remove(slideLayout);
        }
    }

    /**
     * 全部关闭
     */
    public boolean closeAll(SlideLayout currentLayout) {
        if (mSlides.size() <= 0) {
            return false;
        }
        boolean isClose = false;
        for (int i = 0; i < mSlides.size(); i++) {
            SlideLayout slideLayout = mSlides.get(i);
            if (slideLayout == null || slideLayout == currentLayout) {
                continue;
            }
            slideLayout.close();
            mSlides.remove(slideLayout);
            // Step back one index, because remove shifted the later entries left by one.
            i--;
            isClose = true;
        }
        return isClose;
    }
}
