/*
 * Sends photo-viewing commands (show, zoom, exit) over the shared command connection and turns
 * replies of command type 9 into calls on a PhotoBrowse.Listener. The constructor takes the
 * command service from ClientManager and registers a handler. Each incoming type-9 response is
 * routed by its command ID to code that parses the body and notifies the listener. init must be
 * called before any type-9 response arrives, because the handlers use mListener without a null
 * check. Outgoing requests are built by CommandUtil with type 9 and IDs 1, 2 or 4.
 */
package com.evrebex.synevel.mobile.protocol.old.photo;

import android.util.Log;

import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.base.Command;
import com.evrebex.synevel.mobile.protocol.base.PhotoBrowse;
import com.evrebex.synevel.mobile.protocol.old.command.CommandHandlerListener;
import com.evrebex.synevel.mobile.protocol.old.command.CommandRequest;
import com.evrebex.synevel.mobile.protocol.old.command.CommandResponse;
import com.evrebex.synevel.mobile.protocol.old.protobuf.PhotoPlayInfo;
import com.evrebex.synevel.mobile.protocol.old.protobuf.PhotoScaleInfo;
import com.evrebex.synevel.mobile.protocol.old.protobuf.ResponseInfo;
import com.evrebex.synevel.mobile.protocol.old.utils.CommandUtil;
import com.google.protobuf.InvalidProtocolBufferException;

public class OldPhotoBrowseService implements PhotoBrowse.Service {
    private static final String TAG = "OldPhotoBrowseService";

    private Command.Service mCommandServer;
    private PhotoBrowse.Listener mListener;

    /**
     * Registration happens here, so each instance starts receiving responses as soon as it is
     * built.
     */
    public OldPhotoBrowseService() {
        this.mCommandServer = ClientManager.getInstance().getCommandService();
        this.mCommandServer.register(mCommandHandlerListener);
    }

    /**
     * Every response whose command type is not 9 is ignored; disconnect and error events are
     * received but not acted on.
     */
    private CommandHandlerListener mCommandHandlerListener = new CommandHandlerListener() {
        @Override
        public void onReceiveCommandResponse(CommandResponse commandResponse) {
            // command type 9: photo commands
            if (commandResponse.getCommandType() == 9) {
                parseVideoCommand(commandResponse);
            }
        }

        @Override
        public void onDisconnectServer() {

        }

        @Override
        public void onError(String s, int i) {

        }
    };

    /**
     * Reads the result code from a ResponseInfo body. 1 reports success, -100 reports failure, and
     * -101 reports out of range with -1 as the argument; any other value makes no callback.
     */
    private void onHandlePhotoBrowseResponse(CommandResponse commandResponse)
    {
        // If the body cannot be parsed, result keeps 0, which falls to the default case, so the
        // listener hears nothing.
        int result = 0;
        try {
            result = ResponseInfo.ResponseBody.parseFrom(commandResponse.getBody()).getResultType();
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }

        switch (result) {
            case 1:
                mListener.onPhotoSuccess();
                break;
            case -100:
                mListener.onPhotoFail();
                break;
            case -101:
                mListener.onOutOfRange(-1);
                break;

            default:
                break;
        }

    }

    /**
     * A body that fails to parse is logged and no onScale call is made.
     */
    private void parsePhotoScaleResponse(byte[] body) {
        try {
            PhotoScaleInfo.ScaleBody scaleBody = PhotoScaleInfo.ScaleBody.parseFrom(body);
            mListener.onScale(scaleBody.getCenterX(), scaleBody.getCenterY(), scaleBody.getScale());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    /**
     * Response IDs 101, 102 and 104 map to a browse result, an exit requested by the server, and a
     * scale update; other IDs are dropped.
     */
    private void parseVideoCommand(CommandResponse commandResponse) {

        switch (commandResponse.getCommandId()) {
            case 101:
                onHandlePhotoBrowseResponse(commandResponse);
                break;
            case 102:
                mListener.onExitPhotoByServer();
                break;
            case 104:
                parsePhotoScaleResponse(commandResponse.getBody());
                break;
        }
    }

    @Override
    public void init(PhotoBrowse.Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void sendExitPhotoCommand() {
        Log.i(TAG, "sendExitPhotoCommand");
        // Exit request: type 9, ID 2, with no body.
        CommandRequest commandRequest = CommandUtil.initCommandRequest((byte) 9, (byte) 2);
        this.mCommandServer.sendRequest(commandRequest);
    }

    @Override
    public void sendPhotoScaleCommand(double centerX, double centerY, double scale) {
        // Scale request, ID 4, carrying the zoom centre and factor in a ScaleBody.
        CommandRequest commandRequest = CommandUtil.initCommandRequest((byte) 9, (byte) 4, PhotoScaleInfo.ScaleBody.newBuilder().setCenterX(centerX).setCenterY(centerY).setScale(scale).build());
        this.mCommandServer.sendRequest(commandRequest);
    }

    @Override
    public void sendPhotoShowCommand(String uri, int port, String url, int orientation, double maxZoomIn) {
        // Show request, ID 1; the orientation argument is sent in the body's animation field.
        CommandRequest commandRequest = CommandUtil.initCommandRequest((byte) 9, (byte) 1, PhotoPlayInfo.PlayBody.newBuilder().setPort(port).setUri(url).setAnimation(orientation).setMaxZoomIn(maxZoomIn).build());
        this.mCommandServer.sendRequest(commandRequest);
    }
}
