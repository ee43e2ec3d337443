/*
 * Runs the old protocol's TCP command channel on Netty. connectToServer saves the target and
 * callback, and doConnect builds a new pipeline: decoder, encoder, then CommandHandler. The
 * connect-future listener either starts the heartbeat or retries up to three times. Inbound frames
 * reach mCommandHandlerListener, which routes heartbeats to Heartbeat and connect responses to the
 * Command.Listener set by init. init must precede any connect response, and sendRequest drops
 * requests while no channel exists.
 */
package com.evrebex.synevel.mobile.protocol.old.command;

import android.util.Log;

import com.cvt.library.clog.CLog;
import com.evrebex.synevel.mobile.protocol.ConnectCallback;
import com.evrebex.synevel.mobile.protocol.base.Command;
import com.evrebex.synevel.mobile.protocol.old.heartbeat.Heartbeat;
import com.evrebex.synevel.mobile.protocol.old.protobuf.ConnectResponseInfo;
import com.evrebex.synevel.mobile.protocol.old.protobuf.RequestConnectInfo;
import com.google.protobuf.InvalidProtocolBufferException;

import io.netty.bootstrap.Bootstrap;
import io.netty.channel.Channel;
import io.netty.channel.ChannelFuture;
import io.netty.channel.ChannelFutureListener;
import io.netty.channel.ChannelInitializer;
import io.netty.channel.ChannelOption;
import io.netty.channel.ChannelPipeline;
import io.netty.channel.EventLoopGroup;
import io.netty.channel.nio.NioEventLoopGroup;
import io.netty.channel.socket.SocketChannel;
import io.netty.channel.socket.nio.NioSocketChannel;

import java.util.ArrayList;
import java.util.List;

/**
 * Tcp协议封装
 */
public class OldCommandService implements Command.Service {
    private static final String TAG = "OldCommandService";
    /**
     * Given to Netty as CONNECT_TIMEOUT_MILLIS per attempt. Four timed-out attempts with three 500
     * ms pauses take about 4 × 3000 + 3 × 500 = 13500 ms before onConnectFail.
     */
    private static final int CONNECT_TIMEOUT = 3000;   // ms
    /**
     * Retries after the first failed attempt. Every connectToServer call resets the count.
     */
    private static final int MAX_RETRY_COUNT = 3;
    private Command.Listener mCommandListener;
    private Bootstrap mBootstrap;
    private ChannelFuture mChannelFuture;
    private Channel mChannel;
    private CommandHandler mCommandHandler;
    private EventLoopGroup mGroup;
    /**
     * The first getCommandSequence call returns 100, and each call adds one. The value is never
     * reset, not even on reconnect.
     */
    private int mCommandSequence = 100;
    private int mRetry = 0;
    /**
     * The same list object is handed to every CommandHandler that setupNetty builds.
     */
    private List<CommandHandlerListener> mCommandHandlerListeners = new ArrayList<>();
    private CommandEncoder mCommandEncoder;
    private String mCacheIp;
    private int mCachePort;
    /**
     * Becomes true only in the successful branch of the connect listener. It becomes false on
     * channel inactive and in disconnect.
     */
    private boolean isConnected;
    private ConnectCallback mConnectCallback;

    private ChannelFutureListener mChannelFutureListener = new ChannelFutureListener() {

        @Override
        public void operationComplete(ChannelFuture future) throws Exception {
            // Runs on an event loop thread of the group that made this attempt.
            if (future != null && future.isSuccess()) {
                Log.i(TAG, "channel future is success!");
                mChannel = future.channel();
                // 连接成功
                mConnectCallback.onConnectSuccess();
                // 启动心跳
                Heartbeat.getInstance().start();
                isConnected = true;
            } else if (mRetry > 0) {
                Log.i(TAG, "channel future is null! retry:" + mRetry);
                try {
                    // Waits on that event loop thread before the next attempt starts.
                    Thread.sleep(500);
                } catch (Exception exception) {
                    exception.printStackTrace();
                }
                // doConnect builds a new event loop group, bootstrap and pipeline objects for each
                // attempt, so the group of the failed attempt is shut down first.
                if (mGroup != null) {
                    mGroup.shutdownGracefully();
                }
                doConnect(mCacheIp, mCachePort);
                // Decremented after the next asynchronous attempt starts. With mRetry at 3, the
                // failures see 3, 2 and 1 and retry each time, and the fourth failure sees 0.
                mRetry--;
            } else {
                Log.e(TAG, "channel future connect error!");
                // Reached once the retries are used up. The -97531 code is the same one doConnect
                // reports.
                mConnectCallback.onConnectFail(-97531);
            }
        }
    };

