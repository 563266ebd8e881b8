/*
 * Swallows error log calls: e accepts a tag and message and does nothing.
 */
package com.lorbeno.yfdmall.utils;

public class LogUtils {

    // 日志输出已关闭
    public static void e(String tag, String msg){
    }

}
