// Stand-in for React Native 0.63's pure-Java array (see README).
package com.facebook.react.bridge;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JavaOnlyArray implements WritableArray {
    private final List<Object> mBackingList = new ArrayList<>();

    /** Builds an array from JSON-like Java values: Map, List, Number, String, Boolean, null. */
    public static JavaOnlyArray from(List<?> values) {
        JavaOnlyArray array = new JavaOnlyArray();
        for (Object v : values) {
            array.mBackingList.add(toBridgeValue(v));
        }
        return array;
    }

    @SuppressWarnings("unchecked")
    static Object toBridgeValue(Object v) {
        if (v instanceof Map) {
            return JavaOnlyMap.from((Map<String, ?>) v);
        }
        if (v instanceof List) {
            return from((List<?>) v);
        }
        return v;
    }

    static Object toJavaValue(Object v) {
        if (v instanceof ReadableMap) {
            return ((ReadableMap) v).toHashMap();
        }
        if (v instanceof ReadableArray) {
            return ((ReadableArray) v).toArrayList();
        }
        // JS has one number type: the native bridge hands every number back as a Double.
        if (v instanceof Number) {
            return ((Number) v).doubleValue();
        }
        return v;
    }

    static ReadableType typeOf(Object v) {
        if (v == null) {
            return ReadableType.Null;
        } else if (v instanceof Boolean) {
            return ReadableType.Boolean;
        } else if (v instanceof Number) {
            return ReadableType.Number;
        } else if (v instanceof String) {
            return ReadableType.String;
        } else if (v instanceof ReadableMap) {
            return ReadableType.Map;
        } else if (v instanceof ReadableArray) {
            return ReadableType.Array;
        }
        throw new IllegalArgumentException("Invalid value " + v + " for a bridge argument");
    }

    @Override
    public int size() {
        return mBackingList.size();
    }

    @Override
    public boolean isNull(int index) {
        return mBackingList.get(index) == null;
    }

    @Override
    public boolean getBoolean(int index) {
        return (Boolean) mBackingList.get(index);
    }

    @Override
    public double getDouble(int index) {
        return ((Number) mBackingList.get(index)).doubleValue();
    }

    @Override
    public int getInt(int index) {
        return ((Number) mBackingList.get(index)).intValue();
    }

    @Override
    public String getString(int index) {
        return (String) mBackingList.get(index);
    }

    @Override
    public ReadableArray getArray(int index) {
        return (ReadableArray) mBackingList.get(index);
    }

    @Override
    public ReadableMap getMap(int index) {
        return (ReadableMap) mBackingList.get(index);
    }

    @Override
    public ReadableType getType(int index) {
        return typeOf(mBackingList.get(index));
    }

    @Override
    public ArrayList<Object> toArrayList() {
        // React Native's JavaOnlyArray returns a plain copy of its list; this stub instead turns
        // nested maps and arrays into Java collections and every number into a Double.
        ArrayList<Object> out = new ArrayList<>();
        for (Object v : mBackingList) {
            out.add(toJavaValue(v));
        }
        return out;
    }

    @Override
    public void pushNull() {
        mBackingList.add(null);
    }

    @Override
    public void pushBoolean(boolean value) {
        mBackingList.add(value);
    }

    @Override
    public void pushDouble(double value) {
        mBackingList.add(value);
    }

    @Override
    public void pushInt(int value) {
        mBackingList.add(value);
    }

    @Override
    public void pushString(String value) {
        mBackingList.add(value);
    }

    @Override
    public void pushArray(ReadableArray array) {
        mBackingList.add(array);
    }

    @Override
    public void pushMap(ReadableMap map) {
        mBackingList.add(map);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof JavaOnlyArray && mBackingList.equals(((JavaOnlyArray) o).mBackingList);
    }

    @Override
    public int hashCode() {
        return mBackingList.hashCode();
    }

    @Override
    public String toString() {
        // React Native's JavaOnlyArray prints its backing list here; this stub renders the array
        // through JavaScriptModuleRegistry.toJs instead.
        return JavaScriptModuleRegistry.toJs(this);
    }
}
