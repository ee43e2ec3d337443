/*
 * Bridges the app's conference API to the MaxMe conference service and also serves as that
 * service's event listener. Most commands wrap their arguments in a task object and pass it to the
 * inherited submit, which returns a Future. cancelJoinConference and the configuration setters
 * instead call the service directly. Incoming service callbacks are turned into listener actions
 * and handed to the notify helpers, which submit those too. The members list and the isJoined flag
 * are shared with the tasks, which get this instance, and they gate what getMembers returns.
 */
package com.evrebex.scorpion.teams.module.conference.control

import android.content.Context
import com.evrebex.scorpion.teams.module.conference.base.TaskExecutor
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceCallback
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceEventListener
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceInfo
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConnectionListener
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.InitMeetingState
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.MemberRole
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.MemberRoleArgument
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ShareMode
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.VcsResult
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.VcsUser
import com.evrebex.scorpion.teams.module.log.RNLog
import com.synevel.maxme.ConferenceSettings
import com.synevel.maxme.ConferenceStatus
import com.synevel.maxme.MaxConferenceService
import com.synevel.maxme.MaxErrorCode
import com.synevel.maxme.MaxMeFactory
import com.synevel.maxme.Member
import com.synevel.maxme.RoleArguments
import java.util.concurrent.Future
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.atomic.AtomicBoolean

/**
 * This class is to communicate with underlying ConferenceService
 */