    private CommandHandlerListener mCommandHandlerListener = new CommandHandlerListener() {
        @Override
        public void onDisconnectServer() {
            isConnected = false;
            if (mCommandListener != null) {
                mCommandListener.onDisconnectServer();
            }
        }

        @Override
        public void onReceiveCommandResponse(CommandResponse response) {
            // The two checks are independent. Type 0 with id 0 is treated as a heartbeat, and any
            // frame with type 1 goes on to parseConnectResponse.
            if (response.getCommandType() == 0 && response.getCommandId() == 0) {
                // 收到心跳
                Heartbeat.getInstance().receiveHeartbeat();
            }
            if (response.getCommandType() == 1) {
                // 连接响应
                parseConnectResponse(response);
            }
        }

        @Override
        public void onError(String error, int errorType) {

        }
    };

    /**
     * 构建OldCommandService
     */
    public OldCommandService() {
        // Lets each CommandHandler built later deliver heartbeats, disconnects and connect
        // responses to this service.
        mCommandHandlerListeners.add(mCommandHandlerListener);
    }

    private void doConnect(String ip, int port) {
        try {
            setupNetty();
            // Asynchronous: the outcome arrives in mChannelFutureListener.
            mChannelFuture = mBootstrap.connect(ip, port);
            mChannelFuture.addListener(mChannelFutureListener);
        } catch (Exception e) {
            // A setup or connect exception tears everything down and fails at once. This path does
            // not retry.
            disconnect();
            mConnectCallback.onConnectFail(-97531);
        }
    }

    private void onServiceConnected(CommandResponse response) {
        try {
            ConnectResponseInfo.ConnectResponse connectResponse = ConnectResponseInfo.ConnectResponse.parseFrom(response.getBody());
            Log.i(TAG, "onServiceConnected:" + connectResponse.getResultType());
            // A result of 1 reports success with receiver type and max window count, and -100
            // reports failure. Any value other than 1, -102 and -100 triggers no callback. Each
            // branch needs init to have set mCommandListener.
            if (connectResponse.getResultType() == 1) {
                mCommandListener.onConnectSuccess(
                        connectResponse.getReceiverType(),
                        connectResponse.getMaxWindowCount()
                );
            } else if (connectResponse.getResultType() == -102) {
                // 安全模式等待中
                mCommandListener.onSafemodeWaiting();
            } else if (connectResponse.getResultType() == -100) {
                mCommandListener.onConnectFail();
            }
        } catch (InvalidProtocolBufferException e) {
            mCommandListener.onParseError();
        }
    }

    private void parseConnectResponse(CommandResponse response) {
        // Only id 101 within command type 1 is handled. Other ids of that type are ignored.
        if (response.getCommandId() == 101) {
            onServiceConnected(response);
        }
    }

    private void setupNetty() throws Exception {
        // A new group on every call. Callers shut down the previous group themselves, as the retry
        // path and disconnect do.
        mGroup = new NioEventLoopGroup();
        mBootstrap = new Bootstrap();
        mCommandHandler = new CommandHandler(mCommandHandlerListeners);
        mCommandEncoder = new CommandEncoder();
        mBootstrap.group(mGroup).channel(NioSocketChannel.class)
                .option(ChannelOption.CONNECT_TIMEOUT_MILLIS, CONNECT_TIMEOUT)
                .handler(new ChannelInitializer<SocketChannel>() {
                    @Override
                    protected void initChannel(SocketChannel ch) throws Exception {
                        ChannelPipeline pipeline = ch.pipeline();
                        // The arguments follow the header layout on CommandRequest: a 4-byte
                        // length at offset 0, then 7 more header bytes before the body.
                        pipeline.addLast("decoder", new CommandDecoder(65536, 0, 4, 7, 0));
                        pipeline.addLast("encoder", mCommandEncoder);
                        // Last in the pipeline, so it receives the objects CommandDecoder
                        // produces.
                        pipeline.addLast(mCommandHandler);
                    }
                });
    }

