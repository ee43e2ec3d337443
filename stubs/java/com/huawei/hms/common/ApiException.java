// Stand-in for Huawei HMS Push Kit, which no registry serves here.
package com.huawei.hms.common;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
