package com.evrebex.synevel.crcp;

import android.util.Log;

public abstract class NativeObject {

    private static final String TAG = "NativeObject";

    private long instance = 0;

    private long member = 0;

    /**
     * creat a native object
     *
     * @param args args
     */
    protected NativeObject(Object... args) {
        // Runs from the superclass constructor, before any subclass field initializer or
        // constructor body, so subclass state set inside createNativeInstance is overwritten by
        // any initializer on that field.
        instance = createNativeInstance(args);
    }

    /**
     * delete a native object
     *
     * @throws Throwable Throwable
     */
    @Override
    protected void finalize() throws Throwable {
        Log.i(TAG, "finalize: delete a native object");
        super.finalize();
        release();
    }

    /**
     * release a native object
     */
    public final void release() {
        // Zeroing instance after the first release makes later calls do nothing, including the one
        // from finalize.
        if (instance != 0) {
            releaseNativeInstance();
            instance = 0;
        }
    }

    /**
     * creat a native object
     *
     * @return native object address
     */
    protected abstract long createNativeInstance(Object... args);

    /**
     * delete a native object
     */
    protected abstract void releaseNativeInstance();
}
