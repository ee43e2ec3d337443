/*
 * Declares the media API: local audio and video capture and preview, camera choice, external frame
 * input, rendering of remote and active video, desktop sharing, audio file playback, dump control
 * and statistics. It also declares enums for resolution, quality and stretch. Events arrive
 * through one IMediaEventListener, and external H.264 sources receive key-frame and quality
 * feedback through IExternalH264SourceListener. Remote video is addressed by a userId string,
 * while active video windows are addressed by an int index that SubscribeCallback reports back.
 */
package com.synevel.maxme;

import android.content.Context;
import android.content.Intent;
import android.view.SurfaceView;

import org.webrtc.SurfaceViewRenderer;

public interface MaxMediaService {

    /**
     * Most callbacks name a participant by a userId string, whereas the onActive callbacks name a
     * window by an int index.
     */
    interface IMediaEventListener {

        //活跃音频用户列表发生变化
        void onActiveAudiosChanged(String[] activeUserList);   //活跃用户列表，需要由上层通知UI

        //参会者音频状态发生变化时回调
        void onAudioOpen(String userId, String userName, MuteReason muteReason, boolean isOpen);

        //其他参会者的请求被拒绝
        void onRejectUnmute(long requestId, String requesterId);

        //请求后被允许
        void onRequestUnmute(long requestId, String requesterId);

        //从指定参会者获取的远端用户或视频录制用户的当前发声量
        void onSpeakerVolume(String requesterId, int volume);

        //麦克风当前拾取到音量回调
        void onMicrophoneVolume(int volume);

        //本地麦克风拾取数据已经开始
        void onLocalMicrophoneData(int dataLen);

        //活跃视频用户发生变化
        void onActiveVideoUserChanged(String activeVideoUserId);  //请通知UI

        // 参会者视频开启或关闭
        void onVideoOpen(String userId, boolean isOpen);     //从上层看，请通知UI

        //视频尺寸发生变化
        void onVideoFrameSizeChanged(String userId, int width, int height);       //请通知UI

        // Active视频尺寸发生变化
        void onActiveVideoFrameSizeChanged(int index, int width, int height);   //请通知UI

        /**
         * Desktop frame-size and first-frame callbacks mirror the video ones: a per-user form and
         * an active-window form keyed by an int.
         */
        void onActiveDesktopFrameSizeChanged(int activeId, int width, int height);

        void  onDesktopFirstFrameRendered(String userId);
        void  onActiveDesktopFirstFrameRender(int index);

        //质量统计
        void onNetWorkChanged(BadReason reason, Quality quality);        //网络变化

        void onVideoQualityState(QualityState qualityState, String userId);//视频质量状态变化

        void onVideoQualityChanged(String userId, Quality quality,BadReason badReason);  //视频质量变化

        void onActiveQualityState(QualityState qualityState,int index);

        void onActiveVideoQualityChanged(int index, Quality quality,BadReason badReason);

        void onVideoFirstFrameRendered(String userId);

        void onActiveVideoFirstFrameRender(int index);

        //共享开始
        void onDesktopShareEnabled(String userId, boolean isShare);

        void onActiveVideoEnabled(int index, String userId, boolean isOpen);

        //音频文件播放完成
        void onAudioFilePlayEnd();

        //本地共享屏幕暂停/恢复回调 isSuspend：true共享屏幕暂停，false：共享屏幕恢复
        void onDesktopShareSuspend(int source, boolean isSuspend);
    }

    /**
     * Feedback for frames pushed through inputH264Frame; it is attached with
     * registerExternalH264SourceListener and detached by unRegisterExternalH264SourceListener.
     */
    interface IExternalH264SourceListener {

        //关键帧请求
        void OnExternalH264KeyFrameReq();

        void OnExternalH264Quality(int rtt, int packetLossRate, int sendMbps, int recvMbps);
    }

    /**
     * Each constant stores its own number as its value, and RESOLUTION_AUTO uses 0.
     */
    enum Resolution {
        RESOLUTION_AUTO(0),  //动态变化
        RESOLUTION_180(180),
        RESOLUTION_360(360),
        RESOLUTION_720(720);

        int mValue;

        Resolution(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }

