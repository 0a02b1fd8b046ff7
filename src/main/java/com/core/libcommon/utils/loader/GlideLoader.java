/*
 * Implements ILoader on Glide. ImageView loads go straight into the view, optionally with the
 * placeholder, error image and corner radius from Options. Listener loads decode to a Bitmap
 * through one shared CustomTarget helper that reports to an IOnImageLoadListener.
 */
package com.core.libcommon.utils.loader;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.core.libcommon.utils.ConvertUtils;

/**
 * ILoader on Glide.
 */
class GlideLoader implements ILoader {

    @Override
    public void loadNet(ImageView target, String url) {
        Glide.with(target).load(url).into(target);
    }

    @Override
    public void loadNet(ImageView target, String url, Options options) {
        // options is dereferenced here, so it must not be null; both resource ids are passed to
        // Glide as given.
        RequestOptions requestOptions = new RequestOptions()
                .placeholder(options.loadingResId)
                .error(options.loadErrorResId);
        if (options.roundRadius > 0) {
            // transforms applies the two in order: CenterCrop first fills the view, then
            // RoundedCorners clips the corners, with the radius converted from dp to pixels.
            requestOptions = requestOptions.transforms(new CenterCrop(),
                    new RoundedCorners(ConvertUtils.dp2px(options.roundRadius)));
        }
        Glide.with(target).load(url).apply(requestOptions).into(target);
    }

    @Override
    public void loadResource(ImageView target, int resId) {
        Glide.with(target).load(resId).into(target);
    }

    @Override
    public void loadListener(Context context, String url, IOnImageLoadListener listener) {
        into(Glide.with(context).asBitmap().load(url), url, listener);
    }

    @Override
    public void loadListener(Context context, int resId, IOnImageLoadListener listener) {
        into(Glide.with(context).asBitmap().load(resId), resId, listener);
    }

    private static void into(RequestBuilder<Bitmap> request, final Object source,
                             final IOnImageLoadListener listener) {
        // A new target is created for each call and not kept anywhere, so onLoadCleared has
        // nothing to release; the bitmap belongs to the listener once onSuccess has run.
        request.into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                listener.onSuccess(source, resource);
            }

            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                // The error drawable is ignored; the failure message carries the url or resource
                // id so the listener can tell which load failed.
                listener.onFail(new IllegalStateException("image load failed: " + source));
            }

            @Override
            public void onLoadCleared(@Nullable Drawable placeholder) {
            }
        });
    }
}
