// Stand-in for the native push client's JNI wrapper (com.renvivex.rtmq), which no registry serves.
package com.renvivex.rtmq.push.jni;

import com.renvivex.rtmq.base.jni.BaseResponse;
import com.renvivex.rtmq.base.jni.RtmqSession;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** The push half of the native client: commands on the shared session, pushes to the observer. */
public class RtmqPush {
    private IPushCallbackObserver callbackObserver;

    public void setPushObserver(IPushObserver observer) {
        RtmqSession.pushHandler = (push, context) -> {
            MetaMessage meta = new MetaMessage(push.optLong("msgId"));
            if ("message".equals(push.optString("push"))) {
                PushMessage message = new PushMessage();
                message.message = push.optString("message");
                message.metaMessage = meta;
                observer.onPushMessageCallback(message, context);
                return;
            }
            PushNotification n = new PushNotification();
            n.alert = push.optString("alert", null);
            n.title = push.optString("title", null);
            n.inbox = push.optString("inbox", null);
            n.intent = push.optString("intent", null);
            n.extras = push.optString("extras", null);
            n.bigText = push.optString("bigText", null);
            n.category = push.optString("category", null);
            n.largeIcon = push.optString("largeIcon", null);
            n.bigPicPath = push.optString("bigPicPath", null);
            n.style = push.optInt("style");
            n.priority = push.optInt("priority");
            n.alertType = push.optInt("alertType");
            n.builderId = push.optInt("builderId");
            n.metaMessage = meta;
            observer.onPushNotificationCallback(n, context);
        };
    }

    public void setPushCallbackObserver(IPushCallbackObserver observer) {
        callbackObserver = observer;
    }

    private BaseResponse command(String op, Object... keyValues) {
        JSONObject answer = RtmqSession.request(op, keyValues);
        BaseResponse response = new BaseResponse(answer.optInt("code"));
        if (callbackObserver != null) {
            callbackObserver.onPushPublicResponseCallback(response, answer.optLong("seq"));
        }
        return response;
    }

    public BaseResponse setAlias(String alias) {
        return command("setAlias", "alias", alias);
    }

    public BaseResponse deleteAlias() {
        return command("deleteAlias");
    }

    public AliasResponse getAlias() {
        JSONObject answer = RtmqSession.request("getAlias");
        AliasResponse response = new AliasResponse(answer.optInt("code"), answer.optString("alias"));
        if (callbackObserver != null) {
            callbackObserver.onPushAliasResponseCallback(response, answer.optLong("seq"));
        }
        return response;
    }

    public BaseResponse setTags(String[] tags) {
        return command("setTags", "tags", new JSONArray(Arrays.asList(tags)));
    }

    public BaseResponse addTags(String[] tags) {
        return command("addTags", "tags", new JSONArray(Arrays.asList(tags)));
    }

    public BaseResponse deleteTags(String[] tags) {
        return command("deleteTags", "tags", new JSONArray(Arrays.asList(tags)));
    }

    public BaseResponse cleanTags() {
        return command("cleanTags");
    }

    public TagResponse getTags() {
        JSONObject answer = RtmqSession.request("getTags");
        List<String> tags = new ArrayList<>();
        JSONArray array = answer.optJSONArray("tags");
        for (int i = 0; array != null && i < array.length(); i++) {
            tags.add(array.optString(i));
        }
        TagResponse response = new TagResponse(answer.optInt("code"), tags);
        if (callbackObserver != null) {
            callbackObserver.onPushTagResponseCallback(response, answer.optLong("seq"));
        }
        return response;
    }

    public BaseResponse openMessage(long msgId) {
        return command("openMessage", "msgId", msgId);
    }

    public BaseResponse setPushInfo(String json) {
        return command("setPushInfo", "info", json);
    }

    public void stopPush() {
        command("stopPush");
    }

    public void resumePush() {
        command("resumePush");
    }

    public boolean isPushStopped() {
        return RtmqSession.request("isPushStopped").optBoolean("stopped");
    }
}
