// Stand-in for the native push client's JNI wrapper (com.renvivex.rtmq), which no registry serves.
package com.renvivex.rtmq.base.jni;

/** The client platform; its ordinal is sent to the server when connecting. */
public enum PlatformType {
    ANDROID
}
