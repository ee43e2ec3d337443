/*
 * Routes a voice call's audio on Android. It saves and later restores the system audio mode,
 * speakerphone and microphone mute, holds transient audio focus, and picks an output among
 * speakerphone, earpiece, wired headset and Bluetooth. start must come before stop: start saves
 * state, requests focus, starts the Bluetooth manager, computes the first routing and registers a
 * headset-plug receiver, and stop undoes each of these. updateAudioDeviceState is the single place
 * where the available set is rebuilt and the output switched, and the headset receiver, the focus
 * listener, the focus retry timer and the public setters all call into it. Two focus-loss flags,
 * shared by the listener and the main-thread retry timer, decide when the WebRtcAudioUtils mic and
 * speaker streams are muted and when focus is requested again.
 */
package org.webrtc.voiceengine;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioAttributes;
import android.media.AudioDeviceInfo;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.synevel.maxme.utils.PropertiesUtil;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

import org.webrtc.Logging;

public class AppRTCAudioManager {
    private static final String TAG = "AppRTCAudioManager";
    private static final String SPEAKERPHONE_AUTO = "auto";
    private static final String SPEAKERPHONE_TRUE = "true";
    private static final String SPEAKERPHONE_FALSE = "false";
    private final Context apprtcContext;
    private final AudioManager audioManager;
    private AppRTCAudioManager.AudioManagerEvents audioManagerEvents;
    private AppRTCAudioManager.AudioManagerState amState;
    /**
     * -2 equals AudioManager.MODE_INVALID; start overwrites it with the live mode, and stop writes
     * it back through setMode.
     */
    private int savedAudioMode = -2;
    private boolean savedIsSpeakerPhoneOn = false;
    private boolean savedIsMicrophoneMute = false;
    /**
     * Cached headset presence, set by hasWiredHeadset() in start and by the plug receiver
     * afterwards; updateAudioDeviceState reads only this cache, never the live device list.
     */
    private boolean hasWiredHeadset = false;
    /**
     * Fallback output used when neither Bluetooth nor a wired headset is chosen; only
     * SPEAKER_PHONE or EARPIECE is ever stored here.
     */
    private AudioDevice defaultAudioDevice;
    /**
     * selectedAudioDevice is the target output, userSelectedAudioDevice the last value passed to
     * selectAudioDevice (reset to NONE by start), and currentDeviceInUse the output inferred from
     * live AudioManager flags at the start of each update.
     */
    private AppRTCAudioManager.AudioDevice selectedAudioDevice;
    private AppRTCAudioManager.AudioDevice userSelectedAudioDevice;
    private AppRTCAudioManager.AudioDevice currentDeviceInUse;
    private AppRTCProximitySensor proximitySensor;
    /**
     * Replaced by a freshly built set on every update; SPEAKER_PHONE is always a member, and
     * BLUETOOTH can be dropped again when SCO audio fails to start.
     */
    private Set<AppRTCAudioManager.AudioDevice> audioDevices;
    /**
     * A transient loss mutes the streams until a gain event; a permanent loss mutes them and arms
     * the retry timer until focus is regained, a gain event arrives or stop runs.
     */
    private boolean isAudioFocusLossTransient;
    private boolean isAudioFocusLossPermanent;
    private AppRTCBluetoothManager bluetoothManager;
    private BroadcastReceiver wiredHeadsetReceiver;
    /**
     * Set last in start and cleared last in stop, so stop and finalize do nothing if start never
     * completed.
     */
    private boolean started;
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener;
    private AudioAttributes audioAttributes;
    private AudioFocusRequest audioFocusRequest;
    /**
     * Bound to the main looper, so the retry runnable and, on API 26 and above, focus callbacks
     * run on the main thread.
     */
    private final Handler handler;
    /**
     * Delay between focus re-requests while focus is lost permanently.
     */
    private static final int AUDIOFOCUS_REQUEST_TIMEOUT_MS = 2000;
    private final Runnable audioFocusTimeoutRunnable;

