// Stand-in for React Native 0.63's bridge type (the React Native host is not served for the JVM; see README).
package com.facebook.react.bridge;

public enum ReadableType {
    Null, Boolean, Number, String, Map, Array
}
