/*
 * Settings shared by both skeleton builders. B is the concrete builder, so each setter returns the
 * subclass type and chaining keeps its own methods such as show(). Screens read mLayoutResId and
 * mShimmer directly and get the shimmer wrapper from newShimmerLayout.
 */
package com.dalmetro.user.opsrc.skeleton;

import android.content.Context;
import android.support.v4.content.ContextCompat;

import com.dalmetro.user.libdev.R;

/**
 * 两种骨架共用的设置：占位布局与闪光（颜色、时长、角度）。
 */
public abstract class SkeletonBuilder<B extends SkeletonBuilder<B>> {
    /**
     * Layout id that both screens inflate; load() must set it before show().
     */
    int mLayoutResId;
    boolean mShimmer = true;
    /**
     * A color resource id, resolved to a color only in newShimmerLayout.
     */
    private int mShimmerColor = R.color.skeleton_shimmer;
    private int mShimmerDuration = 1000;
    private int mShimmerAngle = 20;

    /**
     * 占位布局
     */
    public B load(int skeletonLayoutResID) {
        mLayoutResId = skeletonLayoutResID;
        return self();
    }

    public B shimmer(boolean shimmer) {
        mShimmer = shimmer;
        return self();
    }

    /**
     * 闪光颜色资源
     */
    public B color(int shimmerColor) {
        mShimmerColor = shimmerColor;
        return self();
    }

    /**
     * 一次扫过的时长（毫秒）
     */
    public B duration(int shimmerDuration) {
        mShimmerDuration = shimmerDuration;
        return self();
    }

    /**
     * 亮带倾斜角度
     */
    public B angle(int shimmerAngle) {
        mShimmerAngle = shimmerAngle;
        return self();
    }

    @SuppressWarnings("unchecked")
    private B self() {
        // The cast holds because each Builder subclass passes itself as B.
        return (B) this;
    }

    /**
     * 按这里的闪光设置新建一个闪光容器
     */
    ShimmerLayout newShimmerLayout(Context context) {
        return new ShimmerLayout(context, ContextCompat.getColor(context, mShimmerColor), mShimmerDuration, mShimmerAngle);
    }
}
