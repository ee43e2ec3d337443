package com.evrebex.scorpion.teams.module.conference.media

import android.content.Context
import android.view.SurfaceView
import com.synevel.maxme.MaxMediaService
import java.util.concurrent.Future

/**
 *  description : 媒体设备的操作接口
 */
interface MediaControl2 {
    /**
     * 媒体事件监听器
     */
    interface MediaListener {
        /**
         * 音量指示
         *
         * @param volume : 本地音量
         */
        fun onMicrophoneVolume(volume: Int)

        /**
         * 远端用户发言音量变化指示
         *
         * @param uid : 用户 uid
         * @param volume : 远端用户发言音量
         */
        fun onSpeakerVolume(uid: String, volume: Int)

        /**
         * 话者变化回调
         *
         * @param uids : 话者列表
         */
        fun onActiveAudioChanged(uids: Array<String>)

        /**
         * 激活用户的 uid 发生变化
         *
         * @param uid : 当前激活用户的 uid
         */
        fun onActiveVideoUserChanged(uid: String)

        /**
         * 激活用户的视频状态变化
         *
         * @param uid : 用户 uid
         * @param viewId : 当前激活用户的视频 viewId
         * @param enable : 是否开启 true：开启 false：关闭
         */
        fun onActiveVideoEnabled(uid: String, viewId: Int, enable: Boolean)

        /**
         * 远端视频画面首帧解析成功后触发
         *
         * @param uid : 第一帧视频帧渲染的远端用户 uid
         * @param mirrored : 是否开启镜像模式，若该方法调用没有指定 mirrored 参数，默认为否
         */
        fun onRemoteVideoFirstFrameRender(uid: String, mirrored: Boolean)

        /**
         * 激活用户的视频第一帧成功以后发送该回调
         *
         * @param viewId : 渲染视频帧的视图viewId 值
         */
        fun onActiveVideoFirstFrameRender(viewId: Int)

        /**
         * 网络质量发生变化
         *
         * @param badReason : 网络质量较差的原因
         * @param quality : 当前网络质量
         */
        fun onNetworkQualityChanged(badReason: MaxMediaService.BadReason?, quality: MaxMediaService.Quality)

        /**
         * 视频质量发生变化
         * @param uid：视频质量发生变化的用户id
         * @param quality：当前视频质量
         * @param badReason： 视频质量差的原因
         */
        fun onVideoQualityChanged(uid: String, quality: MaxMediaService.Quality, badReason: MaxMediaService.BadReason)

        /**
         * 音频打开回调
         *
         * @param uid：被操作用户uid
         * @param name：被操作用户名称
         * @param reason：音频被取消静音原因
         * @param open：true:打开     false:没有打开
         */
        fun onAudioOpen(uid: String, name: String, reason: MaxMediaService.MuteReason, open: Boolean)

        /**
         * 视频打开回调
         *
         * @param uid：被操作用户uid
         * @param open：true:打开     false:没有打开
         */
        fun onVideoOpen(uid: String, open: Boolean)

        /**
         * 用于申请取消所有音频静音时，被其他用户拒绝的回调
         *
         * @param requestId 请求标识
         * @param uid 申请取消静音的用户的uid
         */
        fun onAudioUnmuteReject(requestId: Long, uid: String)

        /**
         * 用于申请取消所有音频静音时，被其他用户同意的回调
         *
         * @param requestId 请求标识
         * @param uid 申请取消静音的用户的uid
         */
        fun onAudioUnmuteApply(requestId: Long, uid: String)
    }

    /**
     * Desktop-share events, kept apart from MediaListener and registered through
     * addDesktopShareListener.
     */
    interface DesktopShareListener {
        /**
         *
         * 当远端用户的桌面共享视频开始发送时收到该回调
         *
         * @param uid 用户 uid
         */
        fun onDesktopShareOpened(uid: String)

        /**
         *
         * 当远端用户的桌面共享视频开启或关闭时收到该回调
         *
         * @param id 桌面共享视频的 viewId 值
         * @param close 由用户或其他原因关闭该桌面共享视频时为 true
         */
        fun onDesktopShareSuspend(id: Int, close: Boolean)

        /**
         *
         * 当远端用户的桌面共享视频不在发送时收到该回调
         *
         * @param uid 用户 uid
         */
        fun onDesktopShareClosed(uid: String)

