/*
 * Collects the fields of a screenshare QR string as AirCodeManager.parseQrcodeContent reads them
 * pair by pair. Only that package can fill it, through set and setVersion.
 */
package com.evrebex.synevel.aircode;

/**
 * 二维码内容：收端的局域网地址、热点地址、端口、热点名称与密码、协议版本
 */
public class QrcodeContent {

    private String mApIp;
    private String mLocalIp;
    private int mPort;
    private String mSSID;
    private String mPassword;
    private String mVersion;

    public String getApIp() {
        return mApIp;
    }

    public String getLocalIp() {
        return mLocalIp;
    }

    public int getPort() {
        return mPort;
    }

    public String getSSID() {
        return mSSID;
    }

    public String getPassword() {
        return mPassword;
    }

    public String getVersion() {
        return mVersion;
    }

    /**
     * Unknown keys fall to default and are ignored, and a repeated key overwrites the earlier
     * value. The version key never arrives here, because the parser routes it to setVersion.
     */
    void set(String key, String value) {
        switch (key) {
            case AirCodeManager.KEY_AP_IP:
                mApIp = value;
                break;
            case AirCodeManager.KEY_LOCAL_IP:
                mLocalIp = value;
                break;
            case AirCodeManager.KEY_PORT:
                // A non-numeric value throws NumberFormatException, which the parser catches to
                // reject the code. mPort stays 0 when no port key appears.
                mPort = Integer.parseInt(value);
                break;
            case AirCodeManager.KEY_SSID:
                mSSID = value;
                break;
            case AirCodeManager.KEY_PASSWORD:
                mPassword = value;
                break;
            default:
                break;
        }
    }

    void setVersion(String version) {
        mVersion = version;
    }

    @Override
    public String toString() {
        // mPassword is left out of the text.
        return "QrcodeContent{version=" + mVersion + ", localIp=" + mLocalIp + ", apIp=" + mApIp
                + ", port=" + mPort + ", ssid=" + mSSID + "}";
    }
}
