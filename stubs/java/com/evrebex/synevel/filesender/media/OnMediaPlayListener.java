/*
 * Stand-in for the file-sender module (native, not served): what a host reports about played media.
 */
package com.evrebex.synevel.filesender.media;

public interface OnMediaPlayListener {
    void onExitMediaByServer();

    void onMediaFail();

    void onMediaPause();

    void onMediaPlay();

    void onMediaPlayTime(int time);

    void onMediaSuccess();

    void onOutOfRange(int code);
}
