/*
 * Gives each connection error a fixed id and a string resource, plus an error code that starts
 * equal to the id. Enum constants are single shared instances, so setErrorCode changes the code
 * that every holder of that constant sees from then on. The field is volatile so other threads
 * read the latest value.
 */
package com.evrebex.synevel.screensharesdk.common.exception;

import android.content.Context;

import com.evrebex.synevel.mobile.modules.R;

/**
 * 连接错误：编号、说明（字符串资源）和错误码。错误码起初等于编号，连接失败时可换成底层的失败码。
 */
public enum ErrorInfo {
    ERROR_UNKNOWN(1000, R.string.screenshare_error_unknown),
    ERROR_CONNECT_FAIL(1001, R.string.screenshare_error_connect_fail),
    ERROR_WIFI_NOT_ENABLEED(1002, R.string.screenshare_error_wifi_not_enabled),
    ERROR_WIFI_NOT_SUPPORT_5G(1003, R.string.screenshare_error_wifi_not_support_5g),
    ERROR_WIFI_CONFIG_CHANGED(1004, R.string.screenshare_error_wifi_config_changed),
    ERROR_WIFI_CONNECT_FAIL(1005, R.string.screenshare_error_wifi_connect_fail),
    ERROR_UNSUPPORT_PROTOCOL(1006, R.string.screenshare_error_unsupport_protocol),
    ERROR_ILLEGAL_QRCODE(1007, R.string.screenshare_error_illegal_qrcode),
    ERROR_PARSE_QRCODE(1008, R.string.screenshare_error_parse_qrcode),
    ERROR_PARSE_PIN_CODE(1009, R.string.screenshare_error_parse_pin_code),
    ERROR_SAFEMODE_RESPONSE_TIMEOUT(1010, R.string.screenshare_error_safemode_response_timeout),
    ERROR_REQUEST_MIRROR_REJECTED(1011, R.string.screenshare_error_request_rejected),
    ERROR_PROTOCOL_BUFFER_EXCEPTION(1012, R.string.screenshare_error_protocol_buffer);

    private final int mId;
    private final int mDescriptionRes;
    private volatile int mErrorCode;

    ErrorInfo(int id, int descriptionRes) {
        mId = id;
        mDescriptionRes = descriptionRes;
        // Example: ERROR_WIFI_CONNECT_FAIL reports code 1005 until setErrorCode replaces it, while
        // getId keeps returning 1005.
        mErrorCode = id;
    }

    /**
     * The Context is used only to resolve the resource, so the text follows that context's
     * language.
     */
    public String getDescription(Context context) {
        return context.getString(mDescriptionRes);
    }

    public int getId() {
        return mId;
    }

    public int getErrorCode() {
        return mErrorCode;
    }

    public void setErrorCode(int errorCode) {
        mErrorCode = errorCode;
    }

    /**
     * 连接超时时的错误：有具体原因时用原因，否则为连接失败
     */
    public static ErrorInfo genConnectFailError(ErrorInfo cause) {
        // Example: a null cause yields ERROR_CONNECT_FAIL, id 1001, and a non-null cause comes
        // back unchanged.
        return cause != null ? cause : ERROR_CONNECT_FAIL;
    }
}
