// Stand-in for React Native 0.63's native map (see README): backed by Java here, since the real one
// needs React Native's native library.
package com.facebook.react.bridge;

public class WritableNativeMap extends JavaOnlyMap {
}
