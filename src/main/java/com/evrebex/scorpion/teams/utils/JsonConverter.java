/*
 * Converts between React Native bridge collections and org.json objects in both directions. Each
 * method walks its input once and recurses through nested maps and arrays, calling its sibling for
 * the other container type, so trees of any depth are copied. Number handling differs by direction
 * and container: ReadableMap numbers always become doubles, ReadableArray numbers become ints when
 * whole, and on the way back Integers stay ints while every other numeric type becomes a double.
 */
package com.evrebex.scorpion.teams.utils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableMapKeySetIterator;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonConverter {

    /**
     * ReadableMap转json
     */
    public static JSONObject toJson(ReadableMap readableMap) throws JSONException {
        JSONObject json = new JSONObject();

        ReadableMapKeySetIterator iterator = readableMap.keySetIterator();
        while (iterator.hasNextKey()) {
            String key = iterator.nextKey();
            ReadableType type = readableMap.getType(key);
            switch (type) {
                case Null:
                    json.put(key, JSONObject.NULL);
                    break;
                case Boolean:
                    json.put(key, readableMap.getBoolean(key));
                    break;
                case Number:
                    // Every number, whole or not, is stored as a double here, so 3 becomes 3.0 and
                    // toWritableMap later hands it back as a double, not an int. A NaN or infinite
                    // value makes put throw JSONException.
                    json.put(key, readableMap.getDouble(key));
                    break;
                case String:
                    json.put(key, readableMap.getString(key));
                    break;
                case Map:
                    json.put(key, toJson(readableMap.getMap(key)));
                    break;
                case Array:
                    json.put(key, toJsonArray(readableMap.getArray(key)));
                    break;
                // A type outside these six leaves the key out of the result instead of failing.
                default:
                    break;
            }
        }
        return json;
    }

    /**
     * ReadableArray转json
     */
    public static JSONArray toJsonArray(ReadableArray readableArray) throws JSONException {
        JSONArray json = new JSONArray();
        for (int i = 0; i < readableArray.size(); i++) {
            ReadableType type = readableArray.getType(i);
            switch (type) {
                case Null:
                    json.put(JSONObject.NULL);
                    break;
                case Boolean:
                    json.put(readableArray.getBoolean(i));
                    break;
                case Number:
                    // Whole numbers are stored as ints, others as doubles.
                    double number = readableArray.getDouble(i);
                    // The cast truncates toward zero and clamps to the int range: 3.0 passes as 3,
                    // 2.5 fails since 2 != 2.5, and 3e9 fails because it clamps to 2147483647. NaN
                    // casts to 0, fails the test, and then makes put throw JSONException.
                    if (number == (int) number) {
                        json.put((int) number);
                    } else {
                        json.put(number);
                    }
                    break;
                case String:
                    json.put(readableArray.getString(i));
                    break;
                case Map:
                    json.put(toJson(readableArray.getMap(i)));
                    break;
                case Array:
                    json.put(toJsonArray(readableArray.getArray(i)));
                    break;
                // Skipped types are not appended, so the output can be shorter than the input and
                // later elements shift to lower indexes.
                default:
                    break;
            }
        }
        return json;
    }

    /**
     * json转WritableMap
     */
    public static WritableMap toWritableMap(JSONObject jsonObject) throws JSONException {
        WritableMap writableMap = Arguments.createMap();
        // keys() is a raw iterator over the String keys, hence the cast below.
        Iterator iterator = jsonObject.keys();

        while(iterator.hasNext()) {
            String key = (String) iterator.next();
            Object obj = jsonObject.get(key);
            // Order of these checks matters: Float and Double first, Integer next, and only then
            // the catch-all Number for Long, BigInteger and the like, so each number lands in
            // exactly one branch.
            if (obj instanceof Float || obj instanceof Double) {
                writableMap.putDouble(key, jsonObject.getDouble(key));
            } else if (obj instanceof Integer) {
                writableMap.putInt(key, jsonObject.getInt(key));
            } else if (obj instanceof Number) {
                // A long (a time in ms, say) does not fit an int; JS numbers are doubles anyway.
                writableMap.putDouble(key, jsonObject.getDouble(key));
            } else if (obj instanceof String) {
                writableMap.putString(key, jsonObject.getString(key));
            } else if (obj instanceof JSONObject) {
                writableMap.putMap(key, toWritableMap(jsonObject.getJSONObject(key)));
            } else if (obj instanceof JSONArray) {
                writableMap.putArray(key, toWritableArray(jsonObject.getJSONArray(key)));
            } else if (obj == JSONObject.NULL) {
                writableMap.putNull(key);
            } else if (obj instanceof Boolean) {
                writableMap.putBoolean(key, jsonObject.getBoolean(key));
            }
        }

        return writableMap;
    }

    /**
     * json转WritableArray
     */
    public static WritableArray toWritableArray(JSONArray jsonArray) throws JSONException{
        WritableArray writableArray = Arguments.createArray();

        for (int i = 0; i < jsonArray.length(); i++) {
            Object obj = jsonArray.get(i);
            // Same type ladder as toWritableMap, applied by index; unmatched values are not
            // pushed, so later elements shift to lower indexes.
            if (obj instanceof Float || obj instanceof Double) {
                writableArray.pushDouble(jsonArray.getDouble(i));
            } else if (obj instanceof Integer) {
                writableArray.pushInt(jsonArray.getInt(i));
            } else if (obj instanceof Number) {
                writableArray.pushDouble(jsonArray.getDouble(i));
            } else if (obj instanceof String) {
                writableArray.pushString(jsonArray.getString(i));
            } else if (obj instanceof JSONObject) {
                writableArray.pushMap(toWritableMap(jsonArray.getJSONObject(i)));
            } else if (obj instanceof JSONArray) {
                writableArray.pushArray(toWritableArray(jsonArray.getJSONArray(i)));
            } else if (obj == JSONObject.NULL) {
                writableArray.pushNull();
            } else if (obj instanceof Boolean) {
                writableArray.pushBoolean(jsonArray.getBoolean(i));
            }
        }

        return writableArray;
    }
}
