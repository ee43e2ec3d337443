/*
 * Delivers a user-left event. It first removes that user from the engine's shared member list,
 * then calls onUserLeaved with the id.
 */
package com.evrebex.scorpion.teams.module.conference.control

/**
 * 用户离开的逻辑调用封装
 *
 * @property engine 引擎上下文
 * @property userId 用户id
 */
class UserLeavedCallback(
    private val engine: ConferenceController,
    private val userId: String
) : (ConferenceController2.ConferenceEventListener) -> Unit {

    fun notifyListener(listener: ConferenceController2.ConferenceEventListener) {
        // 清理用户列表中该用户信息
        val users = ArrayList<ConferenceController2.VcsUser>()
        // The scan gathers every entry whose uid equals userId before anything is removed.
        for (user in engine.members) {
            if (user.uid == userId) {
                users.add(user)
            }
        }
        // Only a single, unambiguous match is removed. Zero or several matches leave the list as
        // it was, but the listener is still notified.
        if (users.size == 1) {
            engine.members.remove(users[0])
        }
        listener.onUserLeaved(userId)
    }

    override fun invoke(p1: ConferenceController2.ConferenceEventListener) {
        notifyListener(p1)
    }
}
