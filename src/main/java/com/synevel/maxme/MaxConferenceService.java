/*
 * Declares the conference API: authentication and identity, joining, leaving, cancelling and
 * dismissing conferences, member and host control, options and media configuration, and error
 * lookup. It also declares the enums that turn integer codes into typed values. Events come back
 * through one IConferenceEventListener registered with setOnConferenceEventListener. Most
 * operations return an int status, while the WithResult variants and getErrorInfo return a
 * MaxResult with a code and a message. Nested enums and interfaces are implicitly public static.
 */
package com.synevel.maxme;

import java.util.List;
import java.util.Map;

public interface MaxConferenceService {

    enum ApiType {
        API_TYPE_ENTRY(1);

        int mValue;

        ApiType(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return this.mValue;
        }

        /**
         * Both branches of the conditional return API_TYPE_ENTRY, so every int, 1 or any other,
         * maps to the only constant.
         */
        public static ApiType getEnumFromValue(int value) {
            return value != 1 ? API_TYPE_ENTRY : API_TYPE_ENTRY;
        }
    }

    /**
     * No explicit codes are given, so ordinal() yields 0 for not started, 1 for started and 2 for
     * complete.
     */
    enum ConferenceState
    {
        STATE_NOT_START,  //未开始
        STATE_ALREADY_STARTED,   //已开始
        STATE_COMPLETE    //已结束
    }

    enum ConferenceType {
        INSTANT_CONF(1),  // 即时会议
        RESERVED_CONF(2);  // 预约会议

        int mValue;

        ConferenceType(int value) {
            this.mValue = value;
        }

        public int getValue() {
            return this.mValue;
        }

        public static ConferenceType getEnumFromValue(int value) {
            // 1 gives INSTANT_CONF and 2 gives RESERVED_CONF; any other value, for example 0 or 7,
            // falls back to INSTANT_CONF.
            return value != 1 ? value != 2 ? INSTANT_CONF : RESERVED_CONF : INSTANT_CONF;
        }
    }

    enum PlatformType
    {
        PLATFORM_UNDEFINE(0), //未指定
        PLATFORM_TEAMS_ANDROID(1),
        PLATFORM_TEAMS_IOS(2),
        PLATFORM_TEAMS_MAC(3),
        PLATFORM_TEAMS_WIN(4),
        PLATFORM_TEAMS_SYNEVEL(5),
        PLATFORM_MEETING_ANDROID(6),
        PLATFORM_MEETING_IOS(7),
        PLATFORM_MEETING_MAC(8),
        PLATFORM_MEETING_WIN(9),
        PLATFORM_MEETING_SYNEVEL(10);

        private int value = 0;
        PlatformType(int value) {
            this.value = value;
        }
        public int value() {
            return this.value;
        }
        /**
         * Overloads the enum's built-in valueOf(String) with an int lookup; 0 and any value
         * outside 1 to 10 give PLATFORM_UNDEFINE.
         */
        public static PlatformType valueOf(int value) {
            switch (value) {

                case 1:
                    return PLATFORM_TEAMS_ANDROID;
                case 2:
                    return PLATFORM_TEAMS_IOS;
                case 3:
                    return PLATFORM_TEAMS_MAC;
                case 4:
                    return PLATFORM_TEAMS_WIN;
                case 5:
                    return PLATFORM_TEAMS_SYNEVEL;
                case 6:
                    return PLATFORM_MEETING_ANDROID;
                case 7:
                    return PLATFORM_MEETING_IOS;
                case 8:
                    return PLATFORM_MEETING_MAC;
                case 9:
                    return PLATFORM_MEETING_WIN;
                case 10:
                    return PLATFORM_MEETING_SYNEVEL;
                default:
                    return PLATFORM_UNDEFINE;
            }
        }
    }

    enum PlatSubType {
        SUBTYPE_UNSPECIFIED(0), //未指定
        SUBTYPE_ANDROID(1), //指定安卓
        SUBTYPE_WINDOWS(2), //指定Windows
        SUBTYPE_LINUX(3), //指定Linux
        SUBTYPE_PAD(4);    //指定平板

        private int value = 0;
        PlatSubType(int value) {
            this.value = value;
        }
        public int value() {
            return this.value;
        }
        /**
         * Any code outside 0 to 4, for example -1 or 9, returns SUBTYPE_UNSPECIFIED, the same
         * result as 0.
         */
        public static PlatSubType valueOf(int value) {
            switch (value) {
                case 0:
                    return SUBTYPE_UNSPECIFIED;
                case 1:
                    return SUBTYPE_ANDROID;
                case 2:
                    return SUBTYPE_WINDOWS;
                case 3:
                    return SUBTYPE_LINUX;
                case 4:
                    return SUBTYPE_PAD;
                default:
                    return SUBTYPE_UNSPECIFIED;
            }
        }
    }

