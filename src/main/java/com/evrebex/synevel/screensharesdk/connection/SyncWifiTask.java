/*
 * Connects the device to the Wi-Fi network described by a ConnectionInfo, as a background task
 * whose result is true on success. doInBackground calls syncWifi up to two times. syncWifi returns
 * early if the device is already on the SSID with a usable IP; otherwise it waits for Wi-Fi to
 * finish enabling or get a local IP, then enables a saved configuration for the SSID or adds a new
 * one built by createWifiInfo. The WifiManager given to the constructor is shared by every
 * instance method. A failed last attempt on a task that was not cancelled surfaces as
 * SyncWifiException.
 */
package com.evrebex.synevel.screensharesdk.connection;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.ScanResult;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiConfiguration;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.text.TextUtils;
import android.util.Log;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.screensharesdk.ScreenShare;
import com.evrebex.synevel.screensharesdk.common.exception.ErrorInfo;
import com.evrebex.synevel.screensharesdk.common.task.SimpleRxTask;
import com.evrebex.synevel.screensharesdk.common.utils.NetworkUtil;

import java.util.List;

public class SyncWifiTask extends SimpleRxTask<Integer,Boolean> {
    private static final String TAG="SyncWifiTask";
    /**
     * Polling budgets: the enabling wait sleeps 1000 ms up to 50 times, about 50 s in all, and the
     * connected wait sleeps 500 ms up to 30 times, about 15 s.
     */
    private static final int WAIT_WIFI_ENABLING_INTERVAL_TIME = 1000;
    private static final int WAIT_WIFI_ENABLING_RETRY_TIMES = 50;
    private static final int WAIT_WIFI_CONNECTED_INTERVAL_TIME = 500;
    private static final int WAIT_WIFI_CONNECTED_RETRY_TIMES = 30;
    private ConnectionInfo mConnectionInfo;
    /**
     * Wi-Fi IP string read once at construction, the baseline that isIpChanged compares the
     * current IP against.
     */
    private String mLastIp;
    private WifiManager wifiManager;

    /**
     * Security kinds that getCipherType can report; WIFICIPHER_INVALID means no scan result with
     * that SSID had non-empty capabilities.
     */
    public enum WifiCipherType
    {
        WIFICIPHER_WEP,WIFICIPHER_WPA,WIFICIPHER_NOPASS,WIFICIPHER_INVALID
    }

    public SyncWifiTask(ConnectionInfo connectionInfo,WifiManager wifiManager){
       this.mConnectionInfo=connectionInfo;
       this.wifiManager=wifiManager;
       this.mLastIp=NetworkUtil.getWifiIpString();
    }

    /**
     * Builds a fresh configuration with every allowed set cleared, then fills only the sets for
     * the given type; the SSID is wrapped in double quotes, the platform's form for a plain-text
     * name. WIFICIPHER_INVALID leaves only the quoted SSID set.
     */
    private WifiConfiguration createWifiInfo(String SSID, String Password, WifiCipherType Type)
    {
        WifiConfiguration config = new WifiConfiguration();
        config.allowedAuthAlgorithms.clear();
        config.allowedGroupCiphers.clear();
        config.allowedKeyManagement.clear();
        config.allowedPairwiseCiphers.clear();
        config.allowedProtocols.clear();
        config.SSID = "\"" + SSID + "\"";

        if(Type == WifiCipherType.WIFICIPHER_NOPASS)
        {
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
        }

        if(Type == WifiCipherType.WIFICIPHER_WEP)
        {
            if (!TextUtils.isEmpty(Password)){
                // A key of hex length goes in raw, and any other key is quoted so it is read as
                // text, e.g. abcde becomes "abcde"; a null or empty password leaves wepKeys[0]
                // unset.
                if (isHexWepKey(Password)) {
                    config.wepKeys[0] = Password;
                } else{
                    config.wepKeys[0] = "\"" + Password + "\"";
                }
            }

            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE);
            config.wepTxKeyIndex = 0;
        }

