package com.synevel.calldetection;

import android.telephony.PhoneStateListener;

/**
 * Adapts PhoneStateListener callbacks to CallStateListener, so the module doesn't subclass
 * PhoneStateListener.
 */
public class CallDetectionPhoneStateListener extends PhoneStateListener {

  interface CallStateListener {
    void phoneCallStateUpdated(int state, String phoneNumber);
  }

  private CallStateListener listener;

  /**
   * listener must be non-null. It is called on every state change without a check.
   */
  public CallDetectionPhoneStateListener(CallStateListener listener) {
    this.listener = listener;
  }

  @Override
  public void onCallStateChanged(int state, String phoneNumber) {
    // Pass the new state on to the module, which forwards it to React
     listener.phoneCallStateUpdated(state, phoneNumber); 
  }
}
