// Stand-in for the vendor WebRTC build's EglBase (see README): no EGL on the JVM, so a context is a plain
// object that remembers the context it shares textures with.
package org.webrtc;

public class EglBase {
    /** An EGL context; contexts made from the same root share one group. */
    public static class Context {
        private final Context sharedContext;

        Context(Context sharedContext) {
            this.sharedContext = sharedContext;
        }

        /** The root context of this context's share group. */
        Context getRoot() {
            return sharedContext == null ? this : sharedContext.getRoot();
        }
    }

    private final Context context;

    private EglBase(Context sharedContext) {
        context = new Context(sharedContext);
    }

    public static EglBase create() {
        return new EglBase(null);
    }

    public static EglBase create(Context sharedContext) {
        return new EglBase(sharedContext);
    }

    public Context getEglBaseContext() {
        return context;
    }
}
