// Stand-in for the vendor WebRTC build's RendererCommon (see README): only the events type that
// SurfaceViewRenderer.init takes.
package org.webrtc;

public class RendererCommon {
    public interface RendererEvents {
    }
}
