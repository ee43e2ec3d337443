/*
 * Stand-in for the file-sender module (native, not served): media play over the current host session
 * ("media.show|start|pause|progress|volume|exit" lines out; "media.success|fail|play|pause|exit|
 * time <s>|range <code>" lines in).
 */
package com.evrebex.synevel.filesender.media;

import com.evrebex.synevel.crcp.Crcp;
import com.evrebex.synevel.crcp.Service;

import java.io.DataInputStream;

public class MediaPlaySender extends Service {

    private volatile OnMediaPlayListener mListener;

    public MediaPlaySender() {
        super();
        Crcp.addHandler("media", new Crcp.MessageHandler() {
            @Override
            public void onMessage(String hostSession, String[] fields, DataInputStream in) {
                OnMediaPlayListener listener = mListener;
                if (listener != null) {
                    dispatch(listener, fields);
                }
            }
        });
    }

    private static void dispatch(OnMediaPlayListener listener, String[] fields) {
        switch (fields[0]) {
            case "media.success":
                listener.onMediaSuccess();
                break;
            case "media.fail":
                listener.onMediaFail();
                break;
            case "media.play":
                listener.onMediaPlay();
                break;
            case "media.pause":
                listener.onMediaPause();
                break;
            case "media.exit":
                listener.onExitMediaByServer();
                break;
            case "media.time":
                listener.onMediaPlayTime(Integer.parseInt(fields[1]));
                break;
            case "media.range":
                listener.onOutOfRange(Integer.parseInt(fields[1]));
                break;
            default:
                break;
        }
    }

    public void init(OnMediaPlayListener listener) {
        mListener = listener;
    }

    public void sendChangeVolumeCommand(int volume) {
        Crcp.sendToCurrent("media.volume", String.valueOf(volume));
    }

    public void sendExitMediaCommand() {
        Crcp.sendToCurrent("media.exit");
    }

    public void sendMediaPauseCommand() {
        Crcp.sendToCurrent("media.pause");
    }

    public void sendMediaProgressCommand(double progress) {
        Crcp.sendToCurrent("media.progress", String.valueOf(progress));
    }

    public void sendMediaShowCommand(String ip, int port, String uri, String name, int type) {
        Crcp.sendToCurrent("media.show", "http://" + ip + ":" + port + "/" + uri, name, String.valueOf(type));
    }

    public void sendMediaStartCommand() {
        Crcp.sendToCurrent("media.start");
    }

    @Override
    protected long createNativeInstance(Object... args) {
        return 1;
    }

    @Override
    protected void releaseNativeInstance() {
    }
}
