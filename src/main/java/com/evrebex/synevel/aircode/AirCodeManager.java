/*
 * Parses the two ways a receiver announces its address: a 13-character hex pin and a
 * semicolon-separated QR string. parsePinCode validates with checkPin, then splits the pin into
 * version, address and port for an AirParseResult. parseQrcodeContent feeds each key/value pair
 * into a QrcodeContent and keeps it only if version, address and port all pass.
 */
package com.evrebex.synevel.aircode;

import java.util.Locale;

/**
 * 收端显示的两种连接码。
 * <p>
 * 传屏码（air code）：13 个十六进制字符，协议版本 1 位（1 旧协议，2 新协议）+ IPv4 地址 8 位 + 端口 4 位，
 * 例如 127.0.0.1:7434 的新协议收端为 "27F0000011D0A"。
 * <p>
 * 二维码：{@code screenshare:v=<版本>;ip=<局域网地址>;apip=<热点地址>;port=<端口>;ssid=<热点名称>;pwd=<热点密码>}，
 * 除 v 与 port 外各项可缺省，ip 与 apip 至少有一项。
 */
public class AirCodeManager {

    static final String QRCODE_SCHEME = "screenshare:";
    static final String KEY_VERSION = "v";
    static final String KEY_LOCAL_IP = "ip";
    static final String KEY_AP_IP = "apip";
    static final String KEY_PORT = "port";
    static final String KEY_SSID = "ssid";
    static final String KEY_PASSWORD = "pwd";

    private static final String FIRST_VERSION = "1";
    private static final String SECOND_VERSION = "2";
    /**
     * Matched against the whole string: a version digit 1 or 2, then exactly twelve hex digits of
     * either case.
     */
    private static final String PIN_PATTERN = "[12][0-9a-fA-F]{12}";

    private AirCodeManager() {
    }

    public static boolean isFirstVersion(String version) {
        return FIRST_VERSION.equals(version);
    }

    public static boolean isSecondVersion(String version) {
        return SECOND_VERSION.equals(version);
    }

    public static boolean checkPin(String pinCode) {
        return pinCode != null && pinCode.matches(PIN_PATTERN);
    }

    /**
     * @return 收端地址，传屏码不合法时为 null
     */
    public static AirParseResult parsePinCode(String pinCode) {
        if (!checkPin(pinCode)) {
            return null;
        }
        // Parsed as a long because eight hex digits can exceed the int range, e.g. C0A80164 for
        // 192.168.1.100. The shifts then take out one byte per octet.
        long ip = Long.parseLong(pinCode.substring(1, 9), 16);
        String host = String.format(Locale.US, "%d.%d.%d.%d",
                (ip >> 24) & 0xFF, (ip >> 16) & 0xFF, (ip >> 8) & 0xFF, ip & 0xFF);
        return new AirParseResult(host, Integer.parseInt(pinCode.substring(9), 16), pinCode.substring(0, 1));
    }

    /**
     * @return 二维码内容，不是本格式、协议版本不支持或缺少地址、端口时为 null
     */
    public static QrcodeContent parseQrcodeContent(String content) {
        if (content == null || !content.startsWith(QRCODE_SCHEME)) {
            return null;
        }
        QrcodeContent qrcode = new QrcodeContent();
        try {
            // String.split drops trailing empty pieces, so a final ';' does no harm. A ';;' in the
            // middle yields an empty pair that fails the next check.
            for (String pair : content.substring(QRCODE_SCHEME.length()).split(";")) {
                int split = pair.indexOf('=');
                // A pair with no '=' or an empty key rejects the whole code. Only the first '='
                // splits, so a value such as a password may itself contain '='.
                if (split <= 0) {
                    return null;
                }
                String key = pair.substring(0, split);
                String value = pair.substring(split + 1);
                if (KEY_VERSION.equals(key)) {
                    qrcode.setVersion(value);
                } else {
                    qrcode.set(key, value);
                }
            }
        } catch (NumberFormatException e) {
            // A non-numeric port, thrown from QrcodeContent.set, rejects the code.
            return null;
        }
        boolean supported = isFirstVersion(qrcode.getVersion()) || isSecondVersion(qrcode.getVersion());
        boolean hasAddress = qrcode.getLocalIp() != null || qrcode.getApIp() != null;
        return supported && hasAddress && qrcode.getPort() > 0 ? qrcode : null;
    }

    /**
     * @return 是本格式的二维码（版本可能不受支持）
     */
    public static boolean isLegalQrcode(String content) {
        // Checks only the prefix screenshare:v=, so it accepts codes whose version
        // parseQrcodeContent later rejects.
        return content != null && content.startsWith(QRCODE_SCHEME + KEY_VERSION + "=");
    }
}
