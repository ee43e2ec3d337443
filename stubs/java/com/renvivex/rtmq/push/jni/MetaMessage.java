// Stand-in for the native push client's JNI wrapper (com.renvivex.rtmq), which no registry serves.
package com.renvivex.rtmq.push.jni;

/** What the server stamps on every push: its message id. */
public class MetaMessage {
    public long msgId;

    public MetaMessage(long msgId) {
        this.msgId = msgId;
    }
}
