package com.lornetec.live800lib.live800sdk.sdk;

/**
 * Host image loader handed to LIVManager.setImageLoaderListener; the library only keeps it.
 */
public interface ImageLoaderListener {
}
