// Stand-in for the conference part of the native engine libMaxMediaEngine (see MaxEngine): connect,
// sign-in, create, join, leave and dismiss meetings, members, host, options and configuration.
package com.synevel.maxme.standin;

import com.synevel.maxme.ConferenceConfig;
import com.synevel.maxme.ConferenceSettings;
import com.synevel.maxme.MaxErrorCode;
import com.synevel.maxme.MaxResult;
import com.synevel.maxme.MeetingResult;
import com.synevel.maxme.nativeimp.ConferenceManagerJNI;
import java.util.HashMap;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import static com.synevel.maxme.standin.MaxEngine.*;

@Implements(ConferenceManagerJNI.class)
public class ShadowConferenceManagerJNI {
    @Implementation
    protected int initConferenceManagerJNI() {
        return MaxErrorCode.OK;
    }

    @Implementation
    protected void deInitConferenceManagerJNI() {
    }

    @Implementation
    protected void setConferenceManagerObserver(ConferenceManagerJNI.IConferenceManagerObserver observer) {
        conferenceObserver = observer;
    }

    @Implementation
    protected void initLogger(boolean debug) {
        log("initLogger " + debug);
    }

    @Implementation
    protected void privatization() {
        log("privatization");
    }

    @Implementation
    protected int setMediaConfigure(String configure) {
        try {
            new JSONObject(configure);
            return MaxErrorCode.OK;
        } catch (JSONException e) {
            return MaxErrorCode.INVALID_PARAM;
        }
    }

    /** Connects when the settings name at least one server; the signal server then reports in. */
    @Implementation
    protected boolean connectWithServerConfig(Map<String, String> config) {
        synchronized (MaxEngine.class) {
            if (config == null || config.isEmpty()) {
                return false;
            }
            serverConfig = new HashMap<>(config);
        }
        post(() -> conferenceObserver.onConnected(SERVER_SIGNAL, new HashMap<>()));
        return true;
    }

    @Implementation
    protected int authenticate(String user, String token) {
        return signIn(user, token);
    }

    @Implementation
    protected int authenticateDevice(String serverAddress, String deviceSn, String token) {
        deviceId = deviceSn;
        return signIn(deviceSn, token);
    }

    private static synchronized int signIn(String user, String name) {
        if (serverConfig == null) {
            return MaxErrorCode.SERVER_UNAVAILABLE;
        }
        if (user == null || user.isEmpty()) {
            return MaxErrorCode.UNAUTHORIZED;
        }
        selfUid = user;
        if (nickname.isEmpty()) {
            nickname = name == null ? "" : name;
        }
        return MaxErrorCode.OK;
    }

    @Implementation
    protected int setNickname(String name) {
        synchronized (MaxEngine.class) {
            nickname = name;
            if (meeting != null) {
                meeting.members.get(selfUid).mNickName = name;
            }
            return MaxErrorCode.OK;
        }
    }

    @Implementation
    protected int setUserId(String userId) {
        synchronized (MaxEngine.class) {
            selfUid = userId;
            return MaxErrorCode.OK;
        }
    }

    @Implementation
    protected int setIdCard(int idType, int status, String data) {
        synchronized (MaxEngine.class) {
            platform = idType;
            subtype = status;
            deviceId = data;
            return MaxErrorCode.OK;
        }
    }

    /** Creates a meeting with a new number; this client is its host. Audio first, then video, true = on. */
    @Implementation
    protected MeetingResult fastConference(ConferenceSettings settings, boolean audioOn, boolean videoOn) {
        synchronized (MaxEngine.class) {
            MeetingResult result = new MeetingResult();
            result.errorCode = entryError();
            result.errorMsg = "";
            if (result.errorCode == MaxErrorCode.OK) {
                String number = String.valueOf(900000001 + meetingCount++);
                Meeting m = new Meeting(number, orEmpty(settings.mAlias), orEmpty(settings.mSource), selfUid);
                for (String key : OPTION_KEYS) {
                    if (settings.mOptions.containsKey(key)) {
                        m.options.put(key, settings.mOptions.get(key));
                    }
                }
                meetings.put(number, m);
                result.meetingNum = number;
                enter(m, audioOn, videoOn);
            } else {
                result.errorMsg = "cannot create a meeting now";
            }
            lastResult = MaxEngine.result(result.errorCode, result.errorMsg);
            return result;
        }
    }

    /** Joins the meeting named by number, else by alias. Audio first, then video, true = on. */
    @Implementation
    protected MaxResult joinConference(ConferenceSettings settings, boolean audioOn, boolean videoOn) {
        synchronized (MaxEngine.class) {
            int code = entryError();
            Meeting found = null;
            if (code == MaxErrorCode.OK) {
                for (Meeting m : meetings.values()) {
                    if (settings.mNumber != null && !settings.mNumber.isEmpty() ? settings.mNumber.equals(m.number)
                            : settings.mAlias != null && !settings.mAlias.isEmpty() && settings.mAlias.equals(m.alias)) {
                        found = m;
                    }
                }
                if (found == null) {
                    code = MaxErrorCode.SERVICE_MEETING_NOT_EXIST;
                }
            }
            lastResult = MaxEngine.result(code, code == MaxErrorCode.OK ? "" : "cannot join the meeting");
            if (found != null) {
                enter(found, audioOn, videoOn);
            }
            return MaxEngine.result(lastResult.mCode, lastResult.mMsg);
        }
    }

