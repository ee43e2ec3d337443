// Stand-in for the vivo push SDK 2.x, which no registry serves.
package com.vivo.push;

import android.content.Context;

/** Turning push on yields a registration id derived from the app; no vivo service runs here. */
public class PushClient {
    private final Context context;
    private boolean initialized;
    private String regId;

    private PushClient(Context context) {
        this.context = context;
    }

    public static PushClient getInstance(Context context) {
        return new PushClient(context);
    }

    public void initialize() {
        initialized = true;
    }

    public void turnOnPush(IPushActionListener listener) {
        if (initialized) {
            regId = Integer.toHexString(context.getPackageName().hashCode());
        }
        listener.onStateChanged(initialized ? 0 : 101);
    }

    public String getRegId() {
        return regId;
    }
}
