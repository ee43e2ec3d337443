// Stand-in for the native logger of libMaxMediaEngine (see MaxEngine): level 0 debug, 1 warning, 2 error.
package com.synevel.maxme.standin;

import android.util.Log;
import com.synevel.maxme.nativeimp.LoggingJNI;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(LoggingJNI.class)
public class ShadowLoggingJNI {
    @Implementation
    protected static void logging(String message, int level, String tag) {
        Log.println(level == 2 ? Log.ERROR : level == 1 ? Log.WARN : Log.DEBUG, tag, message);
    }
}
