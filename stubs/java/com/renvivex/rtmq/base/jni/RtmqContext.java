// Stand-in for the native push client's JNI wrapper (com.renvivex.rtmq), which no registry serves.
package com.renvivex.rtmq.base.jni;

/** The session a pushed event arrived on. */
public class RtmqContext {
    public final String cid;

    public RtmqContext(String cid) {
        this.cid = cid;
    }
}
