/*
 * Receives WeChat SDK callbacks in a page that closes at once, and turns each callback into an
 * event on the default EventBus. Both entry paths hand the intent to the SDK, which calls onReq or
 * onResp, and then finish the activity. Subscribers tell requests from responses by the flag
 * passed to WechatResultHolder.
 */
package com.evrebex.scorpion.teams.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.evrebex.scorpion.teams.wechat.WechatResultHolder;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import de.greenrobot.event.EventBus;

/**
 * The page WeChat opens with its answers (the SDK finds it as <package>.wxapi.WXEntryActivity). Each
 * request or response is posted on the EventBus as a WechatResultHolder, where RNShareAPI waits.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {
    private IWXAPI iwxapi;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The SDK object is kept so that onNewIntent can reuse it for later intents.
        iwxapi = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", true);
        iwxapi.handleIntent(getIntent(), this);
        // The page only relays results, so it closes as soon as the intent has been handed to the
        // SDK.
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Keeps getIntent() pointing at the newest intent. iwxapi comes from onCreate, which the
        // lifecycle runs before this.
        setIntent(intent);
        iwxapi.handleIntent(intent, this);
        finish();
    }

    @Override
    public void onReq(BaseReq req) {
        // true marks a request and the response path below passes false. Only the matching field
        // of the holder is set.
        WechatResultHolder holder = new WechatResultHolder(true);
        holder.request = req;
        EventBus.getDefault().post(holder);
    }

    @Override
    public void onResp(BaseResp resp) {
        WechatResultHolder holder = new WechatResultHolder(false);
        holder.response = resp;
        EventBus.getDefault().post(holder);
    }
}
