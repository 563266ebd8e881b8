package com.lornetec.third.glide;

import android.content.Context;

import com.bumptech.glide.RequestManager;

/**
 * Adapter: the Glide 3 entry point (with(..).load(..)) that the chat library calls, handing each
 * request to the served Glide 4 (com.bumptech.glide). Glide 3 itself cannot sit beside Glide 4.
 */
public final class Glide {
    private final RequestManager requestManager;

    private Glide(RequestManager requestManager) {
        this.requestManager = requestManager;
    }

    public static Glide with(Context context) {
        return new Glide(com.bumptech.glide.Glide.with(context));
    }

    public DrawableTypeRequest<String> load(String model) {
        return new DrawableTypeRequest<>(requestManager, model);
    }

    public DrawableTypeRequest<Integer> load(Integer resourceId) {
        return new DrawableTypeRequest<>(requestManager, resourceId);
    }
}
