/*
 * Holds a list of member role changes and hands that same list instance to onMemberRoleUpdate.
 * Later edits to the list are therefore visible to listeners.
 */
package com.evrebex.scorpion.teams.module.conference.control

class MemberRoleUpdateCallback(private val members: ArrayList<ConferenceController2.MemberRoleArgument>) :
    (ConferenceController2.ConferenceEventListener) -> Unit {

    fun notifyListener(listener: ConferenceController2.ConferenceEventListener) {
        listener.onMemberRoleUpdate(members)
    }

    override fun invoke(p1: ConferenceController2.ConferenceEventListener) {
        notifyListener(p1)
    }
}
