/*
 * Connects JavaScript to a screen-share SDK. JS connects by air code or QR code, then calls
 * startShare, which opens the system screen-capture permission dialog. The result comes back
 * through onActivityResult and starts mirroring. SDK callbacks become CONNECT_EVENT and
 * MIRROR_EVENT events, each holding a numeric retCode and a string info field. The callback
 * objects are built in initialize, and the mirror manager and disconnect listener are set only
 * after a successful connection, so connect calls depend on initialize having run, and mirroring
 * depends on a prior connection.
 */
package com.evrebex.scorpion.teams.module.aircast;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;

import com.evrebex.synevel.screensharesdk.ConnectListener;
import com.evrebex.synevel.screensharesdk.MirrorManager;
import com.evrebex.synevel.screensharesdk.ScreenShare;
import com.evrebex.synevel.screensharesdk.ScreenShareStatus;
import com.evrebex.synevel.screensharesdk.ServerConnectCallback;
import com.evrebex.synevel.screensharesdk.connection.ConnectionInfo;
import com.evrebex.scorpion.teams.module.log.RNLog;
import com.evrebex.scorpion.teams.utils.JsEventEmitter;
import com.facebook.react.bridge.ActivityEventListener;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;

import java.util.HashMap;
import java.util.Map;

public class RNAirCastModule extends ReactContextBaseJavaModule implements ActivityEventListener {

    /**
     * Event names and map keys are exported through getConstants so JS reads the same strings
     * instead of repeating them; both events put their code under the same "retCode" key.
     */
    private static final String CONNECT_EVENT = "CONNECT_EVENT";
    private static final String CONNECT_RET_CODE = "retCode";
    private static final String CONNECT_EXTRA_INFO = "connectInfo";

    private static final String MIRROR_EVENT = "MIRROR_EVENT";
    private static final String MIRROR_RET_CODE = "retCode";
    private static final String MIRROR_EXTRA_INFO = "mirrorInfo";
    /**
     * Marks the screen-capture permission request, so onActivityResult can pick its result out of
     * every result the activity delivers.
     */
    private static final int SCREEN_PROJECTION_REQUEST_CODE = 3;
    /**
     * Created in initialize and passed to every connect call; the connection outcome arrives here
     * asynchronously, not as a return value.
     */
    private ServerConnectCallback mServerConnectCallback;
    /**
     * Assigned only in the connection success callback; stopShare and onScreenProjectionResult
     * call it, and the status checks in startShare and stopShare keep those calls after a
     * connection.
     */
    private MirrorManager mMirrorManager;
    private ConnectListener mConnectListener;
    private MirrorManager.Listener mMirrorListener;
    /**
     * Kept between the permission request and its result, because getMediaProjection must be
     * called on the manager once the user has answered.
     */
    private MediaProjectionManager mMediaProjectionManager;

    public RNAirCastModule(ReactApplicationContext reactContext) {
        super(reactContext);
    }

    @Override
    public void onNewIntent(Intent intent) {
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        // Results with any other request code belong to other requests and are ignored here.
        if (requestCode == SCREEN_PROJECTION_REQUEST_CODE) {
            this.onScreenProjectionResult(resultCode, data);
        }
    }

    @Override
    public String getName() {
        // The name under which JavaScript finds this module among the native modules.
        return "RNAirCast";
    }

    @Override
    public Map<String, Object> getConstants() {
        // A new map is built on each call, pairing exported constant names with the event names
        // and keys used in emitted events.
        final HashMap<String, Object> constants = new HashMap<>();


        constants.put("ON_CONNECT_EVENT", CONNECT_EVENT);

        constants.put("CONNECT_RET_CODE", CONNECT_RET_CODE);

        constants.put("CONNECT_EXTRA_INFO", CONNECT_EXTRA_INFO);


        constants.put("ON_MIRROR_EVENT", MIRROR_EVENT);

        constants.put("MIRROR_RET_CODE", MIRROR_RET_CODE);

        constants.put("MIRROR_EXTRA_INFO", MIRROR_EXTRA_INFO);

        return constants;
    }

    /**
     * Returns at once; the outcome is emitted later as CONNECT_EVENT by mServerConnectCallback.
     */
    @ReactMethod
    public void connectByAirCode(String airCode) {
        ScreenShare.getInstance().getConnectManager().connectByAirCode(airCode, mServerConnectCallback);
    }

    @ReactMethod
    public void connectByQrCode(String qrCode) {
        // Leading and trailing whitespace is trimmed from the scanned code before it is handed to
        // the SDK.
        ScreenShare.getInstance().getConnectManager().connect(qrCode.trim(), false, mServerConnectCallback);
    }

    @ReactMethod
    public void disconnect() {
        // If the disconnect listener was installed by an earlier successful connection, it reports
        // the disconnect as retCode 2.
        ScreenShare.getInstance().disconnect();
    }