    /**
     * 发送连接请求给收端
     *
     * @param deviceName    设备名称
     * @param deviceVersion 设备版本
     */
    @Override
    public void checkPingcode(String deviceName, String deviceVersion) {
        CLog.i(TAG, "old protocol check pincode");
        CommandRequest commandRequest = new CommandRequest();
        commandRequest.setVersion((byte) 1);
        commandRequest.setSequence(getCommandSequence());
        commandRequest.setCommandType((byte) 1);
        // Type 1, id 1 makes a connect request. Its reply is expected with type 1, id 101.
        commandRequest.setCommandId((byte) 1);
        RequestConnectInfo.RequestConnect.Builder builder = RequestConnectInfo.RequestConnect.newBuilder();
        RequestConnectInfo.RequestConnect connect = builder.setDeviceName(deviceName)
                .setDeviceType(1)
                .setDeviceVersion(deviceVersion)
                .setPinCode("").build();
        byte[] b = connect.toByteArray();
        // Taken from the serialized bytes, so the header length matches the body actually sent.
        commandRequest.setBodyLength(b.length);
        commandRequest.setBody(b);
        // Dropped without notice if no channel is connected yet.
        sendRequest(commandRequest);
    }

    /**
     * 连接服务器
     *
     * @param ip              服务器ip
     * @param port            服务器端口
     * @param connectCallback 连接回调
     */
    @Override
    public void connectToServer(String ip, int port, ConnectCallback connectCallback) {
        if (connectCallback == null) {
            // A null callback returns before anything is stored, so nothing connects.
            return;
        }
        mConnectCallback = connectCallback;
        mCacheIp = ip;
        mCachePort = port;
        mRetry = MAX_RETRY_COUNT;
        // Re-added because disconnect's clearListener empties the shared list, this listener
        // included.
        if (!mCommandHandlerListeners.contains(mCommandHandlerListener)) {
            mCommandHandlerListeners.add(mCommandHandlerListener);
        }
        // With port -1 the ip and callback are still stored and getServerIp returns the ip, but no
        // connection is attempted.
        if (port != -1) {
            doConnect(ip, port);
        }
    }

    /**
     * 断开命令通道连接
     */
    @Override
    public void disconnect() {
        Heartbeat.getInstance().stop();
        if (mChannel != null) {
            mChannel.close();
        }
        if (mChannelFuture != null) {
            // Removed before cancel, so cancelling a pending attempt cannot set off the retry or
            // fail branch.
            mChannelFuture.removeListener(mChannelFutureListener);
            mChannelFuture.cancel(true);
        }
        if (mCommandHandler != null) {
            // After this, events reach no listener until connectToServer adds the internal one
            // again.
            mCommandHandler.clearListener();
        }
        mChannel = null;
        mChannelFuture = null;
        isConnected = false;
        if (mGroup != null) {
            // The group reference is kept. The next doConnect replaces it with a new one.
            mGroup.shutdownGracefully();
        }
    }

    /**
     * 获取命令序列号
     *
     * @return int 命令序列号
     */
    @Override
    public int getCommandSequence() {
        // Postfix: returns the current value, then increments it.
        return mCommandSequence++;
    }

    /**
     * 获取服务端Ip
     *
     * @return String 服务端Ip
     */
    @Override
    public String getServerIp() {
        return mCacheIp;
    }

    /**
     * 设置命令监听
     *
     * @param commandListener Listener实例
     */
    @Override
    public void init(Command.Listener commandListener) {
        this.mCommandListener = commandListener;
    }

    /**
     * 查询是否已连接
     *
     * @return boolean 连接状态
     */
    @Override
    public boolean isConnected() {
        return isConnected;
    }

    /**
     * 注册Listener
     *
     * @param listener Listener实例
     */
    @Override
    public void register(CommandHandlerListener listener) {
        // Duplicates are allowed, and a listener added twice is notified twice. unregister removes
        // one occurrence per call.
        mCommandHandlerListeners.add(listener);
    }

    /**
     * 发送数据
     */
    @Override
    public void sendRequest(CommandRequest commandRequest) {
        if (mChannel != null) {
            // Passes through mCommandEncoder. The returned write future is not checked.
            mChannel.writeAndFlush(commandRequest);
        }
    }

    /**
     * 取消Listener注册
     *
     * @param listener Listener实例
     */
    @Override
    public void unregister(CommandHandlerListener listener) {
        mCommandHandlerListeners.remove(listener);
    }
}
