// Stand-in for React Native 0.63's bridge type (see README).
package com.facebook.react.bridge;

/** Thrown by a map's primitive getters for a key it does not hold, as the native map does. */
public class NoSuchKeyException extends RuntimeException {
    public NoSuchKeyException(String msg) {
        super(msg);
    }
}
