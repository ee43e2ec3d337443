/*
 * Callable that passes the nickname to the conference service and returns the service's result
 * code unchanged.
 */
package com.evrebex.scorpion.teams.module.conference.control

import java.util.concurrent.Callable

class SetNickNameTask(private val engine: ConferenceController, private val nickName: String) :
    Callable<Int> {

    override fun call(): Int {
        return engine.conferenceServiceLazy.value.setNickName(nickName)
    }
}
