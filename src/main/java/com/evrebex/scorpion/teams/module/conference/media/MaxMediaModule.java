/*
 * Bridges the shared conference media engine to JavaScript in both directions. Calls from
 * JavaScript are queued on one worker thread, where each blocks on the engine's Future and
 * resolves its promise. Engine callbacks arrive through the two listener interfaces, are packed
 * into JSON, converted to React maps or arrays and emitted under the event names published by
 * getConstants. Statistics come from an AsyncTask that tracks only the newest request. The
 * constructor registers the listeners, and onCatalystInstanceDestroy removes them, stops the
 * engine and shuts the worker down.
 */
package com.evrebex.scorpion.teams.module.conference.media;

import android.os.AsyncTask;

import com.evrebex.scorpion.teams.module.conference.base.ConferenceEngineHolder;
import com.evrebex.scorpion.teams.module.log.RNLog;
import com.evrebex.scorpion.teams.utils.JsEventEmitter;
import com.evrebex.scorpion.teams.utils.JsonConverter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.synevel.maxme.MaxMediaService;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MaxMediaModule extends ReactContextBaseJavaModule implements MediaControl2.MediaListener, MediaControl2.DesktopShareListener {

    private final static String MODULE_NAME = "MaxMediaAPI";
    /**
     * Event names JavaScript subscribes to. getConstants exposes each one under an upper-case key,
     * so renaming a value here changes what the script side must listen for.
     */
    private static final String EVENT_ON_AUDIO_OPEN = "onAudioOpen";
    private static final String EVENT_ON_VIDEO_OPEN = "onVideoOpen";
    private static final String EVENT_ON_MIC_VOLUME = "onMicVolume";
    private static final String EVENT_ON_SPEAKER_VOLUME = "onSpeakerVolume";
    private static final String EVENT_ON_ACTIVE_VIDEO_FIRST_FRAME_RENDER = "onActiveVideoFirstFrameRender";
    private static final String EVENT_ON_REMOTE_VIDEO_FIRST_FRAME_RENDER = "onRemoteVideoFirstFrameRender";
    private static final String EVENT_ON_ACTIVE_USER_CHANGED = "onActiveUserChanged";
    private static final String EVENT_ON_ACTIVE_VIDEO_ENABLED = "onActiveVideoEnabled";
    private static final String EVENT_ON_ACTIVE_DESKTOP_ENABLED = "onActiveDesktopEnabled";
    private static final String EVENT_ON_ACTIVE_DESKTOP_SUSPEND = "onDesktopShareSuspend";
    private static final String EVENT_ON_ACTIVE_DESKTOP_FIRST_FRAME_RENDER = "onActiveDesktopFirstFrameRender";
    private static final String EVENT_ON_VIDEO_QUALITY_CHANGE = "onVideoQualityChanged";
    private static final String EVENT_ON_NETWORK_QUALITY_CHANGE = "onNetworkQualityChanged";
    private static final String EVENT_ON_ACTIVE_AUDIO_CHANGED = "onActiveAudioChange";
    private static final String EVENT_ON_AUDIO_UNMUTE_APPLY = "onAudioUnmuteApply";
    private static final String EVENT_ON_AUDIO_UNMUTE_REJECT = "onAudioUnmuteReject";

    /** 拉取数据间隔 */
    private static final int DATA_FETCH_INTERVAL = 2;

    /**
     * Keys of the map a statistics request resolves with. Each value is a JSON string from the
     * engine, not a nested map, so JavaScript has to parse it.
     */
    private static final String AUDIO_SEND = "audioSend";
    private static final String VIDEO_SEND = "videoSend";
    private static final String AUDIO_RECEIVER = "audioReceiver";
    private static final String VIDEO_RECEIVER = "videoReceiver";

    /**
     * Shared engine from the process-wide holder; every bridge method and listener callback goes
     * through it.
     */
    private final MediaControl2 mMediaEngine;
    /**
     * A single thread, so queued bridge calls run strictly one at a time in submission order, and
     * a slow engine Future delays every call queued behind it.
     */
    private final ScheduledExecutorService mWorkerExecutor;
    /**
     * Hands a task to the worker, so the blocking Future.get calls below do not tie up the thread
     * that invokes React methods.
     */
    private void runOnWorkerThread(Runnable task) {
        mWorkerExecutor.submit(task);
    }

    /**
     * release is called on the engine before both listeners are attached. Both registrations are
     * undone in onCatalystInstanceDestroy; without that, this module would keep receiving engine
     * callbacks after the bridge is gone.
     */
    public MaxMediaModule(ReactApplicationContext reactAppContext) {
        super(reactAppContext);
        mMediaEngine = ConferenceEngineHolder.INSTANCE.getMediaEngine();
        mMediaEngine.release();
        mMediaEngine.addMediaListener(this);
        mMediaEngine.addDesktopShareListener(this);
        mWorkerExecutor = Executors.newSingleThreadScheduledExecutor();
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @Override
    public Map<String, Object> getConstants() {
        final Map<String, Object> constants = new HashMap<>();
        constants.put("ON_AUDIO_OPEN", EVENT_ON_AUDIO_OPEN);
        constants.put("ON_VIDEO_OPEN", EVENT_ON_VIDEO_OPEN);
        constants.put("ON_MIC_VOLUME", EVENT_ON_MIC_VOLUME);
        constants.put("ON_SPEAKER_VOLUME", EVENT_ON_SPEAKER_VOLUME);
        constants.put("ON_ACTIVE_VIDEO_FIRST_FRAME_RENDER", EVENT_ON_ACTIVE_VIDEO_FIRST_FRAME_RENDER);
        constants.put("ON_REMOTE_VIDEO_FIRST_FRAME_RENDER", EVENT_ON_REMOTE_VIDEO_FIRST_FRAME_RENDER);
        constants.put("ON_ACTIVE_USER_CHANGED", EVENT_ON_ACTIVE_USER_CHANGED);
        constants.put("ON_ACTIVE_VIDEO_ENABLED", EVENT_ON_ACTIVE_VIDEO_ENABLED);
        constants.put("STATISTICS_DATA_FETCH_INTERVAL", String.valueOf(DATA_FETCH_INTERVAL));
        constants.put("ON_ACTIVE_DESKTOP_ENABLED", EVENT_ON_ACTIVE_DESKTOP_ENABLED);
        constants.put("ON_ACTIVE_DESKTOP_SUSPEND", EVENT_ON_ACTIVE_DESKTOP_SUSPEND);
        constants.put("ON_ACTIVE_DESKTOP_FIRST_FRAME_RENDER", EVENT_ON_ACTIVE_DESKTOP_FIRST_FRAME_RENDER);
        constants.put("ON_VIDEO_QUALITY_CHANGE", EVENT_ON_VIDEO_QUALITY_CHANGE);
        constants.put("ON_NETWORK_QUALITY_CHANGE", EVENT_ON_NETWORK_QUALITY_CHANGE);
        constants.put("ON_ACTIVE_AUDIO_CHANGE", EVENT_ON_ACTIVE_AUDIO_CHANGED);
        constants.put("ON_AUDIO_UNMUTE_APPLY", EVENT_ON_AUDIO_UNMUTE_APPLY);
        constants.put("ON_AUDIO_UNMUTE_REJECT", EVENT_ON_AUDIO_UNMUTE_REJECT);
        return constants;
    }

    /**
     * Pattern shared by the open methods below: the promise resolves with the engine's result, or
     * with false when the wait is interrupted or the engine's task fails. None of them rejects, so
     * JavaScript sees a failure the same way as a false result.
     */
    @ReactMethod
    public void openAudioPlayout(final boolean enable, final Promise promise) {
        this.runOnWorkerThread(() -> {
            try {
                // get blocks until the engine finishes, which is why the call runs on the worker
                // rather than inline.
                promise.resolve(mMediaEngine.openAudioPlayout(enable).get());
            } catch (InterruptedException | ExecutionException ignored) {
                promise.resolve(false);
            }
        });
    }

    @ReactMethod
    public void openOtherAudio(final String uid, final boolean enable, final Promise promise) {
        this.runOnWorkerThread(() -> {
            try {
                promise.resolve(mMediaEngine.openOtherAudio(uid, enable).get());
            } catch (InterruptedException | ExecutionException ignored) {
                promise.resolve(false);
            }
        });
    }

    @ReactMethod
    public void openLocalAudio(final boolean enable, final Promise promise) {
        this.runOnWorkerThread(() -> {
            try {
                promise.resolve(mMediaEngine.openLocalAudio(enable).get());
            } catch (InterruptedException | ExecutionException ignored) {
                promise.resolve(false);
            }
        });
    }

    @ReactMethod
    public void openAllAudio(final boolean localEnable, final boolean playoutEnable, final boolean isDeviceAudio, final Promise promise) {
        this.runOnWorkerThread(() -> {
            try {
                promise.resolve(mMediaEngine.openAllAudio(localEnable, playoutEnable, isDeviceAudio).get());
            } catch (InterruptedException | ExecutionException ignored) {
                promise.resolve(false);
            }
        });
    }

    @ReactMethod
    public void openLocalVideo(final boolean enable, final Promise promise) {
        this.runOnWorkerThread(() -> {
            try {
                promise.resolve(mMediaEngine.openLocalVideo(enable).get());
            } catch (InterruptedException | ExecutionException ignored) {
                promise.resolve(false);
            }
        });
    }

    @ReactMethod
    public void switchCamera(final boolean next, final Promise promise) {
        this.runOnWorkerThread(() -> {
            Future<Integer> future = mMediaEngine.switchCamera();
            try {
                promise.resolve(future.get() == 0);
            } catch (InterruptedException | ExecutionException ignored) {
                promise.resolve(false);
            }
        });
    }

    @ReactMethod
    void unMuteOtherApply(String uid, final Promise promise) {
        this.runOnWorkerThread(() -> {
            Future<Integer> future = mMediaEngine.getRemoteVideoState(uid);
            try {
                promise.resolve(future.get() == 0);
            } catch (InterruptedException | ExecutionException ignored) {
                promise.resolve(false);
            }
        });
    }

    @ReactMethod
    void rejectUnmuteApply(final Promise promise) {
        this.runOnWorkerThread(() -> {
            Future<Integer> future = mMediaEngine.getLocalVideoState();
            try {
                promise.resolve(future.get() == 0);
            } catch (InterruptedException | ExecutionException ignored) {
                promise.resolve(false);
            }
        });
    }

    @ReactMethod
    void toggleVideoDump(String path, String name, boolean open, int count) {
        if (mMediaEngine != null) {
            mMediaEngine.toggleVideoDump(path, name, open, count);
        }
    }

    @Override
    public void onAudioOpen(String uid, String content, MaxMediaService.MuteReason reason, boolean isOpen) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("fromId", content);
            json.put("code", reason.ordinal());
            json.put("isOpen", isOpen);
            WritableMap params = JsonConverter.toWritableMap(json);
            // Each JSON payload is converted to a WritableMap and then to a Bundle for the
            // emitter. A JSONException is only logged, so that event is lost with no retry.
            JsEventEmitter.sendEvent(this.getReactApplicationContext(), EVENT_ON_AUDIO_OPEN, Arguments.toBundle(params));
        } catch (JSONException e) {
            RNLog.e("json convert on onAudioOpen fail");
        }
    }

    @Override
    public void onVideoOpen(String uid, boolean isOpen) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("isOpen", isOpen);
            WritableMap params = JsonConverter.toWritableMap(json);
            JsEventEmitter.sendEvent(this.getReactApplicationContext(), EVENT_ON_VIDEO_OPEN, Arguments.toBundle(params));
        } catch (JSONException e) {
            RNLog.e("json convert on onVideoOpen fail");
        }
    }

    @Override
    public void onMicrophoneVolume(int volume) {
        JsEventEmitter.sendEvent(this.getReactApplicationContext(), EVENT_ON_MIC_VOLUME, volume);
    }

    @Override
    public void onSpeakerVolume(String uid, int volume) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("volume", volume);
            WritableMap params = JsonConverter.toWritableMap(json);
            JsEventEmitter.sendEvent(this.getReactApplicationContext(), EVENT_ON_SPEAKER_VOLUME, Arguments.toBundle(params));
        } catch (JSONException e) {
            RNLog.e("json convert on onSpeakerVolume fail");
        }
    }

    @Override
    public void onActiveVideoFirstFrameRender(int width) {
        JsEventEmitter.sendEvent(this.getReactApplicationContext(), EVENT_ON_ACTIVE_VIDEO_FIRST_FRAME_RENDER, width);
    }

    @Override
    public void onRemoteVideoFirstFrameRender(String uid, boolean isReceiving) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("enable", isReceiving);
            WritableMap params = JsonConverter.toWritableMap(json);
            JsEventEmitter.sendEvent(this.getReactApplicationContext(), EVENT_ON_REMOTE_VIDEO_FIRST_FRAME_RENDER, Arguments.toBundle(params));
        } catch (JSONException e) {
            RNLog.e("json convert on onSpeakerVolume fail");
        }
    }

    @Override
    public void onActiveVideoUserChanged(String uid) {
        JsEventEmitter.sendEvent(this.getReactApplicationContext(), EVENT_ON_ACTIVE_USER_CHANGED, uid);
    }

    @Override
    public void onActiveVideoEnabled(String uid, int activeId, boolean enabled) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("activeId", activeId);
            json.put("enabled", enabled);
            WritableMap params = JsonConverter.toWritableMap(json);
            JsEventEmitter.sendEvent(this.getReactApplicationContext(), EVENT_ON_ACTIVE_VIDEO_ENABLED, Arguments.toBundle(params));
        } catch (JSONException e) {
            RNLog.e("json convert on onActiveVideoEnabled fail");
        }

    }

    @Override
    public void onDesktopShareOpened(String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("enabled", true);
            WritableMap params = JsonConverter.toWritableMap(json);
            JsEventEmitter.sendEvent(this.getReactApplicationContext(), EVENT_ON_ACTIVE_DESKTOP_ENABLED, Arguments.toBundle(params));
        } catch (JSONException e) {
            RNLog.e("json convert on onDesktopShareOpened fail");
        }

    }

    @Override
    public void onDesktopShareSuspend(int activeId, boolean suspend) {
        try {
            JSONObject json = new JSONObject();
            json.put("activeId", activeId);
            json.put("suspend", suspend);
            WritableMap params = JsonConverter.toWritableMap(json);
            JsEventEmitter.sendEvent(this.getReactApplicationContext(), EVENT_ON_ACTIVE_DESKTOP_SUSPEND, Arguments.toBundle(params));
        } catch (JSONException e) {
            RNLog.e("json convert on onDesktopShareSuspend fail");
        }
    }

    @Override
    public void onDesktopShareClosed(String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("enabled", false);
            WritableMap params = JsonConverter.toWritableMap(json);
            JsEventEmitter.sendEvent(this.getReactApplicationContext(), EVENT_ON_ACTIVE_DESKTOP_ENABLED, Arguments.toBundle(params));
        } catch (JSONException e) {
            RNLog.e("json convert on onDesktopShareClosed fail");
        }
    }

    @Override
    public void onActiveDesktopFirstFrameRender(int activeId) {
        JsEventEmitter.sendEvent(this.getReactApplicationContext(), EVENT_ON_ACTIVE_DESKTOP_FIRST_FRAME_RENDER, activeId);
    }

    @Override
    public void onVideoQualityChanged(String uid, MaxMediaService.Quality quality, MaxMediaService.BadReason reason) {
        try {
            JSONObject json = new JSONObject();
            json.put("uid", uid);
            json.put("quality", quality.ordinal());
            WritableMap params = JsonConverter.toWritableMap(json);
            JsEventEmitter.sendEvent(this.getReactApplicationContext(), EVENT_ON_VIDEO_QUALITY_CHANGE, Arguments.toBundle(params));
        } catch (JSONException e) {
            RNLog.e("json convert on onVideoQualityChanged fail");
        }
    }

    @Override
    public void onNetworkQualityChanged(MaxMediaService.BadReason badReason, MaxMediaService.Quality quality) {
        try {
            JSONObject json = new JSONObject();
            json.put("quality", quality.ordinal());
            WritableMap params = JsonConverter.toWritableMap(json);
            JsEventEmitter.sendEvent(this.getReactApplicationContext(), EVENT_ON_NETWORK_QUALITY_CHANGE, Arguments.toBundle(params));
        } catch (JSONException e) {
            RNLog.e("json convert on onVideoQualityChanged fail");
        }
    }

    @Override
    public void onActiveAudioChanged(String[] uids) {
        try {
            JSONArray json = new JSONArray();
            for (int i = 0; i < uids.length; i++) {
                json.put(uids[i]);
            }
            WritableArray values = JsonConverter.toWritableArray(json);
            JsEventEmitter.sendEvent(this.getReactApplicationContext(), EVENT_ON_ACTIVE_AUDIO_CHANGED, values);
        } catch (JSONException e) {
            RNLog.e("json convert on onActiveAudioChanged fail");
        }
    }

    @Override
    public void onAudioUnmuteApply(long operationTime, String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("fromUid", uid);
            json.put("operationTime", operationTime);
            WritableMap params = JsonConverter.toWritableMap(json);
            JsEventEmitter.sendEvent(this.getReactApplicationContext(), EVENT_ON_AUDIO_UNMUTE_APPLY, Arguments.toBundle(params));
        } catch (JSONException e) {
            RNLog.e("json convert on onVideoQualityChanged fail");
        }
    }

    @Override
    public void onAudioUnmuteReject(long operationTime, String uid) {
        try {
            JSONObject json = new JSONObject();
            json.put("fromUid", uid);
            json.put("operationTime", operationTime);
            WritableMap params = JsonConverter.toWritableMap(json);
            JsEventEmitter.sendEvent(this.getReactApplicationContext(), EVENT_ON_AUDIO_UNMUTE_REJECT, Arguments.toBundle(params));
        } catch (JSONException e) {
            RNLog.e("json convert on onVideoQualityChanged fail");
        }
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        mMediaEngine.removeMediaListener(this);
        mMediaEngine.removeDesktopShareListener(this);
        mMediaEngine.stop();
        mWorkerExecutor.shutdownNow();
    }

    /**
     * One statistics request. The fetch runs off the main thread in doInBackground, and the
     * promise is settled there on cancellation or in onPostExecute on the main thread.
     */
    private class StatisticsTask extends AsyncTask<Void, Void, WritableMap> {

        private String uid;
        private Promise promise;

        public StatisticsTask(String uid, Promise promise) {
            this.uid = uid;
            this.promise = promise;
        }

        @Override
        protected WritableMap doInBackground(Void... voids) {
            // Blocks on the engine, passing DATA_FETCH_INTERVAL, the same 2 that getConstants
            // publishes to JavaScript.
            MediaControl2.UserStatistics us = mMediaEngine.getUserStatistics(DATA_FETCH_INTERVAL);
            WritableMap params = Arguments.createMap();
            params.putString(AUDIO_SEND, us.getAudioSendItemJson());
            params.putString(VIDEO_SEND, us.getVideoSendItemJson());
            params.putString(AUDIO_RECEIVER, us.getAudioReceiveItemJson());
            params.putString(VIDEO_RECEIVER, us.getVideoReceiveItemJson());

            // Checked after the fetch, because cancel(true) from a newer request can arrive while
            // getUserStatistics is blocking. The stale promise is rejected here, and a cancelled
            // AsyncTask calls onCancelled instead of onPostExecute, so the null return is never
            // resolved.
            if (isCancelled()) {
                if (this.promise != null) {
                    this.promise.reject("stats", "stats cancelled");
                }
                return null;
            }
            return params;
        }

        @Override
        protected void onPostExecute(WritableMap data) {
            if (data == null) {
                if (this.promise != null) {
                    this.promise.reject("stats", "no stats message");
                }
                return;
            }
            if (this.promise != null) {
                this.promise.resolve(data);
            }
        }
    }

    /**
     * The latest statistics task; it is replaced on every request, so only one is tracked at a
     * time.
     */
    private StatisticsTask mUpdateTask;
    /**
     * 当需要更新MediaEngine统计数据时，调用此函数执行任务获取统计数据
     */
    @ReactMethod
    public void updateMediaStatics(String uid, Promise promise) {
        // Cancelling with interrupt true lets a running fetch stop early. The old promise is
        // rejected only if its doInBackground was running and reaches the isCancelled check, so a
        // caller polling faster than a fetch completes sees rejections rather than piled-up
        // results.
        if (mUpdateTask != null) {
            mUpdateTask.cancel(true);
        }
        mUpdateTask = new StatisticsTask(uid, promise);
        RNLog.v("Going to update MediaEngine statics...");
        // execute uses AsyncTask's default serial executor, so the new task starts only after any
        // earlier task still running has returned.
        mUpdateTask.execute();
    }
}
