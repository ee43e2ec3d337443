// Stand-in for the engine start-up of the native engine libMaxMediaEngine (see MaxEngine). As the engine
// does, it watches the network through the SDK's MaxNetworkReachable.
package com.synevel.maxme.standin;

import android.content.Context;
import com.synevel.maxme.MediaEngineOption;
import com.synevel.maxme.implement.MaxNetworkReachable;
import com.synevel.maxme.implement.MaxNetworkReachableHandler;
import com.synevel.maxme.nativeimp.MediaEngineJNI;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;
import org.webrtc.EglBase;

@Implements(MediaEngineJNI.class)
public class ShadowMediaEngineJNI {
    private static MaxNetworkReachable reachable;

    @Implementation
    protected void initRtcEngine(Context context, EglBase.Context eglContext, MediaEngineOption option, boolean openLog) {
        synchronized (MaxEngine.class) {
            MaxEngine.context = context.getApplicationContext();
            MaxEngine.log("engine up, mobile " + option.isMobilePlatform + ", file log " + openLog);
            if (reachable == null) {
                reachable = new MaxNetworkReachable(MaxEngine.context);
                Object listener = new MaxNetworkReachableHandler(0);
                ReflectionHelpers.callInstanceMethod(MaxNetworkReachable.class, reachable, "setOnReachableListener",
                        ClassParameter.from(listener.getClass().getInterfaces()[0], listener));
                ReflectionHelpers.callInstanceMethod(MaxNetworkReachable.class, reachable, "start");
            }
        }
    }

    @Implementation
    protected void setEGLContext(EglBase.Context context) {
    }

    @Implementation
    protected void setMediaCodecContext(EglBase.Context encoderContext, EglBase.Context decoderContext) {
    }
}
