/*
 * Wraps a benefit type and message into a callback action that, when applied to a
 * ConferenceCallback, forwards both to onBenefitMsg.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.evrebex.scorpion.teams.module.conference.control.ConferenceController2.ConferenceCallback

internal class BenefitMsgAction(private val benefitType: Int, private val benefitMessage: String) : (ConferenceCallback) -> Unit {
    override fun invoke(it: ConferenceCallback) {
        it.onBenefitMsg(benefitType, benefitMessage)
    }

}
