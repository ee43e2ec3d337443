package com.evrebex.scorpion.teams.module.conference.control

import java.util.concurrent.Future

/**
 * 注册会议时，使用此接口进行注册
 *
 */
interface ConferenceController2 {

    /**
     * Role change for one member: uid is the member affected, fromUid is who made the change.
     * Delivered in batches through onMemberRoleUpdate.
     */
    data class MemberRoleArgument(
        val uid: String,
        val fromUid: String,
        val role: MemberRole
    )

    data class MemberRole(
        val curRole: Int,
        val reason: Int,
        val permissions: ArrayList<String>,
        val updateTime: Long
    )

    /**
     * isHost is the only var field, so it can be changed on an existing instance. Every other
     * field needs copy().
     */
    data class VcsUser(
        val uid: String,
        val userId: String,
        val nickname: String,
        val avatar: String,
        val platform: Int,
        val isAudioEnabled: Boolean,
        val isVideoEnabled: Boolean,
        val isDesktopEnabled: Boolean,
        var isHost: Boolean,
        val isSelf: Boolean,
        val role: MemberRole,
    )

    data class ConferenceInfo(
        val alias: String,
        val source: String,
        val isEcho: Boolean,
        val masterId: String,
        val meetingNumber: String,
        val option: Map<String, Boolean>,
        val duration: Long,
        val meetingState: InitMeetingState,
        val isRejoin: Boolean,
        val curRole: Int,
        val sessionId: String,
        val meetingUid: String,
        val meetingOwnerUserId: String
    )

    /**
     * In the create and join paths, data is null and message carries the service's error text when
     * code is not MaxErrorCode.OK.
     */
    data class VcsResult<T>(
        val code: Int,
        val data: T,
        val message: String?
    )

    data class InitMeetingState(
        val state: ShareMode,
        val audioEnabled: Boolean,
        val videoEnabled: Boolean,
        val stateOwner: String,
        val duration: Long,
    )

    /**
     * 可以监听多种类型的媒体信息发生连接、断开、重连事件
     *
     */
    interface ConnectionListener {
        fun onConnect(mediaType: MediaType2)

        fun onDisconnect(
            mediaType: MediaType2, params: Map<String, String>
        )

        fun onReconnecting(
            mediaType: MediaType2, params: Map<String, String>
        )
    }

    /**
     * 监听回调
     *
     */
    interface ConferenceEventListener {
        /**
         * 某个用户被踢：session中的人
         *
         * @param uid
         */
        fun onUserKickOut(uid: String)

        /**
         * 成员列表更新
         *
         * @param userList
         */
        fun onUserListUpdate(userList: ArrayList<VcsUser>)

        /**
         * 会议时长等改变
         *
         * @param duration
         * @param source   将要使用的属性
         * @param option   将要使用的属性
         */
        fun onMeetingOptionsChanged(
            duration: Long,
            source: String,
            option: Map<String, Boolean>,
        )

        /**
         * 用户被恢复
         *
         * @param uid
         */
        fun onUserRecovered(uid: String)

        /**
         * 主持人变更
         *
         * @param masterId
         */
        fun onHostChanged(masterId: String)

        /**
         * 有人离开
         *
         * @param uid
         */
        fun onUserLeaved(uid: String)

        /**
         * 有人加入 某人加入后收到回调
         *
         * @param user VcsUser
         */
        fun onUserJoined(user: VcsUser)

        /**
         * A single update can carry several members' roles at once.
         */
        fun onMemberRoleUpdate(roles: ArrayList<MemberRoleArgument>)
    }

    /**
     * 会议相关回调
     *
     */
    interface ConferenceCallback {
        /**
         * 创建并加入会议
         *
         * @param result
         */
        fun onCreateAndJoinConference(result: VcsResult<ConferenceInfo?>)

        /**
         * 加入会议
         *
         * @param result
         */
        fun onJoinConference(result: VcsResult<ConferenceInfo?>)

        /**
         * 认证回调
         *
         * @param errorCode
         */
        fun onAuthenticate(errorCode: Int)

        /**
         * 拨打会议被拒绝的信息  residueNum 剩余数量 message具体错误信息
         */
        @Deprecated("如果拨打拒绝，需要判断当前是会议控制器加入的，不传这个方法了，以回调为准")
        fun onBenefitMsg(residueNum: Int, message: String)

        /**
         * 离会回调
         *
         * @param resultCode
         */
        fun onQuitCompleted(resultCode: Int)

        /**
         * 会议中已经被解散或者结束回调
         */
        fun onDismissConference()

        /**
         * 更新当前会议信息
         */
        fun onMeetingInfoUpdate(meetingState: InitMeetingState)
    }

    /**
     * 添加连接监听器
     *
     * @param connectionListener
     */
    fun addConnectionListener(connectionListener: ConnectionListener)

    /**
     * 移除连接监听器
     *
     * @param connectionListener
     */
    fun removeConnectionListener(connectionListener: ConnectionListener)

