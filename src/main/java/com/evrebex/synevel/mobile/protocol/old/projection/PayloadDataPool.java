package com.evrebex.synevel.mobile.protocol.old.projection;

import android.util.Log;

import androidx.core.util.f_2;

public class PayloadDataPool {

    private static final String TAG = "PayloadDataPool";
    private static final int POOL_SIZE = 10;

    /**
     * Static, so one pool is shared by every sender in the process.
     */
    private static f_2<PayloadData> sPool = new f_2<>(POOL_SIZE);

    private PayloadDataPool() {

    }

    public static PayloadData obtain() {
        // On an empty pool, a new PayloadData is handed to sPool and then acquired again.
        PayloadData payloadData = sPool.acquire();
        if (payloadData == null) {
            // 对象池里面没有对象了
            sPool.a(new PayloadData());
            payloadData = sPool.acquire();
        }

        return payloadData;
    }

    /**
     * Failures while returning an object are logged and swallowed, so callers never see an
     * exception.
     */
    public static void recycle(PayloadData packageData) {
        try {
            sPool.a(packageData);
        } catch (Exception e) {
            Log.e(TAG, "recycle:" + e.toString());
        }
    }
}
