/*
 * An immutable token and vendor pair. The vendor is stored as the VendorType's name, written out
 * by toJson and read back by fromJson without checking it against the enum.
 */
package com.renvivex.library.push.common;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.Serializable;

/**
 * The vendor token of this device and whose it is; crosses the broadcasts and reaches the push
 * server as JSON.
 */
public class PushInfo implements Serializable {

    private final String token;

    private final String vendor;

    public PushInfo(String token, VendorType vendor) {
        // A null vendor throws here when name() is called.
        this(token, vendor.name());
    }

    private PushInfo(String token, String vendor) {
        this.token = token;
        this.vendor = vendor;
    }

    public static PushInfo fromJson(String json) {
        // Missing or malformed JSON gives null instead of throwing, so callers must handle null.
        if (json == null) {
            return null;
        }
        try {
            JSONObject object = new JSONObject(json);
            // optString fills an absent key with "", so {"token":"t"} yields an empty vendor.
            return new PushInfo(object.optString("token"), object.optString("vendor"));
        } catch (JSONException e) {
            return null;
        }
    }

    public String toJson() {
        try {
            return new JSONObject().put("token", token).put("vendor", vendor).toString();
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    public String getToken() {
        return token;
    }

    @Override
    public String toString() {
        return "PushInfo{token='" + token + "', vendor=" + vendor + "}";
    }
}
