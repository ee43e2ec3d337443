/*
 * Stand-in for the mirror_video_android native library (not served): the phone's video sender. The
 * host answers a "mirror.play" with "mirror.start" (the stream starts: data controller, sender, start)
 * or "mirror.refuse <code>", ends it with "mirror.teardown", and may send "mirror.maxsize <w> <h>" and
 * "mirror.buffers <n>".
 */
package com.evrebex.synevel.shadows;

import com.evrebex.synevel.crcp.Crcp;
import com.evrebex.synevel.crcp.video.sender.DataSender;
import com.evrebex.synevel.crcp.video.sender.IDataSource;
import com.evrebex.synevel.crcp.video.sender.MirrorSender;
import com.evrebex.synevel.crcp.video.sender.VideoSenderController;
import com.evrebex.synevel.crcp.video.sender.VideoSenderListener;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

import java.io.DataInputStream;

/**
 * Keeps the data source and listener in static fields and registers a "mirror" handler with Crcp.
 * Host messages act on the controller that createDataController gives for the session:
 * "mirror.start" sets a DataSender and starts it, teardown stops it, and maxsize and buffers pass
 * their parsed numbers. Start, refuse and teardown also reach the listener. A phone-side teardown
 * stops the controller before sending.
 */
@Implements(MirrorSender.class)
public class ShadowMirrorSender {

    private static volatile IDataSource sDataSource;
    private static volatile VideoSenderListener sListener;

    @Implementation
    protected long nativeCreateMirrorSender(IDataSource dataSource) {
        sDataSource = dataSource;
        Crcp.addHandler("mirror", new Crcp.MessageHandler() {
            @Override
            public void onMessage(String hostSession, String[] fields, DataInputStream in) {
                onHostMessage(hostSession, fields);
            }
        });
        return 1;
    }

    private static void onHostMessage(String session, String[] fields) {
        VideoSenderListener listener = sListener;
        switch (fields[0]) {
            case "mirror.start":
                sDataSource.createDataController(session).setSender(new DataSender(session));
                sDataSource.createDataController(session).start();
                if (listener != null) {
                    listener.onPlay(session);
                }
                break;
            case "mirror.refuse":
                if (listener != null) {
                    listener.onError(session, Integer.parseInt(fields[1]));
                }
                break;
            case "mirror.teardown":
                sDataSource.createDataController(session).teardown();
                if (listener != null) {
                    listener.onTeardown(session);
                }
                break;
            case "mirror.maxsize":
                sDataSource.createDataController(session).setMaxOutputSize(Integer.parseInt(fields[1]), Integer.parseInt(fields[2]));
                break;
            case "mirror.buffers":
                sDataSource.createDataController(session).feedbackRecevierBufferCount(Integer.parseInt(fields[1]));
                break;
            default:
                break;
        }
    }

    /** The phone ends the stream: the host is told and the data controller stops sending. */
    static boolean teardown(String session) {
        Crcp crcp = Crcp.of(session);
        sDataSource.createDataController(session).teardown();
        return crcp != null && crcp.send("mirror.teardown");
    }

    @Implementation
    protected VideoSenderController nativeGetController(String sessionId) {
        VideoSenderController controller = new VideoSenderController();
        ReflectionHelpers.setField(controller, "instance", 1L);
        ReflectionHelpers.setField(controller, "sessionId", sessionId);
        return controller;
    }

    @Implementation
    protected String nativeGetServiceName() {
        return "video_mirror.s";
    }

    @Implementation
    protected void nativeSetListener(VideoSenderListener listener) {
        sListener = listener;
    }

    @Implementation
    protected void destroyMirrorSender() {
        sListener = null;
    }

    @Implementation
    protected void nativeSetOnRequestListener(MirrorSender.OnRequestMirrorVideoListener listener) {
    }
}
