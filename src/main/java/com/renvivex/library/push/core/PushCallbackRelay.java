/*
 * Receives alias, tag and public request responses from the rtmq layer and only logs them,
 * together with the sequence number. Each response is formatted by
 * RenvivexPushManager.responseToString.
 */
package com.renvivex.library.push.core;

import com.renvivex.library.push.common.PushLogger;
import com.renvivex.rtmq.base.jni.BaseResponse;
import com.renvivex.rtmq.push.jni.AliasResponse;
import com.renvivex.rtmq.push.jni.IPushCallbackObserver;
import com.renvivex.rtmq.push.jni.TagResponse;

final class PushCallbackRelay implements IPushCallbackObserver {
    private RenvivexPushManager pushClient;

    PushCallbackRelay(RenvivexPushManager pushClient) {
        this.pushClient = pushClient;
    }

    /**
     * The long argument is logged as the request's sequence number. Nothing is forwarded to the
     * app callback, unlike the events in PushEventRelay.
     */
    @Override
    public void onPushAliasResponseCallback(AliasResponse aliasResponse, long l) {
        PushLogger.log("RenvivexPush", "onPushAliasResponseCallback: " +
            RenvivexPushManager.responseToString(aliasResponse) + ", sequence: " + l);
    }

    @Override
    public void onPushPublicResponseCallback(BaseResponse baseResponse, long l) {
        PushLogger.log("RenvivexPush", "onPushPublicResponseCallback: " +
            RenvivexPushManager.responseToString(baseResponse) + ", sequence: " + l);
    }

    @Override
    public void onPushTagResponseCallback(TagResponse tagResponse, long l) {
        PushLogger.log("RenvivexPush", "onPushTagResponseCallback: " +
            RenvivexPushManager.responseToString(tagResponse) + ", sequence: " + l);
    }
}
