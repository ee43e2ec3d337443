// Stand-in for the native conference engine libMaxMediaEngine and the conference server it talks to (see
// README). The Shadow*JNI classes of this package answer the SDK's native calls from the state kept here:
// one in-memory server (meetings by number, their members, options, data-channel locks) and this client's
// session (sign-in, the meeting it is in, local audio/video, subscriptions). Results and events go back
// through the observers the SDK set; events are posted to the main looper, so they arrive after the call
// that caused them has returned. Lock and unlock answer inside the call (the SDK waits for them).
//
// The outside world acts through these public static methods (JSON-like arguments: strings, numbers,
// booleans). "The meeting" is the one this client is in, else the one most recently opened or created.
//   openMeeting(number, alias, hostUid, hostName)  the server holds a meeting hosted by a peer, to join
//                                                  by number or alias
//   peerJoin(uid, nickname, audioOn, videoOn)      a peer joins the meeting: onUserJoin
//   peerLeave(uid)                                 a peer leaves: onUserLeave (the host passes to the next)
//   peerMedia(uid, kind, on)                       a peer turns "audio", "video" or "desktop" (share) on
//                                                  or off: onAudioOpen / onVideoOpen / onDesktopShareEnabled
//   peerSpeak(uid, volume)                         a peer speaks: onActiveAudiosChanged, onSpeakerVolume,
//                                                  and the active video follows the speaker
//   peerAction(uid, action, arg)                   a peer acts in the meeting; action is one of
//                                                  "kick" (the host removes arg, maybe this client),
//                                                  "transfer" (the host hands host to arg),
//                                                  "dismiss" (the host ends the meeting),
//                                                  "options" (the host sets options, arg a JSON object),
//                                                  "requestUnmute" (the peer asks this host to unmute it),
//                                                  "rejectUnmute" (the host turns down this client's unmute),
//                                                  "recover" (the peer's connection comes back)
//   peerSendData(channel, uid, text, toUid)        a peer sends text on "mark" or "whiteboard" to everyone
//                                                  (toUid "") or to this client: onBroadcast / onUnicast
//   peerLock(channel, uid, locked)                 a peer takes or frees the channel's lock:
//                                                  onLockNotification / onUnlockNotification
//   benefitMessage(code, message)                  the server's entitlement notice: onBenefitMsg
//   reset()                                        forget the server's meetings and this client's session
//                                                  (the SDK's observers stay)
// and reads what the engine did through:
//   views()                                        what it did with each video view (named by its id, the
//                                                  React tag), oldest first: a local preview, a participant's
//                                                  or the active video at its resolution (0 is auto), the
//                                                  desktop share, a view released
package com.synevel.maxme.standin;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.SurfaceView;
import com.synevel.maxme.ConferenceConfig;
import com.synevel.maxme.ConferenceStatus;
import com.synevel.maxme.MaxErrorCode;
import com.synevel.maxme.MaxResult;
import com.synevel.maxme.Member;
import com.synevel.maxme.Role;
import com.synevel.maxme.RoleArguments;
import com.synevel.maxme.nativeimp.AudioJNI;
import com.synevel.maxme.nativeimp.ConferenceManagerJNI;
import com.synevel.maxme.nativeimp.DesktopShareJNI;
import com.synevel.maxme.nativeimp.MarkJNI;
import com.synevel.maxme.nativeimp.VideoJNI;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.json.JSONException;
import org.json.JSONObject;

public final class MaxEngine {
    static final String TAG = "MaxEngine";
    static final int ROLE_PARTICIPANT = 0;
    static final int ROLE_HOST = 1;
    /** MuteReason ordinals. */
    static final int BY_CONFERENCE = 0;
    static final int BY_PEER = 1;
    /** Server types of the connection events: audio, video, desktop, signal, data. */
    static final int SERVER_SIGNAL = 4;
    static final String[] OPTION_KEYS = {"locked", "muted", "unmuteSelfEnabled"};

    /** A meeting on the server. */
    static final class Meeting {
        final String number;
        final String alias;
        final String source;
        final String owner;
        final String roomId;
        final String uuid;
        final long beginTime = System.currentTimeMillis() / 1000;
        String hostUid;
        String presenter = "";
        int viewState;
        final Map<String, Member> members = new LinkedHashMap<>();
        final Map<String, Boolean> options = new HashMap<>();

