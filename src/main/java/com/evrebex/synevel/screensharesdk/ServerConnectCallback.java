/*
 * Callbacks for one attempt to reach a receiver: failure, success with the device name, or a Wi-Fi
 * hotspot switch in progress.
 */
package com.evrebex.synevel.screensharesdk;

/**
 * 连接收端的结果回调
 */
public interface ServerConnectCallback {
    void onError(String msg, int code);

    void onSuccess(String deviceName);

    /**
     * 正在切换到收端热点
     */
    void onSyncWifi(String ssid);
}
