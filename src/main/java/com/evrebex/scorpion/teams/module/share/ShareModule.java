/*
 * Exposes WeChat and QQ actions to JavaScript: install checks, WeChat login, and sharing a web
 * link. The constructor registers the WeChat API and subscribes to EventBus, while the QQ client
 * is only created in initialize. Login spans two calls: wechatLogin keeps the promise, and
 * onEventMainThread resolves it when the WeChat response is posted.
 */
package com.evrebex.scorpion.teams.module.share;

import android.content.Context;
import android.os.Bundle;

import com.evrebex.scorpion.teams.wechat.WechatResultHolder;
import com.evrebex.scorpion.teams.module.log.RNLog;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.WritableMap;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import de.greenrobot.event.EventBus;

import java.util.HashMap;
import java.util.Map;

public class ShareModule extends ReactContextBaseJavaModule {
    private Context mContext;
    private Tencent mTencent;
    private IWXAPI iwxapi;
    /**
     * Promise of the login in progress; only one is held, so a later successful wechatLogin
     * replaces it.
     */
    private Promise mLoginPromise;

    public ShareModule(ReactApplicationContext reactContext) {
        super(reactContext);
        this.mContext = reactContext;

        // The final true asks the SDK to check the app signature.
        iwxapi = WXAPIFactory.createWXAPI(mContext, "YOUR_WX_APP_ID", true);
        iwxapi.registerApp("YOUR_WX_APP_ID");

        // EventBus finds onEventMainThread by name and calls it on the main thread for each posted
        // WechatResultHolder.
        EventBus.getDefault().register(this);
    }

    @Override
    public String getName() {
        return "RNShareAPI";
    }

    @Override
    public void onCatalystInstanceDestroy() {
        iwxapi.unregisterApp();

        EventBus.getDefault().unregister(this);
        super.onCatalystInstanceDestroy();
    }

    @Override
    public Map<String, Object> getConstants() {
        Map<String, Object> constants = new HashMap<>();
        constants.put("WX_APP_ID", "YOUR_WX_APP_ID");
        return constants;
    }

    @Override
    public void initialize() {
        super.initialize();
        // Created here, not in the constructor, so the QQ methods need initialize to have run.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", getReactApplicationContext());
    }

    @ReactMethod
    public void isWXInstalled(Promise promise) {
        promise.resolve(iwxapi.isWXAppInstalled());
    }

    @ReactMethod
    public void isQQInstalled(Promise promise) {
        promise.resolve(mTencent.isQQInstalled(mContext));
    }

    @ReactMethod
    public void wechatLogin(Promise promise) {
        SendAuth.Req request = new SendAuth.Req();
        request.scope = "snsapi_userinfo";
        // sendReq only reports whether the request reached WeChat; the login result comes later
        // through onEventMainThread.
        boolean ret = iwxapi.sendReq(request);

        RNLog.d("login by wechat result: " + ret);
        if(ret) {
            // The promise stays pending until the response event resolves it.
            mLoginPromise = promise;
        }
        else {
            WritableMap map = Arguments.createMap();
            // ret -1 tells JavaScript the request never left; the map then has no code.
            map.putInt("ret", -1);
            promise.resolve(map);
        }
    }

    public void onEventMainThread(WechatResultHolder holder) {
        // When valid is set the event is only logged and no promise is touched.
        if(holder.valid) {
            RNLog.w("app not support wechat on req");
        }
        else {
            BaseResp response = holder.response;
            if(response instanceof SendAuth.Resp) {
                SendAuth.Resp resp = (SendAuth.Resp) response;
                RNLog.i("login by wechat result : " + resp.errCode + ", code : " + resp.code + ", errMsg : " + resp.errStr);
                // Null when no login is waiting, such as a second response to one request.
                if(mLoginPromise == null) {
                    RNLog.e("can't found promise when wechat login callback");
                }
                else {
                    WritableMap map = Arguments.createMap();
                    // ret is the SDK error code as given, 0 on success, and code is the
                    // authorization code from WeChat.
                    map.putInt("ret", resp.errCode);
                    map.putString("code", resp.code);
                    mLoginPromise.resolve(map);

                    // Cleared so a later response cannot resolve a settled promise.
                    mLoginPromise = null;
                }
            }
        }
    }

    @ReactMethod
    public void shareToWechatWithTitle(String title, String text, String url, Promise promise) {
        WXMediaMessage message = new WXMediaMessage();
        message.title = title;
        message.description = text;

        WXWebpageObject object = new WXWebpageObject();
        object.webpageUrl = url;
        message.mediaObject = object;

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Sends to a chat session, not to the Moments feed.
        req.scene = SendMessageToWX.Req.WXSceneSession;
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = message;
        boolean ret = iwxapi.sendReq(req);

        RNLog.d("share to wechat result: " + ret);
        promise.resolve(ret);
    }

    @ReactMethod
    public void shareToQQWithTitle(String title, String text, String url, Promise promise) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("title", title);
        bundle.putString("summary", text);
        bundle.putString("targetUrl", url);

        // No listener is passed, so the share outcome is never reported and the promise resolves
        // true at once.
        mTencent.shareToQQ(getCurrentActivity(), bundle, null);
        promise.resolve(true);
    }
}
