/*
 * Carries what is needed to reach a receiver: an AP address, a Wi-Fi IP, the AP's SSID and
 * password, a port, a version string and how the details were obtained. transformQrcodeContent
 * builds one from a scanned QR payload. The remaining methods are plain getters and setters that
 * store and return values unchanged.
 */
package com.evrebex.synevel.screensharesdk.connection;

import com.evrebex.synevel.aircode.QrcodeContent;

public class ConnectionInfo {

    private static final String TAG = ConnectionInfo.class.getSimpleName();

    private String mAp;    //最大榜的 AP
    private String mIp;    //最大榜的 WIFI IP（用于分享）
    private String mSSID;   //AP SSID
    private String mPassword; //AP password;
    private int mPort;
    private String mVersion;
    /**
     * Defaults to QR_CODE. It is marked transient, so serializers that honour that modifier leave
     * it out of the stored form.
     */
    private transient ConnectType mType = ConnectType.QR_CODE;

    /**
     * Copies each QR field one to one and fixes the type to QR_CODE. A null qrcode gives an
     * instance with null strings, port 0 and the default QR_CODE type, not null.
     */
    public static ConnectionInfo transformQrcodeContent(QrcodeContent qrcode){
        ConnectionInfo connectionInfo = new ConnectionInfo();
        if(qrcode == null) return connectionInfo;
        connectionInfo.setApIp(qrcode.getApIp());
        connectionInfo.setIp(qrcode.getLocalIp());
        connectionInfo.setPort(qrcode.getPort());
        connectionInfo.setSsid(qrcode.getSSID());
        connectionInfo.setPassword(qrcode.getPassword());
        connectionInfo.setType(ConnectType.QR_CODE);
        connectionInfo.setVersion(qrcode.getVersion());
        return connectionInfo;
    }

    /**
     * 获取最大榜的AP
     * @return 最大榜的AP
     */
    public String getApIp() {
        return mAp;
    }

    /**
     * 获取最大榜的ip
     * @return 最大榜的ip
     */
    public String getIp() {
        return mIp;
    }
    /**
     * 获取最大榜的密码
     * @return 最大榜的密码
     */
    public String getPassword() {
        return mPassword;
    }
    /**
     * 获取最大榜的端口号
     * @return 最大榜的端口号
     */
    public int getPort() {
        return mPort;
    }
    /**
     * 获取最大榜的SSID
     * @return 最大榜的SSID
     */
    public String getSsid() {
        return mSSID;
    }
    /**
     * 获取最大榜的连接类型
     * @return 连接类型
     */
    public ConnectType getType() {
        return mType;
    }
    /**
     * 获取最大榜的版本信息
     * @return 版本信息
     */
    public String getVersion() {
        return mVersion;
    }

    /**
     * 设置最大榜的AP
     */
    public void setApIp(String apIp) {
        this.mAp = apIp;
    }

    /**
     * 设置最大榜的IP
     */
    public void setIp(String ip) {
        this.mIp = ip;
    }
    /**
     * 设置最大榜的密码
     */
    public void setPassword(String password) {
        this.mPassword = password;
    }
    /**
     * 设置最大榜的端口号
     */
    public void setPort(int port) {
        this.mPort = port;
    }
    /**
     * 设置最大榜的SSID
     */
    public void setSsid(String ssid) {
        this.mSSID = ssid;
    }
    /**
     * 设置最大榜的连接类型
     */
    public void setType(ConnectType type) {
        this.mType = type;
    }

    /**
     * 设置最大榜的版本信息
     */
    public void setVersion(String version) {
        this.mVersion = version;
    }

    /**
     * Joins the fields as name:value pairs ended by semicolons, e.g. a port of 7434 appears as
     * "mPort:7434;". The connection type is not included.
     */
    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("mAp:").append(mAp).append(";");
        sb.append("mIp:").append(mIp).append(";");
        sb.append("ssid:").append(mSSID).append(";");
        sb.append("password(采样):").append(mPassword).append(";");
        sb.append("mPort:").append(mPort).append(";");
        sb.append("version:").append(mVersion);
        return sb.toString();
    }
}