        Meeting(String number, String alias, String source, String owner) {
            this.number = number;
            this.alias = alias;
            this.source = source;
            this.owner = owner;
            this.hostUid = owner;
            this.roomId = number.isEmpty() ? "" : "room-" + number;
            this.uuid = number.isEmpty() ? "" : "uuid-" + number;
        }
    }

    // The SDK's observers, set once at boot.
    static ConferenceManagerJNI.IConferenceManagerObserver conferenceObserver;
    static AudioJNI.IAudioObserver audioObserver;
    static VideoJNI.IVideoObserver videoObserver;
    static DesktopShareJNI.IDesktopShareObserver desktopObserver;
    static final DataChannel mark = new DataChannel();
    static final DataChannel whiteboard = new DataChannel();
    static Context context;

    // The server.
    static final Map<String, Meeting> meetings = new LinkedHashMap<>();
    static Meeting lastMeeting;
    static int meetingCount;

    // This client's session.
    static Map<String, String> serverConfig;
    static boolean reachable = true;
    static String selfUid;
    static String nickname = "";
    static int platform;
    static int subtype;
    static String deviceId = "";
    static Meeting meeting;
    static MaxResult lastResult = result(MaxErrorCode.OK, "");
    static ConferenceConfig configuration;
    static boolean localAudio;
    static boolean localVideo;
    static boolean audioSuspended;
    static boolean playout = true;
    static int camera = 1;
    static boolean cameraLocked;
    static long unmuteSeq;
    static String pendingUnmute;
    static String activeUser;
    static int lastStreamId;
    static final Map<Integer, SurfaceView> previews = new HashMap<>();
    static final Map<String, SurfaceView> remoteVideos = new HashMap<>();
    static final Map<Integer, SurfaceView> activeVideos = new HashMap<>();
    static int desktopStream = -1;
    static SurfaceView desktopView;
    static final List<String> views = new ArrayList<>();

    private MaxEngine() {
    }

    public static synchronized void reset() {
        meetings.clear();
        lastMeeting = null;
        meetingCount = 0;
        serverConfig = null;
        reachable = true;
        selfUid = null;
        nickname = "";
        deviceId = "";
        meeting = null;
        lastResult = result(MaxErrorCode.OK, "");
        configuration = null;
        playout = true;
        camera = 1;
        cameraLocked = false;
        views.clear();
        endSession();
        for (DataChannel channel : new DataChannel[] {mark, whiteboard}) {
            channel.connected = false;
            channel.lockHolder = null;
        }
    }

    // ---- the outside world ----

    public static synchronized void openMeeting(String number, String alias, String hostUid, String hostName) {
        Meeting m = new Meeting(number, alias, "", hostUid);
        m.members.put(hostUid, peer(hostUid, hostName, true, false));
        m.members.get(hostUid).mIsHost = true;
        m.members.get(hostUid).mRole = role(ROLE_HOST);
        meetings.put(number, m);
        lastMeeting = m;
    }

    public static synchronized void peerJoin(String uid, String name, boolean audioOn, boolean videoOn) {
        Meeting m = theMeeting();
        Member member = peer(uid, name, audioOn, videoOn);
        m.members.put(uid, member);
        if (m == meeting) {
            final Member joined = copy(member);
            post(() -> conferenceObserver.onUserJoin(joined));
            if (videoOn && activeUser == null) {
                updateActiveUser(uid);
            }
        }
    }

    public static synchronized void peerLeave(String uid) {
        Meeting m = theMeeting();
        m.members.remove(uid);
        if (uid.equals(m.hostUid)) {
            passHost(m);
        }
        if (m == meeting) {
            post(() -> conferenceObserver.onUserLeave(uid));
            if (uid.equals(activeUser)) {
                updateActiveUser(firstVideoPeer());
            }
        }
    }

