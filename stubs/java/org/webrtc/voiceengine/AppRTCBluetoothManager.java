// Stand-in for the vendor WebRTC build's AppRTCBluetoothManager (see README): tracks whether a
// Bluetooth headset is connected and starts or stops SCO audio through AudioManager.
package org.webrtc.voiceengine;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothProfile;
import android.content.Context;
import android.media.AudioManager;
import org.webrtc.Logging;

public class AppRTCBluetoothManager {
    private static final String TAG = "AppRTCBluetoothManager";

    public enum State { UNINITIALIZED, ERROR, HEADSET_UNAVAILABLE, HEADSET_AVAILABLE, SCO_DISCONNECTING, SCO_CONNECTING, SCO_CONNECTED }

    private final AudioManager audioManager;
    private State state = State.UNINITIALIZED;

    private AppRTCBluetoothManager(Context context, AppRTCAudioManager audioManager) {
        this.audioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
    }

    static AppRTCBluetoothManager create(Context context, AppRTCAudioManager audioManager) {
        return new AppRTCBluetoothManager(context, audioManager);
    }

    public State getState() {
        return state;
    }

    public void start() {
        state = State.HEADSET_UNAVAILABLE;
        updateBluetoothDevice();
    }

    public void stop() {
        stopScoAudio();
        state = State.UNINITIALIZED;
    }

    /** Sets HEADSET_AVAILABLE or HEADSET_UNAVAILABLE from the adapter's headset profile, unless SCO is in use. */
    public void updateBluetoothDevice() {
        if (state == State.UNINITIALIZED || state == State.SCO_CONNECTING || state == State.SCO_CONNECTED) {
            return;
        }
        BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
        boolean connected;
        try {
            connected = adapter != null && adapter.isEnabled()
                    && adapter.getProfileConnectionState(BluetoothProfile.HEADSET) == BluetoothProfile.STATE_CONNECTED;
        } catch (SecurityException e) {
            connected = false;
        }
        state = connected ? State.HEADSET_AVAILABLE : State.HEADSET_UNAVAILABLE;
        Logging.d(TAG, "updateBluetoothDevice: " + state);
    }

    public boolean isBluetoothHeadsetAvailable() {
        return state == State.HEADSET_AVAILABLE || state == State.SCO_CONNECTING || state == State.SCO_CONNECTED;
    }

    public boolean isScoAudioConnected() {
        return state == State.SCO_CONNECTED;
    }

    /** Starts SCO audio when a headset is available; the route counts as connected once the system has it on. */
    public boolean startScoAudio() {
        if (state != State.HEADSET_AVAILABLE) {
            return false;
        }
        audioManager.startBluetoothSco();
        audioManager.setBluetoothScoOn(true);
        state = audioManager.isBluetoothScoOn() ? State.SCO_CONNECTED : State.SCO_CONNECTING;
        return true;
    }

    public void stopScoAudio() {
        if (state != State.SCO_CONNECTING && state != State.SCO_CONNECTED) {
            return;
        }
        audioManager.stopBluetoothSco();
        audioManager.setBluetoothScoOn(false);
        state = State.HEADSET_AVAILABLE;
    }
}
