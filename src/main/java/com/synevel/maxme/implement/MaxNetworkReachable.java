/*
 * Tracks the device's active network type by listening for connectivity broadcasts and reports the
 * new and previous types to one listener. start registers this receiver with the stored context
 * and stop unregisters it; mIsMonitor makes a repeated start or stop do nothing. onReceive maps
 * the active network to one REACHABLE_TYPE constant.
 */
package com.synevel.maxme.implement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class MaxNetworkReachable extends BroadcastReceiver {
    public static final int REACHABLE_TYPE_NONE = -1;
    public static final int REACHABLE_TYPE_MOBILE = 0;
    public static final int REACHABLE_TYPE_WIFI = 1;
    public static final int REACHABLE_TYPE_UNKNOWN = -2;

    interface IReachableListener {
        void onReachableChanged(int currentType, int previousType);
    }

    private Context mContext;
    private boolean mIsMonitor = false;
    /**
     * Stays UNKNOWN until the first broadcast, so the first report gives UNKNOWN as its previous
     * type.
     */
    private int mReachableType = REACHABLE_TYPE_UNKNOWN;
    private IReachableListener mReachableListener;

    public MaxNetworkReachable(Context context) {
        this.mContext = context;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Uses the stored context rather than the one passed to this callback.
        ConnectivityManager connectivityManager = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();

        // Previous type kept so the listener gets both values.
        int tmpReachableType = mReachableType;
        // No active network, or one not available, is reported as NONE.
        if (networkInfo != null && networkInfo.isAvailable()) {
            int type = networkInfo.getType();
            switch (type) {
                case ConnectivityManager.TYPE_MOBILE:
                    mReachableType = REACHABLE_TYPE_MOBILE;
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    mReachableType = REACHABLE_TYPE_WIFI;
                    break;
                // Any other network type, such as ethernet, is reported as WIFI.
                default:
                    mReachableType = REACHABLE_TYPE_WIFI;
                    break;
            }
        } else {
            mReachableType = REACHABLE_TYPE_NONE;
        }

        // Fires on every broadcast, even when the type did not change, e.g. WIFI to WIFI.
        if (mReachableListener != null) {
            mReachableListener.onReachableChanged(mReachableType, tmpReachableType);
        }
    }

    void setOnReachableListener(IReachableListener listener) {
        mReachableListener = listener;
    }

    void start() {
        if (mIsMonitor) {
            return;
        }

        mIsMonitor = true;
        IntentFilter filter = new IntentFilter();
        filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        mContext.registerReceiver(this, filter);
    }

    void stop() {
        if (!mIsMonitor) {
            return;
        }

        mIsMonitor = false;
        mContext.unregisterReceiver(this);
    }
}
