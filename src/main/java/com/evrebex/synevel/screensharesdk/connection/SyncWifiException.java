/*
 * SessionException subtype, so callers can catch a hotspot switch failure on its own.
 */
package com.evrebex.synevel.screensharesdk.connection;

import com.evrebex.synevel.screensharesdk.common.exception.ErrorInfo;

/**
 * 切换到收端热点失败
 */
public class SyncWifiException extends SessionException {

    public SyncWifiException(ErrorInfo errorInfo) {
        super(errorInfo);
    }
}
