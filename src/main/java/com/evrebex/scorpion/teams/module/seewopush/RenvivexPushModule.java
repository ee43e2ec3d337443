/*
 * Connects the Renvivex push SDK to JS and relays its EventBus events back. The cached flag
 * mIsConnected is refreshed by isPushConnected and by BoolValue events from RenvivexPushReceiver.
 * While it is false, setAlias and setTags resolve false and stopPush and resumePush return without
 * acting. Each alias or tag promise is stored with the last requested value, and both are read and
 * replaced under the module's monitor because main-thread events change the same fields.
 */
package com.evrebex.scorpion.teams.module.seewopush;

import android.text.TextUtils;

import com.evrebex.scorpion.teams.module.log.RNLog;
import com.evrebex.scorpion.teams.module.seewopush.values.BoolValue;
import com.evrebex.scorpion.teams.module.seewopush.values.StringValue;
import com.evrebex.scorpion.teams.module.seewopush.values.TypedValue;
import com.evrebex.scorpion.teams.utils.JsEventEmitter;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.renvivex.library.mc.RenvivexMessageCenter;
import com.renvivex.library.push.DeviceTokenStore;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

/**
 * JS bridge for the Renvivex push SDK. Alias and tag calls resolve their promise later, when the
 * matching result reaches onEventMainThread(TypedValue).
 */
public class RenvivexPushModule extends ReactContextBaseJavaModule {

  private static final String MODULE_NAME = "RenvivexPush";

  /**
   * Starts false, so alias, tag and push toggles are refused until isPushConnected or a BoolValue
   * event reports true.
   */
  private boolean mIsConnected = false;

  private static final String EVENT_ON_PUSH_SERVICE_CONNECTION_CHANGED
          = "onPushServiceConnectionChanged";
  private static final String EVENT_ON_PUSH_SERVICE_NOTIFICATION_OPENED
          = "onPushServiceNotificationOpened";

  /**
   * Last non-empty alias and tag requested, or null after an empty request; reported results are
   * compared against these.
   */
  private String mLastSetAlias;
  private String mLastSetTag;

  /**
   * At most one pending promise per operation; null once resolved or when the request was empty.
   */
  private Promise mSetAliasPromise;
  private Promise mSetTagPromise;

  public RenvivexPushModule(ReactApplicationContext reactContext) {
    super(reactContext);
    // Paired with EventBus.getDefault().unregister(this) in onCatalystInstanceDestroy.
    EventBus.getDefault().register(this);
  }

  @Override
  public void onCatalystInstanceDestroy() {
    super.onCatalystInstanceDestroy();
    EventBus.getDefault().unregister(this);
    // Unregistering first stops further EventBus events reaching this module; the SDK is
    // disconnected only if the cached flag says connected.
    if (mIsConnected) {
      RenvivexMessageCenter.disconnect();
    }
  }

  @Override
  public String getName() {
    return MODULE_NAME;
  }

  @Override
  public Map<String, Object> getConstants() {
    final Map<String, Object> map = new HashMap<>();
    map.put("ON_PUSH_SERVICE_CONNECTION_CHANGED", EVENT_ON_PUSH_SERVICE_CONNECTION_CHANGED);
    map.put("ON_PUSH_SERVICE_NOTIFICATION_OPENED", EVENT_ON_PUSH_SERVICE_NOTIFICATION_OPENED);
    return map;
  }

  @ReactMethod
  public void isPushConnected(Promise promise) {
    final boolean isConnected = RenvivexMessageCenter.isRunning();
    // Besides answering JS, this call refreshes the cached flag that the alias, tag and push
    // methods check.
    mIsConnected = isConnected;
    RNLog.i(MODULE_NAME, "connected state is = " + isConnected);
    promise.resolve(isConnected);
  }

  @ReactMethod
  public void connectPushService(String extra, String host, String appId, ReadableMap info) {
    RNLog.v(MODULE_NAME, "connectPushService gateway = " + host + " appId = " + appId);
    final HashMap<String, String> map = new HashMap<>();
    map.put("RENVIVEX_MC_HOST_GATEWAY", host);
    map.put("RENVIVEX_MC_APP_ID", appId);

    try {
      DeviceTokenStore.connect(getReactApplicationContext(), map);
    } catch (Exception e) {
      RNLog.w(MODULE_NAME, "connectPushService failed e = " + e.getMessage());
    }
  }

  @ReactMethod
  public void disconnectPushService(Promise promise) {
    RNLog.i(MODULE_NAME, "disconnect push service");
    // Resolves true without waiting for the SDK and without clearing mIsConnected; only a
    // BoolValue event or isPushConnected changes that flag.
    RenvivexMessageCenter.disconnect();
    promise.resolve(true);
  }