    /**
     * Retry step of the permanent-loss loop. On a grant it clears both flags, unmutes the streams
     * and refreshes Bluetooth and routing; otherwise it re-posts itself, so attempts repeat every
     * 2000 ms until one succeeds or cancelTimer runs. A run that arrives after the flag was
     * cleared returns at once.
     */
    private void audioFocusTimeout() {
        if (!this.isAudioFocusLossPermanent) {
            return;
        }

        if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == this.focusAudio()) {
            // Update audio device
            Logging.d(TAG, "audioFocusTimeout: Regain audio focus. Update audio devices now");
            this.isAudioFocusLossPermanent = false;
            this.isAudioFocusLossTransient = false;
            // unmute mic and speaker
            WebRtcAudioUtils.setMicStreamMute(false);
            WebRtcAudioUtils.setSpeakerMute(false);
            this.bluetoothManager.updateBluetoothDevice();
            this.updateAudioDeviceState();
        } else {
            // Already true on this path; kept set so the next run gets past the guard at the top.
            this.isAudioFocusLossPermanent = true;
            Logging.d(TAG,
                "audioFocusTimeout: Failed to gain audio focus. Will retry in a few seconds ..."
            );
            this.startTimer();
        }

        Logging.d(TAG, "audioFocusTimeout done: isAudioFocusLossTransient = " +
                          this.isAudioFocusLossTransient + ", isAudioFocusLossPermanent = " +
                          this.isAudioFocusLossPermanent);
    }

    private void cancelTimer() {
        Logging.d(TAG, "cancelTimer for audio focus request");
        // Removes every pending posting of the runnable, so a queued retry never fires after stop
        // or a gain event.
        handler.removeCallbacks(audioFocusTimeoutRunnable);
    }

    private void startTimer() {
        Logging.d(TAG, "startTimer for audio focus request");
        handler.postDelayed(audioFocusTimeoutRunnable, AUDIOFOCUS_REQUEST_TIMEOUT_MS);
    }

    /**
     * Requests transient focus for voice use: on API 26 and above through the prebuilt request
     * whose listener runs on the main handler, below that through the listener-and-stream call.
     * Returns the raw AudioManager result; only AUDIOFOCUS_REQUEST_GRANTED logs success, and any
     * other value, including a delayed grant that the API 26 request permits, takes the failure
     * branch.
     */
    public int focusAudio() {
        int result;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            result = this.audioManager.requestAudioFocus(this.audioFocusRequest);
        } else {
            result =
                this.audioManager.requestAudioFocus(this.audioFocusChangeListener, AudioManager.STREAM_VOICE_CALL, AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
        }
        if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
            Logging.d(TAG, "Audio focus request granted for VOICE_CALL streams");
        } else {
            Logging.e(TAG, "Audio focus request failed");
        }
        return result;
    }

    /**
     * Package-private factory; the constructor is private, so instances are made only here.
     */
    static AppRTCAudioManager create(Context context) {
        Logging.d(TAG, "create" + WebRtcAudioUtils.getThreadInfo());
        return new AppRTCAudioManager(context);
    }

    /**
     * Builds the handler, focus listener, focus request and Bluetooth manager but changes no
     * system audio state; that waits for start. The state begins as UNINITIALIZED with
     * SPEAKER_PHONE as the default output.
     */
    private AppRTCAudioManager(Context context) {
        this.userSelectedAudioDevice = AppRTCAudioManager.AudioDevice.NONE;
        this.selectedAudioDevice = AppRTCAudioManager.AudioDevice.NONE;
        this.currentDeviceInUse = AppRTCAudioManager.AudioDevice.NONE;
        this.proximitySensor = null;
        this.audioDevices = new HashSet();
        this.isAudioFocusLossTransient = false;
        this.isAudioFocusLossPermanent = false;
        this.started = false;
        // Kept in a field so cancelTimer removes exactly the instance that startTimer posted.
        this.audioFocusTimeoutRunnable = new Runnable() {
            public void run() {
                AppRTCAudioManager.this.audioFocusTimeout();
            }
        };
        Logging.d(TAG, "ctor begins");
        this.apprtcContext = context;
        this.handler = new Handler(Looper.getMainLooper());
        this.audioManager =
            (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);

        // Maps each focus change onto the loss flags and the stream mutes. The same listener is
        // passed directly below API 26 and wrapped into audioFocusRequest from API 26 on.
        this.audioFocusChangeListener =
            new AudioManager.OnAudioFocusChangeListener() {
                public void onAudioFocusChange(int focusChange) {
                    String typeOfChange;
                    switch (focusChange) {
                        case AudioManager.AUDIOFOCUS_GAIN:
                            typeOfChange = "AUDIOFOCUS_GAIN";
                            // A gain ends a permanent loss: the retry timer is cancelled and the
                            // streams unmuted, but routing is refreshed only by the transient
                            // branch below.
                            if (AppRTCAudioManager.this.isAudioFocusLossPermanent) {
                                AppRTCAudioManager.this.isAudioFocusLossPermanent = false;
                                AppRTCAudioManager.this.cancelTimer();
                                WebRtcAudioUtils.setMicStreamMute(false);
                                WebRtcAudioUtils.setSpeakerMute(false);
                            }
                            // A device refresh happens only if a transient loss had muted the
                            // streams; a gain with no prior loss changes nothing.
                            if (AppRTCAudioManager.this.isAudioFocusLossTransient) {
                                AppRTCAudioManager.this.isAudioFocusLossTransient = false;
                                // unmute mic and speaker
                                WebRtcAudioUtils.setMicStreamMute(false);
                                WebRtcAudioUtils.setSpeakerMute(false);
                                Logging.d(TAG, "onAudioFocusChange: unmute mic and speaker on AUDIOFOCUS_GAIN event: ");
                                AppRTCAudioManager.this.bluetoothManager.updateBluetoothDevice();
                                AppRTCAudioManager.this.updateAudioDeviceState();
                            }
                            break;
                        // Handled exactly like AUDIOFOCUS_GAIN.
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT:
                            typeOfChange = "AUDIOFOCUS_GAIN_TRANSIENT";
                            if (AppRTCAudioManager.this.isAudioFocusLossPermanent) {
                                AppRTCAudioManager.this.isAudioFocusLossPermanent = false;
                                AppRTCAudioManager.this.cancelTimer();
                                WebRtcAudioUtils.setMicStreamMute(false);
                                WebRtcAudioUtils.setSpeakerMute(false);
                            }
                            if (AppRTCAudioManager.this.isAudioFocusLossTransient) {
                                AppRTCAudioManager.this.isAudioFocusLossTransient = false;
                                // unmute mic and speaker
                                WebRtcAudioUtils.setMicStreamMute(false);
                                WebRtcAudioUtils.setSpeakerMute(false);
                                Logging.d(TAG, "onAudioFocusChange: unmute mic and speaker on AUDIOFOCUS_GAIN_TRANSIENT event: ");
                                AppRTCAudioManager.this.bluetoothManager.updateBluetoothDevice();
                                AppRTCAudioManager.this.updateAudioDeviceState();
                            }
                            break;
                        // The ducking gain, the exclusive gain and the can-duck loss only set a
                        // log label; no flag or mute changes.
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK:
                            typeOfChange = "AUDIOFOCUS_GAIN_TRANSIENT_MAY_DUCK";
                            break;
                        case AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE:
                            typeOfChange = "AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE";
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS:
                            typeOfChange = "AUDIOFOCUS_LOSS";
                            // If we cannot regain audio focus within a sufficient timeout
                            // then we assume that the audio focus is taken permanently by
                            // another app. If we don't have focus, don't allow for audio.
                            if (AudioManager.AUDIOFOCUS_REQUEST_GRANTED == AppRTCAudioManager.this.focusAudio()) {
                                AppRTCAudioManager.this.isAudioFocusLossTransient = false;
                                AppRTCAudioManager.this.isAudioFocusLossPermanent = false;
                                // unmute mic and speaker
                                WebRtcAudioUtils.setMicStreamMute(false);
                                WebRtcAudioUtils.setSpeakerMute(false);
                                Logging.d(TAG,
                                               "onAudioFocusChange: Lose audio focus permanently, but we gain the audio focus immediately"
                                );
                            } else {
                                AppRTCAudioManager.this.isAudioFocusLossPermanent = true;
                                // mute mic and speaker
                                WebRtcAudioUtils.setMicStreamMute(true);
                                WebRtcAudioUtils.setSpeakerMute(true);
                                AppRTCAudioManager.this.startTimer();
                                Logging.d(TAG,
                                               "onAudioFocusChange: Lose audio focus permanently. Mute mic and speaker and start a timer to request audio focus"
                                );
                            }
                            break;
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK:
                            typeOfChange = "AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK";
                            break;
                        // A transient loss neither re-requests focus nor arms the timer; only a
                        // later gain event clears the flag and unmutes.
                        case AudioManager.AUDIOFOCUS_LOSS_TRANSIENT:
                            typeOfChange = "AUDIOFOCUS_LOSS_TRANSIENT";
                            AppRTCAudioManager.this.isAudioFocusLossTransient = true;
                            // mute mic and speaker
                            WebRtcAudioUtils.setMicStreamMute(true);
                            WebRtcAudioUtils.setSpeakerMute(true);
                            Logging.d(TAG,
                                           "onAudioFocusChange: mute mic and speaker on AUDIOFOCUS_LOSS_TRANSIENT event: ");
                            break;
                        // Unknown codes change no state and are only logged.
                        default:
                            typeOfChange = "AUDIOFOCUS_INVALID";
                    }

                    Logging.d(TAG, "onAudioFocusChange: " + typeOfChange +
                    ", isAudioFocusLossTransient: " + isAudioFocusLossTransient +
                            ", speaker mute: " + WebRtcAudioUtils.getSpeakerMute() + ", microphone mute: " + WebRtcAudioUtils.getMicStreamMute());
                }
            };
        // AudioFocusRequest exists only from API 26; on older levels audioAttributes and
        // audioFocusRequest stay null, and focusAudio and stop use the listener-based calls
        // instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            this.audioAttributes = (new android.media.AudioAttributes.Builder())
                .setUsage(AudioAttributes.USAGE_VOICE_COMMUNICATION)
                .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                .build();
            // Delayed gain is accepted, so the system may grant focus later through the listener
            // rather than in the request's result.
            this.audioFocusRequest =
                (new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT))
                    .setAudioAttributes(this.audioAttributes)
                    .setAcceptsDelayedFocusGain(true)
                    .setOnAudioFocusChangeListener(this.audioFocusChangeListener,
                                                   this.handler).build();
        }

        // Receives this instance. stop sets the field to null and start creates a new one, so a
        // stopped manager can be started again.
        this.bluetoothManager = AppRTCBluetoothManager.create(context, this);
        this.wiredHeadsetReceiver = new AppRTCAudioManager.WiredHeadsetReceiver();
        this.amState = AppRTCAudioManager.AudioManagerState.UNINITIALIZED;
        this.defaultAudioDevice = AppRTCAudioManager.AudioDevice.SPEAKER_PHONE;
        WebRtcAudioUtils.logDeviceInfo(TAG);
        Logging.d(TAG, "ctor done. defaultAudioDevice: " + this.defaultAudioDevice);
    }

    /**
     * Uses the telephony feature as the test for a built-in earpiece; without it no EARPIECE entry
     * is offered and EARPIECE can't become the default.
     */
    private boolean hasEarpiece() {
        return this.apprtcContext.getPackageManager().hasSystemFeature("android.hardware.telephony");
    }

    /**
     * On API 23 and above it scans every input and output device and returns true at the first
     * wired headset or USB audio device, so a USB device counts as a headset; below that it uses
     * isWiredHeadsetOn. Only start calls it; later changes arrive through the plug receiver.
     */
    private boolean hasWiredHeadset() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            AudioDeviceInfo[] devices =
                this.audioManager.getDevices(AudioManager.GET_DEVICES_ALL);
            int count = devices.length;

            boolean found;
            for (int index = 0; index < count; ++index) {
                AudioDeviceInfo device = devices[index];
                int type = device.getType();
                if (type == AudioDeviceInfo.TYPE_WIRED_HEADSET) {
                    Logging.d(TAG, "hasWiredHeadset: found wired headset");
                    found = true;
                    return found;
                }

                if (type == AudioDeviceInfo.TYPE_USB_DEVICE) {
                    Logging.d(TAG, "hasWiredHeadset: found USB audio device");
                    found = true;
                    return found;
                }
            }
            found = false;
            return found;
        } else {
            return this.audioManager.isWiredHeadsetOn();
        }
    }

    /**
     * True when the "ro.cvte.ic" system property contains any of the three substrings. The
     * lookup runs once per check.
     */
    private static boolean isAndroidSynevel() {
        // The property is read again for each substring test, and evaluation stops at the first
        // one that matches.
        return PropertiesUtil.getInstance().getSystemProp("ro.cvte.ic", "").contains("3399")
            || PropertiesUtil.getInstance().getSystemProp("ro.cvte.ic", "").contains("810")
            || PropertiesUtil.getInstance().getSystemProp("ro.cvte.ic", "").contains("811");
    }

    /**
     * Returns false for one brand and model pair, matched by lowercase substring, and true for
     * every other device; start skips setMode on a false result.
     */
    private static boolean isNeedCommunication() {
        String brand = Build.BRAND.toLowerCase();
        String model = Build.MODEL.toLowerCase();
        if (brand.contains("xiaomi") && model.contains("note 3")) {
            return false;
        }
        return true;
    }

    /**
     * Ignored with an error log when already RUNNING. Otherwise it saves mode, speakerphone and
     * mic mute for stop, requests focus, sets needCommunicationModel as the audio mode unless one
     * of the two device checks rules it out, clears the selections and the device set, starts
     * Bluetooth, computes the first routing and then registers the plug receiver.
     */
    public void start(AppRTCAudioManager.AudioManagerEvents audioManagerEvents, int needCommunicationModel) {
        Logging.d(TAG, "start");
        if (this.amState == AppRTCAudioManager.AudioManagerState.RUNNING) {
            Logging.e(TAG, "AudioManager is already active");
        } else {
            Logging.d(TAG, "AudioManager starts ...");
            Logging.d(TAG, "AudioManager starts ...");
            this.audioManagerEvents = audioManagerEvents;
            this.amState = AppRTCAudioManager.AudioManagerState.RUNNING;
            // Saved before anything below changes them, so stop can restore the values from before
            // the call.
            this.savedAudioMode = this.audioManager.getMode();
            this.savedIsSpeakerPhoneOn = this.audioManager.isSpeakerphoneOn();
            this.savedIsMicrophoneMute = this.audioManager.isMicrophoneMute();
            this.hasWiredHeadset = this.hasWiredHeadset();
            // The result isn't checked; a refusal leaves the flags unchanged and later focus
            // changes reach the listener.
            this.focusAudio();
            // The audio mode is left unchanged on Synevel devices and on models that don't need it.
            if (!(isAndroidSynevel()) && isNeedCommunication()) {
                this.audioManager.setMode(needCommunicationModel);
            }

            // This is the system-wide microphone mute, separate from the WebRtcAudioUtils stream
            // mutes cleared just below.
            this.setMicrophoneMute(false);

            // unmute mic and speaker
            this.isAudioFocusLossTransient = false;
            WebRtcAudioUtils.setMicStreamMute(false);
            WebRtcAudioUtils.setSpeakerMute(false);

            this.userSelectedAudioDevice = AppRTCAudioManager.AudioDevice.NONE;
            this.selectedAudioDevice = AppRTCAudioManager.AudioDevice.NONE;
            // Emptied so the first update builds the set from scratch.
            this.audioDevices.clear();
            // Null only after a stop; the first start uses the manager made in the constructor.
            if (this.bluetoothManager == null) {
                this.bluetoothManager = AppRTCBluetoothManager.create(this.apprtcContext, this);
            }
            this.bluetoothManager.start();
            // Runs before the receiver is registered, so it uses the headset state that
            // hasWiredHeadset() read above.
            this.updateAudioDeviceState();
            // HEADSET_PLUG is a sticky broadcast, so registering may deliver the current plug
            // state at once and start another update.
            this.registerReceiver(this.wiredHeadsetReceiver,
                                  new IntentFilter("android.intent.action.HEADSET_PLUG"));
            this.started = true;
            Logging.d(TAG, "start done. Audio mode: " + audioManager.getMode());
        }
    }

    /**
     * Does nothing unless start completed, and only logs if the state isn't RUNNING. Otherwise it
     * undoes start: unregisters the receiver, stops and drops Bluetooth, restores speakerphone,
     * mic mute and mode, clears the loss flags and stream mutes, cancels the retry timer, abandons
     * focus with the call matching the API level and stops any proximity sensor.
     */
    public void stop() {
        if (this.started) {
            Logging.d(TAG, "stop");
            if (this.amState != AudioManagerState.RUNNING) {
                Logging.e(TAG, "Trying to stop AudioManager in incorrect state: " + this.amState);
            } else {
                this.amState = AppRTCAudioManager.AudioManagerState.UNINITIALIZED;
                this.unregisterReceiver(this.wiredHeadsetReceiver);
                this.bluetoothManager.stop();
                this.bluetoothManager = null;
                // Restores routing, then mute, then the mode saved by start.
                this.setSpeakerphoneOn(this.savedIsSpeakerPhoneOn);
                this.setMicrophoneMute(this.savedIsMicrophoneMute);
                this.audioManager.setMode(this.savedAudioMode);

                // unmute mic and speaker
                this.isAudioFocusLossTransient = false;
                this.isAudioFocusLossPermanent = false;
                WebRtcAudioUtils.setMicStreamMute(false);
                WebRtcAudioUtils.setSpeakerMute(false);
                // Cancelled before focus is abandoned, so no queued retry can request focus again
                // once stop has run.
                this.cancelTimer();
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    this.audioManager.abandonAudioFocusRequest(this.audioFocusRequest);
                } else {
                    this.audioManager.abandonAudioFocus(this.audioFocusChangeListener);
                }

                Logging.d(TAG, "Abandoned audio focus request");
                if (this.proximitySensor != null) {
                    this.proximitySensor.stop();
                    this.proximitySensor = null;
                }

                // With the listener gone, updates from late callbacks can still switch routing but
                // notify no one.
                this.audioManagerEvents = null;
                this.started = false;
                Logging.d(TAG, "stop done");
            }
        }
    }

    /**
     * Infers the output now in use, rebuilds the available set, chooses a target, starts or stops
     * Bluetooth SCO to match, then switches and notifies only when the target differs from what is
     * in use. Synchronized because the plug receiver, focus callbacks, retry timer, start and the
     * public setters all call it.
     */
    public synchronized void updateAudioDeviceState() {
        // Read once here; the start decision below uses this snapshot even after SCO audio has
        // been stopped or started.
        boolean bluetoothHeadsetConnected = bluetoothManager.isScoAudioConnected();
        // Priority of the live flags: SCO on, then speakerphone on, then the cached headset flag,
        // else earpiece.
        if (audioManager.isBluetoothScoOn()) {
            currentDeviceInUse = AudioDevice.BLUETOOTH;
        } else if (audioManager.isSpeakerphoneOn()) {
            currentDeviceInUse = AudioDevice.SPEAKER_PHONE;
        } else if (hasWiredHeadset) {
            currentDeviceInUse = AudioDevice.WIRED_HEADSET;
        } else {
            currentDeviceInUse = AudioDevice.EARPIECE;
        }
        
        Logging.d(TAG,
                       "---- updateAudioDeviceState begins: wired headset: " +
                               hasWiredHeadset + ", isSpeakerphoneOn: " + audioManager.isSpeakerphoneOn() +
                               ", isBluetoothScoOn: " + audioManager.isBluetoothScoOn() + ", isScoAudioConnected: " +
                               bluetoothHeadsetConnected + ", internal BT state: " +
                               bluetoothManager.getState()
        );
        Logging.d(TAG,
                "  Current device status: available: " + audioDevices + ", default: " + defaultAudioDevice + ", selected: " +
                        selectedAudioDevice + ", user selected: " + userSelectedAudioDevice + ", current in-use: " + currentDeviceInUse

        );

        // With no Bluetooth headset and a wired headset plugged into a telephony device, the set
        // is {SPEAKER_PHONE, WIRED_HEADSET}; a headset keeps EARPIECE out even when the device has
        // one.
        Set<AudioDevice> newAudioDevices = new HashSet<>();
        newAudioDevices.add(AudioDevice.SPEAKER_PHONE);
        if (bluetoothManager.isBluetoothHeadsetAvailable()) {
            newAudioDevices.add(AudioDevice.BLUETOOTH);
        }
        if (hasWiredHeadset) {
            newAudioDevices.add(AudioDevice.WIRED_HEADSET);
        } else if (hasEarpiece()) {
            newAudioDevices.add(AudioDevice.EARPIECE);
        }
        audioDevices = newAudioDevices;

        // Automatic choice runs only while no device is user-selected. Once selectAudioDevice has
        // set one, the previous selection is kept while it is still available.
        if (userSelectedAudioDevice == AudioDevice.NONE || !audioDevices.contains(selectedAudioDevice)) {
            // If user did not specify which device to use, follow the default enum specification,
            // but make sure the device (BT, WiredHeadset or Earpiece) is actually available.
            if (bluetoothManager.getState() == AppRTCBluetoothManager.State.HEADSET_AVAILABLE || bluetoothManager.getState() == AppRTCBluetoothManager.State.SCO_CONNECTED || bluetoothManager.getState() == AppRTCBluetoothManager.State.SCO_CONNECTING) {
                selectedAudioDevice = AudioDevice.BLUETOOTH;
            } else if (hasWiredHeadset) {
                selectedAudioDevice = AudioDevice.WIRED_HEADSET;
            } else if (defaultAudioDevice == AudioDevice.SPEAKER_PHONE) {
                selectedAudioDevice = AudioDevice.SPEAKER_PHONE;
            } else {
                selectedAudioDevice = AudioDevice.EARPIECE;
            }
        } else {
            // User selection of device is not supported so notify
            Logging.w(TAG, "User selection of audio device is not supported");
        }

        // A BLUETOOTH target with SCO not yet connected gives start=true and stop=false; a
        // SPEAKER_PHONE target while SCO is on gives start=false and stop=true. The two tests need
        // opposite targets, so both are never true at once.
        boolean needBluetoothAudioStart =
                selectedAudioDevice == AudioDevice.BLUETOOTH && !bluetoothHeadsetConnected;
        boolean needBluetoothAudioStop =
                selectedAudioDevice != AudioDevice.BLUETOOTH && audioManager.isBluetoothScoOn();
        Logging.d(TAG, "Need BT audio: start=" + needBluetoothAudioStart + ", stop=" +
                               needBluetoothAudioStop + ", internal BT state=" + bluetoothManager.getState());

        if (needBluetoothAudioStop) {
            // After stopping SCO the Bluetooth manager re-reads its headset state.
            bluetoothManager.stopScoAudio();
            bluetoothManager.updateBluetoothDevice();
        }

        if (needBluetoothAudioStart && !needBluetoothAudioStop) {
            boolean scoAudioStarted = bluetoothManager.startScoAudio();
            // On failure BLUETOOTH leaves the available set before the fallback is chosen, in the
            // same headset, default, earpiece order as the automatic choice.
            if (!scoAudioStarted) {
                audioDevices.remove(AudioDevice.BLUETOOTH);
                // Fall back to a non-Bluetooth device if SCO audio could not be started
                if (hasWiredHeadset) {
                    selectedAudioDevice = AudioDevice.WIRED_HEADSET;
                } else if (defaultAudioDevice == AudioDevice.SPEAKER_PHONE) {
                    selectedAudioDevice = AudioDevice.SPEAKER_PHONE;
                } else {
                    selectedAudioDevice = AudioDevice.EARPIECE;
                }
            }
        }

        // Speakerphone on with a headset plugged gives current SPEAKER_PHONE and target
        // WIRED_HEADSET, so speakerphone is switched off and the listener gets WIRED_HEADSET with
        // the new set; when the two match, no callback fires.
        if (currentDeviceInUse != selectedAudioDevice) {
            // Do the required device switch
            setAudioDeviceInternal(selectedAudioDevice);
            if (audioManagerEvents != null) {
                audioManagerEvents.onAudioDeviceChanged(selectedAudioDevice, audioDevices);
            }
        }

        Logging.d(TAG,
                       "  Update device status: available: " + audioDevices +
                               ", selected: " +
                               selectedAudioDevice +
                               ", current in-use: " + currentDeviceInUse

        );

        Logging.d(TAG, "-- updateAudioDeviceState done. speaker mute: " + WebRtcAudioUtils.getSpeakerMute() + ", microphone mute: " + WebRtcAudioUtils.getMicStreamMute());
    }

    public Set<AppRTCAudioManager.AudioDevice> getAudioDevices() {
        // Copies the set and wraps it as unmodifiable, so later updates, which replace the field,
        // don't show through and callers can't change it.
        return Collections.unmodifiableSet(new HashSet(this.audioDevices));
    }

    public boolean getAudioFocusLossState() {
        // True while either loss flag is set.
        return this.isAudioFocusLossTransient || this.isAudioFocusLossPermanent;
    }

    public AppRTCAudioManager.AudioDevice getSelectedAudioDevice() {
        return this.selectedAudioDevice;
    }

    /**
     * A device that isn't available is logged but still recorded, and the update then decides. A
     * value other than NONE keeps the current target while that target stays available; the
     * requested device isn't routed to by this call itself.
     */
    public void selectAudioDevice(AppRTCAudioManager.AudioDevice device) {
        if (!this.audioDevices.contains(device)) {
            Logging.e(TAG,
                           "Can not select " + device + " from available " + this.audioDevices);
        }

        this.userSelectedAudioDevice = device;
        this.updateAudioDeviceState();
    }

    /**
     * Accepts only SPEAKER_PHONE or EARPIECE; EARPIECE turns into SPEAKER_PHONE without telephony,
     * and any other value logs an error and keeps the old default. An update runs in every case,
     * so a new default can apply at once when no Bluetooth or headset is chosen.
     */
    public void setDefaultAudioDevice(AppRTCAudioManager.AudioDevice defaultDevice) {
        switch (defaultDevice) {
            case SPEAKER_PHONE:
                this.defaultAudioDevice = defaultDevice;
                break;
            case EARPIECE:
                if (this.hasEarpiece()) {
                    this.defaultAudioDevice = defaultDevice;
                } else {
                    this.defaultAudioDevice = AppRTCAudioManager.AudioDevice.SPEAKER_PHONE;
                }
                break;
            default:
                Logging.e(TAG, "Invalid default audio device selection");
        }

        Logging.d(TAG, "setDefaultAudioDevice(device=" + this.defaultAudioDevice + ")");
        this.updateAudioDeviceState();
    }

    /**
     * Applies a target by toggling speakerphone alone: on for SPEAKER_PHONE, off for the other
     * three, while Bluetooth SCO is started or stopped by the caller. The device is recorded as
     * selected only after the membership check passes.
     */
    private void setAudioDeviceInternal(AppRTCAudioManager.AudioDevice device) {
        Logging.d(TAG, "setAudioDeviceInternal (device=" + device + ")");
        if (!this.audioDevices.contains(device)) {
            throw new AssertionError("Expected condition to be true");
        } else {
            switch (device) {
                case SPEAKER_PHONE:
                    this.setSpeakerphoneOn(true);
                    break;
                case EARPIECE:
                    this.setSpeakerphoneOn(false);
                    break;
                case WIRED_HEADSET:
                    this.setSpeakerphoneOn(false);
                    break;
                case BLUETOOTH:
                    this.setSpeakerphoneOn(false);
                    break;
                default:
                    Logging.e(TAG, "Invalid audio device selection");
            }

            this.selectedAudioDevice = device;
        }
    }

    private void setSpeakerphoneOn(boolean on) {
        // Calls the system setter only when the value would change.
        boolean wasOn = this.audioManager.isSpeakerphoneOn();
        if (wasOn != on) {
            this.audioManager.setSpeakerphoneOn(on);
        }
    }

    private void setMicrophoneMute(boolean on) {
        // The parameter means muted; the system setter runs only on a change.
        boolean wasMuted = this.audioManager.isMicrophoneMute();
        if (wasMuted != on) {
            this.audioManager.setMicrophoneMute(on);
        }
    }

    private void registerReceiver(BroadcastReceiver receiver, IntentFilter filter) {
        // stop unregisters only after a completed start, so the receiver it removes is always the
        // one registered here.
        this.apprtcContext.registerReceiver(receiver, filter);
    }

    private void unregisterReceiver(BroadcastReceiver receiver) {
        this.apprtcContext.unregisterReceiver(receiver);
    }

    /**
     * Stops a manager that is still started when it is garbage-collected; this depends on the
     * runtime running finalizers.
     */
    protected void finalize() throws Throwable {
        if (this.started) {
            this.stop();
        }

        Logging.d(TAG, "destructor");
    }

    /**
     * Refreshes the cached headset flag on each HEADSET_PLUG broadcast and recomputes routing.
     * Only the state extra affects behaviour: 1 means plugged, and any other value, including a
     * missing extra read as 0, means unplugged; microphone and name are only logged.
     */
    private class WiredHeadsetReceiver extends BroadcastReceiver {
        private static final int STATE_UNPLUGGED = 0;
        private static final int STATE_PLUGGED = 1;
        private static final int HAS_NO_MIC = 0;
        private static final int HAS_MIC = 1;

        private WiredHeadsetReceiver() {
        }

        public void onReceive(Context context, Intent intent) {
            int state = intent.getIntExtra("state", 0);
            int microphone = intent.getIntExtra("microphone", 0);
            String name = intent.getStringExtra("name");
            Logging.d(AppRTCAudioManager.TAG,
                           "WiredHeadsetReceiver.onReceive" + WebRtcAudioUtils.getThreadInfo() + ": " + "a=" + intent.getAction() + ", s=" + (state == 0 ? "unplugged" : "plugged") + ", m=" + (microphone == 1 ? "mic" : "no mic") + ", n=" + name + ", sb=" + this.isInitialStickyBroadcast());

            // Overwrites the value that hasWiredHeadset() set in start.
            AppRTCAudioManager.this.hasWiredHeadset = state == 1;

            AppRTCAudioManager.this.updateAudioDeviceState();
        }
    }

    /**
     * Called after each actual switch with the new target and the available set; the set passed is
     * the live field, not a copy.
     */
    public interface AudioManagerEvents {
        void onAudioDeviceChanged(AppRTCAudioManager.AudioDevice selectedAudioDevice, Set<AppRTCAudioManager.AudioDevice> availableAudioDevices);
    }

    /**
     * start moves to RUNNING and stop back to UNINITIALIZED; each checks the state to reject
     * repeated or out-of-order calls.
     */
    public static enum AudioManagerState {
        UNINITIALIZED,
        PREINITIALIZED,
        RUNNING;

        private AudioManagerState() {
        }
    }

    /**
     * NONE marks no selection and is never added to the available set.
     */
    public static enum AudioDevice {
        SPEAKER_PHONE,
        WIRED_HEADSET,
        EARPIECE,
        BLUETOOTH,
        NONE;

        private AudioDevice() {
        }
    }
}