    public static synchronized void peerMedia(String uid, String kind, boolean on) {
        Member member = theMeeting().members.get(uid);
        boolean inMeeting = theMeeting() == meeting;
        switch (kind) {
            case "audio":
                member.mAudioEnabled = on;
                if (inMeeting) {
                    post(() -> audioObserver.onAudioOpen(uid, member.mNickName, BY_PEER, on));
                }
                break;
            case "video":
                member.mVideoEnabled = on;
                if (inMeeting) {
                    post(() -> videoObserver.onVideoOpen(uid, on));
                    if (on && remoteVideos.containsKey(uid)) {
                        post(() -> videoObserver.onVideoFirstFrameRendered(uid));
                    }
                    if (activeUser == null || uid.equals(activeUser)) {
                        updateActiveUser(firstVideoPeer());
                    }
                }
                break;
            case "desktop":
                member.mDesktopEnabled = on;
                if (inMeeting) {
                    post(() -> desktopObserver.onDesktopShareEnabled(uid, on));
                }
                break;
            default:
                throw new IllegalArgumentException("kind is audio, video or desktop: " + kind);
        }
    }

    public static synchronized void peerSpeak(String uid, int volume) {
        post(() -> audioObserver.onActiveAudiosChanged(new String[] {uid}));
        post(() -> audioObserver.onSpeakerVolume(uid, volume));
        if (theMeeting().members.get(uid).mVideoEnabled) {
            updateActiveUser(uid);
        }
    }

    public static synchronized void peerAction(String uid, String action, String arg) {
        Meeting m = theMeeting();
        switch (action) {
            case "kick":
                m.members.remove(arg);
                post(() -> conferenceObserver.onUserKickOut(arg));
                if (arg.equals(selfUid) && m == meeting) {
                    endSession();
                }
                break;
            case "transfer":
                changeHost(m, uid, arg);
                break;
            case "dismiss":
                meetings.remove(m.number);
                if (m == meeting) {
                    endSession();
                    post(() -> conferenceObserver.onConferenceDismiss());
                }
                break;
            case "options":
                applyOptions(m, uid, arg);
                break;
            case "requestUnmute":
                pendingUnmute = uid;
                long seq = ++unmuteSeq;
                post(() -> audioObserver.onRequestUnmute(seq, uid));
                break;
            case "rejectUnmute":
                long rejected = ++unmuteSeq;
                post(() -> audioObserver.onRejectUnmute(rejected, uid));
                break;
            case "recover":
                post(() -> conferenceObserver.onMemberRecovered(uid));
                break;
            default:
                throw new IllegalArgumentException("unknown peer action: " + action);
        }
    }

    public static void peerSendData(String channel, String uid, String text, String toUid) {
        DataChannel c = channel(channel);
        byte[] data = text.getBytes(java.nio.charset.StandardCharsets.UTF_8);
        if (toUid.isEmpty()) {
            post(() -> c.observer.onBroadcast(data, uid));
        } else if (toUid.equals(selfUid)) {
            post(() -> c.observer.onUnicast(data, uid));
        }
    }

    public static void peerLock(String channel, String uid, boolean locked) {
        DataChannel c = channel(channel);
        synchronized (c) {
            c.lockHolder = locked ? uid : null;
        }
        post(() -> {
            if (locked) {
                c.observer.onLockNotification(uid);
            } else {
                c.observer.onUnlockNotification(uid);
            }
        });
    }

    public static void benefitMessage(int code, String message) {
        post(() -> conferenceObserver.onBenefitMsg(code, message));
    }

    public static synchronized List<String> views() {
        return new ArrayList<>(views);
    }

    // ---- shared by the shadows ----

    static void post(Runnable event) {
        new Handler(Looper.getMainLooper()).post(event);
    }

    static MaxResult result(int code, String message) {
        MaxResult r = new MaxResult();
        r.mCode = code;
        r.mMsg = message;
        return r;
    }

    static Meeting theMeeting() {
        if (meeting == null && lastMeeting == null) {
            throw new IllegalStateException("no meeting yet: open or create one first");
        }
        return meeting != null ? meeting : lastMeeting;
    }

    static DataChannel channel(String name) {
        if (!name.equals("mark") && !name.equals("whiteboard")) {
            throw new IllegalArgumentException("channel is mark or whiteboard: " + name);
        }
        return name.equals("mark") ? mark : whiteboard;
    }

