/*
 * Puts the maxme media service behind the MediaControl2 interface and runs its work on the shared
 * executor. Most control methods log the request, wrap it in a task object that holds this engine,
 * and submit it, handing the caller a Future for the task's result. The tasks reach the service
 * through getMediaService. In the other direction, the engine implements the service's
 * event-listener interface. Each callback is logged and, where listeners care, turned into a
 * notifier that is itself submitted as a task over eventListeners or stateListeners. Renderer
 * setup, statistics and video dump calls go to the service directly on the calling thread.
 */
package com.evrebex.scorpion.teams.module.conference.media

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.SurfaceView
import com.evrebex.scorpion.teams.module.conference.base.TaskExecutor
import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.MaxMeFactory
import com.synevel.maxme.MaxMediaService
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import org.webrtc.SurfaceViewRenderer

/**
 * 音视频引擎
 * 职责：对外提供音视频接口，代理给 maxme.aar，执行多线程操作
 */
class MediaEngine constructor(private val context: Context, executor: ScheduledExecutorService) :
    TaskExecutor(executor), MediaControl2, MaxMediaService.IMediaEventListener {

    internal val TAG = "MediaEngine"
    /**
     * Resolved on the first getMediaService() call rather than at construction, so init has
     * already run by then; Kotlin's default lazy mode is synchronized, so the executor thread and
     * caller threads all get one instance.
     */
    private val mediaServiceLazy: Lazy<MaxMediaService> = lazy(MaxMediaServiceProvider.instance)
    /**
     * Listeners for general media events; addMediaListener keeps each instance at most once, and
     * the tasks that notifyEventListeners submits are given this engine to reach them.
     */
    internal val eventListeners = ArrayList<MediaControl2.MediaListener>()
    /**
     * Desktop-share listeners, deduplicated by addDesktopShareListener and reached through tasks
     * from notifyStateListeners.
     */
    internal val stateListeners = ArrayList<MediaControl2.DesktopShareListener>()
    private val mainHandler = Handler(Looper.getMainLooper())

    init {
        // Initialises the maxme library with the given context when the engine is built, before
        // any task can fetch the service.
        MaxMeFactory.MAXME.init(context)
    }

    override fun addLocalVideo(surfaceView: SurfaceView, index: Int): Future<Boolean> {
        RNLog.i(TAG, "add local video : $index")
        // The task keeps this engine so it can reach the service and TAG when it runs; the caller
        // can wait on the Future for its Boolean outcome or ignore it.
        return submit(AddLocalVideoTask(this, surfaceView, index))
    }

    override fun removeLocalVideo(index: Int): Future<Boolean> {
        RNLog.i(TAG, "remove local video : $index")
        return submit(RemoveLocalVideoTask(this, index))
    }

    override fun addRemoteDesktopRender(surfaceView: SurfaceView): Future<Boolean> {
        RNLog.i(TAG, "add remote desktop video called .")
        return submit(AddRemoteDesktopTask(this, surfaceView))
    }

    override fun openRemoteDesktop(index: Int): Future<Boolean> {
        RNLog.i(TAG, "remove active video : $index")
        return submit(RemoveActiveVideoTask(this, index))
    }

    override fun stopDesktopShare(): Future<Boolean> {
        RNLog.i(TAG, "remove remote desktop video")
        return submit(RemoveRemoteDesktopTask(this))
    }

    override fun subscribeRemoteVideo(
        surfaceView: SurfaceView,
        uid: String,
        resolution: MaxMediaService.Resolution,
        callback: (success: Boolean, uid: String) -> Unit
    ): Future<Boolean> {
        RNLog.i(TAG, "add remote video : $uid")
        // The callback is handed to the task along with uid and resolution; the Future separately
        // carries the task's own Boolean result.
        return submit(AddRemoteVideoTask(this, surfaceView, uid, resolution, callback))
    }

    override fun removeRemoteVideo(uid: String): Future<Boolean> {
        RNLog.i(TAG, "remove remote video: $uid")
        return submit(RemoveRemoteVideoTask(this, uid))
    }

    override fun switchCamera(): Future<Int> {
        RNLog.i(TAG, "switch camera called.")
        return submit(SwitchCameraTask(this))
    }

    override fun openLocalVideo(enabled: Boolean): Future<Boolean> {
        RNLog.i(TAG, "open local video: $enabled")
        return submit(OpenLocalVideoTask(this, enabled))
    }

    override fun openAudioPlayout(enabled: Boolean): Future<Boolean> {
        RNLog.i(TAG, "open audio playout : $enabled")
        return submit(OpenAudioPlayoutTask(this, enabled))
    }

    override fun openLocalAudio(enabled: Boolean): Future<Boolean> {
        RNLog.i(TAG, "open local audio : $enabled")
        return submit(OpenLocalAudioTask(this, enabled))
    }

    override fun openOtherAudio(uid: String, open: Boolean): Future<Boolean> {
        RNLog.i(TAG, "open other $uid audio $open")
        return submit(OpenOtherAudioTask(this, uid, open))
    }

    override fun addMediaListener(listener: MediaControl2.MediaListener) {
        // The contains check keeps duplicates out, so adding the same listener twice leaves one
        // entry.
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener)
        }
    }

    override fun removeMediaListener(listener: MediaControl2.MediaListener) {
        // Removing a listener that was never added leaves the list unchanged.
        if (eventListeners.contains(listener)) {
            eventListeners.remove(listener)
        }
    }

    override fun createVideoRenderer(context: Context): SurfaceView {
        // Runs on the calling thread, not through submit, so the renderer is returned directly.
        val mediaService = getMediaService()
        val renderer = mediaService.createVideoRenderer(context)
        // Only SurfaceViewRenderer instances get a clear colour; any other SurfaceView from the
        // service is returned untouched.
        if (renderer is SurfaceViewRenderer) {
            // Channels are 8-bit values scaled into the 0..1 range, e.g. 25/255f ≈ 0.098, with
            // alpha 1.0 for an opaque fill.
            renderer.setSurfaceClearColor(
                25 / 255f,
                26 / 255f,
                28 / 255f,
                1.0f
            )
        }
        return renderer
    }

    override fun setVideoOutputStretch(
        uid: String,
        stretchEnabled: Boolean,
        horizontalStretch: MaxMediaService.ViewStretch,
        portraitStretch: MaxMediaService.ViewStretch,
        outputWidth: Int,
        outputHeight: Int
    ) {
        // The returned Future is dropped, so the caller never sees the integer code from the
        // service.
        submit(
            SetVideoOutputStretchTask(
                this, uid, stretchEnabled, horizontalStretch, portraitStretch, outputWidth, outputHeight
            )
        )
    }

    override fun setVideoPreviewStretch(
        viewIndex: Int,
        stretchEnabled: Boolean,
        horizontalStretch: MaxMediaService.ViewStretch,
        portraitStretch: MaxMediaService.ViewStretch,
        outputWidth: Int,
        outputHeight: Int
    ) {
        // Same as the output variant, but keyed by a local view index; its Future is also dropped.
        submit(
            SetVideoPreviewStretchTask(
                this, viewIndex, stretchEnabled, horizontalStretch, portraitStretch, outputWidth, outputHeight
            )
        )
    }

    override fun openAllAudio(mute: Boolean, joinWithMuted: Boolean, unmuteSelfEnabled: Boolean): Future<Boolean> {
        RNLog.i(TAG, "open all audio : $mute, joinWithMuted: $joinWithMuted, unmuteSelfEnabled: $unmuteSelfEnabled")
        return submit(OpenAllAudioTask(this, mute, joinWithMuted, unmuteSelfEnabled))
    }

    override fun getLocalVideoState(): Future<Int> {
        RNLog.i(TAG, "reject unmute apply")
        return submit(RejectUnmuteTask(this))
    }

    override fun getRemoteVideoState(uid: String): Future<Int> {
        RNLog.i(TAG, "unmute other apply: $uid")
        return submit(OpenOtherAudioTask2(this, uid))
    }

    /**
     * Ignored: nothing is logged or forwarded.
     */
    override fun onAudioFilePlayEnd() {

    }

    override fun onNetWorkChanged(reason: MaxMediaService.BadReason?, quality: MaxMediaService.Quality) {
        RNLog.i(TAG, "on network changed: $quality with reason : $reason")
        // The notifier is submitted rather than run here, so listener code does not execute inside
        // the service's callback.
        notifyEventListeners(NetworkQualityNotifier(reason, quality))
    }

    override fun onVideoQualityState(state: MaxMediaService.QualityState, userId: String) {
        // Logged at debug level only; no listener hears about per-user quality states.
        RNLog.d(TAG, "on user($userId) video quality state: $state")
    }

    override fun onActiveQualityState(state: MaxMediaService.QualityState, index: Int) {
        RNLog.d(TAG, "on active($index) video quality state: $state")
    }

    override fun onVideoFirstFrameRendered(uid: String) {
        RNLog.d(TAG, "on remote video first frame render for user $uid")
        notifyEventListeners(RemoteVideoFirstFrameNotifier(uid))
    }

    override fun onDesktopShareEnabled(uid: String, enabled: Boolean) {
        // Events without a uid are dropped before any listener is notified.
        if (uid.isEmpty()) {
            return
        }

        // enabled chooses between the opened and closed notifiers; both carry the same uid.
        if (enabled) {
            notifyStateListeners(DesktopShareOpenedNotifier(uid))
        } else {
            notifyStateListeners(DesktopShareClosedNotifier(uid))
        }
    }

    override fun onAudioOpen(uid: String, fromId: String, reason: MaxMediaService.MuteReason, state: Boolean) {
        RNLog.i(TAG, "on user($uid) audio open: $state from user($fromId) with reason: $reason")
        notifyEventListeners(AudioOpenNotifier(uid, fromId, reason, state))
    }

    override fun onVideoOpen(uid: String, state: Boolean) {
        RNLog.i(TAG, "on $uid video open: $state")
        notifyEventListeners(VideoOpenNotifier(uid, state))
    }

    override fun onDesktopShareSuspend(winHandle: Int, suspended: Boolean) {
        RNLog.i(TAG, "on desktop $winHandle share suspend: $suspended")
        notifyStateListeners(DesktopShareSuspendNotifier(winHandle, suspended))
    }

    override fun onVideoQualityChanged(uid: String, quality: MaxMediaService.Quality, reason: MaxMediaService.BadReason?) {
        // Only changes reported with BAD_REASON_NETWORK_UP reach listeners; every other reason,
        // and null, is dropped without a log line.
        if (reason === MaxMediaService.BadReason.BAD_REASON_NETWORK_UP) {
            notifyEventListeners(VideoQualityNotifier(uid, quality, reason))
        }
    }

    override fun onActiveVideoQualityChanged(
        index: Int,
        quality: MaxMediaService.Quality,
        reason: MaxMediaService.BadReason?
    ) {
        RNLog.d(TAG, "on active($index) video quality changed: $quality with reason : $reason")
    }

    override fun onMicrophoneVolume(volume: Int) {
        // Forwarded without logging, unlike most callbacks here.
        notifyEventListeners(MicrophoneVolumeNotifier(volume))
    }

    override fun onSpeakerVolume(uid: String, volume: Int) {
        notifyEventListeners(SpeakerVolumeNotifier(uid, volume))
    }

    override fun onActiveVideoUserChanged(uid: String) {
        RNLog.d(TAG, "on active video user changed $uid")
        notifyEventListeners(ActiveVideoUserNotifier(uid))
    }

    override fun onActiveVideoEnabled(streamIndex: Int, uid: String, enabled: Boolean) {
        RNLog.d(TAG, "on active($streamIndex) video enabled $enabled, uid : $uid")
        // The notifier takes uid first, then streamIndex, the reverse of the callback's order.
        notifyEventListeners(ActiveVideoEnabledNotifier(uid, streamIndex, enabled))
    }

    override fun onRejectUnmute(operationTime: Long, fromUid: String) {
        RNLog.d(TAG, "on audio unmute reject fromUid = $fromUid  operationTime = $operationTime")
        notifyEventListeners(AudioUnmuteRejectNotifier(operationTime, fromUid))
    }

    override fun onRequestUnmute(operationTime: Long, fromUid: String) {
        RNLog.d(TAG, "on audio unmute apply fromUid = $fromUid  operationTime = $operationTime")
        notifyEventListeners(AudioUnmuteApplyNotifier(operationTime, fromUid))
    }

    override fun onActiveVideoFirstFrameRender(index: Int) {
        RNLog.d("on active video first frame render for user $index")
        notifyEventListeners(VideoFirstFrameNotifier(index))
    }

    override fun onVideoFrameSizeChanged(uid: String?, width: Int, height: Int) {
        RNLog.d(TAG, "on user($uid) video frame size changed: $width x $height")
    }

    override fun onActiveVideoFrameSizeChanged(index: Int, width: Int, height: Int) {
        RNLog.d(TAG, "on active($index) video frame size changed: $width x $height")
    }

    override fun onActiveDesktopFrameSizeChanged(winHandle: Int, width: Int, height: Int) {
        RNLog.d(TAG, "on active($winHandle) desktop frame size changed: $width x $height")
    }

    override fun onDesktopFirstFrameRendered(uid: String) {
        RNLog.d(TAG, "on desktop first frame render for user $uid")
    }

    override fun onActiveDesktopFirstFrameRender(winHandle: Int) {
        RNLog.d("on active($winHandle) desktop first frame render")
        notifyStateListeners(DesktopFirstFrameNotifier(winHandle))
    }

    override fun onActiveAudiosChanged(uidArr: Array<String>) {
        notifyEventListeners(ActiveAudioNotifier(uidArr))
    }

    /**
     * Ignored, like onAudioFilePlayEnd.
     */
    override fun onLocalMicrophoneData(index: Int) {

    }

    override fun removeView(surfaceView: SurfaceView) {
        // Queued like the other tasks; SurfaceClearTask gets only the view, not this engine.
        submit(SurfaceClearTask(surfaceView))
    }

    override fun setSurfaceVisible(renderer: SurfaceView, visible: Boolean) {
        // renderer must be a SurfaceViewRenderer, as from createVideoRenderer; any other
        // SurfaceView makes the cast throw ClassCastException. Runs on the calling thread.
        getMediaService().initVideoRendererContext(renderer as SurfaceViewRenderer, visible)
    }

    override fun addDesktopShareListener(listener: MediaControl2.DesktopShareListener) {
        // Same duplicate guard as addMediaListener.
        if (!stateListeners.contains(listener)) {
            stateListeners.add(listener)
        }
    }

    override fun removeDesktopShareListener(listener: MediaControl2.DesktopShareListener) {
        // ArrayList.remove returns false and changes nothing when the listener is absent, so no
        // contains check is needed here.
        stateListeners.remove(listener)
    }

    override fun subscribeActiveVideo(surfaceView: SurfaceView, callback: (Boolean, Int) -> Unit): Future<Boolean> {
        RNLog.i(TAG, "add active video called")
        return submit(SubscribeActiveVideoTask(this, surfaceView, callback))
    }

    override fun removeSurface(renderer: SurfaceView) {
        // Same SurfaceViewRenderer cast rule as setSurfaceVisible.
        getMediaService().releaseVideoRendererContext(renderer as SurfaceViewRenderer)
    }

    override fun toggleVideoDump(roomId: String, uid: String, enabled: Boolean, index: Int) {
        RNLog.d(TAG, "Room $roomId will toggle video dump for $uid to $enabled")
        // The service takes index before enabled, the reverse of this method's parameter order.
        getMediaService().setVideoDumpProperties(roomId, uid, index, enabled)
    }

    override fun getUserStatistics(userId: Int): MediaControl2.UserStatistics {
        // Built on the calling thread from four service reads: video and audio, send and receive.
        val statistics = MediaControl2.UserStatistics()
        statistics.videoSendItemJson = getMediaService().videoSendStatistics
        statistics.videoReceiveItemJson = getMediaService().videoReceiveStatistics
        statistics.audioSendItemJson = getMediaService().audioSendStatistics
        statistics.audioReceiveItemJson = getMediaService().audioReceiveStatistics
        return statistics
    }

    override fun release() {
        getMediaService().setOnMediaEventListener(this)
    }

    override fun stop() {
        getMediaService().setOnMediaEventListener(null)
    }

    internal fun notifyEventListeners(notifyTask: (MediaControl2.MediaListener) -> Unit) {
        // Internal so tasks such as RemoveRemoteVideoTask can notify listeners; the submitted task
        // receives this engine and the per-listener action.
        submit(MediaListenersNotifyTask(this, notifyTask))
    }

    private fun notifyStateListeners(notifyTask: (MediaControl2.DesktopShareListener) -> Unit) {
        // Private counterpart for stateListeners, used by the desktop-share callbacks.
        submit(DesktopShareListenersNotifyTask(this, notifyTask))
    }

    internal fun getMediaService(): MaxMediaService {
        // The first call here triggers the lazy resolution of the service; later calls return the
        // same instance.
        return mediaServiceLazy.value
    }
}
