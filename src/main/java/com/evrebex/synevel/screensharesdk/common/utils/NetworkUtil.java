/*
 * Reads Wi-Fi state through the application's WifiManager and the IPv4 address of the wlan0
 * interface. getLocalIp packs that address into an int, getWifiIpString turns the int back into
 * dotted text, and isConnectAp compares the first three parts of it with a hotspot address.
 */
package com.evrebex.synevel.screensharesdk.common.utils;

import android.content.Context;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Collections;

/**
 * Wi-Fi 状态与本机 Wi-Fi 地址
 */
public class NetworkUtil {

    private static final String WIFI_INTERFACE = "wlan0";

    private NetworkUtil() {
    }

    public static WifiManager getWifiManager(Context context) {
        return (WifiManager) context.getApplicationContext().getSystemService(Context.WIFI_SERVICE);
    }

    public static boolean isWifiEnabled(Context context) {
        return getWifiManager(context).isWifiEnabled();
    }

    /**
     * @return 当前 Wi-Fi 名称（无引号），未连接时为空串
     */
    public static String getWifiName(Context context) {
        WifiInfo info = getWifiManager(context).getConnectionInfo();
        // Any of these cases gives "", and a reported SSID of "\"Home\"" loses its quotes to
        // become Home.
        if (info == null || info.getSSID() == null || WifiManager.UNKNOWN_SSID.equals(info.getSSID())) {
            return "";
        }
        return info.getSSID().replace("\"", "");
    }

    /**
     * @return Wi-Fi 网卡的 IPv4 地址（大端整数），没有时为 0
     */
    public static int getLocalIp() {
        try {
            NetworkInterface wifi = NetworkInterface.getByName(WIFI_INTERFACE);
            if (wifi != null) {
                for (InetAddress address : Collections.list(wifi.getInetAddresses())) {
                    // Only the first IPv4 address is used, and IPv6 entries are skipped.
                    if (address instanceof Inet4Address) {
                        byte[] b = address.getAddress();
                        // Masking with 0xFF stops a byte such as -64 from sign-extending to
                        // 0xFFFFFFC0. b[0] ends up in the top 8 bits, so a first byte at or above
                        // 128 makes the int negative.
                        return (b[0] & 0xFF) << 24 | (b[1] & 0xFF) << 16 | (b[2] & 0xFF) << 8 | (b[3] & 0xFF);
                    }
                }
            }
        } catch (SocketException e) {
            return 0;
        }
        return 0;
    }

    public static String getWifiIpString() {
        int ip = getLocalIp();
        return ((ip >> 24) & 0xFF) + "." + ((ip >> 16) & 0xFF) + "." + ((ip >> 8) & 0xFF) + "." + (ip & 0xFF);
    }

    /**
     * @return 本机 Wi-Fi 地址与热点地址在同一 /24 网段
     */
    public static boolean isConnectAp(String apIp) {
        String ip = getWifiIpString();
        // Example: x.y.z.5 and x.y.z.1 both cut to x.y.z and match. An apIp with no dot cuts to ""
        // and never matches, and a local ip of 0 fails before the strings are compared.
        return apIp != null && getLocalIp() != 0
                && ip.substring(0, ip.lastIndexOf('.')).equals(apIp.substring(0, Math.max(apIp.lastIndexOf('.'), 0)));
    }
}
