/*
 * Stand-in for the phone's screen capture (a device): the system's consent dialog answers through
 * onActivityResult, and the granted result gives a MediaProjection whose virtual display shows the
 * phone's screen on the surface it is given. Robolectric has no projection service.
 */
package com.evrebex.synevel.shadows;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.os.Handler;
import android.view.Surface;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadow.api.Shadow;

public class ShadowScreenCapture {

    @Implements(MediaProjectionManager.class)
    public static class ShadowProjectionManager {
        @Implementation
        protected MediaProjection getMediaProjection(int resultCode, Intent resultData) {
            return resultCode == Activity.RESULT_OK && resultData != null ? Shadow.newInstanceOf(MediaProjection.class) : null;
        }
    }

    @Implements(MediaProjection.class)
    public static class ShadowProjection {
        @Implementation
        protected VirtualDisplay createVirtualDisplay(String name, int width, int height, int dpi, int flags,
                                                      Surface surface, VirtualDisplay.Callback callback, Handler handler) {
            DisplayManager displayManager = (DisplayManager) RuntimeEnvironment.getApplication()
                    .getSystemService(Context.DISPLAY_SERVICE);
            return displayManager.createVirtualDisplay(name, width, height, dpi, surface, flags);
        }

        @Implementation
        protected void stop() {
        }
    }
}
