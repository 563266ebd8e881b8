/*
 * Declares an empty utility class with no fields or methods.
 */
package com.lorbeno.yfdmall.utils;

public class GlideUtils {
}
