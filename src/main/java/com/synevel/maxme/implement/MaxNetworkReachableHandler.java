/*
 * Forwards reachability changes into native code, passing the native handle captured at
 * construction together with the current and previous network types.
 */
package com.synevel.maxme.implement;

public class MaxNetworkReachableHandler implements MaxNetworkReachable.IReachableListener {
    private final long nativeSource;

    public MaxNetworkReachableHandler(long nativeSource) {
        this.nativeSource = nativeSource;
    }

    @Override
    public void onReachableChanged(final int currentType, final int previousType) {
        nativeOnReachableChanged(this.nativeSource, currentType, previousType);
    }

    private native void nativeOnReachableChanged(long nativeSource, int currentType, int previousType);
}
