/*
 * Static pool holding up to ten PayloadData objects, shared by all callers and built on the
 * thread-safe androidx SynchronizedPool.
 */
package com.evrebex.synevel.mobile.protocol.old.projection;

import android.util.Log;

import androidx.core.util.Pools;

public class PayloadDataPool {

    private static final String TAG = "PayloadDataPool";
    private static final int POOL_SIZE = 10;

    private static Pools.SynchronizedPool<PayloadData> sPool = new Pools.SynchronizedPool<>(POOL_SIZE);

    private PayloadDataPool() {

    }

    public static PayloadData obtain() {
        PayloadData payloadData = sPool.acquire();
        // An empty pool gets a new object put in and taken straight back out, so callers normally
        // receive a fresh instance instead of null.
        if (payloadData == null) {
            // 对象池里面没有对象了
            sPool.release(new PayloadData());
            payloadData = sPool.acquire();
        }

        return payloadData;
    }

    public static void recycle(PayloadData packageData) {
        // release returns false and drops the object when ten are already held, and throws
        // IllegalStateException if this object is already in the pool; that exception is logged
        // and ignored.
        try {
            sPool.release(packageData);
        } catch (Exception e) {
            Log.e(TAG, "recycle:" + e.toString());
        }
    }
}
