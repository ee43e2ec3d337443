/*
 * Callable that sets the ID card string on the conference service, tagged with the Teams Android
 * platform type and Android subtype. It returns the service's status code unchanged.
 */
package com.evrebex.scorpion.teams.module.conference.control

import com.synevel.maxme.MaxConferenceService

import java.util.concurrent.Callable

class SetIdCardTask(private val engine: ConferenceController, private val idCard: String) :
    Callable<Int> {

    override fun call(): Int {
        return engine.conferenceServiceLazy.value.setIdCard(
            MaxConferenceService.PlatformType.PLATFORM_TEAMS_ANDROID,
            MaxConferenceService.PlatSubType.SUBTYPE_ANDROID, idCard
        )
    }
}
