/*
 * A singleton that turns the speakerphone on or off, depending on which audio outputs are attached
 * and whether a phone call is active. init must run first. It caches the audio and sensor
 * managers, listens to call state, registers for activity lifecycle callbacks, applies the current
 * call state once, and asks the Bluetooth headset profile whether a device is already connected.
 * After registerReceiver, headset events arrive through HeadsetBroadcastReceiver and update
 * mHasBluetoothHeadset and mHasWiredHeadset. The speaker is switched on only when both flags are
 * false, and disconnects, call endings and activity resumes each recheck that rule.
 */
package com.synevel.maxme.implement.speaker;

import android.app.Activity;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.content.IntentFilter;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.synevel.maxme.nativeimp.LoggingJNI;

import java.util.List;

public enum SpeakerController implements
        SensorEventListener,
        Application.ActivityLifecycleCallbacks,
        HeadsetBroadcastReceiver.HeadsetBroadcastEventListener {

    INSTANCE;

    private static final String TAG = "SpeakerController";

    /**
     * Set once by init and never reset, so a second init call returns at once and changes nothing.
     */
    private boolean mIsInit = false;
    private AudioManager mAudioManager = null;
    private TelephonyManager mTelephonyManager = null;
    private PhoneStateListener mCallDetectionPhoneStateListener = null;
    private SensorManager mSensorManager = null;
    private HeadsetBroadcastReceiver mHeadsetBroadcastReceiver;
    /**
     * These two flags are written by the broadcast handlers and by the profile query in init.
     * Every path that turns the speaker on reads them.
     */
    private boolean mHasBluetoothHeadset = false;
    private boolean mHasWiredHeadset = false;

    /**
     * Guard for the public entry points: before init it logs a warning and returns false, and the
     * caller then returns without doing anything.
     */
    private boolean checkIsInit() {
        if (!mIsInit) {
            LoggingJNI.w(TAG, "SpeakerController not initialized! You should call <init> before calling any other functions in SpeakerController!");
        }
        return mIsInit;
    }

    private void handleBluetoothConnectionChanged(boolean connected) {
        if (!checkIsInit()) {
            return;
        }

        // The flag is stored before dispatch, so later wired-unplug, call-end and resume checks
        // see the new Bluetooth state.
        mHasBluetoothHeadset = connected;
        if (mHasBluetoothHeadset) {
            onBluetoothHeadsetConnected();
        } else {
            onBluetoothHeadsetDisconnected();
        }
    }

    private void handleWiredHeadsetPlug(boolean showUp) {
        if (!checkIsInit()) {
            return;
        }
        // Plugging in always turns the speaker off. Unplugging turns it on only if no Bluetooth
        // headset is attached; for example, unplugging while Bluetooth is connected leaves the
        // speaker off.
        mHasWiredHeadset = showUp;
        if (showUp) {
            LoggingJNI.d(TAG, "Wired headset plugged in!");
            mAudioManager.setSpeakerphoneOn(false);
        } else {
            LoggingJNI.d(TAG, "Wired headset unplugged!");
            if (!mHasBluetoothHeadset) {
                LoggingJNI.d(TAG, "No connected audio devices, turning on the speaker...");
                mAudioManager.setSpeakerphoneOn(true);
            } else {
                mAudioManager.setSpeakerphoneOn(false);
            }
        }
    }

    private void onBluetoothHeadsetConnected() {
        LoggingJNI.d(TAG, "Bluetooth headset connected!");
        if (mAudioManager != null) {
            mAudioManager.setSpeakerphoneOn(false);
        }
    }

    private void onBluetoothHeadsetDisconnected() {
        LoggingJNI.d(TAG, "Bluetooth headset disconnected!");
        if (mAudioManager != null) {
            if (!mHasWiredHeadset) {
                LoggingJNI.d(TAG, "No connected audio devices, turning on the speaker...");
                mAudioManager.setSpeakerphoneOn(true);
            } else {
                mAudioManager.setSpeakerphoneOn(false);
            }
        }
    }

    /**
     * Acts only if the speaker is currently on, so a call that starts with the speaker already off
     * logs nothing.
     */
    private void onPhoneCallBegin() {
        if (mAudioManager != null && mAudioManager.isSpeakerphoneOn()) {
            LoggingJNI.d(TAG, "Switching off the speaker because a phone call has begun...");
            mAudioManager.setSpeakerphoneOn(false);
        }
    }

    /**
     * init also reaches this through its replay of the call state, so an idle phone with no
     * headsets gets the speaker turned on during init.
     */
    private void onPhoneCallEnd() {
        if (mAudioManager != null && !mHasBluetoothHeadset && !mHasWiredHeadset) {
            LoggingJNI.d(TAG, "Switching on the speaker since no phone call is processing and no audio output devices were connected...");
            mAudioManager.setSpeakerphoneOn(true);
        }
    }

    public void init(Context context) {
        if (mIsInit) {
            return;
        }
        mIsInit = true;

        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);

        mCallDetectionPhoneStateListener = new PhoneStateListener() {
            @Override
            public void onCallStateChanged(final int state, final String incomingNumber) {
                switch (state) {
                    case TelephonyManager.CALL_STATE_IDLE:
                        onPhoneCallEnd();
                        break;
                    case TelephonyManager.CALL_STATE_OFFHOOK:
                        onPhoneCallBegin();
                        break;
                }
            }
        };
        mTelephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        mTelephonyManager.listen(mCallDetectionPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
        // The application context is cast to Application. After registration, every activity in
        // the app reports its lifecycle here, and only onActivityResumed does any work.
        Application application = (Application) context.getApplicationContext();
        application.registerActivityLifecycleCallbacks(this);
        // Replays the current call state through the same listener, so the speaker matches an
        // ongoing or idle call now instead of at the next state change.
        mCallDetectionPhoneStateListener.onCallStateChanged(mTelephonyManager.getCallState(), "");

        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        // On a device with no Bluetooth adapter, the headset query is skipped and
        // mHasBluetoothHeadset stays false.
        if (adapter == null) {
            return;
        }
        // The profile proxy arrives asynchronously in onServiceConnected. Just after init,
        // mHasBluetoothHeadset can still be false even with a headset connected.
        adapter.getProfileProxy(context, new BluetoothProfile.ServiceListener() {
            @Override
            public void onServiceConnected(int profile, BluetoothProfile bluetoothProfile) {
                LoggingJNI.d(TAG, "Bluetooth profile headset service connected!");
                if (profile == BluetoothProfile.HEADSET) {
                    List<BluetoothDevice> devices = bluetoothProfile.getConnectedDevices();
                    // This only ever sets the flag to true; an empty device list leaves it as it
                    // was. The proxy is closed right after this single snapshot.
                    if (devices.size() > 0) {
                        mHasBluetoothHeadset = true;
                        onBluetoothHeadsetConnected();
                    }
                    adapter.closeProfileProxy(BluetoothProfile.HEADSET, bluetoothProfile);
                }
            }

            @Override
            public void onServiceDisconnected(int profile) {

            }
        }, BluetoothProfile.HEADSET);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // These callbacks are registered in init only after mAudioManager is assigned, so the
        // manager is set whenever this runs.
        if (!mHasBluetoothHeadset && !mHasWiredHeadset) {
            LoggingJNI.d(TAG, "Switching on the speaker since we just resume our app and no audio devices were connected...");
            mAudioManager.setSpeakerphoneOn(true);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    @Override
    public void onHeadsetPlugStateChanged(boolean showUp) {
        handleWiredHeadsetPlug(showUp);
    }

    @Override
    public void onBluetoothConnectionChanged(boolean connected) {
        handleBluetoothConnectionChanged(connected);
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        // Readings are ignored while any headset is attached. Otherwise the first value is only
        // logged and the speaker is not changed.
        if (event == null || mHasBluetoothHeadset || mHasWiredHeadset) {
            return;
        }

        float xValue = event.values[0];
        LoggingJNI.d(TAG, "Proximity sensor x-value changed to " + xValue);
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int i) {

    }

    public void registerReceiver(Context context) {
        if (!checkIsInit()) {
            return;
        }
        LoggingJNI.d(TAG, "Register speaker state change intent receiver.");
        // Each call creates a new receiver, and the field keeps only the latest one. Pair every
        // call with unregisterReceiver on the same context.
        mHeadsetBroadcastReceiver = new HeadsetBroadcastReceiver();
        mHeadsetBroadcastReceiver.addListener(this);

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(AudioManager.ACTION_HEADSET_PLUG);
        intentFilter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        // These three actions match the three branches of HeadsetBroadcastReceiver.onReceive.
        context.registerReceiver(mHeadsetBroadcastReceiver, intentFilter);
    }

    public void registerSensorListener() {
        if (!checkIsInit()) {
            return;
        }
        LoggingJNI.d(TAG, "Register proximity sensor listener.");
        if (mSensorManager != null) {
            // Proximity readings are delivered to onSensorChanged at the normal delay.
            mSensorManager.registerListener(this, mSensorManager.getDefaultSensor(Sensor.TYPE_PROXIMITY), SensorManager.SENSOR_DELAY_NORMAL);
        }
    }

    public void unregisterReceiver(Context context) {
        if (!checkIsInit()) {
            return;
        }
        LoggingJNI.d(TAG, "Unregister speaker state change intent receiver.");
        // registerReceiver must have run first, because this dereferences the receiver field. The
        // listener is cleared before unregistering.
        mHeadsetBroadcastReceiver.removeListener();
        context.unregisterReceiver(mHeadsetBroadcastReceiver);
    }

    public void unregisterSensorListener() {
        if (!checkIsInit()) {
            return;
        }
        LoggingJNI.d(TAG, "Unregister proximity sensor listener.");
        // Removes this listener from every sensor it was registered for.
        mSensorManager.unregisterListener(this);
    }
}
