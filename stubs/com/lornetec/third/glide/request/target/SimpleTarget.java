package com.lornetec.third.glide.request.target;

import com.lornetec.third.glide.request.animation.GlideAnimation;

/**
 * Adapter: Glide 3's callback target, fed by the served Glide 4 through DrawableTypeRequest.
 */
public abstract class SimpleTarget<Z> {
    public abstract void onResourceReady(Z resource, GlideAnimation<? super Z> glideAnimation);
}
