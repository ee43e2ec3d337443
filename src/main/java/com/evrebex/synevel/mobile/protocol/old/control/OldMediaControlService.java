/*
 * Sends media-cast commands over the shared command service and turns replies of command type 8
 * back into MediaControl.Listener callbacks. The constructor registers an internal handler with
 * the command service from ClientManager, so replies can arrive as soon as the object exists. The
 * reply paths call the listener without a null check, so init should supply it before any reply
 * comes in. Outgoing requests are built by CommandUtil from type 8, a per-action command id and an
 * optional protobuf body. Incoming replies are routed by command id in parseVideoCommand.
 */
package com.evrebex.synevel.mobile.protocol.old.control;

import com.evrebex.synevel.mobile.protocol.ClientManager;
import com.evrebex.synevel.mobile.protocol.base.Command;
import com.evrebex.synevel.mobile.protocol.base.MediaControl;
import com.evrebex.synevel.mobile.protocol.old.command.CommandHandlerListener;
import com.evrebex.synevel.mobile.protocol.old.command.CommandRequest;
import com.evrebex.synevel.mobile.protocol.old.command.CommandResponse;
import com.evrebex.synevel.mobile.protocol.old.protobuf.MovieInfo;
import com.evrebex.synevel.mobile.protocol.old.protobuf.ResponseInfo;
import com.evrebex.synevel.mobile.protocol.old.protobuf.VideoPlayTimeInfo;
import com.evrebex.synevel.mobile.protocol.old.protobuf.VideoProgressInfo;
import com.evrebex.synevel.mobile.protocol.old.protobuf.VideoVolumeInfo;
import com.evrebex.synevel.mobile.protocol.old.utils.CommandUtil;
import com.google.protobuf.InvalidProtocolBufferException;

/**
 * OldMediaControlService
 * 老协议媒体传送服务
 *
 */
public class OldMediaControlService implements MediaControl.Service {

    private static final String TAG = "OldMediaControlService";

    private Command.Service mCommandServer;

    private MediaControl.Listener mListener;

    /**
     * Handler registered with the command service; it passes on only type 8 replies and ignores
     * disconnect and error events.
     */
    private CommandHandlerListener mCommandHandlerListener = new CommandHandlerListener() {
        @Override
        public void onReceiveCommandResponse(CommandResponse response) {
            // 8: media cast service
            if (response.getCommandType() == 8) {
                parseVideoCommand(response);
            }
        }

        @Override
        public void onDisconnectServer() {
        }

        @Override
        public void onError(String reason, int errorCode) {
        }
    };

    /**
     * Registering here rather than in init makes the handler live from construction onward.
     */
    public OldMediaControlService() {
        mCommandServer = ClientManager.getInstance().getCommandService();
        mCommandServer.register(mCommandHandlerListener);
    }

    @Override
    public void init(MediaControl.Listener listener) {
        this.mListener = listener;
    }

    @Override
    public void sendMediaShowCommand(String path, int port, String uri, String name, int type) {
        // Protobuf builder setters throw NullPointerException for a null uri or name, so a null
        // argument is reported through onMediaFail instead of reaching the caller.
        try{
            MovieInfo.Movie movie = MovieInfo.Movie.newBuilder()
                    .setPort(port)
                    .setUri(uri)
                    .setName(name)
                    .setType(type)
                    .build();
            CommandRequest request = CommandUtil.initCommandRequest((byte) 8, (byte) 1, movie);
            mCommandServer.sendRequest(request);
        }catch (NullPointerException e){
            mListener.onMediaFail();
        }
    }

    @Override
    public void sendMediaPauseCommand() {
        // Pause (id 6) and start (id 7) carry no body, so only the command id tells them apart.
        CommandRequest request = CommandUtil.initCommandRequest((byte) 8, (byte) 6);
        mCommandServer.sendRequest(request);
    }

    @Override
    public void sendMediaStartCommand() {
        CommandRequest request = CommandUtil.initCommandRequest((byte) 8, (byte) 7);
        mCommandServer.sendRequest(request);
    }

    @Override
    public void sendMediaProgressCommand(double percent) {
        // The percent is passed through unchanged as a double; no range is enforced here.
        VideoProgressInfo.ProgressBody body = VideoProgressInfo.ProgressBody.newBuilder().setProgress(percent).build();
        CommandRequest request = CommandUtil.initCommandRequest((byte) 8, (byte) 3, body);
        mCommandServer.sendRequest(request);
    }

    @Override
    public void sendChangeVolumeCommand(int volume) {
        VideoVolumeInfo.VolumeBody body = VideoVolumeInfo.VolumeBody.newBuilder().setVolumeValue(volume).build();
        CommandRequest request = CommandUtil.initCommandRequest((byte) 8, (byte) 4, body);
        mCommandServer.sendRequest(request);
    }

    @Override
    public void sendExitMediaCommand() {
        CommandRequest request = CommandUtil.initCommandRequest((byte) 8, (byte) 8);
        mCommandServer.sendRequest(request);
    }

    /**
     * Dispatch by command id: 101 carries a result body and 102 a play-time body, while 111 to 113
     * are bodiless notices for pause, play and server-side exit; any other id is dropped.
     */
    private void parseVideoCommand(CommandResponse response) {
        switch (response.getCommandId()) {
            case 101:
                parseVideoResponse(response.getBody());
                break;
            case 102:
                parseVideoPlayTime(response.getBody());
                break;
            case 111:
                mListener.onMediaPause();
                break;
            case 112:
                mListener.onMediaPlay();
                break;
            case 113:
                mListener.onExitMediaByServer();
                break;
            default:
                break;
        }
    }

    private void parseVideoPlayTime(byte[] body) {
        try {
            // A malformed play-time body is only logged, and the listener gets no callback.
            VideoPlayTimeInfo.PlayTimeBody playTimeBody = VideoPlayTimeInfo.PlayTimeBody.parseFrom(body);
            mListener.onMediaPlayTime(playTimeBody.getPlayTime());
        } catch (InvalidProtocolBufferException e) {
            e.printStackTrace();
        }
    }

    private void parseVideoResponse(byte[] body) {
        try {
            ResponseInfo.ResponseBody responseBody = ResponseInfo.ResponseBody.parseFrom(body);
            // Result 1 maps to success, -100 to failure and -101 to out of range; any other value
            // produces no callback. For example, a body with result -101 calls onOutOfRange only.
            int result = responseBody.getResultType();
            if (result == 1) {
                mListener.onMediaSuccess();
            } else if (result == -100) {
                mListener.onMediaFail();
            } else if (result == -101) {
                mListener.onOutOfRange();
            }
        } catch (InvalidProtocolBufferException e) {
            // Unlike a bad play-time body, an unparsable result body is reported to the listener
            // as a failure.
            mListener.onMediaFail();
            e.printStackTrace();
        }
    }

}
