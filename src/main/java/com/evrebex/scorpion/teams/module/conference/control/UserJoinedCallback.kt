/*
 * Wraps a joined user and passes it to onUserJoined when invoked. Unlike the leave and kick-out
 * callbacks, it does not change the engine's member list.
 */
package com.evrebex.scorpion.teams.module.conference.control

/**
 * 用户加入的逻辑调用封装
 *
 * @property user 用户对象
 */
class UserJoinedCallback(private val user: ConferenceController2.VcsUser) :
    (ConferenceController2.ConferenceEventListener) -> Unit {

    fun notifyListener(listener: ConferenceController2.ConferenceEventListener) {
        listener.onUserJoined(user)
    }

    override fun invoke(p1: ConferenceController2.ConferenceEventListener) {
        notifyListener(p1)
    }
}