class ConferenceController(
    context: Context,
    executor: ScheduledExecutorService
) : TaskExecutor(executor),
    ConferenceController2,
    MaxConferenceService.IConferenceEventListener {

    internal val tag = "ConferenceEngine"

    /**
     * Only the service provider's lazy is read through the delegate below. Both lazies are
     * internal so other classes in the module can reach them without forcing them to be created.
     */
    internal val conferenceServiceLazy = lazy(ConferenceServiceProvider)
    internal val mediaServiceLazy = lazy(MediaServiceProvider)
    /**
     * The provider runs on the first read of this property, so the SDK init in the init block has
     * already run by then.
     */
    private val mConferenceService by conferenceServiceLazy

    /**
     * The three listener lists are kept free of duplicates by the add methods' contains check.
     * They are plain ArrayLists with no locking.
     */
    internal val connectionListeners: ArrayList<ConnectionListener> = arrayListOf()

    internal val eventListeners: ArrayList<ConferenceEventListener> = arrayListOf()

    internal val conferenceCallbacks: ArrayList<ConferenceCallback> = arrayListOf()

    /**
     * This list is only appended to by onUserListUpdated. It is emptied by cancelJoinConference
     * and onConferenceDismissed, and getMembers hides it unless isJoined is true.
     */
    internal val members = arrayListOf<VcsUser>()

    /**
     * In this class the flag is only ever set to false, on cancel and on dismiss.
     */
    internal val isJoined = AtomicBoolean(false)

    init {
        // Runs once per controller, before any property touches the conference service.
        MaxMeFactory.MAXME.init(context)
    }

    override fun authenticate(token: String, nickname: String): Future<Int> {
        return submit(AuthenticateTask(this, token, nickname))
    }

    override fun cancelJoinConference(): Int {
        RNLog.i(tag, "=============== begin cancel join meeting ===============")
        // This is a direct, blocking call on the caller's thread. Unlike most commands, it is not
        // submitted as a task.
        val result = mConferenceService.cancelJoinConference()
        // Local state is reset whether or not the service reports OK, so a failed cancel still
        // leaves the controller marked as not joined.
        members.clear()
        isJoined.set(false)
        if (result != MaxErrorCode.OK) {
            RNLog.w(tag, "Cancel join meeting failed, error : $result")
        } else {
            RNLog.d(tag, "=============== Cancel join meeting success ===============")
        }
        return result
    }

    override fun dismissConference(): Future<Int> {
        RNLog.i(tag, "dismiss meeting will called")
        return submit(DismissTask(this))
    }

    override fun getMembers(): ArrayList<VcsUser>? {
        // Returns the live internal list, not a copy, so later callbacks that add members or flip
        // isHost are visible to the caller.
        return if (isJoined.get())
            members
        else
            null
    }

    override fun initLogger(enabled: Boolean): Future<Unit> {
        return submit(InitLoggerTask(this, enabled))
    }

    override fun joinConference(conferenceNumber: String, audioEnabled: Boolean, videoEnabled: Boolean): Future<VcsResult<ConferenceInfo?>> {
        RNLog.i(tag, "join meeting with number: $conferenceNumber with audio : $audioEnabled, video : $videoEnabled")
        return  submit(JoinByNumberTask(this, conferenceNumber, audioEnabled, videoEnabled))
    }

    override fun kickUser(uid: String): Future<Int> {
        RNLog.i(tag, "kick user: $uid will called")
        return submit(KickUserTask(this, uid))
    }

    override fun leaveConference(): Future<Int> {
        RNLog.i(tag, "leave meeting will called")
        return  submit(LeaveTask(this))
    }

    override fun onBenefitMsg(code: Int, msg: String) {
        // BenefitMsgAction is built here but runs later, when the submitted notify task invokes it
        // for the conference callbacks.
        notifyConferenceListeners(BenefitMsgAction(code, msg))
    }

    override fun onConferenceDismissed() {
        RNLog.i(tag, "on meeting dismissed. ")
        // The flag is cleared before listeners are notified, so a listener that calls getMembers
        // sees null.
        isJoined.set(false)
        members.clear()
        notifyConferenceListeners(DismissConferenceAction)
    }

    override fun onConferenceUpdated(status: ConferenceStatus) {
        // The view state code maps to a share mode. For example, 2 becomes Whiteboard, and any
        // unknown code such as 5 falls back to Default. toConferenceInfo uses the same table.
        val state = status.mViewState.let {
            when(it) {
                0 -> ShareMode.Default
                1 -> ShareMode.Desktop
                2 -> ShareMode.Whiteboard
                else -> ShareMode.Default
            }
        }
        // The service reports muted flags, so each is negated to get an enabled flag. For example,
        // mAudioMuted true gives audioEnabled false.
        val audioEnabled = !status.mAudioMuted
        val videoEnabled = !status.mVideoMuted
        val state1 = InitMeetingState(state, audioEnabled, videoEnabled, status.mOwner, status.mDuration)
        notifyConferenceListeners(MeetingInfoUpdateAction(state1))
    }

    override fun onHostChange(uid: String) {
        RNLog.i(tag, "on host changed to $uid")
        // Only one stored member stays host. For example, with A as host and B as a plain member,
        // onHostChange("B") sets B's isHost to true and A's to false. A uid that is not in the
        // list clears every host flag.
        members.forEach {
            if (it.uid == uid) it.isHost = true
            else if (it.isHost) it.isHost = false
        }
        notifyEventListeners(HostChangedAction(uid))
    }

    override fun onMemberRecovered(uid: String) {
        notifyEventListeners(UserRecoveredCallback(uid))
    }

    override fun onOptionsChanged(timestamp: Long, fromUid: String, options: MutableMap<String, Boolean>) {
        RNLog.i(tag, "onOptionsChanged options = $options ")
        // An empty options map is dropped and no listener is told about it.
        if (options.isNotEmpty()) {
            notifyEventListeners(MeetingOptionsChangedCallback(timestamp, fromUid, options))
        }
    }

    override fun onRoleChanged(roleArguments: MutableList<RoleArguments>) {
        val updateArgs = arrayListOf<MemberRoleArgument>()
        // An empty role list sends no update. Otherwise each SDK role is copied field by field
        // into a MemberRoleArgument.
        if (roleArguments.size > 0) {
            for (arg in roleArguments) {
                val role = MemberRole(arg.mRole.mType, arg.mRole.mReason, arg.mRole.mPermissions, arg.mRole.mUpdatedTime)
                updateArgs.add(MemberRoleArgument(arg.mUid, arg.mFromUid, role))
            }
            notifyEventListeners(MemberRoleUpdateCallback(updateArgs))
        }
    }

    override fun onServerConnected(server: Int) {
        notifyConnectionListeners(ConnectCallback2(server))
    }

    override fun onServerDisconnected(server: Int, extras: MutableMap<String, String>?) {
        RNLog.i(tag, "on server $server disconnected: $extras")
        // A null extras map is replaced with an empty map, so connection listeners never receive
        // null.
        notifyConnectionListeners(DisconnectCallback(server, extras ?: emptyMap()))
    }

    override fun onServerReconnecting(server: Int, extras: MutableMap<String, String>?) {
        RNLog.i(tag, "on server $server reconnecting: $extras")
        notifyConnectionListeners(ReconnectingCallback(server, extras ?: emptyMap()))
    }

    override fun onUserJoin(info: Member) {
        RNLog.i(tag, "on user ${info.mUid} joined")
        val role = MemberRole(info.mRole.mType, info.mRole.mReason, info.mRole.mPermissions, info.mRole.mUpdatedTime)
        // Only the listeners hear about the joined user. The user is not added to members here.
        val user = VcsUser(info.mUid, info.mUserId, info.mNickName, info.mAvatar, info.mPlatform, info.mAudioEnabled, info.mVideoEnabled, info.mDesktopEnabled, info.mIsHost, info.mIsSelf, role)
        notifyEventListeners(UserJoinedCallback(user))
    }

    override fun onUserKickOut(uid: String) {
        RNLog.i(tag, "on user $uid kick out")
        // The callbacks for kick-out and leave receive this controller, which lets them act on
        // shared state when they run.
        notifyEventListeners(UserKickOutCallback(this, uid))
    }

    override fun onUserLeave(uid: String) {
        RNLog.i(tag, "on user $uid leave")
        notifyEventListeners(UserLeavedCallback(this, uid))
    }

    override fun onUserListUpdated(pUserList: MutableList<Member>) {
        RNLog.i(tag, "on user list update size ${pUserList.size}")
        // Each SDK Member is converted to a VcsUser in the same field order that onUserJoin uses.
        val result = pUserList.mapTo(arrayListOf<VcsUser>()) { it ->
            val role = MemberRole(it.mRole.mType, it.mRole.mReason, it.mRole.mPermissions, it.mRole.mUpdatedTime)
            VcsUser(it.mUid, it.mUserId, it.mNickName, it.mAvatar, it.mPlatform, it.mAudioEnabled, it.mVideoEnabled, it.mDesktopEnabled, it.mIsHost, it.mIsSelf, role)
        }
        // The new entries are appended and earlier entries stay. Listeners are notified even when
        // the converted list is empty.
        if (result.isNotEmpty()) {
            members.addAll(result)
        }
        notifyEventListeners(UserListUpdateCallback(result))
    }

    override fun setNickName(nickName: String): Future<Int> {
        return submit(SetNickNameTask(this, nickName))
    }

    override fun transferRole(uid: String): Future<Int> {
        RNLog.i(tag, "transfer role to $uid will called")
        return  submit(TransferRoleTask(this, uid))
    }

    /**
     * The connection notification goes through NotifyEventListenersTask, so it runs whenever the
     * submitted task runs, not right away.
     */
    private fun notifyConnectionListeners(r: (ConnectionListener) -> Unit) {
        submit(NotifyEventListenersTask(this, r))
    }

    internal fun applyVideoOptions(){
        // This reads the current configuration, changes only the three video options and writes
        // the whole object back. Other configuration fields keep their values.
        mConferenceService.configuration.apply {
            mVideoOptions.apply {
                mlimitSubscribeQuality = false
                mEnableSimulcast = false
                mEnableAutoUpdateResolution = true
            }
        }.also {
            mConferenceService.setConfiguration(it)
        }
    }

    override fun stop() {
        // stop clears the SDK's event listener, so no further callbacks reach this object.
        mConferenceService.setOnConferenceEventListener(null)
    }

    override fun addConnectionListener(listener: ConnectionListener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener)
        }
    }

    override fun release() {
        // release registers this controller as the SDK's event listener, which routes the on...
        // callbacks here.
        mConferenceService.setOnConferenceEventListener(this)
    }

    override fun removeConnectionListener(listener: ConnectionListener) {
        // The contains check makes removing a listener that was never added a no-op.
        if (connectionListeners.contains(listener)) {
            connectionListeners.remove(listener)
        }
    }

    override fun addEventListener(listener: ConferenceEventListener) {
        if (!eventListeners.contains(listener)) {
            eventListeners.add(listener)
        }
    }

    override fun removeEventListener(listener: ConferenceEventListener) {
        if (eventListeners.contains(listener)) {
            eventListeners.remove(listener)
        }
    }

    override fun removeConferenceCallback(listener: ConferenceCallback) {
        if (conferenceCallbacks.contains(listener)) {
            conferenceCallbacks.remove(listener)
        }
    }

    override fun addConferenceCallback(listener: ConferenceCallback) {
        if (!conferenceCallbacks.contains(listener)) {
            conferenceCallbacks.add(listener)
        }
    }

    override fun createAndJoinConference(
        alias: String,
        source: String,
        audioEnabled: Boolean,
        videoEnabled: Boolean
    ): Future<VcsResult<ConferenceInfo?>> {
        RNLog.i(tag, "create and join meeting alias: $alias with audio : $audioEnabled, video : $videoEnabled")
        return submit(CreateAndJoinTask2(this, alias, source, audioEnabled, videoEnabled))
    }

    override fun connectServer(config: HashMap<String, String>): Future<Boolean> {
        return submit(ConnectServerTask(this, config))
    }

    override fun setLogLevel(setting: Int) {
        // The log message and the field being set both concern the video dump strategy. The level
        // value is written unchanged into mVideoDumpStartegy.
        RNLog.d(tag, "updateVideoDumpStrategy to $setting")
        mConferenceService.configuration.apply {
            mVideoOptions.apply {
                mVideoDumpStartegy = setting
            }
        }.also {
            mConferenceService.setConfiguration(it)
        }
    }

    override fun setAlias(avatar: String): Future<Int> {
        // The avatar argument is passed on unchanged to SetIdCardTask.
        return submit(SetIdCardTask(this, avatar))
    }

    override fun fastCreateConference(
        audioEnabled: Boolean,
        videoEnabled: Boolean
    ): Future<VcsResult<ConferenceInfo?>> {
        RNLog.i(tag, "create and join meeting with audio : $audioEnabled, video : $videoEnabled")
        // No alias or source is taken here, unlike createAndJoinConference, which uses
        // CreateAndJoinTask2.
        return submit(CreateAndJoinTask(this, audioEnabled, videoEnabled))
    }

    private fun notifyEventListeners(r: (ConferenceEventListener) -> Unit) {
        // Event listener notifications are submitted as NotifyHostListenersTask.
        submit(NotifyHostListenersTask(this, r))
    }

    override fun joinConferenceWithAlias(
        alias: String,
        source: String,
        audioEnabled: Boolean,
        videoEnabled: Boolean
    ): Future<VcsResult<ConferenceInfo?>> {
        RNLog.i(tag, "join meeting with alias: $alias with audio : $audioEnabled, video : $videoEnabled")
        return submit(JoinByAliasTask(this, alias, source, audioEnabled, videoEnabled))
    }

    override fun setShareMode(state: ShareMode): Future<Int> {
        RNLog.i(tag, "switch meeting state: $state will called")
        return submit(UpdateViewStateTask(this, state))
    }

    override fun setCameraLocked(locked: Boolean) {
        // Both the front and the back audio dump flags are set to the same locked value, and the
        // configuration is written back in full.
        mConferenceService.configuration.apply {
            mAudioOptions.mFrontDumpEnabled = locked
            mAudioOptions.mBackDumpEnabled = locked
        }.also {
            mConferenceService.setConfiguration(it)
        }
    }

    override fun muteUser(option: String, enabled: Boolean): Future<Int> {
        RNLog.d(tag, "updateMeetingOptionState to $option enable = $enabled")
        return submit(UpdateOptionTask(this, option, enabled))
    }

    /**
     * This is internal so tasks outside this class can post conference callbacks through the same
     * submit path.
     */
    internal fun notifyConferenceListeners(r: (ConferenceCallback) -> Unit) {
        submit(NotifyConferenceListenersTask(this, r))
    }

    /**
     * This is an internal entry point to the private extension below, so tasks can convert
     * settings that come back from a join or create call.
     */
    internal fun toConferenceInfo(settings: ConferenceSettings) = settings.toConferenceInfo()

    private fun ConferenceSettings.toConferenceInfo(): ConferenceInfo {
        val state = mConferenceStatus.mViewState.let {
            when(it) {
                0 -> ShareMode.Default
                1 -> ShareMode.Desktop
                2 -> ShareMode.Whiteboard
                else -> ShareMode.Default
            }
        }
        val audioEnabled = !mConferenceStatus.mAudioMuted
        val videoEnabled = !mConferenceStatus.mVideoMuted
        val state1 = InitMeetingState(state, audioEnabled, videoEnabled, mConferenceStatus.mOwner, mConferenceStatus.mDuration)
        // A null mOptions is replaced with an empty HashMap. The duration is passed both directly
        // and inside the InitMeetingState.
        return ConferenceInfo(
            mAlias, mSource, mIsEcho, mMasterID, mNumber, mOptions?: hashMapOf<String, Boolean>(), mConferenceStatus.mDuration, state1, mIsRejoin, mRoleType, mId, mConferenceStatus.mUuid, mOwner
        )
    }
}
