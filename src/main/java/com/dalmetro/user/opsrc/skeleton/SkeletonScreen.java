/*
 * Both screens implement this; each Builder.show() calls show() itself.
 */
package com.dalmetro.user.opsrc.skeleton;

/**
 * 正在显示的骨架屏
 */
public interface SkeletonScreen {

    void show();

    /**
     * 撤下骨架，恢复原来的内容
     */
    void hide();
}
