/*
 * Drives screen mirroring over the shared command service by sending start, stop and orientation
 * requests with command type 6. Type 6 replies are turned into Mirror.Listener calls. The handler
 * is registered in the constructor, so replies may arrive before init; the reply paths use the
 * listener without a null check, so init should come first. Replies are sorted by command id in
 * onHandleProjectionCommand and parsed from protobuf bodies before the listener is called.
 */
package com.evrebex.synevel.mobile.protocol.old.mirror;

import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.base.Command;
import com.evrebex.synevel.mobile.protocol.base.Mirror;
import com.evrebex.synevel.mobile.protocol.old.command.CommandHandlerListener;
import com.evrebex.synevel.mobile.protocol.old.command.CommandRequest;
import com.evrebex.synevel.mobile.protocol.old.command.CommandResponse;
import com.evrebex.synevel.mobile.protocol.old.protobuf.CameraInfo;
import com.evrebex.synevel.mobile.protocol.old.protobuf.ProjectionResponseInfo;
import com.evrebex.synevel.mobile.protocol.old.protobuf.ResolutionInfo;
import com.evrebex.synevel.mobile.protocol.old.protobuf.ScreenDisplayInfo;
import com.evrebex.synevel.mobile.protocol.old.utils.CommandUtil;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * OldMirrorService
 * 老协议镜像传送服务
 *
 */
public class OldMirrorService implements Mirror.Service {

    private static final String TAG = "OldMirrorService";

    private Mirror.Listener mListener;

    private Command.Service mCommandServer;

    /**
     * Only type 6 replies pass this filter, and disconnect and error events are ignored here.
     */
    private CommandHandlerListener mCommandHandlerListener = new CommandHandlerListener() {
        @Override
        public void onReceiveCommandResponse(CommandResponse response) {
            // 6: projection service
            if (response.getCommandType() == 6) {
                onHandleProjectionCommand(response);
            }
        }

        @Override
        public void onDisconnectServer() {
        }

        @Override
        public void onError(String reason, int errorCode) {
        }
    };

    public OldMirrorService() {
        mCommandServer = ClientManager.getInstance().getCommandService();
        mCommandServer.register(mCommandHandlerListener);
    }

    @Override
    public void init(Mirror.Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void sendStartMirrorCommand() {
        // This service always sends display mode 0.
        ScreenDisplayInfo.ScreenDisplayBody body = ScreenDisplayInfo.ScreenDisplayBody.newBuilder()
                .setDisplayMode(0)
                .build();
        CommandRequest commandRequest = CommandUtil.initCommandRequest((byte) 6, (byte) 2, body);
        mCommandServer.sendRequest(commandRequest);
    }

    @Override
    public void sendStopMirrorCommand() {
        // Stop carries no body, only command id 3.
        CommandRequest commandRequest = CommandUtil.initCommandRequest((byte) 6, (byte) 3);
        mCommandServer.sendRequest(commandRequest);
    }

    @Override
    public void sendOrientationChangeCommand(int width, int height) {
        // Orientation is always sent as 1 whatever the size given; only width and height vary
        // between calls.
        CommandRequest request = CommandUtil.initCommandRequest((byte) 6, (byte) 4, CameraInfo.WindowBody.newBuilder()
                .setOrientation(1)
                .setScreenWidth(width)
                .setScreenHeight(height)
                .build());
        mCommandServer.sendRequest(request);
    }

    /**
     * The flag is ignored, and no request is sent.
     */
    @Override
    public void keepAspectRatio(boolean isKeep) {
        //do nothing
    }

    private void onHandleProjectionCommand(CommandResponse response) {
        // Ids 104 and 105 share the resolution handler, 102 carries the start result and 103 is a
        // bodiless server-side exit; any other id is dropped.
        switch (response.getCommandId()) {
            case 102:
                onHandleProjectionResponse(response);
                break;
            case 104:
            case 105:
                onChangeResolution(response);
                break;
            case 103:
                mListener.onMirrorExitByServer();
                break;
            default:
                break;
        }
    }

    private void onHandleProjectionResponse(CommandResponse response) {
        try {
            ProjectionResponseInfo.ResponseBody responseBody = ProjectionResponseInfo.ResponseBody.parseFrom(response.getBody());
            // Result 1 passes the video port from the body to onMirrorSuccess, -100 reports
            // failure and -101 out of range; other values produce no callback.
            int resultType = responseBody.getResuleType();
            if (resultType == 1) {
                mListener.onMirrorSuccess(responseBody.getVideoPort());
            } else if (resultType == -100) {
                mListener.onMirrorFail();
            } else if (resultType == -101) {
                mListener.onOutOfRange();
            }
        } catch (InvalidProtocolBufferException e) {
            // An unparsable start result is treated as a failure.
            mListener.onMirrorFail();
        }
    }

    private void onChangeResolution(CommandResponse response) {
        try {
            ResolutionInfo.ResolutionBody resolutionBody = ResolutionInfo.ResolutionBody.parseFrom(response.getBody());
            int width = resolutionBody.getScreenWidth();
            int height = resolutionBody.getScreenHeight();
            // A size with a zero width or height is dropped, so 1920x0 calls nothing, and a parse
            // error is swallowed with no callback either.
            if (width != 0 && height != 0) {
                mListener.onResolutionChange(width, height);
            }
        } catch (InvalidProtocolBufferException e) {
        }
    }


}
