/*
 * Bridges Android audio focus and the voice-call stream volume to JavaScript. A requestFocus call
 * registers this module as the focus listener, so the system later calls onAudioFocusChange; that
 * maps the code to a key name and emits EVENT_AUDIOFOCUS_CHANGE carrying the integer looked up in
 * the shared CONSTANTS map. checkAudioInterruption emits the same event from a music-active check
 * rather than from a system callback. Focus is given up by abandonFocus or when the bridge
 * instance is destroyed.
 */
package com.synevel.audiofocus;

import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.modules.core.DeviceEventManagerModule;

import java.util.Map;

public class RNSynevelAudiofocusModule extends ReactContextBaseJavaModule implements AudioManager.OnAudioFocusChangeListener {

  private final AudioManager mAudioManager;
  /**
   * Shared by every instance and also returned from getConstants, so JavaScript can compare event
   * payloads against the same integers it received as constants.
   */
  private static final Map<String, Object> CONSTANTS = new AudioFocusConstants();

  /**
   * Each key name below must match a key in AudioFocusConstants; otherwise the lookup in
   * sentFocusChangeEvent yields null and the event carries null.
   */
  private static final String AUDIOFOCUS_LOSS = "AUDIOFOCUS_LOSS";
  private static final String AUDIOFOCUS_LOSS_TRANSIENT = "AUDIOFOCUS_LOSS_TRANSIENT";
  private static final String AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
  private static final String AUDIOFOCUS_GAIN = "AUDIOFOCUS_GAIN";
  private static final String EVENT_AUDIOFOCUS_CHANGE = "EVENT_AUDIOFOCUS_CHANGE";
  private static final String TAG = "RNSynevelAudiofocus";

  public RNSynevelAudiofocusModule(final ReactApplicationContext context) {
    super(context);
    mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
  }

  /**
   * Emits the integer mapped to the given key name, not the name itself; for example,
   * AUDIOFOCUS_LOSS sends the platform's loss code.
   */
  private void sentFocusChangeEvent(String focus) {
    final ReactContext reactApplicationContext = getReactApplicationContext();
    // With no active bridge instance the event is dropped without notice, so a change that arrives
    // during teardown never reaches JavaScript.
    if (reactApplicationContext.hasActiveCatalystInstance()) {
      reactApplicationContext.runOnNativeModulesQueueThread(
              () -> reactApplicationContext
                      .getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter.class)
                      .emit(EVENT_AUDIOFOCUS_CHANGE, CONSTANTS.get(focus)));
    }
  }

  @Override
  public void onAudioFocusChange(final int focusChange) {
    // Only the four focus codes that have constants produce an event; any other code is logged as
    // a warning and sends nothing.
    switch (focusChange) {
      case AudioManager.AUDIOFOCUS_GAIN:
        Log.v(TAG, "audio focus change to gain");
        sentFocusChangeEvent(AUDIOFOCUS_GAIN);
        break;
      case AudioManager.AUDIOFOCUS_LOSS:
        Log.v(TAG, "audio focus change to loss");
        sentFocusChangeEvent(AUDIOFOCUS_LOSS);
        break;
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
        Log.v(TAG, "audio focus change to loss transient");
        sentFocusChangeEvent(AUDIOFOCUS_LOSS_TRANSIENT);
        break;
      case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
        Log.v(TAG, "audio focus change to loss transient can duck");
        sentFocusChangeEvent(AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK);
        break;
      default:
        Log.w(TAG, "unknown focus " + focusChange);
    }
  }

  @Override
  public Map<String, Object> getConstants() {
    return CONSTANTS;
  }

  @Override
  public String getName() {
    return TAG;
  }

  @ReactMethod
  void requestFocus(Promise promise) {
    // Requests transient focus on the voice-call stream with this module as the listener; the same
    // listener object must be passed to abandonAudioFocus for the release to match.
    int result = mAudioManager.requestAudioFocus(this, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
    // The promise always resolves, never rejects: true only when the request is granted, false for
    // any other result.
    if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
      promise.resolve(true);
    } else {
      promise.resolve(false);
    }
  }

  @ReactMethod
  void abandonFocus() {
    mAudioManager.abandonAudioFocus(this);
  }

  @ReactMethod
  void setStreamVolume(int value) {
    // The index is handed to the platform as given, with no range check here; FLAG_PLAY_SOUND asks
    // the system to play a feedback sound on the change.
    mAudioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, value, AudioManager.FLAG_PLAY_SOUND);
  }

  @ReactMethod
  void getStreamVolume(Promise promise) {
    int ret = mAudioManager.getStreamVolume(AudioManager.STREAM_VOICE_CALL);
    promise.resolve(ret);
  }

  @ReactMethod
  void checkAudioInterruption() {
    // Treats active music playback as an interruption and sends a loss; otherwise sends a gain, so
    // each call emits exactly one event.
    if (mAudioManager.isMusicActive()) {
      Log.v(TAG, "Check audio session interrupt began!");
      sentFocusChangeEvent(AUDIOFOCUS_LOSS);
    } else {
      Log.v(TAG, "Check audio session interrupt end!");
      sentFocusChangeEvent(AUDIOFOCUS_GAIN);
    }
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
    // Releases focus on teardown so the system no longer calls back into a module whose bridge is
    // gone.
    mAudioManager.abandonAudioFocus(this);
    mAudioManager.unloadSoundEffects();
  }
}
