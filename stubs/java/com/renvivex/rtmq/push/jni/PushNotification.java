// Stand-in for the native push client's JNI wrapper (com.renvivex.rtmq), which no registry serves.
package com.renvivex.rtmq.push.jni;

public class PushNotification {
    public String alert;
    public String title;
    public String inbox;
    public String intent;
    public String extras;
    public String bigText;
    public String category;
    public String largeIcon;
    public String bigPicPath;
    public int style;
    public int priority;
    public int alertType;
    public int builderId;
    public MetaMessage metaMessage;

    @Override
    public String toString() {
        return "PushNotification{msgId=" + metaMessage.msgId + ", title=" + title + ", alert=" + alert
                + ", style=" + style + ", builderId=" + builderId + ", extras=" + extras + "}";
    }
}
