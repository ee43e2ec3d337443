package com.renvivex.library.push.common;

/**
 * The phone maker whose push channel carries notifications while the app is not connected.
 */
public enum VendorType {
    HUAWEI, XIOAMI, OPPO, VIVO, OTHER
}
