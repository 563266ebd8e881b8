/*
 * Makes the parent class reachable from this package, adding nothing to it.
 */
package com.lornetec.live800lib.utils;

public class MediaFileFactory extends com.lornetec.live800lib.util.MediaFileFactory {
}
