/*
 * Casts one image to a remote display by serving the file over the local HTTP server and telling
 * the photo-browse service where to fetch it. The constructor takes the service from the
 * ClientManager singleton and registers this object as its listener, so every reply from the
 * service comes back through the five listener overrides. Those overrides pass each event on to
 * the caller's listener only while one is set; once it is null, as after exitPhotoBrowse, later
 * replies are silently dropped. Scale and exit requests go straight to the service and never touch
 * the server.
 */
package com.evrebex.synevel.screensharesdk.photo;

import com.evrebex.synevel.filesender.httpserver.HttpServer;
import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.base.PhotoBrowse;
import com.evrebex.synevel.screensharesdk.common.base.BaseFileInfo;
import com.evrebex.synevel.screensharesdk.common.utils.NetworkUtil;

import java.io.IOException;

/**
 * 单个图片投屏流程，整理SDK中原始的通信协议
 */
public class PhotoCastManager implements PhotoBrowse.Listener {

    /**
     * Photo-browse service shared through ClientManager; every command this class sends goes
     * through it.
     */
    private PhotoBrowse.Service mService;
    private OnPhotoCastManagerListener mOnPhotoCastManagerListener;

    public PhotoCastManager() {
        mService = ClientManager.getInstance().getPhotoBrowseService();
        mService.init(this);
    }

    /**
     * Locking on the HttpServer singleton keeps the stop, bind and start steps from interleaving
     * with any other block that locks the same instance. A running server is stopped first so that
     * the newly bound file is served. If startServer throws, the error is only printed: no show
     * command goes out and the listener gets no callback.
     */
    public void requestPhotoShow(BaseFileInfo fileInfo) {
        // 先开启http服务器
        synchronized (HttpServer.getInstance()) {
            if (HttpServer.getInstance().isServerAlive()) {
                HttpServer.getInstance().stopServer();
            }
            HttpServer.getInstance().bindPlayObject(fileInfo.getPath(), fileInfo.getName(), fileInfo.getFileType());
            try {
                HttpServer.getInstance().startServer();
                sendPhotoShowCommand(fileInfo);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    public void requestPhotoScaleChange(double offsetScale, double offsetWidth, double offsetHeight) {
        mService.sendPhotoScaleCommand(offsetScale, offsetWidth, offsetHeight);
    }

    /**
     * The listener is cleared before the exit command is sent, so any reply arriving afterwards,
     * including the server's own exit notice, reaches no one.
     */
    public void exitPhotoBrowse() {
        mOnPhotoCastManagerListener = null;
        mService.sendExitPhotoCommand();
    }

    public void setOnPhotoCastManagerListener(OnPhotoCastManagerListener onPhotoCastManagerListener) {
        mOnPhotoCastManagerListener = onPhotoCastManagerListener;
    }

    /**
     * The receiver gets this device's Wi-Fi IP, the server's current listening port and the file
     * path without its first character. For a path such as /sdcard/a.jpg, the value sent is
     * sdcard/a.jpg.
     */
    private void sendPhotoShowCommand(BaseFileInfo fileInfo) {
        // 单个图片时第四个参数为0
        mService.sendPhotoShowCommand(NetworkUtil.getWifiIpString(),
                HttpServer.getInstance().getListeningPort(),
                fileInfo.getPath().substring(1), 0, 3.0);
    }

    @Override
    public void onExitPhotoByServer() {
        if (mOnPhotoCastManagerListener != null) {
            mOnPhotoCastManagerListener.onExit();
        }
    }

    @Override
    public void onOutOfRange(int index) {
        if (mOnPhotoCastManagerListener != null) {
            mOnPhotoCastManagerListener.onOutOfRange(index);
        }
    }

    @Override
    public void onPhotoFail() {
        if (mOnPhotoCastManagerListener != null) {
            mOnPhotoCastManagerListener.onPhotoFail();
        }
    }

    @Override
    public void onPhotoSuccess() {
        if (mOnPhotoCastManagerListener != null) {
            mOnPhotoCastManagerListener.onPhotoSuccess();
        }
    }

    @Override
    public void onScale(double scale, double width, double height) {
        if (mOnPhotoCastManagerListener != null) {
            mOnPhotoCastManagerListener.onScale(scale, width, height);
        }
    }

    /**
     * The overrides above call these methods directly, so they run on whatever thread the service
     * delivers its events on.
     */
    public interface OnPhotoCastManagerListener {
        /**
         * 退出图片浏览
         */
        void onExit();

        /**
         * 切换图片超出范围
         *
         * @param index 图片序号
         */
        void onOutOfRange(int index);

        /**
         * 图片操作失败
         */
        void onPhotoFail();

        /**
         * 图片操作成功
         */
        void onPhotoSuccess();

        /**
         * 图片缩放
         *
         * @param scale  缩放比例
         * @param width  宽偏移量
         * @param height 高偏移量
         */
        void onScale(double scale, double width, double height);
    }
}
