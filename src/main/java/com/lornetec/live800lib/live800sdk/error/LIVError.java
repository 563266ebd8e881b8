/*
 * Wraps an SDK error as an integer code plus a localized message. `createError` handles the SDK's
 * own codes, which are defined in `ErrorCode`. Their messages come from a static map that is
 * filled from the `LiveSession` context's string resources the first time it is needed.
 * `createServiceResponseError` handles server-reported errors: it parses the server's code and
 * prefixes the server's message with a localized label. That session context must therefore exist
 * before either factory runs.
 */
package com.lornetec.live800lib.live800sdk.error;

import android.content.Context;
import android.util.SparseArray;

import com.lornetec.live800lib.live800sdk.util.LogSDK;
import com.lornetec.live800lib.sdk.session.LiveSession;
import com.lornetec.live800sdk.SdkResources;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 错误实体类
 */

public class LIVError {
    @Retention(RetentionPolicy.SOURCE)
    @Target(ElementType.PARAMETER)
    private @interface LIVErrorCode {
    }

    /**
     * Static and shared by all instances; it stays empty until the first `createError` call fills
     * it, and the initial capacity of 8 only sizes the backing arrays.
     */
    private static SparseArray<String> errorMap = new SparseArray<>(8);
    private int errorCode;
    private String errorMsg;

    private LIVError(@LIVErrorCode int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    /**
     * Only codes registered in `initErrorMap` (101 to 112) are accepted; any other code throws
     * rather than producing an error with no message.
     */
    public static LIVError createError(int errorCode) {
        // An empty map is the only signal that initialization has not run yet, so the strings are
        // read from the session context once and reused afterwards.
        if (errorMap.size() <= 0) {
            initErrorMap();
        }
        String errorMsg = errorMap.get(errorCode);
        // For example, `createError(113)` finds no entry and throws `RuntimeException("unknown
        // error, errorCode=113")`.
        if (errorMsg == null) {
            throw new RuntimeException("unknown error, errorCode=" + errorCode);
        }
        return new LIVError(errorCode, errorMsg);
    }

    /**
     * Unlike `createError`, the code is not checked against the map, so any integer the server
     * sends is kept as the error code.
     */
    public static LIVError createServiceResponseError(String serviceErrorCode, String serviceErrorMsg) {
        int errorCode;
        try {
            // "205" becomes 205, while "abc" or null fails to parse, is logged, and falls back to
            // `SERVICE_RESPONSE_ERROR` (111).
            errorCode = Integer.valueOf(serviceErrorCode);
        } catch (NumberFormatException e) {
            LogSDK.e("valueOf", "serviceErrorCode=" + serviceErrorCode);
            LogSDK.postException(e);
            errorCode = ErrorCode.SERVICE_RESPONSE_ERROR;
        }
        Context context = LiveSession.getInstance().getContext();
        // The localized label and the server message are joined with no separator, and a null
        // server message appends the text "null".
        String errorMsg = context.getString(SdkResources.StringIds.serviceResponseError) + serviceErrorMsg;
        return new LIVError(errorCode, errorMsg);
    }

    /**
     * Registers a message for each of the twelve `ErrorCode` constants; a code added to
     * `ErrorCode` without a line here makes `createError` throw for it.
     */
    private static void initErrorMap() {
        Context context = LiveSession.getInstance().getContext();
        errorMap.put(ErrorCode.NO_NETWORK, context.getString(SdkResources.StringIds.noNetwork));
        errorMap.put(ErrorCode.FILE_IO, context.getString(SdkResources.StringIds.fileIo));
        errorMap.put(ErrorCode.GET_INFO_RESPONSE_EMPTY, context.getString(SdkResources.StringIds.getInfoResponseEmpty));
        errorMap.put(ErrorCode.GET_INFO_RESPONSE_NO_CODE, context.getString(SdkResources.StringIds.getInfoResponseNoCode));
        errorMap.put(ErrorCode.JSON_FORMAT, context.getString(SdkResources.StringIds.jsonFormat));
        errorMap.put(ErrorCode.CALL_WRONG_METHOD, context.getString(SdkResources.StringIds.callWrongMethod));
        errorMap.put(ErrorCode.NO_SERVICE, context.getString(SdkResources.StringIds.noService));
        errorMap.put(ErrorCode.NO_SERVICE_CANNOT_END_CHAT, context.getString(SdkResources.StringIds.noServiceCannotEndChat));
        errorMap.put(ErrorCode.ROBOT_STATE_CANNOT_END_CHAT, context.getString(SdkResources.StringIds.robotStateCannotEndChat));
        errorMap.put(ErrorCode.SERVICE_STATUS_UNKNOWN, context.getString(SdkResources.StringIds.serviceStatusUnknown));
        errorMap.put(ErrorCode.SERVICE_RESPONSE_ERROR, context.getString(SdkResources.StringIds.serviceResponseError));
        errorMap.put(ErrorCode.CANNOT_GET_FILE_SERVER_URL, context.getString(SdkResources.StringIds.cannotGetFileServerUrl));
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    public boolean isNoNetworkError() {
        return ErrorCode.NO_NETWORK == errorCode;
    }

    @Override
    public String toString() {
        return "LIVError{" +
                "errorCode=" + errorCode +
                ", errorMsg='" + errorMsg + '\'' +
                '}';
    }

    /**
     * The codes run consecutively from 101 to 112.
     */
    public static class ErrorCode {
        public static final int NO_NETWORK = 101;
        public static final int FILE_IO = 102;
        public static final int GET_INFO_RESPONSE_EMPTY = 103;
        public static final int GET_INFO_RESPONSE_NO_CODE = 104;
        public static final int JSON_FORMAT = 105;
        public static final int CALL_WRONG_METHOD = 106;
        public static final int NO_SERVICE = 107;
        public static final int NO_SERVICE_CANNOT_END_CHAT = 108;
        public static final int ROBOT_STATE_CANNOT_END_CHAT = 109;
        public static final int SERVICE_STATUS_UNKNOWN = 110;
        public static final int SERVICE_RESPONSE_ERROR = 111;
        public static final int CANNOT_GET_FILE_SERVER_URL = 112;
    }
}