    private static int entryError() {
        if (selfUid == null) {
            return MaxErrorCode.UNAUTHORIZED;
        }
        return meeting != null ? MaxErrorCode.IN_MEETING : MaxErrorCode.OK;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    @Implementation
    protected MaxResult getErrorInfo(int apiType) {
        synchronized (MaxEngine.class) {
            return MaxEngine.result(lastResult.mCode, lastResult.mMsg);
        }
    }

    @Implementation
    protected String getConferenceInfoEx() {
        synchronized (MaxEngine.class) {
            return info(meeting != null ? meeting : new Meeting("", "", "", ""));
        }
    }

    @Implementation
    protected int cancelJoinConference() {
        synchronized (MaxEngine.class) {
            leave();
            return MaxErrorCode.OK;
        }
    }

    @Implementation
    protected int leaveConference() {
        synchronized (MaxEngine.class) {
            if (meeting == null) {
                return MaxErrorCode.NOT_IN_MEETING;
            }
            leave();
            return MaxErrorCode.OK;
        }
    }

    private static void leave() {
        Meeting m = meeting;
        boolean wasHost = isHost();
        endSession();
        if (m != null && wasHost) {
            passHost(m);
        }
    }

    @Implementation
    protected int dismissConference() {
        synchronized (MaxEngine.class) {
            int code = hostError(selfUid);
            if (code == MaxErrorCode.OK) {
                meetings.remove(meeting.number);
                endSession();
            }
            return code;
        }
    }

    /** OK when this client is the host and target is in the meeting. */
    private static int hostError(String target) {
        if (meeting == null) {
            return MaxErrorCode.NOT_IN_MEETING;
        }
        if (!isHost()) {
            return MaxErrorCode.UNAUTHORIZED;
        }
        return meeting.members.containsKey(target) ? MaxErrorCode.OK : MaxErrorCode.SERVICE_USER_NOT_EXIST;
    }

    @Implementation
    protected int kickUser(String uid) {
        synchronized (MaxEngine.class) {
            int code = hostError(uid);
            if (code == MaxErrorCode.OK) {
                meeting.members.remove(uid);
                post(() -> conferenceObserver.onUserKickOut(uid));
            }
            return code;
        }
    }

    @Implementation
    protected int transferRole(String uid) {
        synchronized (MaxEngine.class) {
            int code = hostError(uid);
            if (code == MaxErrorCode.OK) {
                changeHost(meeting, selfUid, uid);
            }
            return code;
        }
    }

    @Implementation
    protected int updateViewState(int viewState) {
        synchronized (MaxEngine.class) {
            if (meeting == null) {
                return MaxErrorCode.NOT_IN_MEETING;
            }
            meeting.viewState = viewState;
            meeting.presenter = selfUid;
            com.synevel.maxme.ConferenceStatus status = status(meeting);
            post(() -> conferenceObserver.onConferenceUpdated(status));
            return MaxErrorCode.OK;
        }
    }

    @Implementation
    protected int setOptions(String options) {
        synchronized (MaxEngine.class) {
            int code = hostError(selfUid);
            if (code == MaxErrorCode.OK) {
                applyOptions(meeting, selfUid, options);
            }
            return code;
        }
    }

    @Implementation
    protected ConferenceConfig getConfiguration() {
        synchronized (MaxEngine.class) {
            return copyConfig(configuration != null ? configuration : new ConferenceConfig());
        }
    }

    @Implementation
    protected int setConfiguration(ConferenceConfig config) {
        synchronized (MaxEngine.class) {
            if (config == null || config.mAudioOptions == null || config.mVideoOptions == null) {
                return MaxErrorCode.INVALID_PARAM;
            }
            configuration = copyConfig(config);
            return MaxErrorCode.OK;
        }
    }

    private static ConferenceConfig copyConfig(ConferenceConfig from) {
        ConferenceConfig to = new ConferenceConfig();
        to.mAudioOptions = to.new AudioOptions();
        to.mVideoOptions = to.new VideoOptions();
        if (from.mAudioOptions != null) {
            copyFields(from.mAudioOptions, to.mAudioOptions);
        }
        if (from.mVideoOptions != null) {
            copyFields(from.mVideoOptions, to.mVideoOptions);
        }
        return to;
    }

    /** A phone call takes the microphone while it lasts. */
    @Implementation
    protected void handleInterruptionBegin() {
        synchronized (MaxEngine.class) {
            if (localAudio) {
                audioSuspended = true;
                ShadowAudioJNI.open(false);
            }
        }
    }

    @Implementation
    protected void handleInterruptionEnd() {
        synchronized (MaxEngine.class) {
            if (audioSuspended && meeting != null) {
                audioSuspended = false;
                ShadowAudioJNI.open(true);
            }
        }
    }
}
