/*
 * The states ScreenShare reports through getStatus and changes through setStatus.
 */
package com.evrebex.synevel.screensharesdk;

/**
 * ScreenShare的状态类
 */
public enum ScreenShareStatus {
    IDLE,
    CONNECTING,
    CONNECTED,
    PREPARE_MIRROR,
    MIRRORING
}
