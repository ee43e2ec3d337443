/*
 * Round-trips the old protocol's generated protobuf messages through toByteArray and parseFrom,
 * and builds others to check that their descriptors load and print field names. Values probe
 * encoding edges: non-ASCII text, negative numbers, a fraction and an empty string.
 */
package com.evrebex.synevel.mobile.protocol.old.protobuf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** The old protocol's protobuf messages survive the wire, and every descriptor loads. */
public class OldProtocolMessagesTest {

    @Test
    public void newMessagesRoundTrip() throws Exception {
        RequestConnectInfo.RequestConnect connect = RequestConnectInfo.RequestConnect.parseFrom(
                RequestConnectInfo.RequestConnect.newBuilder().setDeviceName("Pixel 小米").setDeviceType(1)
                        .setDeviceVersion("1.1.0").setPinCode("").build().toByteArray());
        assertEquals("Pixel 小米", connect.getDeviceName());
        assertEquals(1, connect.getDeviceType());
        assertEquals("1.1.0", connect.getDeviceVersion());
        // hasPinCode is true for an empty string, so the field's presence survives the wire apart
        // from its value.
        assertTrue(connect.hasPinCode());

        MovieInfo.Movie movie = MovieInfo.Movie.parseFrom(MovieInfo.Movie.newBuilder()
                .setPort(8080).setUri("a/b.mp4").setName("b.mp4").setType(2).build().toByteArray());
        assertEquals(8080, movie.getPort());
        assertEquals("a/b.mp4", movie.getUri());
        assertEquals(2, movie.getType());

        assertEquals(0.25, VideoProgressInfo.ProgressBody.parseFrom(VideoProgressInfo.ProgressBody.newBuilder()
                .setProgress(0.25).build().toByteArray()).getProgress(), 0);
        // Negative values such as -1 and -101 must come back unchanged.
        assertEquals(-1, VideoVolumeInfo.VolumeBody.parseFrom(VideoVolumeInfo.VolumeBody.newBuilder()
                .setVolumeValue(-1).build().toByteArray()).getVolumeValue());
        assertEquals(-101, ResponseInfo.ResponseBody.parseFrom(ResponseInfo.ResponseBody.newBuilder()
                .setResultType(-101).build().toByteArray()).getResultType());
        // 0 is the default value, so this checks only that a default-valued field parses back as
        // 0.
        assertEquals(0, ScreenDisplayInfo.ScreenDisplayBody.parseFrom(ScreenDisplayInfo.ScreenDisplayBody.newBuilder()
                .setDisplayMode(0).build().toByteArray()).getDisplayMode());
    }

    @Test
    public void descriptorsOfMirrorAndMediaRepliesLoad() {
        ProjectionResponseInfo.ResponseBody reply = ProjectionResponseInfo.ResponseBody.newBuilder()
                .setResuleType(1).setVideoPort(9000).build();
        // toString prints through the message descriptor, so these checks fail if a descriptor
        // cannot be built.
        assertTrue(reply.toString().contains("videoPort: 9000"));
        assertTrue(VideoPlayTimeInfo.PlayTimeBody.newBuilder().setPlayTime(3).build().toString().contains("playTime: 3"));
        assertEquals("ScreenDisplayBody", ScreenDisplayInfo.ScreenDisplayBody.getDescriptor().getName());
        assertTrue(MovieInfo.Movie.newBuilder().setName("b.mp4").build().toString().contains("name: \"b.mp4\""));
    }
}
