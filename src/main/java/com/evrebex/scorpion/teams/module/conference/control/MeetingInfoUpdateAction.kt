/*
 * Holds an InitMeetingState and, when applied to a ConferenceCallback, delivers it through
 * onMeetingInfoUpdate; each invocation passes the same held state object.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceCallback
import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.InitMeetingState

internal class MeetingInfoUpdateAction(private val meetingInfo: InitMeetingState) : (ConferenceCallback) -> Unit {
    override fun invoke(p1: ConferenceCallback) {
        p1.onMeetingInfoUpdate(meetingInfo)
    }

}
