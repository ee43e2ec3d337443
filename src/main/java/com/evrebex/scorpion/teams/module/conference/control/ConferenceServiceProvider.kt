/*
 * Supplies the MaxConferenceService by asking MaxMeFactory.MAXME for it on each invocation;
 * nothing is cached here.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.synevel.maxme.MaxConferenceService
import com.synevel.maxme.MaxMeFactory

internal object ConferenceServiceProvider : () -> MaxConferenceService {
    override fun invoke(): MaxConferenceService {
        return MaxMeFactory.MAXME.getMaxConferenceService();
    }
}
