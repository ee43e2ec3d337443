/*
 * Pairs media playback commands sent to the receiver, in Service, with the callbacks that report
 * their outcome, in Listener, which init attaches.
 */
package com.evrebex.synevel.mobile.protocol.base;

/**
 * 媒体文件投放控制
 */
public interface MediaControl {

    interface Service {
        void init(Listener listener);

        void sendChangeVolumeCommand(int volume);

        void sendExitMediaCommand();

        void sendMediaPauseCommand();

        void sendMediaProgressCommand(double progress);

        /**
         * Carries the host, port, uri, name and type of the file to play in one command.
         */
        void sendMediaShowCommand(String ip, int port, String uri, String name, int type);

        void sendMediaStartCommand();
    }

    interface Listener {
        void onExitMediaByServer();

        void onMediaFail();

        void onMediaPause();

        void onMediaPlay();

        void onMediaPlayTime(int playTime);

        void onMediaSuccess();

        void onOutOfRange();
    }
}
