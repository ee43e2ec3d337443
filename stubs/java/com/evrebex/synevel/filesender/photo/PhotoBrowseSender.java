/*
 * Stand-in for the file-sender module (native, not served): photo show over the current host session
 * ("photo.show|scale|exit" lines out; "photo.success|fail|exit|range <code>|scale a b c" lines in).
 */
package com.evrebex.synevel.filesender.photo;

import com.evrebex.synevel.crcp.Crcp;
import com.evrebex.synevel.crcp.Service;

import java.io.DataInputStream;

public class PhotoBrowseSender extends Service {

    private volatile OnPhotoServiceListener mListener;

    public PhotoBrowseSender() {
        super();
        Crcp.addHandler("photo", new Crcp.MessageHandler() {
            @Override
            public void onMessage(String hostSession, String[] fields, DataInputStream in) {
                OnPhotoServiceListener listener = mListener;
                if (listener != null) {
                    dispatch(listener, fields);
                }
            }
        });
    }

    private static void dispatch(OnPhotoServiceListener listener, String[] fields) {
        switch (fields[0]) {
            case "photo.success":
                listener.onPhotoSuccess();
                break;
            case "photo.fail":
                listener.onPhotoFail();
                break;
            case "photo.exit":
                listener.onExitPhotoByServer();
                break;
            case "photo.range":
                listener.onOutOfRange(Integer.parseInt(fields[1]));
                break;
            case "photo.scale":
                listener.onScale(Double.parseDouble(fields[1]), Double.parseDouble(fields[2]), Double.parseDouble(fields[3]));
                break;
            default:
                break;
        }
    }

    public void init(OnPhotoServiceListener listener) {
        mListener = listener;
    }

    public void sendExitPhotoCommand() {
        Crcp.sendToCurrent("photo.exit");
    }

    public void sendPhotoScaleCommand(double first, double second, double third) {
        Crcp.sendToCurrent("photo.scale", String.valueOf(first), String.valueOf(second), String.valueOf(third));
    }

    public void sendPhotoShowCommand(String host, int port, String url, double maxZoomIn) {
        Crcp.sendToCurrent("photo.show", "http://" + host + ":" + port + "/" + url, String.valueOf(maxZoomIn));
    }

    @Override
    protected long createNativeInstance(Object... args) {
        return 1;
    }

    @Override
    protected void releaseNativeInstance() {
    }
}
