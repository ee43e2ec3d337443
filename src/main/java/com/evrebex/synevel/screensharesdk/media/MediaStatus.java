/*
 * Playback states of a media item, from idle to ended.
 */
package com.evrebex.synevel.screensharesdk.media;

/**
 * 媒体播放状态
 */
public enum MediaStatus {
    IDLE, PLAYING, PAUSE, END
}
