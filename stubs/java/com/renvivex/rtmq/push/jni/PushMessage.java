// Stand-in for the native push client's JNI wrapper (com.renvivex.rtmq), which no registry serves.
package com.renvivex.rtmq.push.jni;

public class PushMessage {
    public String message;
    public MetaMessage metaMessage;

    @Override
    public String toString() {
        return "PushMessage{msgId=" + metaMessage.msgId + ", message=" + message + "}";
    }
}
