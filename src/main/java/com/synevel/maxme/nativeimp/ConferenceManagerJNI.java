/*
 * Java binding for the native conference manager. Authentication, joining or creating conferences,
 * member and role control, configuration and SDP access are all native methods. The constructor
 * runs initConferenceManagerJNI, and deInitConferenceManagerJNI is its counterpart, which nothing
 * here calls automatically. Results come back as int codes, as MaxResult or MeetingResult objects,
 * or asynchronously through the IConferenceManagerObserver given to setConferenceManagerObserver.
 */
package com.synevel.maxme.nativeimp;

import com.synevel.maxme.ConferenceConfig;
import com.synevel.maxme.ConferenceSettings;
import com.synevel.maxme.ConferenceStatus;
import com.synevel.maxme.MaxResult;
import com.synevel.maxme.MeetingResult;
import com.synevel.maxme.Member;
import com.synevel.maxme.RoleArguments;

import java.util.Map;

public class ConferenceManagerJNI {
    private static final String TAG = "ConferenceManagerJNI";

    /**
     * The connection-state callbacks each carry an int seq and a String-to-String params map.
     * Member lists, joins and leaves, roles, host changes, dismissal, status updates and option
     * changes also arrive here.
     */
    public interface IConferenceManagerObserver {
        void onConnected(int seq, Map<String,String> params);
        void onReconnecting(int seq, Map<String,String> params);
        void onDisconnected(int seq, Map<String,String> params);
        void onUpdateMembers(Member[] members);
        void onUserJoin(Member member);
        void onUserLeave(String userId);
        void onUserKickOut(String userId);
        void onRoleChanged(RoleArguments[] roles);
        void onHostChanged(String userId);
        void onBenefitMsg(int type, String msg);
        void onConferenceDismiss();
        void onConferenceUpdated(ConferenceStatus conferenceStatus);
        void onMemberRecovered(String userId);
        void onOptionsChanged(String options);
    }

    public native void setConferenceManagerObserver(IConferenceManagerObserver observer);
    public native void initLogger(boolean debug);
    /**
     * Two overloads: one takes only a conference id, the other a full ConferenceSettings. Both
     * also pass the user id, the password and whether camera and audio open on entry.
     */
    public native int anonymousJoinConference(String conferenceId, String userId, String password, boolean openCamera, boolean openAudio);
    public native int anonymousJoinConference(ConferenceSettings conferenceSettings, String userId, String password, boolean openCamera, boolean openAudio);
    /**
     * Unlike most methods here, which return an int, these return result objects: fastConference
     * gives a MeetingResult and joinConference gives a MaxResult.
     */
    public native MeetingResult fastConference(ConferenceSettings conferenceSettings, boolean openCamera, boolean openAudio);
    public native MaxResult joinConference(ConferenceSettings conferenceSettings, boolean openCamera, boolean openAudio);
    public native int authenticate(String serverAddress, String token);
    public native int authenticateDevice(String serverAddress, String deviceId, String token);
    public native int cancelJoinConference();
    public native int leaveConference();
    public native int transferRole(String userId);
    public native int dismissConference();
    public native void privatization();
    public native int kickUser(String userId);
    public native int updateViewState(int viewState);
    public native int setUserId(String userId);
    public native int setNickname(String nickname);
    public native int setIdCard(int idType, int status, String data);
    public native int setMediaConfigure(String configure);
    public native int setConfiguration(ConferenceConfig configuration);
    public native ConferenceConfig getConfiguration();
    public native int setOptions(String options);


    /**
     * Marked deprecated. It returns a ConferenceSettings object, while getConferenceInfoEx returns
     * the conference info as a String.
     */
    @Deprecated
    public native ConferenceSettings getCurrentConferenceInfo();
    public native String getConferenceInfoEx();
    public native String getOfferSdp();
    public native String getAnswerSdp();
    /**
     * These two are a pair marking the start and end of an interruption.
     */
    public native void handleInterruptionBegin();
    public native void handleInterruptionEnd();

    public native int initConferenceManagerJNI();
    public native void deInitConferenceManagerJNI();
    /**
     * Returns the MaxResult recorded for the given sequence id.
     */
    public native MaxResult getErrorInfo(int seqId);

    public ConferenceManagerJNI(){
        initConferenceManagerJNI();
    }

    /**
     * Also native, though declared after the constructor. It takes server settings as a String map
     * and returns a boolean.
     */
    public native boolean connectWithServerConfig(Map<String, String> serverConfig);
}
