/*
 * Holds a conference's identity, schedule, roles and option flags as public fields and fills them
 * from server JSON through transform. transform maps each JSON key onto a field, builds a new
 * ConferenceStatus from the same object, and copies into mOptions only the option flags that are
 * present. The input text and any parse error are logged through LoggingJNI.v.
 */
package com.synevel.maxme;

import com.synevel.maxme.nativeimp.LoggingJNI;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceSettings {
    public String mAlias;
    public long mBeginTime;
    public ConferenceStatus mConferenceStatus;
    public String mCreatorUid;
    public String mCustomizeData;
    public String mDataSrvAddr;
    public String mDescription;
    public long mDuration;
    public long mEndTime;
    public String mId;
    public boolean mIsEcho;
    public boolean mIsRejoin;
    public String mMasterID;
    public String mNumber;
    public String mOwner;
    public int mRoleType;
    public int mScenes;
    public String mSource;
    public int mState;
    public String mTopic;
    public int mType;
    private String TAG = "ConferenceSettings";
    /**
     * Flags are added only when their key appears and are never removed here, so a flag from an
     * earlier transform call survives a later JSON that omits it.
     */
    public Map<String, Boolean> mOptions = new HashMap<>();

    /**
     * Codes 0, 1 and 2 follow declaration order, so value() equals ordinal().
     */
    public enum MediaScenes {
        MEDIA_NORMAL_SCENES(0),
        MEDIA_SIP_SCENES(1),
        MEDIA_LIVE_SCENES(2);

        private int value;

        MediaScenes(int value) {
            this.value = value;
        }

        public int value() {
            return this.value;
        }
    }

    /**
     * Fills this object in place and returns it. A null jsonText leaves everything unchanged, and
     * so does unparsable JSON, because the JSONObject constructor throws before any field is set.
     */
    public ConferenceSettings transform(String jsonText) {
        if (jsonText == null) {
            return this;
        }
        LoggingJNI.v(TAG, "conferenceSettings json:" + jsonText);
        try {
            JSONObject json = new JSONObject(jsonText);
            // Missing keys do not throw: optString gives an empty string, optLong and optInt give
            // 0, and optBoolean gives false. mScenes, mState, mTopic and mType are never set by
            // this method.
            this.mCreatorUid = json.optString("creator");
            this.mId = json.optString("room_id");
            this.mDescription = json.optString("desc");
            this.mBeginTime = json.optLong("begin_time");
            this.mEndTime = json.optLong("end_time");
            this.mDuration = json.optLong("duration");
            this.mAlias = json.optString("alias");
            this.mSource = json.optString("source");
            this.mNumber = json.optString("access_number");
            this.mDataSrvAddr = json.optString("dataServer");
            // A new status object replaces the old one on each parse, so a caller holding the
            // previous reference keeps its old values; "duration" is read into both this.mDuration
            // and the status.
            ConferenceStatus conferenceStatus = new ConferenceStatus();
            conferenceStatus.mAudioMuted = json.optBoolean("audio_mute");
            conferenceStatus.mVideoMuted = json.optBoolean("video_mute");
            conferenceStatus.mViewState = json.optInt("view_state");
            conferenceStatus.mOwner = json.optString("presenter");
            conferenceStatus.mDuration = json.optLong("duration");
            conferenceStatus.mUuid = json.optString("uuid");
            this.mConferenceStatus = conferenceStatus;
            this.mIsEcho = json.optBoolean("echo");
            this.mMasterID = json.optString("host_id");
            this.mIsRejoin = json.optBoolean("is_rejoin");
            this.mRoleType = json.optInt("role_type");
            // Unlike the opt calls, getString throws JSONException when "owner" is missing or
            // null. The catch then returns this with every field above already overwritten and
            // mOptions unchanged.
            this.mOwner = json.getString("owner");
            if (json.has("locked")) {
                // getBoolean throws on a value that is neither a boolean nor the string true or
                // false, which ends the parse in the catch and skips the later flags.
                this.mOptions.put("locked", json.getBoolean("locked"));
            }
            if (json.has("muted")) {
                this.mOptions.put("muted", json.getBoolean("muted"));
            }
            if (json.has("unmuteSelfEnabled")) {
                this.mOptions.put("unmuteSelfEnabled", json.getBoolean("unmuteSelfEnabled"));
            }
            return this;
        } catch (JSONException e) {
            LoggingJNI.v(this.TAG, e.toString());
            return this;
        }
    }
}