    /**
     * Fields declared in an interface are implicitly public static final; the five SERVER_TYPE
     * codes run from 1 to 5.
     */
    interface  IConferenceEventListener {

        int SERVER_TYPE_AUDIO_MEDIA    = 1;     //音频媒体服务器
        int SERVER_TYPE_VIDEO_MEDIA    = 2;     //视频媒体服务器
        int SERVER_TYPE_DESKTOP_MEDIA  = 3;     //共享屏幕媒体服务器
        int SERVER_TYPE_SIGNAL         = 4;     //信令服务器
        int SERVER_TYPE_DATA           = 5;     //数据服务器
        String KEY_SERVER_ADDRESS = "KEY_SERVER_ADDRESS";

        void onConferenceUpdated(ConferenceStatus conferenceStatus);

        //会议被销毁时的回调
        void onConferenceDismissed();

        //用户加入会议时的回调
        void onUserJoin(Member member);

        //用户离开会议时的回调
        void onUserLeave(String userId);

        //用户列表更新时的回调
        void onUserListUpdated(List<Member> memberlist);

        /**
         * The disconnect and reconnecting callbacks carry a string map alongside the server type,
         * while onServerConnected carries only the type.
         */
        void onServerDisconnected(int serverType, Map<String, String> errorMsg);

        void onServerConnected(int serverType);

        void onServerReconnecting(int serverType, Map<String, String> errorMsg);

        void onUserKickOut(String userId);

        /**
         * options has the same Map<String, Boolean> shape that setOptions takes and that
         * ConferenceSettings.mOptions holds.
         */
        void onOptionsChanged(long callType, String from, Map<String, Boolean> options);

        void onRoleChanged(List<RoleArguments> roleList);

        void onHostChange(String s);

        void onMemberRecovered(String s);

        void onBenefitMsg(int i, String s);


    }

    /**
     * Paired with setConfiguration, which takes the same ConferenceConfig type.
     */
    ConferenceConfig getConfiguration();

    void setOnConferenceEventListener(MaxConferenceService.IConferenceEventListener listener);

    void initLogger(boolean enable);

    //privatization --SDK私有化
    void privatization();

    /**
     * The int overloads report only a status code; joinConferenceWithResult returns a MaxResult
     * holding both a code and a message instead.
     */
    int joinConference(String conferenceNumber, boolean isEnableAudioCall, boolean isEnableVideoCall);

    int joinConference(ConferenceSettings conferenceSettings, boolean isEnableAudioCall, boolean isEnableVideoCall);

    MaxResult joinConferenceWithResult(ConferenceSettings conferenceSettings, boolean isEnableAudioCall, boolean isEnableVideoCall);

    //匿名加入会议
    int anonymousJoinConference(String conferenceNumber, String nickName, String password, boolean isEnableAudioCall, boolean isEnableVideoCall);

    //匿名加入会议
    int anonymousJoinConference(ConferenceSettings conferenceSettings, String nickName, String password, boolean isEnableAudioCall, boolean isEnableVideoCall);

    int dismissConference();

    int leaveConference();

    //取消加入会议
    int cancelJoinConference();

    int updateViewState(MaxViewState maxViewState);

    int transferRole(String s);

    int authenticate(String appId, String appSecret);

    /**
     * Takes the same app credentials as authenticate, plus a device id.
     */
    int authenticateDevice(String appId, String appSecret, String deviceId);

    int setNickName(String nickName);

    int setConfiguration(ConferenceConfig conferenceConfig);

    int setOptions(Map<String, Boolean> options);

    int setMediaConfigure(String configure);

    String getAnswerSdp();

    String getOfferSdp();

    int kickUser(String userId);

    ConferenceSettings getCurrentConferenceInfo();

    boolean connectServerWithConfig(Map<String, String> config);

    //会议快速体验
    int fastConference(ConferenceSettings conferenceSettings);

    //会议快速体验(媒体设置)
    int fastConference(ConferenceSettings conferenceSettings, boolean isAutoCloseAudio, boolean isAutoCloseVideo);

    //会议快速体验(媒体设置，展示错误码）
    MaxResult fastConferenceWithResult(ConferenceSettings conferenceSettings, boolean isAutoCloseAudio, boolean isAutoCloseVideo);

    //获取当前接口错误的信息
    MaxResult getErrorInfo();

    //获取当前错误的信息
    MaxResult getErrorInfo(ApiType apiType);

    /**
     * The two-argument overload omits the PlatSubType that the three-argument overload takes.
     */
    int setIdCard(PlatformType platformType, String appUid);

    int setIdCard(PlatformType platformType, PlatSubType platSubType, String appUid);
}
