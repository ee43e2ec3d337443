// Stand-in for React Native 0.63's bridge type (see README).
package com.facebook.react.bridge;

/** A module implemented in JS; native code calls it through ReactContext.getJSModule. */
public interface JavaScriptModule {
}