    @Override
    public void initialize() {
        super.initialize();
        // Connection errors reported to this listener are dropped; only a disconnect reaches JS,
        // as retCode 2 with info "disconnected".
        this.mConnectListener = new ConnectListener() {
            @Override
            public void onError(String errorMsg, int errorCode) {

            }

            @Override
            public void onDisconnect(ConnectionInfo connectionInfo) {
                RNLog.d("连接断开");
                WritableMap eventData = Arguments.createMap();
                eventData.putInt(CONNECT_RET_CODE, 2);
                eventData.putString(CONNECT_EXTRA_INFO, "disconnected");
                JsEventEmitter.sendEvent(getReactApplicationContext(), CONNECT_EVENT, eventData);
            }
        };

        // Mirror outcomes map to retCode 0 for success, 2 for error, 3 when the display limit is
        // exceeded, and 1 for exit; the TCP state notification is ignored.
        this.mMirrorListener = new MirrorManager.Listener() {
            @Override
            public void onSuccess() {
                RNLog.d("投屏成功");
                WritableMap eventData = Arguments.createMap();
                eventData.putInt(MIRROR_RET_CODE, 0);
                eventData.putString(MIRROR_EXTRA_INFO, "投屏成功");
                JsEventEmitter.sendEvent(getReactApplicationContext(), MIRROR_EVENT, eventData);
            }

            @Override
            public void onError() {
                RNLog.d("投屏失败");
                WritableMap eventData = Arguments.createMap();
                eventData.putInt(MIRROR_RET_CODE, 2);
                eventData.putString(MIRROR_EXTRA_INFO, "投屏失败");
                JsEventEmitter.sendEvent(getReactApplicationContext(), MIRROR_EVENT, eventData);
            }

            @Override
            public void onOutOfRange() {
                RNLog.d("超出平板可展示数量");
                WritableMap eventData = Arguments.createMap();
                eventData.putInt(MIRROR_RET_CODE, 3);
                eventData.putString(MIRROR_EXTRA_INFO, "超出平板可展示数量");
                JsEventEmitter.sendEvent(getReactApplicationContext(), MIRROR_EVENT, eventData);
            }

            @Override
            public void onNotifyTcpInfo(int state) {

            }

            @Override
            public void onExit() {
                RNLog.d("平板退出投屏");
                WritableMap eventData = Arguments.createMap();
                eventData.putInt(MIRROR_RET_CODE, 1);
                eventData.putString(MIRROR_EXTRA_INFO, "平板退出投屏");
                JsEventEmitter.sendEvent(getReactApplicationContext(), MIRROR_EVENT, eventData);
            }

            // A server-side exit is reported exactly like a tablet-side exit, as retCode 1.
            @Override
            public void onMirrorExitByServer() {
                onExit();
            }
        };

        // Connect outcomes map to retCode -1 for error, 0 for success and 1 while joining the
        // tablet's Wi-Fi; the info field carries the error code, the mirror IP or the Wi-Fi name.
        this.mServerConnectCallback = new ServerConnectCallback() {
            @Override
            public void onError(String errorMsg, int errorCode) {
                RNLog.d("错误信息：" + errorMsg + "/错误码:" + errorCode);
                WritableMap eventData = Arguments.createMap();
                eventData.putInt(CONNECT_RET_CODE, -1);
                // The info field is a string, so the numeric code is sent as text; error code 5
                // arrives in JS as "5".
                eventData.putString(CONNECT_EXTRA_INFO, errorCode + "");
                JsEventEmitter.sendEvent(getReactApplicationContext(), CONNECT_EVENT, eventData);
            }

            @Override
            public void onSuccess(String mirrorIp) {
                RNLog.d("连接成功");
                WritableMap eventData = Arguments.createMap();
                eventData.putInt(CONNECT_RET_CODE, 0);
                eventData.putString(CONNECT_EXTRA_INFO, mirrorIp);
                JsEventEmitter.sendEvent(getReactApplicationContext(), CONNECT_EVENT, eventData);
                // Only after a success are the disconnect listener installed and the mirror
                // manager fetched and given the mirror listener; the success event is sent to JS
                // first.
                ScreenShare.getInstance().setConnectListener(mConnectListener);
                mMirrorManager = ScreenShare.getInstance().getMirrorManager();
                mMirrorManager.addListener(mMirrorListener);
            }

            @Override
            public void onSyncWifi(String wifi) {
                RNLog.d("正在连接平板热点:" + wifi);
                WritableMap eventData = Arguments.createMap();
                eventData.putInt(CONNECT_RET_CODE, 1);
                eventData.putString(CONNECT_EXTRA_INFO, wifi);
                JsEventEmitter.sendEvent(getReactApplicationContext(), CONNECT_EVENT, eventData);
            }
        };
    }

    @ReactMethod
    public void startShare() {
        // In any status other than CONNECTED the call does nothing and emits no event.
        if (ScreenShare.getInstance().getStatus() == ScreenShareStatus.CONNECTED) {
            this.applyProjectionPermission();
        }
    }

    @ReactMethod
    public void stopShare() {
        // Stopping is attempted only while mirroring; in other states the call is ignored.
        if (ScreenShare.getInstance().getStatus() == ScreenShareStatus.MIRRORING) {
            mMirrorManager.stopMirror();
        }
    }

    private void applyProjectionPermission() {
        // The dialog opens from the current activity, and its answer comes back through
        // onActivityResult with SCREEN_PROJECTION_REQUEST_CODE.
        mMediaProjectionManager = (MediaProjectionManager) getCurrentActivity().getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        Intent captureIntent = mMediaProjectionManager.createScreenCaptureIntent();
        getCurrentActivity().startActivityForResult(captureIntent, SCREEN_PROJECTION_REQUEST_CODE);
    }

    public void onScreenProjectionResult(int resultCode, Intent data) {
        // resultCode 0 is Activity.RESULT_CANCELED, so a refused dialog does nothing, while
        // RESULT_OK (-1) passes; the manager is non-null only if applyProjectionPermission ran
        // first.
        if (resultCode != 0 && data != null && mMediaProjectionManager != null) {
            MediaProjection mediaProjection = mMediaProjectionManager.getMediaProjection(resultCode, data);
            mMirrorManager.startMirror(mediaProjection);
        }
    }
}