        /**
         * Only exact matches are found: 0, 180, 360 and 720. Any other number, for example 480,
         * falls back to RESOLUTION_AUTO.
         */
        public static Resolution getEnumFromValue(int value) {
            switch (value) {
                case 0:
                    return RESOLUTION_AUTO;
                case 180:
                    return RESOLUTION_180;
                case 360:
                    return RESOLUTION_360;
                case 720:
                    return RESOLUTION_720;
                default:
                    return RESOLUTION_AUTO;
            }
        }
    }

    public enum QualityState {
        QUALITY_OK,
        QUALITY_LOWER_STATE
    }

    /**
     * Declaration order runs from EXCELLENT (ordinal 1) to VBAD (ordinal 5), so any code that
     * compares ordinal() has to handle QUALITY_UNKNOWN (ordinal 0) separately.
     */
    enum Quality {
        QUALITY_UNKNOWN,
        QUALITY_EXCELLENT,
        QUALITY_GOOD,
        QUALITY_POOR,
        QUALITY_BAD,
        QUALITY_VBAD
    }

    /**
     * getValue returns 0, 1 and 2 in declaration order, the same as ordinal(); there is no lookup
     * from int back to a constant.
     */
    enum ViewStretch {
        Uniform(0),
        Boxed(1),
        UniformToFill(2);

        int mValue;

        ViewStretch(int value) {
            mValue = value;
        }

        public int getValue() {
            return mValue;
        }
    }

    enum BadReason {
        BAD_REASON_NETWORK_UP,
        BAD_REASON_NETWORK_DOWN
    }

    enum MuteReason {
        CONFERENCE_ACTION,
        PEER_ACTION
    }
    /**
     * Receives the active window index together with an int result for each subscribeActiveVideo
     * variant.
     */
    interface SubscribeCallback{

        void onSubscribeActiveVideo(int index,
                                    int result);
    }

    /**
     * Interface fields are implicitly static final; 0 means the back camera and 1 the front
     * camera.
     */
    int CAMERA_FACING_BACK  = 0x0000;
    int CAMERA_FACING_FRONT = 0x0001;

    //视频配置
    void setOnMediaEventListener(IMediaEventListener mediaEventListener);   //指定音视频事件监听器

    int openLocalAudio(boolean isOpen);

    int openLocalVideo(boolean isOpen);

    //列出摄像头设备
    String[] listCameraDevices();

    //选择指定摄像头 deviceId:在cameraDeviceList中的索引号
    int selectCamera(int cameraIndex);

    //切换摄像头
    int switchCamera();

    //获取前置摄像头开启标志位，true：前置摄像头开启
    boolean isFrontCamera();

    SurfaceView createVideoRenderer(Context context);

    /**
     * addLocalVideo and removeLocalVideo share the scalingType int, and setVideoPreviewStretch
     * takes the same kind of value.
     */
    int addLocalVideo(SurfaceView videoView, int scalingType);

    int removeLocalVideo(int scalingType);

    /**
     * Each call here should be matched by releaseVideoRendererContext on the same renderer.
     */
    void initVideoRendererContext(SurfaceViewRenderer VideoRenderer, boolean isMixedMode);

    void releaseVideoRendererContext(SurfaceViewRenderer VideoRenderer);

    int enableLocalVideoMirroringPreview(boolean isOpen);

    /**
     * Each input method takes a byte buffer with an explicit length and a rotation; the two
     * raw-format variants add an int flag.
     */
    void inputNV21Frame(byte[] nv12datas, int length, int rotation, int flag);

    void inputI420Frame(byte[] i420datas, int length, int rotation, int flag);

    void inputH264Frame(byte[] h264datas, int length, int rotation);

    boolean isVideoOpened();

    boolean isAudioOpened();

    void registerExternalH264SourceListener(IExternalH264SourceListener iExternalH264SourceListener);

    /**
     * Takes no argument, unlike the register call.
     */
    void unRegisterExternalH264SourceListener();
    /**
     * This overload adds a starting resolution, while the next one takes only the maximum.
     */
    int addRemoteVideo(SurfaceView userVideoView, String userId, Resolution defaultResolution, Resolution maxResolution);