    static boolean isHost() {
        return meeting != null && selfUid.equals(meeting.hostUid);
    }

    static Role role(int type) {
        Role role = new Role();
        role.mType = type;
        role.mUpdatedTime = System.currentTimeMillis();
        role.mPermissions = new ArrayList<>();
        if (type == ROLE_HOST) {
            role.mPermissions.add("kick");
            role.mPermissions.add("transfer");
            role.mPermissions.add("mute");
            role.mPermissions.add("options");
            role.mPermissions.add("dismiss");
        }
        return role;
    }

    static Member peer(String uid, String name, boolean audioOn, boolean videoOn) {
        Member member = new Member();
        member.mUid = uid;
        member.mUserId = uid;
        member.mNickName = name;
        member.mAvatar = "";
        member.mDeviceId = "";
        member.mAudioEnabled = audioOn;
        member.mVideoEnabled = videoOn;
        int sid = ++lastStreamId * 10;
        member.mAudioSID = sid + 1;
        member.mVideoSID = sid + 2;
        member.mDesktopSID = sid + 3;
        member.mRole = role(ROLE_PARTICIPANT);
        return member;
    }

    /** This client joins m: it becomes a member, and the members, the status and the connections follow. */
    static void enter(Meeting m, boolean audioOn, boolean videoOn) {
        Member self = peer(selfUid, nickname, audioOn, videoOn);
        self.mIsSelf = true;
        self.mPlatform = platform;
        self.mSubtype = subtype;
        self.mDeviceId = deviceId;
        self.mIsHost = selfUid.equals(m.hostUid);
        self.mRole = role(self.mIsHost ? ROLE_HOST : ROLE_PARTICIPANT);
        m.members.put(selfUid, self);
        meeting = m;
        lastMeeting = m;
        localVideo = videoOn;
        activeUser = firstVideoPeer();
        List<Member> list = new ArrayList<>();
        for (Member member : m.members.values()) {
            list.add(copy(member));
        }
        ConferenceStatus status = status(m);
        for (int server = 1; server <= 5; server++) {
            int type = server;
            post(() -> conferenceObserver.onConnected(type, new HashMap<>()));
        }
        post(() -> conferenceObserver.onUpdateMembers(list.toArray(new Member[0])));
        post(() -> conferenceObserver.onConferenceUpdated(status));
        if (audioOn) {
            ShadowAudioJNI.open(true);
        }
        if (videoOn) {
            post(() -> videoObserver.onVideoOpen(selfUid, true));
        }
    }

    /** This client is out of its meeting: media and subscriptions stop. */
    static void endSession() {
        if (meeting != null && selfUid != null) {
            meeting.members.remove(selfUid);
        }
        meeting = null;
        localVideo = false;
        ShadowAudioJNI.stopVendorAudio();
        localAudio = false;
        audioSuspended = false;
        activeUser = null;
        pendingUnmute = null;
        previews.clear();
        remoteVideos.clear();
        activeVideos.clear();
        desktopStream = -1;
        desktopView = null;
    }

    static ConferenceStatus status(Meeting m) {
        ConferenceStatus status = new ConferenceStatus();
        status.mAudioMuted = Boolean.TRUE.equals(m.options.get("muted"));
        status.mDuration = System.currentTimeMillis() / 1000 - m.beginTime;
        status.mOwner = m.presenter;
        status.mUuid = m.uuid;
        status.mViewState = m.viewState;
        return status;
    }

