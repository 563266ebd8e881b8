/*
 * Makes the parent class reachable from this package without adding anything.
 */
package com.lornetec.live800lib.utils;

public class ThreadUtils extends com.lornetec.live800lib.util.ThreadUtils {
}
