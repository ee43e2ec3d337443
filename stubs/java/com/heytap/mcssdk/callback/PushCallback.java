// Stand-in for the OPPO/HeyTap push SDK (mcssdk 2.x), which no registry serves.
package com.heytap.mcssdk.callback;

public interface PushCallback {
    void onRegister(int responseCode, String registerId);
}
