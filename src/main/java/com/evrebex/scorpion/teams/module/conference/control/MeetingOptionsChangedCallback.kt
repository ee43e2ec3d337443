/*
 * Captures one meeting-options change and replays it to each ConferenceEventListener it is invoked
 * with. It forwards the meeting id, the changed option's name and the whole options map unchanged.
 */
package com.evrebex.scorpion.teams.module.conference.control

class MeetingOptionsChangedCallback(
    private val meetingId: Long,
    private val optionName: String,
    private val options: Map<String, Boolean>
) : (ConferenceController2.ConferenceEventListener) -> Unit {

    fun notifyListener(listener: ConferenceController2.ConferenceEventListener) {
        listener.onMeetingOptionsChanged(meetingId, optionName, options)
    }

    override fun invoke(p1: ConferenceController2.ConferenceEventListener) {
        notifyListener(p1)
    }
}
