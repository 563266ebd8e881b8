package com.lornetec.third.glide.load.engine;

/**
 * Adapter: Glide 3's disk cache choice, mapped to the served Glide 4 one (Glide 3's SOURCE, the
 * original data, is Glide 4's DATA).
 */
public enum DiskCacheStrategy {
    SOURCE(com.bumptech.glide.load.engine.DiskCacheStrategy.DATA);

    public final com.bumptech.glide.load.engine.DiskCacheStrategy strategy;

    DiskCacheStrategy(com.bumptech.glide.load.engine.DiskCacheStrategy strategy) {
        this.strategy = strategy;
    }
}
