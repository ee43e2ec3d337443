/*
 * Connects the public conference API to the native conference manager reached through
 * MediaEngineJNI.JNI_ENGINE.conferenceManager(). Most calls pass their arguments and return codes
 * straight through, logging on the way. Native events arrive at one inner observer, which logs
 * them and forwards them to the single listener stored in mConferenceEventListener, converting
 * arrays to lists and option JSON to a map. A constructor must run first, because it initializes
 * the engine, registers that observer and records whether the screen is tablet-sized. Each join
 * and fast-conference call resets the EGL context before calling native code, and leave, cancel
 * and dismiss release all renderers afterwards.
 */
package com.synevel.maxme.implement;

import android.content.Context;
import android.content.res.Configuration;

import com.synevel.maxme.ConferenceConfig;
import com.synevel.maxme.ConferenceSettings;
import com.synevel.maxme.ConferenceStatus;
import com.synevel.maxme.MaxConferenceService;
import com.synevel.maxme.MaxErrorCode;
import com.synevel.maxme.MaxMeFactory;
import com.synevel.maxme.MaxResult;
import com.synevel.maxme.MaxViewState;
import com.synevel.maxme.MediaEngineOption;
import com.synevel.maxme.MeetingResult;
import com.synevel.maxme.Member;
import com.synevel.maxme.RoleArguments;
import com.synevel.maxme.nativeimp.ConferenceManagerJNI;
import com.synevel.maxme.nativeimp.LoggingJNI;
import com.synevel.maxme.nativeimp.MediaEngineJNI;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MaxConferenceServiceImpl implements MaxConferenceService {
    private static final String TAG = "ConferenceEngine";
    /**
     * The one listener for all events; it is replaced, not added to. Every forwarding path checks
     * it for null, so an event that arrives while no listener is set is logged and then dropped.
     */
    private MaxConferenceService.IConferenceEventListener mConferenceEventListener;
    /**
     * Set once in each constructor from the screen layout; only the two-argument setIdCard reads
     * it.
     */
    private boolean isPad = false;

    /**
     * Registered with the native conference manager in both constructors. Each callback logs the
     * event and forwards it to the current listener; member and role arrays become lists, and
     * option JSON is parsed before forwarding.
     */
    private ConferenceManagerJNI.IConferenceManagerObserver mConferenceManagerObserver = new ConferenceManagerJNI.IConferenceManagerObserver() {

        @Override
        public void onDisconnected(int error, Map<String, String> reason) {
            LoggingJNI.v(TAG, "on server: " + error + " disconnect");
            if (mConferenceEventListener != null) {
                mConferenceEventListener.onServerDisconnected(error, reason);
            }
        }

        @Override
        public void onConnected(int extra, Map<String, String> data) {
            LoggingJNI.v(TAG, "Conference server is connected.");
            if (mConferenceEventListener != null) {
                // Only extra reaches the listener; the data map is not passed on.
                mConferenceEventListener.onServerConnected(extra);
            }
        }

        @Override
        public void onReconnecting(int extra, Map<String, String> data) {
            LoggingJNI.v(TAG, "Conference server: " + extra + " is reconnecting.");
            if (mConferenceEventListener != null) {
                mConferenceEventListener.onServerReconnecting(extra, data);
            }
        }

        @Override
        public void onOptionsChanged(String options) {
            LoggingJNI.v(TAG, " onOptionsChanged : " + options);
            // A null string is ignored before parsing, so no options event reaches the listener.
            if (options != null) {
                transformOptionChanged(options);
            }
        }

        @Override
        public void onConferenceDismiss() {
            LoggingJNI.v(TAG, "Conference is dismissed.");
            if (mConferenceEventListener != null) {
                mConferenceEventListener.onConferenceDismissed();
            }
        }

        @Override
        public void onBenefitMsg(int code, String message) {
            LoggingJNI.v(TAG, "onBenefitExpired : " + message);
            if (mConferenceEventListener != null) {
                mConferenceEventListener.onBenefitMsg(code, message);
            }
        }

        @Override
        public void onUpdateMembers(Member[] members) {
            // A null array produces no listener call. An empty array still produces a call, with
            // an empty list. Elements are copied one by one into a new ArrayList in array order.
            if (members != null) {
                LoggingJNI.v(TAG, "Member list is updated Size: " + members.length);
                ArrayList<Member> m = new ArrayList<>();
                for (Member member : members) {
                    m.add(member);
                }
                if (mConferenceEventListener != null) {
                    mConferenceEventListener.onUserListUpdated(m);
                }
            }
        }

        @Override
        public void onUserJoin(Member member) {
            LoggingJNI.v(TAG, "User " + member.mUid + " joined.");
            if (mConferenceEventListener != null) {
                mConferenceEventListener.onUserJoin(member);
            }
        }

        @Override
        public void onUserLeave(String uid) {
            LoggingJNI.v(TAG, "User " + uid + "leaved.");
            if (mConferenceEventListener != null) {
                mConferenceEventListener.onUserLeave(uid);
            }
        }

        @Override
        public void onMemberRecovered(String uid) {
            LoggingJNI.v(TAG, "on member recovered : " + uid);
            if (mConferenceEventListener != null) {
                mConferenceEventListener.onMemberRecovered(uid);
            }
        }

        @Override
        public void onRoleChanged(RoleArguments[] roleArgs) {
            // Same conversion as for members: a null array is dropped, and any other array, even
            // an empty one, is copied in order into a new list for the listener.
            if (roleArgs != null) {
                LoggingJNI.v(TAG, " Role Changed count: " + roleArgs.length);
                ArrayList<RoleArguments> r = new ArrayList<>();
                for (RoleArguments roleArg : roleArgs) {
                    r.add(roleArg);

                }
                if (mConferenceEventListener != null) {
                    mConferenceEventListener.onRoleChanged(r);
                }
            }
        }

        @Override
        public void onUserKickOut(String uid) {
            LoggingJNI.v(TAG, "User " + uid + " is kicked out.");
            if (mConferenceEventListener != null) {
                mConferenceEventListener.onUserKickOut(uid);
            }
        }

        @Override
        public void onHostChanged(String uid) {
            LoggingJNI.v(TAG, "Host is changed to " + uid);
            if (mConferenceEventListener != null) {
                // The listener method is named onHostChange, not onHostChanged.
                mConferenceEventListener.onHostChange(uid);
            }
        }

        @Override
        public void onConferenceUpdated(ConferenceStatus status) {
            LoggingJNI.d(TAG, "on room is updated.");
            if (mConferenceEventListener != null) {
                mConferenceEventListener.onConferenceUpdated(status);
            }
        }
    };

    /**
     * Starts the engine with default options. Because every other method goes through JNI_ENGINE,
     * an instance must be built before any other call is made.
     */
    public MaxConferenceServiceImpl(Context context) {
        isPad = isPad(context);
        MediaEngineJNI.JNI_ENGINE.initMediaEngine(context);
        MediaEngineJNI.JNI_ENGINE.conferenceManager().setConferenceManagerObserver(mConferenceManagerObserver);
    }

    /**
     * Same as the one-argument constructor, but passes the given MediaEngineOption to engine
     * initialization.
     */
    public MaxConferenceServiceImpl(Context context, MediaEngineOption option) {
        isPad = isPad(context);
        MediaEngineJNI.JNI_ENGINE.initMediaEngine(context, option);
        MediaEngineJNI.JNI_ENGINE.conferenceManager().setConferenceManagerObserver(mConferenceManagerObserver);
    }

    @Override
    public void setOnConferenceEventListener(MaxConferenceService.IConferenceEventListener listener) {
        LoggingJNI.d(TAG, "set conference event listener");
        this.mConferenceEventListener = listener;
    }

    @Override
    public int setMediaConfigure(String jsonMedia) {
        // Returns the native code unchanged; the JSON text is not checked here.
        int ret = MediaEngineJNI.JNI_ENGINE.conferenceManager().setMediaConfigure(jsonMedia);
        return ret;
    }

    @Override
    public int authenticate(String token, String context) {
        LoggingJNI.d(TAG, "authenticate");
        int err = MediaEngineJNI.JNI_ENGINE.conferenceManager().authenticate(token, context);
        return err;
    }

    @Override
    public int authenticateDevice(String sn, String secret, String serviceUrl) {
        // Only serviceUrl is written to the log; sn and secret go to native code without being
        // logged.
        LoggingJNI.d(TAG, "authenticate with deviceSn:" + serviceUrl);
        return MediaEngineJNI.JNI_ENGINE.conferenceManager().authenticateDevice(sn, secret, serviceUrl);
    }

    @Override
    public int setIdCard(MaxConferenceService.PlatformType platform, PlatSubType subType, String deviceSn) {
        LoggingJNI.d(TAG, "setIdCard");
        // The enums are reduced to their int values before the native call.
        return MediaEngineJNI.JNI_ENGINE.conferenceManager().setIdCard(platform.value(), subType.value(), deviceSn);
    }

    @Override
    public int setIdCard(MaxConferenceService.PlatformType platform, String deviceSn) {
        LoggingJNI.d(TAG, "setIdCard with unspecified");
        // The subtype comes from screen size. On a large or extra-large screen isPad is true, so
        // SUBTYPE_PAD is sent; a normal-size phone sends SUBTYPE_UNSPECIFIED.
        PlatSubType subType = PlatSubType.SUBTYPE_UNSPECIFIED;
        if (isPad) {
            subType = PlatSubType.SUBTYPE_PAD;
        }
        return MediaEngineJNI.JNI_ENGINE.conferenceManager().setIdCard(platform.value(), subType.value(), deviceSn);
    }

    @Override
    public void privatization() {
        LoggingJNI.d(TAG, "privatization");
        MediaEngineJNI.JNI_ENGINE.conferenceManager().privatization();
    }

    @Override
    public boolean connectServerWithConfig(Map<String, String> config) {
        LoggingJNI.d(TAG, "connect server with config: " + config);
        // Returns the native boolean unchanged; the whole config map is written to the log.
        return MediaEngineJNI.JNI_ENGINE.conferenceManager().connectWithServerConfig(config);
    }

    @Override
    public ConferenceConfig getConfiguration() {
        LoggingJNI.d(TAG, "getConfiguration");
        return MediaEngineJNI.JNI_ENGINE.conferenceManager().getConfiguration();
    }

    @Override
    public int setConfiguration(ConferenceConfig config) {
        LoggingJNI.d(TAG, "setConfiguration");
        return MediaEngineJNI.JNI_ENGINE.conferenceManager().setConfiguration(config);
    }

    @Override
    public String getOfferSdp() {
        return MediaEngineJNI.JNI_ENGINE.conferenceManager().getOfferSdp();
    }

    @Override
    public void initLogger(boolean enable) {
        LoggingJNI.d(TAG, "initLogger, enable cpp logger: " + enable);
        MediaEngineJNI.JNI_ENGINE.conferenceManager().initLogger(enable);
    }

    @Override
    public int anonymousJoinConference(String number, String nickName, String password, boolean muteAudio, boolean muteVideo) {
        // The EGL context is reset before each join, as in every other join and create method
        // here.
        MediaEngineJNI.JNI_ENGINE.resetEGLContext();
        LoggingJNI.d(TAG, "anonymous join conference: " + number + " with nickname: " + nickName);
        return MediaEngineJNI.JNI_ENGINE.conferenceManager().anonymousJoinConference(number, nickName, password, muteAudio, muteVideo);
    }

    /**
     * Keeps only the size bits of screenLayout. Android orders the size constants small, normal,
     * large, xlarge, so the >= LARGE test is true for both large and xlarge. The boxed Boolean is
     * unboxed when it is stored in the field.
     */
    private Boolean isPad(Context context) {
        // Large or extra-large screens are treated as tablets
        int screenSize = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        boolean isPad = screenSize >= Configuration.SCREENLAYOUT_SIZE_LARGE;
        return isPad;

    }

    @Override
    public int joinConference(ConferenceSettings settings, boolean muteVideo, boolean muteAudio) {
        MediaEngineJNI.JNI_ENGINE.resetEGLContext();
        LoggingJNI.d(TAG, "join conference:" + settings.mNumber + ",alias:" + settings.mAlias);
        // A null result means the native side could not produce one; it is reported as NOT_INIT.
        // Otherwise only mCode is returned and the message is dropped. joinConferenceWithResult
        // keeps the message.
        MaxResult result = MediaEngineJNI.JNI_ENGINE.conferenceManager().joinConference(settings, muteVideo, muteAudio);
        if (result == null) {
            return MaxErrorCode.NOT_INIT;
        }
        return result.mCode;
    }

    @Override
    public MaxResult joinConferenceWithResult(ConferenceSettings settings, boolean muteVideo, boolean muteAudio) {
        MediaEngineJNI.JNI_ENGINE.resetEGLContext();
        LoggingJNI.d(TAG, "join conference:" + settings.mNumber + ",alias:" + settings.mAlias);
        MaxResult result = MediaEngineJNI.JNI_ENGINE.conferenceManager().joinConference(settings, muteVideo, muteAudio);
        // Never returns null: a null native result is replaced by a new MaxResult with NOT_INIT
        // and the message "Not init".
        if (result == null) {
            result = new MaxResult();
            result.mCode = MaxErrorCode.NOT_INIT;
            result.mMsg = "Not init";
        }
        return result;
    }

    @Override
    public int joinConference(String number, boolean muteVideo, boolean muteAudio) {
        // This reset runs again in the delegated joinConference, so this path resets the EGL
        // context twice.
        MediaEngineJNI.JNI_ENGINE.resetEGLContext();
        LoggingJNI.d(TAG, "join conference:" + number);
        // Fresh settings hold only the number; every other field keeps its default value.
        ConferenceSettings settings = new ConferenceSettings();
        settings.mNumber = number;
        return joinConference(settings, muteVideo, muteAudio);
    }

    @Override
    public int leaveConference() {
        LoggingJNI.d(TAG, "leave conference");
        // Renderers are released whatever code the native leave returns, so the caller's return
        // value reflects only the native call.
        int ret = MediaEngineJNI.JNI_ENGINE.conferenceManager().leaveConference();
        MaxMeFactory.MAXME.getMaxMediaService().releaseAllRenderers();
        return ret;
    }

    @Override
    public ConferenceSettings getCurrentConferenceInfo() {
        LoggingJNI.d(TAG, "get current conference info");
        String json = MediaEngineJNI.JNI_ENGINE.conferenceManager().getConferenceInfoEx();
        // The native side returns JSON, which is parsed into a new ConferenceSettings by
        // transform.
        return new ConferenceSettings().transform(json);
    }

    @Override
    public String getAnswerSdp() {
        return MediaEngineJNI.JNI_ENGINE.conferenceManager().getAnswerSdp();
    }

    @Override
    public int kickUser(String uid) {
        LoggingJNI.d(TAG, "kick user:" + uid);
        return MediaEngineJNI.JNI_ENGINE.conferenceManager().kickUser(uid);
    }

    @Override
    public int transferRole(String uid) {
        LoggingJNI.d(TAG, "transfer Role to:" + uid);
        return MediaEngineJNI.JNI_ENGINE.conferenceManager().transferRole(uid);

    }

    @Override
    public int setNickName(String nickname) {
        return MediaEngineJNI.JNI_ENGINE.conferenceManager().setNickname(nickname);
    }

    @Override
    public int cancelJoinConference() {
        LoggingJNI.d(TAG, "cancel join conference");
        // As in leaveConference, renderers are released after the native cancel regardless of its
        // result.
        int ret = MediaEngineJNI.JNI_ENGINE.conferenceManager().cancelJoinConference();
        MaxMeFactory.MAXME.getMaxMediaService().releaseAllRenderers();
        return ret;
    }

    @Override
    public int fastConference(ConferenceSettings settings, boolean muteAudio, boolean muteVideo) {
        LoggingJNI.d(TAG, "fastConference");
        MediaEngineJNI.JNI_ENGINE.resetEGLContext();
        MeetingResult res = MediaEngineJNI.JNI_ENGINE.conferenceManager().fastConference(settings, muteAudio, muteVideo);
        if (null == res) {
            return MaxErrorCode.NOT_INIT;
        } else if (res.errorCode == MaxErrorCode.OK.intValue()) {
            settings.mNumber = res.meetingNum;
            return MaxErrorCode.OK;
        } else {
            return res.errorCode;
        }
    }

    @Override
    public int fastConference(ConferenceSettings settings) {
        LoggingJNI.d(TAG, "fastConference");
        MediaEngineJNI.JNI_ENGINE.resetEGLContext();
        // Same as the three-argument form, with both audio and video unmuted (false, false).
        MeetingResult res = MediaEngineJNI.JNI_ENGINE.conferenceManager().fastConference(settings, false, false);
        if (null == res) {
            return MaxErrorCode.NOT_INIT;
        } else if (res.errorCode == MaxErrorCode.OK.intValue()) {
            settings.mNumber = res.meetingNum;
            return MaxErrorCode.OK;
        } else {
            return res.errorCode;
        }
    }

    @Override
    public MaxResult fastConferenceWithResult(ConferenceSettings settings, boolean muteAudio, boolean muteVideo) {
        // Unlike the int forms, this never copies meetingNum into settings; the returned MaxResult
        // holds only the code and message. A null native result gives NOT_INIT with the message
        // "Not init".
        MaxResult r = new MaxResult();

        LoggingJNI.d(TAG, "fastConference");
        MediaEngineJNI.JNI_ENGINE.resetEGLContext();
        MeetingResult res = MediaEngineJNI.JNI_ENGINE.conferenceManager().fastConference(settings, muteAudio, muteVideo);
        if (null == res) {
            r.mCode = MaxErrorCode.NOT_INIT;
            r.mMsg = "Not init";
        } else {
            r.mCode = res.errorCode;
            r.mMsg = res.errorMsg;
        }

        return r;
    }

    @Override
    public int dismissConference() {
        LoggingJNI.d(TAG, "dismiss conference");
        // Renderers are released after the native dismiss, whatever code it returns.
        int ret = MediaEngineJNI.JNI_ENGINE.conferenceManager().dismissConference();
        MaxMeFactory.MAXME.getMaxMediaService().releaseAllRenderers();
        return ret;
    }

    @Override
    public int anonymousJoinConference(ConferenceSettings settings, String nickName, String password, boolean muteAudio, boolean muteVideo) {
        MediaEngineJNI.JNI_ENGINE.resetEGLContext();
        LoggingJNI.d(TAG, "anonymous join conference:" + settings.mNumber + ",alias:" + settings.mAlias);
        return MediaEngineJNI.JNI_ENGINE.conferenceManager().anonymousJoinConference(settings, nickName, password, muteAudio, muteVideo);
    }

    @Override
    public int setOptions(Map<String, Boolean> options) {
        // Only the keys locked, muted and unmuteSelfEnabled go into the JSON; any other key is
        // logged and left out. For example {locked=true, other=false} sends {"locked":true}, and
        // an empty map sends {}.
        JSONObject jobj = new JSONObject();
        try {
            for (String key : options.keySet()) {
                // options must not be null and none of its values may be null, because each
                // Boolean is unboxed here.
                boolean value = options.get(key);
                LoggingJNI.d(TAG, "set Options:" + key + " to " + value);

                if (key.equals("locked")) {
                    jobj.put(key, value);
                }
                if (key.equals("muted")) {
                    jobj.put(key, value);
                }
                if (key.equals("unmuteSelfEnabled")) {
                    jobj.put(key, value);
                }
            }
        } catch (JSONException e) {
            LoggingJNI.e(TAG, "JSONException in setOptions: " + e);
            // A JSON error returns -1 and skips the native call; otherwise the native code is
            // returned.
            return -1;
        }
        String json = jobj.toString();
        int ret = MediaEngineJNI.JNI_ENGINE.conferenceManager().setOptions(json);
        return ret;
    }

    @Override
    public MaxResult getErrorInfo(MaxConferenceService.ApiType type) {
        LoggingJNI.d(TAG, "getErrorInfo");
        return MediaEngineJNI.JNI_ENGINE.conferenceManager().getErrorInfo(type.getValue());
    }

    @Override
    public MaxResult getErrorInfo() {
        LoggingJNI.d(TAG, "getErrorInfo");
        // Uses the entry API type as the default.
        return MediaEngineJNI.JNI_ENGINE.conferenceManager()
                .getErrorInfo(MaxConferenceService.ApiType.API_TYPE_ENTRY.getValue());
    }

    @Override
    public int updateViewState(MaxViewState maxViewState) {
        LoggingJNI.d(TAG, "update view state : " + maxViewState);
        // The view state is sent as its numeric value.
        return MediaEngineJNI.JNI_ENGINE.conferenceManager().updateViewState(maxViewState.getValue());
    }

    //////// internal functions ////////
    //// for option changed process ///
    /**
     * Parses the options-changed JSON and forwards it to the event listener.
     *
     * @param json options in JSON form
     */
    private void transformOptionChanged(String json) {
        if (json == null)
            return;

        LoggingJNI.e("TAG", "OptionChanged json:" + json);
        try {
            JSONObject jsonObj = new JSONObject(json);

            // Missing fields keep their defaults: updatedTime becomes 0 and fromUid an empty
            // string. An option that is missing from the JSON is left out of the map rather than
            // set to false, so {"muted":true} is forwarded as (0, "", {muted=true}).
            long updateTime = 0;
            String fromUid = new String();
            HashMap<String, Boolean> options = new HashMap<String, Boolean>();

            if (jsonObj.has("updatedTime")) {
                updateTime = jsonObj.getLong("updatedTime");
            }
            if (jsonObj.has("fromUid")) {
                fromUid = jsonObj.getString("fromUid");
            }
            if (jsonObj.has("locked")) {
                // If a present value cannot be read as a boolean, a JSONException is thrown; it
                // ends the whole event, and the listener is not called.
                options.put("locked", jsonObj.getBoolean("locked"));
            }
            if (jsonObj.has("muted")) {
                options.put("muted", jsonObj.getBoolean("muted"));
            }
            if (jsonObj.has("unmuteSelfEnabled")) {
                options.put("unmuteSelfEnabled", jsonObj.getBoolean("unmuteSelfEnabled"));
            }
            if (mConferenceEventListener != null) {
                mConferenceEventListener.onOptionsChanged(updateTime, fromUid, options);
            }
        } catch (JSONException e) {
            // Bad JSON is logged and swallowed, so no options event reaches the listener.
            LoggingJNI.e(TAG, "JSONException in transformOptionChanged:" + e);
        }
    }
}
