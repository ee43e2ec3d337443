/*
 * Says whether a connection starts from a scanned QR code or a typed PIN.
 */
package com.evrebex.synevel.screensharesdk.connection;

/**
 * 连接方式：二维码或传屏码
 */
public enum ConnectType {
    QR_CODE, PIN_CODE
}
