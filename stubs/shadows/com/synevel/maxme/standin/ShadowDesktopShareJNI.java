// Stand-in for the desktop-share part of the native engine libMaxMediaEngine (see MaxEngine): receiving a
// participant's shared screen.
package com.synevel.maxme.standin;

import android.view.SurfaceView;
import com.synevel.maxme.MaxErrorCode;
import com.synevel.maxme.Member;
import com.synevel.maxme.nativeimp.DesktopShareJNI;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import static com.synevel.maxme.standin.MaxEngine.*;

@Implements(DesktopShareJNI.class)
public class ShadowDesktopShareJNI {
    @RealObject
    private DesktopShareJNI real;

    @Implementation
    protected int initDesktopShareJNI() {
        return MaxErrorCode.OK;
    }

    @Implementation
    protected void setDesktopShareObserver(DesktopShareJNI.IDesktopShareObserver observer) {
        desktopObserver = observer;
    }

    /** Shows the shared screen in view under a new stream id, set before this returns. */
    @Implementation
    protected int subscribeRemoteDesktopShare(SurfaceView view) {
        synchronized (MaxEngine.class) {
            boolean shared = false;
            if (meeting != null) {
                for (Member member : meeting.members.values()) {
                    shared |= member.mDesktopEnabled;
                }
            }
            if (!shared) {
                return MaxErrorCode.SERVICE_RESOURCE_NOT_EXIST;
            }
            int id = nextStreamId();
            desktopStream = id;
            desktopView = view;
            shows(view, "desktop share " + id);
            ReflectionHelpers.callInstanceMethod(real, "setActiveId", ReflectionHelpers.ClassParameter.from(int.class, id));
            post(() -> desktopObserver.onActiveDesktopFirstFrameRender(id));
            return MaxErrorCode.OK;
        }
    }

    @Implementation
    protected int removeSubscribeDesktopShare(int id) {
        synchronized (MaxEngine.class) {
            if (id != desktopStream) {
                return MaxErrorCode.INVALID_PARAM;
            }
            desktopStream = -1;
            shows(desktopView, "released");
            desktopView = null;
            return MaxErrorCode.OK;
        }
    }
}
