// Stand-in for the QQ app, under Robolectric: installed under its package, it takes the shares the QQ
// SDK stand-in (com.tencent.tauth.Tencent) hands it.
package standin;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.tauth.Tencent;

public final class QQApp {
    private QQApp() {
    }

    public static void install() {
        Apps.install(Tencent.QQ_PACKAGE);
    }

    public static void uninstall() {
        Apps.uninstall(Tencent.QQ_PACKAGE);
    }

    /** The next share handed to QQ (title, summary, targetUrl, ...), or null when none came. */
    public static Bundle received() {
        Intent share = Apps.started(Tencent.QQ_PACKAGE);
        return share == null ? null : share.getExtras();
    }
}
