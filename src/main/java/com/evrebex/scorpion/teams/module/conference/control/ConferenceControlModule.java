/*
 * Bridges a conference controller to React Native JavaScript. @ReactMethod calls forward requests
 * to the controller taken from ConferenceEngineHolder. The controller's connection, event and
 * callback interfaces, all implemented here, turn results into promise settlements or emitted JS
 * events. Create, join, quit and authenticate requests keep their JS promise in a field until the
 * matching callback settles it, while kick, transfer, share-mode and option calls block on a
 * Future and resolve at once. Controller data reaches JS either straight as WritableMaps or as
 * org.json objects passed through JsonConverter. The constructor registers this module as a
 * listener, and onCatalystInstanceDestroy unregisters it and stops the controller.
 */
package com.evrebex.scorpion.teams.module.conference.control;

import android.text.TextUtils;

import com.evrebex.scorpion.teams.module.conference.base.ConferenceEngineHolder;
import com.evrebex.scorpion.teams.module.log.RNLog;
import com.evrebex.scorpion.teams.utils.JsEventEmitter;
import com.evrebex.scorpion.teams.utils.JsonConverter;
import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableArray;
import com.facebook.react.bridge.WritableMap;
import com.synevel.maxme.MaxErrorCode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.Future;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConferenceControlModule extends ReactContextBaseJavaModule implements ConferenceController2.ConnectionListener, ConferenceController2.ConferenceEventListener, ConferenceController2.ConferenceCallback {
    /**
     * Name under which JS looks this module up through NativeModules, returned by getName.
     */
    private static String MODULE_NAME = "ConferenceControlAPI";

    /**
     * Event names emitted through JsEventEmitter; every name declared here is also exported by
     * getConstants, so JS and Java share the same strings.
     */
    private static final String EVENT_MEETING_SERVER_CONNECTION_CHANGE = "MaxMeConnectionChanged";
    private static final String EVENT_ON_MEMBER_JOIN = "onMemberJoin";
    private static final String EVENT_ON_MEMBER_LEAVE = "onMemberLeave";
    private static final String EVENT_ON_MEMBER_KICKED = "onMemberKicked";
    private static final String EVENT_ON_HOST_CHANGED = "onHostChanged";
    private static final String EVENT_ON_USER_RECOVERED = "onMemberRecovered";
    private static final String EVENT_ON_ALL_MEMBERS = "onAllMembers";
    private static final String MEETING_DISMISS_EVENT = "MEETING_DISMISS_EVENT";
    private static final String MEETING_STATE_EVENT = "state_change_event";
    /**
     * Values of the "type" field in meeting state events and conference info, and the strings
     * switchMeetingState accepts from JS.
     */
    private static final String MEETING_STATE_VIDEO = "state_video";
    private static final String MEETING_STATE_WHITEBOARD = "state_whiteboard";
    private static final String MEETING_STATE_DESKTOP = "state_desktop";
    private static final String EVENT_ON_MEMBER_ROLE_UPDATE = "onMemberRoleUpdate";
    private static final String EVENT_ON_MEETING_BENEFIT_MESSAGE = "onBenefitMsg";
    private static final String EVENT_ON_MEETING_OPTIONS_CHANGED = "onMeetingOptionsChanged";


    /**
     * Values of the "state" field in MaxMeConnectionChanged events, one for each of the three
     * connection callbacks.
     */
    private static final String CONNECTED = "CONNECTED";
    private static final String DISCONNECTED = "DISCONNECTED";
    private static final String RECONNECTING = "RECONNECTING";

    /**
     * Final and set once in the constructor, which dereferences it straight away.
     */
    private final ConferenceController2 mConferenceControl;
    /**
     * Pending JS promises, one slot per request kind. A request stores its promise here, and the
     * matching controller callback settles it and sets the slot back to null. A second request of
     * the same kind made before the callback replaces the stored promise.
     */
    private Promise mCreateMeetingPromise;
    private Promise mJoinMeetingPromise;
    private Promise mQuitMeetingPromise;
    private Promise mAuthenticatePromise;

    public ConferenceControlModule(ReactApplicationContext context) {
        super(context);
        mConferenceControl = ConferenceEngineHolder.INSTANCE.getControlEngine();
        mConferenceControl.release();
        // Registers this module under each of the three controller interfaces it implements;
        // onCatalystInstanceDestroy removes the same three.
        mConferenceControl.addConnectionListener((ConferenceController2.ConnectionListener) this);
        mConferenceControl.addEventListener((ConferenceController2.ConferenceEventListener) this);
        mConferenceControl.addConferenceCallback((ConferenceController2.ConferenceCallback) this);
    }

    /**
     * Builds the map that resolves create and join promises. The share state is reduced to three
     * strings: Desktop gives "state_desktop", Whiteboard gives "state_whiteboard", and every other
     * state falls to the default "state_video".
     */
    private WritableMap getConferenceInfo(ConferenceController2.ConferenceInfo data) {
        String state;
        switch (data.getMeetingState().getState()) {
            case Desktop: {
                state = MEETING_STATE_DESKTOP;
                break;
            }
            case Whiteboard: {
                state = MEETING_STATE_WHITEBOARD;
                break;
            }
            default: {
                state = MEETING_STATE_VIDEO;
                break;
            }
        }

        WritableMap params = Arguments.createMap();
        params.putString("meetingNumber", data.getMeetingNumber());
        params.putString("source", data.getSource());
        params.putString("alias", data.getAlias());
        params.putString("masterId", data.getMasterId());
        params.putString("type", state);
        params.putString("owner", data.getMeetingState().getStateOwner());
        // putDouble is the widest numeric setter WritableMap offers, so the duration is carried as
        // a double.
        params.putDouble("duration", data.getMeetingState().getDuration());
        params.putBoolean("isRejoin", data.isRejoin());
        params.putInt("curRole", data.getCurRole());
        params.putString("sessionId", data.getSessionId());
        params.putString("meetingUid", data.getMeetingUid());
        params.putString("meetingOwnerUserId", data.getMeetingOwnerUserId());

        // Copies each option flag under its own key into a nested "options" map; an empty option
        // map yields an empty nested map.
        WritableMap option = Arguments.createMap();
        for (Map.Entry<String, Boolean> entry : data.getOption().entrySet()) {
            option.putBoolean(entry.getKey(), entry.getValue());
        }
        params.putMap("options", option);

        return params;
    }

    /**
     * Serializes a role into org.json form, copying the permissions index by index in list order,
     * so an empty list becomes []. Both member conversion and role-update conversion use it.
     */
    private JSONObject memberRoleToJsonObject(ConferenceController2.MemberRole role) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("curRole", role.getCurRole());
        json.put("reason", role.getReason());
        json.put("updateTime", role.getUpdateTime());
        JSONArray array = new JSONArray();
        for (int i = 0, size = role.getPermissions().size(); i < size; i++) {
            array.put(role.getPermissions().get(i));
        }
        json.put("permissions", array);
        return json;
    }

    /**
     * Rejects and clears the pending create promise. The unlocked null test skips locking when
     * nothing is pending, and the test repeated inside the lock means that when two callbacks
     * race, only one settles the promise and the other finds null.
     */
    private void onCreateRoomFailure(String code, String message) {
        if (mCreateMeetingPromise != null) {
            synchronized (this) {
                if (mCreateMeetingPromise != null) {
                    mCreateMeetingPromise.reject(code, message);
                    mCreateMeetingPromise = null;
                }
            }
        }
    }

    /**
     * Resolves the pending create promise with the converted conference info, using the same
     * check, lock and recheck pattern as the failure path, so the promise is settled at most once.
     */
    private void onCreateSuccess(ConferenceController2.ConferenceInfo data) {
        if (mCreateMeetingPromise != null) {
            synchronized (this) {
                if (mCreateMeetingPromise != null) {
                    mCreateMeetingPromise.resolve(getConferenceInfo(data));
                    mCreateMeetingPromise = null;
                }
            }
        }
    }

    /**
     * Join counterpart of onCreateRoomFailure, working on mJoinMeetingPromise.
     */
    private void onJoinRoomFailure(String code, String message) {
        if (mJoinMeetingPromise != null) {
            synchronized (this) {
                if (mJoinMeetingPromise != null) {
                    mJoinMeetingPromise.reject(code, message);
                    mJoinMeetingPromise = null;
                }
            }
        }
    }

    /**
     * Join counterpart of onCreateSuccess, resolving mJoinMeetingPromise with the same info map.
     */
    private void onJoinSuccess(ConferenceController2.ConferenceInfo data) {
        if (mJoinMeetingPromise != null) {
            synchronized (this) {
                if (mJoinMeetingPromise != null) {
                    mJoinMeetingPromise.resolve(getConferenceInfo(data));
                    mJoinMeetingPromise = null;
                }
            }
        }
    }

    /**
     * Nests the role serialization under "role", next to the argument's uid and fromUid.
     */
    private JSONObject roleArgumentToJsonObject(ConferenceController2.MemberRoleArgument argument) throws JSONException {
        JSONObject json = new JSONObject();
        json.put("uid", argument.getUid());
        json.put("fromUid", argument.getFromUid());
        json.put("role", memberRoleToJsonObject(argument.getRole()));
        return json;
    }

    /**
     * Emits state_change_event with the share type. owner is added only when it is neither null
     * nor empty, so an event without an owner key means none was given.
     */
    private void sendMeetingStateEvent(String state, String owner) {
        WritableMap params = Arguments.createMap();
        params.putString("type", state);
        if (!TextUtils.isEmpty(owner)) {
            params.putString("owner", owner);
        }
        JsEventEmitter.sendEvent(getReactApplicationContext(), MEETING_STATE_EVENT, params);
    }

    /**
     * A JSONException on any user ends the loop and is only logged. The returned array then holds
     * just the users converted before that one, and callers never see the exception.
     */
    private JSONArray userListToJsonArray(ArrayList<ConferenceController2.VcsUser> users) {
        JSONArray array = new JSONArray();
        try {
            for (ConferenceController2.VcsUser user : users) {
                array.put(userToJsonObject(user));
            }
        } catch (JSONException e) {
            RNLog.e("convert json object failed, exception : " + e.getMessage());
        }
        return array;
    }

    /**
     * Flat member record for JS; the nickname goes out under the key "name".
     */
    private JSONObject userToJsonObject(ConferenceController2.VcsUser user) throws JSONException {
        JSONObject jsonObject = new JSONObject();
        jsonObject.put("isAudioEnabled", user.isAudioEnabled());
        jsonObject.put("isVideoEnabled", user.isVideoEnabled());
        jsonObject.put("isDesktopEnabled", user.isDesktopEnabled());
        jsonObject.put("isHost", user.isHost());
        jsonObject.put("avatar", user.getAvatar());
        jsonObject.put("platform", user.getPlatform());
        jsonObject.put("name", user.getNickname());
        jsonObject.put("uid", user.getUid());
        jsonObject.put("userId", user.getUserId());
        jsonObject.put("isSelf", user.isSelf());
        jsonObject.put("role", memberRoleToJsonObject(user.getRole()));

        return jsonObject;
    }

    @ReactMethod
    void authenticate(String userName, String nickName, Promise promise) {
        // 设置认证参数
        mAuthenticatePromise = promise;
        // The promise is settled later by onAuthenticate. The nickname is then also set on the
        // controller without waiting for the authentication result.
        mConferenceControl.authenticate(userName, nickName);

        mConferenceControl.setNickName(nickName);
    }

    @ReactMethod
    void cancelJoinConference() {
        // Only forwards the cancel; no stored promise is touched here.
        mConferenceControl.cancelJoinConference();
    }

    @ReactMethod
    void createAndJoinConference(Boolean isAudioEnabled, Boolean isVideoEnabled, Promise promise) {
        // Settled later by onCreateAndJoinConference. No meeting number is passed on this path,
        // unlike the alias variant below.
        mCreateMeetingPromise = promise;
        mConferenceControl.fastCreateConference(isAudioEnabled, isVideoEnabled);
    }

    @ReactMethod
    void createAndJoinConferenceWithAlias(String meetingNumber, String alias, Boolean isAudioEnabled, Boolean isVideoEnabled, Promise promise) {
        mCreateMeetingPromise = promise;
        mConferenceControl.createAndJoinConference(meetingNumber, alias, isAudioEnabled, isVideoEnabled);
    }

    @Override
    public Map<String, Object> getConstants() {
        // Exports event names, state strings and the numeric MediaType2 values. Connection events
        // carry those values in their "context" field, which lets JS tell which channel changed.
        Map<String, Object> constants = new HashMap<>();
        constants.put("MEETING_SERVER_CONNECTION_CHANGE", EVENT_MEETING_SERVER_CONNECTION_CHANGE);
        constants.put("ON_ALL_MEMBERS", EVENT_ON_ALL_MEMBERS);
        constants.put("ON_MEMBER_JOIN", EVENT_ON_MEMBER_JOIN);
        constants.put("ON_MEMBER_LEAVE", EVENT_ON_MEMBER_LEAVE);
        constants.put("ON_MEMBER_KICKED", EVENT_ON_MEMBER_KICKED);
        constants.put("ON_HOST_CHANGED", EVENT_ON_HOST_CHANGED);
        constants.put("ON_USER_RECOVERED", EVENT_ON_USER_RECOVERED);
        constants.put("MEETING_DISMISS_EVENT", MEETING_DISMISS_EVENT);
        constants.put("CONNECTED", CONNECTED);
        constants.put("DISCONNECTED", DISCONNECTED);
        constants.put("RECONNECTING", RECONNECTING);
        constants.put("MEETING_STATE_VIDEO", MEETING_STATE_VIDEO);
        constants.put("MEETING_STATE_WHITEBOARD", MEETING_STATE_WHITEBOARD);
        constants.put("MEETING_STATE_DESKTOP", MEETING_STATE_DESKTOP);
        constants.put("MEETING_STATE_EVENT", MEETING_STATE_EVENT);
        constants.put("VCS_SERVER_AUDIO", ConferenceController2.MediaType2.Audio.getValue());
        constants.put("VCS_SERVER_VIDEO", ConferenceController2.MediaType2.Video.getValue());
        constants.put("VCS_SERVER_DESKTOP", ConferenceController2.MediaType2.DESKTOP.getValue());
        constants.put("VCS_SERVER_SIGNAL", ConferenceController2.MediaType2.Signal.getValue());
        constants.put("VCS_SERVER_DATA", ConferenceController2.MediaType2.Data.getValue());
        constants.put("ON_MEMBER_ROLE_UPDATE", EVENT_ON_MEMBER_ROLE_UPDATE);
        constants.put("ON_MEETING_BENEFIT_MESSAGE", EVENT_ON_MEETING_BENEFIT_MESSAGE);
        constants.put("ON_MEETING_OPTIONS_CHANGED", EVENT_ON_MEETING_OPTIONS_CHANGED);
        return constants;
    }

    @ReactMethod
    void getMembers(Promise promise) {
        // Never rejects. A null list and a failed conversion both resolve an empty array, and a
        // partial conversion from userListToJsonArray resolves only the users it managed to
        // convert.
        final ArrayList<ConferenceController2.VcsUser> users = mConferenceControl.getMembers();
        if (users != null) {
            final JSONArray userArray = userListToJsonArray(users);
            try {
                promise.resolve(JsonConverter.toWritableArray(userArray));
            } catch (JSONException e) {
                RNLog.w(e, "convert member to array fail");
                promise.resolve(Arguments.createArray());
            }
        } else {
            promise.resolve(Arguments.createArray());
        }
    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    void initializeServer(ReadableMap params) {
        // Copies the JS map into a String-to-String map for connectServer. Every value must be a
        // JS string: toHashMap yields numbers as Double and nested maps as HashMap, and the cast
        // then throws ClassCastException.
        HashMap<String, String> param = new HashMap<>();
        HashMap<String, Object> raw = params.toHashMap();
        for (String key : raw.keySet()) {
            param.put(key, (String) raw.get(key));
        }
        // 设置地址
        mConferenceControl.connectServer(param);
    }

    @ReactMethod
    void joinConference(String meetingNumber, boolean isAudioEnabled, boolean isVideoEnabled, Promise promise) {
        // Settled later by onJoinConference, like the alias variant below.
        mJoinMeetingPromise = promise;
        mConferenceControl.joinConference(meetingNumber, isAudioEnabled, isVideoEnabled);
    }

    @ReactMethod
    void joinConferenceWithAlias(String meetingNumber, String alias, boolean isAudioEnabled, boolean isVideoEnabled, Promise promise) {
        mJoinMeetingPromise = promise;
        mConferenceControl.joinConferenceWithAlias(meetingNumber, alias, isAudioEnabled, isVideoEnabled);
    }

    @ReactMethod
    void kickMember(String userId, Promise promise) {
        try {
            // get() blocks until the controller's Future completes, and whatever value it yields
            // is resolved. Interruption or a failed computation resolves false instead of
            // rejecting.
            promise.resolve(mConferenceControl.kickUser(userId).get());
        } catch (InterruptedException | ExecutionException e) {
            promise.resolve(false);
        }
    }

    @Override
    public void onAuthenticate(int authResult) {
        // Resolves with the raw integer result, success or not, so JS reads the code itself; the
        // slot is cleared afterwards.
        RNLog.d("onAuthenticateResult: " + authResult);
        if (mAuthenticatePromise != null) {
            synchronized (this) {
                mAuthenticatePromise.resolve(authResult);
                mAuthenticatePromise = null;
            }
        }
    }

    @Override
    public void onBenefitMsg(int code, String message) {
        // Sends the code as "type" together with its message.
        WritableMap params = Arguments.createMap();
        params.putInt("type", code);
        params.putString("message", message);
        JsEventEmitter.sendEvent(getReactApplicationContext(), EVENT_ON_MEETING_BENEFIT_MESSAGE, params);
    }

    @Override
    public void onCatalystInstanceDestroy() {
        super.onCatalystInstanceDestroy();
        // Listeners are removed before leaveConference and stop, so callbacks that those calls
        // trigger do not reach this module while it is being destroyed.
        mConferenceControl.removeConnectionListener((ConferenceController2.ConnectionListener) this);
        mConferenceControl.removeEventListener((ConferenceController2.ConferenceEventListener) this);
        mConferenceControl.removeConferenceCallback((ConferenceController2.ConferenceCallback) this);
        mConferenceControl.leaveConference();
        mConferenceControl.stop();
    }

    @Override
    public void onConnect(ConferenceController2.MediaType2 type) {
        // The three connection callbacks emit the same event and differ only in "state"; "context"
        // carries the MediaType2 value exported as the VCS_SERVER_* constants.
        WritableMap params = Arguments.createMap();
        params.putInt("context", type.getValue());
        params.putString("state", CONNECTED);
        JsEventEmitter.sendEvent(getReactApplicationContext(), EVENT_MEETING_SERVER_CONNECTION_CHANGE, params);
    }

    @Override
    public void onCreateAndJoinConference(ConferenceController2.VcsResult<ConferenceController2.ConferenceInfo> result) {
        // Any code other than MaxErrorCode.OK becomes a rejection whose code is the decimal string
        // of the result code; for example, a code of 12 would reject with "12" and the
        // controller's message.
        if (result.getCode() == MaxErrorCode.OK) {
            onCreateSuccess(result.getData());
        } else {
            onCreateRoomFailure(String.valueOf(result.getCode()), result.getMessage());
        }
    }

    @Override
    public void onDisconnect(ConferenceController2.MediaType2 type, Map<String, String> payload) {
        // payload is not forwarded; JS receives only the channel and DISCONNECTED.
        WritableMap params = Arguments.createMap();
        params.putInt("context", type.getValue());
        params.putString("state", DISCONNECTED);
        JsEventEmitter.sendEvent(getReactApplicationContext(), EVENT_MEETING_SERVER_CONNECTION_CHANGE, params);
    }

    @Override
    public void onDismissConference() {
        // The payload is the constant true and carries no meeting detail.
        JsEventEmitter.sendEvent(getReactApplicationContext(), MEETING_DISMISS_EVENT, true);
    }

    @Override
    public void onHostChanged(String prev) {
        // The prev string is the whole event payload.
        JsEventEmitter.sendEvent(getReactApplicationContext(), EVENT_ON_HOST_CHANGED, prev);
    }

    @Override
    public void onJoinConference(ConferenceController2.VcsResult<ConferenceController2.ConferenceInfo> result) {
        // Join counterpart of onCreateAndJoinConference, with the same code-to-string rejection.
        if (result.getCode() == MaxErrorCode.OK) {
            onJoinSuccess(result.getData());
        } else {
            onJoinRoomFailure(String.valueOf(result.getCode()), result.getMessage());
        }
    }

    @Override
    public void onMeetingInfoUpdate(ConferenceController2.InitMeetingState state) {
        RNLog.d("on meeting state update: " + state);
        // Maps the state with the same three-way rule as getConferenceInfo, so JS gets matching
        // type strings from both paths.
        switch (state.getState()) {
            case Desktop: {
                sendMeetingStateEvent(MEETING_STATE_DESKTOP, state.getStateOwner());
                break;
            }
            case Whiteboard: {
                sendMeetingStateEvent(MEETING_STATE_WHITEBOARD, state.getStateOwner());
                break;
            }
            default: {
                sendMeetingStateEvent(MEETING_STATE_VIDEO, state.getStateOwner());
                break;
            }
        }
    }

    @Override
    public void onMeetingOptionsChanged(long operationTime, String fromUid, Map<String, Boolean> options) {
        RNLog.v("onMeetingOptionsChanged options = " + options);
        WritableMap params = Arguments.createMap();
        params.putString("fromUid", fromUid);
        // operationTime goes out as a double, since the bridge map has no long setter; the options
        // are flattened key by key into a nested map, as in getConferenceInfo.
        params.putDouble("operationTime", operationTime);

        WritableMap context = Arguments.createMap();
        for (Map.Entry<String, Boolean> entry : options.entrySet()) {
            context.putBoolean(entry.getKey(), entry.getValue());
        }
        params.putMap("options", context);
        JsEventEmitter.sendEvent(getReactApplicationContext(), EVENT_ON_MEETING_OPTIONS_CHANGED, params);
    }

    @Override
    public void onMemberRoleUpdate(ArrayList<ConferenceController2.MemberRoleArgument> arguments) {
        RNLog.v("on member role changed : " + arguments);
        // Every argument is converted before anything is emitted, so one JSONException drops the
        // whole event and JS gets either the full list or nothing.
        JSONArray array = new JSONArray();
        try {
            for (ConferenceController2.MemberRoleArgument argument : arguments) {
                array.put(roleArgumentToJsonObject(argument));
            }
            JsEventEmitter.sendEvent(getReactApplicationContext(), EVENT_ON_MEMBER_ROLE_UPDATE, JsonConverter.toWritableArray(array));
        } catch (JSONException e) {
            RNLog.e("json to react failed in memberRoleArgument, exception: " + e.getMessage());
        }
    }


    @Override
    public void onQuitCompleted(int code) {
        // Unlike the other handlers, this one locks without a prior null test. A completion that
        // arrives with no pending promise is dropped.
        synchronized (this) {
            if (mQuitMeetingPromise != null) {
                mQuitMeetingPromise.resolve(code);
                mQuitMeetingPromise = null;
            }
        }
    }

    @Override
    public void onReconnecting(ConferenceController2.MediaType2 type, Map<String, String> payload) {
        // Same shape as onConnect and onDisconnect, with state RECONNECTING; payload is not
        // forwarded.
        WritableMap params = Arguments.createMap();
        params.putInt("context", type.getValue());
        params.putString("state", RECONNECTING);
        JsEventEmitter.sendEvent(getReactApplicationContext(), EVENT_MEETING_SERVER_CONNECTION_CHANGE, params);
    }

    @Override
    public void onUserJoined(ConferenceController2.VcsUser user) {
        try {
            // The member is sent as a Bundle built from the converted map. If conversion fails,
            // the failure is logged and nothing is emitted.
            final JSONObject jsonObject = userToJsonObject(user);
            final WritableMap params = JsonConverter.toWritableMap(jsonObject);
            JsEventEmitter.sendEvent(getReactApplicationContext(), EVENT_ON_MEMBER_JOIN, Arguments.toBundle(params));
        } catch (JSONException e) {
            RNLog.e("json convert failed on user, exception: " + e.getMessage());
        }
    }

    @Override
    public void onUserKickOut(String userId) {
        // The payload is the bare userId string; onUserLeaved uses the same shape for leave
        // events.
        JsEventEmitter.sendEvent(getReactApplicationContext(), EVENT_ON_MEMBER_KICKED, userId);
    }

    @Override
    public void onUserLeaved(String userId) {
        JsEventEmitter.sendEvent(getReactApplicationContext(), EVENT_ON_MEMBER_LEAVE, userId);
    }


    @Override
    public void onUserListUpdate(ArrayList<ConferenceController2.VcsUser> list) {
        // Because userListToJsonArray stops at the first per-user error, the emitted array can be
        // shorter than the list.
        final JSONArray jsonUsers = userListToJsonArray(list);
        try {
            final WritableArray users = JsonConverter.toWritableArray(jsonUsers);
            JsEventEmitter.sendEvent(getReactApplicationContext(), EVENT_ON_ALL_MEMBERS, users);
        } catch (JSONException e) {
            RNLog.e("json to react failed in onUsers, exception: " + e.getMessage());
        }
    }

    @Override
    public void onUserRecovered(String roomId) {
        // The payload is the roomId string.
        JsEventEmitter.sendEvent(getReactApplicationContext(), EVENT_ON_USER_RECOVERED, roomId);
    }

    @ReactMethod
    void quitConference(boolean dismiss, Promise promise) {
        // Settled later by onQuitCompleted with its code. dismiss true calls dismissConference,
        // false calls leaveConference.
        mQuitMeetingPromise = promise;
        if (dismiss) {
            mConferenceControl.dismissConference();
        } else {
            mConferenceControl.leaveConference();
        }
    }

    @ReactMethod
    void setAvatarWithPlatform(String platform) {
        // Passes the platform string to the controller's setAlias.
        mConferenceControl.setAlias(platform);
    }

    @ReactMethod
    void setNickname(String nickname) {
        mConferenceControl.setNickName(nickname);
    }

    @ReactMethod
    public void switchMeetingState(String type, Promise promise) {
        // Maps the JS string to a share mode: "state_whiteboard" gives Whiteboard, "state_desktop"
        // gives Desktop, and anything else, including "state_video", gives Default. type must be
        // non-null, since equals is called on it.
        ConferenceController2.ShareMode shareMode = ConferenceController2.ShareMode.Default;
        if (type.equals(MEETING_STATE_WHITEBOARD)) {
            shareMode = ConferenceController2.ShareMode.Whiteboard;
        } else if (type.equals(MEETING_STATE_DESKTOP)) {
            shareMode = ConferenceController2.ShareMode.Desktop;
        }
        // Starts as UNKNOWN so that if get() throws, the finally block rejects with that code and
        // a fixed message; only MaxErrorCode.OK resolves.
        int result = MaxErrorCode.UNKNOWN;
        try {
            result = mConferenceControl.setShareMode(shareMode).get();
        } catch (InterruptedException | ExecutionException e) {
            RNLog.w(e, "switch meeting state failed");
        } finally {
            if (result == MaxErrorCode.OK) {
                promise.resolve(result);
            } else {
                promise.reject(String.valueOf(result), "会议状态切换失败");
            }
        }
    }

    @ReactMethod
    void toggleAudioDump(boolean setOn) {
        if (mConferenceControl != null) {
            // Forwards setOn to the controller's setCameraLocked.
            mConferenceControl.setCameraLocked(setOn);
        }
    }

    @ReactMethod
    void transferRole(String userId, Promise promise) {
        try {
            // Resolves true only when the Future yields MaxErrorCode.OK. Other codes, and
            // interrupted or failed waits, resolve false.
            promise.resolve(mConferenceControl.transferRole(userId).get() == MaxErrorCode.OK);
        } catch (InterruptedException | ExecutionException e) {
            promise.resolve(false);
        }
    }

    @ReactMethod
    void updateMeetingOptionState(String key, boolean enabled, Promise promise) {
        if (mConferenceControl != null) {
            // Passes key and enabled to muteUser and resolves true only when the Future yields 0;
            // a failed or interrupted wait resolves false.
            Future<Integer> result = mConferenceControl.muteUser(key, enabled);
            try {
                promise.resolve(result.get().intValue() == 0);
            } catch (InterruptedException | ExecutionException e) {
                promise.resolve(false);
            }
        }
    }

    @ReactMethod
    void updateVideoDumpStrategy(int mode) {
        if (mConferenceControl != null) {
            // Forwards mode to the controller's setLogLevel.
            mConferenceControl.setLogLevel(mode);
        }
    }

}
