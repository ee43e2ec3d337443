// Stand-in for the native push client's JNI wrapper (com.renvivex.rtmq), which no registry serves.
package com.renvivex.rtmq.push.jni;

import com.renvivex.rtmq.base.jni.BaseResponse;

public interface IPushCallbackObserver {
    void onPushAliasResponseCallback(AliasResponse response, long sequence);

    void onPushPublicResponseCallback(BaseResponse response, long sequence);

    void onPushTagResponseCallback(TagResponse response, long sequence);
}