    /**
     * 添加会议事件监听器
     *
     * @param conferenceEventListener
     */
    fun addEventListener(conferenceEventListener: ConferenceEventListener)

    /**
     * 移除会议事件监听器
     *
     * @param conferenceEventListener
     */
    fun removeEventListener(conferenceEventListener: ConferenceEventListener)

    /**
     * 添加会议相应回调
     *
     * @param conferenceCallback
     */
    fun addConferenceCallback(conferenceCallback: ConferenceCallback)

    /**
     * 移除会议相应回调
     *
     * @param conferenceCallback
     */
    fun removeConferenceCallback(conferenceCallback: ConferenceCallback)

    /**
     * 获取会议成员列表
     */
    fun getMembers(): ArrayList<VcsUser>?

    /**
     * init logger 初始化SDK内部日志
     *
     * @param enableCPPConsole
     */
    fun initLogger(enableCPPConsole: Boolean): Future<Unit>

    /**
     * server service connect 连接相应服务地址
     *
     * @param params 连接参数
     */
    fun connectServer(params: HashMap<String, String>): Future<Boolean>

    /**
     * login 进行相应集授权码等参数认证
     *
     * @param token
     * @param nickname
     */
    fun authenticate(token: String, nickname: String): Future<Int>

    /**
     * set nickName 设置昵称
     *
     * @param nickName
     */
    fun setNickName(nickName: String): Future<Int>

    /**
     * create & join conference 创建会议并加入
     *
     * @param alias
     * @param source
     * @param audio  是否开启麦克风
     * @param video  是否开启视频
     */
    fun createAndJoinConference(
        alias: String,
        source: String,
        audio: Boolean,
        video: Boolean
    ): Future<VcsResult<ConferenceInfo?>>

    /**
     * fast create conference 快速创建会议并加入会议
     *
     * @param audio 是否开启麦克风
     * @param video 是否开启视频
     */
    fun fastCreateConference(
        audio: Boolean, video: Boolean
    ): Future<VcsResult<ConferenceInfo?>>

    /**
     * join conference with alias 通过别名加入会议
     *
     * @param alias
     * @param nickName
     * @param audio     是否开启麦克风
     * @param video     是否开启视频
     */
    fun joinConferenceWithAlias(
        alias: String,
        nickName: String,
        audio: Boolean,
        video: Boolean
    ): Future<VcsResult<ConferenceInfo?>>

    /**
     * join conference with num 通过号码加入会议
     *
     * @param conferenceNumber
     * @param muteAudio 是否静音麦克风
     * @param muteVideo 是否关闭视频
     */
    fun joinConference(conferenceNumber: String, muteAudio: Boolean, muteVideo: Boolean): Future<VcsResult<ConferenceInfo?>>

    /**
     * 取消入会
     */
    fun cancelJoinConference(): Int

    /**
     * mute user 静音someone
     *
     * @param userId
     * @param value
     */
    fun muteUser(userId: String, value: Boolean): Future<Int>

    /**
     * kick user
     *
     * @param uid
     */
    fun kickUser(uid: String): Future<Int>

    /**
     * leave conference
     *
     */
    fun leaveConference(): Future<Int>

    /**
     * dismiss conference
     *
     */
    fun dismissConference(): Future<Int>

    /**
     * stop 释放sdk
     *
     */
    fun stop()

    /**
     * setLogLevel 设置log level
     *
     * @param logLevel
     */
    fun setLogLevel(logLevel: Int)

    /**
     * release 释放所有监听器
     */
    fun release()

    /**
     * Controls camera orientation locking. CreateAndJoinTask locks it before creating a
     * conference.
     */
    fun setCameraLocked(lock: Boolean)
    fun transferRole(uid: String): Future<Int>
    fun setAlias(alias: String): Future<Int>
    fun setShareMode(alias: ShareMode): Future<Int>
    /**
     * value is the integer form of the mode. fromValue maps an integer back to the enum.
     */
    enum class ShareMode(val value: Int) {
        Default(0), Desktop(1), Whiteboard(2);

        companion object {
            private val map = ShareMode.values().associateBy(ShareMode::value)
            /**
             * Returns null for an integer with no matching mode, so callers must handle null.
             */
            fun fromValue(type: Int) = map[type]
        }
    }

    enum class MediaType2(val value: Int) {
        /**
         * 音频
         */
        Audio(1),

        /**
         * 视频
         */
        Video(2),

        /**
         * 桌面
         */
        DESKTOP(3),

        /**
         * 信令
         */
        Signal(4),

        /**
         * 数据
         */
        Data(5);

        companion object {
            private val valueMap = values().associateBy(MediaType2::value)
            /**
             * Any unknown integer becomes Audio rather than null, so an unrecognised media type is
             * reported as audio.
             */
            fun fromValue(value: Int) = valueMap[value] ?: Audio
        }
    }
}
