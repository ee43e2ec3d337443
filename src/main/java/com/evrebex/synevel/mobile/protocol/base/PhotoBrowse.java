/*
 * Pairs photo display commands with their callbacks, which init attaches.
 */
package com.evrebex.synevel.mobile.protocol.base;

/**
 * 图片投放
 */
public interface PhotoBrowse {

    interface Service {
        void init(Listener listener);

        void sendExitPhotoCommand();

        /**
         * The three scale values sent here match the three that onScale reports back.
         */
        void sendPhotoScaleCommand(double first, double second, double third);

        void sendPhotoShowCommand(String host, int port, String url, int loadTimeOrOrientation, double maxZoomIn);
    }

    interface Listener {
        void onExitPhotoByServer();

        void onOutOfRange(int code);

        void onPhotoFail();

        void onPhotoSuccess();

        void onScale(double first, double second, double third);
    }
}