  @ReactMethod
  public void setAlias(String alias, Promise promise) {
    if (!mIsConnected) {
      RNLog.w(MODULE_NAME, "calling setAlias before connection is established...abort action!");
      promise.resolve(false);
      return;
    }
    RNLog.i(MODULE_NAME, "will setAlias to " + alias);
    // Only the latest promise is kept, and it resolves when the ALIAS result arrives. An earlier
    // pending promise resolves false.
    final Promise previous;
    // onEventMainThread(TypedValue) reads and clears the same fields, so the swap is locked; the
    // replaced promise is settled outside the lock.
    synchronized (this) {
      previous = mSetAliasPromise;
      mLastSetAlias = TextUtils.isEmpty(alias) ? null : alias;
      mSetAliasPromise = TextUtils.isEmpty(alias) ? null : promise;
    }
    if (previous != null) {
      previous.resolve(false);
    }
    // An empty alias deletes the alias and resolves true at once, so a later ALIAS result
    // resolves nothing.
    if (alias == null || TextUtils.isEmpty(alias)) {
      DeviceTokenStore.deleteAlias();
      promise.resolve(true);
    } else {
      // The promise stays pending until an ALIAS result arrives; for example setAlias("a1")
      // followed by a result of "a1" resolves true, and a result of "b2" resolves false.
      DeviceTokenStore.setAlias(alias);
    }
  }

  @ReactMethod
  public void setTags(String tags, Promise promise) {
    if (!mIsConnected) {
      RNLog.w(MODULE_NAME, "calling setTags before connection is established...abort action!");
      promise.resolve(false);
      return;
    }
    RNLog.i(MODULE_NAME, "will setTags to " + tags);
    // A pending promise resolves false when a newer call replaces it.
    final Promise previous;
    synchronized (this) {
      previous = mSetTagPromise;
      mLastSetTag = TextUtils.isEmpty(tags) ? null : tags;
      mSetTagPromise = TextUtils.isEmpty(tags) ? null : promise;
    }
    if (previous != null) {
      previous.resolve(false);
    }
    // An empty string clears all tags and resolves true at once; mSetTagPromise is already null,
    // so a later TAG result resolves nothing.
    if (tags == null || TextUtils.isEmpty(tags)) {
      DeviceTokenStore.cleanTags();
      promise.resolve(true);
    } else {
      // The whole string becomes one tag, so "a b" is sent as a single tag; PushOperationReceiver
      // joins reported tags with spaces, so a reported ["a b"] compares equal.
      final Set<String> set = new HashSet<>();
      set.add(tags);
      DeviceTokenStore.setTags(set);
    }
  }

  @ReactMethod
  public void stopPush() {
    if (!mIsConnected) {
      RNLog.w(MODULE_NAME, "calling stopPush before connection is established...abort action!");
      return;
    }
    DeviceTokenStore.stopPush();
  }

  @ReactMethod
  public void resumePush() {
    if (!mIsConnected) {
      RNLog.w(MODULE_NAME, "calling resumePush before connection is established...abort action!");
      return;
    }
    DeviceTokenStore.resumePush();
  }

  /**
   * EventBus calls this on the main thread for BoolValue events from RenvivexPushReceiver; the
   * cached flag is updated before the same boolean is forwarded to JS.
   */
  public void onEventMainThread(BoolValue value) {
    RNLog.d(MODULE_NAME, "receive push connection changed event: " + value.flag);
    mIsConnected = value.flag;
    JsEventEmitter.sendEvent(getReactApplicationContext(), EVENT_ON_PUSH_SERVICE_CONNECTION_CHANGED, value.flag);
  }

  /**
   * Settles only the pending promise of the reported kind, and only if a non-empty value was last
   * requested; a result with no pending promise is dropped.
   */
  public void onEventMainThread(TypedValue value) {
    RNLog.d(MODULE_NAME, "receive push operation event: " + value.kind);
    RNLog.d(MODULE_NAME, "receive push operation value: " + value.value);
    switch (value.kind) {
      case TAG:
        synchronized (this) {
          if (mSetTagPromise != null && !TextUtils.isEmpty(mLastSetTag)) {
            // compare the reported value with the last set tag
            mSetTagPromise.resolve(TextUtils.equals(value.value, mLastSetTag));
            mSetTagPromise = null;
          }
        }
        break;
      case ALIAS:
        synchronized (this) {
          if (mSetAliasPromise != null && !TextUtils.isEmpty(mLastSetAlias)) {
            // compare the reported value with the last set alias
            mSetAliasPromise.resolve(TextUtils.equals(value.value, mLastSetAlias));
            mSetAliasPromise = null;
          }
        }
        break;
    }
  }

  /**
   * Forwards the notification extra posted by RenvivexPushReceiver to JS unchanged; it is null
   * when the intent carried no extra.
   */
  public void onEventMainThread(StringValue value) {
    JsEventEmitter.sendEvent(getReactApplicationContext(), EVENT_ON_PUSH_SERVICE_NOTIFICATION_OPENED, value.text);
  }
}
