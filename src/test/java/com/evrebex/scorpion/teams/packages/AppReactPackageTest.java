/*
 * Tests modules of AppReactPackage: WeChat login and sharing, QQ sharing, EventBus registration of
 * the share module, and exitApp. The test's WeChatApp and QQApp classes simulate installing each
 * app, record what it received, and for WeChat answer a login. The host is destroyed after each
 * test.
 */
package com.evrebex.scorpion.teams.packages;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Bundle;
import android.os.Process;

import com.evrebex.scorpion.teams.TestHost;
import com.facebook.react.bridge.PromiseImpl;
import com.facebook.react.bridge.ReadableMap;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowProcess;

import standin.QQApp;
import standin.WeChatApp;

@RunWith(RobolectricTestRunner.class)
public class AppReactPackageTest {
    private TestHost host;

    @Before
    public void start() {
        // the sound module of the package opens its ring tones at once
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(400, 0));
        host = new TestHost(new AppReactPackage());
    }

    @After
    public void destroy() {
        host.manager.destroy();
    }

    /**
     * Formats a login result as "ret code"; a missing code shows as "null" through string
     * concatenation.
     */
    private static String login(PromiseImpl promise) {
        ReadableMap map = (ReadableMap) promise.getValue();
        return map.getInt("ret") + " " + map.getString("code");
    }

    @Test
    public void wechatLoginIsSettledByWeChatsAnswer() throws Exception {
        assertEquals(false, host.call("RNShareAPI", "isWXInstalled").getValue());
        // Without WeChat installed, login settles at once with ret -1 and no code.
        assertEquals("-1 null", login(host.call("RNShareAPI", "wechatLogin")));

        WeChatApp.install();
        assertEquals(true, host.call("RNShareAPI", "isWXInstalled").getValue());
        PromiseImpl agreed = host.call("RNShareAPI", "wechatLogin");
        // With WeChat installed, the promise stays open until WeChat answers.
        assertFalse(agreed.isSettled());
        WeChatApp.answerLogin(0, "auth-code-1");
        assertEquals("0 auth-code-1", login(agreed));

        PromiseImpl refused = host.call("RNShareAPI", "wechatLogin");
        WeChatApp.answerLogin(-4, null);
        // A refusal is passed to JS unchanged, with its ret and no code.
        assertEquals("-4 null", login(refused));
    }

    @Test
    public void sharesToWeChatAndQQ() {
        // Sharing is refused while WeChat is not installed.
        assertEquals(false, host.call("RNShareAPI", "shareToWechatWithTitle", "t", "x", "https://a.example/").getValue());
        WeChatApp.install();
        assertEquals(true, host.call("RNShareAPI", "shareToWechatWithTitle", "Meeting", "Join us", "https://a.example/m").getValue());
        // The recorded bundle is parsed back into the message WeChat received.
        WXMediaMessage message = WXMediaMessage.Builder.fromBundle(WeChatApp.received());
        assertEquals("Meeting", message.title);
        assertEquals("Join us", message.description);

        // An activity is resumed before the QQ calls.
        host.manager.onHostResume(Robolectric.buildActivity(Activity.class).setup().get());
        assertEquals(false, host.call("RNShareAPI", "isQQInstalled").getValue());
        QQApp.install();
        assertEquals(true, host.call("RNShareAPI", "isQQInstalled").getValue());
        assertEquals(true, host.call("RNShareAPI", "shareToQQWithTitle", "Meeting", "Join us", "https://a.example/m").getValue());
        Bundle share = QQApp.received();
        assertEquals("Meeting", share.getString("title"));
        assertEquals("https://a.example/m", share.getString("targetUrl"));
    }

    @Test
    public void aGoneInstanceStopsListeningForWeChat() {
        Object share = host.manager.getNativeModuleRegistry().getModule("RNShareAPI");
        // The share module registers on the default EventBus when built and unregisters when its
        // instance is destroyed.
        assertTrue(EventBus.getDefault().isRegistered(share));
        host.manager.destroy();
        assertFalse(EventBus.getDefault().isRegistered(share));
    }

    @Test
    public void exitAppClosesThePagesAndEndsTheProcess() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        host.manager.onHostResume(activity);
        host.call("RNExitAppAPI", "exitApp");
        // exitApp both finishes the resumed activity and kills the current process.
        assertTrue(activity.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
