/*
 * Wraps a compatibility result code: 0 is compatible, 1 and -1 are the BEFORE and AFTER receiver
 * cases, and any other code makes all three checks false. The no-argument constructor starts as
 * compatible.
 */
package com.evrebex.synevel.screensharesdk.connection;

public class CompatInfo {
    private static final int COMPAT = 0;
    private static final int BEFORE = 1;
    private static final int AFTER = -1;
    private int code;

    public CompatInfo() {
        code = COMPAT;
    }

    public CompatInfo(int code) {
        this.code = code;
    }

    public boolean isCompatVersion() {
        return code == COMPAT;
    }

    public boolean isBeforeReceiver() {
        return code == BEFORE;
    }

    public boolean isAfterReceiver() {
        return code == AFTER;
    }
}
