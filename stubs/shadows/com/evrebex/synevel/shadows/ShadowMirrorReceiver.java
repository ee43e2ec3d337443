/*
 * Stand-in for the mirror_video_android native library (not served): the phone's receiver of a host's
 * screen (remote control). The controller's playFrom asks the app's decoder factory for a decoder and
 * sends "video.play"; the host's "video.data <timestamp>" blocks reach that decoder, "video.teardown"
 * ends it.
 */
package com.evrebex.synevel.shadows;

import com.evrebex.synevel.crcp.Crcp;
import com.evrebex.synevel.crcp.video.receiver.IDecoderController;
import com.evrebex.synevel.crcp.video.receiver.IDecoderFactory;
import com.evrebex.synevel.crcp.video.receiver.MirrorReceiver;
import com.evrebex.synevel.crcp.video.receiver.ResponsMirror;
import com.evrebex.synevel.crcp.video.receiver.VideoReceiverController;
import com.evrebex.synevel.crcp.video.receiver.VideoReceiverListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;
import java.io.IOException;
import java.nio.ByteBuffer;

/**
 * Keeps the decoder factory and listener in static fields and registers a "video" handler with
 * Crcp. play hands the factory one shared ResponsMirror, and the handler reads that object's
 * mDecoderController by reflection. A "video.data" block is an int length followed by that many
 * bytes; it is read even when there is no decoder, and goes to the decoder with the second field
 * as its timestamp.
 */
@Implements(MirrorReceiver.class)
public class ShadowMirrorReceiver {

    private static volatile IDecoderFactory sDecoderFactory;
    private static volatile VideoReceiverListener sListener;
    private static final ResponsMirror RESPONSE = new ResponsMirror();

    @Implementation
    protected long nativeCreateMirrorReceiver(IDecoderFactory decoderFactory) {
        sDecoderFactory = decoderFactory;
        Crcp.addHandler("video", new Crcp.MessageHandler() {
            @Override
            public void onMessage(String hostSession, String[] fields, DataInputStream in) throws IOException {
                onHostMessage(hostSession, fields, in);
            }
        });
        return 1;
    }

    private static void onHostMessage(String session, String[] fields, DataInputStream in) throws IOException {
        IDecoderController decoder = ReflectionHelpers.getField(RESPONSE, "mDecoderController");
        if ("video.data".equals(fields[0])) {
            byte[] data = new byte[in.readInt()];
            in.readFully(data);
            if (decoder != null) {
                decoder.receiveData(ByteBuffer.wrap(data), Long.parseLong(fields[1]));
            }
        } else if ("video.teardown".equals(fields[0]) && sListener != null) {
            sListener.onTeardown(session);
        }
    }

    /** The phone asks a host for its screen: a decoder is requested, then the host told to play. */
    static void play(String session) {
        sDecoderFactory.requestMirrorVideo(session, "h264", false, 0, RESPONSE);
        Crcp crcp = Crcp.of(session);
        if (crcp != null && crcp.send("video.play") && sListener != null) {
            sListener.onPlay(session);
        }
    }

    @Implementation
    protected VideoReceiverController nativeGetController() {
        VideoReceiverController controller = new VideoReceiverController();
        ReflectionHelpers.setField(controller, "instance", 1L);
        return controller;
    }

    @Implementation
    protected String nativeGetServiceName() {
        return "video_mirror.c";
    }

    @Implementation
    protected void nativeSetListener(VideoReceiverListener listener) {
        sListener = listener;
    }

    @Implementation
    protected void destroyMirrorReceiver() {
        sListener = null;
    }

    @Implementation
    protected void inClientUse() {
    }
}
