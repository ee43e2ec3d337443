// Stand-in for the audio part of the native engine libMaxMediaEngine (see MaxEngine): local microphone,
// playout, muting others, unmute requests and audio statistics. The voice engine's audio routing
// (AppRTCAudioManager) runs from the first time the microphone opens until the meeting ends.
package com.synevel.maxme.standin;

import com.synevel.maxme.MaxErrorCode;
import com.synevel.maxme.Member;
import com.synevel.maxme.nativeimp.AudioJNI;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.webrtc.voiceengine.WebRtcAudioManager;

import static com.synevel.maxme.standin.MaxEngine.*;

@Implements(AudioJNI.class)
public class ShadowAudioJNI {
    @Implementation
    protected int initAudioJNI() {
        return MaxErrorCode.OK;
    }

    @Implementation
    protected void setAudioObserver(AudioJNI.IAudioObserver observer) {
        audioObserver = observer;
    }

    /** Opens or closes this client's microphone in its meeting and tells the SDK. */
    static void open(boolean on) {
        if (on && !localAudio) {
            WebRtcAudioManager.startAudioRouting(context);
        }
        localAudio = on;
        Member self = meeting.members.get(selfUid);
        self.mAudioEnabled = on;
        String name = self.mNickName;
        post(() -> audioObserver.onAudioOpen(selfUid, name, BY_CONFERENCE, on));
    }

    static void stopVendorAudio() {
        WebRtcAudioManager.stopAudioRouting();
    }

    /** A participant cannot unmute while the host has muted everyone and not allowed unmuting oneself. */
    @Implementation
    protected int openLocalAudio(boolean on) {
        synchronized (MaxEngine.class) {
            if (meeting == null) {
                return MaxErrorCode.NOT_IN_MEETING;
            }
            if (on && !isHost() && Boolean.TRUE.equals(meeting.options.get("muted"))
                    && !Boolean.TRUE.equals(meeting.options.get("unmuteSelfEnabled"))) {
                return MaxErrorCode.AUDIO_LOCK_MUTE;
            }
            audioSuspended = false;
            open(on);
            return MaxErrorCode.OK;
        }
    }

    @Implementation
    protected boolean isAudioOpened() {
        synchronized (MaxEngine.class) {
            return localAudio;
        }
    }

    @Implementation
    protected int openAudioPlayout(boolean on) {
        synchronized (MaxEngine.class) {
            playout = on;
            return MaxErrorCode.OK;
        }
    }

    /** The host opens or closes a participant's microphone; an open also answers its unmute request. */
    @Implementation
    protected int openOtherAudio(String uid, boolean on) {
        synchronized (MaxEngine.class) {
            if (meeting == null) {
                return MaxErrorCode.NOT_IN_MEETING;
            }
            if (!isHost()) {
                return MaxErrorCode.UNAUTHORIZED;
            }
            Member member = meeting.members.get(uid);
            if (member == null) {
                return MaxErrorCode.SERVICE_USER_NOT_EXIST;
            }
            member.mAudioEnabled = on;
            if (uid.equals(pendingUnmute)) {
                pendingUnmute = null;
            }
            post(() -> audioObserver.onAudioOpen(uid, member.mNickName, BY_PEER, on));
            return MaxErrorCode.OK;
        }
    }

    /** The host opens or closes every participant's microphone and sets whether they may unmute themselves. */
    @Implementation
    protected int openAllAudio(boolean open, boolean muted, boolean unmuteSelfEnabled) {
        synchronized (MaxEngine.class) {
            if (meeting == null) {
                return MaxErrorCode.NOT_IN_MEETING;
            }
            if (!isHost()) {
                return MaxErrorCode.UNAUTHORIZED;
            }
            for (Member member : meeting.members.values()) {
                if (!member.mIsSelf) {
                    member.mAudioEnabled = open;
                    post(() -> audioObserver.onAudioOpen(member.mUid, member.mNickName, BY_CONFERENCE, open));
                }
            }
            try {
                applyOptions(meeting, selfUid, new JSONObject().put("muted", muted).put("unmuteSelfEnabled", unmuteSelfEnabled).toString());
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
            return MaxErrorCode.OK;
        }
    }

    /** The host turns down the pending unmute request. */
    @Implementation
    protected int rejectUnmute() {
        synchronized (MaxEngine.class) {
            if (pendingUnmute == null) {
                return MaxErrorCode.INVALID_PARAM;
            }
            pendingUnmute = null;
            return MaxErrorCode.OK;
        }
    }

    @Implementation
    protected String getAudioSendStatistics() {
        synchronized (MaxEngine.class) {
            try {
                return new JSONObject().put("codec", "opus").put("bitrateKbps", localAudio ? 32 : 0).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    @Implementation
    protected String getAudioReceiveStatistics() {
        synchronized (MaxEngine.class) {
            JSONArray streams = new JSONArray();
            if (meeting != null && playout) {
                for (Member member : meeting.members.values()) {
                    if (!member.mIsSelf && member.mAudioEnabled) {
                        streams.put(member.mUid);
                    }
                }
            }
            try {
                return new JSONObject().put("codec", "opus").put("streams", streams).put("bitrateKbps", 32 * streams.length()).toString();
            } catch (JSONException e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
