// Part of the React Native host stand-in (see README): the Promise and Callbacks that the host hands
// to a @ReactMethod, recording how the call settled.
package com.facebook.react.bridge;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PromiseImpl implements Promise {
    private final String mCall;
    private volatile boolean mSettled;
    private volatile Object mValue;
    private volatile String mRejectCode;
    private volatile String mRejectMessage;
    private final List<Object[]> mCallbackInvocations = new CopyOnWriteArrayList<>();

    public PromiseImpl(String call) {
        mCall = call;
    }

    @Override
    public void resolve(Object value) {
        settle(value, null, null);
    }

    @Override
    public void reject(String code, String message) {
        settle(null, code, message);
    }

    @Override
    public void reject(String code, Throwable throwable) {
        settle(null, code, throwable.getMessage());
    }

    private synchronized void settle(Object value, String code, String message) {
        // as in React Native 0.63, a promise settles once and later calls are ignored
        if (mSettled) {
            return;
        }
        mValue = value;
        mRejectCode = code;
        mRejectMessage = message;
        mSettled = true;
        System.out.println(mCall + (code == null ? " => resolve(" + JavaScriptModuleRegistry.toJs(value)
                : " => reject(" + code + ", " + message) + ")");
    }

    /** A JS function argument: its invocations are recorded here. */
    public Callback callback() {
        return args -> {
            mCallbackInvocations.add(args);
            System.out.println(mCall + " => callback" + JavaScriptModuleRegistry.toJs(args));
        };
    }

    public boolean isSettled() {
        return mSettled;
    }

    public boolean isRejected() {
        return mSettled && mRejectCode != null;
    }

    public Object getValue() {
        return mValue;
    }

    public String getRejectCode() {
        return mRejectCode;
    }

    public String getRejectMessage() {
        return mRejectMessage;
    }

    public List<Object[]> getCallbackInvocations() {
        return mCallbackInvocations;
    }
}
