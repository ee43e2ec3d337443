// Stand-in for the vendor WebRTC build's VideoRenderer (see README): only the stretch settings a
// SurfaceViewRenderer is given.
package org.webrtc;

public class VideoRenderer {
    /** How a renderer stretches frames: on or off, the stretch modes and the target size. */
    public static class JavaStretchContext {
        public final boolean enabled;
        public final int matchedStretch;
        public final int ignoredStretch;
        public final int width;
        public final int height;

        public JavaStretchContext(boolean enabled, int matchedStretch, int ignoredStretch, int width, int height) {
            this.enabled = enabled;
            this.matchedStretch = matchedStretch;
            this.ignoredStretch = ignoredStretch;
            this.width = width;
            this.height = height;
        }
    }
}
