// Stand-in for the WeChat app, under Robolectric: installed under its package and signing
// certificate, it takes the requests the WeChat SDK hands it and answers the way WeChat does, through
// the SDK's channel into the app's <package>.wxapi.WXEntryActivity.
package standin;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.Signature;
import android.os.Bundle;

import com.tencent.mm.opensdk.channel.MMessageActV2;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.robolectric.util.ReflectionHelpers;

public final class WeChatApp {
    public static final String PACKAGE = "com.tencent.mm";

    private WeChatApp() {
    }

    /** Installs WeChat, signed with the certificate the SDK checks for. */
    public static void install() {
        String certificate = ReflectionHelpers.getStaticField(
                ReflectionHelpers.loadClass(WeChatApp.class.getClassLoader(), "com.tencent.mm.opensdk.openapi.WXApiImplComm"),
                "WX_APP_SIGNATURE");
        Apps.install(PACKAGE, new Signature(certificate));
    }

    public static void uninstall() {
        Apps.uninstall(PACKAGE);
    }

    /** The next request handed to WeChat (the SDK's extras), or null when none came. */
    public static Bundle received() {
        Intent request = Apps.started(PACKAGE);
        return request == null ? null : request.getExtras();
    }

    /**
     * The user answers the next login request: errCode 0 (with the code) when they agree, -4 when they
     * refuse, -2 when they back out. WeChat then opens the requesting app with the answer.
     */
    public static void answerLogin(int errCode, String code) throws ClassNotFoundException {
        Bundle request = received();
        SendAuth.Req req = new SendAuth.Req(request);
        SendAuth.Resp resp = new SendAuth.Resp();
        resp.errCode = errCode;
        resp.code = code;
        resp.state = req.state;
        resp.transaction = req.transaction;
        Bundle answer = new Bundle();
        resp.toBundle(answer);
        answer.putString("wx_token_key", "com.tencent.mm.openapi.token");

        MMessageActV2.Args args = new MMessageActV2.Args();
        args.targetPkgName = request.getString("_mmessage_appPackage");
        args.content = request.getString("_mmessage_content");
        args.bundle = answer;
        Context weChat = new ContextWrapper(Apps.app()) {
            @Override
            public String getPackageName() {
                return PACKAGE;
            }
        };
        MMessageActV2.send(weChat, args);
        Apps.close(Apps.launch(Apps.started(args.targetPkgName)));
    }
}
