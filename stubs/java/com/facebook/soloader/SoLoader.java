// Stand-in for SoLoader (see README): React Native's own native libraries are not loaded on the JVM.
package com.facebook.soloader;

import android.content.Context;

public class SoLoader {
    public static void init(Context context, boolean nativeExopackage) {
    }
}