        /**
         *
         * 当远端用户的桌面共享视频的第一帧视频帧渲染时收到该回调
         *
         * @param id 桌面共享视频的 viewId 值
         */
        fun onActiveDesktopFirstFrameRender(id: Int)
    }

    /**
     * Per-user media statistics held as four JSON strings, one for each of audio and video in each
     * direction. Every field starts as an empty string rather than null, so readers need no null
     * check.
     */
    class UserStatistics {
        var audioReceiveItemJson: String = "";
        var audioSendItemJson: String = "";
        var videoReceiveItemJson: String = "";
        var videoSendItemJson: String = "";

        /**
         * Prints all four strings in full, so a log line grows with the size of the JSON held.
         */
        override fun toString(): String {
            return "UserStatistics(audioReceiveItemJson='$audioReceiveItemJson', audioSendItemJson='$audioSendItemJson', videoReceiveItemJson='$videoReceiveItemJson', videoSendItemJson='$videoSendItemJson')"
        }
    }

    /**
     * 添加媒体相关的事件监听器实现类
     *
     * @param listener 媒体相关的事件监听回调
     */
    fun addMediaListener(listener: MediaListener)

    /**
     * 删除媒体相关的事件监听器实现类
     *
     * @param listener 媒体相关的事件监听回调
     */
    fun removeMediaListener(listener: MediaListener)

    /**
     * 添加桌面共享相关的事件监听器实现类
     *
     * @param listener 桌面共享相关的事件监听回调
     */
    fun addDesktopShareListener(listener: DesktopShareListener)

    /**
     * 删除桌面共享相关的事件监听器实现类
     *
     * @param listener 桌面共享相关的事件监听回调
     */
    fun removeDesktopShareListener(listener: DesktopShareListener)

    /**
     *  创建 SDK 底层的视频渲染视图的工具方法
     *
     *  @param context Activity 对象
     *
     *  @return SurfaceView
     */
    fun createVideoRenderer(context: Context): SurfaceView

    /**
     * 打开或关闭本地音频
     *
     * @param open : true-打开 false-关闭
     *
     * @return [true] 为打开/关闭成功，[false] 为失败
     */
    fun openLocalAudio(open: Boolean): Future<Boolean>

    /**
     * 打开或关闭所有音频，调用本接口设置，才会有申请取消静音的处理
     *
     * @param open : true-打开 false-关闭
     * @param joinWithMuted: 以静音方式加入会议
     * @param unmuteSelfEnabled: 是否允许自行取消静音
     *
     * @return [true] 为打开/关闭成功，[false] 为失败
     */
    fun openAllAudio(open: Boolean, joinWithMuted: Boolean, unmuteSelfEnabled:Boolean): Future<Boolean>

    /**
     * 打开或关闭本地视频
     *
     * @param open : true-打开 false-关闭
     *
     * @return [true] 为打开/关闭成功，[false] 为失败
     */
    fun openLocalVideo(open: Boolean): Future<Boolean>

    /**
     * 打开或关闭用户音频上行
     *
     * @param uid : 用户uid
     * @param open : true-打开 false-关闭
     *
     * @return [true] 为打开/关闭成功，[false] 为失败
     */
    fun openOtherAudio(uid: String, open: Boolean): Future<Boolean>


    /**
     * 关闭或者打开所有用户的音频接口
     *
     * @param open : true-打开 false-关闭
     *
     * @return [true] 为打开/关闭成功，[false] 为失败
     */
    fun openAudioPlayout(open: Boolean): Future<Boolean>

    /**
     * 添加会议本地预览
     *
     * @param surfaceView : 自己的视频渲染窗口
     * @param viewId : 本地预览的视图窗口的 id
     *
     * @return [true] 为添加成功，[false] 为失败
     */
    fun addLocalVideo(surfaceView: SurfaceView, viewId: Int): Future<Boolean>

    /**
     * 移除会议本地预览
     *
     * @param viewId : 本地预览的视图窗口的 id
     *
     * @return [true] 为移除成功，[false] 为失败
     */
    fun removeLocalVideo(viewId: Int): Future<Boolean>

