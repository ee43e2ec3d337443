/*
 * Checked failure that carries one ErrorInfo, with the constant's enum name as the exception
 * message, for example "ERROR_CONNECT_FAIL".
 */
package com.evrebex.synevel.screensharesdk.connection;

import com.evrebex.synevel.screensharesdk.common.exception.ErrorInfo;

/**
 * 会话失败，带错误信息
 */
public class SessionException extends Exception {

    private final ErrorInfo mErrorInfo;

    public SessionException(ErrorInfo errorInfo) {
        super(errorInfo.name());
        mErrorInfo = errorInfo;
    }

    public ErrorInfo getErrorInfo() {
        return mErrorInfo;
    }
}
