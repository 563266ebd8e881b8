package com.lorbeno.yfdmall.network.exception;

/**
 * The server answered success without data.
 */
public class NoDataExceptionException extends RuntimeException {
}
