/*
 * Declares an empty service with no methods, which NewPhotoMonitorService implements as is.
 */
package com.evrebex.synevel.mobile.protocol.base;

/**
 * 图片传输动画监听
 */
public interface PhotoMonitor {

    interface Service {
    }
}
