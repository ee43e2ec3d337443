/*
 * Passes the stored user list, the same instance it was built with, to onUserListUpdate each time
 * it is invoked.
 */
package com.evrebex.scorpion.teams.module.conference.control

/**
 * 用户列表刷新逻辑调用封装
 *
 * @property users 用户列表
 */
class UserListUpdateCallback(private val users: ArrayList<ConferenceController2.VcsUser>) :
    (ConferenceController2.ConferenceEventListener) -> Unit {

    fun notifyListener(listener: ConferenceController2.ConferenceEventListener) {
        listener.onUserListUpdate(users)

    }

    override fun invoke(p1: ConferenceController2.ConferenceEventListener) {
        notifyListener(p1)
    }

}
