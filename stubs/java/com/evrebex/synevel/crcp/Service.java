/*
 * Stand-in for the crcp-android native library (not served): the base of a service offered over a session; the stand-in services need no native handle.
 */
package com.evrebex.synevel.crcp;

public abstract class Service extends NativeObject {
    protected Service(Object... args) {
        super(args);
    }
}
