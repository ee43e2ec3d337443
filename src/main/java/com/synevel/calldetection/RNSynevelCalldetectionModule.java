/*
 * Reports phone call states to JavaScript as the labels Incoming, Offhook, Disconnected and
 * Missed. startListener registers a CallDetectionPhoneStateListener with the telephony service;
 * each state change comes back through phoneCallStateUpdated, which maps it to a label and calls
 * the JavaScript module. The wasAppInOffHook flag carries state between callbacks so that an idle
 * state can be told apart as a hang-up or a missed call. getCurrentCallState only reads the live
 * state while a listener is running.
 */
package com.synevel.calldetection;

import android.content.Context;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;

import java.util.HashMap;
import java.util.Map;

public class RNSynevelCalldetectionModule extends ReactContextBaseJavaModule implements CallDetectionPhoneStateListener.CallStateListener {

  private final ReactApplicationContext reactContext;
  private TelephonyManager telephonyManager;
  private CallDetectionPhoneStateListener callDetectionPhoneStateListener;
  private CallStateUpdateActionModule jsModule;

  /**
   * Set when the call goes off-hook and cleared on each idle state; it is what separates
   * Disconnected from Missed.
   */
  private boolean wasAppInOffHook=false;

  public RNSynevelCalldetectionModule(ReactApplicationContext reactContext) {
    super(reactContext);
    this.reactContext = reactContext;
    this.jsModule = null;
  }

  @Override
  public String getName() {
    return "RNSynevelCalldetection";
  }

  @Override
  public Map<String, Object> getConstants() {
    final Map<String, Object> constants = new HashMap<>();
    constants.put("Incoming", "Incoming");
    constants.put("Offhook", "Offhook");
    constants.put("Disconnected", "Disconnected");
    constants.put("Missed", "Missed");
    return constants;
  }

  @ReactMethod
  public void getCurrentCallState(final Promise promise) {
     // Idle and the not-listening case both resolve as Disconnected; the promise never rejects.
     String callState = "Disconnected";
     // The telephony manager is only set between startListener and stopListener, so before
     // listening starts this always reports Disconnected.
     if(telephonyManager != null) {
       int phoneState = telephonyManager.getCallState();
       if (phoneState == TelephonyManager.CALL_STATE_OFFHOOK) {
         callState = "Offhook";
       } else if (phoneState == TelephonyManager.CALL_STATE_RINGING) {
         callState = "Incoming";
       } 
      promise.resolve(callState);
     } else {
       promise.resolve(callState);
     }
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
    stopListener();
  }

  @ReactMethod
  public void startListener() {
    // Unregisters any earlier listener first, so calling startListener twice never leaves two
    // listeners registered.
    stopListener();
    telephonyManager = (TelephonyManager) reactContext.getSystemService(Context.TELEPHONY_SERVICE);
    callDetectionPhoneStateListener = new CallDetectionPhoneStateListener(this);
    // Register listener for LISTEN_CALL_STATE
    telephonyManager.listen(callDetectionPhoneStateListener, PhoneStateListener.LISTEN_CALL_STATE);
    // Pushes the current state at once with an empty number, so JavaScript gets a starting value;
    // an idle start with the flag clear is reported as Missed.
    callDetectionPhoneStateListener.onCallStateChanged(telephonyManager.getCallState(), "");
  }

  @ReactMethod
  public void stopListener() {
    if (telephonyManager != null) {
      // LISTEN_NONE removes the registration of this listener object, which is why the field is
      // cleared only afterwards.
      telephonyManager.listen(callDetectionPhoneStateListener, PhoneStateListener.LISTEN_NONE);
    }
    telephonyManager = null;
    callDetectionPhoneStateListener = null;
  }

  @Override
  public void phoneCallStateUpdated(int state, String phoneNumber) {
    // The JavaScript module is looked up on every update rather than cached once.
    jsModule = this.reactContext.getJSModule(CallStateUpdateActionModule.class);
    switch (state) {
      case TelephonyManager.CALL_STATE_RINGING:
        jsModule.callStateUpdated("Incoming", phoneNumber);
        break;

      case TelephonyManager.CALL_STATE_OFFHOOK:
        // Off-hook reports carry a null number; only ringing passes the number through.
        wasAppInOffHook = true;
        jsModule.callStateUpdated("Offhook", null);
        break;

      case TelephonyManager.CALL_STATE_IDLE:
       // Worked sequence: ringing, then idle gives Incoming then Missed; ringing, off-hook, idle
       // gives Incoming, Offhook, Disconnected.
       if (wasAppInOffHook) {
          jsModule.callStateUpdated("Disconnected", null);
        } else {
          jsModule.callStateUpdated("Missed",null);
        }
        // Going to idle state
        wasAppInOffHook = false;
        break;

      default:
      break;
    }
  }

}
