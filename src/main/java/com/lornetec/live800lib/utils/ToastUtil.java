/*
 * Makes the parent class reachable from this package without adding anything.
 */
package com.lornetec.live800lib.utils;

public class ToastUtil extends com.lornetec.live800lib.util.ToastUtil {
}
