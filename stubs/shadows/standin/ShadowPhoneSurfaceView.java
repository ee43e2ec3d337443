/*
 * Stand-in for the phone's window system handing each SurfaceView its surface (a device): as on a
 * phone, a SurfaceView on screen gets its surface created, then sized to the view, when a frame lays
 * it out, sized again when its size changes, and loses it when the view leaves the window. It builds
 * on Robolectric's ShadowSurfaceView, whose holder keeps the callbacks but is never called; the
 * surface holds no pixels here.
 */
package standin;

import static org.robolectric.util.reflector.Reflector.reflector;

import android.graphics.PixelFormat;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewTreeObserver;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowSurfaceView;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

@Implements(SurfaceView.class)
public class ShadowPhoneSurfaceView extends ShadowSurfaceView {
    private final ViewTreeObserver.OnPreDrawListener frame = this::layOut;
    /** The surface's size; 0 while the view has no surface. */
    private int width;
    private int height;

    @Implementation
    protected void onAttachedToWindow() {
        realView.getViewTreeObserver().addOnPreDrawListener(frame);
    }

    @Implementation
    protected void onDetachedFromWindow() {
        realView.getViewTreeObserver().removeOnPreDrawListener(frame);
        if (width > 0) {
            width = 0;
            height = 0;
            for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks()) {
                callback.surfaceDestroyed(getFakeSurfaceHolder());
            }
        }
        reflector(SurfaceViewReflector.class, realView).onDetachedFromWindow();
    }

    private boolean layOut() {
        if (realView.isShown() && realView.getWidth() > 0 && realView.getHeight() > 0) {
            if (width == 0) {
                for (SurfaceHolder.Callback callback : getFakeSurfaceHolder().getCallbacks()) {
                    callback.surfaceCreated(getFakeSurfaceHolder());
                }
            }
            if (realView.getWidth() != width || realView.getHeight() != height) {
                width = realView.getWidth();
                height = realView.getHeight();
                getFakeSurfaceHolder().emitSurfaceChanged(PixelFormat.RGB_565, width, height);
            }
        }
        return true;
    }

    @ForType(SurfaceView.class)
    interface SurfaceViewReflector {
        @Direct
        void onDetachedFromWindow();
    }
}
