/*
 * Mutable data holder for one event message, made up of a version, type, id and text body.
 * EventManager builds it from JSON with Gson and serializes it back. With Gson's default naming
 * the JSON keys are the field names mVersion, mType, mId and mBody. A class-wide value records the
 * version of the last event that was received.
 */
package com.evrebex.synevel.mobile.protocol.newprotocol.event;

import com.cvt.library.clog.CLog;

public class Event {

    private int mVersion;
    private int mType;
    private int mId;
    private String mBody;

    /**
     * This is static, so it is shared by all events and skipped by Gson serialization. It is 0
     * until EventManager parses the first incoming event, and each parsed event then overwrites
     * it.
     */
    private static int mCurrentReceiverEventVersion;

    public Event(int version, int type, int id, String body) {
        this.mVersion = version;
        this.mType = type;
        this.mId = id;
        this.mBody = body;
    }

    public static int getCurrentReceiverEventVersion() {
        return mCurrentReceiverEventVersion;
    }

    public static void setCurrentReceiverEventVersion(int version){
        CLog.d("setCurrentReceiverEventVersion",version+"");
        mCurrentReceiverEventVersion = version;
    }

    public String getBody() {
        return mBody;
    }

    public int getId() {
        return mId;
    }

    public int getType() {
        return mType;
    }

    public int getVersion() {
        return mVersion;
    }

    public void setBody(String body) {
        this.mBody = body;
    }

    public void setId(int id) {
        this.mId = id;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setVersion(int version) {
        this.mVersion = version;
    }

    @Override
    public String toString() {
        // The fields are separated by a full-width comma, not an ASCII one.
        String str =
                "version:" + mVersion + "，" +
                "type:" + mType + "，" +
                "id:" + mId + "，" +
                "body:" + mBody;
        return str;
    }
}