    /**
     * 添加远端桌面共享视频渲染
     *
     * @param view : 渲染桌面共享视频的窗口
     *
     * @return [true] 为添加成功，[false] 为失败
     */
    fun addRemoteDesktopRender(view: SurfaceView): Future<Boolean>

    /**
     * 移除远端用户视频码流渲染
     *
     * @param uid : 用户 uid
     *
     * @return [true] 为关闭成功，[false] 为关闭失败
     */
    fun removeRemoteVideo(uid: String): Future<Boolean>

    /**
     * 打开远端用户的桌面共享
     *
     * @param userId : 远端用户 id
     *
     * @return [true] 为打开成功，[false] 为打开失败
     */
    fun openRemoteDesktop(userId: Int): Future<Boolean>

    /**
     * 移除视频渲染视图
     *
     * @param view : 视频渲染窗口
     */
    fun removeView(view: SurfaceView)

    /**
     * 设置本地预览视频的拉伸模式
     *
     * @param viewId : 本地预览的视图窗口的 id
     * @param enable : 是否启用
     * @param horizontalStretch : 横屏模式下视频拉伸模式
     * @param portraitStretch : 竖屏模式下视频拉伸模式
     * @param width : 视频窗口的宽
     * @param height : 视频窗口的高
     */
    fun setVideoPreviewStretch(
        viewId: Int,
        enable: Boolean,
        horizontalStretch: MaxMediaService.ViewStretch,
        portraitStretch: MaxMediaService.ViewStretch,
        width: Int,
        height: Int
    )

    /**
     * 设置远端视频的拉伸模式
     *
     * @param uid : 远端用户 uid
     * @param enable : 是否启用
     * @param horizontalStretch : 横屏模式下视频拉伸模式
     * @param portraitStretch : 竖屏模式下视频拉伸模式
     * @param width : 视频窗口的宽
     * @param height : 视频窗口的高
     */
    fun setVideoOutputStretch(
        uid: String,
        enable: Boolean,
        horizontalStretch:MaxMediaService.ViewStretch,
        portraitStretch:MaxMediaService.ViewStretch,
        width:Int,
        height:Int
    )

    /**
     * 切换摄像头
     *
     * @return 切换结果
     */
    fun switchCamera(): Future<Int>

    /**
     * 订阅远端用户视频
     *
     * @param view : 视频渲染窗口
     * @param uid : 远端用户 ID
     * @param resolution : 视频码流质量
     * @param callback : 订阅结果回调
     *
     * @return : [true] - 是，[false] - 否
     */
    fun subscribeRemoteVideo(
        view: SurfaceView,
        uid: String,
        resolution: MaxMediaService.Resolution,
        callback: (Boolean, String) -> Unit
    ): Future<Boolean>

    /**
     * 通过 SDK 提供的方法订阅活动用户的接口方法
     */
    fun subscribeActiveVideo(
        view: SurfaceView,
        callback: (Boolean, Int) -> Unit
    ): Future<Boolean>

    /**
     * 获取远端用户视频码流的状态
     *
     * @param uid : 远端用户 ID
     *
     * @return : [Future<Int>] - 视频流状态
     */
    fun getRemoteVideoState(uid: String): Future<Int>

    /**
     * 获取本地用户视频码流的状态
     *
     * @return : [Future<Int>] - 视频流状态
     */
    fun getLocalVideoState(): Future<Int>

    /**
     * 移除远端和自己的 Surface
     */
    fun removeSurface(view: SurfaceView)

    /**
     * 开启和关闭 Surface
     */
    fun setSurfaceVisible(view: SurfaceView, open: Boolean)

    /**
     * Identifies the user by an Int id, unlike the String uid used elsewhere. Returns directly
     * rather than as a Future, so the caller waits until the result is built.
     */
    fun getUserStatistics(userId: Int): UserStatistics

    /**
     * 指定视频 dump 属性：目录、文件名、是否开启、dump 类别
     */
    fun toggleVideoDump(roomId: String, uid: String, enabled: Boolean, index: Int)

    /**
     * 关闭屏幕共享，停止屏幕采集
     *
     * @return : [Future<Boolean>]  true/false
     */
    fun stopDesktopShare(): Future<Boolean>

    /**
     *  释放资源，销毁音视频
     */
    fun release()

    /**
     * 销毁音视频
     */
    fun stop()
}
