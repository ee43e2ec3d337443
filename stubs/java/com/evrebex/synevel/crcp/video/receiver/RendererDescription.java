/*
 * Stand-in for the mirror_video_android native library (not served): the size the app renders a host's stream at.
 */
package com.evrebex.synevel.crcp.video.receiver;

public class RendererDescription {
    public int width;
    public int height;
}
