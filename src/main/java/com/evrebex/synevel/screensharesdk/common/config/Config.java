/*
 * Process-wide connection settings: a fixed 20-second wait limit, plus a platform value and a
 * maximum window count that stay 0 until set and are held in volatile statics so any thread sees
 * the latest write.
 */
package com.evrebex.synevel.screensharesdk.common.config;

/**
 * 连接配置与收端连接时告知的参数
 */
public class Config {

    /**
     * 连接（含切换热点）的最长等待时间 ms，需大于旧协议 4 次各 3 s 的连接尝试
     */
    public static final int MAX_SYNC_WIFI_TIMEOUT = 20 * 1000;

    private static volatile int sPlatform;
    private static volatile int sMaxWindowCount;

    private Config() {
    }

    public static void setPlatform(int platform) {
        sPlatform = platform;
    }

    public static int getPlatform() {
        return sPlatform;
    }

    public static void setMaxWindowCount(int maxWindowCount) {
        sMaxWindowCount = maxWindowCount;
    }

    public static int getMaxWindowCount() {
        return sMaxWindowCount;
    }
}