    int addRemoteVideo(SurfaceView userVideoView, String userId, Resolution maxResolution);

    int removeRemoteVideo(String userId);

    //订阅或者取消指定虚拟窗口的视频
    void subscribeActiveVideo(SurfaceView subscribeView,Resolution maxResolution,SubscribeCallback subscribeResult);
    /**
     * The overload with a startResolution also takes a maximum, while the shorter one takes only
     * the maximum.
     */
    void subscribeActiveVideo(SurfaceView subscribeView, Resolution startResolution, Resolution maxResolution,SubscribeCallback subscribeResult);

    /**
     * Both Resolution parameters, named width and height, use the same enum as the other subscribe
     * calls.
     */
    void subscribeActiveVideoWithPreview(SurfaceView subscribeView,
                                                Resolution width,
                                                Resolution height,
                                                SubscribeCallback subscribeResult);

    void enableActiveVideoWithSelf(boolean enableActiveSelf);

    /**
     * Releases an active window by the index that SubscribeCallback reported.
     */
    int unsubscribeActiveVideo(int index);

    //指定远端用户或的视频显示窗口的拉伸和水平垂直显示比例
    int setVideoOutputStretch(String userId, boolean autoHorizontalStretch, ViewStretch horizontalStretch, ViewStretch
            verticalStretch, int videoWidth, int videoHeight);

    /**
     * The preview counterpart of setVideoOutputStretch, keyed by scalingType instead of userId.
     */
    int setVideoPreviewStretch(int scalingType, boolean autoHorizontalStretch, ViewStretch horizontalStretch,
                               ViewStretch verticalStretch, int videoWidth, int videoHeight);

    //麦克风设置
    int openAudioPlayout(boolean isOpen);

    int openAllAudio(boolean isEnable);

    /**
     * The three-argument form adds separate switches for sending and for receiving audio.
     */
    int openAllAudio(boolean isEnable, boolean isEnableSendAudio, boolean isEnableReceiveAudio);

    //远端用户音频控制
    int openOtherAudio(String requesterId, boolean isEnable);

    // 拒绝自我开麦请求
    int rejectUnmute();

    int setPlayoutGain(float gain);

    //共享控制
    int startDesktopShare();

    int stopDesktopShare();

    boolean isDesktopSharing();

    void setMediaProjectionPermissionResultData(Intent intent);

    //添加远端用户或视频录制用户的桌面视频订阅窗口 videoView  Video data render window;
    int addRemoteDesktopRender(SurfaceView videoView);

    //删除远端用户或视频录制用户的桌面视频订阅窗口
    int removeRemoteDesktopRender();

    //audio capture
    //启动本地麦克风音频数据采集及音量数据通知
    int startLocalMicrophonePreview();

    //停止本地麦克风音频数据采集及音量数据通知
    int stopLocalMicrophonePreview();

    //播放指定地址的音频文件
    boolean startPlayAudioFile(String filePath, boolean isLoop);

    //停止播放音频文件
    boolean stopPlayAudioFile();

    //更新调节音视频模块的时钟
    boolean setMediaAudioClock(int deltaTimeMs);

    //音视频资源释放
    void deInit();

    //释放所有render相关资源
    void releaseAllRenderers();

    //开启/关闭桌面dump
    void setDesktopDumpStatus(boolean isDumpStart);

    //获取桌面dump状态
    boolean getDesktopDumpStatus();

    //锁定摄像头方向
    void lockCameraOrientation(boolean isLock);

    //指定dump属性
    void setVideoDumpProperties(String dumpFileDir, String dumpFileName, int dumpCategory, boolean isDumpEnabled);

    //获取音频发送统计信息
    String getAudioSendStatistics();

    //获取音频接收统计信息
    String getAudioReceiveStatistics();

    //获取视频发送统计信息
    String getVideoSendStatistics();

    //获取视频接收统计信息
    String getVideoReceiveStatistics();

    //获取桌面发送统计信息
    String getDesktopSendStatistics();

    //获得桌面接收统计信息
    String getDesktopReceiveStatistics();

    /**
     * Takes a string argument, unlike getDesktopDumpStatus, which takes none.
     */
    boolean getVideoDumpStatus(String s);
}