    static String info(Meeting m) {
        JSONObject json = new JSONObject();
        try {
            Member self = selfUid == null ? null : m.members.get(selfUid);
            json.put("creator", m.owner).put("room_id", m.roomId).put("desc", "")
                    .put("begin_time", m.beginTime).put("end_time", 0)
                    .put("duration", m.number.isEmpty() ? 0 : System.currentTimeMillis() / 1000 - m.beginTime)
                    .put("alias", m.alias).put("source", m.source).put("access_number", m.number)
                    .put("dataServer", "").put("audio_mute", Boolean.TRUE.equals(m.options.get("muted")))
                    .put("video_mute", false).put("view_state", m.viewState).put("presenter", m.presenter)
                    .put("uuid", m.uuid).put("echo", false).put("host_id", m.hostUid).put("is_rejoin", false)
                    .put("role_type", self == null ? ROLE_PARTICIPANT : self.mRole.mType).put("owner", m.owner);
            for (Map.Entry<String, Boolean> option : m.options.entrySet()) {
                json.put(option.getKey(), option.getValue().booleanValue());
            }
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    static void changeHost(Meeting m, String from, String to) {
        Member oldHost = m.members.get(m.hostUid);
        Member newHost = m.members.get(to);
        m.hostUid = to;
        newHost.mIsHost = true;
        newHost.mRole = role(ROLE_HOST);
        List<RoleArguments> changes = new ArrayList<>();
        changes.add(roleChange(to, from, newHost.mRole));
        if (oldHost != null) {
            oldHost.mIsHost = false;
            oldHost.mRole = role(ROLE_PARTICIPANT);
            changes.add(roleChange(oldHost.mUid, from, oldHost.mRole));
        }
        if (m == meeting) {
            post(() -> conferenceObserver.onHostChanged(to));
            post(() -> conferenceObserver.onRoleChanged(changes.toArray(new RoleArguments[0])));
        }
    }

    /** The server hands host to the first member left. */
    static void passHost(Meeting m) {
        if (!m.members.isEmpty()) {
            changeHost(m, m.hostUid, m.members.keySet().iterator().next());
        }
    }

    private static RoleArguments roleChange(String uid, String from, Role role) {
        RoleArguments change = new RoleArguments();
        change.mUid = uid;
        change.mFromUid = from;
        change.mRole = role;
        return change;
    }

    /** Sets the known keys of the JSON object optionsJson and tells this client what changed. */
    static void applyOptions(Meeting m, String fromUid, String optionsJson) {
        try {
            JSONObject options = new JSONObject(optionsJson);
            JSONObject changed = new JSONObject().put("updatedTime", System.currentTimeMillis()).put("fromUid", fromUid);
            for (String key : OPTION_KEYS) {
                if (options.has(key)) {
                    m.options.put(key, options.getBoolean(key));
                    changed.put(key, options.getBoolean(key));
                }
            }
            if (m == meeting) {
                post(() -> conferenceObserver.onOptionsChanged(changed.toString()));
            }
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /** The active video shows uid (null: nobody); each active subscription hears of a change. */
    static void updateActiveUser(String uid) {
        if (uid == null ? activeUser == null : uid.equals(activeUser)) {
            return;
        }
        String old = activeUser;
        activeUser = uid;
        for (int id : activeVideos.keySet()) {
            if (uid == null) {
                post(() -> videoObserver.onActiveVideoEnabled(id, old, false));
            } else {
                post(() -> videoObserver.onActiveVideoUserChanged(uid));
                post(() -> videoObserver.onActiveVideoEnabled(id, uid, true));
            }
        }
    }

    /** The first peer of the meeting whose video is on, or null. */
    static String firstVideoPeer() {
        for (Member member : meeting.members.values()) {
            if (!member.mIsSelf && member.mVideoEnabled) {
                return member.mUid;
            }
        }
        return null;
    }

    /** Notes what the engine does with view; with no view (none was there) it notes nothing. */
    static void shows(SurfaceView view, String what) {
        if (view != null) {
            views.add("view " + view.getId() + ": " + what);
        }
    }

    /** The engine lets go of view: OK, or INVALID_PARAM when there was none. */
    static int release(SurfaceView view) {
        shows(view, "released");
        return view != null ? MaxErrorCode.OK : MaxErrorCode.INVALID_PARAM;
    }

    static int nextStreamId() {
        return ++lastStreamId;
    }

    static void log(String message) {
        Log.d(TAG, message);
    }

    /** A copy of a model object, as the engine builds a new Java object for each event. */
    static <T> T copy(T from) {
        try {
            @SuppressWarnings("unchecked")
            T to = (T) from.getClass().getConstructor().newInstance();
            copyFields(from, to);
            return to;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    static void copyFields(Object from, Object to) {
        try {
            for (Field field : from.getClass().getFields()) {
                field.set(to, field.get(from));
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
