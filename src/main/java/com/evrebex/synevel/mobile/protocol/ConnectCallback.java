package com.evrebex.synevel.mobile.protocol;

import com.evrebex.synevel.mobile.protocol.newprotocol.CrcpManager;

/**
 * 命令通道连接回调：与 crcp 的连接回调是同一回事（成功、失败、兼容性检查）
 */
public interface ConnectCallback extends CrcpManager.OnCrcpConnectCallback {
}
