/*
 * Adds nothing to DisplayUtils; its static helpers are simply reachable under this name.
 */
package com.lornetec.live800lib.util;

public class DensityUtil extends DisplayUtils {
}
