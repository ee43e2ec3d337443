// Stand-in for the vendor WebRTC build's AppRTCProximitySensor (see README): only stop(), the one
// member AppRTCAudioManager calls; it unregisters the sensor listener.
package org.webrtc.voiceengine;

import android.content.Context;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class AppRTCProximitySensor {
    private final SensorManager sensorManager;
    private SensorEventListener listener;

    private AppRTCProximitySensor(Context context, SensorEventListener listener) {
        this.sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        this.listener = listener;
    }

    public void stop() {
        if (listener != null) {
            sensorManager.unregisterListener(listener);
            listener = null;
        }
    }
}
