/*
 * Unlike Glide 3, both into(..) methods return nothing, where Glide 3 hands back the target. A
 * failed load never reaches a SimpleTarget, where Glide 3 would call its onLoadFailed.
 */
package com.lornetec.third.glide;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.DecodeFormat;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.lornetec.third.glide.load.engine.DiskCacheStrategy;
import com.lornetec.third.glide.request.target.SimpleTarget;

/**
 * Adapter for the Glide 3 request builder over the served Glide 4: options are gathered here and
 * the Glide 4 request is made by into(..). Glide 4 decodes and animates GIFs on its own, so
 * asGif() keeps the request as it is.
 */
public class DrawableTypeRequest<T> {
    private final RequestManager requestManager;
    private final T model;
    private final RequestOptions options = new RequestOptions();

    DrawableTypeRequest(RequestManager requestManager, T model) {
        this.requestManager = requestManager;
        this.model = model;
    }

    /**
     * Glide 3 gives a request that decodes a Bitmap. This copy starts without the options set so
     * far, and into(ImageView) on it still loads a drawable.
     */
    public DrawableTypeRequest<T> asBitmap() {
        return new DrawableTypeRequest<>(requestManager, model);
    }

    public DrawableTypeRequest<T> asGif() {
        return this;
    }

    public DrawableTypeRequest<T> format(DecodeFormat format) {
        options.format(format);
        return this;
    }

    public DrawableTypeRequest<T> diskCacheStrategy(DiskCacheStrategy strategy) {
        options.diskCacheStrategy(strategy.strategy);
        return this;
    }

    public DrawableTypeRequest<T> error(int resourceId) {
        options.error(resourceId);
        return this;
    }

    public DrawableTypeRequest<T> dontAnimate() {
        options.dontAnimate();
        return this;
    }

    public void into(ImageView view) {
        build(requestManager.asDrawable()).into(view);
    }

    public void into(final SimpleTarget<Bitmap> target) {
        build(requestManager.asBitmap()).into(new CustomTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                target.onResourceReady(resource, null);
            }

            @Override
            public void onLoadCleared(Drawable placeholder) {
            }
        });
    }

    private <R> RequestBuilder<R> build(RequestBuilder<R> builder) {
        return (model instanceof Integer ? builder.load((Integer) model) : builder.load(model)).apply(options);
    }
}
