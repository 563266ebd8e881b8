/*
 * Another empty subclass, so the DisplayUtils helpers can also be called through this name.
 */
package com.lornetec.live800lib.util;

public class DisplayUtil extends DisplayUtils {
}
