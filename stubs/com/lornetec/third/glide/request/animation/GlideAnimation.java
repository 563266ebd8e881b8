package com.lornetec.third.glide.request.animation;

/**
 * Adapter: Glide 3's type of the animation handed to a target with its resource. The served
 * Glide 4 requests here run without animation, so targets receive null.
 */
public interface GlideAnimation<R> {
}
