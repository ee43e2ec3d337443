/*
 * Stand-in for the file-sender module (native, not served): what a host reports about a shown photo.
 */
package com.evrebex.synevel.filesender.photo;

public interface OnPhotoServiceListener {
    void onExitPhotoByServer();

    void onLoadProgress(int progress);

    void onOutOfRange(int code);

    void onPhotoFail();

    void onPhotoSuccess();

    void onScale(double first, double second, double third);
}
