/*
 * Connects the Bugly upgrade check to JS. initialize installs an upgrade listener and then starts
 * Bugly. checkUpdate starts a check, and the listener sends its result to JS as an OTA_INFO event
 * map. That map always carries hasUpdate; the download URL, force flag and description are added
 * only when the listener receives a strategy.
 */
package com.evrebex.scorpion.teams.module.ota;

import com.evrebex.scorpion.teams.utils.JsEventEmitter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.tencent.bugly.beta.Beta;
import com.tencent.bugly.beta.UpgradeInfo;

import java.util.HashMap;
import java.util.Map;

public class RNOtaModule extends ReactContextBaseJavaModule {

  private static final String KEY_HAS_UPDATE = "hasUpdate";
  private static final String KEY_DOWNLOAD_URL = "downloadUrl";
  private static final String KEY_IS_FORCE_UPDATE = "isForceUpdate";
  private static final String KEY_UPDATE_DESC = "updateDesc";

  /**
   * Exposed to JS as the GET_OTA_INFO constant, so JS can subscribe to the same name the listener
   * emits.
   */
  private static final String GET_OTA_INFO_EVENT = "OTA_INFO";


  public RNOtaModule(ReactApplicationContext reactContext) {
    super(reactContext);
  }

  @Override
  public String getName() {
    return "RNOta";
  }

  @Override
  public Map<String, Object> getConstants() {
    final Map<String, Object> constants = new HashMap<>();
    constants.put("GET_OTA_INFO", GET_OTA_INFO_EVENT);
    return constants;
  }

  @Override
  public void initialize() {
    super.initialize();
    Beta.strToastCheckingUpgrade = "";
    // Each upgrade result becomes one event; a null strategy gives a map with hasUpdate false and
    // no other keys.
    Beta.upgradeListener = (ret, strategy, isManual, isSilence) -> {
      WritableMap map = Arguments.createMap();
      if (strategy != null) {
        UpgradeInfo info = Beta.getUpgradeInfo();
        map.putBoolean(KEY_HAS_UPDATE, true);
        map.putString(KEY_DOWNLOAD_URL, info.apkUrl);
        // True only when upgradeType is exactly 2; any other value sends false.
        map.putBoolean(KEY_IS_FORCE_UPDATE, info.upgradeType == 2);
        map.putString(KEY_UPDATE_DESC, info.newFeature);
      } else {
        map.putBoolean(KEY_HAS_UPDATE, false);
      }

      JsEventEmitter.sendEvent(getReactApplicationContext(), GET_OTA_INFO_EVENT, map);
    };
    Beta.init(getReactApplicationContext(), false);
  }

  @ReactMethod
  public void checkUpdate() {
    // Returns nothing; the outcome reaches JS only through the OTA_INFO event from the listener
    // installed in initialize.
    Beta.checkUpgrade(false, true);
  }
}
