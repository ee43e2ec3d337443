/*
 * An immutable result of parsePinCode. Only this package can build it, since the constructor is
 * package-private.
 */
package com.evrebex.synevel.aircode;

/**
 * 传屏码解析结果：收端地址、端口和协议版本
 */
public class AirParseResult {

    private final String mIp;
    private final int mPort;
    private final String mVersion;

    AirParseResult(String ip, int port, String version) {
        mIp = ip;
        mPort = port;
        mVersion = version;
    }

    public String getIp() {
        return mIp;
    }

    public int getPort() {
        return mPort;
    }

    public String getVersion() {
        return mVersion;
    }

    @Override
    public String toString() {
        return mIp + ":" + mPort + " v" + mVersion;
    }
}
