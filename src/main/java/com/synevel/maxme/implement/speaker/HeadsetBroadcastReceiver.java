/*
 * Turns wired-headset and Bluetooth broadcasts into boolean callbacks on one registered listener.
 * onReceive chooses a branch by the intent action. Each branch forwards the event only when
 * MaxMeFactory.MAXME reports a non-null media service and a listener is set; otherwise the
 * broadcast is dropped. addListener sets the listener and removeListener clears it, so broadcasts
 * received after removal produce no callback.
 */
package com.synevel.maxme.implement.speaker;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothHeadset;
import android.bluetooth.BluetoothProfile;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

import com.synevel.maxme.MaxMeFactory;

class HeadsetBroadcastReceiver extends BroadcastReceiver {
    /**
     * Holds at most one listener, and addListener replaces any earlier one instead of adding to a
     * list.
     */
    private HeadsetBroadcastEventListener mHeadsetBroadcastEventListener;

    public interface HeadsetBroadcastEventListener {
        void onHeadsetPlugStateChanged(boolean pluggedIn);
        void onBluetoothConnectionChanged(boolean connected);
    }

    public final void addListener(HeadsetBroadcastEventListener listener) {
        mHeadsetBroadcastEventListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals(AudioManager.ACTION_HEADSET_PLUG)) {
            if (MaxMeFactory.MAXME.getMaxMediaService() != null) {
                if (mHeadsetBroadcastEventListener != null) {
                    // A missing "state" extra defaults to 0 and is reported as unplugged, because
                    // only the value 1 counts as plugged in.
                    int state = intent.getIntExtra("state", 0);
                    boolean pluggedIn = state == 1 ? true : false;
                    mHeadsetBroadcastEventListener.onHeadsetPlugStateChanged(pluggedIn);
                }
            }
        } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
            if (MaxMeFactory.MAXME.getMaxMediaService() != null) {
                if (mHeadsetBroadcastEventListener != null) {
                    // A missing extra gives -1. Only the value 2 reports connected, so -1 and
                    // every other state are passed on as false.
                    int state = intent.getIntExtra(BluetoothProfile.EXTRA_STATE, -1);
                    boolean connected = state == 2 ? true : false;
                    mHeadsetBroadcastEventListener.onBluetoothConnectionChanged(connected);
                }
            }
        } else if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
            if (MaxMeFactory.MAXME.getMaxMediaService() != null) {
                if (mHeadsetBroadcastEventListener != null) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    // Bluetooth being switched off is reported as a disconnect. Every other
                    // adapter state, including turning on, sends no callback.
                    if (state == BluetoothAdapter.STATE_OFF) {
                        mHeadsetBroadcastEventListener.onBluetoothConnectionChanged(false);
                    }
                }
            }
        }
    }

    /**
     * SpeakerController.unregisterReceiver calls this before unregistering, so any later delivery
     * forwards nothing.
     */
    public final void removeListener() {
        mHeadsetBroadcastEventListener = null;
    }
}