        if(Type == WifiCipherType.WIFICIPHER_WPA)     {
            // The passphrase is quoted as text, both CCMP and TKIP are allowed as group and
            // pairwise ciphers, and the network is marked hidden so the platform probes for it
            // even if its SSID is not broadcast.
            config.preSharedKey = "\""+ Password +"\"";
            config.hiddenSSID = true;
            config.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP);
            config.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP);
            config.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP);
            config.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP);
            config.status = WifiConfiguration.Status.ENABLED;
        }

        return config;
    }

    /**
     * Returns the type for the first scan result whose SSID equals ssid exactly and whose
     * capabilities are non-empty; a WPA mention wins over WEP, otherwise it is open. For example
     * [WPA2-PSK-CCMP][ESS] gives WPA and [ESS] gives NOPASS.
     */
    public static  WifiCipherType getCipherType(Context context, String ssid){
        WifiManager wifiManager = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        List<ScanResult> list = wifiManager.getScanResults();

        for(ScanResult scResult : list){
           if(!TextUtils.isEmpty(scResult.SSID)&& scResult.SSID.equals(ssid)){
               String capabilities = scResult.capabilities;
               if(!TextUtils.isEmpty(capabilities)){
                   if (capabilities.contains("WPA") || capabilities.contains("wpa")) {
                       CLog.i(TAG,"wpa");
                       return WifiCipherType.WIFICIPHER_WPA;
                   } else if (capabilities.contains("WEP") || capabilities.contains("wep")) {
                       CLog.i(TAG,"wep");
                       return WifiCipherType.WIFICIPHER_WEP;
                   } else {
                       CLog.i(TAG,"no");
                       return WifiCipherType.WIFICIPHER_NOPASS;
                   }
               }
           }
        }
       return WifiCipherType.WIFICIPHER_INVALID;
    }

    /**
     * Saved SSIDs carry quotes, so the lookup compares against the quoted form of ssid; returns
     * null when nothing matches or the platform returns no list.
     */
    private WifiConfiguration getConfiguredWifi(String ssid){
        List<WifiConfiguration> configurations = wifiManager.getConfiguredNetworks();
        if (configurations != null) {
           for (WifiConfiguration configuration : configurations) {
               if(!TextUtils.isEmpty(configuration.SSID)&&configuration.SSID.equals("\"" + ssid + "\"")){
                   return configuration;
               }
            }
        }else {
            CLog.i(TAG,"configurations is null");
        }
        return null;
    }

    @Deprecated
    public boolean isApWorking(String apIp){
        CLog.i(TAG, "speed:" + wifiManager.getConnectionInfo().getLinkSpeed());
        CLog.i(TAG,"ip:"+NetworkUtil.getWifiIpString());
        int linkSpeed = wifiManager.getConnectionInfo().getLinkSpeed();
        return linkSpeed > 0 && NetworkUtil.isConnectAp(apIp);
    }

    private boolean isConnectedToWifi(String ssid,String apIp){
        return isConncetedToSSID(ssid) && isCurrentIpValid();
    }

    private boolean isConnectedWifi(Context context,String ssid){
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return networkInfo.isConnected()&&isConncetedToSSID(ssid);
    }

    private boolean isCurrentIpValid(){
        String wifiIpString = NetworkUtil.getWifiIpString();
        return !TextUtils.isEmpty(wifiIpString) && !wifiIpString.equals("0.0.0.0");
    }

    private static boolean isHex(String key) {

        for (int i = key.length() - 1; i >= 0; i--) {
            final char c = key.charAt(i);
            if (!(c >= '0' && c <= '9' || c >= 'A' && c <= 'F' || c >= 'a'
                    && c <= 'f')) {
                return false;
            }
        }

        return true;
    }

    /**
     * Each hex digit carries 4 bits, so 10, 26 and 58 digits give 40, 104 and 232 key bits; any
     * other length is treated as a text key.
     */
    private static boolean isHexWepKey(String wepKey) {
        final int len = wepKey.length();

        // WEP-40, WEP-104, and some vendors using 256-bit WEP (WEP-232?)
        if (len != 10 && len != 26 && len != 58) {
            return false;
        }

        return isHex(wepKey);
    }

    private boolean isIpChanged(){
        String wifiIpString = NetworkUtil.getWifiIpString();
        return !wifiIpString.equals("0.0.0.0")&&!TextUtils.isEmpty(wifiIpString)&&!mLastIp.equals(wifiIpString);
    }

    public boolean isConncetedToSSID(String Ssid){
        WifiInfo wifiInfo=wifiManager.getConnectionInfo();
        SupplicantState supState = wifiInfo .getSupplicantState();
        // The supplicant handshake must be COMPLETED and the current Wi-Fi name, read with the
        // ScreenShare singleton's context, must equal Ssid exactly.
        return supState == SupplicantState.COMPLETED && NetworkUtil.getWifiName(ScreenShare.getInstance().getContext()).equals(Ssid);
    }

    @Override
    protected void onCancelled() {
        CLog.w(TAG,"onCancelled in sync wifi task ");
    }

    private boolean syncWifi(){
        String ssid = mConnectionInfo.getSsid();
        String passWord = mConnectionInfo.getPassword();
        String apIp=mConnectionInfo.getApIp();

        // The cipher type is fixed to WPA, so any configuration this method creates is WPA-PSK.
        WifiCipherType wifiCipherType=WifiCipherType.WIFICIPHER_WPA;

        // Nothing is changed when the device is already on the target SSID with a valid IP.
        if (isConnectedToWifi(ssid,apIp)) {
            return true;
        }

        int retryTimes = WAIT_WIFI_ENABLING_RETRY_TIMES;
        // Waits while Wi-Fi is still enabling or there is no local IP. retryTimes is checked
        // before it is decremented, so values 50 down to 1 each allow one sleep and the 51st check
        // breaks, giving at most 50 one-second sleeps. An interruption is logged and the loop goes
        // on.
        while (wifiManager.getWifiState() == WifiManager.WIFI_STATE_ENABLING||NetworkUtil.getLocalIp()==0) {
            if (retryTimes-- <= 0 || isCancelled()) {
               break;
            }
            try {
                Thread.sleep(WAIT_WIFI_ENABLING_INTERVAL_TIME);
            } catch (InterruptedException e) {
                CLog.e(TAG,e.getLocalizedMessage(),e );
            }
        }

        // A cancel during the wait ends with false before any configuration is touched.
        if(isCancelled()){
            return false;
        }

        if (wifiManager.isWifiEnabled()) {
            WifiConfiguration wifiConfiguration=null;
            boolean enabled;
            int netId = -1;
             // A saved configuration is reused so its stored credentials apply; otherwise a new
             // one is added. Passing true to enableNetwork asks the platform to disable the other
             // networks.
             wifiConfiguration = getConfiguredWifi(ssid);
            if(wifiConfiguration!=null){
                enabled=wifiManager.enableNetwork(wifiConfiguration.networkId,true);
            }else{
                wifiConfiguration=createWifiInfo(ssid, passWord, wifiCipherType);
                CLog.d(TAG,"wifiConfig : "+wifiConfiguration.toString());
                netId =wifiManager.addNetwork(wifiConfiguration);
                enabled = wifiManager.enableNetwork(netId, true);
            }
            CLog.i(TAG, "enable configuredWifi success:  " + enabled);

            // Success here means enableNetwork accepted the request; the method pauses one second
            // and returns true. On failure only a network added by this call (netId not -1) is
            // removed, so a saved one stays in place.
            if(enabled){
                try {
                    Thread.sleep(WAIT_WIFI_ENABLING_INTERVAL_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
                return true;
            }else if (!enabled) {
                //连接失败时移除该网络配置
                if (netId != -1) {
                    wifiManager.removeNetwork(netId);
                }
                return false;
            }

            retryTimes = WAIT_WIFI_CONNECTED_RETRY_TIMES;
            while (retryTimes > 0 && !isConnectedToWifi(ssid,apIp) && !isCancelled()) {
                retryTimes--;
                try {
                    Thread.sleep(WAIT_WIFI_CONNECTED_INTERVAL_TIME);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }

            CLog.i(TAG,"isConnectedToWifi  ssid:"+ssid+" ip:"+apIp+" success:"+isConnectedToWifi(ssid, apIp));
            return isConnectedToWifi(ssid, apIp);
        }else {
            return false;
        }

    }

    /**
     * Swaps the current network for a new one with a quoted SSID and passphrase: removes the
     * current network id, saves, adds the new configuration, then disconnects, enables it with
     * others disabled and reconnects. None of these calls' results are checked.
     */
    public void connectToWiFi(final String ssid,final String pwd,final WifiManager wifiManager) {

        WifiConfiguration wifiConfig = new WifiConfiguration();
        wifiConfig.SSID = String.format("\"%s\"", ssid);
        wifiConfig.preSharedKey = String.format("\"%s\"", pwd);
        int oldId=wifiManager.getConnectionInfo().getNetworkId();
        wifiManager.removeNetwork(oldId);
        wifiManager.saveConfiguration();

        int netId = wifiManager.addNetwork(wifiConfig);

        wifiManager.disconnect();
        wifiManager.enableNetwork(netId, true);
        wifiManager.reconnect();
    }

    @Override
    protected Boolean doInBackground() throws Exception {
        long t1=System.currentTimeMillis();
        boolean rst=false;
        int tryConnectTimes=2;
        while (tryConnectTimes>0&&!isCancelled()){
            tryConnectTimes--;
            rst=syncWifi();
            Thread.sleep(100);
        }
        Log.i(TAG,"sync wifi use time:"+(System.currentTimeMillis()-t1) );
        if(!rst&&!isCancelled()){
            throw new SyncWifiException(ErrorInfo.ERROR_WIFI_CONNECT_FAIL);
        }
        CLog.d("[CONNECT]","当前wifi:"+wifiManager.getConnectionInfo().getSSID()+ "  要连接的wifi:"+mConnectionInfo.getSsid());
        return rst;
    }

}
