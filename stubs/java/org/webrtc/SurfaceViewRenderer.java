// Stand-in for the vendor WebRTC build's SurfaceViewRenderer (see README): a SurfaceView that keeps the
// EGL context it renders with and its clear colour and stretch; with no frames on the JVM, clearImage
// paints the clear colour. init may be called again on each surface change (the callers do).
package org.webrtc;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class SurfaceViewRenderer extends SurfaceView {
    private EglBase.Context eglContext;
    private RendererCommon.RendererEvents rendererEvents;
    private int clearColor = Color.BLACK;
    private VideoRenderer.JavaStretchContext stretch;

    public SurfaceViewRenderer(Context context) {
        super(context);
    }

    /** Binds the renderer to an EGL context; a second call rebinds it. */
    public void init(EglBase.Context sharedContext, RendererCommon.RendererEvents rendererEvents) {
        this.eglContext = sharedContext;
        this.rendererEvents = rendererEvents;
    }

    /** Unbinds the EGL context; init may bind it again. */
    public void release() {
        eglContext = null;
        rendererEvents = null;
    }

    public void setSurfaceClearColor(float r, float g, float b, float a) {
        clearColor = Color.argb(Math.round(a * 255), Math.round(r * 255), Math.round(g * 255), Math.round(b * 255));
    }

    public void clearImage() {
        SurfaceHolder holder = getHolder();
        Canvas canvas = holder.getSurface() != null && holder.getSurface().isValid() ? holder.lockCanvas() : null;
        if (canvas != null) {
            canvas.drawColor(clearColor);
            holder.unlockCanvasAndPost(canvas);
        }
    }

    public void setStretch(VideoRenderer.JavaStretchContext stretch) {
        this.stretch = stretch;
    }
}
