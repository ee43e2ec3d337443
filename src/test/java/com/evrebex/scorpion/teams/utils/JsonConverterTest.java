/*
 * Checks JsonConverter in both directions between org.json objects and React Native bridge maps,
 * including arrays nested in maps and maps nested in arrays. From JSON, integers stay readable as
 * ints, decimals and millisecond-sized numbers come back as exact doubles, and null is kept as a
 * null entry. Toward JSON, numbers in a map become Double while numbers in an array keep their
 * boxed type, and a null value becomes JSONObject.NULL.
 */
package com.evrebex.scorpion.teams.utils;

import static org.junit.Assert.assertEquals;

import com.evrebex.scorpion.teams.TestHost;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.WritableMap;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class JsonConverterTest {
    @Test
    public void jsonToBridgeKeepsEveryValueAndLongNumbers() throws Exception {
        WritableMap map = JsonConverter.toWritableMap(new JSONObject(
                "{\"n\":3,\"f\":1.5,\"t\":1600000000000,\"s\":\"x\",\"z\":null,\"b\":true,"
                        + "\"a\":[2,1600000000001,{\"k\":\"v\"}],\"m\":{\"in\":false}}"));
        assertEquals(3, map.getInt("n"));
        assertEquals(1.5, map.getDouble("f"), 0);
        // 1600000000000 is beyond int range, so it is read back as a double, and the delta of 0
        // demands the exact value.
        assertEquals(1600000000000.0, map.getDouble("t"), 0);
        assertEquals(true, map.isNull("z") && map.getBoolean("b"));
        ReadableArray array = map.getArray("a");
        assertEquals(1600000000001.0, array.getDouble(1), 0);
        assertEquals("v", array.getMap(2).getString("k"));
        assertEquals(false, map.getMap("m").getBoolean("in"));
    }

    @Test
    public void bridgeToJsonStoresMapNumbersAsDoublesAndArrayNumbersAsTheyAre() throws Exception {
        JSONObject json = JsonConverter.toJson(TestHost.props("n", 3, "s", "x", "z", null,
                "a", Arrays.asList(2, 2.5, Collections.singletonMap("k", true))));
        assertEquals(3.0, json.get("n"));
        assertEquals(JSONObject.NULL, json.get("z"));
        JSONArray array = json.getJSONArray("a");
        assertEquals(2, array.get(0));
        assertEquals(2.5, array.get(1));
        assertEquals(true, array.getJSONObject(2).getBoolean("k"));
    }
}
